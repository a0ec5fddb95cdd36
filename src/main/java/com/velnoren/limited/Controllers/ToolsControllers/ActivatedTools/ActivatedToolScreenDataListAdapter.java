/*
 * RecyclerView adapter for a tool screen's data rows, each showing a checked or unchecked icon, a
 * title and a subtitle. A collapsed mode, switched by toggleShowMore, limits the rows to the first
 * four; the adapter starts expanded. The list comes from the constructor by reference, so it must
 * be non-null, and edits the caller makes to it appear after the next notify.
 */
package com.velnoren.limited.Controllers.ToolsControllers.ActivatedTools;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velnoren.limited.R;
import com.velnoren.limited.utils.StringUtils;
import com.velnoren.limited.views.TextViewPlus;

import java.util.List;

public class ActivatedToolScreenDataListAdapter extends RecyclerView.Adapter<ActivatedToolScreenDataListAdapter.DataListItemViewHolder> {


    /**
     * True shows every item; false caps the count at four.
     */
    private boolean isShowingMore = true;
    private List<DataListModel> mActivatedToolScreenDataListItems;

    ActivatedToolScreenDataListAdapter(List<DataListModel> dataListItems){
        mActivatedToolScreenDataListItems = dataListItems;
    }

    /**
     * Flips the mode, then rebinds all rows so the count from getItemCount takes effect.
     */
    void toggleShowMore(){
        isShowingMore = !isShowingMore;
        notifyDataSetChanged();
    }

    boolean isShowingMore(){
        return isShowingMore;
    }

    @NonNull
    @Override
    public DataListItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View rootView = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.activated_tool_screen_data_list_item, parent, false);

        return new DataListItemViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(@NonNull DataListItemViewHolder holder, int position) {
        DataListModel activatedToolScreenDataListItem = mActivatedToolScreenDataListItems.get(position);

        // The icon is set in both branches because holders are recycled.
        if (activatedToolScreenDataListItem.isAdded()) {
            holder.checkedStatusIndicator.setImageResource(R.drawable.checkbox);
        } else {
            holder.checkedStatusIndicator.setImageResource(R.drawable.unchecked_icon);
        }

        // An empty title or subtitle hides its view rather than leaving a blank line. Visibility
        // is set in each branch because rows are reused.
        if(StringUtils.isNotEmpty(activatedToolScreenDataListItem.getTitle())) {
            holder.tv_title.setVisibility(View.VISIBLE);
            holder.tv_title.setText(activatedToolScreenDataListItem.getTitle());
        }else{
            holder.tv_title.setVisibility(View.GONE);
        }

        if(StringUtils.isNotEmpty(activatedToolScreenDataListItem.getSubtitle())){
            holder.tv_subTitle.setVisibility(View.VISIBLE);
            holder.tv_subTitle.setText(activatedToolScreenDataListItem.getSubtitle());
        }else{
            holder.tv_subTitle.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        if(!isShowingMore){
            // Collapsed count is min(size, 4). Example: 7 items show 4, and 3 items show 3.
            return mActivatedToolScreenDataListItems.size()>4?4:mActivatedToolScreenDataListItems.size();
        }else {
            return mActivatedToolScreenDataListItems.size();
        }
    }

    class DataListItemViewHolder extends RecyclerView.ViewHolder {

        TextViewPlus tv_title;
        TextViewPlus tv_subTitle;
        ImageView checkedStatusIndicator;

        DataListItemViewHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_subTitle = itemView.findViewById(R.id.tv_subTitle);
            checkedStatusIndicator = itemView.findViewById(R.id.cb_checkedStatusIndicator);

        }
    }
}
