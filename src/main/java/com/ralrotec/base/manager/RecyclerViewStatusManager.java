package com.ralrotec.base.manager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralrotec.base.R;
import com.ralrotec.base.widget.EmptyView;

/**
 * 列表RecyclerView状态管理器
 *
 */
public class RecyclerViewStatusManager {

    /**
     * 空白文案默认
     */
    public static final String EMPTY_TEXT_DEFAULT = "暂无数据";

    /**
     * 空白图片默认资源
     */
    public static final int EMPTY_IMAGE_RES_DEFAULT = R.mipmap.image_empty;


    /**
     * 错误文案默认
     */
    public static final String ERROR_TEXT_DEFAULT = "数据错误，请重试";

    /**
     * 错误图片默认资源
     */
    public static final int ERROR_IMAGE_RES_DEFAULT = R.mipmap.image_error;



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



    /**
     * 显示空白布局
     *
     * @param context 上下文
     * @param adapter RecyclerView适配器
     */
    public static void showEmpty(Context context, BaseQuickAdapter adapter) {
        // The shorter overloads fill in the default text and image and then delegate to the
        // four-argument form.
        showEmpty(context, adapter, EMPTY_TEXT_DEFAULT, EMPTY_IMAGE_RES_DEFAULT);
    }

    /**
     * 显示空白布局
     *
     * @param context 上下文
     * @param adapter RecyclerView适配器
     * @param text    空白文案
     */
    public static void showEmpty(Context context, BaseQuickAdapter adapter, String text) {
        showEmpty(context, adapter, text, EMPTY_IMAGE_RES_DEFAULT);
    }

    /**
     * 显示空白布局
     *
     * @param context 上下文
     * @param adapter RecyclerView适配器
     * @param rid     空白图片资源
     */
    public static void showEmpty(Context context, BaseQuickAdapter adapter, int rid) {
        showEmpty(context, adapter, EMPTY_TEXT_DEFAULT, rid);
    }

    /**
     * 显示空白布局
     *
     * @param context 上下文
     * @param adapter RecyclerView适配器
     * @param text    空白文案
     * @param rid     空白图片资源
     */
    public static void showEmpty(Context context, BaseQuickAdapter adapter, String text, int rid) {
        // The adapter shows its empty view only while its data list is empty, so the rows are
        // cleared before the empty view is set.
        adapter.getData().clear();
        adapter.setEmptyView(new EmptyView(context).setEmptyText(text).setImage(rid));
        // Redraws so the cleared list and the new empty view appear together.
        adapter.notifyDataSetChanged();
    }



    /**
     * 显示错误布局
     *
     * @param context 上下文
     * @param adapter RecyclerView适配器
     */
    public static void showError(Context context, BaseQuickAdapter adapter) {
        showError(context, adapter, ERROR_TEXT_DEFAULT, ERROR_IMAGE_RES_DEFAULT);
    }

    /**
     * 显示错误布局
     *
     * @param context 上下文
     * @param adapter RecyclerView适配器
     * @param text    错误布局文案
     */
    public static void showError(Context context, BaseQuickAdapter adapter, String text) {
        showError(context, adapter, text, ERROR_IMAGE_RES_DEFAULT);
    }

    /**
     * 显示错误布局
     *
     * @param context 上下文
     * @param adapter RecyclerView适配器
     * @param rid     错误图片资源
     */
    public static void showError(Context context, BaseQuickAdapter adapter, int rid) {
        showError(context, adapter, ERROR_TEXT_DEFAULT, rid);
    }

    /**
     * 显示错误布局
     *
     * @param context 上下文
     * @param adapter RecyclerView适配器
     * @param text    错误布局文案
     * @param rid     错误图片资源
     */
    public static void showError(Context context, BaseQuickAdapter adapter, String text, int rid) {
        // Same steps as showEmpty with error defaults, so any rows already on screen are dropped
        // when the error is shown.
        adapter.getData().clear();
        adapter.setEmptyView(new EmptyView(context).setEmptyText(text).setImage(rid));
        adapter.notifyDataSetChanged();
    }



    /**
     * 显示loading布局(GIF方式)
     *
     * @param context 上下文
     * @param adapter RecyclerView适配器
     */
    public static void showLoading(Context context, BaseQuickAdapter adapter) {
        adapter.getData().clear();
        // Inflated with no parent because the adapter attaches it as its empty view.
        View emptyView = LayoutInflater.from(context).inflate(R.layout.layout_loading, null);
        ImageView iv = emptyView.findViewById(R.id.iv_loading);
        adapter.setEmptyView(emptyView);
        // Starts the GIF in the ImageView inside the view that is now the adapter's empty view.
        ImageLoadManager.INSTANCE.loadGifImage(context, R.mipmap.loading, iv);
        adapter.notifyDataSetChanged();
    }

    /**
     * 显示loading布局(圈圈方式)
     *
     * @param context 上下文
     * @param adapter RecyclerView适配器
     */
    public static void showCircleLoading(Context context, BaseQuickAdapter adapter) {
        adapter.getData().clear();
        // Same steps as showLoading, but with the circle layout and its own GIF.
        View emptyView = LayoutInflater.from(context).inflate(R.layout.layout_circle_loading, null);
        ImageView iv = emptyView.findViewById(R.id.iv_loading);
        adapter.setEmptyView(emptyView);
        ImageLoadManager.INSTANCE.loadGifImage(context, R.mipmap.gif_circle_loading, iv);
        adapter.notifyDataSetChanged();
    }


}
