/*
 * Lists allergy symptoms as rows with a checkbox, and reports each user toggle through
 * ISymptomsCallback with the row position and the new state. A selected symptom is drawn with a
 * half-filled green box and lighter text, and tapping it never reaches the callback. An added
 * symptom starts checked and any other starts unchecked. The adapter only reads the shared list,
 * so the caller must update the models and rebind for the rows to follow.
 */
package com.velnoren.limited.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.velnoren.limited.Model.ToolsModels.HealthCard.AllAllergieSymptom;
import com.velnoren.limited.R;
import com.velnoren.limited.views.TextViewPlus;

import java.util.List;

public class AddSymptomsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Backing list shared with the caller; the positions passed to the callback index into it.
     */
    List<AllAllergieSymptom> mSymptomsList;
    Context mContext;
    ISymptomsCallback symptomsCallback;

    /**
     * Receives the bound position, with true when the row was just checked and false when it was
     * unchecked.
     */
    public interface ISymptomsCallback {
        void selectedAllergy(int position, boolean isSelected);
    }

    public AddSymptomsAdapter(Context mContext,List<AllAllergieSymptom> symptomsList,
                              ISymptomsCallback  iSymptomsCallback) {
        this.symptomsCallback = iSymptomsCallback;
        this.mSymptomsList = symptomsList;
        this.mContext = mContext;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_add_allergy, parent, false);
        return new SymptomsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        SymptomsViewHolder allergyViewHolder = (SymptomsViewHolder) holder;
        AllAllergieSymptom allAllergieSymptom = mSymptomsList.get(position);

        allergyViewHolder.tvAllergy.setText(allAllergieSymptom.getName());

        // Selected is tested before added, so a symptom that is both gets the half drawable and
        // lighter text, not the checked custom box.
        if (mSymptomsList.get(position).isSelected()) {
            allergyViewHolder.checkBox.setButtonDrawable(R.drawable.checkbox_green_half);
            allergyViewHolder.tvAllergy.setTextColor(mContext.getResources().getColor(R.color.grey_ababab));
        } else if(mSymptomsList.get(position).getAdded()){

            allergyViewHolder.checkBox.setButtonDrawable(R.drawable.custom_checkbox);
            allergyViewHolder.checkBox.setChecked(true);
            allergyViewHolder.tvAllergy.setTextColor(mContext.getResources().getColor(R.color.grey_d));
        }else {

            allergyViewHolder.checkBox.setButtonDrawable(R.drawable.custom_checkbox);
            allergyViewHolder.checkBox.setChecked(false);
            allergyViewHolder.tvAllergy.setTextColor(mContext.getResources().getColor(R.color.grey_d));
        }


        // A CheckBox flips its own checked state before this listener runs, so each branch sets
        // the state explicitly; position is the value captured at bind time.
        allergyViewHolder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!mSymptomsList.get(position).isSelected()) {

                    allergyViewHolder.checkBox.setButtonDrawable(R.drawable.custom_checkbox);
                    // The direction comes from the model's added flag, not from the box: an added
                    // symptom reports false on every click and any other reports true, until the
                    // caller changes the model and rebinds.
                    if(mSymptomsList.get(position).getAdded()) {
                        allergyViewHolder.checkBox.setChecked(false);
                        symptomsCallback.selectedAllergy(position, false);
                    }else {
                    allergyViewHolder.checkBox.setChecked(true);
                     symptomsCallback.selectedAllergy(position, true);
                    }
                } else {
                    // A selected row is forced back to unchecked with the half drawable and no
                    // callback, which undoes the box's own toggle.
                    allergyViewHolder.checkBox.setChecked(false);
                    allergyViewHolder.checkBox.setButtonDrawable(R.drawable.checkbox_green_half);
                }

            }
        });

        allergyViewHolder.linearTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (! mSymptomsList.get(position).isSelected()) {

                    // The row tap decides from the box's current checked state, so repeated taps
                    // alternate. Example: an added row bound as checked reports false on the first
                    // tap and true on the second.
                    if(allergyViewHolder.checkBox.isChecked()) {
                        allergyViewHolder.checkBox.setChecked(false);
                        symptomsCallback.selectedAllergy(position, false);
                    }else{
                        allergyViewHolder.checkBox.setChecked(true);
                        symptomsCallback.selectedAllergy(position, true);
                    }
                }

            }
        });

    }

    @Override
    public int getItemCount() {
        return mSymptomsList.size();
    }


    class SymptomsViewHolder extends RecyclerView.ViewHolder {

        TextViewPlus tvAllergy;
        CheckBox checkBox;
        LinearLayout linearTop;

        public SymptomsViewHolder(View itemView) {
            super(itemView);
            tvAllergy = itemView.findViewById(R.id.tv_allergy);
            checkBox = itemView.findViewById(R.id.chk);
            linearTop = itemView.findViewById(R.id.linearTop);
        }
    }

}
