package com.velnoren.limited.Adapter.BaseAdapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Represents the custom data for header.
 * Override the properties for customizing header
 */
public class HeaderViewHolder extends RecyclerView.ViewHolder {
    /**
     * Carries no fields or binding logic; it only gives headers a distinct holder type.
     */
    public HeaderViewHolder(View itemView) {
        super(itemView);
    }
}
