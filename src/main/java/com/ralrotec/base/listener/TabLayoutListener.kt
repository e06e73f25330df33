/*
 * Empty OnTabSelectedListener, so subclasses override only the tab callbacks they need.
 */
package com.ralrotec.base.listener

import com.google.android.material.tabs.TabLayout

/**
 * TabLayout选中监听，按需重写
 */
open class TabLayoutListener : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab?) {
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {
    }
}
