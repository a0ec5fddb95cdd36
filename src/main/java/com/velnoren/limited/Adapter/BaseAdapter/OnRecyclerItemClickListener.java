/*
 * Listener that receives the adapter position of a clicked item.
 */
package com.velnoren.limited.Adapter.BaseAdapter;

public interface OnRecyclerItemClickListener extends BaseRecyclerListener {

    void onItemClick(int position);
}
