/*
 * Base Fragment that inflates the layout id from setContentView(). It offers a loading dialog and
 * in-page loading through LoadingStatus.
 */
package com.ralrotec.base.view.fragment

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.ralrotec.base.view.LoadingStatus

/**
 * Fragment基类，init()和setListener()在布局创建之后执行
 */
abstract class BaseFragment : Fragment() {

    private var loadingDialog: Dialog? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the view to the container
        // itself.
        return inflater.inflate(setContentView(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initStatusBar()
        init()
        setListener()
    }

    abstract fun setContentView(): Int

    abstract fun init()

    open fun setListener() {
    }

    open fun initStatusBar() {
    }

    fun loading() {
        loading(true)
    }

    fun loading(cancelable: Boolean) {
        finishLoading()
        // requireContext throws if the fragment is not attached, so call this only while attached.
        loadingDialog = LoadingStatus.dialog(requireContext(), cancelable)
    }

    fun finishLoading() {
        loadingDialog?.dismiss()
        loadingDialog = null
    }

    fun loading(view: View) {
        LoadingStatus.loading(view)
    }

    fun loadingSuccess(view: View) {
        LoadingStatus.success(view)
    }

    /**
     * The ViewModel is scoped to this fragment, not to its Activity.
     */
    inline fun <reified T : ViewModel> viewModel(): T = ViewModelProvider(this).get(T::class.java)

    override fun onDestroyView() {
        // Dismissed together with the view, so no dialog outlives the fragment's views.
        finishLoading()
        super.onDestroyView()
    }
}
