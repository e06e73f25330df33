/*
 * Forwards every call unchanged to AlicloudPushManager: push setup, registration, device id
 * lookup, and switching the push channel on or off. The rest of the app therefore depends only on
 * this object.
 */
package com.company.xiaojiuwo.common.manager

import android.content.Context
import com.ralrotec.common.manager.platform.AlicloudPushManager

object PushManager {

    fun init(context: Context) {
        AlicloudPushManager.init(context)
    }

    fun register(context: Context) {
        AlicloudPushManager.register(context)
    }

    /**
     * "" before the device is registered.
     */
    fun getDeviceId(): String {
        return AlicloudPushManager.getDeviceId()
    }

    fun turnOnPushChannel() {
        AlicloudPushManager.turnOnPushChannel()
    }

    fun turnOffPushChannel() {
        AlicloudPushManager.turnOffPushChannel()
    }

}
