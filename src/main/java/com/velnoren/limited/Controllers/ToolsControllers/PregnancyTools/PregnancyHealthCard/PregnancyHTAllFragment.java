/*
 * Shows a pregnancy health card as one scrolling list. It fetches the card for the selected
 * member's pregnancy over the network, flattens the response into typed rows for
 * PregnancyAllHTAdapter, and reloads when the page becomes visible, when a member is picked, when
 * an add or edit screen returns OK, when the adapter reports a subscription success, or when an
 * EventBus event arrives. Row taps come back through a PregnancyAllCallback, which opens add and
 * edit activities or moves the parent PregnancyHTParentFragment's pager. These paths share
 * mMemberId, mPregnancyId, the subscription fields, lastRecords and healthCardList; healthCardList
 * is handed to the adapter once and then refilled in place on each load.
 */
package com.velnoren.limited.Controllers.ToolsControllers.PregnancyTools.PregnancyHealthCard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ViewAnimator;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.NoConnectionError;
import com.android.volley.VolleyError;
import com.velnoren.limited.Adapter.ChildMemberListAdapter;
import com.velnoren.limited.Adapter.PregnancyAllHTAdapter;
import com.velnoren.limited.Controllers.MainControllers.Home.HomeControllerActivity;
import com.velnoren.limited.Controllers.MainControllers.subscription.SubscriptionStateChanged;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.ManageFamily.FamilyManager;
import com.velnoren.limited.Model.ToolsModels.HealthCard.ChildHealthCardModel;
import com.velnoren.limited.Model.ToolsModels.ManageFamily.FamilyMemberModel;
import com.velnoren.limited.Model.ToolsModels.PregnancyHealthCard.PregnancyHealthCardAll.BloodPressure;
import com.velnoren.limited.Model.ToolsModels.PregnancyHealthCard.PregnancyHealthCardAll.Haemoglobin;
import com.velnoren.limited.Model.ToolsModels.PregnancyHealthCard.PregnancyHealthCardAll.HealthCardWidget;
import com.velnoren.limited.Model.ToolsModels.PregnancyHealthCard.PregnancyHealthCardAll.LastRecords;
import com.velnoren.limited.Model.ToolsModels.PregnancyHealthCard.PregnancyHealthCardAll.Measurement;
import com.velnoren.limited.Model.ToolsModels.PregnancyHealthCard.PregnancyHealthCardAll.PregnancyHTAllResponse;
import com.velnoren.limited.Model.ToolsModels.subscription.SubscriptionBoxData;
import com.velnoren.limited.Network.ApiConfig;
import com.velnoren.limited.Network.ResponseListener;
import com.velnoren.limited.Network.RestProcessor;
import com.velnoren.limited.Network.callback.PregnancyAllCallback;
import com.velnoren.limited.Network.callback.ZScrorePointerFinishClass;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.EventLogger;
import com.velnoren.limited.utils.IConstants;
import com.velnoren.limited.utils.LogUtils;
import com.velnoren.limited.utils.NetworkUtils;
import com.velnoren.limited.utils.PopupWindowDogs;
import com.velnoren.limited.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Must be hosted inside a PregnancyHTParentFragment, because the header taps, the member-list
 * rendering and each successful response cast getParentFragment() to that type.
 */
public class PregnancyHTAllFragment extends Fragment {
    private final String TAG = "PrenatalAllFragment";

    /**
     * ButterKnife.bind in onCreateView sets these three fields, so they are null before the view
     * exists.
     */
    @BindView(R.id.lv_immu)
    RecyclerView mRecyclerView;
    /**
     * Child 1 is shown while a request is pending and child 0 once it ends, whether it succeeded
     * or failed.
     */
    @BindView(R.id.view_animator)
    ViewAnimator view_animator;
    /**
     * Shown in place of mRecyclerView when a successful response carries no health card widgets.
     */
    @BindView(R.id.nocontent)
    RelativeLayout rl_noContant;

    private PopupWindowDogs mPopupWindowDogs;
    private PopupWindow mPopupWindow;

    /**
     * Built in onCreateView with the subscription fields as they are at that moment, which is
     * empty on first creation; later responses push new values through its setters.
     */
    PregnancyAllHTAdapter adapter;

    /**
     * mMemberId comes from the EXTRA_MEMBER_ID argument and is replaced by onMemberSelected.
     * mPregnancyId is looked up from it through FamilyManager and is the id the event handlers and
     * the subscription success callback reload. The other two are copied from each successful
     * response.
     */
    private String mMemberId, mToolId, mPregnancyId, mFreeTrialEndDateMessage;
    /**
     * Decides whether createCardList adds the subscription box after the summary and the
     * subscription footer at the end of the rows.
     */
    private boolean mShowSubscriptionBox;
    private SubscriptionBoxData mSubscriptionBoxData;

    /**
     * Latest records from the last successful response, passed to the add screens as extras; while
     * it is null those screens get no such extra.
     */
    private LastRecords lastRecords;

    /**
     * Member list returned by the parent once the adapter attaches a member row; until then it is
     * null and onMemberSelected skips the scroll.
     */
    private RecyclerView mMemberListRecyclerView;

    /**
     * Fragments need a public no-argument constructor so the system can recreate them; the member
     * id arrives through the arguments instead.
     */
    public PregnancyHTAllFragment() {
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate, so events stop reaching this instance once it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }
    /**
     * Delivered on the main thread, so the request it starts and its UI updates begin there.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ZScrorePointerFinishClass zspfc) {
        // mPregnancyId is set in setUserVisibleHint and onMemberSelected, so this can fetch with a
        // null id if the event arrives before the page was ever shown.
        getAllPregnancyHT(mPregnancyId);
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Because one subscriber below is sticky, registering delivers any pending
        // SubscriptionStateChanged at this point, before mMemberId is read from the arguments and
        // before the view exists.
        EventBus.getDefault().register(this);
        // Without arguments mMemberId stays null until setUserVisibleHint or onMemberSelected sets
        // it.
        if (getArguments() != null)
            mMemberId = getArguments().getString("EXTRA_MEMBER_ID");
    }
    /**
     * Rows the adapter shows; createCardList builds a new list on each load and the response
     * handler copies it in here.
     */
    ArrayList<ChildHealthCardModel> healthCardList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pregnancy_htall, container, false);
        ButterKnife.bind(this, view);

        // Both cross-fades last 1000 ms and play whenever view_animator switches children.
        Animation in = new AlphaAnimation(0f, 1f);
        in.setDuration(1000);

        Animation out = new AlphaAnimation(1f, 0f);
        out.setDuration(1000);

        view_animator.setInAnimation(in);
        view_animator.setOutAnimation(out);
        // Opens on child 1, the same child getAllPregnancyHT shows while a request is pending, and
        // stays there until the first response.
        view_animator.setDisplayedChild(1);

        // The callback turns adapter row events into actions. Add and edit rows open activities
        // with the pregnancy id looked up from mMemberId at tap time. Header rows move the
        // parent's pager. Subscription success reloads the card.
        adapter = new PregnancyAllHTAdapter(mMemberId,mToolId,mSubscriptionBoxData,mShowSubscriptionBox,healthCardList,getActivity(), new PregnancyAllCallback() {
            @Override
            public void attachMember(View view) {
                // Lets the parent draw the member list into the adapter's row and keeps the
                // returned list for onMemberSelected.
                renderMemberListView(view);
            }

            @Override
            public void addBPAction() {
                Intent bpIntent = new Intent(getActivity(), AddEditBPActivity.class);
                // The id is looked up again from FamilyManager rather than taken from
                // mPregnancyId, so it follows the current mMemberId.
                bpIntent.putExtra("EXTRA_PREGNANCY_ID", FamilyManager.INSTANCE.getPregnancyId(mMemberId));
                // The last record is sent only after a response has arrived.
                if(lastRecords != null)
                    bpIntent.putExtra("haemoglobin", lastRecords.getBloodPressure());

                // All six add and edit screens use request code PregnancyHTParentFragment.REFRESH_CODE, so onActivityResult treats
                // them all alike and refreshes the whole card.
                startActivityForResult(bpIntent, PregnancyHTParentFragment.REFRESH_CODE);
            }

            @Override
            public void addHaemoglobinAction() {
                Intent haemoglobinIntent = new Intent(getActivity(), AddEditHaemoglobinActivity.class);
                haemoglobinIntent.putExtra("EXTRA_PREGNANCY_ID", FamilyManager.INSTANCE.getPregnancyId(mMemberId));
                if(lastRecords != null)
                    haemoglobinIntent.putExtra("haemoglobin", lastRecords.getHaemoglobin());

                startActivityForResult(haemoglobinIntent, PregnancyHTParentFragment.REFRESH_CODE);
            }

            @Override
            public void addMeasurementAction() {
                Intent measurementIntent = new Intent(getActivity(),AddEditMeasurementActivity.class);
                measurementIntent.putExtra("EXTRA_PREGNANCY_ID", FamilyManager.INSTANCE.getPregnancyId(mMemberId));
                if(lastRecords != null)
                    measurementIntent.putExtra("haemoglobin", lastRecords.getMeasurement());

                startActivityForResult(measurementIntent, PregnancyHTParentFragment.REFRESH_CODE);
            }

            @Override
            public void editBPAction(BloodPressure bloodPressure, String mBloodPressureId) {
                Intent bpIntent = new Intent(getActivity(), AddEditBPActivity.class);
                bpIntent.putExtra("EXTRA_PREGNANCY_ID", FamilyManager.INSTANCE.getPregnancyId(mMemberId));
                // Unlike the add action, this sends the chosen record and its id.
                bpIntent.putExtra("BP", bloodPressure);
                bpIntent.putExtra("EXTRA_BP_ID", mBloodPressureId);
                startActivityForResult(bpIntent, PregnancyHTParentFragment.REFRESH_CODE);
            }

            @Override
            public void editHaemoglobinAction(Haemoglobin mHaemoglobin, String mHaemoglobinId) {
                Intent haemoglobinIntent = new Intent(getActivity(), AddEditHaemoglobinActivity.class);
                haemoglobinIntent.putExtra("EXTRA_PREGNANCY_ID", FamilyManager.INSTANCE.getPregnancyId(mMemberId));
                haemoglobinIntent.putExtra("EXTRA_HAEMOGLOBIN", mHaemoglobin);
                haemoglobinIntent.putExtra("EXTRA_HAEMOGLOBIN_ID", mHaemoglobinId);

                startActivityForResult(haemoglobinIntent, PregnancyHTParentFragment.REFRESH_CODE);

            }

            @Override
            public void editMeasurementAction(Measurement mMeasurement, String mMeasurementId) {
                Intent measurementIntent = new Intent(getActivity(), AddEditMeasurementActivity.class);
                measurementIntent.putExtra("EXTRA_PREGNANCY_ID", FamilyManager.INSTANCE.getPregnancyId(mMemberId));
                measurementIntent.putExtra("EXTRA_MEASUREMENT", mMeasurement);
                measurementIntent.putExtra("EXTRA_MEASUREMENT_ID", mMeasurementId);
                startActivityForResult(measurementIntent, PregnancyHTParentFragment.REFRESH_CODE);
            }

            // Pager indexes 1, 2 and 3 are the targets for the blood pressure, haemoglobin and
            // measurement headers.
            @Override
            public void onBPHeaderSelection() {
                ((PregnancyHTParentFragment)getParentFragment()).mViewPager.setCurrentItem(1, true);
            }

            @Override
            public void onHeamoglobinHeaderSelection() {
                ((PregnancyHTParentFragment)getParentFragment()).mViewPager.setCurrentItem(2, true);
            }

            @Override
            public void onMeasurementHeaderSelection() {
                ((PregnancyHTParentFragment)getParentFragment()).mViewPager.setCurrentItem(3, true);
            }

            @Override
            public void onSubscriptionSuccess() {
                // Reloads the same pregnancy so the new subscription state reaches the rows.
                getAllPregnancyHT(mPregnancyId);
            }

            @Override
            public void onExpectedDateClicked() {
                // Only HomeControllerActivity can open the profile tool; under any other activity
                // the tap does nothing.
                if (getActivity() != null && getActivity() instanceof HomeControllerActivity) {
                    ((HomeControllerActivity)getActivity()).handleOpenToolSelection(mMemberId, "User Profile", "User Profile", "");
                }
            }

            // A failed subscription leaves the card as it is.
            @Override
            public void onSubscriptionFailed() {

            }
        });
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // A vertical linear layout lays the mixed row types out in the order createCardList builds
        // them.
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(adapter);

        return view;
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Reads the argument here as well whenever mMemberId is still null, so this works whether
        // it runs before or after onCreate.
        super.setUserVisibleHint(isVisibleToUser);
        LogUtils.LOGI(TAG, "Page visible to user : " + isVisibleToUser);
        if (getArguments() != null && mMemberId == null) {
            mMemberId = getArguments().getString("EXTRA_MEMBER_ID");
        }

        // Each time the page becomes visible the card is fetched again; hiding the page starts no
        // fetch.
        if (isVisibleToUser) {
            FamilyMemberModel familyMemberModel = FamilyManager.INSTANCE.getFamilyMemberById(mMemberId);

            // A member that FamilyManager does not know skips the fetch and leaves mPregnancyId
            // unchanged.
            if (familyMemberModel == null)
                return;

            // Stored so that the event handlers and the subscription success callback reload the
            // same pregnancy.
            mPregnancyId = familyMemberModel.getPregnancyId();
            getAllPregnancyHT(mPregnancyId);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results for REFRESH_CODE count; a cancelled add or edit screen leaves the card
        // unchanged.
        if (requestCode == PregnancyHTParentFragment.REFRESH_CODE && resultCode == Activity.RESULT_OK) {
            String message = data.getStringExtra("message");
            Utils.makeAlertGreen(getActivity(), message);
            // Looked up from mMemberId like the add and edit actions; mPregnancyId itself is not
            // updated here.
            String pregnancyId = FamilyManager.INSTANCE.getPregnancyId(mMemberId);
            getAllPregnancyHT(pregnancyId);
        }
    }
    @Override
    public void onDetach() {
        super.onDetach();
    }
    /**
     * Flattens the response into the row order the adapter renders: the summary, an optional
     * subscription box, then for each section a header, its records or a single EMPTY row, and an
     * add footer, and finally an optional subscription footer. Widget 0 supplies blood pressure,
     * widget 1 haemoglobin and widget 2 measurement. Example: with the box shown, 2 blood pressure
     * readings, no haemoglobin and 1 measurement, the rows are summary, box, BP header, BP, BP,
     * add BP, haemoglobin header, empty, add haemoglobin, measurement header, measurement, add
     * measurement, footer: 13 rows.
     */
    private ArrayList<ChildHealthCardModel> createCardList(PregnancyHTAllResponse pregnancyHTAllResponse) {
        ArrayList<ChildHealthCardModel> healthList = new ArrayList<>();
        // A null response gives an empty list.
        if (pregnancyHTAllResponse != null) {
            ChildHealthCardModel summaryView = new ChildHealthCardModel();
            summaryView.setItemType(IConstants.PREG_HEALTH_CARD_SUMMARY);
            summaryView.setItem(pregnancyHTAllResponse.getSummary());
            healthList.add(summaryView);

            // Reads the field, so the caller must set mShowSubscriptionBox from the response
            // first, as onRestResponse does.
            if(mShowSubscriptionBox) {
                ChildHealthCardModel expectedDateHeaderView = new ChildHealthCardModel();
                expectedDateHeaderView.setItemType(IConstants.PREG_HEALTH_CARD_SUBSCRIPTION_BOX);
                healthList.add(expectedDateHeaderView);
            }

            List<HealthCardWidget> healthCardWidgetList = pregnancyHTAllResponse.getHealthCardWidget();
            // With a null or empty widget list only the summary and the optional subscription box
            // are added, and the subscription footer is left out.
            if(healthCardWidgetList != null && healthCardWidgetList.size() > 0) {
                ChildHealthCardModel headerView = new ChildHealthCardModel();
                headerView.setItemType(IConstants.PREG_HEADER_BP);
                healthList.add(headerView);
                if(healthCardWidgetList.get(0).getBloodPressure() != null && healthCardWidgetList.get(0).getBloodPressure().size() > 0) {
                    for(int i = 0;i< healthCardWidgetList.get(0).getBloodPressure().size(); i++) {
                        ChildHealthCardModel healthCardModel = new ChildHealthCardModel();
                        healthCardModel.setItemType(IConstants.PREG_HEALTH_CARD_BLOOD_GROUP_LIST);
                        healthCardModel.setItem(healthCardWidgetList.get(0).getBloodPressure().get(i));
                        healthList.add(healthCardModel);
                    }
                } else {
                    ChildHealthCardModel noRecordsModel = new ChildHealthCardModel();
                    // Item type PREG_HEALTH_CARD_EMPTY is one shared placeholder for a section with no records, used
                    // by all three sections.
                    noRecordsModel.setItemType(IConstants.PREG_HEALTH_CARD_EMPTY);
                    healthList.add(noRecordsModel);
                }
                ChildHealthCardModel footerView = new ChildHealthCardModel();
                footerView.setItemType(IConstants.PREG_ADD_BP);
                healthList.add(footerView);

                ChildHealthCardModel dividerView = new ChildHealthCardModel();
                dividerView.setItemType(IConstants.PREG_HEADER_HAEMOGLOBIN);
                healthList.add(dividerView);

                // Each section reads only its own widget index, so the rows depend on the order of
                // the widgets in the response.
                if(healthCardWidgetList.get(1).getHaemoglobin() != null && healthCardWidgetList.get(1).getHaemoglobin().size() > 0) {
                    for(int i = 0;i< healthCardWidgetList.get(1).getHaemoglobin().size(); i++) {
                        ChildHealthCardModel healthCardModel = new ChildHealthCardModel();
                        healthCardModel.setItemType(IConstants.PREG_HEALTH_CARD_HAEMOGLOBIN);
                        healthCardModel.setItem(healthCardWidgetList.get(1).getHaemoglobin().get(i));
                        healthList.add(healthCardModel);
                    }
                } else {
                    ChildHealthCardModel noRecordsModel = new ChildHealthCardModel();
                    noRecordsModel.setItemType(IConstants.PREG_HEALTH_CARD_EMPTY);
                    healthList.add(noRecordsModel);
                }
                ChildHealthCardModel allHaemoglobinFooterView = new ChildHealthCardModel();
                allHaemoglobinFooterView.setItemType(IConstants.PREG_ADD_HAEMOGLOBIN);
                healthList.add(allHaemoglobinFooterView);

                ChildHealthCardModel measurementHeaderView = new ChildHealthCardModel();
                measurementHeaderView.setItemType(IConstants.PREG_HEADER_MEASUREMENT);
                healthList.add(measurementHeaderView);

                if(healthCardWidgetList.get(2).getMeasurement() != null && healthCardWidgetList.get(2).getMeasurement().size() > 0) {
                    for(int i = 0;i< healthCardWidgetList.get(2).getMeasurement().size(); i++) {
                        ChildHealthCardModel healthCardModel = new ChildHealthCardModel();
                        healthCardModel.setItemType(IConstants.PREG_HEALTH_CARD_MEASUREMENT);
                        healthCardModel.setItem(healthCardWidgetList.get(2).getMeasurement().get(i));
                        healthList.add(healthCardModel);
                    }
                } else {
                    ChildHealthCardModel noRecordsModel = new ChildHealthCardModel();
                    noRecordsModel.setItemType(IConstants.PREG_HEALTH_CARD_EMPTY);
                    healthList.add(noRecordsModel);
                }

                ChildHealthCardModel allMeasurementFooterView = new ChildHealthCardModel();
                allMeasurementFooterView.setItemType(IConstants.PREG_ADD_MEASUREMENT);
                healthList.add(allMeasurementFooterView);

                // The footer appears only when sections were built, while the box near the top is
                // added whether or not there are widgets.
                if(mShowSubscriptionBox){
                    ChildHealthCardModel subscriptionView = new ChildHealthCardModel();
                    subscriptionView.setItemType(IConstants.PREG_HEALTH_CARD_SUBSCRIPTION_FOOTER);
                    healthList.add(subscriptionView);
                }

            }

        }
        return healthList;
    }

    /**
     * With no parent fragment the stored member list keeps its old value.
     */
    public void renderMemberListView(View parentView) {
        if (getParentFragment() != null) {
            mMemberListRecyclerView = ((PregnancyHTParentFragment) getParentFragment()).renderMemberListView(parentView);
        }
    }

    /**
     * Switches the card to another member. If the member list was rendered, it is scrolled to the
     * chosen position and the adapter is told about that position. The subscription box is then
     * cleared, and the card is fetched for that member's pregnancy.
     */
    public void onMemberSelected(FamilyMemberModel familyMemberModel, int position){
        mMemberId = familyMemberModel.getId();
        if(mMemberListRecyclerView != null) {
            mMemberListRecyclerView.smoothScrollToPosition(position);
            ((ChildMemberListAdapter) mMemberListRecyclerView.getAdapter()).moveToGivenPosition(position);
        }
        // Only a successful response sets this again, so it stays false if the new fetch fails.
        mShowSubscriptionBox = false;
        String pregnancyId = FamilyManager.INSTANCE.getPregnancyId(mMemberId);
        mPregnancyId = pregnancyId;
        getAllPregnancyHT(pregnancyId);
    }

    /**
     * Every reload in this class goes through here. It shows the pending child, requests the card
     * and rebuilds the rows from a successful response.
     */
    public void getAllPregnancyHT(String pregnancyId) {

        // Offline, it alerts through the parent's activity and returns before touching
        // view_animator, so the current list stays on screen.
        if (!NetworkUtils.isNetworkAvailable()) {
            if (getParentFragment() != null
                    && getParentFragment().getActivity() != null) {
                Utils.makeAlert(getParentFragment().getActivity(), R.string.network_error);
            }
            return;
        }

        // view_animator is null until onCreateView binds it, and this method can run from the
        // visibility hint or an event before then.
        if (view_animator != null)
            view_animator.setDisplayedChild(1);

        String url = ApiConfig.getApiBaseUrl() + "/pregnancy/health_card.json?pregnancy_id=" + pregnancyId;

        // The handlers run after the request completes, so each one checks isAdded and the
        // parent's activity again before touching the view.
        RestProcessor.INSTANCE.doGet(RestProcessor.BASIC_AUTH_HEADER, url, new ResponseListener<PregnancyHTAllResponse>() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A connection failure also switches back to content, but shows the network
                // error instead of the general error used below.
                if (error instanceof NoConnectionError) {
                    if (isAdded() && getParentFragment() != null && getParentFragment().getActivity() != null) {
                        if (view_animator != null)
                            view_animator.setDisplayedChild(0);
                        Utils.makeAlert(getActivity(), R.string.network_error);
                    }
                    return;
                }
                if (getParentFragment() != null && getParentFragment().getActivity() != null && isAdded()) {
                    if (view_animator != null)
                        view_animator.setDisplayedChild(0);
                    Utils.makeAlert(getParentFragment().getActivity(),getString(R.string.api_error));
                }
            }

            @Override
            public void onRestResponse(PregnancyHTAllResponse response) {
                if (getParentFragment() != null && getParentFragment().getActivity() != null && isAdded()) {

                    if (view_animator != null)
                        view_animator.setDisplayedChild(0);
                    if (response != null) {

                        // A non-success status shows the API error and leaves the old rows in
                        // place.
                        if (response.getStatus() == IConstants.SUCCESS_CODE) {
                            mToolId = response.getSystemToolId();
                            // The subscription fields are stored before createCardList runs below,
                            // because it reads mShowSubscriptionBox.
                            mShowSubscriptionBox = response.isShowSubscriptionBox();
                            mFreeTrialEndDateMessage = response.getFreeTrialEndDateMessage();
                            mSubscriptionBoxData = response.getSubscriptionBoxData();
                            ((PregnancyHTParentFragment) getParentFragment()).setShowSubscriptionBox(mShowSubscriptionBox);
                            String toolId = ((PregnancyHTParentFragment) getParentFragment()).getToolIdentifier();
                            // Each successful load logs a View event for the current member.
                            EventLogger.INSTANCE.logPregnancyHealthCardEvent(mMemberId, 0.0, "View", mShowSubscriptionBox, toolId);
                            adapter.setToolId(mToolId);
                            adapter.setSubscriptionBoxData(mSubscriptionBoxData);
                            adapter.setShowSubscriptionBox(mShowSubscriptionBox);
                            adapter.setFreeTrialEndDateMessage(mFreeTrialEndDateMessage);

                            // Replaced on every successful load, so the add screens get the latest
                            // records.
                            lastRecords = response.getLastRecords();
                            List<HealthCardWidget> healthCardWidgetsList = response.getHealthCardWidget();
                            // Cleared and refilled in place, so the adapter keeps working with the
                            // same list object it was given in onCreateView.
                            healthCardList.clear();
                            healthCardList.addAll(createCardList(response));

                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                            // A response with no widget list shows the no-content view, as an
                            // empty widget list does.
                            if (healthCardWidgetsList != null && healthCardWidgetsList.size() > 0) {
                                mRecyclerView.setVisibility(View.VISIBLE);
                                rl_noContant.setVisibility(View.GONE);
                            } else {
                                mRecyclerView.setVisibility(View.GONE);
                                rl_noContant.setVisibility(View.VISIBLE);
                            }
                        }else{
                            Utils.makeAlert(getParentFragment().getActivity(),getString(R.string.api_error));
                        }
                    } else {
                        Utils.makeAlert(getParentFragment().getActivity(),getString(R.string.api_error));
                    }
                }
            }
        }, PregnancyHTAllResponse.class);

    }

    /**
     * Sticky, so a change posted while this fragment was not registered still reaches it when it
     * registers.
     */
    @org.greenrobot.eventbus.Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SubscriptionStateChanged subscriptionStateChanged) {
        LogUtils.LOGD(TAG, "SubscriptionStateChanged : " + subscriptionStateChanged.message);
        // Removing the sticky event right away stops it from being delivered again to this or any
        // later subscriber.
        EventBus.getDefault().removeStickyEvent(SubscriptionStateChanged.class);
        getAllPregnancyHT(mPregnancyId);

    }
    /**
     * Passes the FAB tap to the adapter's subscription flow; before onCreateView creates the
     * adapter it does nothing.
     */
    public void onFabButtonClick(){
        if (adapter != null) {
            adapter.callSubscriptionManager();
        }
    }
}
