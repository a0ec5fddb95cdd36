/*
 * Lists drive-through vaccination clinics fetched from one endpoint and filters them with a search
 * box. onCreate starts the request, and the success callback stores the full list in
 * mClinicListModels and pushes it to the adapter. Each later edit builds a filtered copy by
 * case-insensitive substring match on name or address and hands only that copy to the adapter, so
 * the full list is kept. Each row offers dial and navigate buttons, shown only when the clinic has
 * a phone number or both coordinates. The screen reuses the health care facility list layout with
 * its title and icon replaced.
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
import com.velnoren.limited.utils.IConstants;
import com.velnoren.limited.utils.LogUtils;
import com.velnoren.limited.utils.NetworkUtils;
import com.velnoren.limited.utils.StringUtils;
import com.velnoren.limited.utils.Utils;
import com.velnoren.limited.views.TextViewPlus;

import java.util.ArrayList;
import java.util.List;

public class DriveThroughVaccinationListFragment extends BaseFragment {

    /**
     * Filled by DriveThroughVaccinationListFragment_ViewBinding from the ids in
     * fragment_health_care_facility_list.
     */
    @BindView(R.id.rcv_health_care_facility_list)
    RecyclerView rcv_health_care_facility_list;

    @BindView(R.id.iv_tool_icon)
    ImageView iv_tool_icon;

    @BindView(R.id.tv_title)
    TextViewPlus tv_title;

    @BindView(R.id.et_gp_post_search)
    EditText et_gp_post_search;

    private BookWithSEHAControllerActivity mControllerActivity;
    private String mMemberId;

    /**
     * Created in initViews. Until then, renderDataFromResponse does nothing.
     */
    private UaeClinicListAdapter mClinicListAdapter;
    /**
     * The full, unfiltered clinic list. It is replaced by the response list on success and is only
     * read by the filter.
     */
    private List<ClinicListModel> mClinicListModels = new ArrayList<>();

    public DriveThroughVaccinationListFragment() {
        // Required empty public constructor
    }

    /**
     * A null bundle leaves the fragment without arguments, so mMemberId stays null.
     */
    public static Fragment init(Bundle mBundle) {
        Fragment mFragment = new DriveThroughVaccinationListFragment();
        if (mBundle != null)
            mFragment.setArguments(mBundle);
        return mFragment;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
        inflater.inflate(R.menu.menu_top_right_done, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        MenuItem item = menu.findItem(R.id.action_done);
        if (item != null) {
            item.setTitle(R.string.cancel);
            // Unlike the booking menu, the Cancel item is hidden and disabled here, leaving only
            // back navigation.
            item.setVisible(false).setEnabled(false);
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
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // Rethrows with a message naming the required host, so attaching elsewhere fails at
            // once.
            mControllerActivity = (BookWithSEHAControllerActivity) context;
        } catch (final ClassCastException e) {
            throw new ClassCastException(context.toString() + " must extend BookWithSEHAControllerActivity");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            mMemberId = getArguments().getString("EXTRA_MEMBER_ID");
        }

        // The request starts here, before the view and adapter exist. renderDataFromResponse skips
        // the adapter while it is still null.
        doFetchHospitalList();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Retitles the shared list layout and swaps its icon for this screen.
        tv_title.setText(R.string.drive_through_vaccination);
        iv_tool_icon.setImageResource(R.drawable.ic_car);
        initViews();
    }

    private void initViews() {

        // The search key hides the keyboard and filters only when the trimmed text is non-empty.
        // The event is consumed either way. Any other action falls through to default handling.
        et_gp_post_search.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                Utils.hideKeyboard(et_gp_post_search.getWindowToken());
                if (StringUtils.isNotEmpty(et_gp_post_search.getText().toString().trim()))
                    filterSearchResults();
                return true;
            }
            return false;
        });

        // Filters on every edit, including when the text becomes empty. An empty key is contained
        // in every string, so clearing the box restores the full list.
        et_gp_post_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                filterSearchResults();
            }
        });


        // The adapter starts with its own empty list. Data reaches it only through updateList.
        mClinicListAdapter = new UaeClinicListAdapter();
        LinearLayoutManager llmHcFacilityList = new LinearLayoutManager(mControllerActivity);
        llmHcFacilityList.setOrientation(LinearLayoutManager.VERTICAL);

        rcv_health_care_facility_list.setLayoutManager(llmHcFacilityList);
        rcv_health_care_facility_list.setAdapter(mClinicListAdapter);
    }

    /**
     * Both sides are lowercased, so the key "abu" matches a clinic named "ABU CLINIC". The key is
     * not trimmed here, so "abu " with a trailing space matches only where a space follows.
     * Results go into a new list, so mClinicListModels keeps every clinic for the next search.
     */
    private void filterSearchResults() {
        String mSearchKey = et_gp_post_search.getText().toString().toLowerCase();
        List<ClinicListModel> mClinicModels = new ArrayList<>();

        for (ClinicListModel mClinicModel : mClinicListModels) {
            String mClinicName = mClinicModel.getName().toLowerCase();
            String mClinicAddress = mClinicModel.getAddress().toLowerCase();
            if (mClinicName.contains(mSearchKey) || mClinicAddress.contains(mSearchKey)) {
                mClinicModels.add(mClinicModel);
            }
        }

        renderDataFromResponse(mClinicModels);
    }

    /**
     * Without a network, an alert is shown, no request is made, and the list stays empty.
     */
    private void doFetchHospitalList() {
        if (!NetworkUtils.isNetworkAvailable()) {
            Utils.makeAlert(getActivity(), getString(R.string.network_error));
            return;
        }

        String url = ApiConfig.ENDPOINT_CLINIC_GET_UAE_CLINIC_LIST_DRIVE_THROUGH;
        LogUtils.LOGD(TAG, "RequestUrl : " + url);

        // Both callbacks dismiss this dialog, so every completed request closes it.
        DialogUtils.showProgressDialog(mControllerActivity, R.string.loading);
        RestProcessor.INSTANCE.doGet(url, new ResponseListener<UaeClinicResponseModel>() {
            @Override
            public void onRestResponse(UaeClinicResponseModel response) {
                DialogUtils.dismissProgressDialog();
                // Any status other than SUCCESS_CODE shows the server's error text and leaves the current
                // list unchanged.
                if (response.getStatus() != IConstants.SUCCESS_CODE) {
                    Utils.makeAlert(getActivity(), response.getError());
                } else {
                    // Stores the full list first so later filtering works on it, then shows it
                    // unfiltered.
                    mClinicListModels = response.getClinicsList();
                    renderDataFromResponse(mClinicListModels);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                DialogUtils.dismissProgressDialog();
                // Only a NoConnectionError raises an alert. Other Volley errors just close the
                // dialog.
                if (error instanceof NoConnectionError) {
                    Utils.makeAlert(getActivity(), R.string.network_error);
                }
            }
        }, UaeClinicResponseModel.class);
    }

    /**
     * The parameter shadows the field. Callers pass either the full list or a filtered copy.
     */
    private void renderDataFromResponse(List<ClinicListModel> mClinicListModels) {
        if (mClinicListAdapter != null)
            mClinicListAdapter.updateList(mClinicListModels);
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_health_care_facility_list;
    }

    @Override
    public void updateActionBar() {

    }

    /**
     * Shows one clinic row per model followed by four blank footer rows. View type 0 is a clinic
     * row and type 1 a footer.
     */
    private class UaeClinicListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<ClinicListModel> mClinicModels = new ArrayList<>();

        public UaeClinicListAdapter() {
        }

        /**
         * Keeps the given list by reference and redraws every row, since no finer change notices
         * are sent.
         */
        public void updateList(List<ClinicListModel> mClinicListModels) {
            mClinicModels = mClinicListModels;
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Clinic rows use layout_hc_facility_list_item. Footers use raw_blank_footer with the
            // shared FooterViewHolder.
            switch (viewType) {
                case 0:
                    View mView0 = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_hc_facility_list_item, parent, false);
                    return new ClinicListItemHolder(mView0);

                case 1:
                    View mView1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_blank_footer, parent, false);
                    return new FooterViewHolder(mView1);

                default:
                    return null;
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            // Footer positions have no model and are left as inflated. Clinic rows come first, so
            // position equals the model index.
            if (getItemViewType(position) == 0) {
                ClinicListItemHolder clh = (ClinicListItemHolder) holder;

                final ClinicListModel clinicListModel = mClinicModels.get(position);
                clh.tv_item_title.setText(clinicListModel.getName());
                clh.tv_item_sub_title.setText(clinicListModel.getAddress());
                clh.iv_tool_icon.setImageResource(R.drawable.ic_drive_thru);

                // Email is always hidden on this screen.
                clh.iv_action_email.setVisibility(View.GONE);

                // Recycled holders may come from a row that showed the button, so the visibility
                // is set explicitly on both branches.
                if (StringUtils.isNotEmpty(clinicListModel.getPhoneNo())) {
                    clh.iv_action_call.setVisibility(View.VISIBLE);
                    clh.iv_action_call.setOnClickListener(v -> Utils.doActionDial(mControllerActivity, clinicListModel.getPhoneNo()));
                } else clh.iv_action_call.setVisibility(View.GONE);

                // Navigation needs both latitude and longitude. If either is empty, the button is
                // hidden.
                if (StringUtils.isNotEmpty(clinicListModel.getLatitude()) && StringUtils.isNotEmpty(clinicListModel.getLongitude())) {
                    clh.iv_action_navigate.setVisibility(View.VISIBLE);
                    clh.iv_action_navigate.setOnClickListener(v -> Utils.doActionNavigate(mControllerActivity, clinicListModel.getLatitude(), clinicListModel.getLongitude()));
                } else clh.iv_action_navigate.setVisibility(View.GONE);

            }
        }

        @Override
        public int getItemCount() {
            // Four extra positions hold the footers. With 3 clinics the count is 7, and positions
            // 3 to 6 are footers. An empty list still yields four footer rows.
            return mClinicModels.size() + 4;

        }

        @Override
        public int getItemViewType(int position) {
            // Every position from the model count upward is a footer.
            return (position >= mClinicModels.size() ? 1 : 0);
        }

    }

    /**
     * Looks up the row views once per inflated item, so binding does not search the view tree each
     * time.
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
