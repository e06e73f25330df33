/*
 * Wraps a SpannableStringBuilder to join plain text and StyleString output, and build returns that
 * same builder as a Spanned. The static formatString colors each regex match, merging touching
 * matches into a single color span.
 */
package com.ralrotec.base.utils;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import androidx.core.content.ContextCompat;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 样式字符串构建器
 */
public class StyleStringBuilder {
    private final SpannableStringBuilder builder;

    public StyleStringBuilder() {
        builder = new SpannableStringBuilder();
    }

    public StyleStringBuilder(StyleString styleString) {
        this();
        append(styleString.toStyleString());//添加样式
    }

    public StyleStringBuilder(CharSequence sequence) {
        this();
        append(sequence);
    }

    public StyleStringBuilder append(CharSequence sequence) {
        builder.append(sequence);
        return this;
    }

    public StyleStringBuilder append(StyleString styleString) {
        builder.append(styleString.toStyleString());//添加样式
        return this;
    }


    /**
     * The live builder is returned, not a copy, so later appends change text that was already
     * handed out.
     */
    public Spanned build() {
        return builder;
    }

    /**
     * Colors every match of regex in str with color resource id. Returns the plain str
     * when the pattern is invalid or anything throws.
     */
    public static  CharSequence formatString(Context context, String str, String regex, int id) {
        try {
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder(str);
            Matcher matcher;
            Pattern pattern = Pattern.compile(regex);

            matcher = pattern.matcher(str);
            int start = 0;
            int end = 0;

            // A match that starts where the current run ends extends it, and a gap closes the run
            // and opens a new one. For regex \d on "a12b3", matches 1-2 and 2-3 merge into 1-3,
            // then the match at 4-5 flushes 1-3 and opens 4-5.
            while (matcher.find()) {

                if (matcher.start() == end) {
                    end = matcher.end();
                } else {
                    // This check keeps the initial 0-0 run and zero-length matches from getting
                    // empty spans.
                    if (start != end) {
                        stringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, id)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    start = matcher.start();
                    end = matcher.end();
                }
            }
            // The loop never spans the run still open at its end, so it is colored here, as 4-5 is
            // in the example.
            if (start != end) {
                stringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, id)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            return stringBuilder;
        } catch (Exception ex) {
            return str;
        }

    }
}
