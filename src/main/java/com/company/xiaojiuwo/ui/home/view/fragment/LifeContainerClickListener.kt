/*
 * Handles taps on HomeFragment's life container: it makes the container unclickable, posts a
 * LifeContainerUnlockRunnable to restore it after 2000 ms, then opens FindActiveListActivity with
 * a fixed activityId extra.
 */
package com.company.xiaojiuwo.ui.home.view.fragment

import android.content.Intent
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.ui.find.view.activity.FindActiveListActivity

class LifeContainerClickListener(val fragment: HomeFragment) :View.OnClickListener{
    override fun onClick(v: View?) {
        // Block repeated taps; clickability is restored after 2 seconds
        fragment.view!!.findViewById<ConstraintLayout>(R.id.ll_life_container).isClickable=false
        // Both lookups use !!, so the fragment must still have a view when the click arrives.
        fragment.view!!.findViewById<ConstraintLayout>(R.id.ll_life_container)
            .postDelayed(LifeContainerUnlockRunnable(this), 2000)
        val intent =
            Intent(fragment.activity, FindActiveListActivity::class.java).putExtra(
                "activityId",
                "fa5689c1c6d34c5aba7f85544a9a1a09"
            )
        fragment.startActivity(intent)
    }

}
