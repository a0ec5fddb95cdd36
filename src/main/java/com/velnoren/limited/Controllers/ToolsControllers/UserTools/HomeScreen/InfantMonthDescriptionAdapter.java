/*
 * Lays out a row of month numbers in a RecyclerView, one cell per month. One cell is highlighted,
 * fixed at construction, and one cell is selected, which moves when tapped. Binding draws the
 * highlighted cell as a plain number and every other cell as a plural month phrase, and gives the
 * selected cell an info icon and changed separators. A tap stores the new selection, reports the
 * tapped month value to the item listener and rebinds all cells; the info icon reports the
 * selected position instead.
 */
package com.velnoren.limited.Controllers.ToolsControllers.UserTools.HomeScreen;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velnoren.limited.R;
import com.velnoren.limited.utils.IRecyclerViewOnItemClickListener;
import com.velnoren.limited.views.TextViewPlus;

import java.util.ArrayList;

public class InfantMonthDescriptionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private ArrayList<Integer> mMonthsList;
    /**
     * Both are positions in mMonthsList: the highlighted one never changes, while the selected one
     * starts equal to it and follows taps.
     */
    private int mHighlightedIndex, mCurrentSelectedIndex;
    private IRecyclerViewOnItemClickListener mListener;
    /**
     * May be null, in which case taps on the info icon are ignored.
     */
    private final InfoIconClickListener mInfoClickListener;

    public InfantMonthDescriptionAdapter(Context context, ArrayList<Integer> monthsList, int highlightedIndex,
                                         IRecyclerViewOnItemClickListener listener, InfoIconClickListener infoClickListener) {
        this.mMonthsList = monthsList;
        this.mContext = context;
        this.mHighlightedIndex = highlightedIndex;
        this.mListener = listener;
        this.mInfoClickListener = infoClickListener;
        this.mCurrentSelectedIndex = highlightedIndex;
    }

    public void setOnItemClickListener(IRecyclerViewOnItemClickListener listener) {
        this.mListener = listener;
    }

    /**
     * Returns a position in the list, not the month value stored there.
     */
    public int getSelectedMonthIndex() {
        return mCurrentSelectedIndex;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_infant_month_description, parent, false);
        return new MonthViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MonthViewHolder monthViewHolder = (MonthViewHolder) holder;
        // All selection visuals come from mCurrentSelectedIndex, so the full rebind after a tap is
        // what moves them from the old cell to the new one.
        monthViewHolder.itemView.setSelected(mCurrentSelectedIndex == position);
        monthViewHolder.layout_info_icon.setVisibility(mCurrentSelectedIndex == position ? View.VISIBLE : View.GONE);
        // The selected cell swaps its normal top separator for the extra one unless it is also the
        // highlighted cell, which keeps the normal one. For example, with highlighted 3 and
        // selected 5, only cell 5 shows the extra separator.
        monthViewHolder.extra_top_separator.setVisibility(mCurrentSelectedIndex == position && position != mHighlightedIndex ? View.VISIBLE : View.GONE);
        monthViewHolder.top_separator.setVisibility(mCurrentSelectedIndex == position && position != mHighlightedIndex ? View.GONE : View.VISIBLE);
        monthViewHolder.itemView.setOnClickListener(v -> {
            // Updates the selection before notifying the listener, so getSelectedMonthIndex
            // already returns the new index inside the callback. A tap during a layout pass has
            // no position (NO_POSITION) and is ignored.
            if (monthViewHolder.getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            mCurrentSelectedIndex = monthViewHolder.getAdapterPosition();
            if (mListener != null) {
                // Passes the month value, not the position: with months [3, 4, 5], a tap on
                // position 2 delivers 5, while getSelectedMonthIndex returns 2.
                mListener.onItemClick(v, mMonthsList.get(monthViewHolder.getAdapterPosition()));
            }
            notifyDataSetChanged();
        });
        monthViewHolder.layout_info_icon.setOnClickListener(v -> {
            if(mInfoClickListener != null) {
                // The icon is shown only on the selected cell, so the position sent here is that
                // cell's own position.
                mInfoClickListener.onInfoClick(mCurrentSelectedIndex);
            }
        });
        if (position == mHighlightedIndex) {
            monthViewHolder.weekTextGrey.setVisibility(View.GONE);
            monthViewHolder.rlParentWeek.setVisibility(View.VISIBLE);
            monthViewHolder.tv_age_value.setText(String.valueOf(mMonthsList.get(position)));
            monthViewHolder.weekLinearLayout.setVisibility(View.VISIBLE);
        } else {
            monthViewHolder.rlParentWeek.setVisibility(View.GONE);
            monthViewHolder.weekTextGrey.setVisibility(View.VISIBLE);
            // The month value serves both as the plural quantity that picks the string form and as
            // the format argument that fills in the number.
            monthViewHolder.weekTextGrey.setText(mContext.getResources().getQuantityString(R.plurals.number_months, mMonthsList.get(position), mMonthsList.get(position)));
            monthViewHolder.weekLinearLayout.setVisibility(View.GONE);
        }

        // The first cell has no start separator and the last has no end separator; with five
        // months, cell 0 hides the start one and cell 4 the end one.
        if (position == 0) {
            monthViewHolder.startSeparator.setVisibility(View.GONE);
        } else {
            monthViewHolder.startSeparator.setVisibility(View.VISIBLE);
        }

        if (position == mMonthsList.size() - 1) {
            monthViewHolder.endSeparator.setVisibility(View.GONE);
        } else {
            monthViewHolder.endSeparator.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return mMonthsList.size();
    }

    private class MonthViewHolder extends RecyclerView.ViewHolder {

        TextView weekTextGrey;
        RelativeLayout weekLinearLayout;
        TextViewPlus tv_age_value;
        View startSeparator, endSeparator;
        View extra_top_separator, top_separator;
        ViewGroup rlParentWeek, layout_info_icon;

        public MonthViewHolder(View itemView) {
            super(itemView);
            weekTextGrey = itemView.findViewById(R.id.tv_week_grey);
            weekLinearLayout = itemView.findViewById(R.id.ll_week);
            startSeparator = itemView.findViewById(R.id.start_separator);
            endSeparator = itemView.findViewById(R.id.end_separator);
            extra_top_separator = itemView.findViewById(R.id.extra_top_separator);
            top_separator = itemView.findViewById(R.id.top_separator);
            tv_age_value = itemView.findViewById(R.id.tv_age_value);
            rlParentWeek = itemView.findViewById(R.id.rl_week);
            layout_info_icon = itemView.findViewById(R.id.layout_info_icon);
        }
    }

}
