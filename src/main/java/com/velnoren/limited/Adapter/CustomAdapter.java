/*
 * Spinner adapter over a list of strings whose drop-down shows every entry except the one at
 * hidingItemIndex, which collapses to an invisible zero-size view.
 */
package com.velnoren.limited.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.velnoren.limited.R;
import com.velnoren.limited.views.TextViewPlus;

import java.util.List;

public class CustomAdapter extends ArrayAdapter<String> {
    private final int hidingItemIndex;

    public CustomAdapter(Context context, List<String> list, int hidingItemIndex) {
        super(context, R.layout.custome_spinner, list);
        this.hidingItemIndex = hidingItemIndex;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // The hidden entry gets a new TextViewPlus set to GONE so it takes no space. Other rows
        // pass a null convertView to super, so a recycled hidden view is never reused for a
        // visible row.
        if (position == hidingItemIndex) {
            TextViewPlus tv = new TextViewPlus(getContext(), null);
            tv.setVisibility(View.GONE);
            return tv;
        }
        else {
            return super.getDropDownView(position, null, parent);
        }
    }
}
