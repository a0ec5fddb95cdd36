package com.velnoren.limited.Adapter.BaseAdapter;

/**
 * An interface to listen for click events
 *
 * @param <T> entity in item
 */
public interface OnEntityClickListener<T> extends BaseRecyclerListener {

    /**
     * Receives the bound entity itself rather than its position.
     */
    void onItemClicked(final T entity);
}
