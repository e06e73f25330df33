package com.company.xiaojiuwo.ui.home.view.fragment

import androidx.constraintlayout.widget.ConstraintLayout

import com.company.xiaojiuwo.R

class LifeContainerUnlockRunnable (private val listener: LifeContainerClickListener):
    Runnable {
    /**
     * Runs after the delay to re-enable taps; nothing is done if the fragment has no view by then.
     */
    override fun run() {
        listener.fragment.view?.findViewById<ConstraintLayout>(R.id.ll_life_container)?.isClickable=true
    }

}
