/*
 * Runs a timed red-packet rain game: on creation it loads the activity id and the number of
 * remaining plays, and the start button begins a round only while plays remain. During a round,
 * taps on falling packets are counted. When the timer ends, a round with any taps spends one play
 * and submits the activity id, and the reply appears as a prize dialog or a toast. No round can
 * start until the info load succeeds, because the play count begins at zero.
 */
package com.company.xiaojiuwo.ui.redpacketrain.view.activity

import android.os.CountDownTimer
import android.text.Html
import android.view.View
import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.ui.redpacketrain.entity.request.StormResultBean
import com.company.xiaojiuwo.ui.redpacketrain.view.dialog.RedPacketRainPrizeDialog
import com.company.xiaojiuwo.ui.redpacketrain.viewmodel.RedPacketRainViewModel
import com.company.xiaojiuwo.utils.ToastUtils
import com.company.xiaojiuwo.widget.redpacket.RedPacket
import com.company.xiaojiuwo.widget.redpacket.RedPacketView
import com.ralrotec.base.utils.AssetsReadUtils
import com.ralrotec.base.view.activity.BaseActivity
import com.ralrotec.common.manager.TitleBarManager
import com.ralrotec.common.view.dialog.TextBottomSheetDialog
import kotlinx.android.synthetic.main.activity_red_packet_rain.*

class RedPacketRainActivity: BaseActivity() {

    // Keeps the current round's timer so that a new round or onDestroy can cancel it.
    private var mCountDownTimer: CountDownTimer? = null

    // Counts the packets tapped in the current round and is reset to 0 when each round finishes.
    private var redPacketCount = 0

    // Holds the plays left, parsed from the server's frequency; until that load succeeds it stays
    // 0, so the start button only shows a toast.
    private var redPacketTimes = 0

    private val viewModel by lazy { RedPacketRainViewModel() }

    private val RED_PACKET_TIME = 10*1000L;

    // Filled from the info response and sent with each result request; it stays empty if that
    // response fails or is null.
    private var activityId = ""

    override fun setContentView(): Int = R.layout.activity_red_packet_rain

    override fun init() {
        // Keeps the rain layer hidden until a round starts.
        rl_red_packet.visibility = View.GONE

        redPacketRainInfo()
    }

    override fun setListener() {
        super.setListener()
        TitleBarManager.backListener(toolbar, {
            finish()
        })

        tv_rule.setOnClickListener {
            TextBottomSheetDialog.start(this, "活动规则", Html.fromHtml(AssetsReadUtils.getText(this, "red_packet_rain_rule.txt")))
        }
        tv_start.setOnClickListener {
            if(redPacketTimes>0) {
                startRedPacketRain()
            }else ToastUtils.showToast("剩余次数不足")
        }
        red_packet_view.setOnRedPacketClickListener(object : RedPacketView.OnRedPacketClickListener{
            override fun onRedPacketClick(
                redPacket: RedPacket?,
                x: Float
            ) {
                redPacketCount++
            }
        })

    }

    private fun startRedPacketRain() {
        rl_red_packet.visibility = View.VISIBLE
        red_packet_view.startRain()
        // One round lasts 10*1000 = 10 000 ms with one-second ticks; the ticks do nothing, and
        // onFinish ends the round. A round still running is stopped first.
        mCountDownTimer?.cancel()
        mCountDownTimer = object : CountDownTimer(RED_PACKET_TIME, 1000){
            override fun onTick(millisUntilFinished: Long) {

            }

            override fun onFinish() {
                red_packet_view.stopRainNow()
                rl_red_packet.visibility = View.GONE
                // A round with no taps costs no play and sends no result request.
                if(redPacketCount>0) {
                    stormResult(activityId)
                    redPacketTimes--
                }
                redPacketCount = 0
            }
        }
        mCountDownTimer?.start()
    }

    private fun redPacketRainInfo() {
        loading(rl_content)
        viewModel.redPacketRainInfo().observe(this, androidx.lifecycle.Observer {
            loadingSuccess(rl_content)
            try {
                // If the response is null or unsuccessful, activityId and redPacketTimes keep
                // their earlier values.
                if(it?.success() == true) {
                    activityId = it.data().activityId
                    // A non-numeric frequency throws NumberFormatException, which the catch below
                    // handles, after activityId has already been set.
                    redPacketTimes = it.data().frequency.toInt()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        })
    }

    private fun stormResult(activityId: String) {
        loading(false)
        viewModel.stormResult(StormResultBean(activityId = activityId)).observe(this, androidx.lifecycle.Observer {
            finishLoading()
            try {
                if(it?.success() == true) {
                    // Opens the prize dialog for a non-empty list; a null or empty list means
                    // nothing was won.
                    if(it.data()?.isNotEmpty() == true) {
                        //有奖品
                        RedPacketRainPrizeDialog.start(this, it.data())
                    }else ToastUtils.showToast("很抱歉，没抢到，下次再来~")
                } else it?.message()?.let { message -> ToastUtils.showToast(message) }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        })
    }

    override fun onDestroy() {
        // Cancelling here prevents onFinish from touching views or starting a request after the
        // activity is destroyed.
        mCountDownTimer?.cancel()
        super.onDestroy()
    }

}
