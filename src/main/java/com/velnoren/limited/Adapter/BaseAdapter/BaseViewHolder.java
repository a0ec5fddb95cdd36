package com.velnoren.limited.Adapter.BaseAdapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * A base rv view holder implementation
 *
 * @param <T> whats the holder representing
 * @param <L> the listener type - which is nullable and can subscribe to click events
 */

public abstract class BaseViewHolder<T, L extends BaseRecyclerListener> extends RecyclerView.ViewHolder {

    /**
     * Null when built with the single-argument constructor, so subclasses must null-check
     * getListener().
     */
    private L listener;

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * @param itemView    the item view
     * @param eventSource the listener that can subscribe to events
     */
    public BaseViewHolder(View itemView, L eventSource) {

        super(itemView);
        this.listener = eventSource;
    }

    /**
     * @param entity the type of entity which the holder contains
     */

    public abstract void onBind(T entity);

    //Override this method to handle payloads in view holders
    public void onBind(T entity, List<Object> payloads) {
        onBind(entity);
    }

    protected L getListener() {
        return listener;
    }
}
