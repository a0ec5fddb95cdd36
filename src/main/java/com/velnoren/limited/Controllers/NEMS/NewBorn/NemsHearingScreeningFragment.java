/*
 * Shows one family member's newborn hearing-screening record, fetched over the network when the
 * fragment is created. onCreate reads the member id and name from the arguments and starts a GET
 * request. The response listener stores the model and switches the view animator back from its
 * loading child (1) to child 0. It then shows a no-content message or an alert, or calls initViews
 * to fill the screen from the first data item. mRequestPending and mNemsHearingScreeningModel are
 * shared between the request callbacks and initViews, so the later of view creation and response
 * decides what appears. A nested adapter lists each test procedure's display text and outcome.
 */
package com.velnoren.limited.Controllers.NEMS.NewBorn;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.ViewAnimator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.android.volley.VolleyError;
import com.velnoren.limited.App;
import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseFragment;
import com.velnoren.limited.Controllers.NEMS.NemsMainController;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.ManageFamily.FamilyManager;
import com.velnoren.limited.Model.NEMS.Common.NemsTestProcedureModel;
import com.velnoren.limited.Model.NEMS.HearingScreening.NemsHearingScreeningDataModel;
import com.velnoren.limited.Model.NEMS.HearingScreening.NemsHearingScreeningModel;
import com.velnoren.limited.Network.ApiConfig;
import com.velnoren.limited.Network.ResponseListener;
import com.velnoren.limited.Network.RestProcessor;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.DateTimeUtils;
import com.velnoren.limited.utils.IConstants;
import com.velnoren.limited.utils.LogUtils;
import com.velnoren.limited.utils.NetworkUtils;
import com.velnoren.limited.utils.StringUtils;
import com.velnoren.limited.utils.Utils;
import com.velnoren.limited.views.TextViewPlus;

import java.util.List;
import java.util.Objects;

public class NemsHearingScreeningFragment extends BaseFragment {

    @BindView(R.id.view_animator)
    ViewAnimator view_animator;

    @BindView(R.id.cl_parent_layout)
    View mFullView;

    @BindView(R.id.ll_link_nems_parent_layout)
    View mParentLayout;

    @BindView(R.id.tv_no_content)
    TextViewPlus mTvNoContentView;

    @BindView(R.id.iv_member_dp)
    ImageView mIvMemberDp;

    @BindView(R.id.txt_member_name)
    TextViewPlus mTvMemberName;

    @BindView(R.id.btn_notes_close)
    ImageView mBtnNotesClose;

    @BindView(R.id.cl_birth_notes)
    View mBirthNotesLayout;

    @BindView(R.id.date_of_screening)
    View mDateOfScreeningView;

    @BindView(R.id.location)
    View mLocationView;

    @BindView(R.id.professional_details)
    View mProfessionalDetails;

    @BindView(R.id.rcv_test_out_comes)
    RecyclerView mRcvTestOutcomes;

    @BindView(R.id.tv_mark_incorrect)
    TextViewPlus mTvInCorrectMarked;

    /**
     * Last response received; it stays null until a callback stores it, which is how initViews
     * tells its setup pass from its fill pass.
     */
    private NemsHearingScreeningModel mNemsHearingScreeningModel;
    private String mMemberId;
    private String mMemberFullName;
    /**
     * True from the moment the request is sent until the response callback or error callback runs,
     * so a view created mid-request can start on the loading child.
     */
    private boolean mRequestPending;

    /**
     * Arguments are attached only when a bundle is given; with none, onCreate skips reading the
     * member id and name and leaves both null.
     */
    public static Fragment init(Bundle bundle) {
        Fragment fragment = new NemsHearingScreeningFragment();
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_nems_hearing_screening;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mMemberId = getArguments().getString("EXTRA_MEMBER_ID");
            mMemberFullName = getArguments().getString("EXTRA_CHILD_NAME");
            // An empty or missing name argument falls back to a lookup in the family list by
            // member id.
            if (StringUtils.isEmpty(mMemberFullName)) {
                mMemberFullName = FamilyManager.INSTANCE.getMemberFullNameById(mMemberId);
            }
        }
        // onCreate runs before the view exists, so view_animator may still be null here; the
        // loading state is then carried to initViews by mRequestPending.
        fetchHearingScreeningDetails();
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // If the response is not back yet this pass only prepares the animator; if a successful
        // response was already stored, the views are filled now.
        initViews();
    }

    /**
     * Runs twice: once from onViewCreated and again after a successful response. Before data
     * arrives it only sets up the one-second fade and shows child 1 while a request is pending;
     * after that it fills the views from the model.
     */
    private void initViews() {
        if (mNemsHearingScreeningModel == null) {
            Animation inAnimation = new AlphaAnimation(0f, 1f);
            inAnimation.setDuration(1000);
            Animation outAnimation = new AlphaAnimation(1f, 0f);
            outAnimation.setDuration(1000);
            view_animator.setInAnimation(inAnimation);
            view_animator.setOutAnimation(outAnimation);
            // Child 1 is the one shown while a request is in flight, child 0 otherwise, matching
            // what fetchHearingScreeningDetails sets.
            view_animator.setDisplayedChild(mRequestPending ? 1 : 0);
        } else if (mNemsHearingScreeningModel.getStatus() == IConstants.SUCCESS_CODE && mNemsHearingScreeningModel.getData() != null && !mNemsHearingScreeningModel.getData().isEmpty()) {
            mTvMemberName.setText(mMemberFullName);
            Utils.setProfileIcon(0, mIvMemberDp, mMemberId, getActivity());
            // Closing the notes hides the block for good; nothing here makes it visible again.
            mBtnNotesClose.setOnClickListener(v -> mBirthNotesLayout.setVisibility(View.GONE));
            ((TextViewPlus) mDateOfScreeningView.findViewById(R.id.tv_title)).setText(R.string.date_of_screening);
            // Only the first data item is displayed, and any further items in the list are not
            // shown.
            NemsHearingScreeningDataModel model = mNemsHearingScreeningModel.getData().get(0);
            // The UTC timestamp is reformatted as day, short month name and four-digit year; an
            // empty value shows "--" instead.
            if (StringUtils.isNotEmpty(model.getDateOfScreening())) {
                ((TextViewPlus) mDateOfScreeningView.findViewById(R.id.tv_description)).setText(DateTimeUtils.getDateInFormatFromUTC(model.getDateOfScreening(), "dd MMM yyyy"));
            } else {
                ((TextViewPlus) mDateOfScreeningView.findViewById(R.id.tv_description)).setText("--");
            }
            ((TextViewPlus) mLocationView.findViewById(R.id.tv_title)).setText(R.string.location);
            if (StringUtils.isNotEmpty(model.getLocation())) {
                ((TextViewPlus) mLocationView.findViewById(R.id.tv_description)).setText(model.getLocation());
            } else {
                ((TextViewPlus) mLocationView.findViewById(R.id.tv_description)).setText("--");
            }
            // With no professional the whole block is hidden; with a professional but an empty
            // role, only the role line is hidden.
            if (model.getProfessional() != null) {
                ((TextViewPlus) mProfessionalDetails.findViewById(R.id.tv_title)).setText(R.string.performing_professional);
                ((TextViewPlus) mProfessionalDetails.findViewById(R.id.tv_organisation_title)).setText(model.getProfessional().getName());
                if (StringUtils.isNotEmpty(model.getProfessional().getRole())) {
                    ((TextViewPlus) mProfessionalDetails.findViewById(R.id.tv_organisation_description)).setText(model.getProfessional().getRole());
                } else {
                    mProfessionalDetails.findViewById(R.id.tv_organisation_description).setVisibility(View.GONE);
                }
            } else {
                mProfessionalDetails.setVisibility(View.GONE);
            }
            // A null or empty procedure list hides the outcomes list rather than showing an empty
            // one.
            if (model.getProcedures() != null && !model.getProcedures().isEmpty()) {
                mRcvTestOutcomes.setVisibility(View.VISIBLE);
                LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
                mLayoutManager.setOrientation(RecyclerView.VERTICAL);
                mRcvTestOutcomes.setLayoutManager(mLayoutManager);
                // The adapter holds the model's own list, so the list must stay non-null for the
                // adapter's lifetime.
                mRcvTestOutcomes.setAdapter(new TestProcedureAdapter(model.getProcedures()));
            } else {
                mRcvTestOutcomes.setVisibility(View.GONE);
            }
            // An already-marked record gets the disabled, 30% opacity look straight away and no
            // click listener.
            if (model.isIncorrectMarked()) {
                mTvInCorrectMarked.setText(R.string.marked_as_incorrect);
                mTvInCorrectMarked.setEnabled(false);
                mTvInCorrectMarked.setAlpha(0.3f);
            } else {
                // The mark request runs through NemsMainController; only its success callback
                // flips the model flag and applies the same disabled look, so a failed request
                // leaves the button tappable.
                mTvInCorrectMarked.setOnClickListener(v -> NemsMainController.getInstance().markIncorrectMessage(getActivity(), mMemberId, model.getId(), () -> {
                    model.setIncorrectMarked(true);
                    mTvInCorrectMarked.setText(R.string.marked_as_incorrect);
                    mTvInCorrectMarked.setEnabled(false);
                    mTvInCorrectMarked.setAlpha(0.3f);
                }));
            }
        }
    }


    private void fetchHearingScreeningDetails() {
        // When offline no request is sent: the content child is shown, a network alert is raised,
        // and mRequestPending stays false.
        if (!NetworkUtils.isNetworkAvailable()) {
            if (view_animator != null) {
                view_animator.setDisplayedChild(0);
            }
            if (getActivity() != null) {
                Utils.makeAlert(getActivity(), getActivity().getString(R.string.network_error));
            }
        } else {
            if (view_animator != null) {
                view_animator.setDisplayedChild(1);
            }
            // The member id is appended directly to the endpoint base.
            final String endPoint = ApiConfig.ENDPOINT_NEMS_HEARING_SCREENING + mMemberId;
            // Set before sending, so an initViews call while the request runs shows the loading
            // child.
            mRequestPending = true;
            RestProcessor.INSTANCE.doGet(RestProcessor.BASIC_AUTH_HEADER, endPoint, new ResponseListener<NemsHearingScreeningModel>() {
                @Override
                public void onRestResponse(NemsHearingScreeningModel response) {
                    // Cleared first in each callback, so a later initViews never shows the loading
                    // child again.
                    mRequestPending = false;
                    LogUtils.LOGD(TAG, "Response: " + response);
                    if (view_animator != null) {
                        view_animator.setDisplayedChild(0);
                    }
                    // The model is stored before the view check, so a view created afterwards can
                    // still render it in initViews.
                    mNemsHearingScreeningModel = response;
                    // If the view is not there, the callback stops after storing the model and
                    // touches no other view.
                    if (mFullView == null) {
                        return;
                    }
                    if (mNemsHearingScreeningModel != null) {
                        if (mNemsHearingScreeningModel.getStatus() == IConstants.SUCCESS_CODE) {
                            mFullView.setVisibility(View.VISIBLE);
                            // A success status with an empty or null data list shows the
                            // no-content text instead of the details.
                            if (mNemsHearingScreeningModel.getData() != null && mNemsHearingScreeningModel.getData().size() > 0) {
                                mParentLayout.setVisibility(View.VISIBLE);
                                mTvNoContentView.setVisibility(View.GONE);
                                // This is the fill pass of initViews, run now that the model holds
                                // data.
                                initViews();
                            } else {
                                mParentLayout.setVisibility(View.GONE);
                                mTvNoContentView.setVisibility(View.VISIBLE);
                            }
                        } else {
                            mFullView.setVisibility(View.GONE);
                            // The server's message is shown when present, otherwise the generic
                            // network error text.
                            String alertMessage = mNemsHearingScreeningModel.getMessage();
                            if (getActivity() != null) {
                                Utils.makeAlert(getActivity(), alertMessage == null ? getString(R.string.network_error) : alertMessage);
                            }
                        }

                    } else {
                        // A null response hides the content and shows the generic API error.
                        mFullView.setVisibility(View.GONE);
                        Utils.makeAlert(getActivity(), App.getAppContext().getString(R.string.api_error));
                    }
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    mRequestPending = false;
                    if (view_animator != null) {
                        view_animator.setDisplayedChild(0);
                    }
                    if (mFullView != null) {
                        mFullView.setVisibility(View.GONE);
                    }
                    LogUtils.LOGE(TAG, "VolleyError", error);
                    // The API error alert is raised even when the view fields are already null.
                    Utils.makeAlert(getActivity(), App.getAppContext().getString(R.string.api_error));
                }
            }, NemsHearingScreeningModel.class);


        }
    }

    @Override
    public void updateActionBar() {

    }

    @Override
    public void onBackPressed() {
        // The back stack is popped immediately, before the base class handles the back press.
        Objects.requireNonNull(getActivity()).getSupportFragmentManager().popBackStackImmediate();
        super.onBackPressed();
    }

    /**
     * Shows one row per test procedure, with the display text and outcome in the two text lines of
     * the shared two-line layout.
     */
    class TestProcedureAdapter extends RecyclerView.Adapter<TestProcedureAdapter.TestProcedureViewHolder> {
        List<NemsTestProcedureModel> testProceduresList;

        public TestProcedureAdapter(List<NemsTestProcedureModel> testProceduresList) {
            this.testProceduresList = testProceduresList;
        }

        @NonNull
        @Override
        public TestProcedureViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflated with the parent for layout params but not attached, since RecyclerView adds
            // item views itself.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.nems_vertical_two_line_details, parent, false);
            return new TestProcedureViewHolder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull TestProcedureViewHolder holder, int position) {
            NemsTestProcedureModel model = testProceduresList.get(position);
            holder.tvTestDisplay.setText(model.getDisplay());
            holder.tvTestOutcome.setText(model.getOutcome());
        }

        @Override
        public int getItemCount() {
            // The list is never null here, because initViews creates this adapter only for a
            // non-empty procedure list.
            return testProceduresList.size();
        }

        class TestProcedureViewHolder extends RecyclerView.ViewHolder {
            TextViewPlus tvTestDisplay;
            TextViewPlus tvTestOutcome;

            public TestProcedureViewHolder(@NonNull View itemView) {
                super(itemView);
                // tv_description shows the procedure's display text and tv_description2 its
                // outcome.
                tvTestDisplay = itemView.findViewById(R.id.tv_description);
                tvTestOutcome = itemView.findViewById(R.id.tv_description2);
            }
        }
    }
}
