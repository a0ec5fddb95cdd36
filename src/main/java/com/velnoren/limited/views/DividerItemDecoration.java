package com.velnoren.limited.views;

import android.content.Context;

/**
 * Divider between RecyclerView rows, drawn with the theme's android:listDivider; orientation 1 is
 * vertical (LinearLayoutManager.VERTICAL).
 */
public class DividerItemDecoration extends androidx.recyclerview.widget.DividerItemDecoration {

    public DividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
