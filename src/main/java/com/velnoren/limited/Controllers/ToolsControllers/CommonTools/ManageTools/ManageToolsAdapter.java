/*
 * Lists the tools of one family member in a RecyclerView, with a header row holding the member
 * picker, one row per tool and a footer row that opens an email compose screen. The owning
 * fragment passes the member id and tool list in, and each tool row's buttons (open, preview,
 * activate, deactivate, upgrade) are chosen from the tool's launch status and activation flag.
 * Activate and deactivate requests go through FamilyMemberToolsManager and end by asking the
 * parent ManageToolsFragment to reload the tools via getAllTools. A tool id can be remembered, by
 * opening a preview or by an activation failure with result code 5003, so that
 * activateToolIfRequired can activate it later. The owner must call onResume, onPause and
 * onDestroy so that the EventBus subscriptions follow its lifecycle, and may supply a ViewAnimator
 * whose child 1 is shown while a deactivation runs.
 */
package com.velnoren.limited.Controllers.ToolsControllers.CommonTools.ManageTools;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ViewAnimator;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.velnoren.limited.Adapter.ChildMemberListAdapter;
import com.velnoren.limited.App;
import com.velnoren.limited.Controllers.IControllerResultCallback;
import com.velnoren.limited.Controllers.MainControllers.Home.HomeControllerActivity;
import com.velnoren.limited.Controllers.MainControllers.SingIn.Controllers;
import com.velnoren.limited.Controllers.ToolsControllers.ChildTools.Measurements.ZScoreClassificationActivity;
import com.velnoren.limited.Controllers.ToolsControllers.ChildTools.MentalMath.MentalMathPreviewActivity;
import com.velnoren.limited.Controllers.ToolsControllers.ChildTools.ToothChart.FamilyMemberToolsManager;
import com.velnoren.limited.Controllers.ToolsControllers.ChildTools.ToothChart.ToolSubscriptionStateChanged;
import com.velnoren.limited.Controllers.ToolsControllers.ChildTools.ToothChart.ToothChartPreviewActivity;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.ManageFamily.MessageFamilyUpdatedEvent;
import com.velnoren.limited.Model.ToolsModels.ManageTools.ManageToolsModel;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.DialogUtils;
import com.velnoren.limited.utils.IConstants;
import com.velnoren.limited.utils.LogUtils;
import com.velnoren.limited.utils.StringUtils;
import com.velnoren.limited.utils.Utils;
import com.velnoren.limited.views.TextViewPlus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Adapter positions are laid out as header at 0, tools at 1..n and footer at n+1, so every tool
 * position is shifted by one against its list index.
 */
public class ManageToolsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements IConstants {
    public static final String TAG = ManageToolsAdapter.class.getSimpleName();

    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder; header and footer are not backed by list entries.
     */
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;
    private static final int TYPE_HEADER = 2;
    /**
     * Tool list shared with the owner; it is not copied, and it is replaced only by
     * updateManageTools.
     */
    private ArrayList<ManageToolsModel> mManageTools;
    private Fragment mFragment;
    /**
     * Tool id waiting for activation; it is set by launchPreviewToolScreen or by an activation
     * failure with code 5003, and activateToolIfRequired uses it once and then clears it.
     */
    private String mMemberId, mToolIdForActivation;

    /**
     * Optional animator supplied by setViewAnimator; child 1 is shown while a deactivation request
     * is running and child 0 is restored afterwards, so each use checks it for null.
     */
    private ViewAnimator view_animator;
    /**
     * Member picker list built inside the header row; it stays null until the header view holder
     * has been created with an added fragment that has a parent.
     */
    private RecyclerView mMemberListRecyclerView;

    private final View.OnClickListener ON_SOFT_LAUNCH_ACTION_CLICK_LISTENER = new View.OnClickListener() {
        public void onClick(View v) {
        }
    };

    private View.OnClickListener
            ON_UPGRADE_ACTION_CLICK_LISTENER = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Opens the store listing through a market: URI; the availability check avoids
            // starting an intent that no installed app can handle, which would throw
            // ActivityNotFoundException.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.velnoren.app"));
            if (Controllers.isIntentHandlerAvailable(intent)) {
                mFragment.startActivity(intent);
            }
        }
    };

    /*
     * Constructor
     * @param memberId Member to manage the tools
     */
    public ManageToolsAdapter(Fragment fragment, String memberId, ArrayList<ManageToolsModel> manageTools) {
        // The list, fragment and member id are kept as given; the fragment must later have a
        // ManageToolsFragment as parent, because the header, preview and refresh code all cast or
        // use getParentFragment.
        mManageTools = manageTools;
        mFragment = fragment;
        mMemberId = memberId;
    }

    /*
     * Update the tools list
     */
    public void updateManageTools(ArrayList<ManageToolsModel> manageTools) {
        // A full notifyDataSetChanged rebinds the header and footer as well, since both are
        // counted in getItemCount.
        mManageTools = manageTools;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // Each view type inflates its own layout without attaching it to the parent, as
        // RecyclerView requires.
        View itemView;  switch (viewType) {
            case TYPE_ITEM:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_manage_tools, parent, false);
                return new ItemViewHolder(itemView);
            case TYPE_FOOTER:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.manage_tools_footer, parent, false);
                return new FooterViewHolder(itemView);
            case TYPE_HEADER:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.header_manage_tools, parent, false);
                // The header layout is handed to the parent ManageToolsFragment, which renders the
                // member picker into it and returns that RecyclerView for onMemberSelected; with
                // no parent or a detached fragment the header stays empty.
                if ((mFragment != null) && (mFragment.isAdded()) && (mFragment.getParentFragment() != null))
                    mMemberListRecyclerView = ((ManageToolsFragment)mFragment.getParentFragment()).renderMemberListView(itemView);
                return new HeaderViewHolder(itemView);
            // getItemViewType yields only the three known codes, so this fallback only applies to
            // other codes and gives a header with no member picker.
            default:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.header_manage_tools, parent, false);
                return new HeaderViewHolder(itemView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The footer branch and the item branch each cast the holder to the class that
        // onCreateViewHolder made for the same view type; the header needs no binding.
        switch (getItemViewType(position)) {
            case TYPE_ITEM:
                // Minus one because position 0 is the header; for example, with three tools,
                // positions 1, 2 and 3 read indices 0, 1 and 2.
                final ManageToolsModel tool = mManageTools.get(position-1);

                ItemViewHolder itemViewHolder  = (ItemViewHolder) holder;

                itemViewHolder.tv_toolTitle.setText(tool.getTitle());
                itemViewHolder.tv_toolCategory.setText(tool.getCategoryNames());
                itemViewHolder.tv_toolDescription.setText(tool.getDescription());
                // getImageDrawable maps the identifier to an icon and uses a generic icon for
                // unknown names.
                itemViewHolder.iv_toolIcon.setImageResource(getImageDrawable(tool.getIdentifier()));

                //   Hide all tool action/indicators.
                itemViewHolder.tv_actionOpenTool.setVisibility(View.GONE);
                // Holders are recycled, so every action view is reset here before the status logic
                // turns some back on; otherwise a row could keep buttons from the tool it showed
                // before.
                itemViewHolder.iv_checkedStatusIndicator.setVisibility(View.GONE);
                itemViewHolder.tv_activateTool.setVisibility(View.GONE);
                itemViewHolder.tv_DeactivateTool.setVisibility(View.GONE);
                itemViewHolder.tv_comingSoonIndicator.setVisibility(View.GONE);
                itemViewHolder.tv_previewTool.setVisibility(View.GONE);

                //show premium icon if tool is premium
                if ("premium".equalsIgnoreCase(tool.getToolCategory())) {
                    // The premium badge is drawn at the right end of the title; the else branch
                    // clears it so a recycled row does not keep the badge of an earlier premium
                    // tool.
                    itemViewHolder.tv_toolTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.premium_tool_icon, 0);
                    itemViewHolder.tv_toolTitle.setCompoundDrawablePadding(10);
                } else {
                    itemViewHolder.tv_toolTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    itemViewHolder.tv_toolTitle.setCompoundDrawablePadding(0);
                }

                //show preview option only if tool has info screen
                if (StringUtils.isNotEmpty(tool.getInfoScreen())) {
                    // The preview passes the tool id as the id to remember, so a later
                    // activateToolIfRequired call can activate the tool after the preview screen.
                    itemViewHolder.tv_previewTool.setVisibility(View.VISIBLE);
                    itemViewHolder.tv_previewTool.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            launchPreviewToolScreen(mMemberId, tool.getId(), tool.getIdentifier(), tool.getFeatureType());
                        }
                    });
                }

                // Decide the tool action (to be shown), according the tool's 'launchStatus'
                if (StringUtils.isNotEmpty(tool.getLaunchStatus())) {
                    // The status is lower-cased before matching, so "Launched" and "LAUNCHED" both
                    // match; an empty or null status skips the switch and leaves only the optional
                    // preview button visible.
                    switch (tool.getLaunchStatus().toLowerCase()) {
                        case "coming_soon":
                            itemViewHolder.iv_checkedStatusIndicator.setVisibility(View.GONE);
                            itemViewHolder.tv_comingSoonIndicator.setVisibility(View.VISIBLE);
                            break;
                        // Soft launch and upgrade both reuse the deactivate view with a different
                        // label and listener, so its text is set again in every branch that shows
                        // it.
                        case "soft_launch":
                            itemViewHolder.iv_checkedStatusIndicator.setVisibility(View.GONE);
                            itemViewHolder.tv_DeactivateTool.setText(App.getAppContext().getResources().getString(R.string.soft_launch));
                            itemViewHolder.tv_DeactivateTool.setVisibility(View.VISIBLE);
                            itemViewHolder.tv_DeactivateTool.setOnClickListener(ON_SOFT_LAUNCH_ACTION_CLICK_LISTENER);
                            break;
                        case "upgrade":
                            itemViewHolder.iv_checkedStatusIndicator.setVisibility(View.GONE);
                            itemViewHolder.tv_DeactivateTool.setVisibility(View.VISIBLE);
                            itemViewHolder.tv_DeactivateTool.setText(App.getAppContext().getResources().getString(R.string.upgrade));
                            itemViewHolder.tv_DeactivateTool.setOnClickListener(ON_UPGRADE_ACTION_CLICK_LISTENER);
                            break;
                        case "launched":
                            // Launched status, choose tool's action (to be shown), according to its Activation status
                            if (Boolean.valueOf(tool.isActivated())) {
                                //   Tool is activated.
                                itemViewHolder.tv_previewTool.setVisibility(View.GONE);
                                // For an activated tool the preview is hidden again and open,
                                // deactivate and the check mark are shown; the deactivate label is
                                // reset because the soft-launch and upgrade branches change it.
                                itemViewHolder.tv_DeactivateTool.setVisibility(View.VISIBLE);
                                itemViewHolder.tv_actionOpenTool.setVisibility(View.VISIBLE);
                                itemViewHolder.tv_DeactivateTool.setText(mFragment.getString(R.string.deactivate));
                                itemViewHolder.iv_checkedStatusIndicator.setVisibility(View.VISIBLE);
                                //   Register Open tool listener
                                itemViewHolder.tv_actionOpenTool.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        //   Get parent activity (and make sure opener is a Home controller)
                                        HomeControllerActivity activity = null;
                                        // The open action needs HomeControllerActivity; from any
                                        // other host activity the cast fails, the failure is
                                        // logged and the click does nothing.
                                        try {
                                            activity = (HomeControllerActivity) mFragment.getParentFragment().getActivity();
                                        } catch (ClassCastException e) {
                                            LogUtils.LOGE(TAG, "ClassCastException - called from non HomeController context.");
                                        }
                                        if (activity != null) {
                                            activity.handleOpenToolSelection(mMemberId, tool.getTitle(),tool.getIdentifier(),tool.getFeatureType());
                                        }
                                    }
                                });
                                //   Register deactivate tool listener
                                itemViewHolder.tv_DeactivateTool.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Deactivation always works on the adapter's current
                                        // member; the tool captured for this row supplies the tool
                                        // id.
                                        deactivateToolAPI(tool.getId(), mMemberId);
                                    }
                                });
                            } else {
                                itemViewHolder.tv_activateTool.setVisibility(View.VISIBLE);
                                itemViewHolder.tv_activateTool.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Request parameters are passed with keys exactly as
                                        // written, including the leading "&" and trailing "=";
                                        // this path also sends feature_type, which activateToolAPI
                                        // does not.
                                        Map<String, String> params = new HashMap<>();
                                        params.put("&source=", "manage tools");
                                        params.put("&member_id=", mMemberId);
                                        params.put("&tool_id=", tool.getId());
                                        params.put("&feature_type=", tool.getFeatureType());
                                        // The progress dialog needs a non-null activity;
                                        // requireNonNull throws at once if the fragment is no
                                        // longer attached.
                                        DialogUtils.showProgressDialog(Objects.requireNonNull(mFragment.getActivity()), R.string.please_wait);
                                        // Passing false and the activity selects a different
                                        // overload of doRequestActivateTool from the one
                                        // activateToolAPI uses.
                                        FamilyMemberToolsManager.INSTANCE.doRequestActivateTool(mFragment.getActivity(), false, params, new IControllerResultCallback() {
                                            @Override
                                            public void onSuccess(int resultCode, JSONObject json) {
                                                // The tool list is reloaded first so the row
                                                // switches to its activated buttons, and the server
                                                // message is shown only if the fragment is still
                                                // added and a response body exists.
                                                getAllTools(mMemberId);
                                                if (mFragment.isAdded() && (json != null))
                                                    Utils.makeAlertGreen(mFragment.getActivity(), json.optString("message"));
                                                DialogUtils.dismissProgressDialog();
                                            }

                                            @Override
                                            public void onFailure(int resultCode, String message) {
                                                LogUtils.LOGE(TAG, "Failure : "+ resultCode+" - "+message);
                                                // On failure the animator goes back to child 0, and
                                                // the dialog is dismissed at the end whatever the
                                                // result code.
                                                if (view_animator != null)
                                                    view_animator.setDisplayedChild(0);
                                                // Alerts are only shown while the fragment is added;
                                                // code 5003 shows no alert but stores the tool id,
                                                // network errors and API or invalid-response errors
                                                // get fixed strings, and any other code shows the
                                                // server's message.
                                                if (mFragment.isAdded()) {
                                                    // Remember the tool so it can be activated later
                                                    if (resultCode == 5003) {
                                                        mToolIdForActivation = tool.getId();
                                                    }
                                                    else if (resultCode == ERROR_CODE_NO_NETWORK_ERROR) {
                                                        Utils.makeAlert(mFragment.getActivity(), R.string.network_error);
                                                    } else if ((resultCode == ERROR_CODE_API_ERROR) || (resultCode == ERROR_CODE_INVALID_RESPONSE)) {
                                                        Utils.makeAlert(mFragment.getActivity(), R.string.api_error);
                                                    } else
                                                        Utils.makeAlert(mFragment.getActivity(), message);
                                                }
                                                // Dismissed outside the isAdded check so the dialog
                                                // cannot stay open after a failure on a detached
                                                // fragment.
                                                DialogUtils.dismissProgressDialog();
                                            }
                                        });
                                    }
                                });
                            }
                            break;
                        default:
                            // An unknown status hides every action again; the preview button, if
                            // turned on above, stays visible.
                            itemViewHolder.tv_actionOpenTool.setVisibility(View.GONE);
                            itemViewHolder.iv_checkedStatusIndicator.setVisibility(View.GONE);
                            itemViewHolder.tv_activateTool.setVisibility(View.GONE);
                            itemViewHolder.tv_DeactivateTool.setVisibility(View.GONE);
                            itemViewHolder.tv_comingSoonIndicator.setVisibility(View.GONE);
                            break;
                    }
                }
                // Checked after the status switch so that, for tools titled Timeline or Calendar
                // (matched without regard to case), it overrides any branch that showed the
                // deactivate view.
                if ("Timeline".equalsIgnoreCase(tool.getTitle()) || "Calendar".equalsIgnoreCase(tool.getTitle()))
                    itemViewHolder.tv_DeactivateTool.setVisibility(View.GONE);
                break;
            case TYPE_FOOTER:
                FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
                // The footer text comes from a string resource parsed as HTML, so its markup is
                // rendered as styled text.
                footerViewHolder.tv_manageToolsFooterInfo.setText(Html.fromHtml(App.getAppContext().getResources().getString(R.string.manage_tools_footer_info)));
                footerViewHolder.manageToolsFooterLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // ACTION_SENDTO with a mailto URI limits the chooser to email apps; the
                        // subject is a fixed bracketed prefix plus the localized feedback subject.
                        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "feedback@mail.example", null));
                        intent.putExtra(Intent.EXTRA_SUBJECT, "[2.7.8-28085] " + App.getAppContext().getResources().getString(R.string.feedback_subject));
                        if (Controllers.isIntentHandlerAvailable(intent)) {
                            mFragment.startActivity(Intent.createChooser(intent, "Send email"));
                        }
                    }
                });
                break;
        }
    }

    /*
     * Launch the Tooth Chart, Z score or Mental Maths preview screen
     */
    private void launchPreviewToolScreen(String memberId, String mToolIdForActivation, String toolIdentifier, String featureType) {
        Intent intent = null;
        // The tool id is remembered before the screen opens, so activateToolIfRequired can
        // activate it when the owner calls it later.
        this.mToolIdForActivation = mToolIdForActivation;

        // Only three identifiers have preview screens, matched without regard to case; for any
        // other identifier the intent stays null and nothing starts.
        if ("Tooth Chart".equalsIgnoreCase(toolIdentifier)) {
            intent = new Intent(mFragment.getParentFragment().getActivity(), ToothChartPreviewActivity.class);
        } else if ("Z score".equalsIgnoreCase(toolIdentifier)) {
            intent = new Intent(mFragment.getParentFragment().getActivity(), ZScoreClassificationActivity.class);
            intent.putExtra("EXTRA_MEMBER_ID", mMemberId);
            intent.putExtra("EXTRA_TOOL_ID", mToolIdForActivation);
            intent.putExtra("EXTRA_IS_SUBSCRIBED", false);
        } else if ("Mental Maths".equalsIgnoreCase(toolIdentifier)) {
            intent = new Intent(mFragment.getParentFragment().getActivity(), MentalMathPreviewActivity.class);
            intent.putExtra("EXTRA_MEMBER_ID", mMemberId);
            intent.putExtra("EXTRA_TOOL_ID", mToolIdForActivation);
            intent.putExtra("EXTRA_IS_SUBSCRIBED", false);
        }

        // Every preview screen gets the same bundle, marked as a child member and as not
        // subscribed; Z score and Mental Maths also get member id, tool id and subscription flag
        // as top-level extras.
        if (intent != null) {
            Bundle bundle = new Bundle();
            bundle.putString("EXTRA_MEMBER_ID", memberId);
            bundle.putString("EXTRA_MEMBER_TYPE", "child");
            bundle.putBoolean("EXTRA_FLAG_CHILD_PREGNANCY", true);
            bundle.putString("EXTRA_TOOL_ID", mToolIdForActivation);
            bundle.putString("EXTRA_FEATURE_TYPE", featureType);
            bundle.putString("EXTRA_TOOL_IDENTIFIER", toolIdentifier);
            bundle.putBoolean("EXTRA_IS_SUBSCRIBED", false);
            intent.putExtra("EXTRA_BUNDLE", bundle);
            // Started from the parent fragment's activity, followed by a slide-from-right
            // transition.
            mFragment.getParentFragment().getActivity().startActivity(intent);
            mFragment.getParentFragment().getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    }

    /**
     * Header and footer add two rows, so an empty list still shows both (count 2), while a null
     * list shows nothing (count 0), so getItemViewType is never asked about a null list.
     */
    @Override
    public int getItemCount() { return (mManageTools != null) ? (mManageTools.size() + 2) : 0; }

    @Override
    public int getItemViewType(int position) {
        // The footer position is found from the list size; for example, with three tools, position
        // 4 is the footer and positions 1 to 3 are items.
        if (position == 0) {
            return TYPE_HEADER;
        } else if (position == mManageTools.size() + 1) {
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    private int getImageDrawable(String identifier) {
        // Matching is exact and case-sensitive, unlike the title and status checks in
        // onBindViewHolder; a null identifier throws because a switch on a String calls hashCode.
        switch(identifier) {
            case "Checkup Planner": return R.drawable.ic_checkup_planner;
            case "Vision Health": return R.drawable.ic_menu_vision_health;
            case "Contraction Timer": return R.drawable.ic_tool_contraction_timer;
            case "Kick Counter": return R.drawable.ic_tool_kick_counter;
            case "Skin assessment": return R.drawable.ic_tool_skin_assessment;
            case "Activity Planner": return R.drawable.ic_tool_activity_planner;
            case "Prenatal Tests": return R.drawable.new_prenatal_test;
            case "Timeline": return R.drawable.new_timeline;
            case "Immunisations": return R.drawable.ic_immunisation;
            case "Z score": return R.drawable.ic_z_score_icon_square;
            case "Milestones": return R.drawable.ic_milestone_icon;
            case "Measurements": return R.drawable.ic_measurement;
            case "Calendar": return R.drawable.ic_calendar_icon;
            case "Documents": return R.drawable.ic_document_ic;
            case "Mental Maths": return R.drawable.ic_tool_mental_maths_square;
            case "Tooth Chart": return R.drawable.ic_toothchart_square;
            case "Child Health Card": return R.drawable.ic_child_health_card_icon;
            case "Pregnancy Health Card": return R.drawable.ic_preg_health_card_tool;
            default: return R.drawable.ic_generic_tool;
        }
    }

    /*
     * Activate a tool for a particular member
     * @param memberId : member to activate the tool
     * @param toolId : Id of tool to be activated
     */
    private void activateToolAPI(final String toolId, final String memberId) {
        // Used only by activateToolIfRequired; it sends source, member and tool id but no feature
        // type, and it does not use the activity overload of doRequestActivateTool.
        Map<String, String> params = new HashMap<>();
        params.put("&source=", "manage tools");
        params.put("&member_id=", memberId);
        params.put("&tool_id=", toolId);

        // The dialog is shown before the request and dismissed in both callbacks.
        DialogUtils.showProgressDialog(Objects.requireNonNull(mFragment.getActivity()),R.string.please_wait);
        FamilyMemberToolsManager.INSTANCE.doRequestActivateTool(params, new IControllerResultCallback() {
            @Override
            public void onSuccess(int resultCode, JSONObject json) {
                // On success the list is reloaded through the parent fragment before the dialog
                // closes; the server message is shown only while the fragment is added.
                getAllTools(mMemberId);
                DialogUtils.dismissProgressDialog();
                if (mFragment.isAdded() && (json != null))
                    Utils.makeAlertGreen(mFragment.getActivity(), json.optString("message"));
            }

            @Override
            public void onFailure(int resultCode, String resultMessage) {
                // On failure the animator returns to child 0 and the server's message is shown as
                // it is, with no mapping of result codes.
                if (view_animator != null)
                    view_animator.setDisplayedChild(0);
                DialogUtils.dismissProgressDialog();
                if (mFragment.isAdded())
                    Utils.makeAlert(mFragment.getActivity(), resultMessage);
            }
        });
    }

    /*
     * Perform the "Deactivate tool" request
     * @param toolId : Id of tool to be deactivated
     */
    private void deactivateToolAPI(final String toolId, final String memberId) {
        // The member_id parameter is taken from the adapter's field.
        Map<String, String> params = new HashMap<>();
        params.put("&source=", "manage tools");
        params.put("&member_id=", mMemberId);
        params.put("&tool_id=", toolId);

        // Child 1 of the animator stays visible until one of the callbacks below switches back to
        // child 0.
        if (view_animator != null)
            view_animator.setDisplayedChild(1);

        // The request result is delivered through the callback, so the changes below happen after
        // this method has returned.
        FamilyMemberToolsManager.INSTANCE.doRequestDeactivateTool(params, new IControllerResultCallback() {
            @Override
            public void onSuccess(int resultCode, JSONObject json) {
                // On success the reload, animator reset and message all depend on the fragment
                // still being added; the failure path resets the animator in any case.
                if (mFragment.isAdded()) {
                    getAllTools(mMemberId);
                    if (view_animator != null)
                        view_animator.setDisplayedChild(0);
                    if (json != null)
                        Utils.makeAlertGreen(mFragment.getActivity(), json.optString("message"));
                }
            }

            @Override
            public void onFailure(int resultCode, String resultMessage) {
                // Failures always show the generic API error string, whatever the result code or
                // message.
                if (view_animator != null)
                    view_animator.setDisplayedChild(0);
                if (mFragment.isAdded())
                    Utils.makeAlert(mFragment.getActivity(), mFragment.getString(R.string.api_error));
            }
        });
    }

    //  ~~~~~~~~~~~~~~ Event Subscribers ~~~~~~~~~~~~~~~ //
    /*
     * Subscribe to Subscription Status Change Event
     * @param: event Model
     *     - Refresh the tool list for the current member
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ToolSubscriptionStateChanged event) {
        // A change in tool subscription state reloads the list for the current member on the main
        // thread.
        if (view_animator != null) view_animator.setDisplayedChild(0);
        getAllTools(mMemberId);
    }

    /*
     * Subscribe to Family refreshed Event
     * @param: event Model
     */

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessageEvent(MessageFamilyUpdatedEvent event) {
        // The sticky subscription means the last posted family update is delivered as soon as
        // onResume registers, so the animator is reset to child 0 on each resume after such an
        // event.
        LogUtils.LOGD(TAG, "Family Data refreshed");
        if (view_animator != null) view_animator.setDisplayedChild(0);
    }

    /*
    * Register / Un-register to Event Bus
    */
    public void onPause() { if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this); }
    /**
     * EventBus throws when an object registers twice, so each lifecycle call checks isRegistered
     * first; onPause and onDestroy unregister only when registered.
     */
    public void onResume() { if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this); }
    public void onDestroy() { if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this); }
    /**
     * May be called with null; every animator use is null-checked.
     */
    public void setViewAnimator(ViewAnimator view_animator) { this.view_animator = view_animator; }

    /*
    * Refresh tool list for the selected member to display tools
    * @param: memberId
     */
    private void getAllTools(String memberId) {
        // The reload is done by the parent ManageToolsFragment; without a fragment or parent this
        // does nothing.
        if ((mFragment != null) && (mFragment.getParentFragment() != null)) {
            ((ManageToolsFragment)mFragment.getParentFragment()).getAllTools(memberId, null, false);
        }
    }

    /*
    * Activate the remembered tool, if any, and clear it
     */
    public void activateToolIfRequired() {
        // The request is asynchronous and the field is cleared right after it starts, so a second
        // call before any new preview or 5003 failure does nothing.
        if (StringUtils.isNotEmpty(mToolIdForActivation)) {
            LogUtils.LOGI(TAG, "Activating tool as subscription status changed.");
            activateToolAPI(mToolIdForActivation, mMemberId);
            mToolIdForActivation = null;
        }
    }

    /*
    * Handler to receive Member selected from Member list horizontal view
    * @param: memberIndex
     */
    public void onMemberSelected(int memberIndex) {
        // Does nothing until the header has built the member picker; the picker's adapter must be
        // a ChildMemberListAdapter, as the cast requires, to move its selection to the same index.
        if (mMemberListRecyclerView != null) {
            mMemberListRecyclerView.smoothScrollToPosition(memberIndex);
            ((ChildMemberListAdapter) mMemberListRecyclerView.getAdapter()).moveToGivenPosition(memberIndex);
        }
    }

    /**
     * The header needs no view references, because its content is rendered by the parent fragment
     * in onCreateViewHolder.
     */
    private class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holds the views of one tool row, looked up once per inflated view and reused each time the
     * row is rebound.
     */
    private static class ItemViewHolder extends RecyclerView.ViewHolder {

        public TextViewPlus tv_toolTitle,
                tv_toolCategory,
                tv_toolDescription;
        public ImageView iv_toolIcon;
        public ImageView iv_checkedStatusIndicator;
        TextViewPlus tv_actionOpenTool,
                tv_activateTool,
                tv_comingSoonIndicator,
                tv_DeactivateTool,
                tv_previewTool;

        /**
         * Each id must exist in raw_manage_tools, since onBindViewHolder calls methods on every
         * field without null checks.
         */
        ItemViewHolder(View v) {
            super(v);
            tv_actionOpenTool = v.findViewById(R.id.tv_actionOpenTool);
            tv_toolTitle = v.findViewById(R.id.tv_toolTitle);
            tv_toolCategory = v.findViewById(R.id.tv_toolCategory);
            tv_toolDescription = v.findViewById(R.id.tv_toolDescription);
            iv_toolIcon = v.findViewById(R.id.iv_toolIcon);
            iv_checkedStatusIndicator = v.findViewById(R.id.iv_checkedStatusIndicator);
            tv_activateTool = v.findViewById(R.id.tv_activateTool);
            tv_DeactivateTool = v.findViewById(R.id.tv_DeactivateTool);
            tv_comingSoonIndicator = v.findViewById(R.id.tv_comingSoonIndicator);
            tv_previewTool = v.findViewById(R.id.tv_previewTool);
        }
    }

    /**
     * Holds the clickable footer container and its HTML info text from manage_tools_footer.
     */
    class FooterViewHolder extends RecyclerView.ViewHolder {
        ViewGroup manageToolsFooterLayout;
        TextViewPlus tv_manageToolsFooterInfo;

        public FooterViewHolder(View itemView) {
            super(itemView);
            manageToolsFooterLayout = itemView.findViewById(R.id.manageToolsFooterLayout);
            tv_manageToolsFooterInfo = itemView.findViewById(R.id.tv_manageToolsFooterInfo);
        }
    }
}
