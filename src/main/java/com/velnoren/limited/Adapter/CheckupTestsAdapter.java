/*
 * Shows checkup tests as rows with a title, an optional description and a checkbox. A row tap
 * reports the position and the new checked state to ICheckupTestSelectedCallback. A test already
 * added is shown checked, half transparent and disabled, with no tap handler. Other tests show as
 * checked when canSelectTest is true, and they toggle on tap. updateData swaps in a new list and
 * redraws every row.
 */
package com.velnoren.limited.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.velnoren.limited.Model.ToolsModels.CheckupPlanner.CheckupTestModel;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.StringUtils;
import com.velnoren.limited.views.TextViewPlus;

import java.util.List;

public class CheckupTestsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ICheckupTestSelectedCallback mCheckupTestSelectedCallback;
    private List<CheckupTestModel> mCheckupTestModelsList;
    private Context mContext;

    public CheckupTestsAdapter(Context context,
                               List<CheckupTestModel> checkupTestModelsList,
                               ICheckupTestSelectedCallback checkupTestSelectedCallback) {
        this.mContext = context;
        this.mCheckupTestModelsList = checkupTestModelsList;
        mCheckupTestSelectedCallback = checkupTestSelectedCallback;
    }

    /**
     * Keeps the given reference instead of a copy; a null list gives zero rows because
     * getItemCount checks for it.
     */
    public void updateData(List<CheckupTestModel> checkupTestModelList) {
        mCheckupTestModelsList = checkupTestModelList;
        notifyDataSetChanged();
    }

    public interface ICheckupTestSelectedCallback {
        void onCheckupTestSelected(int position, boolean isChecked);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.list_item_layout_checkup_test, parent,
                false);
        return new CheckupTestViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        CheckupTestViewHolder viewHolder = (CheckupTestViewHolder) holder;
        CheckupTestModel model = mCheckupTestModelsList.get(i);
        if (model == null) return;

        viewHolder.tvTitle.setText(model.getTitle());
        // An empty description hides the view with GONE, so no blank line is left under the title.
        if (StringUtils.isNotEmpty(model.getDescription())) {
            viewHolder.tvDesc.setText(model.getDescription());
            viewHolder.tvDesc.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tvDesc.setVisibility(View.GONE);
        }

        boolean isAdded = model.isAdded();
        boolean isChecked = model.canSelectTest();
        // The box is checked when either flag is set. Added true shows checked whatever
        // canSelectTest returns; added false with canSelectTest true shows checked but stays
        // tappable.
        viewHolder.checkBox.setChecked(isAdded || isChecked);
        viewHolder.checkBox.setAlpha(isAdded ? 0.5f : 1.0f);
        viewHolder.checkBox.setEnabled(!isAdded);

        // The click listener is cleared for added rows, so a recycled holder does not keep the one
        // from an earlier, non-added row.
        if (!isAdded) {
            // The tap flips the box from its current state, not from the model, and reports the
            // bind-time index i. Nothing here updates the model, so the caller must do so for the
            // state to survive a rebind.
            viewHolder.rootView.setOnClickListener(view -> {
                boolean checkedState = viewHolder.checkBox.isChecked();
                viewHolder.checkBox.setChecked(!checkedState);
                mCheckupTestSelectedCallback.onCheckupTestSelected(i, !checkedState);
            });
        } else {
            viewHolder.rootView.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        // The null check lets an adapter built or updated with a null list show nothing instead of
        // failing.
        return (mCheckupTestModelsList == null) ? 0 : mCheckupTestModelsList.size();
    }

    /**
     * Holder class for the checkup test item view in recyclerview
     */
    class CheckupTestViewHolder extends RecyclerView.ViewHolder {
        TextViewPlus tvDesc;
        TextViewPlus tvTitle;
        ViewGroup rootView;
        CheckBox checkBox;

        CheckupTestViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvDesc = itemView.findViewById(R.id.tv_desc);
            checkBox = itemView.findViewById(R.id.checkbox_test);
            rootView = itemView.findViewById(R.id.rootView);
        }
    }
}
