/*
 * A ListView that holds one optional selection listener and passes on whatever onSelected calls it
 * receives. Nothing in ListView calls onSelected by itself, so an adapter or other caller must
 * invoke it to fire the event.
 */
package com.dorbelor.ui.pelrivo.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * 地区列表，带选中事件
 */
public class RegionListView extends ListView
{

    public RegionListView(Context context) {
        super(context);
    }

    public RegionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RegionListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 列表项选中事件
     */
    public interface OnSelectedListener {
        void onSelected(View v, int position);
    }

    private OnSelectedListener onSelectedListener;

    public void setOnSelectedListener(OnSelectedListener listener) {
        onSelectedListener = listener;
    }

    /**
     * Does nothing when no listener is set; setting a new listener replaces the previous one.
     */
    public void onSelected(View v, int position) {
        if(onSelectedListener != null) {
            onSelectedListener.onSelected(v, position);
        }
    }
}
