/*
 * Shows blood group strings, each with a checkbox that is checked only where the row equals the
 * group passed in at construction. A tap on a row or on its box redraws the list and reports the
 * row position to BloodGroupCallback. Rows are recycled through a ViewHolder stored in the view's
 * tag.
 */
package com.velnoren.limited.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;

import com.velnoren.limited.R;
import com.velnoren.limited.views.TextViewPlus;

import java.util.ArrayList;

public class BloodGroupAdapter extends ArrayAdapter<String> {

    String mSelectedBloodGroup;
    BloodGroupCallback mbloodGroupCallback;
    ArrayList<String> mBloodGroupList;
    Context mContext;

    public BloodGroupAdapter(Context context, int resource,String bloodGroup,
                             ArrayList<String> bloodGroupList,
                             BloodGroupCallback bloodGroupCallback) {
        // The superclass gets no items; getCount and getView read mBloodGroupList instead, so
        // ArrayAdapter's own item storage stays empty.
        super(context, resource);
        this.mBloodGroupList = bloodGroupList;
        this.mSelectedBloodGroup =bloodGroup;
        this.mContext = context;
        this.mbloodGroupCallback = bloodGroupCallback;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;

        // A non-null convertView is a recycled row, and the holder kept in its tag saves repeating
        // the findViewById lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.health_blood_group, parent, false);
            holder = new ViewHolder();
            holder.itemView = (TextViewPlus)convertView.findViewById(R.id.rowTextView);
            holder.checkBox = (CheckBox)convertView.findViewById(R.id.checkBox);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag();
        }


        holder.itemView.setText(mBloodGroupList.get(position));
        // The null check means that with no group passed in, every box is unchecked. Matching uses
        // exact equals, so a difference in case or spacing leaves the box unchecked.
        if (mSelectedBloodGroup != null && mSelectedBloodGroup.equals(mBloodGroupList.get(position))){
            holder.checkBox.setChecked(true);
        }else{
            holder.checkBox.setChecked(false);
        }

        final ViewHolder viewHolder = holder;
        viewHolder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewHolder.checkBox.setChecked(true);
                // The redraw reruns getView for the visible rows, so the mark shown afterwards
                // again follows mSelectedBloodGroup, which no method here changes.
                notifyDataSetChanged();
                mbloodGroupCallback.onBloodGroupSelection(position);
            }
        });

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyDataSetChanged();
                mbloodGroupCallback.onBloodGroupSelection(position);
            }
        });
        return convertView;
    }

    @Override
    public int getCount() {
        return mBloodGroupList.size();
    }

    class ViewHolder {
        TextViewPlus itemView;
        CheckBox checkBox;
    }

    public interface BloodGroupCallback {
        void onBloodGroupSelection(int position);
    }
}
