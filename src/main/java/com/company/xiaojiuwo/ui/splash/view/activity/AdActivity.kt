/*
 * Shows one advertising image before moving on to the main or guide screen. On init it requests
 * banners with type "7" from HomeViewModel. When the list has a first banner, its picture is
 * loaded and a three-second countdown starts, and onFinish calls next. A failed or empty response,
 * or any exception, calls next at once. Tapping the image opens the main screen and then the
 * discounts card screen. The timer is cancelled in both finish and onDestroy so that next cannot
 * fire after the activity has gone.
 */
package com.company.xiaojiuwo.ui.splash.view.activity

import android.os.CountDownTimer
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.common.manager.DataSaveManager
import com.company.xiaojiuwo.common.manager.RouterManager
import com.company.xiaojiuwo.config.AppConfig
import com.company.xiaojiuwo.ui.home.entity.request.BannerBean
import com.company.xiaojiuwo.ui.home.viewmodel.HomeViewModel
import com.ralrotec.base.manager.ImageLoadManager
import com.ralrotec.base.manager.StatusBarManager
import com.ralrotec.base.view.activity.BaseActivity

class AdActivity : BaseActivity() {

    /**
     * Built with a plain constructor call on first use, not obtained from a ViewModelProvider.
     */
    private val homeViewModel: HomeViewModel by lazy { HomeViewModel() }
    private var countDownTimer: CountDownTimer? = null
    private var bannerLink: String = ""
    override fun initStatusBar() {
        StatusBarManager.setImmersionStatusBar(this)
    }

    override fun setContentView(): Int = R.layout.activity_ad

    override fun init() {
        getAdInfo()
    }

    override fun setListener() {
        super.setListener()
        // Main is started first, so the discounts card screen is placed above it.
        findViewById<ImageView>(R.id.iv_ad).setOnClickListener {
            RouterManager.routerToMainActivity(this)
            RouterManager.routerToDiscountsCardActivity(this)
            finish()
        }
    }

    private fun startCountDown(millisInFuture: Long) {
        findViewById<TextView>(R.id.tv_time).visibility = View.VISIBLE
        // The extra second makes the first tick, just under 4000 ms for a 3000 ms ad, read 3
        // instead of 2 after integer division. onFinish then routes on through next.
        countDownTimer = object : CountDownTimer(millisInFuture + 1000, 1000) {
            override fun onFinish() {
                next()
            }

            override fun onTick(millisUntilFinished: Long) {
                findViewById<TextView>(R.id.tv_time).text = (millisUntilFinished / 1000).toString()
            }
        }.start()
    }

    /**
     * The flag defaults to false, so a fresh install goes to the guide screen. After GuideActivity
     * stores true, it goes to main.
     */
    private fun next() {
        if (DataSaveManager.getBoolean("is_not_first", false)) {
            RouterManager.routerToMainActivity(this)
            finish()
        } else {
            RouterManager.routerToGuideActivity(this)
            finish()
        }
    }
    /**
     * Cancelling here stops a running countdown from calling next a second time after a tap has
     * already left the screen.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(0, 0)
        countDownTimer?.cancel()
    }

    private fun getAdInfo() {
        homeViewModel.bannerList(BannerBean("7"))
                .observe(this, Observer {
                    try {
                        // Anything other than a non-null, successful result skips the ad without a
                        // countdown.
                        if (it != null && it.success()) {
                            if (it.data().bannerList.isNotEmpty()) {
                                ImageLoadManager.loadImage(
                                    this,
                                    AppConfig.imageBaseUrl + it.data().bannerList[0].bannerPicture,
                                    findViewById(R.id.iv_ad)
                                )
                                bannerLink = it.data().bannerList[0].linkUrlAnd
                                startCountDown(3000)
                            } else {
                                next()
                            }
                        } else {
                            next()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        next()
                    }
                })
    }
    override fun onDestroy() {
        super.onDestroy()
        countDownTimer?.cancel()
    }
}
