/*
 * Shows a dialog that lists red-packet-rain prizes in a vertical list, with a button that opens
 * the user's coupon list and a close icon. The layout is inflated and the adapter filled before
 * the dialog is shown. The click handlers are wired afterwards because both use the dialog that
 * show() returns.
 */
package com.company.xiaojiuwo.ui.redpacketrain.view.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.common.manager.RouterManager
import com.company.xiaojiuwo.ui.redpacketrain.adapter.RedPacketRainPrizeAdapter
import com.company.xiaojiuwo.ui.redpacketrain.entity.response.StormPrizeEntity
import com.google.android.material.dialog.MaterialAlertDialogBuilder

object RedPacketRainPrizeDialog {

    fun start(context: Context, prizeList: MutableList<StormPrizeEntity>) {
        val view =
            LayoutInflater.from(context).inflate(R.layout.dialog_red_packet_rain_prize, null, false)
        val tvCheck = view.findViewById<TextView>(R.id.tv_check)
        val ivClose = view.findViewById<ImageView>(R.id.iv_close)
        val rvPrize = view.findViewById<RecyclerView>(R.id.rv_prize)
        rvPrize.run {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            adapter = RedPacketRainPrizeAdapter().apply {
                setNewData(prizeList)
            }
        }
        // show() both builds and displays the dialog, so its window exists from here on and the
        // background can be changed on the next line.
        val dialog = MaterialAlertDialogBuilder(context).setView(view).show()
        // Replaces the default dialog background with a transparent one, so only the inflated
        // layout's own drawing is visible.
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        tvCheck.setOnClickListener {
            // Navigation starts before the dismiss; the context is the one passed to start.
            RouterManager.routerToMyCouponListActivity(context)
            dialog.dismiss()
        }
        ivClose.setOnClickListener {
            dialog.dismiss()
        }
    }
}
