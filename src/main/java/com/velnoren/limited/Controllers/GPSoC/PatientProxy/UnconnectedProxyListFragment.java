/*
 * Shows the proxy users held by AddProxyPatientsManager whose age value is under
 * IConstants.MAX_PROXY_LINKING_AGE, all of them selected at first, and lets the user toggle each
 * row. The user list and the selected-uid list are shared by the adapter, the row click handler
 * and the setup button. On setup, the selected uids become a JSON request, a family id is picked,
 * and AddChildControllerActivity is started from the host activity. The host must be an
 * AddProxyPatientsControllerActivity, since finishing, the Contact GP action, the back press and
 * starting the next screen all go through it. The menu's done item is relabelled Skip and ends the
 * flow through the host.
 */
package com.velnoren.limited.Controllers.GPSoC.PatientProxy;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.velnoren.limited.Adapter.BaseAdapter.FooterViewHolder;
import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseFragment;
import com.velnoren.limited.Controllers.MainControllers.AddChild.AddChildControllerActivity;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.ManageFamily.FamilyManager;
import com.velnoren.limited.Model.GpSoC.PatientProxy.ProxyUserModel;
import com.velnoren.limited.Model.ToolsModels.ManageFamily.FamilyModel;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.IConstants;
import com.velnoren.limited.utils.LogUtils;
import com.velnoren.limited.utils.StringUtils;
import com.velnoren.limited.utils.Utils;
import com.velnoren.limited.views.ButtonPlus;
import com.velnoren.limited.views.TextViewPlus;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONObject;

public class UnconnectedProxyListFragment extends BaseFragment {

    //region Constants
    public final static String TAG = UnconnectedProxyListFragment.class.getSimpleName();
    //endregion

    //region Private Properties
    private AddProxyPatientsControllerActivity mAddProxyPatientsControllerActivity;
    /**
     * Adapter over mUnconnectedProxyUsersList; it reads the fragment's lists directly and keeps no
     * copies.
     */
    private UnconnectedProxyListAdapter mUnconnectedProxyListAdapter;
    /**
     * Rows to show, in the manager's order; rebuilt in initView each time the view is created.
     */
    private List<ProxyUserModel> mUnconnectedProxyUsersList = new ArrayList<>();
    /**
     * Patient uids of the checked rows; it starts with every listed user, and the setup button is
     * enabled only while it is non-empty.
     */
    private List<String> mSelectedProxyUserIdList = new ArrayList<>();


    /**
     * Set from the EXTRA_MEMBER_ID argument in onCreate; it stays null when there are no arguments
     * or the key is absent.
     */
    public String mMemberId ;
    //endregion

    //region XML Views
    @BindView(R.id.rcv_unconnected_proxy_list)
    RecyclerView rcv_unconnected_proxy_list;

    @BindView(R.id.tv_contact_gp)
    TextViewPlus tv_contact_gp;

    @BindView(R.id.btn_set_up_redbook)
    ButtonPlus btn_set_up_redbook;
    //endregion

    //region Create Instance
    public static Fragment init(Bundle argumentsBundle) {
        // Arguments are attached only when a bundle is given, so with null onCreate finds no
        // arguments and mMemberId stays null.
        Fragment fragment = new UnconnectedProxyListFragment();
        if (argumentsBundle != null) {
            fragment.setArguments(argumentsBundle);
        }
        return fragment;
    }
    //endregion

    //region Override Methods
    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_unconnected_proxy_list;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Get in Bundle Data
        if (getArguments() != null) {
            mMemberId = getArguments().getString("EXTRA_MEMBER_ID");
        }


    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView clears and refills both lists, so when the view is recreated the earlier row
        // toggles are lost and every eligible user is selected again.
        initView(view);
    }

    @Override
    public void updateActionBar() { }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        // Clearing first drops any items already in the menu, so only the inflated done menu is
        // shown.
        menu.clear();
        inflater.inflate(R.menu.menu_top_right_done, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        MenuItem menuItem = menu.findItem(R.id.action_done);
        if (menuItem != null) {
            // The done action is shown as Skip; selecting it finishes the host without sending any
            // selection.
            menuItem.setTitle(R.string.Skip);
            menuItem.setVisible(true).setEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.action_done:
                finishUI();
                break;
        }
        // The super result is returned even after handling action_done, so this method never
        // reports the item as consumed itself.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        try {
            // Saves the host for later calls; a host of another type fails here with a message
            // naming the required class.
            mAddProxyPatientsControllerActivity = (AddProxyPatientsControllerActivity) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must extend AddProxyPatientsControllerActivity");
        }
    }

    //endregion

    //region Back Press Action
    private void finishUI() {
        mAddProxyPatientsControllerActivity.finishUI();
    }

    @Override
    public void onBackPressed() {
        // requireNonNull throws if the fragment was never attached; the top back-stack entry is
        // popped at once, before the base handling.
        Objects.requireNonNull(mAddProxyPatientsControllerActivity).getSupportFragmentManager().popBackStackImmediate();
        super.onBackPressed();
    }
    //endregion

    //region Private Methods
    private void initView(View rootView) {
        //Show Contact GP Button
        tv_contact_gp.setVisibility(Utils.shouldShowContactGPForAccess() ? View.VISIBLE : View.GONE);
        // The host activity is passed to the Contact GP helper.
        tv_contact_gp.setOnClickListener(view -> Utils.doContactGPForAccess(mAddProxyPatientsControllerActivity));

        //Get Unconnected, less than 13 years old Proxy Users
        mUnconnectedProxyUsersList.clear();
        mSelectedProxyUserIdList.clear();
        for (ProxyUserModel proxyUserModel : AddProxyPatientsManager.getInstance().getProxyUserModels()) {
            // Strict less-than: a user whose age value equals the constant is left out of the
            // list.
            if (proxyUserModel.getAgeValue() < IConstants.MAX_PROXY_LINKING_AGE) {
                mUnconnectedProxyUsersList.add(proxyUserModel);
                // Every listed user starts selected, so both lists have the same length and order
                // here.
                mSelectedProxyUserIdList.add(proxyUserModel.getPatientUid());
            }
        }
        // Runs before the adapter is set, so with no eligible users the button is already disabled
        // when first shown.
        updateSetupRedBookButton();

        //Setup Adapter
        mUnconnectedProxyListAdapter = new UnconnectedProxyListAdapter();

        //Setup LayoutManager
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        //Setup Recycler View
        rcv_unconnected_proxy_list.setLayoutManager(layoutManager);
        rcv_unconnected_proxy_list.setAdapter(mUnconnectedProxyListAdapter);

        //SetupRedBook Action
        btn_set_up_redbook.setOnClickListener(view -> handleSetupRedbookAction());
    }

    private void handleSetupRedbookAction() {
        // The manager builds the request from the selected uids; a null result means nothing is
        // started.
        JSONObject jsonRequestObject = AddProxyPatientsManager.getInstance()
                .getProxyUsersAsJsonRequestObjectForAddChildSetup(mSelectedProxyUserIdList);

        LogUtils.LOGD(TAG, "RequestObject " + jsonRequestObject);

        if (jsonRequestObject != null) {

            String familyID = null;
            // With no member id in the manager and at least one family, the first family is used.
            // Otherwise the family is looked up by the member id, which also covers an empty id
            // with no families. When no family matches, familyID stays null and is still put into
            // the intent.
            if (StringUtils.isEmpty(AddProxyPatientsManager.getInstance().getMemberId())
                    && !FamilyManager.INSTANCE.getFamilyList().isEmpty()) {
                familyID = FamilyManager.INSTANCE.getFamilyList().get(0).getId();
            } else {
                FamilyModel familyModel = FamilyManager.INSTANCE.getFamilyModelByMemberId(AddProxyPatientsManager.getInstance().getMemberId());
                if (familyModel != null) {
                    familyID = familyModel.getId();
                }
            }

            Intent intent = new Intent();
            intent.setClass(mAddProxyPatientsControllerActivity, AddChildControllerActivity.class);
            // The JSON is passed as its string form and has to be parsed again by the receiver.
            intent.putExtra("EXTRA_JSON_REQUEST_OBJECT", jsonRequestObject.toString());
            intent.putExtra("fromLFamilyID", familyID);
            // Started from the host activity, so the result for request code ADD_CHILD_CONTROLLER_RESULT_INTENT arrives there,
            // not in this fragment.
            mAddProxyPatientsControllerActivity.startActivityForResult(intent, IConstants.ADD_CHILD_CONTROLLER_RESULT_INTENT);
        }
    }

    private void updateSetupRedBookButton() {
        // Example: unticking the last of two selected rows leaves size 0, so the button is
        // disabled and drawn at half opacity.
        if (mSelectedProxyUserIdList.size() > 0) {
            btn_set_up_redbook.setEnabled(true);
            btn_set_up_redbook.setAlpha(1.0f);
        } else {
            btn_set_up_redbook.setAlpha(0.5f);
            btn_set_up_redbook.setEnabled(false);
        }
    }
    //endregion

    //region Recycler View and View Holder Classes
    private class UnconnectedProxyListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view;
            // The row layout comes from the view type: item rows use
            // UnconnectedProxyListItemHolder, footers the shared FooterViewHolder.
            switch (viewType) {
                case IConstants.TYPE_ITEM: {
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_unconnected_proxy_list_item, parent, false);
                    return new UnconnectedProxyListItemHolder(view);
                }
                case IConstants.TYPE_FOOTER: {
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_blank_footer, parent, false);
                    return new FooterViewHolder(view);
                }
                default:
                    return null;
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Only item rows get data; position indexes the user list directly, which lines up
            // because getItemCount counts only users.
            if (getItemViewType(position) == IConstants.TYPE_ITEM) {
                final UnconnectedProxyListItemHolder unconnectedProxyListItemHolder = (UnconnectedProxyListItemHolder) holder;
                final ProxyUserModel proxyUserModel = mUnconnectedProxyUsersList.get(position);

                //Set View Data
                unconnectedProxyListItemHolder.tv_member_full_name.setText(proxyUserModel.getFullName());
                // A value of 0 means no drawable, so a gender other than Male or Female, or a null
                // one, shows no icon; calling equalsIgnoreCase on the literal is null-tolerant.
                int genderImageRes=0;
                if("Male".equalsIgnoreCase(proxyUserModel.getGender())){
                    genderImageRes = R.drawable.ic_male_gender_small ;
                }else   if("Female".equalsIgnoreCase(proxyUserModel.getGender())){
                    genderImageRes = R.drawable.ic_female_gender_small ;
                }

                // The gender icon is placed at the end (right) of the name text.
                unconnectedProxyListItemHolder.tv_member_full_name.setCompoundDrawablesWithIntrinsicBounds(0, 0, genderImageRes, 0);
                unconnectedProxyListItemHolder.tv_age.setText(proxyUserModel.getAge());
                // The gp_name resource is formatted with the clinic name, then the "GP:" part of
                // the result is made bold.
                String stringFormat = String.format(getString(R.string.gp_name), proxyUserModel.getClinicName());
                String boldTxt = "GP:";
                unconnectedProxyListItemHolder.tv_gp_name.setText(StringUtils.makeSectionOfTextBold(stringFormat, boldTxt));

                // The icon is set from the selection on every bind because holders are reused for
                // other rows while scrolling.
                unconnectedProxyListItemHolder.iv_alert_icon.setImageResource(
                        mSelectedProxyUserIdList.contains(proxyUserModel.getPatientUid())
                                ? R.drawable.ic_list_checked_green : R.drawable.ic_list_unchecked_grey);

                //Set Click Listener
                unconnectedProxyListItemHolder.itemView.setOnClickListener(v -> {
                    // Toggles selection by patient uid; remove(Object) drops only the first match,
                    // and the list never holds duplicates because add happens only when the uid is
                    // absent. The row icon is set from the selection on every bind.
                    if (mSelectedProxyUserIdList.contains(proxyUserModel.getPatientUid())) {
                        // The icon is changed in place rather than by rebinding the row.
                        unconnectedProxyListItemHolder.iv_alert_icon.setImageResource(R.drawable.ic_list_unchecked_grey);
                        mSelectedProxyUserIdList.remove(proxyUserModel.getPatientUid());
                    } else {
                        unconnectedProxyListItemHolder.iv_alert_icon.setImageResource(R.drawable.ic_list_checked_green);
                        mSelectedProxyUserIdList.add(proxyUserModel.getPatientUid());
                    }

                    //Update Setup Red Book Button
                    updateSetupRedBookButton();
                });
            }
        }

        @Override
        public int getItemCount() {
            // Counts users only; no footer row is included.
            return mUnconnectedProxyUsersList.size();
        }
    }

    /**
     * Looks up the row's four views once, when the holder is created, so binding only sets their
     * content.
     */
    static class UnconnectedProxyListItemHolder extends RecyclerView.ViewHolder {
        //region View Properties
        private TextViewPlus tv_member_full_name, tv_age, tv_gp_name;
        private ImageView iv_alert_icon;
        //endregion

        //region Constructor
        private UnconnectedProxyListItemHolder(View view) {
            super(view);

            //Init Views
            tv_member_full_name = view.findViewById(R.id.tv_member_full_name);
            tv_age = view.findViewById(R.id.tv_age);
            tv_gp_name = view.findViewById(R.id.tv_gp_name);
            iv_alert_icon = view.findViewById(R.id.iv_alert_icon);
        }
        //endregion
    }
    //endregion
}
