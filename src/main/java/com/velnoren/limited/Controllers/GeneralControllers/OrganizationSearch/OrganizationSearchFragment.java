/*
 * Shows organisations of one type near a postcode and lets the user call or navigate to them.
 * Arguments read in onCreate supply the member id, type id and type name. onViewCreated then sets
 * the title and wires the result list, and when the signed-in user has a postcode it fills the box
 * and searches at once. Each search is a GET built from the type id and postcode: a 200 response
 * replaces the adapter's list, and any other status shows the server's error text. Tapping call
 * opens the dialler, then posts the member id to a call-action endpoint chosen by the organisation
 * type.
 */
package com.velnoren.limited.Controllers.GeneralControllers.OrganizationSearch;

import android.content.Context;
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
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.android.volley.NoConnectionError;
import com.android.volley.VolleyError;
import com.velnoren.limited.Adapter.BaseAdapter.FooterViewHolder;
import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseFragment;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.Settings.UserInfoManager;
import com.velnoren.limited.Model.GeneralModels.Organizational.OrganizationalSearchDataModel;
import com.velnoren.limited.Model.GeneralModels.Organizational.OrganizationalSearchModel;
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
import com.velnoren.limited.views.EditTextPlus;
import com.velnoren.limited.views.TextViewPlus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Organisational Search fragment
 */
public class OrganizationSearchFragment extends BaseFragment {

    /**
     * Search box; pressing the keyboard's search key runs filterSearchResults with its trimmed
     * text.
     */
    @BindView(R.id.et_gp_post_search)
    EditTextPlus mEtOrganisationalPostSearch;

    @BindView(R.id.rcv_health_care_facility_list)
    RecyclerView rcv_health_care_facility_list;

    @BindView(R.id.iv_tool_icon)
    ImageView mOrganisationalIcon;

    @BindView(R.id.tv_title)
    TextViewPlus mTvOrganisationalTitle;

    /**
     * Created in initView and null until the view exists, which renderDataFromResponse checks
     * before updating.
     */
    private OrganisationalListAdapter mClinicListAdapter;
    /**
     * Set in onAttach; used as the Context for the layout manager, dialogs and the dial and
     * navigate actions, and to close the screen.
     */
    private OrganizationSearchActivity mControllerActivity;

    /**
     * Last successful search result; after renderDataFromResponse the adapter holds this same list
     * reference, not a copy.
     */
    private List<OrganizationalSearchDataModel> mOrganizationalListModels = new ArrayList<>();

    /**
     * Member id, organisation type id and type name from the fragment arguments; all three stay
     * null when no arguments were given.
     */
    private String mMemberId;
    private String mOrgTypeName;
    private String mOrgTypeId;

    /**
     * Attaches the bundle as arguments only when it is non-null; without one, onCreate leaves the
     * three fields null.
     */
    public static Fragment init(Bundle bundle) {
        Fragment fragmentFirst = new OrganizationSearchFragment();
        if (bundle != null) {
            fragmentFirst.setArguments(bundle);
        }
        return fragmentFirst;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreate, so the argument fields are already filled when initView formats the
        // title.
        initView(view);
    }

    private void initView(View view) {
        // mOrgTypeName fills the format slot of the search_organization string.
        mTvOrganisationalTitle.setText(String.format(getString(R.string.search_organization),
                mOrgTypeName));

        mClinicListAdapter = new OrganisationalListAdapter();
        LinearLayoutManager ll = new LinearLayoutManager(mControllerActivity);
        ll.setOrientation(LinearLayoutManager.VERTICAL);
        rcv_health_care_facility_list.setLayoutManager(ll);
        rcv_health_care_facility_list.setAdapter(mClinicListAdapter);

        // Only the IME search action is handled. It always hides the keyboard and returns true so
        // the editor does nothing more, but a blank or whitespace-only query sends no request. Any
        // other action returns false.
        mEtOrganisationalPostSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                Utils.hideKeyboard(mEtOrganisationalPostSearch.getWindowToken());
                if (StringUtils.isNotEmpty(mEtOrganisationalPostSearch.getText().
                        toString().trim()))
                    filterSearchResults(mEtOrganisationalPostSearch.getText().
                            toString().trim());

                return true;
            }
            return false;
        });

        // All three callbacks are empty, so typing alone never starts a search.
        mEtOrganisationalPostSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        // Pre-populate the search with the user's postcode
        if (UserInfoManager.INSTANCE.getUser() != null) {
            // Setting the text does not search by itself because the watcher does nothing, so the
            // search is started explicitly with the same postcode.
            String postCode = UserInfoManager.INSTANCE.getUser().getPostCode();
            if (StringUtils.isNotEmpty(postCode)) {
                mEtOrganisationalPostSearch.setText(postCode);
                filterSearchResults(postCode);
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The menu is cleared first so that only the items from menu_top_right_cross show,
        // whatever the activity added.
        menu.clear();
        inflater.inflate(R.menu.menu_top_right_cross, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // The cross item is relabelled Cancel and forced visible and enabled; a menu without it is
        // left as it is.
        MenuItem mi = menu.findItem(R.id.action_cross);
        if (mi != null) {
            mi.setTitle(R.string.cancel);
            mi.setVisible(true).setEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_cross) {
            // Closing is handed to the host's finishUI, and the superclass result is still
            // returned.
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
    protected int getFragmentLayout() {
        return R.layout.fragment_organisational_search;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A host of any other type is rethrown as a ClassCastException with a clearer message,
            // so the fragment fails on attach rather than later.
            mControllerActivity = (OrganizationSearchActivity) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must extend OrganisationSearchActivity");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mMemberId = getArguments().getString("EXTRA_MEMBER_ID");
            mOrgTypeName = getArguments().getString("EXTRA_ORG_TYPE_NAME");
            mOrgTypeId = getArguments().getString("EXTRA_ORG_TYPE_ID");
        }
    }

    @Override
    public void onBackPressed() {
        // The back stack is popped immediately, before the base back handling runs.
        getActivity().getSupportFragmentManager().popBackStackImmediate();
        super.onBackPressed();
    }


    /**
     * Holder for the rows returned from the service as a response
     */

    static class OrganisationalListItemHolder extends RecyclerView.ViewHolder {

        /**
         * Views of one result row, found by id once when the holder is made and reused as rows are
         * recycled.
         */
        private TextViewPlus tv_miles_away;
        private TextViewPlus tv_item_title;
        private TextViewPlus tv_item_sub_title;
        private ImageView iv_action_call;
        private ImageView iv_action_email;
        private ImageView iv_action_navigate;

        private OrganisationalListItemHolder(View view) {
            super(view);
            tv_miles_away = (TextViewPlus) view.findViewById(R.id.tv_miles_away);
            tv_item_title = (TextViewPlus) view.findViewById(R.id.tv_item_title);
            tv_item_sub_title = (TextViewPlus) view.findViewById(R.id.tv_item_sub_title);
            iv_action_call = (ImageView) view.findViewById(R.id.iv_action_call);
            iv_action_email = (ImageView) view.findViewById(R.id.iv_action_email);
            iv_action_navigate = (ImageView) view.findViewById(R.id.iv_action_navigate);
        }
    }

    /**
     * Shows each result row followed by blank footer rows. It starts with an empty list, so only
     * footers show before the first search returns.
     */
    private class OrganisationalListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<OrganizationalSearchDataModel> mOrganizationalModels = new ArrayList<>();

        private OrganisationalListAdapter() {
        }

        /**
         * Takes the caller's list as it is, without copying, and redraws every row.
         */
        public void updateList(List<OrganizationalSearchDataModel> aModel) {
            mOrganizationalModels = aModel;
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            RecyclerView.ViewHolder holder;
            View view;
            // View type 0 is a result row and 1 is a blank footer; getItemViewType returns only
            // these two, so the null branch is never reached through it.
            switch (i) {
                case 0:
                    view = LayoutInflater.from(viewGroup.getContext()).inflate(
                            R.layout.layout_organizational_search_list_item, viewGroup, false);
                    holder = new OrganisationalListItemHolder(view);
                    break;
                case 1:
                    view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.raw_blank_footer, viewGroup, false);
                    holder = new FooterViewHolder(view);
                    break;
                default:
                    holder = null;
                    break;
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int pos) {
            // Only result rows are bound; footer rows keep their inflated layout.
            int itemType = getItemViewType(pos);
            switch (itemType) {
                case 0:
                    OrganisationalListItemHolder mholder = ((OrganisationalListItemHolder) viewHolder);
                    final OrganizationalSearchDataModel model = mOrganizationalModels.get(pos);

                    // The distance is rounded to one decimal before it goes into the miles_away
                    // text, e.g. 2.34 becomes "2.3".
                    mholder.tv_miles_away.setText(String.format(getString(R.string.miles_away), String.format("%.1f", model.getDistanceMiles())));
                    mholder.tv_item_title.setText(model.getOrganisationName());
                    mholder.tv_item_sub_title.setText(model.getAddress());
                    // Visibility is set on both branches because holders are recycled; otherwise a
                    // row without a phone could keep the call icon of an earlier row.
                    if (StringUtils.isNotEmpty(model.getPhone())) {
                        mholder.iv_action_call.setVisibility(View.VISIBLE);
                        mholder.iv_action_call.setOnClickListener(view -> {
                            // The dialler opens first, then the call action is reported to the
                            // server.
                            Utils.doActionDial(mControllerActivity, model.getPhone());
                            updateCallActionAPI();
                        });
                    } else
                        mholder.iv_action_call.setVisibility(View.GONE);

                    //Not using email option as of now
                    mholder.iv_action_email.setVisibility(View.GONE);

                    // Navigation needs both coordinates; if either is empty the icon is hidden.
                    if (StringUtils.isNotEmpty(model.getLatitude()) &&
                            StringUtils.isNotEmpty(model.getLongitude())) {
                        mholder.iv_action_navigate.setVisibility(View.VISIBLE);
                        mholder.iv_action_navigate.setOnClickListener(
                                view -> Utils.doActionNavigate(mControllerActivity, model.getLatitude(), model.getLongitude()));
                    } else
                        mholder.iv_action_navigate.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }

        @Override
        public int getItemCount() {
            // extra blank footer rows after the results
            return mOrganizationalModels.size() + 4;
        }

        @Override
        public int getItemViewType(int position) {
            // Positions past the last result map to footer type 1, so onBindViewHolder never reads
            // past the end of the list.
            if (position >= mOrganizationalModels.size())
                return 1;

            return 0;
        }


    }

    /**
     * Service Call to mark that user has initiated to send the Call action
     */
    private void updateCallActionAPI() {
        // Without a network a network_error alert is shown and nothing is posted.
        if (NetworkUtils.isNetworkAvailable()) {
            String serviceType = getServiceType();
            // The organisation type picks the path segment, so the same call action goes to a
            // different endpoint for each type.
            String endPoint = String.format(ApiConfig.ENDPOINT_ORGANIZATIONAL_ACTION_CALl, serviceType);
            try {
                JSONObject jsonRequest = new JSONObject();
                // The request body carries only the member id.
                jsonRequest.put("memberId", mMemberId);
                // The progress dialog is shown only after the body is built, so a JSONException
                // leaves no dialog open; both callbacks dismiss it.
                DialogUtils.showProgressDialog(getActivity(), R.string.please_wait);
                LogUtils.LOGD(TAG, "RequestUrl: " + endPoint + ", params: " + jsonRequest);

                RestProcessor.INSTANCE.doPost(endPoint, jsonRequest,
                        response -> {
                            LogUtils.LOGD(TAG, "Response: " + response);
                            DialogUtils.dismissProgressDialog();
                        },
                        error -> {
                            LogUtils.LOGE(TAG, "VolleyError", error);
                            DialogUtils.dismissProgressDialog();
                            // A failed post shows the api_error alert, while a success is only
                            // logged.
                            if (getActivity() != null)
                                Utils.makeAlert(getActivity(), getActivity().getString(R.string.api_error));
                        });

            } catch (JSONException e) {
                LogUtils.LOGE(TAG, "Exception while creating JSON object", e);
            }
        } else {
            Utils.makeAlert(getActivity(), getActivity().getString(R.string.network_error));
        }
    }

    /**
     * Matches the type id ignoring case: OPT gives "visions" and DEN gives "dentists", while any
     * other id, or null, keeps the empty default.
     */
    private String getServiceType() {
        String serviceType = "";
        if ("OPT".equalsIgnoreCase(mOrgTypeId))
            serviceType = "visions";
        else if ("DEN".equalsIgnoreCase(mOrgTypeId))
            serviceType = "dentists";

        return serviceType;
    }

    private void filterSearchResults(String postCode) {

        if (NetworkUtils.isNetworkAvailable()) {

            // The type id and postcode fill the search endpoint's format slots in that order; the
            // postcode is URL-encoded first.
            String requestUrl = String.format(ApiConfig.ENDPOINT_ORGANIZATIONAL_SEARCH,
                    mOrgTypeId, Uri.encode(postCode));
            LogUtils.LOGD(TAG, "RequestUrl : " + requestUrl);

            DialogUtils.showProgressDialog(mControllerActivity, R.string.loading);
            RestProcessor.INSTANCE.doGet(requestUrl,
                    new ResponseListener<OrganizationalSearchModel>() {
                        @Override
                        public void onRestResponse(OrganizationalSearchModel aModel) {
                            DialogUtils.dismissProgressDialog();

                            // Any status other than SUCCESS_CODE shows the model's error text and keeps the
                            // current list on screen.
                            if (aModel.getStatus() != IConstants.SUCCESS_CODE) {
                                Utils.makeAlert(getActivity(), aModel.getError());
                            } else {
                                mOrganizationalListModels = aModel.getData();
                                renderDataFromResponse(mOrganizationalListModels);
                            }
                        }

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            DialogUtils.dismissProgressDialog();
                            // Only a NoConnectionError gets an alert; any other error just closes
                            // the dialog and leaves the list as it was.
                            if (error instanceof NoConnectionError) {
                                Utils.makeAlert(getActivity(), R.string.network_error);
                            }
                        }

                    }, OrganizationalSearchModel.class);

        } else {
            Utils.makeAlert(getActivity(), getString(R.string.network_error));
        }
    }

    private void renderDataFromResponse(List<OrganizationalSearchDataModel> aModel) {
        // The adapter is created in initView, so a response that arrives while it is still null is
        // dropped.
        if (mClinicListAdapter != null)
            mClinicListAdapter.updateList(aModel);
    }

}
