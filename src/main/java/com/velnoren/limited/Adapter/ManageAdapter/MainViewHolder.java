/*
 * Base RecyclerView holder wrapping a row view; the Page holders extend it.
 */
package com.velnoren.limited.Adapter.ManageAdapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class MainViewHolder extends RecyclerView.ViewHolder {
    public MainViewHolder(View convertView) {
        super(convertView);
    }
}
