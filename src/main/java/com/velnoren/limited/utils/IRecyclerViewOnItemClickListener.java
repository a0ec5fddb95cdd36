/*
 * Callback reporting a clicked item view together with its list position.
 */
package com.velnoren.limited.utils;

import android.view.View;

public interface IRecyclerViewOnItemClickListener {
    void onItemClick(View view, int position);
}
