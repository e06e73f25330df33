/*
 * Keeps numeric loading-type constants and one static helper that swaps an activity's content view
 * for a shared no-data layout found by fixed view ids.
 */
package com.ralrotec.base.manager;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrotec.base.R;

/**
 * 页面状态管理器
 *
 */
public class PageStatusManager {

    /**
     * 全屏页面loading
     */
    public static final int LOADING_TYPE_PAGE = 1;

    /**
     * 列表loading
     */
    public static final int LOADING_TYPE_LIST = 2;

    /**
     * 下拉刷新loading
     */
    public static final int LOADING_TYPE_REFRESH = 3;

    /**
     * 上拉加载loading
     */
    public static final int LOADING_TYPE_LOAD_MORE = 4;

    /**
     * 背景loading
     */
    public static final int LOADING_TYPE_BACKGROUND = 5;


    public static void showEmpty(Activity activity,String text,int rid,View contentLayout) {
        View loadingLayout = activity.findViewById(R.id.loading_no_data_layout);
        // The text and image views are looked up and filled only when the activity has the no-data
        // layout.
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.VISIBLE);
            ((TextView)activity.findViewById(R.id.loading_no_data_text)).setText(text);
            ((ImageView)activity.findViewById(R.id.loading_no_data_image)).setImageResource(rid);
        }
        // This runs whether or not the layout was found, so contentLayout must be non-null.
        contentLayout.setVisibility(View.GONE);
    }

}
