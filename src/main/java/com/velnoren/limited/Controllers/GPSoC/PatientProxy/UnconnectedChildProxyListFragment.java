/*
 * Lists unconnected proxy patient records so the user can pick the one that matches the current
 * unconnected child of the family. A tap checks first name, last name, date of birth and age under
 * 13 against the family member, then posts a link request. On a 200 status the manager is asked to
 * refresh user and family data, and the fragment advances when a
 * MessageFamilyAndUserInfoUpdatedEvent is delivered. Events are received only while the fragment
 * is resumed. Skip advances the same way. If there is a next unconnected child, a fresh instance
 * of this fragment is shown for that child. Otherwise, if any remaining proxy user is under 13,
 * the back stack is cleared and UnconnectedProxyListFragment is shown; if not, the host finishes.
 * The child list, the iteration index and the proxy users all live in the AddProxyPatientsManager
 * singleton.
 */
package com.velnoren.limited.Controllers.GPSoC.PatientProxy;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.Slide;

import butterknife.BindView;

import com.velnoren.limited.Adapter.BaseAdapter.FooterViewHolder;
import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseFragment;
import com.velnoren.limited.Model.GpSoC.PatientProxy.ProxyUserModel;
import com.velnoren.limited.Model.ToolsModels.ManageFamily.FamilyMemberModel;
import com.velnoren.limited.Network.ApiConfig;
import com.velnoren.limited.Network.RestProcessor;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.DateTimeUtils;
import com.velnoren.limited.utils.DialogUtils;
import com.velnoren.limited.utils.IConstants;
import com.velnoren.limited.utils.LogUtils;
import com.velnoren.limited.utils.StringUtils;
import com.velnoren.limited.utils.Utils;
import com.velnoren.limited.views.TextViewPlus;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class UnconnectedChildProxyListFragment extends BaseFragment {
    public static final String TAG = UnconnectedChildProxyListFragment.class.getSimpleName();

    /**
     * Sent as member_id in the link request.
     */
    public String mMemberId;

    @BindView(R.id.rcv_select_proxy_list)
    RecyclerView rcv_select_proxy_list;
    @BindView(R.id.tv_action_skip)
    TextViewPlus tv_action_skip;
    @BindView(R.id.tv_contact_gp)
    TextViewPlus tv_contact_gp;
    @BindView(R.id.tv_header_info_title)
    TextViewPlus tv_header_info_title;
    @BindView(R.id.tv_header_info_subtitle)
    TextViewPlus tv_header_info_subtitle;

    private AddProxyPatientsControllerActivity mAddProxyPatientsControllerActivity;
    private UnconnectedProxyListAdapter mUnconnectedProxyListAdapter;
    private List<ProxyUserModel> mUnconnectedProxyUsersList;
    /**
     * Taken from the manager's current unconnected child, not looked up by mMemberId. It is only
     * set when arguments exist, and validInputToProceed needs it to be non-null.
     */
    private FamilyMemberModel familyMemberModel;

    public static Fragment init(Bundle args) {
        Fragment fragment = new UnconnectedChildProxyListFragment();

        if (args != null) {
            fragment.setArguments(args);
        }

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            mMemberId = getArguments().getString("EXTRA_MEMBER_ID");
            familyMemberModel = AddProxyPatientsManager.getInstance().getCurrentUnconnectedChildModel();
        }
    }

    @Override
    public void updateActionBar() {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initView(view);
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_unconnected_child_proxy_list;
    }

    /**
     * To Listen for onCLickEvents of different view's and buttons.
     * Perform respective action's after getting response.
     */
    private void initView(final View view) {

        // Headers are personalised with the child's first name only when the model is present;
        // otherwise the layout's own text stays.
        if (familyMemberModel != null) {
            tv_header_info_title.setText(getString(R.string.lets_link_child_online_gp_account, familyMemberModel.getFirstName()));
            tv_header_info_subtitle.setText(getString(R.string.lets_match_child_online_gp_account, familyMemberModel.getFirstName()));
        }

        // The adapter reads this same list reference, so its size is the item count.
        mUnconnectedProxyUsersList = AddProxyPatientsManager.getInstance().getProxyUserModels();
        mUnconnectedProxyListAdapter = new UnconnectedProxyListAdapter();
        LinearLayoutManager patientListManager = new LinearLayoutManager(getActivity());
        patientListManager.setOrientation(LinearLayoutManager.VERTICAL);

        rcv_select_proxy_list.setLayoutManager(patientListManager);
        rcv_select_proxy_list.setAdapter(mUnconnectedProxyListAdapter);

        //skip the current child
        tv_action_skip.setOnClickListener(view1 -> {
            handleOnSkipAction();
        });

        //contact gp practice for access
        tv_contact_gp.setOnClickListener(view1 -> {
            doContactGPForAccess();
        });

    }

    private void doContactGPForAccess() {
        Utils.doContactGPForAccess(mAddProxyPatientsControllerActivity);
    }

    private void handleOnSkipAction() {
        Bundle bundle = new Bundle();
        // When this returns true, the child at the manager's current iteration index is the next
        // one shown, and its id is passed to the new fragment.
        if (AddProxyPatientsManager.getInstance().incrementAndLinkNextChildIfNeeded()) {

            String nextChildId = AddProxyPatientsManager.getInstance().getUnconnectedChildList()
                    .get(AddProxyPatientsManager.getInstance().getIndexForCurrentChildIteration()).getId();
            bundle.putString("EXTRA_MEMBER_ID", nextChildId);

            // A new instance replaces this one, sliding in from the end edge and out toward the
            // start edge.
            Fragment nextFragment = UnconnectedChildProxyListFragment.init(bundle);
            nextFragment.setEnterTransition(new Slide(Gravity.END));
            nextFragment.setExitTransition(new Slide(Gravity.START));

            mAddProxyPatientsControllerActivity.replaceFragment(R.id.fragment_container, nextFragment);
        } else {
            //all currentUnconnectedChildModel are linked check again for any unconnected proxies available
            if (AddProxyPatientsManager.getInstance().hasUnconnectedProxyUser()) {
                //checked if any user in the unconnected list having age less than 13 and child
                List<ProxyUserModel> proxyUserModels = AddProxyPatientsManager.getInstance().getProxyUserModels();
                // Keeps only proxy users under 13. For example, ages 5, 13 and 40 leave just the
                // 5-year-old, so the list screen is shown. Age 13 is excluded, which matches the
                // rejection in validInputToProceed.
                List<ProxyUserModel> tempUnConnectedChildList = new ArrayList<>();
                for (ProxyUserModel userModel : proxyUserModels) {
                    if (userModel.getAgeValue() < IConstants.MAX_PROXY_LINKING_AGE) {
                        tempUnConnectedChildList.add(userModel);
                    }
                }

                if (tempUnConnectedChildList.size() > 0) {
                    // A null name with POP_BACK_STACK_INCLUSIVE pops every back-stack entry, so
                    // back cannot return to the per-child screens.
                    mAddProxyPatientsControllerActivity.getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    // The bundle is still empty in this branch, so the list fragment gets no
                    // member id.
                    Fragment nextFragment = UnconnectedProxyListFragment.init(bundle);
                    nextFragment.setEnterTransition(new Slide(Gravity.END));
                    nextFragment.setExitTransition(new Slide(Gravity.START));
                    mAddProxyPatientsControllerActivity.replaceFragment(R.id.fragment_container, nextFragment);
                } else {
                    //finish the activity
                    finishUI();
                }

            } else {
                //finish the activity
                finishUI();
            }
        }
    }

    /**
     * Sticky, so an event posted while this fragment was paused still reaches it when it registers
     * in onResume. MAIN delivers on the UI thread. Each delivery closes the progress dialog left
     * open after a 200 response and advances one step; the event is removed, so the next child's
     * fragment does not receive it again.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageFamilyAndUserInfoUpdatedEvent messageFamilyAndUserInfoUpdatedEvent) {
        EventBus.getDefault().removeStickyEvent(messageFamilyAndUserInfoUpdatedEvent);
        DialogUtils.dismissProgressDialog();
        handleOnSkipAction();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The check avoids registering twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onPause() {
        // Unregistering in onPause limits event handling to the resumed state.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onPause();
    }

    private void finishUI() {
        mAddProxyPatientsControllerActivity.finishUI();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();

        inflater.inflate(R.menu.menu_top_right_done, menu);

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {

        MenuItem menuItem;

        if ((menuItem = menu.findItem(R.id.action_done)) != null) {
            // Hides and disables the shared done item; skipping is offered through tv_action_skip
            // instead.
            menuItem.setTitle(R.string.Skip);
            menuItem.setVisible(false).setEnabled(false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_done) {
            /**
             * Call finish UI method here which handle onback navigation for calling activity
             */
            finishUI();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host is captured on attach; a wrong host type is rethrown with a message naming
            // the required activity class.
            mAddProxyPatientsControllerActivity = (AddProxyPatientsControllerActivity) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must extend AddProxyPatientsControllerActivity");
        }
    }

    @Override
    public void onBackPressed() {
        // Pops the top back-stack entry immediately, then runs the base class's back handling.
        Objects.requireNonNull(mAddProxyPatientsControllerActivity).getSupportFragmentManager().popBackStackImmediate();
        super.onBackPressed();
    }

    /**
     * This method will handle the click event of each item and perform specific action
     */
    private void handleOnItemClick(ProxyUserModel proxyUserModel) {

        // Validation has already shown the alert that explains the mismatch.
        if (!validInputToProceed(proxyUserModel)) {
            return;
        }

        try {
            JSONObject apiRequestObject = new JSONObject();
            // The request body links the chosen proxy patient (practice ODS code and patient uid)
            // to the family member id.
            apiRequestObject.put("practice_ods_code", proxyUserModel.getOdsCode());
            apiRequestObject.put("member_id", mMemberId);
            apiRequestObject.put("patient_uid", proxyUserModel.getPatientUid());

            String requestUrl = ApiConfig.ENDPOINT_GPSOC_CLINIC_LINK_PROXY_USER;
            LogUtils.LOGD(TAG, "RequestUrl : " + requestUrl);
            LogUtils.LOGD(TAG, "RequestObject : " + apiRequestObject);
            // The dialog is closed on a non-200 status or a network error. On 200 it stays open
            // until the update event handler closes it.
            DialogUtils.showProgressDialog(mAddProxyPatientsControllerActivity, getString(R.string.please_wait));

            RestProcessor.INSTANCE.doPost(requestUrl, apiRequestObject, response -> {
                LogUtils.LOGD(TAG, "ApiResponse : " + response);
                // The outcome comes from the body's "status" field; a missing field gives 0 and
                // falls to the default branch.
                int apiResponseCode = response.optInt("status");

                switch (apiResponseCode) {
                    case IConstants.SUCCESS_CODE:
                        //call events for updating family and user info list
                        AddProxyPatientsManager.getInstance().setShouldRefreshDataSet(true);
                        AddProxyPatientsManager.getInstance().updateUserInfoAndFamilyList();
                        break;
                    default:
                        DialogUtils.dismissProgressDialog();
                        Utils.makeAlert(mAddProxyPatientsControllerActivity, mAddProxyPatientsControllerActivity.getString(R.string.api_error));
                        break;
                }
            }, error -> {
                LogUtils.LOGE(TAG, "VolleyError", error);
                DialogUtils.dismissProgressDialog();
                Utils.makeAlert(mAddProxyPatientsControllerActivity, mAddProxyPatientsControllerActivity.getString(R.string.api_error));
            });
        } catch (JSONException e) {
            // A JSONException can only come from the put calls, which run before the dialog is
            // shown, so no dialog is left open.
            e.printStackTrace();
        }
    }

    //proxy user details should match proxy child details when an item is clicked
    private boolean validInputToProceed(ProxyUserModel childProxyModel) {
        // The member's birth date is formatted as yyyy-MM-dd so it can be compared as text with
        // the proxy record's dob, for example "2015-03-09".
        String childDOB = DateTimeUtils.getDateInFormat(familyMemberModel.getBirthDate(), "yyyy-MM-dd");
        // Checks run in order: first name, last name, date of birth, then age. The first failure
        // alerts and stops. Name comparisons ignore case, so "amy" matches "Amy", but spacing
        // differences do not.
        if (!familyMemberModel.getFirstName().equalsIgnoreCase(childProxyModel.getFirstName())) {
            //first name invalid
            Utils.makeAlert(mAddProxyPatientsControllerActivity, "First name does not match");
            return false;
        }

        if (!familyMemberModel.getLastName().equalsIgnoreCase(childProxyModel.getLastName())) {
            //last name invalid
            Utils.makeAlert(mAddProxyPatientsControllerActivity, "Last name does not match");
            return false;
        }

        if (!childProxyModel.getDob().equalsIgnoreCase(childDOB)) {
            //date of birth invalid
            Utils.makeAlert(mAddProxyPatientsControllerActivity, "Date of birth does not match");
            return false;
        }

        //only child less than 13 year
        if (childProxyModel.getAgeValue() >= IConstants.MAX_PROXY_LINKING_AGE) {
            //not valid age input
            Utils.makeAlert(mAddProxyPatientsControllerActivity, "Child age is more than 13 years");
            return false;
        }

        return true;
    }

    /**
     * getItemViewType is not overridden, so every position has view type 0 and is bound as a proxy
     * row drawn from mUnconnectedProxyUsersList.
     */
    private class UnconnectedProxyListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder viewHolder;
            View view;
            switch (viewType) {
                case IConstants.TYPE_ITEM:
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_select_proxy_list_item, parent, false);
                    viewHolder = new UnconnectedChildProxyListItemHolder(view);
                    break;
                case IConstants.TYPE_FOOTER:
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_blank_footer, parent, false);
                    viewHolder = new FooterViewHolder(view);
                    break;
                default:
                    viewHolder = null;
                    break;
            }
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

            if (getItemViewType(position) == IConstants.TYPE_ITEM) {

                UnconnectedChildProxyListItemHolder unconnectedChildProxyListItemHolder = (UnconnectedChildProxyListItemHolder) holder;
                // The adapter position indexes the proxy list directly, because every row is a
                // proxy row.
                final ProxyUserModel currentProxyUserModels = mUnconnectedProxyUsersList.get(position);

                //set patient name
                unconnectedChildProxyListItemHolder.tv_member_full_name.setText(currentProxyUserModels.getFullName());
                //set gender icon
                int resId = 0;
                // Gender is matched ignoring case; any other value leaves resId at 0, which shows
                // no icon.
                if ("Male".equalsIgnoreCase(currentProxyUserModels.getGender())) {
                    resId = R.drawable.ic_male_gender_small;
                } else if ("Female".equalsIgnoreCase(currentProxyUserModels.getGender())) {
                    resId = R.drawable.ic_female_gender_small;
                }
                // The gender icon goes in the end (right) drawable slot of the name view.
                unconnectedChildProxyListItemHolder.tv_member_full_name.setCompoundDrawablesWithIntrinsicBounds(0, 0, resId, 0);

                //set age
                unconnectedChildProxyListItemHolder.tv_age.setText(currentProxyUserModels.getAge());
                //set gp name
                String gpName = String.format(getString(R.string.gp_name), currentProxyUserModels.getClinicName());
                // The gp_name string is filled with the clinic name, then the "GP:" part is made
                // bold.
                unconnectedChildProxyListItemHolder.tv_gp_name.setText(StringUtils.makeSectionOfTextBold(gpName, "GP:"));

                // The click captures this row's model, so the record validated and linked is the
                // one shown in the row.
                unconnectedChildProxyListItemHolder.itemView.setOnClickListener(view -> {
                    handleOnItemClick(currentProxyUserModels);
                });
            }
        }

        @Override
        public int getItemCount() {
            return mUnconnectedProxyUsersList.size();
        }
    }

    /**
     * Looks up the row's three text views once per inflated row, so binding only sets their
     * values.
     */
    static class UnconnectedChildProxyListItemHolder extends RecyclerView.ViewHolder {
        private TextViewPlus tv_member_full_name, tv_age, tv_gp_name;

        private UnconnectedChildProxyListItemHolder(View view) {
            super(view);
            tv_member_full_name = view.findViewById(R.id.tv_member_full_name);
            tv_age = view.findViewById(R.id.tv_age);
            tv_gp_name = view.findViewById(R.id.tv_gp_name);
        }
    }
}
