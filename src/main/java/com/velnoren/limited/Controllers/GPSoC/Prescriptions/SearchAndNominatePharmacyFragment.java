/*
 * Lets the user find pharmacies by postcode for a family member, pick one, and continue to a
 * confirmation screen. onCreate reads the member id from the arguments. initViews sets up the
 * keyboard search action and, when the user's NHS GP search flag is on, a live text watcher; both
 * call listPharmaciesForMemberWithPostCode. That method posts the postcode and, on a non-empty
 * reply, swaps in the new list. Row clicks keep one pharmacy checked and record it, and the
 * proceed button appears only while a row is selected. The host activity must be a
 * PrescriptionsOrderControllerActivity, which also handles navigation and closing.
 */
package com.velnoren.limited.Controllers.GPSoC.Prescriptions;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.android.volley.NoConnectionError;
import com.android.volley.VolleyError;
import com.velnoren.limited.Adapter.BaseAdapter.BaseViewHolder;
import com.velnoren.limited.Adapter.BaseAdapter.GenericRecyclerViewAdapter;
import com.velnoren.limited.Adapter.BaseAdapter.OnRecyclerItemClickListener;
import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseFragment;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.ManageFamily.FamilyManager;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.Settings.UserInfoManager;
import com.velnoren.limited.Model.GeneralModels.UserInfo.UserInfoModel;
import com.velnoren.limited.Model.GeneralModels.UserInfo.UserModel;
import com.velnoren.limited.Model.GpSoC.GPPracticeParentModel;
import com.velnoren.limited.Model.GpSoC.PrescriptionOrder.ListPharmaciesResponseModel;
import com.velnoren.limited.Model.GpSoC.PrescriptionOrder.PharmacyModel;
import com.velnoren.limited.Model.ToolsModels.ManageFamily.FamilyMemberModel;
import com.velnoren.limited.Network.ApiConfig;
import com.velnoren.limited.Network.ResponseListener;
import com.velnoren.limited.Network.RestProcessor;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.DialogUtils;
import com.velnoren.limited.utils.LogUtils;
import com.velnoren.limited.utils.NetworkUtils;
import com.velnoren.limited.utils.StringUtils;
import com.velnoren.limited.utils.Utils;
import com.velnoren.limited.views.ButtonPlus;
import com.velnoren.limited.views.TextViewPlus;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchAndNominatePharmacyFragment extends BaseFragment {

    private final String TAG = SearchAndNominatePharmacyFragment.class.getSimpleName();

    /**
     * Creates this fragment and sets the given bundle, if any, as its arguments.
     */
    public static Fragment init(Bundle bundle) {
        SearchAndNominatePharmacyFragment fragment = new SearchAndNominatePharmacyFragment();
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    /**
     * Host activity set in onAttach; it finishes the flow and swaps in the next fragment.
     */
    private PrescriptionsOrderControllerActivity mPrescriptionsOrderControllerActivity;
    private GPPracticeParentModel mGpPracticeParentModel;

    /**
     * Member id from the "EXTRA_MEMBER_ID" argument; it is appended to the pharmacy request URL
     * and passed on to the confirmation screen.
     */
    private String mMemberId;
    private FamilyMemberModel mFamilyMemberModel;
    @BindView(R.id.search_layout)
    View mSearchLayout;

    @BindView(R.id.et_gp_post_search)
    EditText mEtPostSearch;

    @BindView(R.id.rcv_gp_practice_links)
    RecyclerView mGPPracticeLinkRecyclerView;

    private PharmacyListAdapter mPharmacyListAdapter;
    @BindView(R.id.btn_proceed)
    ButtonPlus mBtnProceed;
    /**
     * Position in mPharmacyModels of the checked row, or -1 when nothing is selected; updateViews
     * reads it to show or hide the proceed button.
     */
    private int mSelectedPharmacyModelIndex = -1;
    private PharmacyModel mSelectedPharmacyModel;
    /**
     * The adapter gets this same list, so checked flags set on its models show up after
     * notifyDataSetChanged; each non-empty response replaces it.
     */
    private List<PharmacyModel> mPharmacyModels = new ArrayList<>();
    /**
     * Raw text last recorded by the live watcher, used to drop a request for the same postcode; it
     * stays null when the watcher is not installed.
     */
    private String mSearchedGpPostCode;

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_search_nominate_pharmacy;
    }

    @Override
    public void updateActionBar() {

    }

    /**
     * The proceed button is visible only while some row is selected (index above -1).
     */
    private void updateViews() {
        mBtnProceed.setVisibility((mSelectedPharmacyModelIndex > -1) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
        inflater.inflate(R.menu.menu_top_right_done, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // The done item is retitled to cancel but hidden and disabled, so it does not appear on
        // this screen.
        MenuItem action =  menu.findItem(R.id.action_done);
        if (action != null) {
            action.setTitle(R.string.cancel);
            action.setVisible(false).setEnabled(false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // action_done closes the whole flow through the host, then default handling runs.
        if (item.getItemId() == R.id.action_done) {
            finishUI();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // A host of any other type fails here with a ClassCastException that names the context.
        try {
            mPrescriptionsOrderControllerActivity = (PrescriptionsOrderControllerActivity) context;
        } catch (final ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must extend PrescriptionsOrderControllerActivity");
        }
    }

    private void finishUI() {
        mPrescriptionsOrderControllerActivity.finishUI();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            mMemberId = getArguments().getString("EXTRA_MEMBER_ID");
            // The family member is looked up only when the id is non-empty.
            if (StringUtils.isNotEmpty(mMemberId)) {
                mFamilyMemberModel = FamilyManager.INSTANCE.getFamilyMemberById(mMemberId);
            }

        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    @Override
    public void onBackPressed() {
        // Pops this fragment off the host's back stack right away, before the base handling.
        Objects.requireNonNull(mPrescriptionsOrderControllerActivity).getSupportFragmentManager().popBackStackImmediate();
        super.onBackPressed();
    }

    private void initViews() {
        /*Setup Actionbar */
        updateActionBar();

        // The search key sends a request only for non-blank trimmed text, but it still returns
        // true so the action is consumed. Other editor actions return false.
        mEtPostSearch.setOnEditorActionListener((editV, keyCode, event) -> {
            if (keyCode == EditorInfo.IME_ACTION_SEARCH) {
                if(StringUtils.isNotEmpty(mEtPostSearch.getText().toString().trim())){
                    Utils.hideKeyboard(mEtPostSearch.getWindowToken());
                    listPharmaciesForMemberWithPostCode(mMemberId,mEtPostSearch.getText().toString().trim());
                }
                return true;
            }
            return false;
        });

        // The adapter is bound to the current list before any search, so the list starts empty.
        mPharmacyListAdapter = new PharmacyListAdapter(mPrescriptionsOrderControllerActivity, mOnPharmacyListItemClickListener);
        mPharmacyListAdapter.setItems(mPharmacyModels);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mGPPracticeLinkRecyclerView.setLayoutManager(mLayoutManager);
        mGPPracticeLinkRecyclerView.setAdapter(mPharmacyListAdapter);

        UserInfoModel userInfoModel = UserInfoManager.INSTANCE.getUserInfo();
        if (userInfoModel != null) {
            UserModel userModel = userInfoModel.getUser();
            // Live search by typing is set up only when user info exists and its user has NHS GP
            // search active. Otherwise only the keyboard search key sends requests.
            if (userModel != null && userModel.isNhsGpSearchActive()) {
                mEtPostSearch.addTextChangedListener(new TextWatcher() {

                    public void afterTextChanged(Editable s) {
                        /*Calling Search for searched pharmacies by members post code */
                        if (s.toString().length() >= 3) {
                            listPharmaciesForMemberWithPostCode(mMemberId, s.toString().trim());
                        }
                        // Stored after the call and untrimmed, so the next edit or search-key
                        // press is compared against this value.
                        mSearchedGpPostCode = s.toString();
                    }

                    public void beforeTextChanged(CharSequence s, int start,
                                                  int count, int after) {

                    }

                    public void onTextChanged(CharSequence s, int start,
                                              int before, int count) {

                    }
                });
            }
        }
        mBtnProceed.setOnClickListener((v) -> onHandlePharmacySelectionAction());
        updateViews();
    }

    private void onHandlePharmacySelectionAction() {
        Fragment fragment;
        // If the fragment had arguments, that same Bundle, which already holds the member id, is
        // reused. Otherwise a new one is built with the id.
        Bundle bundle = getArguments();
        if(null == bundle){
            bundle = new Bundle();
            bundle.putString("EXTRA_MEMBER_ID", mMemberId);
        }
        // The chosen pharmacy travels under "EXTRA_PARCELABLE"; the confirmation fragment replaces
        // this one, and this one stays on the back stack.
        bundle.putParcelable("EXTRA_PARCELABLE", mSelectedPharmacyModel);
        fragment = NominatePharmacyConfirmationFragment.init(bundle);

        mPrescriptionsOrderControllerActivity.replaceFragmentAddToBackStack(R.id.fragment_container, fragment);
    }

    private void listPharmaciesForMemberWithPostCode(String memberId, final String postCode) {
        // Skips the request when the postcode matches the last recorded text, ignoring case, e.g.
        // a stored "sw1a" blocks "SW1A". A null stored value never matches.
        if(postCode.equalsIgnoreCase(mSearchedGpPostCode))return;

        // The network check runs before the progress dialog, so no dialog is left open when
        // offline.
        if (!NetworkUtils.isNetworkAvailable()) {
            Utils.makeAlert(getActivity(), getString(R.string.network_error));
            return;
        }

        DialogUtils.showProgressDialog(getActivity(),R.string.loading);

        // The member id goes in the URL path; the body is {"request_data":{"Postcode":postCode}}.
        final String url = ApiConfig.ENDPOINT_GP_CLINIC_LIST_PHARMACIES + memberId;
        JSONObject mRequestObject = new JSONObject();
        try {
            JSONObject requestDataObject = new JSONObject();
            requestDataObject.put("Postcode", postCode);
            mRequestObject.put("request_data", requestDataObject);
        } catch (JSONException e) {
            // A JSON failure is only logged; the request is still sent with whatever object was
            // built.
            LogUtils.LOGE(TAG, "JSONException while creating request object", e);
        }

        LogUtils.LOGD(TAG,"RequestUrl: " + url);
        LogUtils.LOGD(TAG,"RequestObject: "+mRequestObject);

        ResponseListener<ListPharmaciesResponseModel> responseListener = new ResponseListener<ListPharmaciesResponseModel>() {
            @Override
            public void onRestResponse(ListPharmaciesResponseModel response) {
                // The progress dialog is dismissed on both success and error. Only a
                // NoConnectionError shows an alert; other errors give the user no message.
                DialogUtils.dismissProgressDialog();
                LogUtils.LOGD(TAG, "ApiResponse: " + response.toString());
                renderPharmacyDataResponse(response);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                DialogUtils.dismissProgressDialog();
                if (error instanceof NoConnectionError) {
                    Utils.makeAlert(getActivity(), getString(R.string.network_error));
                }
            }
        };
        RestProcessor.INSTANCE.doPost(url, mRequestObject, responseListener, ListPharmaciesResponseModel.class);
    }

    private void renderPharmacyDataResponse(ListPharmaciesResponseModel listPharmaciesResponseModel) {
        // An empty result keeps the previous list and selection. A non-empty one clears the
        // selection, replaces the list and hides the proceed button.
        if (listPharmaciesResponseModel.getPharmacies().size() > 0) {
            mSelectedPharmacyModel = null;
            mSelectedPharmacyModelIndex = -1;
            mPharmacyModels = listPharmaciesResponseModel.getPharmacies();
            mPharmacyListAdapter.setItems(mPharmacyModels);
            updateViews();
        }
    }

    /**
     * Inflates gp_practice_link_item rows and hands each holder the listener the adapter was built
     * with.
     */
    static class PharmacyListAdapter extends GenericRecyclerViewAdapter<PharmacyModel, OnRecyclerItemClickListener, SearchAndNominatePharmacyFragment.PharmacyItemHolder> {
        public PharmacyListAdapter(Context context, OnRecyclerItemClickListener onItemClickListener) {
            super(context, onItemClickListener);
        }

        @Override
        public SearchAndNominatePharmacyFragment.PharmacyItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new SearchAndNominatePharmacyFragment.PharmacyItemHolder(inflate(R.layout.gp_practice_link_item, parent), getListener());
        }
    }

    /**
     * Shows one pharmacy's name, one-line address and checked state in a row.
     */
    static class PharmacyItemHolder extends BaseViewHolder<PharmacyModel, OnRecyclerItemClickListener> {
        TextViewPlus tvClinicName;
        TextViewPlus tvClinicAddress;
        RadioButton radioClinicSelected;
        public PharmacyItemHolder(View itemView, final OnRecyclerItemClickListener onItemClickListener) {
            super(itemView, onItemClickListener);
            tvClinicName = (TextViewPlus)itemView.findViewById(R.id.tv_clinic_name);
            tvClinicAddress = (TextViewPlus)itemView.findViewById(R.id.tv_clinic_address);
            radioClinicSelected = (RadioButton)itemView.findViewById(R.id.rd_link_select);
            if (onItemClickListener != null) {
                // A tap on the whole row reports its current adapter position to the listener.
                itemView.setOnClickListener(v -> onItemClickListener.onItemClick(getAdapterPosition()));
            }
        }

        @Override
        public void onBind(PharmacyModel item) {
            tvClinicName.setText(item.getName());
            tvClinicAddress.setText(item.getAddress().getAddressInOneLine());
            // The radio listener is removed before setting its state, so a recycled row fires no
            // stale listener. The checked state comes from the model's flag.
            radioClinicSelected.setOnCheckedChangeListener(null);
            radioClinicSelected.setChecked(item.isChecked());
        }
    }
    /**
     * Keeps exactly one model checked. For example, with row 2 selected, a tap on row 0 unchecks
     * model 2, checks model 0, records index 0 and that model, redraws all rows and shows proceed.
     * Taps are ignored while the list is empty.
     */
    private final OnRecyclerItemClickListener mOnPharmacyListItemClickListener = new OnRecyclerItemClickListener() {
        @Override
        public void onItemClick(int position) {
            if(mPharmacyModels.size()>0) {
                if (mSelectedPharmacyModelIndex > -1) {
                    mPharmacyModels.get(mSelectedPharmacyModelIndex).setChecked(false);
                }
                mSelectedPharmacyModelIndex = position;
                mPharmacyModels.get(mSelectedPharmacyModelIndex).setChecked(true);
                mSelectedPharmacyModel= mPharmacyModels.get(mSelectedPharmacyModelIndex);
                mPharmacyListAdapter.notifyDataSetChanged();
                updateViews();
            }
        }
    };
}
