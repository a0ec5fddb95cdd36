/*
 * Shows a newborn blood spot test record for one family member, fetched over the network and laid
 * out in a ViewAnimator that switches between a content child (0) and a loading child (1).
 * onCreate reads the member id and name from the arguments and starts the GET request, which can
 * run before the views exist, so every response path checks the bound views for null first. The
 * response handler stores the model in mBloodSpotTestModel, then chooses between the record page,
 * a no-content text or an alert, and calls initViews to fill the page. initViews also runs from
 * onViewCreated, so a model that arrived before the view existed is still used. The nested adapter
 * lists each test procedure with its name and outcome.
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
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.android.volley.VolleyError;
import com.velnoren.limited.App;
import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseFragment;
import com.velnoren.limited.Controllers.NEMS.NemsMainController;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.ManageFamily.FamilyManager;
import com.velnoren.limited.Model.NEMS.BloodSpotTest.NemsBloodDataModel;
import com.velnoren.limited.Model.NEMS.BloodSpotTest.NemsBloodSpotTestModel;
import com.velnoren.limited.Model.NEMS.Common.NemsTestProcedureModel;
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

public class NemsBloodSpotTestFragment extends BaseFragment {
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
    @BindView(R.id.date_of_blood_test)
    View mDateOfBloodTestView;
    @BindView(R.id.rcv_blood_test_out_comes)
    RecyclerView mRcvBloodTestOutcomes;
    @BindView(R.id.location)
    View mLocationView;
    @BindView(R.id.organisation_details)
    View mOrganisationalDetails;
    @BindView(R.id.tv_mark_incorrect)
    TextViewPlus mTvInCorrectMarked;

    /**
     * Member whose record is requested; it is appended to the endpoint URL and passed to the
     * profile icon and mark-incorrect calls.
     */
    private String mMemberId;
    /**
     * Shown above the record; taken from the EXTRA_CHILD_NAME argument or, when that is empty,
     * looked up by member id.
     */
    private String mMemberFullName;
    /**
     * Last parsed response, null until the request answers; initViews reads it to decide whether
     * to fill the page.
     */
    private NemsBloodSpotTestModel mBloodSpotTestModel;

    /**
     * Arguments are attached only when non-null, so without them onCreate leaves the member id and
     * name null.
     */
    public static Fragment init(Bundle args) {
        Fragment fragment = new NemsBloodSpotTestFragment();
        if (args != null) {
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_nems_blood_spot_test;
    }


    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (getArguments() != null) {
            mMemberId = getArguments().getString("EXTRA_MEMBER_ID");
            mMemberFullName = getArguments().getString("EXTRA_CHILD_NAME");
            if(StringUtils.isEmpty(mMemberFullName)){
                mMemberFullName = FamilyManager.INSTANCE.getMemberFullNameById(mMemberId);
            }
        }
        // Runs before the fragment's view exists, so the loading child cannot be shown yet;
        // fetchBloodSpotTestDetails and its callbacks check the views for null.
        fetchBloodSpotTestDetails();
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Once the view exists, initViews sets the animator child, or fills the page if a
        // successful response was already stored.
        super.onViewCreated(view, savedInstanceState);

        //Init Views
        initViews();
    }


    /**
     * Runs twice: once from onViewCreated and again when a response with data arrives. Until a
     * status SUCCESS_CODE model with data is set, it only sets up the fade and shows the loading child while
     * a request may be pending, or the content child otherwise.
     */
    private void initViews() {

        // Example: a model with status SUCCESS_CODE but an empty data list takes this branch, so
        // no record fields are filled in.
        if (mBloodSpotTestModel == null || mBloodSpotTestModel.getStatus() != IConstants.SUCCESS_CODE
                || mBloodSpotTestModel.getData() == null || mBloodSpotTestModel.getData().size() == 0) {
            Animation in = new AlphaAnimation(0.0f, 1.0f);
            in.setDuration(1000);
            Animation out = new AlphaAnimation(1.0f, 0.0f);
            out.setDuration(1000);
            view_animator.setInAnimation(in);
            view_animator.setOutAnimation(out);
            // Child 1 (loading) only when no response is stored yet and the network is up, which
            // is when a request is pending; a stored response or no network gives child 0.
            view_animator.setDisplayedChild(mBloodSpotTestModel == null && NetworkUtils.isNetworkAvailable() ? 1 : 0);
            return ;
        }
        mTvMemberName.setText(mMemberFullName);
        Utils.setProfileIcon(0, mIvMemberDp, mMemberId, getActivity());

        // Closing the notes uses GONE, so they also stop taking layout space.
        mBtnNotesClose.setOnClickListener(view -> mBirthNotesLayout.setVisibility(View.GONE));

        //Setting Outcomes
        ((TextViewPlus) mDateOfBloodTestView.findViewById(R.id.tv_title)).setText(R.string.date_of_blood_test);
        // Only the first data entry is shown; the size check above ensures one exists.
        NemsBloodDataModel nemsBloodDataModel = mBloodSpotTestModel.getData().get(0);
        // The issued time is converted from UTC to day, short month and year form; a missing
        // report or empty issued text shows "--".
        if (nemsBloodDataModel.getDiagnosticReport() != null && StringUtils.isNotEmpty(nemsBloodDataModel.getDiagnosticReport().getIssued())) {
            ((TextViewPlus) mDateOfBloodTestView.findViewById(R.id.tv_description)).setText(DateTimeUtils.getDateInFormatFromUTC(nemsBloodDataModel.getDiagnosticReport().getIssued(), "dd MMM yyyy"));
        } else {
            ((TextViewPlus) mDateOfBloodTestView.findViewById(R.id.tv_description)).setText("--");
        }

        // A null or empty procedure list hides the outcome list instead of leaving an empty area.
        if (nemsBloodDataModel.getProcedures() != null && !nemsBloodDataModel.getProcedures().isEmpty()) {
            mRcvBloodTestOutcomes.setVisibility(View.VISIBLE);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
            mRcvBloodTestOutcomes.setLayoutManager(linearLayoutManager);
            TestProcedureAdapter adapter = new TestProcedureAdapter(nemsBloodDataModel.getProcedures());
            mRcvBloodTestOutcomes.setAdapter(adapter);
        } else {
            mRcvBloodTestOutcomes.setVisibility(View.GONE);
        }


        //Setting Clinic Details
        ((TextViewPlus) mLocationView.findViewById(R.id.tv_title)).setText(R.string.location);
        if (StringUtils.isNotEmpty(nemsBloodDataModel.getLocation())) {
            ((TextViewPlus) mLocationView.findViewById(R.id.tv_description)).setText(nemsBloodDataModel.getLocation());
        } else {
            ((TextViewPlus) mLocationView.findViewById(R.id.tv_description)).setText("--");
        }
        // Without a health care service the whole organisation block is hidden; with one but an
        // empty specialty, only the description line is hidden and the provider name stays.
        if (nemsBloodDataModel.getHealthCareService() != null) {
            ((TextViewPlus) mOrganisationalDetails.findViewById(R.id.tv_title)).setText(R.string.name_of_professional);
            ((TextViewPlus) mOrganisationalDetails.findViewById(R.id.tv_organisation_title)).setText(nemsBloodDataModel.getHealthCareService().getProvidedBy());
            if (StringUtils.isNotEmpty(nemsBloodDataModel.getHealthCareService().getSpecialty())) {
                ((TextViewPlus) mOrganisationalDetails.findViewById(R.id.tv_organisation_description)).setText(nemsBloodDataModel.getHealthCareService().getSpecialty());
            } else {
                mOrganisationalDetails.findViewById(R.id.tv_organisation_description).setVisibility(View.GONE);
            }
        } else {
            mOrganisationalDetails.setVisibility(View.GONE);
        }

        // An entry already marked incorrect gets a disabled, dimmed label and no click listener.
        if (nemsBloodDataModel.isIncorrectMarked()) {
            mTvInCorrectMarked.setText(R.string.marked_as_incorrect);
            mTvInCorrectMarked.setEnabled(false);
            mTvInCorrectMarked.setAlpha(0.3f);
        } else {
            // On click, NemsMainController sends the mark for this entry; its callback flags the
            // in-memory entry, so a later initViews with the same model shows it as marked, and
            // disables and dims the label as above.
            mTvInCorrectMarked.setOnClickListener(view -> NemsMainController.getInstance().markIncorrectMessage(getActivity(), mMemberId, nemsBloodDataModel.getId(), () -> {
                nemsBloodDataModel.setIncorrectMarked(true);
                mTvInCorrectMarked.setText(R.string.marked_as_incorrect);
                mTvInCorrectMarked.setEnabled(false);
                mTvInCorrectMarked.setAlpha(0.3f);
            }));
        }
    }


    private void fetchBloodSpotTestDetails() {
        // Without network no request is sent; the content child is shown and an alert raised, each
        // only when the animator or activity is available.
        if (!NetworkUtils.isNetworkAvailable()) {
            if (view_animator != null) {
                view_animator.setDisplayedChild(0);
            }
            if (getActivity() != null) {
                Utils.makeAlert(getActivity(),getActivity().getString(R.string.network_error));
            }
            return;
        }
        if (view_animator != null) {
            // Loading child while the request runs; skipped when called from onCreate, before the
            // view exists.
            view_animator.setDisplayedChild(1);
        }
        // The member id is appended directly to the endpoint path.
        String url = ApiConfig.ENDPOINT_NEMS_BLOOD_SPOT_TEST + mMemberId;
        RestProcessor.INSTANCE.doGet(RestProcessor.BASIC_AUTH_HEADER, url, new ResponseListener<NemsBloodSpotTestModel>() {
            @Override
            public void onRestResponse(NemsBloodSpotTestModel response) {

                if (view_animator != null) {
                    view_animator.setDisplayedChild(0);
                }
                // Stored before the view check so a reply that arrives before onViewCreated is
                // still used by initViews there.
                mBloodSpotTestModel = response;
                // mFullView is null before the view is created or after it is unbound; the handler
                // then stops once the model is stored.
                if (mFullView == null) {
                    return;
                }
                if (mBloodSpotTestModel != null) {
                    // Only status SUCCESS_CODE shows the page. Any other status hides it and alerts with
                    // the server message, or with the network error text when there is no message.
                    if (mBloodSpotTestModel.getStatus() == IConstants.SUCCESS_CODE) {
                        mFullView.setVisibility(View.VISIBLE);
                        // Showing the record needs both the exist flag and a non-empty data list;
                        // if either is missing, the no-content text shows instead.
                        if (mBloodSpotTestModel.isBloodTestOutcomeRecordExist()) {
                            if (mBloodSpotTestModel.getData() != null && mBloodSpotTestModel.getData().size() > 0) {
                                mParentLayout.setVisibility(View.VISIBLE);
                                mTvNoContentView.setVisibility(View.GONE);
                                initViews();
                            } else {
                                mParentLayout.setVisibility(View.GONE);
                                mTvNoContentView.setVisibility(View.VISIBLE);
                            }
                        } else {
                            mParentLayout.setVisibility(View.GONE);
                            mTvNoContentView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        mFullView.setVisibility(View.GONE);
                        String msgError = mBloodSpotTestModel.getMessage();
                        // A reply after the view is gone has returned above, so getString runs
                        // only while the fragment is attached.
                        Utils.makeAlert(getActivity(), msgError == null ? getString(R.string.network_error) : msgError);
                    }
                } else {
                    // A null parsed response counts as an API error and hides the page.
                    mFullView.setVisibility(View.GONE);
                    Utils.makeAlert(getActivity(), App.getAppContext().getString(R.string.api_error));
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed request turns off the loading child and hides the page when the views
                // exist, then logs the error and alerts with the API error text.
                if (view_animator != null) {
                    view_animator.setDisplayedChild(0);
                }
                if (mFullView != null) {
                    mFullView.setVisibility(View.GONE);
                }
                LogUtils.LOGE(BaseFragment.TAG, "VolleyError", error);
                Utils.makeAlert(getActivity(), App.getAppContext().getString(R.string.api_error));
            }
        }, NemsBloodSpotTestModel.class);
    }


    @Override
    public void onBackPressed() {
        // Pops the back stack immediately before the base handling; requireNonNull throws if the
        // fragment is detached.
        Objects.requireNonNull(getActivity()).getSupportFragmentManager().popBackStackImmediate();
        super.onBackPressed();
    }


    /**
     * No action bar changes for this screen.
     */
    @Override
    public void updateActionBar() {

    }


    /**
     * Adapter over the procedures of the shown entry, one two-line row each.
     */
    class TestProcedureAdapter extends RecyclerView.Adapter<TestProcedureAdapter.TestProcedureViewHolder> {


        List<NemsTestProcedureModel> testProceduresList;

        public TestProcedureAdapter(List<NemsTestProcedureModel> testProceduresList) {
            this.testProceduresList = testProceduresList;
        }

        @NonNull
        @Override
        public TestProcedureViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
            // Rows are inflated without attaching, as RecyclerView adds them itself.
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.nems_vertical_two_line_details, viewGroup, false);
            return new TestProcedureViewHolder(v);

        }

        @Override
        public void onBindViewHolder(@NonNull TestProcedureViewHolder viewHolder, int position) {
            // The procedure's display name goes on the first line (tv_description) and its outcome
            // on the second (tv_description2).
            NemsTestProcedureModel testProcedureModel = testProceduresList.get(position);
            viewHolder.tvTestDisplay.setText(testProcedureModel.getDisplay());
            viewHolder.tvTestOutcome.setText(testProcedureModel.getOutcome());
        }

        @Override
        public int getItemCount() {
            // The count follows the list given at construction; initViews builds the adapter only
            // for a non-null, non-empty list.
            return testProceduresList.size();
        }

        class TestProcedureViewHolder extends RecyclerView.ViewHolder {
            TextViewPlus tvTestDisplay;
            TextViewPlus tvTestOutcome;

            /**
             * Both lines are looked up once per holder, so binding does not search the row again.
             */
            public TestProcedureViewHolder(View itemView) {
                super(itemView);
                tvTestDisplay = itemView.findViewById(R.id.tv_description);
                tvTestOutcome = itemView.findViewById(R.id.tv_description2);
            }

        }
    }

}
