/*
 * Shows a bottom sheet that lists SelectEntity choices under an optional title. Tapping a row
 * leaves only that row selected, hands the item to the optional listener and closes the sheet.
 * Each call to start builds its own dialog and adapter, so nothing is kept between calls.
 */
package com.ralrotec.common.view.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.ralrotec.base.listener.OnConfirmClickListener
import com.ralrotec.common.R
import com.ralrotec.common.adapter.SelectAdapter
import com.ralrotec.common.entity.SelectEntity

object SelectBottomSheetDialog {

    fun start(context: Context,title: String,selectList: List<SelectEntity>,onConfirmClickListener: OnConfirmClickListener<SelectEntity>?){
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_select, null, false)
        val dialog = BottomSheetDialog(context,R.style.BottomSheetDialog)
        dialog.setContentView(view)

        // An empty title hides the title view with GONE so it takes no space.
        if (title.isNotEmpty()){
            val tvTitle = view.findViewById<TextView>(R.id.tv_title)
            tvTitle.text = title
            tvTitle.visibility = View.VISIBLE
        }else{
            val tvTitle = view.findViewById<TextView>(R.id.tv_title)
            tvTitle.visibility = View.GONE
        }


        val rvSelect = view.findViewById<RecyclerView>(R.id.rv_select)
        rvSelect?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        val selectAdapter = SelectAdapter()
        rvSelect?.adapter = selectAdapter
        // The adapter gets its rows only after it is attached to the list, and rows are filled
        // straight from the caller's list.
        selectAdapter.setNewData(selectList)
        // A null listener still lets the user pick, but the tap then only updates the flags and
        // closes the sheet.
        selectAdapter.setOnItemClickListener(BaseQuickAdapter.OnItemClickListener { _, _, position ->

            // Only the clicked item stays selected
            selectAdapter.data.forEachIndexed { index, selectEntity ->
                selectAdapter.data[index].isSelected = position == index
            }
            // A full refresh is used because the row that was selected before, wherever it is,
            // must be redrawn as unselected.
            selectAdapter.notifyDataSetChanged()

            // The flag is updated first, so the entity the listener receives already has
            // isSelected set to true.
            onConfirmClickListener?.onConfirmClick(selectAdapter.data[position])

            if (dialog.isShowing) {
                dialog.dismiss()
            }
        })
        // show is called only after the views and the click handler are wired.
        dialog.show()
    }


}
