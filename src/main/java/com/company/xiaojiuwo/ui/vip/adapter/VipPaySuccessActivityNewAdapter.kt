/*
 * Lists the gift activities offered after membership opens, binding each name and highlighting
 * rows through their selected state.
 */
package com.company.xiaojiuwo.ui.vip.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.ui.vip.entity.response.VipPaySuccessActivityEntity

/**
 * 开通会员后可选的会员礼包，选中的一项高亮
 */
class VipPaySuccessActivityNewAdapter : BaseQuickAdapter<VipPaySuccessActivityEntity, BaseViewHolder>(R.layout.item_vip_pay_success_activity) {

    override fun convert(helper: BaseViewHolder?, item: VipPaySuccessActivityEntity?) {
        helper?.setText(R.id.tv_name, item?.name)
        // Only an item whose selected is true lights up; a null item counts as unselected.
        helper?.itemView?.isSelected = item?.selected == true
    }
}
