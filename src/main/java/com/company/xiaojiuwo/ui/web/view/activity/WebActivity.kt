/*
 * Screen that loads a URL in a WebView under a title bar, with both the URL and the title given as
 * extras by start().
 */
package com.company.xiaojiuwo.ui.web.view.activity

import android.content.Context
import android.content.Intent
import android.webkit.WebViewClient
import com.company.xiaojiuwo.R
import com.ralrotec.base.view.activity.BaseActivity
import com.ralrotec.common.manager.TitleBarManager
import kotlinx.android.synthetic.main.activity_web.*

/**
 * 网页（协议等）
 */
class WebActivity : BaseActivity() {

    companion object {
        /**
         * Builds the intent with the title and url extras that init() reads.
         */
        fun start(context: Context, title: String, url: String) {
            context.startActivity(
                Intent(context, WebActivity::class.java).putExtra("title", title).putExtra("url", url)
            )
        }
    }

    override fun setContentView(): Int = R.layout.activity_web

    override fun init() {
        toolbar.setTitleText(intent.getStringExtra("title"))
        // Setting a plain WebViewClient keeps link navigation inside this WebView instead of
        // handing it to another app.
        web_view.webViewClient = WebViewClient()
        web_view.loadUrl(intent.getStringExtra("url") ?: "")
    }

    override fun setListener() {
        super.setListener()
        TitleBarManager.backListener(toolbar) { finish() }
    }
}
