/*
 * Fetches the newborn screening outcome records for one family member and shows them in a
 * two-panel layout. The top panel is a horizontal strip of screening-date chips. The lower panel
 * shows details for the selected date: the performing professional, the responsible organisation,
 * a vertical list of test procedures and a control for marking the record incorrect. onCreate
 * reads the member id and name from the arguments and starts the GET request. The response
 * callback stores the model and calls initViews, which binds the chip adapter and fills the
 * details for the first date. Tapping a chip calls populateSelectedScreeningDateModel again for
 * that date. The fields mNemsNIPEOutcomeModel, mRequestPending and mMarkIncorrectLabel carry state
 * between the request, the view setup and the chip taps.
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
import androidx.cardview.widget.CardView;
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
import com.velnoren.limited.Model.NEMS.NIPE.NemsNIPEOutcomeDataModel;
import com.velnoren.limited.Model.NEMS.NIPE.NemsNIPEOutcomeModel;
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

public class NemsNIPEOutcomeFragment extends BaseFragment {

    /**
     * Arguments are attached only for a non-null bundle; with null, onCreate reads no member id or
     * name.
     */
    public static Fragment init(Bundle bundle) {
        Fragment fragment = new NemsNIPEOutcomeFragment();
        if (bundle != null)
            fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * These view fields are assigned by NemsNIPEOutcomeFragment_ViewBinding and set back to null
     * by its unbind, which is why the response callbacks test view_animator and mFullView for
     * null.
     */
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
    @BindView(R.id.rcv_date_of_screening)
    RecyclerView mRcvScreeningDates;
    @BindView(R.id.performing_professional_layout)
    View mPerformingProfessionalView;
    @BindView(R.id.responsible_organisation_layout)
    View mResponsibleOrganisationView;
    @BindView(R.id.rcv_test_out_comes)
    RecyclerView mRcvTestOutcomes;
    @BindView(R.id.tv_mark_incorrect)
    TextViewPlus mTvInCorrectMarked;
    private String mMemberId;
    private String mMemberFullName;

    /**
     * Null until a response is stored; initViews uses it to choose between only setting up
     * animations and binding the full content.
     */
    private NemsNIPEOutcomeModel mNemsNIPEOutcomeModel;
    /**
     * True from the moment the request is sent until its success or error callback runs, so a view
     * created meanwhile shows the loading child.
     */
    private boolean mRequestPending;
    /**
     * Holds the control's layout text, captured in initViews before any date is populated, so it
     * can be restored when a date that is not marked incorrect is selected.
     */
    private CharSequence mMarkIncorrectLabel;

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_nems_nipe_outcome;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The member id is later appended to the outcome endpoint to build the request URL.
            mMemberId = getArguments().getString("EXTRA_MEMBER_ID");
            mMemberFullName = getArguments().getString("EXTRA_CHILD_NAME");
            // A missing or empty name extra falls back to a lookup of the member's full name by
            // id.
            if (StringUtils.isEmpty(mMemberFullName)) {
                mMemberFullName = FamilyManager.INSTANCE.getMemberFullNameById(mMemberId);
            }
        }
        // The request starts before the view exists, so view_animator is still null here and
        // fetchNIPEOutcomes skips its animator updates; initViews later reads mRequestPending
        // instead.
        fetchNIPEOutcomes();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    private void initViews() {
        // With no model yet, only the fade animations are set and the loading child (index 1) is
        // shown while a request is pending; the rest waits for the response.
        if (mNemsNIPEOutcomeModel == null) {
            Animation inAni = new AlphaAnimation(0.00f, 1.00f);
            inAni.setDuration(1000);

            Animation outAni = new AlphaAnimation(1.00f, 0.00f);
            outAni.setDuration(1000);

            view_animator.setInAnimation(inAni);
            view_animator.setOutAnimation(outAni);
            view_animator.setDisplayedChild(mRequestPending ? 1 : 0);
            return;
        }
        // This part runs only after a stored model exists, which the response callback ensures
        // only when data is non-empty.
        mTvMemberName.setText(mMemberFullName);
        Utils.setProfileIcon(0, mIvMemberDp, mMemberId, getActivity());
        // The close button only hides the birth notes layout; nothing in this class shows it
        // again.
        mBtnNotesClose.setOnClickListener(v -> mBirthNotesLayout.setVisibility(View.GONE));
        ScreeningDatesAdapter screeningDatesAdapter = new ScreeningDatesAdapter(mNemsNIPEOutcomeModel.getData());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRcvScreeningDates.setLayoutManager(linearLayoutManager);
        mRcvScreeningDates.setAdapter(screeningDatesAdapter);
        // The label is read before populateSelectedScreeningDateModel can replace it with the
        // marked-as-incorrect text.
        mMarkIncorrectLabel = mTvInCorrectMarked.getText();
        // The first date's details are shown by default, matching the chip adapter's initial
        // selectedPosition of 0.
        populateSelectedScreeningDateModel(mNemsNIPEOutcomeModel.getData().get(0));
    }

    private void fetchNIPEOutcomes() {

        // When offline, the content child is shown and an alert is raised without sending a
        // request, so mRequestPending stays false.
        if (!NetworkUtils.isNetworkAvailable()) {
            if (view_animator != null){
                view_animator.setDisplayedChild(0);
            }

            if (getActivity() != null) {
                Utils.makeAlert(getActivity(), getActivity().getString(R.string.network_error));
            }
            return;
        }

        if (view_animator != null){
            view_animator.setDisplayedChild(1);
        }
        // Set before the call so that a view created while waiting shows the loading child.
        mRequestPending = true;
        // The URL is the outcome endpoint followed directly by the member id string.
        String url = ApiConfig.ENDPOINT_NEMS_NIPE_OUTCOME + mMemberId;
        // The response is parsed into NemsNIPEOutcomeModel.class and delivered to one of the two
        // callbacks below.
        RestProcessor.INSTANCE.doGet(RestProcessor.BASIC_AUTH_HEADER, url,
                new ResponseListener<NemsNIPEOutcomeModel>() {
                    @Override
                    public void onRestResponse(NemsNIPEOutcomeModel nemsNIPEOutcomeModel) {
                        // Each outcome clears the pending flag and leaves the loading child, even
                        // when the view has already gone.
                        mRequestPending = false;
                        if (view_animator != null){
                            view_animator.setDisplayedChild(0);
                        }
                        // A null mFullView means the views are unbound, so the response is dropped
                        // without being stored.
                        if (mFullView == null) {
                            return;
                        }
                        mNemsNIPEOutcomeModel = nemsNIPEOutcomeModel;
                        if (mNemsNIPEOutcomeModel != null) {
                            // A success status with null or empty data shows the no-content text
                            // instead of the details; only non-empty data reaches initViews.
                            if (mNemsNIPEOutcomeModel.getStatus() == IConstants.SUCCESS_CODE) {
                                mFullView.setVisibility(View.VISIBLE);
                                if (mNemsNIPEOutcomeModel.getData() != null && mNemsNIPEOutcomeModel.getData().size() > 0) {
                                    mParentLayout.setVisibility(View.VISIBLE);
                                    mTvNoContentView.setVisibility(View.GONE);
                                    initViews();
                                } else {
                                    mParentLayout.setVisibility(View.GONE);
                                    mTvNoContentView.setVisibility(View.VISIBLE);
                                }
                            } else {
                                mFullView.setVisibility(View.GONE);
                                // A non-success status hides the content and alerts with the
                                // server's message, or with the network error text when the
                                // message is null.
                                String message = mNemsNIPEOutcomeModel.getMessage();
                                if (message == null) {
                                    message = App.getAppContext().getString(R.string.network_error);
                                }
                                Utils.makeAlert(getActivity(), message);
                            }
                        } else {
                            // A null parsed model hides the content and shows the generic API
                            // error.
                            mFullView.setVisibility(View.GONE);
                            Utils.makeAlert(getActivity(), App.getAppContext().getString(R.string.api_error));
                        }

                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On a request error the content is hidden and the generic API error is
                        // shown; the alert is raised even when the views are unbound.
                        mRequestPending = false;
                        if (view_animator != null){
                            view_animator.setDisplayedChild(0);
                        }
                        LogUtils.LOGE(TAG, "VolleyError", error);
                        if (mFullView != null) {
                            mFullView.setVisibility(View.GONE);
                        }
                        Utils.makeAlert(getActivity(), App.getAppContext().getString(R.string.api_error));
                    }
                }, NemsNIPEOutcomeModel.class);
    }

    @Override
    public void updateActionBar() {
    }

    @Override
    public void onBackPressed() {

        // Pops this fragment off the back stack immediately, then lets the base class handle back
        // as well.
        Objects.requireNonNull(getActivity()).getSupportFragmentManager().popBackStackImmediate();
        super.onBackPressed();
    }

    /**
     * Fills the detail panel for one screening date, hiding each section whose source data is
     * absent. The professional section shows the name as its title, and shows the role underneath
     * only when the role is non-empty.
     */
    private void populateSelectedScreeningDateModel(NemsNIPEOutcomeDataModel selectedDateNode) {
        if (selectedDateNode.getProfessional() != null) {
            mPerformingProfessionalView.setVisibility(View.VISIBLE);
            ((TextViewPlus) mPerformingProfessionalView.findViewById(R.id.tv_title)).
                    setText(R.string.performing_professional);
            ((TextViewPlus) mPerformingProfessionalView.findViewById(R.id.tv_organisation_title)).
                    setText(selectedDateNode.getProfessional().getName());

            if (StringUtils.isNotEmpty(selectedDateNode.getProfessional().getRole())) {
                mPerformingProfessionalView.findViewById(R.id.tv_organisation_description).setVisibility(View.VISIBLE);
                ((TextViewPlus) mPerformingProfessionalView.findViewById(R.id.tv_organisation_description)).
                        setText(selectedDateNode.getProfessional().getRole());
            } else {
                mPerformingProfessionalView.findViewById(R.id.tv_organisation_description).setVisibility(View.GONE);
            }
        } else {
            mPerformingProfessionalView.setVisibility(View.GONE);
        }
        // The organisation section appears only when both the organisation name and the location
        // are non-empty.
        if (StringUtils.isNotEmpty(selectedDateNode.getResponsibleOrgName()) &&
                StringUtils.isNotEmpty(selectedDateNode.getLocation())) {
            mResponsibleOrganisationView.setVisibility(View.VISIBLE);
            ((ImageView) mResponsibleOrganisationView.findViewById(R.id.ic_organisation)).
                    setImageResource(R.drawable.ic_hospital);
            ((TextViewPlus) mResponsibleOrganisationView.findViewById(R.id.tv_title)).
                    setText(R.string.responsible_organisation);

            if (StringUtils.isNotEmpty(selectedDateNode.getResponsibleOrgName())) {
                ((TextViewPlus) mResponsibleOrganisationView.findViewById(R.id.tv_organisation_title)).
                        setText(selectedDateNode.getResponsibleOrgName());
            } else {
                ((TextViewPlus) mResponsibleOrganisationView.findViewById(R.id.tv_organisation_title)).
                        setText("--");
            }

            if (StringUtils.isNotEmpty(selectedDateNode.getLocation())) {
                ((TextViewPlus) mResponsibleOrganisationView.findViewById(R.id.tv_organisation_description)).
                        setText(selectedDateNode.getLocation());
            } else {
                ((TextViewPlus) mResponsibleOrganisationView.findViewById(R.id.tv_organisation_description)).
                        setText("--");
            }
        } else {
            mResponsibleOrganisationView.setVisibility(View.GONE);
        }

        // Each selection installs a new adapter for that date's procedures, replacing the previous
        // date's list.
        if (selectedDateNode.getProcedures() != null && !selectedDateNode.getProcedures().isEmpty()) {
            mRcvTestOutcomes.setVisibility(View.VISIBLE);
            LinearLayoutManager testResultListManager = new LinearLayoutManager(getActivity());
            testResultListManager.setOrientation(LinearLayoutManager.VERTICAL);
            mRcvTestOutcomes.setLayoutManager(testResultListManager);
            mRcvTestOutcomes.setAdapter(new TestProcedureAdapter(selectedDateNode.getProcedures()));

        } else {
            mRcvTestOutcomes.setVisibility(View.GONE);
        }


        // For a record already marked incorrect, the control shows the marked text, is disabled
        // and is dimmed to 0.3 alpha. Otherwise the saved label is restored and the control is
        // enabled.
        if (selectedDateNode.isIncorrectMarked()) {
            mTvInCorrectMarked.setText(R.string.marked_as_incorrect);
            mTvInCorrectMarked.setEnabled(false);
            mTvInCorrectMarked.setAlpha(0.3f);
        } else {
            mTvInCorrectMarked.setText(mMarkIncorrectLabel);
            mTvInCorrectMarked.setEnabled(true);
            mTvInCorrectMarked.setAlpha(1f);
            // Tapping asks NemsMainController to mark this record id for the member. Its
            // completion callback sets the flag on the model object, so selecting the date again
            // keeps the control in the marked state.
            mTvInCorrectMarked.setOnClickListener(v ->
                    NemsMainController.getInstance().
                            markIncorrectMessage(getActivity(), mMemberId, selectedDateNode.getId(), () -> {
                                selectedDateNode.setIncorrectMarked(true);
                                mTvInCorrectMarked.setText(R.string.marked_as_incorrect);
                                mTvInCorrectMarked.setEnabled(false);
                                mTvInCorrectMarked.setAlpha(0.3f);
                            }));

        }
    }

    /**
     * Adapter for the date chips. It keeps selectedPosition and references to the selected chip's
     * card and text view, so a tap can repaint the previous chip directly without notifying the
     * adapter.
     */
    private class ScreeningDatesAdapter extends RecyclerView.Adapter<ScreeningDatesAdapter.ScreeningDateViewHolder> {

        CardView lastSelectedCardView;
        TextViewPlus lastSelectedTextView;
        /**
         * Starts at 0, so the first date is highlighted; this matches initViews populating index
         * 0.
         */
        int selectedPosition = 0;
        List<NemsNIPEOutcomeDataModel> mNemsNIPEOutcomeDataModelList;

        public ScreeningDatesAdapter(List<NemsNIPEOutcomeDataModel> nemsNIPEOutcomeDataModelList) {
            this.mNemsNIPEOutcomeDataModelList = nemsNIPEOutcomeDataModelList;
        }

        @NonNull
        @Override
        public ScreeningDateViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.nems_nipe_screening_date_chips_item, parent, false);
            return new ScreeningDateViewHolder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull ScreeningDateViewHolder holder, int position) {
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.actionCardView.getLayoutParams();
            // The first time position 0 is bound, its views seed the last-selected references, so
            // the first tap on another chip can reset the initially highlighted one.
            if (position == 0) {
                if (lastSelectedCardView == null)
                    lastSelectedCardView = holder.actionCardView;
                if (lastSelectedTextView == null)
                    lastSelectedTextView = holder.tvScreeningDate;
            }
            // Chips are coloured on each bind by comparing against selectedPosition: grey with
            // white text when selected, white with black text otherwise.
            if (selectedPosition == position) {
                holder.actionCardView.setCardBackgroundColor(getResources().getColor(R.color.text_light_grey));
                holder.tvScreeningDate.setTextColor(getResources().getColor(R.color.white));
            } else {
                holder.actionCardView.setCardBackgroundColor(getResources().getColor(R.color.white));
                holder.tvScreeningDate.setTextColor(getResources().getColor(R.color.black));
            }
            holder.actionCardView.requestLayout();
            // The UTC screening date is shown as day, abbreviated month and four-digit year.
            holder.tvScreeningDate.setText(DateTimeUtils.getDateInFormatFromUTC(mNemsNIPEOutcomeDataModelList.get(position).getDateOfScreening(), "dd MMM yyyy"));
            // The listener captures the position bound here. A tap on the already-selected chip
            // does nothing.
            holder.actionCardView.setOnClickListener(v -> {
                if (selectedPosition != position) {
                    // The previous chip gets the unchecked background colour and black text before
                    // the tapped chip is highlighted and recorded as the new selection.
                    if (lastSelectedCardView != null)
                        lastSelectedCardView.setCardBackgroundColor(
                                getResources().getColor(R.color.immunisation_route_type_unchecked_bg));
                    if (lastSelectedTextView != null)
                        lastSelectedTextView.setTextColor(getResources().getColor(R.color.black));
                    selectedPosition = position;
                    holder.actionCardView.setCardBackgroundColor(
                            getResources().getColor(R.color.text_light_grey));
                    holder.tvScreeningDate.setTextColor(getResources().getColor(R.color.white));
                    lastSelectedCardView = holder.actionCardView;
                    lastSelectedTextView = holder.tvScreeningDate;
                    // The detail panel is refilled from the tapped date's record.
                    populateSelectedScreeningDateModel(mNemsNIPEOutcomeDataModelList.get(position));
                }

            });
        }

        @Override
        public int getItemCount() {
            // The list is non-empty whenever this adapter is built, since initViews builds it only
            // after a response with at least one date.
            return mNemsNIPEOutcomeDataModelList.size();
        }

        class ScreeningDateViewHolder extends RecyclerView.ViewHolder {

            TextViewPlus tvScreeningDate;
            CardView actionCardView;

            public ScreeningDateViewHolder(@NonNull View itemView) {
                super(itemView);
                tvScreeningDate = itemView.findViewById(R.id.tv_date_of_screening);
                actionCardView = itemView.findViewById(R.id.card_view_nipe_screening_date);
            }
        }
    }

    /**
     * Adapter that lists each test procedure of the selected date as one row, showing its title,
     * status, performed time and outcome.
     */
    class TestProcedureAdapter extends RecyclerView.Adapter<TestProcedureAdapter.TestProcedureViewHolder> {

        List<NemsTestProcedureModel> testProceduresList;

        public TestProcedureAdapter(List<NemsTestProcedureModel> testProceduresList) {
            this.testProceduresList = testProceduresList;
        }

        @NonNull
        @Override
        public TestProcedureViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.nems_examination_details, parent, false);
            return new TestProcedureViewHolder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull TestProcedureViewHolder holder, int position) {
            NemsTestProcedureModel nemsTestProcedureModel = testProceduresList.get(position);
            holder.tvExaminationName.setText(nemsTestProcedureModel.getTitle());
            holder.tvStatus.setText(nemsTestProcedureModel.getStatus());
            // The UTC performed timestamp is shown with the date and a 24-hour time.
            holder.tvPerformedDateTime.setText(DateTimeUtils.getDateInFormatFromUTC(nemsTestProcedureModel.getPerformedDateTime(), "dd MMM yyyy HH:mm"));
            holder.tvTestOutcome.setText(nemsTestProcedureModel.getOutcome());
        }

        @Override
        public int getItemCount() {
            return testProceduresList.size();
        }

        class TestProcedureViewHolder extends RecyclerView.ViewHolder {

            TextViewPlus tvExaminationName, tvStatus, tvPerformedDateTime, tvTestOutcome;

            public TestProcedureViewHolder(@NonNull View itemView) {
                super(itemView);

                tvExaminationName = itemView.findViewById(R.id.tv_nipe_examination_name);
                tvStatus = itemView.findViewById(R.id.tv_status);
                tvPerformedDateTime = itemView.findViewById(R.id.tv_performed_date_time);
                tvTestOutcome = itemView.findViewById(R.id.tv_outcome);
            }
        }
    }
}
