package com.ralrotec.base

import com.ralrotec.base.utils.TimeUtils
import org.junit.Assert.assertEquals
import org.junit.Test

class TimeUtilsTest {

    @Test
    fun windowIsRunningNotStartedOrEnded() {
        val begin = "2026-12-01 10:00:00"
        val end = "2026-12-01 12:00:00"
        assertEquals(-1, TimeUtils.currentTime(begin, end, "2026-12-01 09:59:59"))
        assertEquals(0, TimeUtils.currentTime(begin, end, "2026-12-01 10:00:00"))
        assertEquals(0, TimeUtils.currentTime(begin, end, "2026-12-01 12:00:00"))
        assertEquals(1, TimeUtils.currentTime(begin, end, "2026-12-01 12:00:01"))
        assertEquals(1, TimeUtils.currentTime("null", "null", "2026-12-01 10:00:00"))
        assertEquals(3_600_000L, TimeUtils.currentTimeResidue("2026-12-01 10:00:00", "2026-12-01 11:00:00"))
    }

    @Test
    fun openingHoursAreComparedWithTodaysTime() {
        assertEquals(0, TimeUtils.currentTime("00:00", "23:59:59"))
        assertEquals(1, TimeUtils.currentTime("", ""))
    }
}
