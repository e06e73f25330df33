/*
 * Keeps the signed-in user's profile, real-name status, yearly and monthly VIP status and
 * agreement flag in DataSaveManager, each under its own fixed key. loginComplete stores the
 * profile, then hands it to the customer service manager, fetches the cart count and VIP info, and
 * posts a sticky push-bind event. logout blanks the stored values, resets the cart count and logs
 * out of customer service. Login state is simply whether the stored user id is non-empty, so the
 * VIP and real-name checks read whatever was last saved.
 */
package com.company.xiaojiuwo.common.manager

import android.content.Context

import com.company.xiaojiuwo.ui.login.entity.response.UserEntity
import com.ralrotec.base.event.LocalEvent
import com.ralrotec.base.utils.PackageUtils
import com.ralrotec.base.view.activity.BaseActivity

import org.greenrobot.eventbus.EventBus

object UserInfoManager {

    /**
     * 存储用户登录信息
     */
    private fun saveUserInfo(userInfo: UserEntity) {
        // Every field is written, so old values from a previous user never survive a new login.
        // The `!!` on authState throws if the server sends no auth state, and the fields after it
        // are then already saved.
        saveUserId(userInfo.userId)
        saveNickname(
            if (userInfo.nickname.isNullOrEmpty()) {
                userInfo.mobile
            } else {
                userInfo.nickname
            }
        )
        savePhone(userInfo.mobile)
        saveAvatarUrl(userInfo.avatarUrl)
        saveUserCode(userInfo.userCode)
        saveRealNameStatus(userInfo.authState!!)
    }

    /**
     * 清除用户登录信息
     */
    private fun clearUserInfo() {
        // Keys are overwritten with empty strings rather than removed, which is what makes isLogin
        // return false afterwards and every VIP/real-name check fail.
        saveUserId("")
        saveNickname("")
        savePhone("")
        saveAvatarUrl("")
        saveUserCode("")
        saveRealNameStatus("")
        saveYearVipStatus("")
        saveMonthVipStatus("")
    }

    /**
     * 获取用户登录状态
     */
    fun isLogin(): Boolean {
        // The `!!` throws if the store returns null for a key that was never written.
        return DataSaveManager.getString("userId")!!.isNotEmpty()
    }

    /**
     * 登录成功后执行
     */
    fun loginComplete(activity: BaseActivity, userInfo: UserEntity) {
        // The profile is persisted before the follow-up requests and the push-bind event go out.
        saveUserInfo(userInfo)
        CustomerServiceManager.setUserInfo(
            userInfo.userId,
            userInfo.nickname,
            userInfo.mobile,
            userInfo.avatarUrl
        )
        //获取购物车数量
        CommonRequestManager.getShoppingCarTotalCount(activity)
        //获取vip信息
        CommonRequestManager.getVipInfo(activity)
        //绑定推送设备
        EventBus.getDefault().postSticky(LocalEvent<Any>("event_push_device_bind"))
    }

    /**
     * 退出登录
     */
    fun logout() {
        clearUserInfo()
        // The cart badge is reset to "0" because the cart count belongs to the user who left.
        LiveDataManager.postShoppingCarCount("0")
        CustomerServiceManager.logout()
    }

    private fun saveUserId(userId: String) {
        DataSaveManager.put("userId", userId)
    }

    fun getUserId(): String {
        // A null result becomes the text "null" through toString, not an empty string.
        return DataSaveManager.getString("userId").toString()
    }

    private fun saveNickname(nickname: String) {
        DataSaveManager.put("username", nickname)
    }

    fun getNickname(): String {
        // Read-time fallback matching saveNickname: an empty stored name returns the phone
        // instead.
        return if (DataSaveManager.getString("username").isNullOrEmpty()) {
            getPhone()
        } else {
            DataSaveManager.getString("username").toString()
        }
    }

    private fun savePhone(phone: String) {
        DataSaveManager.put("USERMOBILE", phone)
    }

    fun getPhone(): String {
        return DataSaveManager.getString("USERMOBILE").toString()
    }

    private fun saveAvatarUrl(avatarUrl: String) {
        DataSaveManager.put("useravatarurl", avatarUrl)
    }

    fun getUserAvatarUrl(): String {
        return DataSaveManager.getString("useravatarurl").toString()
    }

    private fun saveUserCode(userCode: String) {
        DataSaveManager.put("user_Code", userCode)
    }

    fun getUserCode(): String {
        return DataSaveManager.getString("user_Code").toString()
    }

    fun saveRealNameStatus(realNameStatus: String) {
        DataSaveManager.put(
            "user_real_name_status",
            realNameStatus
        )
    }

    fun getRealNameStatus(): String {
        return DataSaveManager.getString("user_real_name_status").toString()
    }

    /**
     * 实名状态为"1"时表示已实名
     */
    fun isRealName(): Boolean {
        return getRealNameStatus() == "1"
    }

    fun saveYearVipStatus(vipStatus: String) {
        DataSaveManager.put("user_vip_status", vipStatus)
    }

    fun getYearVipStatus(): String {
        return DataSaveManager.getString("user_vip_status").toString()
    }

    /**
     * 年费vip状态：1、已开通  2、已过期
     */
    fun isYearVip(): Boolean {
        // Only "1" counts as active and "2" as expired. An empty value after logout, or any other
        // value, is neither.
        return getYearVipStatus() == "1"
    }

    fun isYearVipOutDate(): Boolean {
        return getYearVipStatus() == "2"
    }

    fun saveMonthVipStatus(vipStatus: String) {
        DataSaveManager.put("user_month_vip_status", vipStatus)
    }

    fun getMonthVipStatus(): String {
        return DataSaveManager.getString("user_month_vip_status").toString()
    }

    /**
     * 月费vip状态：1、已开通  2、已过期
     */
    fun isMonthVip(): Boolean {
        return getMonthVipStatus() == "1"
    }

    fun isMonthVipOutDate(): Boolean {
        return getMonthVipStatus() == "2"
    }

    /**
     * 是否是vip，包括月度和年度
     */
    fun isVip(): Boolean {
        return isYearVip() || isMonthVip()
    }

    /**
     * 是否可以享受vip价格
     */
    fun isEnjoyVipPrice(): Boolean {
        // VIP prices also need the current shop to be a direct-sale shop, so a VIP at another shop
        // gets false.
        return isVip() && ShopInfoManager.isDirectSaleShop()
    }

    fun saveAgree(isAgreement: Boolean) {
        DataSaveManager.put("user_agreement", isAgreement)
    }

    fun isAgree(): Boolean {
        return DataSaveManager.getBoolean("user_agreement", false)
    }

    /**
     * 根据登录来源返回登录参数，
     * 来源为"home_invite_get_money_code"时返回"1"，其它返回""
     */
    fun getLoginSource(source: String): String {
        // Only the one invite source maps to "1". Every other source, including an empty one,
        // gives "".
        return when (source) {
            "home_invite_get_money_code" -> {
                "1"
            }
            else -> ""
        }
    }

    /**
     * 版本更新后执行的操作
     */
    fun versionLogout(context: Context, isLogout: Boolean) {
        if (!isLogout) {
            return
        }
        // One flag per version code, e.g. version code 25 gives "version_logout_25", so a forced
        // logout can happen at most once per installed version.
        val key = "version_logout_${PackageUtils.getVersionCode(context)}"
        if (!isLogin()) {
            // A logged-out user is marked as handled, so signing in later under the same version
            // does not trigger a logout.
            DataSaveManager.put(key, true)
            return
        }
        if (!DataSaveManager.getBoolean(key)) {
            //新版本首次启动
            EventBus.getDefault().postSticky(LocalEvent<Any>("event_push_device_unbind"))
            // The unbind event is posted before logout clears the stored user id.
            logout()
            DataSaveManager.put(key, true)
        }
    }

}
