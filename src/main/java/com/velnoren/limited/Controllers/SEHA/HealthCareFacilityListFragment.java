/*
 * Loads a list of clinics from a REST endpoint once in onCreate and keeps it in mClinicListModels.
 * It shows the clinics in a RecyclerView through the inner adapter, which adds four blank footer
 * rows after the data. Text in the search box filters that stored list by name or address on every
 * edit and on the keyboard search action, then hands the subset to the adapter. The host must be a
 * BookWithSEHAControllerActivity, which is used for the loader, the layout manager, the dial,
 * email and navigate actions, and finishing. Views exist only after onViewCreated, and rendering
 * does nothing until initViews has created the adapter.
 */
package com.velnoren.limited.Controllers.SEHA;

import android.content.Context;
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
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.android.volley.NoConnectionError;
import com.android.volley.VolleyError;
import com.velnoren.limited.Adapter.BaseAdapter.FooterViewHolder;
import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseFragment;
import com.velnoren.limited.Model.SEHA.ClinicListModel;
import com.velnoren.limited.Model.SEHA.UaeClinicResponseModel;
import com.velnoren.limited.Network.ApiConfig;
import com.velnoren.limited.Network.ResponseListener;
import com.velnoren.limited.Network.RestProcessor;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.DialogUtils;
import com.velnoren.limited.utils.LogUtils;
import com.velnoren.limited.utils.NetworkUtils;
import com.velnoren.limited.utils.StringUtils;
import com.velnoren.limited.utils.Utils;
import com.velnoren.limited.views.TextViewPlus;

import java.util.ArrayList;
import java.util.List;

import static java.net.HttpURLConnection.HTTP_OK;

public class HealthCareFacilityListFragment extends BaseFragment {

    /**
     * View types from getItemViewType: clinic rows use VIEW_DATA, and the padding rows after the
     * data use VIEW_FOOTER.
     */
    private static final int VIEW_DATA = 0;
    private static final int VIEW_FOOTER = 1;

    @BindView(R.id.rcv_health_care_facility_list)
    RecyclerView rcv_health_care_facility_list;
    @BindView(R.id.et_gp_post_search)
    EditText et_gp_post_search;
    private UaeClinicListAdapter mClinicListAdapter;
    private String mMemberId;
    private BookWithSEHAControllerActivity mControllerActivity;

    /**
     * Full list from the last successful fetch. filterSearchResults always filters this list, not
     * the adapter's current subset, so clearing the search brings back every clinic. It starts
     * empty, so filtering before a response yields no rows.
     */
    private List<ClinicListModel> mClinicListModels = new ArrayList<>();

    public HealthCareFacilityListFragment() {
        // Required empty public constructor
    }

    /**
     * A null bundle leaves the fragment without arguments, so onCreate leaves mMemberId null.
     */
    public static Fragment init(Bundle bundle) {
        Fragment fragment = new HealthCareFacilityListFragment();
        if (bundle != null) {
            fragment.setArguments(bundle);
        }

        return fragment;
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_health_care_facility_list;
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, MenuInflater inflater) {
        // Removes items already in the menu before inflating, so only this fragment's done item is
        // shown.
        menu.clear();
        inflater.inflate(R.menu.menu_top_right_done, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // The done item is retitled to cancel but then hidden and disabled, so while it stays that
        // way the finishUI branch in onOptionsItemSelected can't be reached through it.
        MenuItem actionEdit = menu.findItem(R.id.action_done);
        if (actionEdit != null) {
            actionEdit.setTitle(R.string.cancel);
            actionEdit.setVisible(false).setEnabled(false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.action_done) {
            finishUI();
        }
        return super.onOptionsItemSelected(item);
    }

    private void finishUI() {
        mControllerActivity.finishUI();
    }

    @Override
    public void updateActionBar() {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            // Keeps a typed reference to the host. Any other host fails here at attach time with a
            // message naming the required type, instead of failing later on first use.
            mControllerActivity = (BookWithSEHAControllerActivity) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must " +
                    "extend BookWithSEHAControllerActivity");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The fetch that follows starts before onViewCreated builds the adapter. A response that
        // arrives first is stored in mClinicListModels, but renderDataFromResponse skips drawing
        // it.
        if (getArguments() != null) {
            mMemberId = getArguments().getString("EXTRA_MEMBER_ID");
        }
        //REST API
        doFetchHospitalList();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    private void initViews() {
        // The search key hides the keyboard and filters only when the trimmed text is non-empty.
        // Returning true consumes the action; other actions return false and get default handling.
        et_gp_post_search.setOnEditorActionListener((textView, actionId, keyEvent) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                Utils.hideKeyboard(et_gp_post_search.getWindowToken());
                if (StringUtils.isNotEmpty(et_gp_post_search.getText().toString().trim())) {
                    filterSearchResults();
                }
                return true;
            }
            return false;
        });

        // Filters after every edit, including deletion down to empty text. An empty query matches
        // every clinic because contains("") is true.
        et_gp_post_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                filterSearchResults();
            }
        });

        // The adapter starts with an empty list and gets data only through renderDataFromResponse.
        mClinicListAdapter = new UaeClinicListAdapter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(
                mControllerActivity);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rcv_health_care_facility_list.setLayoutManager(linearLayoutManager);
        rcv_health_care_facility_list.setAdapter(mClinicListAdapter);
    }

    /**
     * Case-insensitive substring match on name or address, using the untrimmed text. Example:
     * "Clinic " becomes "clinic " and keeps only entries containing that trailing space, while the
     * search action's emptiness check looks at the trimmed text.
     */
    private void filterSearchResults() {

        String searchText = et_gp_post_search.getText().toString().toLowerCase();
        List<ClinicListModel> filteredResults = new ArrayList<>();
        for (ClinicListModel clinicListModel : mClinicListModels) {
            String clinicName = clinicListModel.getName().toLowerCase();
            String clinicAddress = clinicListModel.getAddress().toLowerCase();

            if (clinicName.contains(searchText) || clinicAddress.contains(searchText)) {
                filteredResults.add(clinicListModel);
            }
        }
        // The result goes only to the adapter; mClinicListModels stays the full list.
        renderDataFromResponse(filteredResults);
    }

    private void doFetchHospitalList() {
        // When offline, it shows an alert and returns before showing the loader or sending a
        // request.
        if (!NetworkUtils.isNetworkAvailable()) {
            Utils.makeAlert(getActivity(), getString(R.string.network_error));
            return;
        }

        final String requestUrl = ApiConfig.ENDPOINT_CLINIC_GET_UAE_CLINIC_LIST;
        LogUtils.LOGD(TAG, "RequestUrl : " + requestUrl);


        //Show loader
        DialogUtils.showProgressDialog(mControllerActivity, R.string.loading);
        // The response is parsed as UaeClinicResponseModel. Both callbacks dismiss the loader
        // first, so it closes on every outcome.
        RestProcessor.INSTANCE.doGet(requestUrl, new ResponseListener<UaeClinicResponseModel>() {
            @Override
            public void onRestResponse(UaeClinicResponseModel clinicResponseModel) {
                //Hide loader
                DialogUtils.dismissProgressDialog();

                // Success is judged by the status field in the body compared with HTTP_OK (200),
                // not by the transport status. On any other value the body's error text is shown.
                if (clinicResponseModel.getStatus() != HTTP_OK) {
                    Utils.makeAlert(getActivity(), clinicResponseModel.getError());
                } else {
                    // Replaces the full list that filtering reads. The whole list is rendered even
                    // if search text is already typed.
                    mClinicListModels = clinicResponseModel.getClinicsList();
                    //Handle Response
                    renderDataFromResponse(mClinicListModels);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                //Hide loader
                DialogUtils.dismissProgressDialog();

                // Only a connection failure shows an alert; any other Volley error just closes the
                // loader.
                if (error instanceof NoConnectionError) {
                    Utils.makeAlert(getActivity(), R.string.network_error);
                }
            }
        }, UaeClinicResponseModel.class);
    }

    /**
     * Render values from response
     *
     * @param clinicModels
     */
    private void renderDataFromResponse(List<ClinicListModel> clinicModels) {
        // The adapter is null until initViews runs, so calls made before onViewCreated change
        // nothing.
        if (mClinicListAdapter != null) {
            mClinicListAdapter.updateList(clinicModels);
        }
    }

    /**
     * Rows are the current clinic list followed by four blank footer rows.
     */
    private class UaeClinicListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private List<ClinicListModel> mClinicModels = new ArrayList<>();

        /**
         * Keeps the given list reference, not a copy, and rebinds every row.
         */
        public void updateList(List<ClinicListModel> clinicModels) {
            mClinicModels = clinicModels;
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View rootView;
            // getItemViewType returns only these two values, so the null return below isn't
            // reached for them.
            switch (viewType) {
                case VIEW_DATA:
                    rootView = LayoutInflater
                            .from(parent.getContext())
                            .inflate(R.layout.layout_hc_facility_list_item, parent, false);

                    return new ClinicListItemHolder(rootView);

                case VIEW_FOOTER:
                    rootView = LayoutInflater
                            .from(parent.getContext())
                            .inflate(R.layout.raw_blank_footer, parent, false);

                    return new FooterViewHolder(rootView);
            }
            return null;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            // Footer positions are skipped because the blank footer layout shows no data.
            if (getItemViewType(position) == VIEW_DATA) {
                final ClinicListItemHolder itemHolder = (ClinicListItemHolder) holder;
                final ClinicListModel clinicModel = mClinicModels.get(position);

                //Set values
                itemHolder.tv_item_title.setText(clinicModel.getName());
                itemHolder.tv_item_sub_title.setText(clinicModel.getAddress());
                itemHolder.iv_tool_icon.setImageResource(R.drawable.ic_medicine);

                // Each action icon is set to VISIBLE or GONE in both branches because holders are
                // recycled. Without the else branch, a reused row could keep a previous clinic's
                // icon and click listener.
                if (StringUtils.isNotEmpty(clinicModel.getPhoneNo())) {
                    itemHolder.iv_action_call.setVisibility(View.VISIBLE);
                    itemHolder.iv_action_call.setOnClickListener(view -> Utils.doActionDial(mControllerActivity, clinicModel.getPhoneNo()));
                } else {
                    itemHolder.iv_action_call.setVisibility(View.GONE);
                }

                // Shown only for a clinic with an email, which the click writes to.
                if (StringUtils.isNotEmpty(clinicModel.getEmail())) {
                    itemHolder.iv_action_email.setVisibility(View.VISIBLE);
                    itemHolder.iv_action_email.setOnClickListener(view -> Utils.doActionEmail(mControllerActivity,
                            clinicModel.getEmail()));
                } else {
                    itemHolder.iv_action_email.setVisibility(View.GONE);
                }

                // Navigation needs both coordinates; if either is empty the icon is hidden.
                if (StringUtils.isNotEmpty(clinicModel.getLatitude())
                        && StringUtils.isNotEmpty(clinicModel.getLongitude())) {
                    itemHolder.iv_action_navigate.setVisibility(View.VISIBLE);
                    itemHolder.iv_action_navigate.setOnClickListener(view -> Utils.doActionNavigate(mControllerActivity,
                            clinicModel.getLatitude(), clinicModel.getLongitude()));
                } else {
                    itemHolder.iv_action_navigate.setVisibility(View.GONE);
                }

            }
        }

        @Override
        public int getItemCount() {
            // Adds four footer rows. Example: 3 clinics give 7 rows, with positions 0–2 as data
            // and 3–6 as footers; an empty list still gives 4 footers.
            return mClinicModels.size() + 4;
        }

        @Override
        public int getItemViewType(int position) {
            // Positions at or past the data size are footers, which matches the +4 in
            // getItemCount.
            if (position >= mClinicModels.size()) return VIEW_FOOTER;
            return VIEW_DATA;
        }
    }

    /**
     * Looks up a row's views once when it is inflated, so binding does not search the view tree
     * again.
     */
    static class ClinicListItemHolder extends RecyclerView.ViewHolder {

        private TextViewPlus tv_item_title;
        private TextViewPlus tv_item_sub_title;
        private ImageView iv_action_call;
        private ImageView iv_action_email;
        private ImageView iv_action_navigate;
        private ImageView iv_tool_icon;

        private ClinicListItemHolder(View itemView) {
            super(itemView);

            tv_item_title = itemView.findViewById(R.id.tv_item_title);
            tv_item_sub_title = itemView.findViewById(R.id.tv_item_sub_title);
            iv_action_call = itemView.findViewById(R.id.iv_action_call);
            iv_action_email = itemView.findViewById(R.id.iv_action_email);
            iv_action_navigate = itemView.findViewById(R.id.iv_action_navigate);
            iv_tool_icon = itemView.findViewById(R.id.iv_tool_icon);
        }
    }


}
