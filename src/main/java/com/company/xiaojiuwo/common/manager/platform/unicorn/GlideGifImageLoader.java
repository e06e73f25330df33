/*
 * Loads GIFs for the customer service page with Glide, decoding them as animated GIFs. Requests
 * are bound to the application context, so they are not cancelled with an activity's lifecycle.
 */
package com.company.xiaojiuwo.common.manager.platform.unicorn;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.qiyukf.unicorn.api.UnicornGifImageLoader;

/**
 * 客服页面GIF加载
 */
public class GlideGifImageLoader implements UnicornGifImageLoader {

    private final Context context;

    public GlideGifImageLoader(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public void loadGifImage(String url, ImageView imageView) {
        Glide.with(context).asGif().load(url).into(imageView);
    }
}
