/*
 * Shows a pregnancy profile for the member selected in the host UserProfileDetailsActivity: name,
 * age and icon, a "to be mother" row, personal tools, and actions to mark the pregnancy complete
 * or delete it. onCreate reads family id and name from the arguments. onViewCreated calls
 * initViews, which reloads the member from FamilyManager by the host's member id and fills the
 * header, the mother row and the tools list. Mark complete starts PregnancyWithThreeChildsActivity
 * with the edit-pregnancy request code, and onActivityResult reacts to that code. Delete asks for
 * confirmation, calls the delete endpoint through RestProcessor and finishes the host on success.
 */
package com.velnoren.limited.Controllers.ToolsControllers.UserTools.Profiles;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseFragment;
import com.velnoren.limited.Controllers.MainControllers.AddChild.ChildToolsActivatedActivity2;
import com.velnoren.limited.Controllers.MainControllers.CompletePregnancy.PregnancyWithThreeChildsActivity;
import com.velnoren.limited.Controllers.MainControllers.HandHold.HandHoldController;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.ManageFamily.FamilyManager;
import com.velnoren.limited.Model.ToolsModels.ManageFamily.FamilyMemberModel;
import com.velnoren.limited.Model.ToolsModels.ManageFamily.ToolModel;
import com.velnoren.limited.Network.ApiConfig;
import com.velnoren.limited.Network.RestProcessor;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.DialogUtils;
import com.velnoren.limited.utils.IConstants;
import com.velnoren.limited.utils.LogUtils;
import com.velnoren.limited.utils.NetworkUtils;
import com.velnoren.limited.utils.PreferenceUtils;
import com.velnoren.limited.utils.StringUtils;
import com.velnoren.limited.utils.Utils;
import com.velnoren.limited.views.TextViewPlus;

import java.util.List;

public class PregnancyProfileDetailsFragment extends BaseFragment {

    /**
     * Host set in onAttach; it supplies the member and family and handles menu, navigation and
     * finishing.
     */
    private UserProfileDetailsActivity mControllerActivity;

    /**
     * Pregnancy view
     */
    @BindView(R.id.view_group_tools)
    ViewGroup view_group_tools;

    /**
     * Row for the birth mother; its menu_link shows the mother's name or a "set" link, and it is
     * disabled for completed pregnancies.
     */
    @BindView(R.id.view_group_to_be_mother)
    ViewGroup view_group_to_be_mother;

    /**
     * Lists the member's personal tools; hidden with its group when there are none.
     */
    @BindView(R.id.rcv_tools)
    RecyclerView rcv_tools;


    /**
     * Opens the host's navigation drawer.
     */
    @BindView(R.id.all_tools)
    View mAllTools;



    /**
     * Starts the mark-complete flow; its group is hidden once the pregnancy is completed.
     */
    @BindView(R.id.btn_action_mark_complete)
    View btn_action_mark_complete;

    /**
     * Opens the delete confirmation for the member's pregnancy.
     */
    @BindView(R.id.iv_action_delete)
    View iv_action_delete;
    /**
     * Fragment variables
     */
    private String familyId;
    private String familyName;
    /**
     * First taken from the host, then replaced in initViews by the FamilyManager model for the
     * host's member id; the adapter and delete use it.
     */
    private FamilyMemberModel familyMemberModel;


    /**
     * Arguments are attached only for a non-null bundle; onHandleMarkComplete forwards them as
     * extras.
     */
    public static Fragment init(Bundle bundle) {
        Fragment f = new PregnancyProfileDetailsFragment();

        //Passing arguments
        if (bundle != null) {
            f.setArguments(bundle);
        }
        return f;
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_pregnancy_profile_details;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // Host activity must be a UserProfileDetailsActivity
        try {
            // A host of any other type fails here, and the rethrown exception names the context.
            mControllerActivity = (UserProfileDetailsActivity) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context + " must extend UserProfileDetailsActivity");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Get arguments
        if (getArguments() != null) {
            // Missing keys leave these fields null.
            familyId = getArguments().getString("EXTRA_FAMILY_ID");
            familyName = getArguments().getString("EXTRA_FAMILY_NAME");
        }

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        this.familyMemberModel = this.mControllerActivity.getFamilyMemberModel();
        initViews(view);

    }

    /**
     * Initializes all views of fragment
     *
     * @param view Fragment view
     */
    private void initViews(View view) {
        // Asks the host to show its menu; ParentViewFragment hides it with false.
        mControllerActivity.setMenuVisibility(true);

        // Replaces the model read in onViewCreated, so each rebuild (also after an edit result)
        // uses the current FamilyManager data for the host's member id.
        familyMemberModel = FamilyManager.INSTANCE.getMemberModel(mControllerActivity.getMemberId());

        TextView fullNameText = (TextView) view.findViewById(R.id.tv_name);
        fullNameText.setText(familyMemberModel.getFullName());

        TextView ageText = (TextView) view.findViewById(R.id.tv_age);
        ageText.setText(familyMemberModel.getAge());


        ImageView ivProfileImage = (ImageView) view.findViewById(R.id.iv_profile_image);

        Utils.loadProfileIconForMemberIntoView(ivProfileImage, this.familyMemberModel);

        ((TextViewPlus) view_group_to_be_mother.findViewById(R.id.menu_title)).setText(R.string.to_be_mother);

        // A status of "completed" in any letter case hides the mark-complete group and disables
        // the mother row at half opacity; any other status, null included, restores the row and
        // gives it a click action.
        if("completed".equalsIgnoreCase(this.familyMemberModel.getPregnacyStatus())){
            view.findViewById(R.id.vg_mark_complete_pregnancy).setVisibility(View.GONE);
            view_group_to_be_mother.setEnabled(false);
            view_group_to_be_mother.setAlpha(0.5f);
        }else{
            view_group_to_be_mother.setEnabled(true);
            view_group_to_be_mother.setAlpha(1f);
            view.findViewById(R.id.vg_mark_complete_pregnancy).setVisibility(View.VISIBLE);

            // The click passes the host's own member and family models, not the model reloaded
            // above.
            view_group_to_be_mother.setOnClickListener(view13 -> PregnancyProfileDetailsFragment.this.mControllerActivity.birthMotherAction(PregnancyProfileDetailsFragment.this.mControllerActivity,
                    PregnancyProfileDetailsFragment.this.mControllerActivity.getFamilyMemberModel(),
                    PregnancyProfileDetailsFragment.this.mControllerActivity.getFamilyModel()));
        }

        // Tools first, then the mother row's link text.
        populateToolsForUser(this.familyMemberModel);

        populateMotherDetails();

    }

    private void populateMotherDetails(){
        // Three outcomes: no mother id, or an id not found in the host's family, shows the "set"
        // link in link colour; a found mother shows her full name, or her email when the name is
        // empty, in black.
        if(this.familyMemberModel.getMother_id() == null) {
            // mother is not associated
            ((TextViewPlus) view_group_to_be_mother.findViewById(R.id.menu_link)).setText(R.string.action_set);
            ((TextViewPlus) view_group_to_be_mother.findViewById(R.id.menu_link)).setTextColor(this.getResources().getColor(R.color.text_links_color));
        }else{
            FamilyMemberModel familyMemberModel = (FamilyManager.INSTANCE.getFamilyMemberForFamily(this.mControllerActivity.getFamilyModel(), this.familyMemberModel.getMother_id()));
            if(familyMemberModel == null) {
                ((TextViewPlus) view_group_to_be_mother.findViewById(R.id.menu_link)).setText(R.string.action_set);
                ((TextViewPlus) view_group_to_be_mother.findViewById(R.id.menu_link)).setTextColor(this.getResources().getColor(R.color.text_links_color));
            }else{
                // Example: a mother with an empty full name shows her email address instead.
                String motherName  = familyMemberModel.getFullName();
                if(StringUtils.isEmpty(motherName)){
                    motherName = familyMemberModel.getEmail();
                }

                ((TextViewPlus) view_group_to_be_mother.findViewById(R.id.menu_link)).setText(motherName);

                ((TextViewPlus) view_group_to_be_mother.findViewById(R.id.menu_link)).setTextColor(this.getResources().getColor(R.color.black));

            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        // REQUEST_CODE_INTENT_EDIT_PREGNANCY is the request code used by onHandleMarkComplete; on success the returned intent is
        // retargeted to ChildToolsActivatedActivity2 and this screen is finished.
        if (requestCode == IConstants.REQUEST_CODE_INTENT_EDIT_PREGNANCY) {

            // On success the hand-hold basic setup flag is cleared and the returned intent is
            // reused to open ChildToolsActivatedActivity2.
            if (resultCode == Activity.RESULT_OK) {

                HandHoldController.runBasicSetup = false;
                data.setClass(getActivity(), ChildToolsActivatedActivity2.class);

                // When present, fname and EXTRA_MEMBER_ID are read from the returned extras and
                // put back on the intent as strings.
                Bundle mBundle = data.getExtras();
                if (mBundle != null) {

                    if (mBundle.containsKey("fname")) {
                        data.putExtra("fname", mBundle.getString("fname"));
                    }

                    if (mBundle.containsKey("EXTRA_MEMBER_ID")) {
                        data.putExtra("EXTRA_MEMBER_ID", mBundle.getString("EXTRA_MEMBER_ID"));
                    }

                }

                // Starts the next screen with a slide-in-from-right animation, then finishes this
                // screen.
                startActivity(data);
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                finishActivity();
            } else {


                // Any other result shows the returned "message" extra as an alert; null data or no
                // message shows nothing.
                String alertMessage = data != null ? data.getStringExtra("message") : null;

                if (alertMessage != null) {
                    Utils.makeAlert(getActivity(), alertMessage);
                }

            }

        } else {
            // Request code REQ_EDIT_MEMBER with RESULT_OK marks the family as updated on the host and
            // rebuilds the views from the current view.
            if(requestCode == UserProfileDetailsActivity.REQ_EDIT_MEMBER && resultCode == Activity.RESULT_OK){
                mControllerActivity.setFamilyUpdateRefreshed(true);
                initViews(requireView());
            }
        }

        // The base handler runs after either branch, for every request code.
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Initialize the tool list
     *
     * @param member FamilyMemberModel
     */
    private void populateToolsForUser(FamilyMemberModel member) {

        // The member's personal tools; an empty list hides the whole tools group and sets no
        // adapter.
        final List<ToolModel> models = member.getToolsForType("Personal", 5);
        if (models.size() > 0) {
            view_group_tools.setVisibility(View.VISIBLE);

            // True makes every row enabled and open its tool through the host; the GP-link check
            // applies only when false.
            final ToolsAdapter adapter = new ToolsAdapter(models, true);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            rcv_tools.setLayoutManager(layoutManager);
            rcv_tools.setAdapter(adapter);
        } else {
            view_group_tools.setVisibility(View.GONE);
        }

        // These listeners are set whether or not there are tools, and are set again on each
        // rebuild.
        this.mAllTools.setOnClickListener(v -> mControllerActivity.openNavDrawer());

        iv_action_delete.setOnClickListener(v -> onHandleActionDelete());
        btn_action_mark_complete.setOnClickListener(v -> onHandleMarkComplete());


    }

    private void onHandleMarkComplete(){
        Intent intent = new Intent(this.mControllerActivity, PregnancyWithThreeChildsActivity.class);
        // The fragment arguments are forwarded as extras; the intent is started from the host
        // activity with request code REQUEST_CODE_INTENT_EDIT_PREGNANCY.
        intent.putExtras(this.getArguments());
        mControllerActivity.startActivityForResult(intent, IConstants.REQUEST_CODE_INTENT_EDIT_PREGNANCY);
    }

    /**
     * Yes deletes using the pregnancy id read from the member at click time; No only closes the
     * dialog.
     */
    private void onHandleActionDelete(){
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this.mControllerActivity);
        alertDialog.setTitle(R.string.app_name)
                .setMessage(R.string.are_you_sure_pregnancy_delete_conf_message)
                .setPositiveButton(android.R.string.yes, (dialog, which) -> requestDeletePregnancy(familyMemberModel.getPregnancyId()))
                .setNegativeButton(android.R.string.no, null);

        AlertDialog alert = alertDialog.create();
        alert.show();

    }

    /**
     * Delete pregnancy
     * @param pregnancyId pregnancy id
     */
    private void requestDeletePregnancy(String pregnancyId) {
        // Without a network the user gets an alert and no progress dialog or request is started.
        if (!NetworkUtils.isNetworkAvailable()) {
            Utils.makeAlert(mControllerActivity, getString(R.string.network_error));
            return;
        }

        // The id is appended as is, e.g. pregnancy id "42" gives API_DELETE_PREGNANCY_ID
        // immediately followed by 42.
        String requestUrl = ApiConfig.API_DELETE_PREGNANCY_ID + pregnancyId;

        LogUtils.LOGD(TAG, "RequestUrl: " + requestUrl);

        // Shown before the request; each callback dismisses it as its first step.
        DialogUtils.showProgressDialog(mControllerActivity, getString(R.string.please_wait));

        RestProcessor.INSTANCE.doDelete(RestProcessor.BASIC_AUTH_HEADER, requestUrl, response -> {
            DialogUtils.dismissProgressDialog();
            LogUtils.LOGD(TAG, "ApiResponse : " + response);
            // A null body shows the generic API error.
            if (response != null) {
                final int status = response.optInt("status");
                // Only a body status of SUCCESS_CODE counts as success: the family data is reloaded, the
                // dashboard is marked for refresh and the host finishes with the server message
                // under "myData".
                if (status == IConstants.SUCCESS_CODE) {
                    FamilyManager.INSTANCE.requestUpdateFamiliesData();
                    PreferenceUtils.saveShouldRefreshDashboard(true);

                    Intent intent = new Intent();
                    intent.putExtra("myData", response.optString("message"));
                    mControllerActivity.finishUI(intent);
                } else {
                    // Any other body status shows the server's message and leaves the screen open.
                    final String message = response.optString("message");
                    Utils.makeAlert(mControllerActivity, message);
                }
            } else {
                Utils.makeAlert(mControllerActivity, getString(R.string.api_error));
            }
        }, error -> {
            // A request error is logged and shown as the generic API error.
            DialogUtils.dismissProgressDialog();
            LogUtils.LOGE(TAG, "VolleyError", error);
            Utils.makeAlert(mControllerActivity, getString(R.string.api_error));
        });

    }

    /**
     * Back is handed to the host activity.
     */
    @Override
    public void onBackPressed() {
        mControllerActivity.onBackPressed();
    }

    /**
     * Adapter for tools recycler view
     */
    private class ToolsAdapter extends RecyclerView.Adapter<ToolListItemHolder> {

        /**
         * Rows to show; the list passed in is kept as given.
         */
        private List<ToolModel> toolModels;
        /**
         * True enables every row with a click to open the tool; false makes rows depend on the
         * member's GP link.
         */
        private boolean personalTools;


        public ToolsAdapter(final List<ToolModel> models, boolean personalTools) {
            this.toolModels = models;
            this.personalTools = personalTools;

        }

        /**
         * Inflated with parent for layout params but not attached; the RecyclerView attaches it.
         */
        @Override
        public ToolListItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View toolItemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.tool_list_item, parent, false);

            return new ToolListItemHolder(toolItemView);
        }

        @Override
        public void onBindViewHolder(ToolListItemHolder holder, int position) {
            // Title and icon come from the tool; the icon is chosen by the tool identifier.
            ToolModel toolModel = toolModels.get(position);
            holder.menu_title.setText(toolModel.getTitle());
            holder.menu_icon.setImageResource(Utils.getDrawableForToolName(toolModel.getIdentifier()));


            if (personalTools) {
                holder.itemView.setEnabled(true);
                holder.menu_title.setAlpha(1);
                holder.menu_icon.setAlpha(1f);
                holder.iv_right_arrow.setImageResource(R.drawable.right_arrow);
                // The click opens the tool in the host by its identifier.
                holder.parentLayout.setOnClickListener(view -> mControllerActivity.openUserTools(toolModel.getIdentifier()));
            } else {
                // Non-personal rows are enabled only when the member is GP linked; unlinked rows
                // are dimmed to half opacity and show the yellow alert icon.
                holder.itemView.setEnabled(familyMemberModel.isGPLinked());
                if (familyMemberModel.isGPLinked()) {
                    holder.menu_title.setAlpha(1);
                    holder.menu_icon.setAlpha(1f);
                    holder.iv_right_arrow.setImageResource(R.drawable.right_arrow);
                } else {
                    holder.menu_title.setAlpha(.5f);
                    holder.menu_icon.setAlpha(.5f);
                    holder.iv_right_arrow.setImageResource(R.drawable.ic_yellow_alert_icon);
                }
            }
        }

        @Override
        public int getItemCount() {
            // One row per tool model.
            return toolModels.size();
        }
    }

    /**
     * Caches each row's child views once per inflated row so binding does not look them up again.
     */
    private static class ToolListItemHolder extends RecyclerView.ViewHolder {

        ConstraintLayout parentLayout;
        ImageView menu_icon;
        TextViewPlus menu_title;
        ImageView iv_right_arrow;

        public ToolListItemHolder(View itemView) {
            super(itemView);

            parentLayout = (ConstraintLayout) itemView.findViewById(R.id.parent_layout);
            menu_icon = (ImageView) itemView.findViewById(R.id.menu_icon);
            menu_title = (TextViewPlus) itemView.findViewById(R.id.menu_title);
            iv_right_arrow = (ImageView) itemView.findViewById(R.id.iv_right_arrow);

        }
    }
}
