/*
 * RecyclerView adapter over a caller's list of PredefineSetupModel entries, holding a context and
 * view-type codes for title, family and timeline rows.
 */
package com.velnoren.limited.Adapter.ManageAdapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.velnoren.limited.Controllers.ToolsControllers.CommonTools.TimeLine.PredefinedTimelineActivity;

import java.util.ArrayList;

public class AssociateCumulativeTimelineAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Distinct codes 11, 12 and 13, one per row kind; they are instance fields, not static, so
     * reading them needs an adapter instance.
     */
    public final int TITLE_VIEW = 11;
    public final int FAMILY_VIEW = 12;
    public final int TIMELINE_VIEW = 13;

    final Context mContext;

    ArrayList<PredefinedTimelineActivity.PredefineSetupModel> mTimelineLists;

    /**
     * Keeps the caller's list reference itself, so later changes the caller makes to that list
     * show up here.
     */
    public AssociateCumulativeTimelineAdapter(Context context, ArrayList<PredefinedTimelineActivity.PredefineSetupModel> timelineModelArrayList) {
        mContext = context;
        mTimelineLists = timelineModelArrayList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return 0;
    }
}
