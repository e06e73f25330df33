/*
 * Shows a bottom-sheet dialog for picking a delivery date and then a time slot, and hands the
 * result to a listener. start loads the dates into a shared date adapter, copies the caller's
 * selection, and calls dateSelect and then timeSelect to preselect entries. The order matters
 * because timeSelect reads the slot list that dateSelect has just put into the time adapter. Both
 * select methods mark one entry, refresh their adapter and write the chosen fields into the shared
 * sendTimeSelectInfo. Tapping a date runs dateSelect again; tapping a slot runs timeSelect,
 * reports the info and closes the dialog.
 */
package com.company.xiaojiuwo.ui.topay.view.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.common.manager.ShopInfoManager
import com.company.xiaojiuwo.ui.topay.adapter.SendTimeSelectDateAdapter
import com.company.xiaojiuwo.ui.topay.adapter.SendTimeSelectTimeAdapter
import com.company.xiaojiuwo.ui.topay.entity.SendTimeSelectInfo
import com.company.xiaojiuwo.ui.topay.entity.response.AppointmentTimeEntity
import com.company.xiaojiuwo.utils.ToastUtils
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.ralrotec.base.listener.OnConfirmClickListener
import com.ralrotec.base.widget.MaxHeightRecyclerView

object SendTimeSelectDialog {

    /**
     * These adapters live on the object, so every dialog shown reuses the same two instances and
     * their data.
     */
    val dateAdapter: SendTimeSelectDateAdapter by lazy { SendTimeSelectDateAdapter() }
    val timeAdapter: SendTimeSelectTimeAdapter by lazy { SendTimeSelectTimeAdapter() }
    /**
     * Holds the selection being built for the open dialog; start replaces it with a fresh copy
     * each time.
     */
    private var sendTimeSelectInfo = SendTimeSelectInfo()

    fun start(
        context: Context,
        data: AppointmentTimeEntity,
        selectInfo: SendTimeSelectInfo,
        onConfirmClickListener: OnConfirmClickListener<SendTimeSelectInfo>
    ) {
        val view: View =
            LayoutInflater.from(context).inflate(R.layout.dialog_send_time_select, null)
        val dialog =
            BottomSheetDialog(context, R.style.BottomSheetDialog)
        dialog.setContentView(view)
        val closeIv = view.findViewById<ImageView>(R.id.iv_close)
        val dateRv = view.findViewById<RecyclerView>(R.id.rv_date)
        val timeRv = view.findViewById<MaxHeightRecyclerView>(R.id.rv_time)

        dateRv.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        dateRv.adapter = dateAdapter

        timeRv.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        timeRv.adapter = timeAdapter

        dateAdapter.setNewData(data.appointmentTime)
        // Works on a copy, so a date tapped and left without a slot keeps the caller's selection;
        // the copy goes to the listener once a slot is picked.
        sendTimeSelectInfo = selectInfo.copy()
        // The restored slot is searched in the list loaded for the restored date, and true scrolls
        // that slot into view.
        dateSelect(sendTimeSelectInfo.date, timeRv)
        timeSelect(sendTimeSelectInfo.time, timeRv, true)

        closeIv.setOnClickListener {
            if (dialog.isShowing) {
                dialog.dismiss()
            }
        }

        // Switching date reloads the slot list and resets date and week, but the copy keeps the
        // previous slot fields until a slot is tapped.
        dateAdapter.setOnItemClickListener { adapter, view, position ->
            dateSelect(dateAdapter.data[position].date, timeRv)
        }

        timeAdapter.setOnItemClickListener { adapter, view, position ->
            // Type "1" is immediate delivery, only allowed while the shop is open
            if (timeAdapter.data[position].type == "1" && !ShopInfoManager.isNowAtOpenTime()) {
                ToastUtils.showToast("不在营业时间范围内，不能立即送出")
                return@setOnItemClickListener
            }
            timeSelect(timeAdapter.data[position].currentTime, timeRv, false)
            onConfirmClickListener.onConfirmClick(sendTimeSelectInfo)
            if (dialog.isShowing) {
                dialog.dismiss()
            }
        }
        dialog.show()
    }

    fun dateSelect(selectDate: String?, timeRv: RecyclerView) {
        if (dateAdapter.data.isEmpty()) {
            return
        }
        // Falls back to the first date. For example, an empty selectDate with dates [A, B] marks A
        // and loads A's slots.
        var selectedIndex = 0
        if (!selectDate.isNullOrEmpty()) {
            dateAdapter.data.forEachIndexed { index, appointmentTime ->
                if (appointmentTime.date == selectDate) {
                    selectedIndex = index
                    appointmentTime.select = true
                } else {
                    appointmentTime.select = false
                }
            }
        } else {
            dateAdapter.data[0].select = true
        }
        dateAdapter.notifyDataSetChanged()
        timeAdapter.setNewData(dateAdapter.data[selectedIndex].currentTimeList)
        // A new slot list was loaded, so the list returns to its top.
        timeRv.scrollToPosition(0)
        sendTimeSelectInfo.date = dateAdapter.data[selectedIndex].date
        sendTimeSelectInfo.week = dateAdapter.data[selectedIndex].week
    }

    fun timeSelect(selectTime: String?, timeRv: RecyclerView, needScroll: Boolean) {
        if (timeAdapter.data.isEmpty()) {
            return
        }
        // With no stored slot and the shop closed, nothing is marked, and the copy keeps whatever
        // time, cost and type the caller passed.
        if (selectTime.isNullOrEmpty() && !ShopInfoManager.isNowAtOpenTime()){
            return
        }
        var selectedIndex = 0
        if (!selectTime.isNullOrEmpty()) {
            timeAdapter.data.forEachIndexed { index, currentTime ->
                if (currentTime.currentTime == selectTime) {
                    selectedIndex = index
                    currentTime.select = true
                } else {
                    currentTime.select = false
                }
            }
        } else {
            timeAdapter.data[0].select = true
        }
        timeAdapter.notifyDataSetChanged()
        // Only the initial restore scrolls, since a tapped slot is already on screen.
        if (needScroll) {
            timeRv.scrollToPosition(selectedIndex)
        }
        // These four fields, together with date and week, are what the listener receives.
        sendTimeSelectInfo.time = timeAdapter.data[selectedIndex].currentTime
        sendTimeSelectInfo.endTime = timeAdapter.data[selectedIndex].endTime
        sendTimeSelectInfo.cost = timeAdapter.data[selectedIndex].cost
        sendTimeSelectInfo.type = timeAdapter.data[selectedIndex].type
    }
}
