package com.company.xiaojiuwo.config

/**
 * H5页面地址
 */
object H5Config {

    /**
     * 用户服务协议
     */
    fun getUserAgreement(): String = AppConfig.getBaseUrl() + "h5/agreement/service.html"

    /**
     * 隐私政策
     */
    fun getPolicyAgreement(): String = AppConfig.getBaseUrl() + "h5/agreement/privacy.html"

    /**
     * 注销协议
     */
    fun getAccountDestroyAgreement(): String = AppConfig.getBaseUrl() + "h5/agreement/destroy.html"

    /**
     * 拼团小程序页面
     */
    fun getGroupPath(userId: String, instanceId: String): String = "pages/group/detail?instanceId=$instanceId&userId=$userId"
}
