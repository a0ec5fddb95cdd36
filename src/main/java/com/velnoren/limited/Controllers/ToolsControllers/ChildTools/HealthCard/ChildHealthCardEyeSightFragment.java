/*
 * Shows one child's eye-sight records in a list inside a parent health-card fragment, fetching
 * them from the server for the selected member id. Loads start from view creation, from the page
 * becoming visible, from member selection, from a returned add/edit screen and from subscription
 * changes, and each goes through getEyeSightList. That method switches the animator to its loading
 * child. On success it refills the shared mEyeSightList with a header row, the records and a
 * footer row, and rebuilds the adapter around that list. Responses for a member other than the one
 * currently selected are dropped. The adapter calls back through EyeSightClickListener to open the
 * add or edit screen, whose OK result triggers a reload.
 */
package com.velnoren.limited.Controllers.ToolsControllers.ChildTools.HealthCard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.RelativeLayout;
import android.widget.ViewAnimator;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.velnoren.limited.Adapter.ChildHealthCardEyeSightAdapter;
import com.velnoren.limited.Controllers.MainControllers.subscription.SubscriptionStateChanged;
import com.velnoren.limited.Model.ToolsModels.HealthCard.EyeChart;
import com.velnoren.limited.Model.ToolsModels.HealthCard.EyeChartListResponse;
import com.velnoren.limited.Model.ToolsModels.ManageFamily.FamilyMemberModel;
import com.velnoren.limited.Model.ToolsModels.subscription.SubscriptionBoxData;
import com.velnoren.limited.Network.ApiConfig;
import com.velnoren.limited.Network.ResponseListener;
import com.velnoren.limited.Network.RestProcessor;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.EventLogger;
import com.velnoren.limited.utils.IConstants;
import com.velnoren.limited.utils.LogUtils;
import com.velnoren.limited.utils.NetworkUtils;
import com.velnoren.limited.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChildHealthCardEyeSightFragment extends Fragment implements ChildHealthCardEyeSightAdapter.EyeSightClickListener {
    private static final String TAG = "ChildHealthCardEyeSightFragment";

    /**
     * Request code for the add/edit eye-sight screen; onActivityResult reloads only for this code
     * combined with RESULT_OK.
     */
    private static final int REFRESH_EYE_SIGHT = 101;

    @BindView(R.id.recyclerView) RecyclerView recyclerView;
    @BindView(R.id.view_animator) ViewAnimator view_animator;
    @BindView(R.id.nocontent) RelativeLayout rl_content;
    /**
     * Recreated on each successful load, and every instance is built around mEyeSightList.
     */
    ChildHealthCardEyeSightAdapter adapter;

    /**
     * Member whose records are shown. It is set from the arguments, from the parent fragment or by
     * onMemberSelected, and each response is compared against it so stale replies are dropped.
     */
    private String mSelectedMemberId;

    /**
     * Backing list shared with the adapter. After a successful load it holds the header, then the
     * records, then a footer when at least one record exists.
     */
    private final List<EyeChart> mEyeSightList = new ArrayList<>();
    /**
     * Item types that mark the synthetic header and footer rows, which carry no record data.
     */
    private int HEADER_TYPE = 110;
    private int FOOTER_TYPE = 111;

    /**
     * Latest record reported by the server, passed to the add screen as its starting data; null
     * after a load that returned no records.
     */
    private EyeChart eyeChartLastRecord;

    /**
     * Subscription values copied from the last successful response and pushed into each new
     * adapter.
     */
    private boolean mShowSubscriptionBox;
    private String mToolId;
    private SubscriptionBoxData mSubscriptionBoxData;
    private String mFreeTrialMessage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered here and unregistered in onDestroy. A sticky SubscriptionStateChanged that
        // was already posted is delivered on registration and triggers a reload.
        EventBus.getDefault().register(this);

        Bundle bundle = getArguments();
        if (bundle != null) {
            mSelectedMemberId = bundle.getString("EXTRA_MEMBER_ID");
        }
    }

    /**
     * The member id is read from the arguments here too, in case onCreate has not yet set it. Each
     * time the page becomes visible, the parent's selected member replaces the current one unless
     * the parent reports position -1, and the list is reloaded.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        Bundle bundle = getArguments();
        if (bundle != null && mSelectedMemberId == null) {
            mSelectedMemberId = bundle.getString("EXTRA_MEMBER_ID");
        }

        // The animator is null until onCreateView binds the views, so the switch to the loading
        // child happens only once views exist.
        if (view_animator != null) {
            view_animator.setDisplayedChild(1);
        }

        LogUtils.LOGI(TAG, "Page visible to user : " + isVisibleToUser);
        if (isVisibleToUser) {
            if (getParentFragment() != null) {
                // A position of -1 from the parent leaves the current member id in place.
                if (((ChildHealthCardParentFragment) getParentFragment()).getSelectedMemberIdPosition() != -1) {
                    mSelectedMemberId = ((ChildHealthCardParentFragment) getParentFragment()).getSelectedMemberId();
                }
            }
            getEyeSightList(mSelectedMemberId);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_child_health_card_eye_sight, container, false);
        ButterKnife.bind(this, rootView);

        // The options menu is replaced by menu_fake in onCreateOptionsMenu, and
        // onPrepareOptionsMenu hides and disables its done action.
        setHasOptionsMenu(true);

        // One-second fade in and fade out, used whenever the animator switches between the list
        // child and the loading child.
        Animation in = new AlphaAnimation(0.0f, 1.0f);
        in.setDuration(1000);

        Animation out = new AlphaAnimation(1.0f, 0.0f);
        out.setDuration(1000);

        view_animator.setInAnimation(in);
        view_animator.setOutAnimation(out);

        // Child 1 is the loading state shown until the first request finishes; child 0 holds the
        // list.
        view_animator.setDisplayedChild(1);

        // The adapter wraps the same mEyeSightList that getEyeSightList fills, so the list stays
        // empty until the request below succeeds.
        adapter = new ChildHealthCardEyeSightAdapter(mEyeSightList, this, getActivity());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        getEyeSightList(mSelectedMemberId);

        return rootView;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        MenuItem done = menu.findItem(R.id.action_done);
        done.setVisible(false).setEnabled(false);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clears items contributed by the host before inflating this fragment's menu.
        menu.clear();

        inflater.inflate(R.menu.menu_fake, menu);

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the add/edit screen shows its returned message in a green alert
        // and reloads; any other result leaves the list unchanged.
        if (requestCode == REFRESH_EYE_SIGHT && resultCode == Activity.RESULT_OK) {
            String message = data.getStringExtra("message");

            Utils.makeAlertGreen(getActivity(), message);
            getEyeSightList(mSelectedMemberId);
        }
    }

    /**
     * Without a network connection it only shows an alert, if attached, and returns, leaving the
     * animator and the list as they were. The member id is joined into the query by string
     * concatenation, so a null id becomes the text null.
     */
    public void getEyeSightList(final String selectedMemberId) {
        if (!NetworkUtils.isNetworkAvailable()) {
            if (isAdded()) {
                Utils.makeAlert(getActivity(), getString(R.string.network_error));
            }
            return;
        }

        String requestUrl = ApiConfig.getApiBaseUrl() + "/child/health_card/eye_chart/list.json";
        requestUrl += "?member_id=" + selectedMemberId;

        LogUtils.LOGD(TAG, "RequestUrl : " + requestUrl);

        if (view_animator != null) {
            view_animator.setDisplayedChild(1);
        }

        RestProcessor.INSTANCE.doGet(RestProcessor.BASIC_AUTH_HEADER, requestUrl,
                new ResponseListener<EyeChartListResponse>() {
                    @Override
                    public void onRestResponse(EyeChartListResponse response) {
                        // The response can arrive after the fragment is detached, when views and
                        // resources are unusable, so it is ignored.
                        if (getActivity() == null || !isAdded()) {
                            return;
                        }
                        // Drops a response whose member no longer matches mSelectedMemberId, for
                        // example when member A's request returns after member B was selected. The
                        // null-safe comparison treats two null ids as a match.
                        if (selectedMemberId != null ? !selectedMemberId.equals(mSelectedMemberId)
                                : mSelectedMemberId != null) {
                            return;
                        }

                        if (null != response) {
                            // With any status other than SUCCESS_CODE the animator leaves the loading
                            // child and an alert is shown.
                            if (response.getStatus() == IConstants.SUCCESS_CODE) {
                                if (view_animator != null) {
                                    view_animator.setDisplayedChild(0);
                                }

                                // The list is cleared and a new adapter is set, so rows from the
                                // previous member never mix with the new ones.
                                mEyeSightList.clear();

                                adapter = new ChildHealthCardEyeSightAdapter(mEyeSightList,
                                        ChildHealthCardEyeSightFragment.this, getActivity());
                                recyclerView.setAdapter(adapter);

                                mToolId = response.getSystemToolId();
                                mShowSubscriptionBox = response.isShowSubscriptionBox();
                                mFreeTrialMessage = response.getFreeTrialEndDateMessage();
                                mSubscriptionBoxData = response.getSubscriptionBoxData();

                                // The parent is cast to ChildHealthCardParentFragment to read the
                                // tool identifier logged with the view event.
                                String toolIdentifier = ((ChildHealthCardParentFragment) getParentFragment()).getToolIdentifier();

                                //Event to log when user views the record for a child
                                EventLogger.INSTANCE.logChildHealthCardEvent(selectedMemberId, 0.0, "View", mShowSubscriptionBox, toolIdentifier);

                                adapter.setToolId(mToolId);
                                adapter.setSubscriptionBoxData(mSubscriptionBoxData);
                                adapter.setShowSubscriptionBox(mShowSubscriptionBox);
                                adapter.setFreeTrialEndDateMessage(mFreeTrialMessage);
                                adapter.setMemberId(selectedMemberId);

                                // The header is always first, so record positions in the list
                                // start at 1.
                                EyeChart headerItem = new EyeChart();
                                headerItem.setItemtype(HEADER_TYPE);
                                mEyeSightList.add(headerItem);

                                mEyeSightList.addAll(response.getEyeChart());

                                // Size counts the header, so more than 1 means at least one
                                // record. Three records give header + 3 + footer = 5 rows, while
                                // no records leave only the header and show the no-content layout.
                                if (mEyeSightList.size() > 1) {
                                    rl_content.setVisibility(View.GONE);

                                    EyeChart footerItem = new EyeChart();
                                    footerItem.setItemtype(FOOTER_TYPE);
                                    mEyeSightList.add(footerItem);
                                    // The last record is taken from the response only when records
                                    // exist. A load with no records clears it.
                                    eyeChartLastRecord = response.getEyeChartLastRecord();
                                } else {
                                    eyeChartLastRecord = null;
                                    rl_content.setVisibility(View.VISIBLE);
                                }

                                // Notifies after the rows are added, because the adapter was
                                // attached while the list was empty.
                                if (adapter != null) {
                                    adapter.notifyDataSetChanged();
                                }
                            } else {
                                if (view_animator != null) {
                                    view_animator.setDisplayedChild(0);
                                }
                                Utils.makeAlert(getActivity(), getString(R.string.api_error));
                            }
                        } else {
                            // A null response shows the alert but leaves the animator on its
                            // loading child.
                            Utils.makeAlert(getActivity(), getString(R.string.api_error));
                        }
                    }

                    // On network or HTTP failures the error is logged. If the fragment is still
                    // attached, it leaves the loading child and alerts the user.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        LogUtils.LOGE(TAG, "VolleyError", error);
                        if (getActivity() == null || !isAdded()) {
                            return;
                        }

                        if (view_animator != null) {
                            view_animator.setDisplayedChild(0);
                        }
                        Utils.makeAlert(getActivity(), getString(R.string.api_error));
                    }
                }, EyeChartListResponse.class);
    }

    @Override
    public void onEyeSightClicked(int position) {
        Intent editEyeChartIntent = new Intent(getActivity(), AddEyeSightActivity.class);
        editEyeChartIntent.putExtra("EXTRA_MEMBER_ID", mSelectedMemberId);
        editEyeChartIntent.putExtra("EXTRA_EYE_CHART", mEyeSightList.get(position));
        editEyeChartIntent.putExtra("EXTRA_IS_EDIT", true);
        startActivityForResult(editEyeChartIntent, REFRESH_EYE_SIGHT);
    }

    @Override
    public void onEyeSightAdd() {
        // Add mode sends the last record, possibly null, as the starting data for the new entry.
        Intent addEyeChartIntent = new Intent(getActivity(), AddEyeSightActivity.class);
        addEyeChartIntent.putExtra("EXTRA_MEMBER_ID", mSelectedMemberId);
        addEyeChartIntent.putExtra("EXTRA_IS_EDIT", false);
        addEyeChartIntent.putExtra("EXTRA_EYE_CHART", eyeChartLastRecord);
        startActivityForResult(addEyeChartIntent, REFRESH_EYE_SIGHT);
    }

    @Override
    public void onSubscriptionSuccess() {
        getEyeSightList(mSelectedMemberId);
    }

    @Override
    public void onSubscriptionFailed() {
    }

    @Override
    public RecyclerView onRenderMemberListView(View memberListView) {
        if (getParentFragment() != null) {
            return ((ChildHealthCardParentFragment) getParentFragment()).renderMemberListView(memberListView);
        }
        return null;
    }

    public void onFabButtonClick() {
        // The subscription flow is run by the adapter, so nothing happens before the first adapter
        // exists in onCreateView.
        if (adapter != null) {
            adapter.callSubscriptionManager();
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SubscriptionStateChanged event) {
        LogUtils.LOGD(TAG, "SubscriptionStateChanged : " + event.message);
        EventBus.getDefault().removeStickyEvent(SubscriptionStateChanged.class);
        getEyeSightList(mSelectedMemberId);
    }

    public void onMemberSelected(FamilyMemberModel member, int position) {
        // Updates the id before reloading, so the stale-response check drops any reply still
        // pending for the previous member.
        mSelectedMemberId = member.getId();

        if (adapter != null) {
            adapter.onMemberSelected(position);
        }

        getEyeSightList(mSelectedMemberId);
    }
}
