/*
 * Registers the WeChat API once in init and shares mini program pages to a chat, drawing the given
 * view as the cover image. init must come first, because with api still null the send counts as
 * failed and a toast is shown.
 */
package com.company.xiaojiuwo.common.manager.platform.wechat

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import com.company.xiaojiuwo.config.AppConfig
import com.company.xiaojiuwo.utils.ToastUtils
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * 微信开放平台
 */
object WeChatManager {

    const val APP_ID = "YOUR_WECHAT_APP_ID"
    const val MINI_PROGRAM_ID = "YOUR_MINI_PROGRAM_ID"

    var api: IWXAPI? = null

    fun init(context: Context) {
        api = WXAPIFactory.createWXAPI(context.applicationContext, APP_ID, true).apply {
            registerApp(APP_ID)
        }
    }

    /**
     * 分享小程序页面给微信好友，view的截图作为封面
     */
    fun shareToWeChatMiniProgram(view: View, path: String, title: String, description: String) {
        val message = WXMediaMessage(WXMiniProgramObject().apply {
            webpageUrl = AppConfig.getBaseUrl()
            userName = MINI_PROGRAM_ID
            this.path = path
        })
        message.title = title
        message.description = description
        // The bitmap is at least 1×1, so a view with zero size, not yet laid out, does not make
        // createBitmap throw.
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.RGB_565)
        view.draw(android.graphics.Canvas(bitmap))
        // The cover is scaled down to 120×96 before it is attached.
        message.setThumbImage(Bitmap.createScaledBitmap(bitmap, 120, 96, true))
        val req = SendMessageToWX.Req().apply {
            // The current time makes each request's transaction string distinct.
            transaction = "miniProgram" + System.currentTimeMillis()
            this.message = message
            scene = SendMessageToWX.Req.WXSceneSession
        }
        if (api?.sendReq(req) != true) {
            ToastUtils.showToast("分享失败，请确认已安装微信")
        }
    }
}
