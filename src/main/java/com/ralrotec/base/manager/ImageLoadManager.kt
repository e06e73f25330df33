/*
 * Wraps Glide with shortcuts for plain, circular, rounded, file and GIF image loads, plus cache
 * clearing. The loadImage overloads for a URL all pass their arguments to the six-parameter
 * version.
 */
package com.ralrotec.base.manager

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import java.io.File

object ImageLoadManager {

    /**
     * @param placeholder loading图片
     * @param error 失败时的图片
     */
    fun loadImage(
        context: Context,
        imageUrl: String,
        imageView: ImageView,
        placeholder: Int = 0,
        error: Int = 0,
        isUseCache: Boolean = false
    ) {
        // Exceptions thrown while the request is being built are printed, not rethrown. Load
        // failures that happen later show the error drawable instead.
        try {
            Glide.with(context)
                .load(imageUrl)
                .placeholder(placeholder)
                .error(error)
                .fitCenter()
                .skipMemoryCache(!isUseCache)
                .diskCacheStrategy(if (isUseCache) DiskCacheStrategy.AUTOMATIC else DiskCacheStrategy.NONE)
                .into(imageView)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun loadImage(
        context: Context,
        imageUrl: String,
        imageView: ImageView,
        placeholder: Int = 0,
        isUseCache: Boolean = false
    ) {
        // Passes 0 for the error drawable.
        loadImage(context, imageUrl, imageView, placeholder, 0, isUseCache)
    }


    fun loadImage(
        context: Context,
        imageUrl: String,
        imageView: ImageView,
        placeholder: Int = 0,
        error: Int = 0
    ) {
        loadImage(context, imageUrl, imageView, placeholder, error, false)
    }

    fun loadImage(
        context: Context,
        imageUrl: String,
        imageView: ImageView,
        isUseCache: Boolean
    ) {
        // Passes 0 for both the placeholder and the error drawable.
        loadImage(context, imageUrl, imageView, 0, 0, isUseCache)
    }

    /**
     * Kotlin prefers the overload that needs no default values, so a three-argument call resolves
     * here. Caching is turned on, unlike the false default in the full version.
     */
    fun loadImage(
        context: Context,
        imageUrl: String,
        imageView: ImageView
    ) {
        loadImage(context, imageUrl, imageView, 0, 0, true)
    }

    /**
     * @param imageUrl 网络图片地址
     */
    fun loadCircleImage(
        context: Context,
        imageUrl: String,
        imageView: ImageView
    ) {
        // Has no placeholder or error drawable, and uses Glide's default caching.
        Glide.with(context)
            .load(imageUrl)
            .apply(RequestOptions.bitmapTransform(CircleCrop()))
            .into(imageView)
    }

    /**
     * @param imageUrl 网络图片地址
     * @param roundingRadius 图片圆角半径,单位px
     * @param placeholder 默认图片，设置默认时如果url无效则会显示默认图片，同时必须设置一个R.drawable对象
     */
    fun loadRoundImage(
        context: Context,
        imageUrl: String,
        imageView: ImageView,
        roundingRadius: Int,
        placeholder: Int = 0
    ) {
        Glide.with(context)
            .load(imageUrl)
            .apply(RequestOptions.bitmapTransform(RoundedCorners(roundingRadius)))
            .error(placeholder)
            .into(imageView)
    }

    fun loadImage(
        context: Context,
        imageFile: File,
        imageView: ImageView
    ) {
        try {
            // Uses Glide's default caching, unlike the URL overloads.
            Glide.with(context).load(imageFile).into(imageView)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun loadGifImage(
        context: Context,
        image: Int,
        imageView: ImageView
    ) {
        // asGif decodes the resource id as an animated GIF.
        Glide.with(context).asGif()
            .load(image)
            .into(imageView)
    }

    /**
     * Glide clears memory on the main thread and the disk off it, whichever thread calls this.
     */
    fun clearCache(context: Context) {
        Handler(Looper.getMainLooper()).post { Glide.get(context).clearMemory() }
        // Starts a new thread on each call, and the caller does not wait for the disk clear to
        // finish.
        Thread { Glide.get(context).clearDiskCache() }.start()
    }
}
