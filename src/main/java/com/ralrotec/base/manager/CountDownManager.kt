/*
 * Runs a one-second countdown on a TextView, keeping it unclickable until the count passes zero,
 * then showing the retry label and making it clickable again. The Rx subscription is stored in
 * disposable, and count gives the starting number.
 */
package com.ralrotec.base.manager

import android.widget.TextView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class CountDownManager {

    lateinit var disposable: Disposable

    var count = 59

    fun startSendCodeCountDown(tvGetCode: TextView) {
        // Uses "S" as the suffix after the number and "重新获取" as the final label.
        startSendCodeCountDown(tvGetCode, "S", "重新获取")
    }

    fun startSendCodeCountDown(tvGetCode: TextView, hintText: String, hintAgainText: String) {
        tvGetCode.isClickable = false
        tvGetCode.text = "$count$hintText"
        disposable = Observable.interval(1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // it counts ticks from 0, so with count 59 the text shows 59 at the start and
                // again after the first tick, 0 at tick 59, and the label is restored at tick 60.
                val c = count - it
                if (c < 0) {
                    // interval waits one second before its first tick, so disposable is already
                    // assigned here.
                    disposable.dispose()
                    tvGetCode.text = hintAgainText
                    tvGetCode.isClickable = true
                } else {
                    tvGetCode.text = "$c$hintText"
                }

            }
    }
}
