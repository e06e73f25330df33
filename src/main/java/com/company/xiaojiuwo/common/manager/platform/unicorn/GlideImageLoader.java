/*
 * Loads images for the customer service page with Glide into the given view. It keeps only the
 * application context, so the loader does not hold on to an activity.
 */
package com.company.xiaojiuwo.common.manager.platform.unicorn;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.qiyukf.unicorn.api.UnicornImageLoader;

/**
 * 客服页面图片加载
 */
public class GlideImageLoader implements UnicornImageLoader {

    private final Context context;

    public GlideImageLoader(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public void loadImage(String uri, ImageView imageView) {
        Glide.with(context).load(uri).into(imageView);
    }
}
