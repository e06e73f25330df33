/*
 * Shows the user's collected products in a vertical list with a cart badge and a per-row
 * add-to-cart button. init attaches the lazily created adapter and binds the badge to the shared
 * shopping car count LiveData. setListener wires back, cart navigation and item clicks, each
 * reading commodityId from adapter.data at the clicked position. The list is fetched again on
 * every onResume; each load puts rl_content into a loading state and ends in loadingSuccess or
 * loadingFail, with an EmptyView attached when the result is empty.
 */
package com.company.xiaojiuwo.ui.mine.view.activity

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.common.manager.CommonRequestManager
import com.company.xiaojiuwo.common.manager.LiveDataManager
import com.company.xiaojiuwo.common.manager.RouterManager
import com.company.xiaojiuwo.ui.mine.adapter.MyCollectAdapter
import com.company.xiaojiuwo.ui.mine.entity.request.MyCollectListBean
import com.company.xiaojiuwo.ui.mine.viewmodel.MineViewModel
import com.ralrotec.base.view.activity.BaseActivity
import com.ralrotec.base.widget.EmptyView
import com.ralrotec.common.manager.TitleBarManager

class MyCollectListActivity : BaseActivity() {

    private val viewModel:MineViewModel by lazy {
        createViewModel()
    }

    /**
     * Built once on first access and shared by init and setListener.
     */
    private val adapter:MyCollectAdapter by lazy {
        createAdapter()
    }

    override fun init() {
        findViewById<RecyclerView>(R.id.rc_collect).layoutManager = LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false)
        findViewById<RecyclerView>(R.id.rc_collect).adapter = adapter

        // The observer is tied to this activity's lifecycle, so updates stop when it is destroyed.
        shoppingCarCountObserve()

    }

    override fun onResume() {
        super.onResume()
        // Fetching in onResume rather than init refreshes the list each time the screen comes back
        // to the foreground.
        getCollectCommodityCollectList()
    }


    override fun setListener() {
        super.setListener()
        TitleBarManager.backListener(findViewById(R.id.toolbar)){
            finish()
        }

        findViewById<ImageView>(R.id.iv_go_to_shopping_car).setOnClickListener {

            RouterManager.routerToShoppingCarFragment(this)
            // Finishing here removes this screen from the back stack after opening the cart.
            finish()
        }


        adapter.setOnItemClickListener { _, _, position ->
            RouterManager.routerToProductDetailActivity(this,adapter.data[position].commodityId)
        }
        // Child clicks are dispatched by view id; only iv_add_car is handled and other ids are
        // ignored.
        adapter.setOnItemChildClickListener { _, view, position ->
            when(view.id){
                R.id.iv_add_car -> CommonRequestManager.addToShoppingCar(this,adapter.data[position].commodityId)
            }
        }
    }

    override fun setContentView(): Int {
        return R.layout.activity_my_collect_list
    }

    private fun shoppingCarCountObserve(){
        LiveDataManager.shoppingCarCount.observe(this, Observer {
            // The badge is hidden for null, "" or "0"; a count such as "3" makes it visible.
            if(it.isNullOrEmpty() || it == "0"){
                findViewById<TextView>(R.id.tv_shop_num).visibility = View.GONE
            }else{
                findViewById<TextView>(R.id.tv_shop_num).visibility = View.VISIBLE

            }
            // The text is set even while hidden, so it is current when the badge reappears.
            findViewById<TextView>(R.id.tv_shop_num).text = it
        })
    }

    private fun getCollectCommodityCollectList(){
        loading(findViewById(R.id.rl_content))

        // Only page "1" is ever requested, so just the first page of collected items is shown.
        viewModel.collectCommodityList(MyCollectListBean(pageNumber = "1")).observe(this, Observer{
            try {
                if(it != null && it.success()){
                    // setNewData replaces the list, so repeated onResume loads do not append
                    // duplicates.
                    adapter.setNewData(it.data().items)
                    if(adapter.data.size == 0){
                        adapter.emptyView = EmptyView(this)
                            .setEmptyText("暂未关注商品")
                            .setImage(R.mipmap.image_empty)
                    }

                    loadingSuccess(findViewById(R.id.rl_content))
                }else{
                    // A null or unsuccessful response shows the failure state with the server
                    // message when there is one.
                    loadingFail(findViewById(R.id.rl_content),it?.message())
                }
            }catch (e:Exception){
                e.printStackTrace()
                // Any exception while handling the response also ends in the failure state,
                // without a message.
                loadingFail(findViewById(R.id.rl_content))
            }

        })
    }
}
