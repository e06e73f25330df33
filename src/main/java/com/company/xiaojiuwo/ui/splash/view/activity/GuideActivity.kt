/*
 * Runs the first-launch walkthrough: three images in a ViewPager2, with a caption and three dot
 * views that follow the selected page. The skip button and the final go button both store
 * "is_not_first" as true before opening the main screen. That flag is what makes the splash and ad
 * screens route to main on later launches. On the last page the indicator row is hidden and the go
 * button is shown, and on any earlier page it is the other way round. guideImages and guideTitles
 * must stay aligned by index, because the page callback reads the title at the selected position.
 */
package com.company.xiaojiuwo.ui.splash.view.activity

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.common.manager.DataSaveManager
import com.company.xiaojiuwo.common.manager.RouterManager
import com.company.xiaojiuwo.ui.splash.adapter.GuideAdapter
import com.ralrotec.base.manager.StatusBarManager
import com.ralrotec.base.view.activity.BaseActivity

/**
 * 引导页
 */
class GuideActivity : BaseActivity() {

    private val guideAdapter by lazy { GuideAdapter() }

    override fun initStatusBar() {
        StatusBarManager.setImmersionStatusBar(this)
    }

    override fun setContentView(): Int = R.layout.activity_guide

    override fun init() {
        initGuide()
    }

    override fun setListener() {
        super.setListener()
        findViewById<TextView>(R.id.tv_jump).setOnClickListener {
            DataSaveManager.put("is_not_first", true)
            RouterManager.routerToMainActivity(this)
            finish()
        }
        findViewById<TextView>(R.id.tv_go).setOnClickListener {
            DataSaveManager.put("is_not_first", true)
            RouterManager.routerToMainActivity(this)
            finish()
        }
    }

    private fun initGuide() {
        // The adapter is attached first. onPageSelected later compares the position with
        // guideAdapter.data.size, so the data set here decides which page counts as last.
        findViewById<ViewPager2>(R.id.vp_splash).adapter = guideAdapter
        guideAdapter.setNewData(guideImages)
        findViewById<ViewPager2>(R.id.vp_splash).registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Indexed by page position, so an image without a matching title would throw
                // IndexOutOfBoundsException.
                findViewById<TextView>(R.id.tv_desc).text = guideTitles[position]
                // Only positions 0 to 2 are mapped to the dots v1 to v3. A fourth page would leave
                // the dots as they were.
                when (position) {
                    0 -> {
                        findViewById<View>(R.id.v1).setBackgroundResource(R.drawable.splasn_select)
                        findViewById<View>(R.id.v2).setBackgroundResource(R.drawable.splasn_unselect)
                        findViewById<View>(R.id.v3).setBackgroundResource(R.drawable.splasn_unselect)
                    }
                    1 -> {
                        findViewById<View>(R.id.v1).setBackgroundResource(R.drawable.splasn_unselect)
                        findViewById<View>(R.id.v2).setBackgroundResource(R.drawable.splasn_select)
                        findViewById<View>(R.id.v3).setBackgroundResource(R.drawable.splasn_unselect)
                    }
                    2 -> {
                        findViewById<View>(R.id.v1).setBackgroundResource(R.drawable.splasn_unselect)
                        findViewById<View>(R.id.v2).setBackgroundResource(R.drawable.splasn_unselect)
                        findViewById<View>(R.id.v3).setBackgroundResource(R.drawable.splasn_select)
                    }
                }
                // With three images, position 2 is last and shows the go button. Swiping back to 1
                // restores the indicator and hides the button.
                if (position == guideAdapter.data.size - 1) {
                    findViewById<LinearLayout>(R.id.ll_indicator).visibility = View.GONE
                    findViewById<TextView>(R.id.tv_go).visibility = View.VISIBLE
                } else {
                    findViewById<LinearLayout>(R.id.ll_indicator).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_go).visibility = View.GONE
                }
            }
        })
    }

    /**
     * Passing 0, 0 removes the exit transition when leaving for the main screen.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(0, 0)
    }

    /**
     * The order must match guideTitles and the dot views v1, v2 and v3.
     */
    private var guideImages: ArrayList<Int> =
        arrayListOf(
            R.mipmap.splash_one,
            R.mipmap.splash_two,
            R.mipmap.splash_three
        )
    private var guideTitles: ArrayList<String> =
        arrayListOf(
            "百家门店，一键下单",
            "品质保证，酒真不贵",
            "生活优选，应有尽有"


        )
}
