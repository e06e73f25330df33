/*
 * Shows the user's delivery addresses as a paged list that is reloaded from the first page every
 * time the screen resumes. Pages are fetched through AddressViewModel and either replace or extend
 * the adapter's data, and pull-to-refresh and load-more both feed the same loader. In select mode,
 * tapping a row returns that address to the caller. The row buttons set the default, open the
 * editor or delete, with default and delete applied to the local list once the server reports
 * success.
 */
package com.company.xiaojiuwo.ui.address.view.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.ui.address.adapter.AddressListAdapter
import com.company.xiaojiuwo.ui.address.entity.request.AddressListBean
import com.company.xiaojiuwo.ui.address.entity.request.DefaultOrDeleteAddressBean
import com.company.xiaojiuwo.ui.address.viewmodel.AddressViewModel
import com.company.xiaojiuwo.utils.ToastUtils
import com.ralrotec.base.view.activity.BaseActivity
import com.ralrotec.base.widget.EmptyView
import com.ralrotec.common.manager.TitleBarManager
import com.ralrotec.common.view.dialog.CommonDialog
import kotlinx.android.synthetic.main.activity_address_list.*

/**
 * description 地址列表
 *
 */
class AddressListActivity : BaseActivity() {

    private val viewModel by lazy { AddressViewModel() }

    // Zero-based page index shared by refresh, load-more and the loader, which rolls it back when
    // a later page fails.
    private var page = 0
    // Taken from the response's pageCount and compared with the number of loaded rows to decide
    // whether load-more may ask for another page.
    private var totalCount: Int = 0

    // Read once from the launching intent; only when true does a row tap return a result.
    private var isSelect: Boolean = false

    override fun setContentView(): Int = R.layout.activity_address_list

    override fun init() {
        isSelect = intent.getBooleanExtra("isSelect", false)

        rc_address_list.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        rc_address_list.adapter = adapter
    }
    override fun onResume() {
        // Runs on every return to this screen, including back from AddAddressActivity, and fetches
        // the first page again.
        super.onResume()
        loading(rl_content)
        page = 0
        getAddressList(page)
    }

    override fun setListener() {
        super.setListener()
        TitleBarManager.backListener(toolbar) { finish() }

        tv_add_address.setOnClickListener {
            startActivity(Intent(this, AddAddressActivity::class.java).putExtra("addressId", ""))
        }

        refresh.setOnRefreshListener {
            page = 0
            getAddressList(page)
        }

        refresh.setOnLoadMoreListener {
            // With totalCount 25 and 20 rows loaded, page goes from 0 to 1 and is fetched; with
            // all 25 loaded, the footer switches to no-more-data instead.
            if (totalCount > adapter.data.size) {
                page ++
                getAddressList(page)
            } else {
                refresh.finishLoadMoreWithNoMoreData()
            }
        }

        adapter.setOnItemClickListener { _, _, position ->
            if (!isSelect) return@setOnItemClickListener
            setResult(Activity.RESULT_OK, Intent().putExtra("selectedAddress", adapter.data[position]))
            finish()
        }

        adapter.setOnItemChildClickListener { _, view, position ->
            when(view.id){
                R.id.ll_default -> {
                    defaultAndDelete(adapter.data[position].addressId, 1, position) }
                R.id.ll_edit -> startActivity(Intent(this, AddAddressActivity::class.java).putExtra("addressId", adapter.data[position].addressId))
                R.id.ll_delete -> {
                    // Deletion runs only from the dialog's confirm click, so cancelling leaves the
                    // list untouched.
                    CommonDialog.start(this, "确定删除该地址吗?", "确定", "取消",  View.OnClickListener { defaultAndDelete(adapter.data[position].addressId, 2, position) })
                }
            }
        }
    }

    /**
     * 获取收货地址列表
     */
    private fun getAddressList(page: Int){
        viewModel.addressList(AddressListBean(pageNumber = page)).observe(this, Observer {
            try {
                if (null != it){
                    if (it.success()){
                        totalCount = it.data().pageCount

                        // Page 0 replaces the list and shows the empty view when nothing came
                        // back; any later page is appended.
                        if (page == 0){
                            adapter.setNewData(it.data().addressList)
                            if (adapter.data.size == 0) adapter.setEmptyView(EmptyView(this).setEmptyText("暂无收货地址").setImage(R.mipmap.image_empty))
                        } else{
                            adapter.addData(it.data().addressList)
                        }
                    }
                }
                // If page 2 fails, the field drops back to 1 so the next load-more asks for page 2
                // again.
                if (it?.success() != true && page > 0) this.page = page - 1
            } catch (e: Exception) { e.printStackTrace() }

            // Both indicators are stopped after every response, success or not, because refresh
            // and load-more share this loader.
            refresh.finishLoadMore()
            refresh.finishRefresh()
            loadingSuccess(rl_content)
        })
    }


    /**
     *  设置/删除地址
     *  @param addressId 地址id
     *  @param position 位置
     *  @param code 设置默认地址还是删除地址 1:默认地址 2:删除地址
     */
    private fun defaultAndDelete(addressId: String, code: Int, position: Int){
        loading()
        viewModel.setDefaultOrDeleteAddress(DefaultOrDeleteAddressBean(addressId = addressId, addressOpType = code)).observe(this, Observer {
            try {
                if (null != it){
                    if (it.success()) {
                        when(code){
                            1 -> {
                                // Marks the tapped row 1 and every other row 2 locally, without
                                // fetching the list again.
                                adapter.data.forEachIndexed { index, address ->
                                    if (index == position) address.default = 1
                                    else address.default = 2

                                    adapter.notifyDataSetChanged() }
                            }
                            // Removes the row locally; totalCount is not lowered here.
                            2 -> { adapter.data.removeAt(position); adapter.notifyDataSetChanged() }
                        }
                    }

                    // Any server message is toasted, whether the operation succeeded or failed.
                    it.message()?.let { data ->ToastUtils.showToast(data) }
                }
            } catch (e: Exception) { e.printStackTrace() }

            // Runs after the try block, so the loading state is cleared even when handling the
            // response throws.
            finishLoading()
        })
    }

    // Created on first use, which is the assignment in init.
    private val adapter by lazy { AddressListAdapter() }
}
