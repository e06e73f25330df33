/*
 * Base Activity that splits onCreate into hooks and offers two loading styles. One is a modal
 * dialog held in a single field; the other swaps the page content in place through LoadingStatus.
 * At most one dialog is held at a time, and it is dismissed when the Activity is destroyed.
 */
package com.ralrotec.base.view.activity

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ralrotec.base.view.LoadingStatus

/**
 * Activity基类
 * onCreate: resetTheme() -> setContentView() -> initStatusBar() -> init() -> setListener()
 */
abstract class BaseActivity : AppCompatActivity() {

    private var loadingDialog: Dialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs even before super.onCreate, so a theme change applies before the window is set up.
        resetTheme()
        super.onCreate(savedInstanceState)
        setContentView(setContentView())
        initStatusBar()
        init()
        setListener()
    }

    /**
     * 布局id
     */
    abstract fun setContentView(): Int

    abstract fun init()

    open fun setListener() {
    }

    open fun initStatusBar() {
    }

    /**
     * 在设置布局之前执行
     */
    open fun resetTheme() {
    }

    /**
     * 弹框loading
     */
    fun loading() {
        loading(true)
    }

    fun loading(cancelable: Boolean) {
        // Dismissing first stops a second call from leaving an earlier dialog showing with no
        // reference to it.
        finishLoading()
        loadingDialog = LoadingStatus.dialog(this, cancelable)
    }

    fun finishLoading() {
        loadingDialog?.dismiss()
        loadingDialog = null
    }

    /**
     * 页面loading，内容布局隐藏
     */
    fun loading(view: View) {
        LoadingStatus.loading(view)
    }

    fun loadingSuccess(view: View) {
        LoadingStatus.success(view)
    }

    fun loadingFail(view: View) {
        loadingFail(view, null)
    }

    fun loadingFail(view: View, message: String?) {
        LoadingStatus.fail(view, message)
    }

    inline fun <reified T : ViewModel> createViewModel(): T = ViewModelProvider(this).get(T::class.java)

    /**
     * The adapter class must have a public no-argument constructor.
     */
    inline fun <reified T : BaseQuickAdapter<*, *>> createAdapter(): T = T::class.java.newInstance()

    override fun onDestroy() {
        // Dismisses any dialog still showing so it does not outlive the Activity's window.
        finishLoading()
        super.onDestroy()
    }
}
