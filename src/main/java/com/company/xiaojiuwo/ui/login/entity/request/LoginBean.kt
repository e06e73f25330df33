/*
 * Login request body pairing the phone number with its SMS code.
 */
package com.company.xiaojiuwo.ui.login.entity.request

data class LoginBean(val mobile: String, val code: String)
