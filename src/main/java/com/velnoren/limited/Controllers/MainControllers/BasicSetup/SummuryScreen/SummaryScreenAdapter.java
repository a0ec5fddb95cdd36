/*
 * Renders the activity's JoinSetup rows in a vertical list as two kinds of row chosen by each
 * row's type. A family header shows the name, a member strip and a status; a progress row shows a
 * check or cross icon, a title and a description. The adapter keeps the list it is given, not a
 * copy, so it reads the rows the activity built. Progress rows set their dividers, connector line
 * and padding from their position and the next row's type, so they depend on the activity's order:
 * each header followed by its own progress rows.
 */
package com.velnoren.limited.Controllers.MainControllers.BasicSetup.SummuryScreen;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velnoren.limited.Controllers.MainControllers.Welcome.FamilyMemberHorizontalListAdapter;
import com.velnoren.limited.Model.GeneralModels.BasicSetup.WelcomeToFamily.Progress;
import com.velnoren.limited.Model.ToolsModels.ManageFamily.FamilyModel;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.StringUtils;
import com.velnoren.limited.utils.Utils;
import com.velnoren.limited.views.TextViewPlus;

import java.util.ArrayList;

public class SummaryScreenAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These values must match the type values written by the activity's createListForAdapter.
     */
    private final int WELCOME_SETUP = 11;
    private final int PROGRESS_SETUP = 12;

    final Context mContext;
    final ArrayList<SummaryScreenActivity.JoinSetup> mJoinSetupArrayList;

    public SummaryScreenAdapter(Context context, ArrayList<SummaryScreenActivity.JoinSetup> joinSetupArrayList) {
        mContext = context;
        mJoinSetupArrayList = joinSetupArrayList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any other type returns null here, so rows must use only these two types.
        switch (viewType) {
            case WELCOME_SETUP:
                return createSetupViewHolder(parent);
            case PROGRESS_SETUP:
                return createToolViewHolder(parent);
            default:
                return null;
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder's class was chosen from this same type, so the casts below always match.
        int type = getItemViewType(position);
        switch (type) {
            case WELCOME_SETUP:
                bindSetupController((WelcomeSetupview) holder, position);
                break;

            case PROGRESS_SETUP:
                bindToolViewHolder((ProgressViewHolder) holder, position);
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        return mJoinSetupArrayList.get(position).type;
    }

    @Override
    public int getItemCount() {
        if (mJoinSetupArrayList != null)
            return mJoinSetupArrayList.size();
        else return 0;
    }

    private WelcomeSetupview createSetupViewHolder(ViewGroup parent) {
        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        View view = layoutInflater.inflate(R.layout.adapter_join_setup_controller, parent, false);
        return new WelcomeSetupview(view);
    }


    private ProgressViewHolder createToolViewHolder(ViewGroup parent) {
        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        View view = layoutInflater.inflate(R.layout.adapter_join_setup_tool, parent, false);
        return new ProgressViewHolder(view);
    }

    /**
     * Styles one progress row. Holders are reused, so the bottom padding is first reset to the
     * layout's own value, because other branches set it to 18dp.
     */
    private void bindToolViewHolder(ProgressViewHolder holder, int position) {
        Progress progress = (Progress) mJoinSetupArrayList.get(position).response;
        if (progress != null) {
            holder.subTitle.setPadding(0, 0, 0, holder.subTitlePaddingBottom);
            // In short lists of up to 4 rows, such as one header with three progress rows,
            // position 1 (the first progress row) gets a bottom divider and 18dp padding; every
            // other row hides spaceView.
            if (mJoinSetupArrayList.size() <= 4) {
                if (position == 1) {
                    holder.bottomDevider.setVisibility(View.VISIBLE);
                    holder.subTitle.setPadding(0, 0, 0, Utils.dpToPx(18));
                } else {
                    holder.spaceView.setVisibility(View.GONE);
                }
            } else {
                holder.spaceView.setVisibility(View.GONE);
            }
            // Only the substring PinkBook is tinted with the accent colour; the rest of the title
            // keeps its normal colour.
            if (progress.getTitle().contains("PinkBook")) {
                holder.title.setText(StringUtils.makeSectionOfTextColored(progress.getTitle(), mContext.getResources().getColor(R.color.accent), "PinkBook"));
            } else {
                holder.title.setText(progress.getTitle());
            }
            holder.subTitle.setText(progress.getDescription());
            // Completed rows always show the description and drop the divider.
            if (progress.getCompleted()) {
                holder.flagImage.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_checked_progress));
                holder.subTitle.setVisibility(View.VISIBLE);
                holder.title.setIncludeFontPadding(true);
                holder.bottomDevider.setVisibility(View.GONE);
            } else {
                holder.flagImage.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_crossed_progress));
                // INVISIBLE rather than GONE keeps the subtitle's space in the row.
                if (StringUtils.isEmpty(progress.getDescription())) {
                    holder.title.setIncludeFontPadding(false);
                    holder.subTitle.setIncludeFontPadding(false);
                    holder.subTitle.setVisibility(View.INVISIBLE);
                } else if (mJoinSetupArrayList.size() - 1 != position) {
                    holder.title.setIncludeFontPadding(false);
                    holder.subTitle.setVisibility(View.VISIBLE);
                    holder.bottomDevider.setVisibility(View.VISIBLE);
                } else holder.subTitle.setVisibility(View.VISIBLE);

            }
            // The last row closes the list: no divider, no line and 18dp bottom padding.
            if (mJoinSetupArrayList.size() - 1 == position) {
                holder.line.setVisibility(View.GONE);
                holder.bottomDevider.setVisibility(View.GONE);
                holder.subTitle.setPadding(0, 0, 0, Utils.dpToPx(18));
                holder.line.setVisibility(View.GONE);
            }
            // The connector line joins consecutive progress rows only. For rows 11, 12, 12, 11, 12
            // it shows at position 1, and hides at 2 (the next row is a header) and at 4 (the last
            // row). The size check keeps position + 1 in range.
            if (mJoinSetupArrayList.size() - 1 != position && mJoinSetupArrayList.get(position + 1).type == PROGRESS_SETUP) {
                holder.line.setVisibility(View.VISIBLE);
            } else holder.line.setVisibility(View.GONE);
        }
    }

    /**
     * Headers with no id, such as the anonymous rows made for screens without a family, hide the
     * whole family block and show at most the instruction title.
     */
    private void bindSetupController(WelcomeSetupview holder, int position) {

        FamilyModel familyModel = (FamilyModel) mJoinSetupArrayList.get(position).response;
        if (familyModel != null && familyModel.getId() != null) {
            String familyName = familyModel.getName();
            holder.familyName.setText(StringUtils.isNotEmpty(familyName) ? familyName : "");
            LinearLayoutManager horizontalLayout = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
            holder.horizontalRecylerView.setLayoutManager(horizontalLayout);
            // A new horizontal adapter for the family's members is created on every bind.
            holder.horizontalRecylerView.setAdapter(new FamilyMemberHorizontalListAdapter(mContext, familyModel.getFamilyMember()));
            holder.familiystatus.setText(Utils.getFamilyStatus(familyModel));
            holder.parentLinearLayout.setVisibility(View.VISIBLE);
        } else {
            holder.parentLinearLayout.setVisibility(View.GONE);
        }
        // Only the header at the top of the list shows the instruction title; it is set both ways
        // because holders are reused.
        if (position == 0) {
            holder.instructionTitle.setVisibility(View.VISIBLE);
        } else {
            holder.instructionTitle.setVisibility(View.GONE);
        }
    }


    class ProgressViewHolder extends RecyclerView.ViewHolder {
        final TextViewPlus title, subTitle;
        final ImageView flagImage;
        final View line;
        final View spaceView;
        final LinearLayout parentLL;
        final View bottomDevider;
        final int subTitlePaddingBottom;

        public ProgressViewHolder(View view) {
            super(view);
            title = (TextViewPlus) view.findViewById(R.id.adapter_tool_title);
            subTitle = (TextViewPlus) view.findViewById(R.id.adapter_tool_subtitle);
            // Read before any binding changes it, so bindToolViewHolder can restore the layout's
            // original bottom padding on a reused holder.
            subTitlePaddingBottom = subTitle.getPaddingBottom();
            flagImage = (ImageView) view.findViewById(R.id.adapter_tool_flag);
            line = view.findViewById(R.id.adapter_tool_line);
            parentLL = (LinearLayout) view.findViewById(R.id.adapter_tool_titl_ll);
            spaceView = view.findViewById(R.id.spaceView);
            bottomDevider = view.findViewById(R.id.bottom_devider);
        }
    }

    class WelcomeSetupview extends RecyclerView.ViewHolder {
        final TextViewPlus instructionTitle;
        final TextViewPlus familyName;
        final TextViewPlus familiystatus;
        final RecyclerView horizontalRecylerView;
        final LinearLayout parentLinearLayout;

        public WelcomeSetupview(View itemView) {
            super(itemView);
            instructionTitle = itemView.findViewById(R.id.adapter_join_setup_tv_instruction_title);
            familyName = itemView.findViewById(R.id.adapter_join_setup_tv_family_name);
            horizontalRecylerView = itemView.findViewById(R.id.adapter_join_setup_hlv_list);
            familiystatus = itemView.findViewById(R.id.adapter_join_setup_tv_family_status);
            parentLinearLayout = (LinearLayout) itemView.findViewById(R.id.adapter_join_setup_tv_family_parent_ll);
        }
    }
}
