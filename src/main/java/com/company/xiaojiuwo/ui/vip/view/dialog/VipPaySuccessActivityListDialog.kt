/*
 * Shows a dialog listing pay-success activities in a vertical RecyclerView, lets the user pick
 * one, and passes the picked activityId to the caller's listener when the confirm image is tapped.
 * The picked id sits in a local variable that both the item-click and confirm-click lambdas
 * capture. Tapping an item records its id, swaps the confirm image, and re-marks the selected flag
 * on every item. Confirming with nothing picked shows a toast and keeps the dialog open. Otherwise
 * the listener runs first and the dialog is then dismissed.
 */
package com.company.xiaojiuwo.ui.vip.view.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.ui.vip.adapter.VipPaySuccessActivityNewAdapter
import com.company.xiaojiuwo.ui.vip.entity.response.VipPaySuccessActivityEntity
import com.company.xiaojiuwo.utils.ToastUtils
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.ralrotec.base.listener.OnConfirmClickListener

object VipPaySuccessActivityListDialog {
    fun start(
        context: Context,
        vipPaySuccessActivityList: List<VipPaySuccessActivityEntity>,
        onConfirmClickListener: OnConfirmClickListener<String>
    ) {
        // Declared before the dialog is built so the confirm lambda can later dismiss it and set
        // it to null.
        var dialog: AlertDialog?

        val view =
            LayoutInflater.from(context)
                .inflate(R.layout.dialog_vip_pay_success_activity_list, null, false)

        val rvVipPaySuccessActivity = view.findViewById<RecyclerView>(R.id.rv_vip_pay_success_activity)
        val ivConfirm = view.findViewById<ImageView>(R.id.iv_confirm)

        val vipPaySuccessActivityAdapter = VipPaySuccessActivityNewAdapter()
        rvVipPaySuccessActivity.adapter = vipPaySuccessActivityAdapter
        rvVipPaySuccessActivity.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)

        // An empty string means no item has been tapped yet.
        var activityIdSelected: String = ""

        vipPaySuccessActivityAdapter.setNewData(vipPaySuccessActivityList)

        vipPaySuccessActivityAdapter.setOnItemClickListener { adapter, view, position ->
            activityIdSelected = vipPaySuccessActivityAdapter.data[position].activityId

            // After the first pick the confirm image switches to the confirm icon, and nothing
            // here switches it back.
            ivConfirm.setImageResource(R.mipmap.icon_vip_pay_success_activity_list_confirm)

            select(vipPaySuccessActivityAdapter, activityIdSelected)
        }

        dialog = MaterialAlertDialogBuilder(context)
            .setView(view)
            .show()
        // A transparent window background leaves only the inflated layout's own drawing visible.
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        view.findViewById<ImageView>(R.id.iv_confirm).setOnClickListener {
            if (activityIdSelected.isNullOrEmpty()) {
                ToastUtils.showToast("请选择会员礼包")
                return@setOnClickListener
            }

            // The caller receives the id before the dismiss below.
            onConfirmClickListener.onConfirmClick(activityIdSelected)

            if (dialog != null) {
                dialog?.dismiss()
                dialog = null
            }
        }
    }

    /**
     * Marks as selected only the items whose activityId equals the given id and unmarks all
     * others, then redraws the whole list. For example, with ids A, B and C and B passed in, the
     * flags become false, true, false.
     */
    private fun select(vipPaySuccessActivityAdapter: VipPaySuccessActivityNewAdapter, activityIdSelected: String) {
        vipPaySuccessActivityAdapter.data.forEach {
            it.selected = it.activityId == activityIdSelected
        }

        vipPaySuccessActivityAdapter.notifyDataSetChanged()
    }
}
