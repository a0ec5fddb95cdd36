/*
 * Lists the user's saved addresses fetched from the user addresses endpoint and routes a tap
 * either to picking that address or to editing it. onCreate reads the member id and the
 * select-mode flag, then starts the fetch. The response replaces mAddressModels, and
 * renderDataFromResponse switches between the RecyclerView and the empty-state view. A tap or the
 * proceed button stores the chosen model, or null for a new address, in the UserAddressManager
 * singleton that the add-address flow reads. That flow returns through onActivityResult, which may
 * show its message and fetch the list again.
 */
package com.velnoren.limited.Controllers.ToolsControllers.UserTools.Settings.Address;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.android.volley.NoConnectionError;
import com.android.volley.VolleyError;
import com.velnoren.limited.Adapter.BaseAdapter.FooterViewHolder;
import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseFragment;
import com.velnoren.limited.Model.GeneralModels.UserInfo.Addresses.AddressesResponseModel;
import com.velnoren.limited.Model.GeneralModels.UserInfo.Addresses.UserAddressModel;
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
import com.velnoren.limited.views.ButtonPlus;
import com.velnoren.limited.views.TextViewPlus;

import java.util.ArrayList;
import java.util.List;

public class AddressListFragment extends BaseFragment {

    @BindView(R.id.rcv_address_list)
    RecyclerView rcv_address_list;

    @BindView(R.id.no_content)
    ViewGroup no_content;

    @BindView(R.id.btn_action_proceed)
    ButtonPlus btn_action_proceed;

    /**
     * Host activity cast in onAttach; it is the context for the layout manager, dialogs, alerts
     * and the add-address launch, and it provides finishUI.
     */
    private AddressControllerActivity mControllerActivity;

    private UserAddressListAdapter mAddressListAdapter;

    /**
     * Starts empty and is replaced whole by each successful fetch. It can become null if a
     * response carries no list, which renderDataFromResponse treats as empty. The adapter is given
     * this same list object.
     */
    private List<UserAddressModel> mAddressModels = new ArrayList<>();

    private String mMemberId;

    /**
     * Set from the EXTRA_SELECT_ADDRESS argument, and false when there are no arguments. When
     * true, tapping an address selects it instead of opening it for editing.
     */
    private boolean mIsInSelectAddressFlow;

    public AddressListFragment() {
    }

    public static Fragment init(final Bundle bundle) {
        Fragment fragment = new AddressListFragment();
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_address_list;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    /**
     * The list and the empty state both start hidden, so neither shows until a fetch result is
     * rendered. The adapter starts with an empty list.
     */
    private void initView(View view) {
        no_content.setVisibility(View.GONE);
        rcv_address_list.setVisibility(View.GONE);
        btn_action_proceed.setOnClickListener(clickedView -> startAddressSearchScreen());
        mAddressListAdapter = new UserAddressListAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(mControllerActivity);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rcv_address_list.setLayoutManager(layoutManager);
        rcv_address_list.setAdapter(mAddressListAdapter);
    }

    private void startAddressSearchScreen() {
        // Set the address as null for fresh addition [See AddAddressController]
        startAddAddressController(null);
    }

    /**
     * In select mode a tapped address is stored in the shared manager and the host finishes, with
     * no edit screen. Otherwise the model, or null for a new address, is stored and
     * AddAddressControllerActivity is started for a result with the member id. A null model in
     * select mode also takes the launch path.
     */
    private void startAddAddressController(final UserAddressModel userAddressModel) {

        if (userAddressModel != null && mIsInSelectAddressFlow) {
            UserAddressManager.getInstance().setUserAddressModel(userAddressModel);
            mControllerActivity.finishUI();
            return;
        }

        // Set the address for update in AddAddressController
        UserAddressManager.getInstance().setUserAddressModel(userAddressModel);

        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_MEMBER_ID", mMemberId);

        Intent intent = new Intent(mControllerActivity, AddAddressControllerActivity.class);
        intent.putExtras(bundle);
        // Request code REQUEST_CODE_ADD_UPDATE_ADDRESS must match the check in onActivityResult.
        startActivityForResult(intent, IConstants.REQUEST_CODE_ADD_UPDATE_ADDRESS);
        // The slide-in-right and slide-out-left pair replaces the default activity transition for
        // this launch.
        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Only a RESULT_OK reply with an intent to this fragment's own request is handled. An optional
     * 'message' extra is shown as a green alert, and EXTRA_SHOULD_REFRESH_DATA_SET, default false,
     * decides whether the list is fetched again. Cancelled or data-less results leave the list as
     * it is.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handle the result of the add address screen
        if (requestCode == IConstants.REQUEST_CODE_ADD_UPDATE_ADDRESS && resultCode == Activity.RESULT_OK && data != null) {
            String message = data.getStringExtra("message");
            if (StringUtils.isNotEmpty(message)) {
                Utils.makeAlertGreen(mControllerActivity, message);
            }
            boolean shouldRefreshDataSet = data.getBooleanExtra("EXTRA_SHOULD_REFRESH_DATA_SET", false);
            if (shouldRefreshDataSet) {
                doFetchAddressList();
            }
        }
    }

    /*Action bar handling*/

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
        inflater.inflate(R.menu.menu_top_right_done, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void updateActionBar() {
        // No op
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        MenuItem doneMenuItem = menu.findItem(R.id.action_done);
        if (doneMenuItem != null) {
            doneMenuItem.setIcon(R.drawable.ic_cross_pink);
            doneMenuItem.setVisible(true).setEnabled(true);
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

    /**
     * Any host other than AddressControllerActivity fails at once with a ClassCastException naming
     * the context.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            mControllerActivity = (AddressControllerActivity) context;
        } catch (ClassCastException castException) {
            throw new ClassCastException(context.toString() + " must extend AddressControllerActivity");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mMemberId = getArguments().getString("EXTRA_MEMBER_ID");
            mIsInSelectAddressFlow = getArguments().getBoolean("EXTRA_SELECT_ADDRESS");
        }

        // The fetch starts once per fragment creation, not on each view creation; the response
        // callbacks do the rendering.
        doFetchAddressList();
    }

    private void updateViews() {
        if (UserAddressManager.getInstance().shouldRefreshDataSet()) {
            doFetchAddressList();
        } else {
            renderDataFromResponse();
        }
    }


    /**
     * With no network only the alert is shown, and no request or progress dialog starts. Otherwise
     * a progress dialog covers a GET whose body is parsed into AddressesResponseModel, and both
     * callbacks dismiss the dialog first.
     */
    private void doFetchAddressList() {
        if (!NetworkUtils.isNetworkAvailable()) {
            Utils.makeAlert(getActivity(), getString(R.string.network_error));
        } else {
            String requestUrl = ApiConfig.ENDPOINT_USER_ADDRESSES;
            LogUtils.LOGD(TAG, "RequestUrl : " + requestUrl);
            DialogUtils.showProgressDialog(mControllerActivity, R.string.loading);
            RestProcessor.INSTANCE.doGet(
                    requestUrl,
                    new ResponseListener<AddressesResponseModel>() {
                        @Override
                        public void onRestResponse(AddressesResponseModel addressesResponseModel) {
                            DialogUtils.dismissProgressDialog();
                            // Any status other than SUCCESS_CODE keeps the previous list and shows a fixed
                            // message.
                            if (addressesResponseModel.getStatus() != IConstants.SUCCESS_CODE) {
                                Utils.makeAlert(getActivity(), "Unable to fetch addresses.");
                            } else {
                                // A successful response replaces the whole list even when it is
                                // empty or null, and that then renders as the empty state.
                                mAddressModels = addressesResponseModel.getAddresses();
                                renderDataFromResponse();
                            }
                        }

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            DialogUtils.dismissProgressDialog();
                            // Connection failures raise the network alert; other errors show a
                            // fixed message. The current list or empty state is then shown.
                            if (error instanceof NoConnectionError) {
                                Utils.makeAlert(getActivity(), getString(R.string.network_error));
                            } else {
                                Utils.makeAlert(getActivity(), "Unable to fetch addresses.");
                            }
                            // After an error the list loaded earlier is shown again; on a first
                            // failed load that is the initial empty list, so the empty state
                            // appears.
                            renderDataFromResponse();
                        }
                    },
                    AddressesResponseModel.class
            );
        }
    }

    /**
     * A null or empty list shows the empty state and returns before the adapter is touched;
     * otherwise the adapter gets the list and the RecyclerView is shown. Example: 0 addresses
     * shows no_content, and 2 addresses show two rows.
     */
    private void renderDataFromResponse() {
        if (mAddressModels == null || mAddressModels.size() == 0) {
            no_content.setVisibility(View.VISIBLE);
            rcv_address_list.setVisibility(View.GONE);
            return;
        }
        no_content.setVisibility(View.GONE);
        mAddressListAdapter.updateList(mAddressModels);
        rcv_address_list.setVisibility(View.VISIBLE);

    }

    /**
     * View holder for an address item
     **/
    static class UserAddressItemHolder extends RecyclerView.ViewHolder {

        private TextViewPlus tv_name;

        private TextViewPlus tv_item_primary_address_indicator;

        private TextViewPlus tv_address_name;

        /**
         * Looks up the name, default-address marker and one-line address views once per inflated
         * row, so binding only sets text and visibility.
         */
        private UserAddressItemHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_item_primary_address_indicator = itemView.findViewById(R.id.tv_item_primary_address_indicator);
            tv_address_name = itemView.findViewById(R.id.tv_address_name);
        }
    }


    /**
     * Shows one row per address in mModels, keeping the list reference passed to updateList.
     */
    private class UserAddressListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private List<UserAddressModel> mModels = new ArrayList<>();

        UserAddressListAdapter() {

        }

        /**
         * Swaps in the given list and redraws every row with notifyDataSetChanged, since no
         * per-item difference is computed.
         */
        public void updateList(List<UserAddressModel> userAddressModels1) {
            this.mModels = userAddressModels1;
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Item rows use layout_address_item and footer rows a blank footer layout; any other
            // type yields null.
            switch (viewType) {
                case IConstants.TYPE_ITEM:
                    return new UserAddressItemHolder(LayoutInflater
                            .from(parent.getContext())
                            .inflate(R.layout.layout_address_item,
                                    parent,
                                    false));
                case IConstants.TYPE_FOOTER:
                    return new FooterViewHolder(LayoutInflater
                            .from(parent.getContext())
                            .inflate(R.layout.raw_blank_footer,
                                    parent,
                                    false));
                default:
                    break;
            }
            return null;
        }


        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Only item rows are bound, with the position indexing mModels directly. A tap passes
            // the row's model to startAddAddressController, which selects it or opens it for
            // editing depending on mIsInSelectAddressFlow.
            if (getItemViewType(position) == IConstants.TYPE_ITEM) {
                final UserAddressItemHolder item = (UserAddressItemHolder) holder;
                final UserAddressModel model = mModels.get(position);
                item.tv_name.setText(model.getFullUserName());
                item.tv_address_name.setText(model.getAddressInOneLine());
                // The primary marker shows only for an address flagged as default.
                item.tv_item_primary_address_indicator.setVisibility(model.isDefaultAddress() ? View.VISIBLE : View.GONE);
                item.itemView.setOnClickListener(view -> startAddAddressController(model));
            }
        }

        @Override
        public int getItemCount() {
            return mModels.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Positions at or past the list size are typed as footer, and all others as items.
            if (position >= mModels.size()) {
                return IConstants.TYPE_FOOTER;
            } else {
                return IConstants.TYPE_ITEM;
            }
        }

    }


}
