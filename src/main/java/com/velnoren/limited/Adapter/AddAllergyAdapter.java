/*
 * Shows a list of Allergy items as rows with a checkbox and a label, and lets the user toggle each
 * item's selected flag. onBindViewHolder picks one of three looks from the item's flags, checking
 * selected first, then added, then neither. It then sets click listeners on the checkbox and on
 * the row layout. Both listeners change the list's Allergy objects in place and report the new
 * state through IAllergyCallback with the row position. Items flagged as added can't be toggled by
 * either listener.
 */
package com.velnoren.limited.Adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.velnoren.limited.Model.ToolsModels.HealthCard.Allergy;
import com.velnoren.limited.R;
import com.velnoren.limited.views.TextViewPlus;

import java.util.List;

public class AddAllergyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Stored as given, not copied, so the selected flags set here land in the caller's Allergy
     * objects.
     */
    List<Allergy> mAllergyList;
    IAllergyCallback mAllergyCallback;
    Context mContext;

    public AddAllergyAdapter(Context mContext, List<Allergy> mAllergyList, IAllergyCallback iAllergyCallback) {
        this.mAllergyList = mAllergyList;
        this.mAllergyCallback = iAllergyCallback;
        this.mContext = mContext;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        // attachToRoot is false because the RecyclerView adds the row itself.
        v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_add_allergy, parent, false);
        return new AllergyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final AllergyViewHolder allergyViewHolder = (AllergyViewHolder) holder;
        Allergy allergy = mAllergyList.get(position);
        allergyViewHolder.tvAllergy.setText(allergy.getName());
        // Selected takes priority over added: an item with both flags shows checked, with the
        // normal drawable and grey_d text.
        if (mAllergyList.get(position).isSelected()) {
            allergyViewHolder.checkBox.setChecked(true);
            allergyViewHolder.checkBox.setButtonDrawable(R.drawable.custom_checkbox);
            allergyViewHolder.tvAllergy.setTextColor(mContext.getResources().getColor(R.color.grey_d));
        }else if (mAllergyList.get(position).isAdded()){
            allergyViewHolder.checkBox.setButtonDrawable(R.drawable.checkbox_green_half);
            allergyViewHolder.tvAllergy.setTextColor(mContext.getResources().getColor(R.color.grey_ababab));
        }else {
            allergyViewHolder.checkBox.setChecked(false);
            allergyViewHolder.checkBox.setButtonDrawable(R.drawable.custom_checkbox);
            // Restores the colours captured when the holder was built, undoing the grey a recycled
            // holder may carry from a selected or added row.
            allergyViewHolder.tvAllergy.setTextColor(allergyViewHolder.defaultTextColors);
        }

        allergyViewHolder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A CheckBox toggles itself before this runs, so each branch sets the checked
                // state to match the item's new flag; for an added item the box is forced back to
                // checked.
                if(!mAllergyList.get(position).isAdded()){
                    if (mAllergyList.get(position).isSelected()) {
                        allergyViewHolder.checkBox.setChecked(false);
                        mAllergyList.get(position).setSelected(false);
                        mAllergyCallback.selectedAllergy(position, false);

                    } else {
                        allergyViewHolder.checkBox.setChecked(true);
                        mAllergyList.get(position).setSelected(true);
                        mAllergyCallback.selectedAllergy(position, true);
                    }
                }else {
                    allergyViewHolder.checkBox.setChecked(true);
                }
            }
        });

        allergyViewHolder.linearTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!mAllergyList.get(position).isAdded()){
                    // Decides from the box's current checked state rather than from the item's
                    // flag, then sets both to the opposite and reports it; a tap on an added row
                    // does nothing.
                    if (allergyViewHolder.checkBox.isChecked()) {
                        allergyViewHolder.checkBox.setChecked(false);
                        mAllergyList.get(position).setSelected(false);
                        mAllergyCallback.selectedAllergy(position, false);

                    } else {
                        allergyViewHolder.checkBox.setChecked(true);
                        mAllergyList.get(position).setSelected(true);
                        mAllergyCallback.selectedAllergy(position, true);
                    }
                }
             }
        });
    }

    @Override
    public int getItemCount() {
        return mAllergyList.size();
    }

    class AllergyViewHolder extends RecyclerView.ViewHolder {
        TextViewPlus tvAllergy;
        ColorStateList defaultTextColors;
        CheckBox checkBox;
        LinearLayout linearTop;
        public AllergyViewHolder(View view){
            super(view);
            tvAllergy = view.findViewById(R.id.tv_allergy);
            // Captured once, before any bind changes the colour, so the neither-flag branch can
            // restore the layout's original text colours.
            defaultTextColors = tvAllergy.getTextColors();
            checkBox = view.findViewById(R.id.chk);
            linearTop = view.findViewById(R.id.linearTop);
        }
    }

    /**
     * Called after each toggle with the adapter position and the item's new selected value.
     */
    public interface IAllergyCallback{
        void selectedAllergy(int pos, boolean isSelected);
    }
}
