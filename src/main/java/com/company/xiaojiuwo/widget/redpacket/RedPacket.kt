/*
 * One falling packet: a rectangle 1.3 times as tall as it is wide, moved down by speed on each
 * fall().
 */
package com.company.xiaojiuwo.widget.redpacket

import android.graphics.RectF

/**
 * 一个下落的红包：位置与每帧下落的距离
 */
class RedPacket(x: Float, y: Float, size: Float, val speed: Float) {

    val rect = RectF(x, y, x + size, y + size * 1.3f)

    fun fall() {
        rect.offset(0f, speed)
    }
}
