/*
 * Binds each address to item_address, showing name and phone together, and routes taps on the
 * default, edit and delete areas to the adapter's item-child click listener.
 */
package com.company.xiaojiuwo.ui.address.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.ui.address.entity.response.AddressListEntity

/**
 * 收货地址：姓名、电话、地址，默认、编辑、删除
 */
class AddressListAdapter : BaseQuickAdapter<AddressListEntity.Address, BaseViewHolder>(R.layout.item_address) {

    override fun convert(helper: BaseViewHolder?, item: AddressListEntity.Address?) {
        // A null item returns early, so the row keeps whatever it showed before.
        item ?: return
        helper!!.setText(R.id.tv_name, "${item.name}  ${item.mobile}")
        helper.setText(R.id.tv_address, item.address)
        // Only default == 1 shows the selected icon; any other value shows the unselected one.
        helper.setImageResource(R.id.iv_default, if (item.default == 1) R.mipmap.icon_selected else R.mipmap.icon_no_select)
        helper.addOnClickListener(R.id.ll_default)
        helper.addOnClickListener(R.id.ll_edit)
        helper.addOnClickListener(R.id.ll_delete)
    }
}
