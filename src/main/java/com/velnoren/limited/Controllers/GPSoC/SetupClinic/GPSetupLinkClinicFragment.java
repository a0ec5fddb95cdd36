/*
 * Lets the user search GP practices by postcode for one family member, pick one from a
 * single-choice list and confirm the link, or take the NHS login route instead. The member is
 * resolved in onCreate from the EXTRA_MEMBER_ID argument, and its id goes with every search,
 * confirmation and NHS login call. Typed or submitted postcodes go through fetchGPLinks, whose
 * answer replaces mGpPracticeParentModel. The inner adapter reads that field on every bind, so
 * replacing the field and notifying is how the list changes. Checking a row sets
 * mSelectedGpPracticeModel and shows Proceed, which hands the choice to GPSetupClinicController.
 */
package com.velnoren.limited.Controllers.GPSoC.SetupClinic;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.android.volley.NoConnectionError;
import com.android.volley.VolleyError;
import com.velnoren.limited.Controllers.GPSoC.NHSLogin.NHSLoginController;
import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseFragment;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.ManageFamily.FamilyManager;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.Settings.UserInfoManager;
import com.velnoren.limited.Model.GeneralModels.UserInfo.UserInfoModel;
import com.velnoren.limited.Model.GeneralModels.UserInfo.UserModel;
import com.velnoren.limited.Model.GpSoC.GPPracticeModel;
import com.velnoren.limited.Model.GpSoC.GPPracticeParentModel;
import com.velnoren.limited.Model.ToolsModels.ManageFamily.FamilyMemberModel;
import com.velnoren.limited.Network.ApiConfig;
import com.velnoren.limited.Network.ResponseListener;
import com.velnoren.limited.Network.RestProcessor;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.DialogUtils;
import com.velnoren.limited.utils.FontUtil;
import com.velnoren.limited.utils.IConstants;
import com.velnoren.limited.utils.LogUtils;
import com.velnoren.limited.utils.NetworkUtils;
import com.velnoren.limited.utils.StringUtils;
import com.velnoren.limited.utils.Utils;
import com.velnoren.limited.views.ButtonPlus;
import com.velnoren.limited.views.TextViewPlus;

public class GPSetupLinkClinicFragment extends BaseFragment {

    private final String TAG = "GPSetupLinkClinicFragment";
    @BindView(R.id.setup_link_clinic_scroll_view)
    NestedScrollView mNestedScrollView;
    @BindView(R.id.tv_find_gp_link_description)
    TextViewPlus mTvGpLinkDescription;
    @BindView(R.id.search_layout)
    View mSearchLayout;
    @BindView(R.id.et_gp_post_search)
    EditText mEtPostSearch;
    @BindView(R.id.rcv_gp_practice_links)
    RecyclerView mGPPracticeLinkRecyclerView;
    @BindView(R.id.btn_proceed)
    ButtonPlus mBtnProceed;
    @BindView(R.id.nhs_login_layout)
    View mNHSLoginLayout;
    @BindView(R.id.or_layout_nhs_login)
    View mOrLayoutNHSLogin;
    @BindView(R.id.btn_nhs_login)
    Button mBtnNHSLogin;
    /**
     * Latest search result, or null before any search or after a failed one. The adapter reads it
     * directly for both rows and count. It lives on the fragment instance, so initViews can
     * rebuild the list from it when the view is created again.
     */
    private GPPracticeParentModel mGpPracticeParentModel;
    /**
     * Text last seen by the watcher, stored untrimmed. fetchGPLinks skips a postcode equal to it
     * ignoring case. It stays null when the watcher is not attached, and since
     * equalsIgnoreCase(null) is false, every search then goes out.
     */
    private String mSearchedGpPostCode;
    /**
     * Set and cleared only by the adapter's check listener, and reset to null whenever a search
     * answer arrives.
     */
    private GPPracticeModel mSelectedGpPracticeModel;
    /**
     * Member being linked, looked up once in onCreate; searches, confirmation and NHS login all
     * read its id.
     */
    private FamilyMemberModel mFamilyMemberModel;

    /**
     * Attaches args only when they are non-null; with no arguments onCreate finds no member and
     * backs out.
     */
    public static Fragment init(Bundle args) {

        GPSetupLinkClinicFragment fragment = new GPSetupLinkClinicFragment();
        if (args != null) {
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_setup_link_clinic;
    }

    @Override
    public void updateActionBar() {

    }

    /**
     * A missing or empty EXTRA_MEMBER_ID, or an id FamilyManager cannot find, leaves
     * mFamilyMemberModel null, and the fragment then pops itself off the back stack through
     * onBackPressed.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            String memberId = getArguments().getString("EXTRA_MEMBER_ID");
            if (StringUtils.isNotEmpty(memberId)) {
                mFamilyMemberModel = FamilyManager.INSTANCE.getFamilyMemberById(memberId);
            }

        }

        if (mFamilyMemberModel == null) {
            onBackPressed();
        }
    }


    @Override
    public void onViewCreated(View aV, @Nullable Bundle aBundle) {

        super.onViewCreated(aV, aBundle);
        // init view
        initViews();
    }

    /**
     * Wires the search field, the list, Proceed and the NHS login block; runs on every view
     * creation.
     */
    private void initViews() {

        updateActionBar();

        // Keyboard search action: submits the trimmed text when it is not blank and consumes the
        // action even when blank; other actions return false and keep their default handling.
        mEtPostSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                if (StringUtils.isNotEmpty(mEtPostSearch.getText().toString().trim())) {
                    Utils.hideKeyboard(mEtPostSearch.getWindowToken());
                    fetchGPLinks(mEtPostSearch.getText().toString().trim());

                }
                return true;
            }
            return false;
        });

        // Hide the description when NHS GP search is active for the user
        UserInfoModel userInfoModel = UserInfoManager.INSTANCE.getUserInfo();

        if (userInfoModel != null) {
            UserModel userModel = userInfoModel.getUser();
            if (userModel != null) {
                if (userModel.isNhsGpSearchActive()) {
                    mTvGpLinkDescription.setVisibility(View.GONE);
                }

                // Live search is attached only when user info and its user are both present, so
                // without them only the keyboard search action triggers requests.
                mEtPostSearch.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count,
                                                  int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before,
                                              int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Length is measured before trimming, so "AB " counts as three characters
                        // and searches for "AB".
                        if (s.toString().length() >= 3) {
                            fetchGPLinks(s.toString().trim());
                        }
                        // Stored after the fetch call, so fetchGPLinks compares against the
                        // previous text. Typing A, AB, AB1 fetches only at AB1; pressing search
                        // afterwards with AB1 finds a match and sends nothing.
                        mSearchedGpPostCode = s.toString();
                    }
                });
            }
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mGPPracticeLinkRecyclerView.setLayoutManager(linearLayoutManager);

        // Rebuilds the list from a result kept from an earlier search; with no result, Proceed
        // starts hidden.
        if (mGpPracticeParentModel != null && mGpPracticeParentModel.getGPPracticeModels().size() > 0) {
            GPLinkSelectionAdapter gpLinkSelectionAdapter = new GPLinkSelectionAdapter();
            mGPPracticeLinkRecyclerView.setAdapter(gpLinkSelectionAdapter);
            gpLinkSelectionAdapter.notifyDataSetChanged();
        } else {
            mBtnProceed.setVisibility(View.GONE);
        }

        mBtnProceed.setTypeface(FontUtil.getSFUIDisplay_Medium());
        mBtnProceed.setOnClickListener(v -> {
            // Proceed does nothing until a row is checked; the adapter clears
            // mSelectedGpPracticeModel when the check is removed, and a new search's answer does too.
            if (mSelectedGpPracticeModel != null) {
                GPSetupClinicController.getInstance().confirmLinkClinicSetup(getActivity(), mFamilyMemberModel.getId(), mSelectedGpPracticeModel);
            }
        });

        // Layout, divider and button are shown or hidden together by the user's isShowNhsLogin
        // flag; missing user info hides all three.
        if (UserInfoManager.INSTANCE.getUserInfo() != null && UserInfoManager.INSTANCE.getUserInfo().getUser() != null && UserInfoManager.INSTANCE.getUserInfo().getUser().isShowNhsLogin()) {
            mNHSLoginLayout.setVisibility(View.VISIBLE);
            mOrLayoutNHSLogin.setVisibility(View.VISIBLE);
            mBtnNHSLogin.setVisibility(View.VISIBLE);
            // NHS_LOGIN_AUTH_REQUEST_CODE is the request code that onActivityResult matches below; NHS_LOGIN_TYPE_IM1 is passed unchanged
            // to both NHS login calls.
            mBtnNHSLogin.setOnClickListener(v -> NHSLoginController.getInstance().showNHSLogin(getActivity(), mFamilyMemberModel.getId(), NHSLoginController.NHS_LOGIN_TYPE_IM1, NHSLoginController.NHS_LOGIN_AUTH_REQUEST_CODE));
        } else {
            mNHSLoginLayout.setVisibility(View.GONE);
            mOrLayoutNHSLogin.setVisibility(View.GONE);
            mBtnNHSLogin.setVisibility(View.GONE);
        }
    }

    /**
     * Acts only on the NHS login request code with RESULT_OK and non-null data, handing the
     * EXTRA_RESPONSE string to the account summary for this member with false as the last
     * argument. super runs for every result after this check.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.LOGD(TAG, "onActivityResult requestCode: " + requestCode);

        if (requestCode == NHSLoginController.NHS_LOGIN_AUTH_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    String response = data.getStringExtra("EXTRA_RESPONSE");
                    NHSLoginController.getInstance().showNHSLoginAccountSummary(getActivity(), mFamilyMemberModel.getId(), response, NHSLoginController.NHS_LOGIN_TYPE_IM1, false);
                }
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Runs one postcode search. It skips a repeat of the stored text, alerts and stops when
     * offline, and otherwise shows a progress dialog and issues a GET whose answer is parsed as
     * GPPracticeParentModel. Both callbacks dismiss the dialog first.
     */
    private void fetchGPLinks(String postCode) {


        //If previous and new search is same then do not search api.
        if (postCode.equalsIgnoreCase(mSearchedGpPostCode)) {
            return;
        }

        // The network check comes after the repeat check, so a repeated postcode stays silent even
        // when offline.
        if (!NetworkUtils.isNetworkAvailable()) {
            Utils.makeAlert(getActivity(), getString(R.string.network_error));
            return;
        }

        DialogUtils.showProgressDialog(getActivity(), R.string.loading);
        // The postcode is URL-encoded and appended to the URL, so the endpoint constant must end
        // with its query parameter.
        String url = ApiConfig.ENDPOINT_GP_SEARCH_LINK + Uri.encode(postCode) + "&member_id=" + mFamilyMemberModel.getId();
        RestProcessor.INSTANCE.doGet(RestProcessor.BASIC_AUTH_HEADER, url, new ResponseListener<GPPracticeParentModel>() {
            @Override
            public void onRestResponse(GPPracticeParentModel aGpPracticeParentModel) {
                DialogUtils.dismissProgressDialog();
                // An answer that arrives after the screen is gone has no views or strings to show.
                if (getView() == null) {
                    return;
                }
                // Any earlier selection belongs to the old list. It is dropped and Proceed hidden
                // before the new result is examined, whatever the outcome.
                mSelectedGpPracticeModel = null;
                mBtnProceed.setVisibility(View.GONE);
                mGpPracticeParentModel = aGpPracticeParentModel;
                if (mGpPracticeParentModel != null) {
                    // A non-SUCCESS_CODE status drops the results and refreshes any existing adapter, so
                    // its count falls to zero and the stale list empties.
                    if (aGpPracticeParentModel.getStatus() == IConstants.SUCCESS_CODE) {
                        if (mGpPracticeParentModel.getGPPracticeModels() != null && mGpPracticeParentModel
                                .getGPPracticeModels().size() > 0) {
                            // A fresh adapter is set each time; it reads the field just replaced,
                            // so it shows the new rows.
                            GPLinkSelectionAdapter gpLinkSelectionAdapter = new GPLinkSelectionAdapter();
                            mGPPracticeLinkRecyclerView.setAdapter(gpLinkSelectionAdapter);
                            gpLinkSelectionAdapter.notifyDataSetChanged();
                        } else {
                            mBtnProceed.setVisibility(View.GONE);
                        }
                    } else {
                        if (mGpPracticeParentModel != null) {
                            mGpPracticeParentModel = null;
                            if (mGPPracticeLinkRecyclerView.getAdapter() != null) {
                                mGPPracticeLinkRecyclerView.getAdapter().notifyDataSetChanged();
                            }

                        }
                        // Shows the server's message when there is one, otherwise the generic
                        // network error text.
                        String message = aGpPracticeParentModel.getMessage();
                        Utils.makeAlert(getActivity(),
                                message == null ? getString(R.string.network_error) : message);
                    }
                } else {
                    // A null body gets the generic network error alert.
                    Utils.makeAlert(getActivity(), getString(R.string.network_error));
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                DialogUtils.dismissProgressDialog();
                // Only a NoConnectionError reaches the user; other Volley errors are logged and
                // the screen stays as it was.
                if (error instanceof NoConnectionError) {
                    Utils.makeAlert(getActivity(), R.string.network_error);
                } else {
                    LogUtils.LOGE(TAG, "VolleyError", error);
                }
            }
        }, GPPracticeParentModel.class);

    }

    /**
     * Pops this fragment off the activity's back stack before the base handling runs.
     */
    @Override
    public void onBackPressed() {
        requireActivity().getSupportFragmentManager().popBackStack();
        super.onBackPressed();
    }

    /**
     * Inflates the top-right cross menu and retitles its item with the cancel string when the item
     * is present.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        inflater.inflate(R.menu.menu_top_right_cross, menu);

        MenuItem menuItem = menu.findItem(R.id.action_cross);
        if (menuItem != null) {
            menuItem.setTitle(getString(R.string.cancel));
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The cross item finishes the whole activity rather than popping this fragment, and
        // returns true to consume the event.
        if (menuItem.getItemId() == R.id.action_cross) {
            finishActivity();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Single-choice list over the practices in mGpPracticeParentModel. As an inner class it reads
     * the fragment's field on every call, and the checked state lives on each GPPracticeModel, not
     * on the views.
     */
    private class GPLinkSelectionAdapter extends RecyclerView.Adapter<GPLinkSelectionAdapter.GPLinkSelectionViewHolder> {

        @NonNull
        @Override
        public GPLinkSelectionAdapter.GPLinkSelectionViewHolder onCreateViewHolder
                (@NonNull ViewGroup parent, int viewType) {

            View v = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.gp_practice_link_item, parent, false);
            return new GPLinkSelectionViewHolder(v);
        }

        @Override
        public void onBindViewHolder(
                @NonNull final GPLinkSelectionAdapter.GPLinkSelectionViewHolder holder, int position) {

            final GPPracticeModel gpPracticeModel = mGpPracticeParentModel.getGPPracticeModels().get(position);

            holder.tvClinicName.setText(gpPracticeModel.getTitle());
            holder.tvClinicAddress.setText(gpPracticeModel.getAddress());

            // Recycled holders still carry the listener for the row they showed before. Calling
            // setChecked with it attached would run the selection logic for the wrong practice, so
            // it is removed first.
            holder.radioClinicSelected.setOnCheckedChangeListener(null);

            holder.radioClinicSelected.setChecked(gpPracticeModel.isChecked());
            // Unchecks every model, sets this one and redraws all rows, so at most one radio shows
            // checked. For example, with A checked and B tapped, all are set false, B is set true,
            // the selection becomes B, Proceed shows, and the rebind clears A's radio.
            holder.radioClinicSelected.setOnCheckedChangeListener((compoundButton, isChecked) -> {

                for (
                        GPPracticeModel model : mGpPracticeParentModel.getGPPracticeModels())
                    model.setChecked(false);

                gpPracticeModel.setChecked(isChecked);
                mSelectedGpPracticeModel = isChecked ? gpPracticeModel : null;
                mBtnProceed.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                notifyDataSetChanged();
            });
            // Tapping the row flips the radio, which fires the listener above. Tapping an already
            // checked row therefore unchecks it, clearing the selection and hiding Proceed.
            holder.parentLayout.setOnClickListener(v -> {
                boolean isChecked = gpPracticeModel.isChecked();
                holder.radioClinicSelected.setChecked(!isChecked);
            });
        }

        /**
         * Guards both nulls, so a notify after the result is cleared draws no rows instead of
         * failing.
         */
        @Override
        public int getItemCount() {
            return mGpPracticeParentModel != null && mGpPracticeParentModel.getGPPracticeModels() != null ?
                    mGpPracticeParentModel.getGPPracticeModels().size() : 0;
        }

        /**
         * Looks up the row's four views once, at creation, so each bind reuses them.
         */
        class GPLinkSelectionViewHolder extends RecyclerView.ViewHolder {

            TextViewPlus tvClinicName, tvClinicAddress;
            RadioButton radioClinicSelected;
            ViewGroup parentLayout;

            public GPLinkSelectionViewHolder(View itemView) {
                super(itemView);

                tvClinicName = itemView.findViewById(R.id.tv_clinic_name);
                tvClinicAddress = itemView.findViewById(R.id.tv_clinic_address);
                radioClinicSelected = itemView.findViewById(R.id.rd_link_select);
                parentLayout = itemView.findViewById(R.id.rl_gp_link_parent);
            }
        }
    }

}
