/*
 * Renders a welcome flow as a RecyclerView with two kinds of row taken from
 * WelcomeToFamilyActivity.JoinSetup entries: a family summary row and progress-step rows. Each
 * entry's type field picks the view type, and onCreateViewHolder inflates the matching layout.
 * onBindViewHolder then casts the entry's response object to FamilyModel or Progress according to
 * that type. The summary row hosts a nested horizontal list of family members, and each progress
 * row except the last draws a connecting line.
 */
package com.velnoren.limited.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velnoren.limited.Controllers.MainControllers.Welcome.FamilyMemberHorizontalListAdapter;
import com.velnoren.limited.Controllers.MainControllers.Welcome.WelcomeToFamilyActivity;
import com.velnoren.limited.Model.GeneralModels.BasicSetup.WelcomeToFamily.Progress;
import com.velnoren.limited.Model.ToolsModels.ManageFamily.FamilyModel;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.StringUtils;
import com.velnoren.limited.utils.Utils;
import com.velnoren.limited.views.TextViewPlus;

import java.util.ArrayList;

public class JoinInvitaionIntroAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    final Context mContext;

    final ArrayList<WelcomeToFamilyActivity.JoinSetup> mJoinSetupArrayList;
    /**
     * These values must match the type field stored in each JoinSetup entry, since getItemViewType
     * returns that field unchanged.
     */
    private final int WELCOME_SETUP = 11;
    private final int PROGRESS_SETUP = 12;

    public JoinInvitaionIntroAdapter(Context context, ArrayList<WelcomeToFamilyActivity.JoinSetup> joinSetupArrayList) {
        this.mContext = context;
        this.mJoinSetupArrayList = joinSetupArrayList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // Only the two known types produce a holder; any other type leaves viewHolder null.
        switch (viewType) {
            case WELCOME_SETUP:
                viewHolder = createSetupViewHolder(parent);
                break;
            case PROGRESS_SETUP:
                viewHolder = createToolViewHolder(parent);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case WELCOME_SETUP:
                bindSetupController((JoinSetupViewHolder) holder, position);
                break;
            case PROGRESS_SETUP:
                bindToolViewHolder((JoinSetupToolViewHolder) holder, position);
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        WelcomeToFamilyActivity.JoinSetup joinSetup = mJoinSetupArrayList.get(position);
        return joinSetup.type;
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        if (mJoinSetupArrayList != null)
            return mJoinSetupArrayList.size();
        else return 0;
    }

    private JoinSetupViewHolder createSetupViewHolder(ViewGroup parent) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_join_setup_controller, parent, false);
        return new JoinSetupViewHolder(view);
    }

    private JoinSetupToolViewHolder createToolViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_join_setup_tool, parent, false);
        return new JoinSetupToolViewHolder(view);
    }

    private void bindToolViewHolder(JoinSetupToolViewHolder holder, int position) {

        WelcomeToFamilyActivity.JoinSetup joinSetup = mJoinSetupArrayList.get(position);
        // The cast assumes entries of type PROGRESS_SETUP carry a Progress response; when it is
        // null nothing in the row is changed.
        Progress progress = (Progress) joinSetup.response;
        if (progress != null) {
            // Titles containing the marker word have just that word recoloured in the accent
            // colour through StringUtils.makeSectionOfTextColored; other titles are set as plain
            // text.
            if (progress.getTitle().contains("PinkBook")) {
                holder.title.setText(StringUtils.makeSectionOfTextColored(progress.getTitle(), mContext.getResources().getColor(R.color.accent), "PinkBook"));
            } else {
                holder.title.setText(progress.getTitle());
            }

            holder.subTitle.setText(progress.getDescription());

            // getCompleted picks the checked icon for finished steps and the crossed icon
            // otherwise.
            if (progress.getCompleted()) {
                holder.flagImage.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_checked_progress));
            } else {
                holder.flagImage.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_crossed_progress));
            }
            // The connector line is hidden only on the final entry of the whole list, such as
            // position 4 of 5, so the step chain ends there.
            if (mJoinSetupArrayList.size() - 1 == position) {
                holder.line.setVisibility(View.GONE);
            } else {
                holder.line.setVisibility(View.VISIBLE);
            }
        }
    }

    private void bindSetupController(JoinSetupViewHolder holder, int position) {

        WelcomeToFamilyActivity.JoinSetup joinSetup = mJoinSetupArrayList.get(position);
        FamilyModel mJoinFamilyModel = (FamilyModel) joinSetup.response;
        if (mJoinFamilyModel != null) {
            // A missing family name is shown as an empty string instead of being passed on as
            // null.
            String name = mJoinFamilyModel.getName() == null ? "" : mJoinFamilyModel.getName();

            holder.familyName.setText(name);

            // Each bind installs a new horizontal LinearLayoutManager and a new
            // FamilyMemberHorizontalListAdapter on the nested list. A recycled holder therefore
            // shows the members of the family now bound, not the previous one.
            LinearLayoutManager horizontalLayoutManagaer = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
            holder.horizontalRecylerView.setLayoutManager(horizontalLayoutManagaer);

            holder.horizontalRecylerView.setAdapter(new FamilyMemberHorizontalListAdapter(mContext,mJoinFamilyModel.getFamilyMember()));

            holder.familiystatus.setText(Utils.getFamilyStatus(mJoinFamilyModel));
        }
        // Only the first row shows the instruction sentence, which embeds the family name. Later
        // rows hide it so recycled holders do not carry it over.
        if (position == 0) {
            holder.instructionTitle.setVisibility(View.VISIBLE);
            holder.instructionTitle.setText("Great! You are now part of the " + mJoinFamilyModel.getName() + ". For days and years to come, I shall assist you.");
        } else
            holder.instructionTitle.setVisibility(View.GONE);
    }

    /**
     * Holder for a family summary row: instruction text, family name, status text from
     * Utils.getFamilyStatus and the nested member list.
     */
    class JoinSetupViewHolder extends RecyclerView.ViewHolder {

        final TextViewPlus instructionTitle;
        final TextViewPlus familyName;
        final TextViewPlus familiystatus;
        final RecyclerView horizontalRecylerView;

        public JoinSetupViewHolder(View view) {
            super(view);
            instructionTitle = view.findViewById(R.id.adapter_join_setup_tv_instruction_title);
            familyName = view.findViewById(R.id.adapter_join_setup_tv_family_name);
            familiystatus = view.findViewById(R.id.adapter_join_setup_tv_family_status);
            horizontalRecylerView = view.findViewById(R.id.adapter_join_setup_hlv_list);
        }
    }

    /**
     * Holder for a progress-step row: title, description, completion icon and the connector line
     * toggled by position.
     */
    class JoinSetupToolViewHolder extends RecyclerView.ViewHolder {

        final TextViewPlus title;
        final TextViewPlus subTitle;
        final ImageView flagImage;
        final View line;

        public JoinSetupToolViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.adapter_tool_title);
            subTitle = view.findViewById(R.id.adapter_tool_subtitle);
            flagImage = view.findViewById(R.id.adapter_tool_flag);
            line = view.findViewById(R.id.adapter_tool_line);
        }
    }
}
