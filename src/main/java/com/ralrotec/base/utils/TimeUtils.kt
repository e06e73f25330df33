/*
 * Compares times given as strings, parsed with one fixed date-time pattern; plain times of day are
 * first prefixed with today's date.
 */
package com.ralrotec.base.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 时间判断，时间格式"yyyy-MM-dd HH:mm:ss"，或只有时刻"HH:mm"/"HH:mm:ss"（按当天比较）
 */
object TimeUtils {

    private const val FORMAT_DATE_TIME = "yyyy-MM-dd HH:mm:ss"

    /**
     * 当前时间是否在区间内
     * @return 0 进行中；-1 未开始；1 已结束（时间无法解析时也为1）
     */
    fun currentTime(begin: String, end: String): Int {
        val now = Date()
        val today = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(now)
        return currentTime(withDay(begin, today), withDay(end, today), SimpleDateFormat(FORMAT_DATE_TIME, Locale.CHINA).format(now))
    }

    /**
     * Both ends are inclusive, e.g. a now equal to end still returns 0.
     */
    fun currentTime(begin: String, end: String, now: String): Int {
        val b = parse(begin) ?: return 1
        val e = parse(end) ?: return 1
        val n = parse(now) ?: return 1
        return when {
            n < b -> -1
            n > e -> 1
            else -> 0
        }
    }

    /**
     * 距目标时间的毫秒数，已过时为负数
     */
    fun currentTimeResidue(now: String, target: String): Long {
        // Returns 0 when either string fails to parse. For example, 10:00:00 and 10:01:00 on the
        // same day give 60000.
        val n = parse(now) ?: return 0
        val t = parse(target) ?: return 0
        return t - n
    }

    /**
     * Only 5- to 8-character strings containing a colon get today's date. "08:30" becomes today
     * plus "08:30:00", while "08:30:15" only gets the date prefix.
     */
    private fun withDay(time: String, day: String): String =
        if (time.length in 5..8 && time.contains(":")) "$day ${if (time.length == 5) "$time:00" else time}" else time

    private fun parse(time: String): Long? = try {
        SimpleDateFormat(FORMAT_DATE_TIME, Locale.CHINA).parse(time)?.time
    } catch (e: Exception) {
        null
    }
}
