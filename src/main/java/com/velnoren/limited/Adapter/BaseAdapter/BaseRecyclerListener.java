package com.velnoren.limited.Adapter.BaseAdapter;

/**
 * Base recycler item listener
 */
public interface BaseRecyclerListener {
}
