/*
 * Custom view that runs a rain of packets, driven by a Runnable re-posted every 16 ms while
 * raining. Each frame may spawn a packet, moves every packet down, drops those below the view and
 * redraws. A touch down removes the topmost packet under the finger and reports it with the touch
 * x.
 */
package com.company.xiaojiuwo.widget.redpacket

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import kotlin.random.Random

/**
 * 红包雨：开始后不断落下红包，点中的红包消失并通知监听
 */
class RedPacketView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    interface OnRedPacketClickListener {
        fun onRedPacketClick(redPacket: RedPacket?, x: Float)
    }

    val redPackets = ArrayList<RedPacket>()
    private var listener: OnRedPacketClickListener? = null
    private var raining = false
    private var frames = 0
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.RED }
    private val size = resources.displayMetrics.density * 48

    private val frame = object : Runnable {
        override fun run() {
            // a new packet every 20 frames (about 0.3 s), each falls until it leaves the view
            if (frames++ % 20 == 0) {
                // x is random within the width minus one packet, clamped at zero for narrow views.
                // The packet starts just above the top, with a speed between size/8 and size/4 per
                // frame.
                redPackets.add(RedPacket(Random.nextFloat() * (width - size).coerceAtLeast(0f), -size, size, size / 8 + Random.nextFloat() * size / 8))
            }
            redPackets.forEach { it.fall() }
            redPackets.removeAll { it.rect.top > height }
            invalidate()
            if (raining) postDelayed(this, 16)
        }
    }

    fun setOnRedPacketClickListener(listener: OnRedPacketClickListener) {
        this.listener = listener
    }

    fun startRain() {
        // Stopping first removes any pending frame, so calling startRain twice does not run two
        // frame loops.
        stopRainNow()
        raining = true
        post(frame)
    }

    fun stopRainNow() {
        raining = false
        removeCallbacks(frame)
        redPackets.clear()
        frames = 0
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        redPackets.forEach { canvas.drawRoundRect(it.rect, size / 8, size / 8, paint) }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            // lastOrNull picks the most recently added packet, which is drawn last and so on top.
            redPackets.lastOrNull { it.rect.contains(event.x, event.y) }?.let {
                redPackets.remove(it)
                invalidate()
                listener?.onRedPacketClick(it, event.x)
            }
        }
        // Touches are consumed only while raining.
        return raining
    }
}
