/*
 * Wraps the Alibaba Cloud push SDK behind one singleton. init sets up PushServiceFactory, and
 * every other method fetches the cloud push service from that factory, so init should run first.
 * register starts device registration and also creates the Android 8+ notification channel. The
 * SDK reports results through CommonCallback, and each callback here only logs them, so callers
 * never learn whether a call succeeded. getDeviceId is the only method that returns a value, and
 * it falls back to an empty string.
 */
package com.ralrotec.common.manager.platform

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.util.Log
import com.alibaba.sdk.android.push.CommonCallback
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory

object AlicloudPushManager {

    val TAG = "AlicloudPushManager"

    fun init(context: Context) {
        PushServiceFactory.init(context)
    }

    fun register(context: Context) {
        val pushService = PushServiceFactory.getCloudPushService()
        pushService.register(context, object : CommonCallback {
            override fun onSuccess(response: String) {
                Log.d(TAG, "init cloudchannel success")
                // deviceId is read inside the success callback, after the SDK has reported that
                // registration finished.
                Log.d(TAG, pushService.deviceId)
            }

            override fun onFailed(errorCode: String, errorMessage: String) {
                Log.d(TAG, "init cloudchannel failed -- errorcode:$errorCode -- errorMessage:$errorMessage")
            }
        })
        // Runs as soon as register is issued and does not wait for the asynchronous callback, so
        // the channel exists even if registration fails.
        setNotificationChannel(context)
    }

    // Android8及以上，推送消息通道控制
    private fun setNotificationChannel(context: Context) {
        // Notification channels only exist from API 26 (O), so older devices skip this step
        // entirely.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // Channel id "1" is fixed, so repeated register calls reuse the same channel instead
            // of adding new ones.
            val mChannel = NotificationChannel("1", "notification channel", NotificationManager.IMPORTANCE_HIGH)
            mChannel.description = "notification description"
            mChannel.enableLights(true)
            mChannel.lightColor = Color.RED
            mChannel.enableVibration(true)
            // Android reads this as millisecond durations: first a delay, then alternating vibrate
            // and pause periods.
            mChannel.vibrationPattern = longArrayOf(100, 200, 300, 400, 500, 400, 300, 200, 400)
            notificationManager.createNotificationChannel(mChannel)
        }
    }

    /**
     * 获取设备的身份标识DeviceId
     */
    fun getDeviceId(): String {
        // Stays empty when the SDK throws, returns a null id, or returns an empty id, so callers
        // only ever get a non-null String.
        var deviceId = ""
        try {
            val pushService = PushServiceFactory.getCloudPushService()
            pushService.deviceId?.apply {
                if (isNotEmpty()) {
                    deviceId = this
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return deviceId
    }

    /**
     * 打开通道
     */
    fun turnOnPushChannel() {
        // The outcome is only logged, and nothing is passed back to the caller.
        PushServiceFactory.getCloudPushService().turnOnPushChannel(object : CommonCallback {
            override fun onSuccess(s: String) {
                Log.d(TAG, "turn on push channel success")
            }

            override fun onFailed(errorCode: String, errorMsg: String) {
                Log.d(TAG, "turn on push channel failed.errorCode: $errorCode, errorMsg:$errorMsg")
            }
        })
    }

    /**
     * 关闭通道
     */
    fun turnOffPushChannel() {
        // As with turning the channel on, a failure is only logged and the caller is not told.
        PushServiceFactory.getCloudPushService().turnOffPushChannel(object : CommonCallback {
            override fun onSuccess(s: String) {
                Log.d(TAG, "turn off push channel success")
            }

            override fun onFailed(errorCode: String, errorMsg: String) {
                Log.d(TAG, "turn off push channel failed.errorCode: $errorCode, errorMsg:$errorMsg")
            }
        })
    }
}
