package com.velnoren.limited.Adapter.BaseAdapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Represents the custom data for footer.
 * Override the properties to customize footer
 */
public class FooterViewHolder extends RecyclerView.ViewHolder {
    /**
     * Carries no fields or binding logic; it only gives footers a distinct holder type.
     */
    public FooterViewHolder(View itemView) {
        super(itemView);
    }
}
