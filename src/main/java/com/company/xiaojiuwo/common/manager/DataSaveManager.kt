/*
 * Wraps the "data_save" shared preferences of App.context for string and boolean values; writes
 * use apply, so they reach disk asynchronously.
 */
package com.company.xiaojiuwo.common.manager

import android.content.Context
import com.company.ralrotec.App

/**
 * 本地键值存储（SharedPreferences）
 */
object DataSaveManager {

    /**
     * Looked up on every call, so App.context must be set before first use.
     */
    private val preferences get() = App.context!!.getSharedPreferences("data_save", Context.MODE_PRIVATE)

    fun put(key: String, value: String) {
        preferences.edit().putString(key, value).apply()
    }

    fun put(key: String, value: Boolean) {
        preferences.edit().putBoolean(key, value).apply()
    }

    /**
     * 没有存储时返回""
     */
    fun getString(key: String): String? = preferences.getString(key, "")

    fun getBoolean(key: String, defValue: Boolean): Boolean = preferences.getBoolean(key, defValue)

    fun getBoolean(key: String): Boolean = getBoolean(key, false)
}
