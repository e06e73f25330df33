/*
 * Stand-in for PageMenuLayout's holder factory (not served): the item layout and a holder for an inflated item.
 */
package com.stx.xhb.pagemenulibrary.holder;

import android.view.View;

public interface PageMenuViewHolderCreator {

    AbstractHolder<?> createHolder(View itemView);

    int getLayoutId();
}
