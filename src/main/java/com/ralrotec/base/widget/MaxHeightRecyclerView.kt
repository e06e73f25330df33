/*
 * RecyclerView whose height is capped by the android:maxHeight attribute; a value of 0 or an unset
 * attribute leaves measuring unchanged.
 */
package com.ralrotec.base.widget

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import com.ralrotec.base.R

/**
 * 高度不超过android:maxHeight的RecyclerView
 */
class MaxHeightRecyclerView(context: Context, attrs: AttributeSet? = null) : RecyclerView(context, attrs) {

    private val maxHeight: Int

    init {
        val array = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightRecyclerView)
        maxHeight = array.getDimensionPixelSize(R.styleable.MaxHeightRecyclerView_android_maxHeight, 0)
        array.recycle()
    }

    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        // AT_MOST lets the list shrink to its content while never measuring taller than maxHeight.
        super.onMeasure(widthSpec, if (maxHeight > 0) MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST) else heightSpec)
    }
}
