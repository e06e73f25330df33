/*
 * Stand-in for PageMenuLayout (com.stx.xhb.pagemenulibrary, not served): the menu's items in a grid of five
 * columns, each item made by the holder creator from its layout and bound to its data.
 */
package com.stx.xhb.pagemenulibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.stx.xhb.pagemenulibrary.holder.AbstractHolder;
import com.stx.xhb.pagemenulibrary.holder.PageMenuViewHolderCreator;

import java.util.List;

public class PageMenuLayout<T> extends RecyclerView {

    public PageMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // One scrolling grid of five columns; the library instead lays items out in pages whose
        // row and column counts come from its attributes.
        setLayoutManager(new GridLayoutManager(context, 5));
    }

    public void setPageDatas(final List<T> datas, final PageMenuViewHolderCreator creator) {
        setAdapter(new Adapter<AbstractHolder<T>>() {
            @NonNull
            @Override
            @SuppressWarnings("unchecked")
            public AbstractHolder<T> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return (AbstractHolder<T>) creator.createHolder(LayoutInflater.from(parent.getContext()).inflate(creator.getLayoutId(), parent, false));
            }

            @Override
            public void onBindViewHolder(@NonNull AbstractHolder<T> holder, int position) {
                holder.bindView(holder, datas.get(position), position);
            }

            @Override
            public int getItemCount() {
                return datas.size();
            }
        });
    }
}
