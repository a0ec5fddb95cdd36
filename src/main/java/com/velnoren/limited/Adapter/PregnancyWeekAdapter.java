/*
 * Binds a list of week labels into rows and tracks two indices: a fixed highlighted week given at
 * construction, and a current selection that starts at that week and moves with each row tap. Each
 * bind styles the row from those two indices. The info icon appears only on the selected row, and
 * the white label or due-date block appears only on the highlighted row. A row tap records the new
 * selection, reports it to the item listener and then rebinds every row. An info-icon tap reports
 * the current selection to the info listener.
 */
package com.velnoren.limited.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velnoren.limited.Controllers.ToolsControllers.UserTools.HomeScreen.InfoIconClickListener;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.IRecyclerViewOnItemClickListener;
import com.velnoren.limited.views.TextViewPlus;

import java.util.List;

public class PregnancyWeekAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<String> mWeekListAsString;
    private int mHighlightedIndex;
    private boolean isOverDue;
    public IRecyclerViewOnItemClickListener mListener;
    /**
     * Starts equal to the highlighted index and changes only when a row is tapped;
     * getSelectedWeekIndex exposes it.
     */
    private int mCurrentSelectedIndex;
    private Context mContext;
    private final InfoIconClickListener mInfoIconClickListener;

    public PregnancyWeekAdapter(Context context,List<String> weekListAsString, int highLightedIndex,boolean isOverDue,IRecyclerViewOnItemClickListener listener,InfoIconClickListener infoIconClickListener) {
        this.mWeekListAsString = weekListAsString;
        mContext = context;
        mHighlightedIndex = highLightedIndex;
        this.isOverDue = isOverDue;
        this.mListener = listener;
        this.mInfoIconClickListener = infoIconClickListener;
        // Selection starts on the highlighted week, so that row also shows the info icon on first
        // bind.
        this.mCurrentSelectedIndex = highLightedIndex;

    }
    public void setOnItemClickListener(IRecyclerViewOnItemClickListener listener) {
        this.mListener = listener;
    }

    public int getSelectedWeekIndex(){
        return mCurrentSelectedIndex;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v;
        v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_pregnancy_week, parent, false);
            return new WeekViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        WeekViewHolder weekViewHolder = (WeekViewHolder) holder;
        // Every visual state is set on both branches because holders are recycled and would
        // otherwise keep a previous row's state.
        weekViewHolder.itemView.setSelected(mCurrentSelectedIndex==position);
        weekViewHolder.layout_info_icon.setVisibility(mCurrentSelectedIndex==position?View.VISIBLE:View.GONE);
        // The extra top separator replaces the normal one only when the user has moved the
        // selection off the highlighted week. If the selection sits on the highlighted row, both
        // conditions hold the normal separator.
        weekViewHolder.extra_top_separator.setVisibility((mCurrentSelectedIndex == position) && (position != mHighlightedIndex) ? View.VISIBLE : View.GONE);
        weekViewHolder.top_separator.setVisibility((mCurrentSelectedIndex == position) && (position != mHighlightedIndex) ? View.GONE : View.VISIBLE);
        // Listeners are reassigned on every bind, replacing those left by the row this recycled
        // holder showed before.
        weekViewHolder.itemView.setOnClickListener(view -> {
            // The position is read at click time, not captured from the bind, so the tap reports
            // where the row currently is; NO_POSITION appears while the holder is being removed or
            // the data is changing.
            int clickedPosition = weekViewHolder.getAdapterPosition();
            if (clickedPosition == RecyclerView.NO_POSITION) {
                return;
            }
            mCurrentSelectedIndex = clickedPosition;
            if (mListener != null) {
                mListener.onItemClick(view, clickedPosition);
            }
            // Rebinding all rows clears the selected state, info icon and separators from the
            // previously selected row.
            notifyDataSetChanged();
        });
        weekViewHolder.layout_info_icon.setOnClickListener(view -> {
            if (mInfoIconClickListener != null){
                // Reports the stored selection rather than this row's position; the icon is
                // visible only on the selected row, so the two match.
                mInfoIconClickListener.onInfoClick(mCurrentSelectedIndex);
            }
        });
            if (position == mHighlightedIndex) {
                // An overdue pregnancy swaps the highlighted week's label for the due-date block,
                // and the label text is then not set.
                if (isOverDue == false) {
                    weekViewHolder.weekTextGrey.setVisibility(View.GONE);
                    weekViewHolder.weekLinearLayout.setVisibility(View.VISIBLE);
                    weekViewHolder.weekTextWhite.setText(mWeekListAsString.get(position));
                    weekViewHolder.weekDueDate.setVisibility(View.GONE);
                    weekViewHolder.rlParentWeek.setVisibility(View.VISIBLE);
                } else {
                    weekViewHolder.weekTextGrey.setVisibility(View.GONE);
                    weekViewHolder.weekLinearLayout.setVisibility(View.GONE);
                    weekViewHolder.weekDueDate.setVisibility(View.VISIBLE);
                    weekViewHolder.rlParentWeek.setVisibility(View.VISIBLE);
                }
            } else {
                weekViewHolder.weekTextGrey.setVisibility(View.VISIBLE);
                weekViewHolder.weekLinearLayout.setVisibility(View.GONE);
                weekViewHolder.weekDueDate.setVisibility(View.GONE);
                weekViewHolder.weekTextGrey.setText(mWeekListAsString.get(position));
                // Only the highlighted row keeps this parent group visible.
                weekViewHolder.rlParentWeek.setVisibility(View.GONE);
            }
            // The outer separators are hidden at the list ends. With 40 weeks, position 0 hides
            // its start separator and position 39 hides its end separator.
            weekViewHolder.startSeparator.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
            weekViewHolder.endSeparator.setVisibility(position == mWeekListAsString.size() - 1 ? View.GONE : View.VISIBLE);

    }
    @Override
    public int getItemCount() {
        return mWeekListAsString.size();
    }

    private class WeekViewHolder extends RecyclerView.ViewHolder {
        TextView weekTextGrey;
        RelativeLayout weekLinearLayout;
        TextViewPlus weekTextWhite;
        View startSeparator;
        View endSeparator;
        View top_separator, extra_top_separator;
        RelativeLayout weekDueDate;
        ViewGroup rlParentWeek;
        ViewGroup layout_info_icon;

        public WeekViewHolder(View v) {
            super(v);
            weekTextGrey = v.findViewById(R.id.tv_week_grey);
            weekLinearLayout = v.findViewById(R.id.ll_week);
            weekTextWhite = v.findViewById(R.id.tv_week);
            startSeparator = v.findViewById(R.id.start_separator);
            endSeparator = v.findViewById(R.id.end_separator);
            top_separator = v.findViewById(R.id.top_separator);
            extra_top_separator = v.findViewById(R.id.extra_top_separator);
            weekDueDate = v.findViewById(R.id.ll_week_due);
            rlParentWeek = v.findViewById(R.id.rl_week);
            layout_info_icon = v.findViewById(R.id.layout_info_icon);
        }
    }
}
