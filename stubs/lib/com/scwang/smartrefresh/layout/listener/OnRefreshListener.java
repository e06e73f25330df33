/*
 * Stand-in for SmartRefreshLayout 1.x (not served here): a layout around one list that runs its refresh and
 * load-more listeners (autoRefresh, autoLoadMore, or the list scrolled to its end) and keeps the refreshing,
 * loading and no-more-data states. Only the members this project calls.
 */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshLayout);
}
