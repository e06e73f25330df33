/*
 * Shows a bottom sheet of a product's promotions in three optional sections, built from
 * activityDescribes, activityAbComms and rulesGiftComms. Each section is hidden when its source is
 * null or empty. Otherwise it gets its own new adapter and a vertical layout manager before its
 * data is set. All of the building happens inside one try block, so any exception is printed and
 * the dialog is never shown.
 */
package com.company.xiaojiuwo.ui.product.view.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.common.manager.RouterManager
import com.company.xiaojiuwo.ui.product.adapter.ProductActiveAdapter
import com.company.xiaojiuwo.ui.product.adapter.ProductDetailGiveAdapter
import com.company.xiaojiuwo.ui.product.adapter.ProductDetailManzengAdapter
import com.company.xiaojiuwo.ui.product.entity.response.ProductDetailCommodityEntity
import com.company.xiaojiuwo.ui.product.helper.ProductDataHelper
import com.google.android.material.bottomsheet.BottomSheetDialog

object ProductDetailActiveDialog {
    fun start(context: Context, productInfo: ProductDetailCommodityEntity){
        try {
            val view = LayoutInflater.from(context).inflate(R.layout.dialog_product_detail_active, null)
            val dialog = BottomSheetDialog(context, R.style.BottomSheetDialog)
            dialog?.setContentView(view)

            val close = view?.findViewById<ImageView>(R.id.iv_close)
            val activeRv = view?.findViewById<RecyclerView>(R.id.rv_active)
            val giveRv = view?.findViewById<RecyclerView>(R.id.rv_give)
            val giveLl = view?.findViewById<LinearLayout>(R.id.ll_give)
            val manzengRv = view?.findViewById<RecyclerView>(R.id.rv_manzeng)

            // There are two checks here. A non-empty activityDescribes can still turn into an
            // empty label list in ProductDataHelper.getActiveLabelList, and that case also hides
            // the list.
            if (productInfo?.activityDescribes.isNullOrEmpty()){
                activeRv?.visibility = View.GONE
            }else{
                val labelList = ProductDataHelper.getActiveLabelList(productInfo?.activityDescribes)
                if (labelList.isNullOrEmpty()){
                    activeRv?.visibility = View.GONE
                }else{
                    val adapter = ProductActiveAdapter()
                    activeRv?.layoutManager = LinearLayoutManager(context,RecyclerView.VERTICAL,false)
                    activeRv?.adapter = adapter
                    adapter.setNewData(labelList)
                    activeRv?.visibility = View.VISIBLE
                }
            }

            // This section hides the whole giveLl container, while the other two sections hide
            // only their RecyclerView.
            if (productInfo?.activityAbComms.isNullOrEmpty()){
                giveLl?.visibility = View.GONE
            }else{

                giveRv?.layoutManager = LinearLayoutManager(context,RecyclerView.VERTICAL,false)
                val giveAdapter = ProductDetailGiveAdapter()
                // buyAGiveBNum is passed from productInfo to the adapter before the adapter gets
                // any data, and it may be null.
                giveAdapter?.buyAGiveBNum = productInfo?.buyAGiveBNum
                giveRv?.adapter = giveAdapter
                // The listener reads giveAdapter.data at tap time, so the position maps onto the
                // activityAbComms list set just below.
                giveAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener{
                    override fun onItemClick(
                        adapter: BaseQuickAdapter<Any, BaseViewHolder>,
                        view: View,
                        position: Int
                    ) {
                        // A tap opens the given product's detail page.
                        RouterManager.routerToProductDetailActivity(context,giveAdapter.data[position].commId)
                    }

                })
                giveAdapter.setNewData(productInfo?.activityAbComms)
                giveLl?.visibility = View.VISIBLE
            }

            if (productInfo?.rulesGiftComms.isNullOrEmpty()){
                manzengRv?.visibility = View.GONE
            }else{
                // rulesGiftComms items are shown as given, with no click handling.
                manzengRv?.layoutManager = LinearLayoutManager(context,RecyclerView.VERTICAL,false)
                val adapter = ProductDetailManzengAdapter()
                manzengRv?.adapter = adapter
                adapter.setNewData(productInfo?.rulesGiftComms)
                manzengRv?.visibility = View.VISIBLE
            }
            // Close only dismisses the dialog. Since nothing is cached, every start call builds a
            // new view and new adapters.
            close?.setOnClickListener {
                dialog?.dismiss()
            }

            dialog?.show()
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

}
