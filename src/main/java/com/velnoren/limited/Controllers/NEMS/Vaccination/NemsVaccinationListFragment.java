/*
 * Fetches one member's vaccination records and shows them as a tappable list, with a ViewAnimator
 * switching between a loading child (1) and the content child (0). onCreate starts the request
 * before the view exists, so mRequestPending carries the in-flight state to initViews when the
 * view is built, and every view access in the callbacks checks for null first. A response is
 * stored in mNemsVaccinationListModel, and a successful, non-empty response runs initViews again
 * to attach the adapter. Failures hide the content and show an alert. Tapping a row passes that
 * row's model and the member id to NemsVaccinatonController to open the details screen.
 */
package com.velnoren.limited.Controllers.NEMS.Vaccination;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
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
import com.velnoren.limited.Model.NEMS.Vaccination.NemsVaccinationDataModel;
import com.velnoren.limited.Model.NEMS.Vaccination.NemsVaccinationListModel;
import com.velnoren.limited.Network.ApiConfig;
import com.velnoren.limited.Network.ResponseListener;
import com.velnoren.limited.Network.RestProcessor;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.DateTimeUtils;
import com.velnoren.limited.utils.IConstants;
import com.velnoren.limited.utils.LogUtils;
import com.velnoren.limited.utils.NetworkUtils;
import com.velnoren.limited.utils.Utils;
import com.velnoren.limited.views.TextViewPlus;

import java.util.List;
import java.util.Objects;

public class NemsVaccinationListFragment extends BaseFragment {

    @BindView(R.id.view_animator)
    ViewAnimator view_animator;
    @BindView(R.id.cl_parent_layout)
    View mFullView;
    @BindView(R.id.rcv_nems_vaccination_list)
    RecyclerView mRcvNemsVaccinationList;
    @BindView(R.id.tv_no_content)
    TextViewPlus mTvNoContentView;
    @BindView(R.id.ll_link_nems_parent_layout)
    View mParentLayout;
    /**
     * Stays null until a response callback assigns it, and that response may itself be null;
     * initViews branches on it to choose between the loading setup and building the list.
     */
    private NemsVaccinationListModel mNemsVaccinationListModel;
    /**
     * Read from the "EXTRA_MEMBER_ID" argument; it ends the request URL and is forwarded with
     * every row tap.
     */
    private String mMemberId;
    /**
     * True only from the moment the request is sent until either callback runs, so a view created
     * in that window opens on the loading child.
     */
    private boolean mRequestPending;

    /**
     * Arguments are attached only when the bundle is non-null; otherwise onCreate leaves mMemberId
     * null.
     */
    public static Fragment init(Bundle data) {
        Fragment frag = new NemsVaccinationListFragment();
        if (data != null) {
            frag.setArguments(data);
        }
        return frag;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mMemberId = getArguments().getString("EXTRA_MEMBER_ID");
        }
        // The request starts before the view is inflated, which is why fetchVaccinationList and
        // its callbacks guard view_animator and mFullView against null.
        fetchVaccinationList();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs each time the view is created; if a response was already stored, for example one
        // that arrived before the view existed, this builds the list straight from it.
        initViews();
    }

    private void initViews() {
        // A null model sets one-second fades in and out; child 1 is shown while the request is
        // pending, otherwise child 0. A response later calls this method again.
        if (mNemsVaccinationListModel == null) {
            Animation in = new AlphaAnimation(0.0f, 1.0f);
            in.setDuration(1000);
            Animation out = new AlphaAnimation(1.0f, 0.0f);
            out.setDuration(1000);
            view_animator.setInAnimation(in);
            view_animator.setOutAnimation(out);
            view_animator.setDisplayedChild(mRequestPending ? 1 : 0);
        } else {
            // A null or empty data list hides the RecyclerView; otherwise a new vertical
            // LinearLayoutManager and adapter replace any previous ones each time this branch
            // runs.
            if (mNemsVaccinationListModel.getData() != null && !mNemsVaccinationListModel.getData().isEmpty()) {
                mRcvNemsVaccinationList.setVisibility(View.VISIBLE);
                LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
                layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                mRcvNemsVaccinationList.setLayoutManager(layoutManager);
                VaccinationListAdapter adapter = new VaccinationListAdapter(mNemsVaccinationListModel.getData());
                mRcvNemsVaccinationList.setAdapter(adapter);
            } else {
                mRcvNemsVaccinationList.setVisibility(View.GONE);
            }

        }
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_nems_vaccination_list;
    }

    @Override
    public void updateActionBar() {

    }

    //Fetch the Vaccine Lists
    private void fetchVaccinationList() {
        // When offline, no request is sent and mRequestPending stays false, so the content child
        // is shown and an alert appears if an activity is attached.
        if (!NetworkUtils.isNetworkAvailable()) {
            if (view_animator != null)
                view_animator.setDisplayedChild(0);
            if (getActivity() != null)
                Utils.makeAlert(getActivity(), getActivity().getString(R.string.network_error));
            return;
        } else {
            mRequestPending = true;
            if (view_animator != null)
                view_animator.setDisplayedChild(1);
        }
        String url = ApiConfig.ENDPOINT_NEMS_VACCINATION_LIST + mMemberId;
        RestProcessor.INSTANCE.doGet(RestProcessor.BASIC_AUTH_HEADER, url, new ResponseListener<NemsVaccinationListModel>() {
            @Override
            public void onRestResponse(NemsVaccinationListModel response) {
                // Both callbacks clear the flag and return to child 0 first, so the loading state
                // ends whatever the outcome.
                mRequestPending = false;
                if (view_animator != null)
                    view_animator.setDisplayedChild(0);
                LogUtils.LOGD(TAG, "Response: " + response);
                mNemsVaccinationListModel = response;
                // With no view, the model is kept but no UI is touched and no alert is shown;
                // initViews later builds the list from the stored model.
                if (mFullView == null)
                    return;
                if (mNemsVaccinationListModel != null) {
                    // A body that parses but carries a status other than SUCCESS_CODE counts as a failure:
                    // the content is hidden and the server message is shown, or the network error
                    // text if there is none.
                    if (mNemsVaccinationListModel.getStatus() == IConstants.SUCCESS_CODE) {
                        mFullView.setVisibility(View.VISIBLE);
                        // A non-empty list shows the list container and reruns initViews, which
                        // now takes the non-null branch; an empty or null list shows the
                        // no-content text instead.
                        if (mNemsVaccinationListModel.getData() != null && mNemsVaccinationListModel.getData().size() > 0) {
                            mParentLayout.setVisibility(View.VISIBLE);
                            mTvNoContentView.setVisibility(View.GONE);
                            initViews();
                        } else {
                            mParentLayout.setVisibility(View.GONE);
                            mTvNoContentView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        mFullView.setVisibility(View.GONE);
                        String message = mNemsVaccinationListModel.getMessage();
                        Utils.makeAlert(getActivity(), (message == null) ? getString(R.string.network_error) : message);
                    }
                } else {
                    // A null parsed body is reported with the api_error text, not the server
                    // message or network_error.
                    mFullView.setVisibility(View.GONE);
                    Utils.makeAlert(getActivity(), App.getAppContext().getString(R.string.api_error));
                }
            }

            @Override
            public void onErrorResponse(VolleyError errorResponse) {
                mRequestPending = false;
                if (view_animator != null)
                    view_animator.setDisplayedChild(0);
                // A transport or parse failure hides the content but leaves any previously stored
                // model unchanged.
                if (mFullView != null)
                    mFullView.setVisibility(View.GONE);
                LogUtils.LOGE(TAG, "VolleyError", errorResponse);
                Utils.makeAlert(getActivity(), App.getAppContext().getString(R.string.api_error));
            }
        }, NemsVaccinationListModel.class);

    }

    @Override
    public void onBackPressed() {
        // The back stack is popped immediately, before the base class handles the back press.
        Objects.requireNonNull(getActivity()).getSupportFragmentManager().popBackStackImmediate();
        super.onBackPressed();
    }

    /**
     * Non-static inner class, so binding can call the fragment's getString and getActivity and
     * read mMemberId; it is built only from a non-empty data list.
     */
    class VaccinationListAdapter extends RecyclerView.Adapter<VaccinationListAdapter.VaccinationListViewHolder> {

        List<NemsVaccinationDataModel> vaccinationDataModelList;

        public VaccinationListAdapter(List<NemsVaccinationDataModel> vaccinationDataModelList) {
            this.vaccinationDataModelList = vaccinationDataModelList;
        }

        @NonNull
        @Override
        public VaccinationListViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.vaccination_event_item, viewGroup, false);
            return new VaccinationListViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull VaccinationListViewHolder baseViewHolder, int i) {

            final NemsVaccinationDataModel model = vaccinationDataModelList.get(i);
            baseViewHolder.tvJabName.setText(model.getName());

            // The UTC immunisation date is reformatted to "dd MMM yyyy" and inserted into the
            // administered_on format string.
            baseViewHolder.tvJabDescription.setText(String.format(getString(R.string.administered_on), DateTimeUtils.getDateInFormatFromUTC(model.getImmunisationDate(), "dd MMM yyyy")));

            // List taps always pass a null message id; the row's model travels as the parcelable
            // extra.
            baseViewHolder.parent.setOnClickListener(v -> NemsVaccinatonController.showVaccineDetailsScreen(getActivity(), mMemberId, model, null));
        }

        @Override
        public int getItemCount() {
            return vaccinationDataModelList.size();
        }

        /**
         * Caches the card and its two text views, looked up once per inflated item.
         */
        class VaccinationListViewHolder extends RecyclerView.ViewHolder {

            CardView parent;
            TextViewPlus tvJabName;
            TextViewPlus tvJabDescription;

            public VaccinationListViewHolder(@NonNull View itemView) {
                super(itemView);
                parent = itemView.findViewById(R.id.cv_vaccine_item);
                tvJabName = itemView.findViewById(R.id.tv_immunisation_name);
                tvJabDescription = itemView.findViewById(R.id.tv_immunisation_description);
            }
        }
    }
}
