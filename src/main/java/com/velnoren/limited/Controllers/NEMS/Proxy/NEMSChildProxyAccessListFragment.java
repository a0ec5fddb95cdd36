/*
 * Shows the adults who hold NEMS proxy access for the child chosen earlier, as kept in the
 * NEMSUpdateProxyStatusController singleton. The list starts empty. When the controller has no
 * cached adult-members response, the view animator switches to its second child while the
 * controller fetches one, and on success or error the list is filled from whatever the controller
 * then holds. Every row except the signed-in user's own offers removal: it asks for confirmation,
 * sends a DELETE request and, on a success status, refreshes family data, flags the dashboard and
 * closes the host. Back clears the chosen child id before popping the back stack.
 */
package com.velnoren.limited.Controllers.NEMS.Proxy;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.android.volley.VolleyError;
import com.velnoren.limited.Controllers.GPSoC.TwoFactorCheck.IOnJsonRequestResultListener;
import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseFragment;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.ManageFamily.FamilyManager;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.Settings.UserInfoManager;
import com.velnoren.limited.Model.NEMS.Proxy.AdultFamilyMemberModel;
import com.velnoren.limited.Network.ApiConfig;
import com.velnoren.limited.Network.RestProcessor;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.DialogUtils;
import com.velnoren.limited.utils.IConstants;
import com.velnoren.limited.utils.LogUtils;
import com.velnoren.limited.utils.NetworkUtils;
import com.velnoren.limited.utils.PreferenceUtils;
import com.velnoren.limited.utils.Utils;
import com.velnoren.limited.views.TextViewPlus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class NEMSChildProxyAccessListFragment extends BaseFragment {

    /**
     * Starts with an empty list; renderResponseData replaces it once the controller has data.
     */
    private MemberListAdapter mChildMemberListAdapter;

    @BindView(R.id.rcv_member_list)
    RecyclerView rcv_member_List;

    @BindView(R.id.tv_learn_about_nems_proxy_access)
    View tv_learn_about_nems_proxy_access;

    @BindView(R.id.btn_add_another_member)
    View btn_add_another_member;

    @BindView(R.id.tv_child_name)
    TextView tv_child_name;

    @BindView(R.id.profile_image)
    ImageView profile_image;

    @BindView(R.id.view_animator)
    ViewAnimator view_animator;


    /**
     * Host activity set in onAttach; used for navigation, closing, alerts, the progress dialog and
     * the fetch call.
     */
    private NEMSUpdateProxyStatusActivity mControllerActivity;

    @Override
    public  void onAttach(Context activity) {
        super.onAttach(activity);
        try {
            // Any other host fails here with a ClassCastException whose message names the context.
            mControllerActivity = (NEMSUpdateProxyStatusActivity) activity;
        }
        catch (final ClassCastException e) {
            throw new ClassCastException(activity + " must extend UpdateNEMSProxyStatusActivity");
        }
    }

    /**
     * A null bundle leaves the arguments unset; the same arguments are later handed to the
     * linkable-access list fragment.
     */
    public static Fragment init(Bundle bundle) {
        Fragment fragment = new NEMSChildProxyAccessListFragment();
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_nems_child_proxy_members_list;
    }

    /**
     * Only a non-empty controller list replaces the adapter data, so an empty or failed fetch
     * leaves the current rows, which are none on a fresh view. The adapter then holds the
     * controller's list by reference.
     */
    private void renderResponseData() {
        if(NEMSUpdateProxyStatusController.getInstance().getFamilyMembersListWithProxyAccess().size() > 0) {
            mChildMemberListAdapter.updateData(NEMSUpdateProxyStatusController.getInstance().getFamilyMembersListWithProxyAccess());
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mChildMemberListAdapter = new MemberListAdapter(getActivity());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rcv_member_List.setLayoutManager(layoutManager);
        rcv_member_List.setAdapter(mChildMemberListAdapter);

        tv_learn_about_nems_proxy_access.setOnClickListener(view1 -> {
            mControllerActivity.showWhatIsNEMSProxyView();
        });

        btn_add_another_member.setOnClickListener(view1 -> {
            onHandleAddAnotherProxyMemberAction();
        });

        // Requires the controller to already hold the chosen child's model; the header shows its
        // name and profile image.
        tv_child_name.setText(NEMSUpdateProxyStatusController.getInstance().getChildMemberModel().getFullName());
        Utils.renderToolbarProfileImage(NEMSUpdateProxyStatusController.getInstance().getChildMemberModel(), profile_image,0);

        /**
         * Fetch ProxyUsers API Call
         */
        if(NEMSUpdateProxyStatusController.getInstance().getProxyAdultFamilyMembersResponseModel() == null){
            // The null checks here and in both callbacks skip the page switch when unbind() has
            // already cleared the animator field.
            if(view_animator != null) {
                view_animator.setDisplayedChild(1);
            }
            NEMSUpdateProxyStatusController.getInstance().doFetchNEMSProxyAdultMembersData(mControllerActivity, NEMSUpdateProxyStatusController.getInstance().getChildMemberId(), new IOnJsonRequestResultListener() {
                @Override
                public void onSuccess(JSONObject response) {
                    if(view_animator != null) {
                        view_animator.setDisplayedChild(0);
                    }
                    renderResponseData();
                }

                @Override
                public void onError(VolleyError error) {
                    if(view_animator != null) {
                        view_animator.setDisplayedChild(0);
                    }
                    // An error is rendered the same way as a success, from whatever the controller
                    // holds; no separate error message is shown here.
                    renderResponseData();
                }
            });
        }else{
            // A cached response is reused without a new request.
            renderResponseData();
        }
    }

    private void onHandleAddAnotherProxyMemberAction() {
        // Pushes the linkable-access list onto the back stack with this fragment's arguments, so
        // back returns here.
        mControllerActivity.replaceFragmentAddToBackStack(R.id.fragment_container, NEMSChildProxyLinkableAccessListFragment.init(getArguments()));
    }

    @Override
    public void onBackPressed() {
        // The chosen child id is cleared before the pop, so the controller no longer holds a
        // selection when the previous screen returns.
        NEMSUpdateProxyStatusController.getInstance().setChildMemberId(null);
        mControllerActivity.getSupportFragmentManager().popBackStackImmediate();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clears existing items so the cross menu is not added on top of them.
        menu.clear();
        inflater.inflate(R.menu.menu_top_right_cross, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Keeps the cross item present but hidden and disabled.
        MenuItem itemCross = menu.findItem(R.id.action_cross);
        if (itemCross != null) {
            itemCross.setTitle(R.string.cancel);
            itemCross.setVisible(false).setEnabled(false);
        }
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_cross:
                // Closes the host through finishUI(false), then lets the superclass see the item
                // too.
                mControllerActivity.finishUI(false);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    //adapter
    private class MemberListAdapter extends RecyclerView.Adapter<MemberListItemHolder> {
        /**
         * Bound by position; updateData swaps in a new list and redraws every row.
         */
        List<AdultFamilyMemberModel> memberModelList;
        Context mContext;

        public MemberListAdapter(Context context) {
            this.mContext = context;
            this.memberModelList = new ArrayList<>();
        }

        public void updateData(List<AdultFamilyMemberModel> list) {
            this.memberModelList = list;
            notifyDataSetChanged();
        }

        @Override
        public MemberListItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.child_proxy_member_list_item, parent, false);
            return new MemberListItemHolder(view);
        }

        @Override
        public void  onBindViewHolder(MemberListItemHolder holder, final int position) {
            final AdultFamilyMemberModel model = memberModelList.get(position);

            holder.iv_right_arrow.setVisibility(View.GONE);

            String userId = UserInfoManager.INSTANCE.getCurrentUserId();
            if (model != null) {

                // The signed-in user cannot remove their own entry. When the row id equals the
                // current user id, the delete button is hidden. Otherwise the button asks to
                // confirm removing that row's id for the current user.
                if(model.getId().equals(userId)){
                    holder.iv_delete.setVisibility(View.GONE);
                }else{
                    holder.iv_delete.setVisibility(View.VISIBLE);
                    holder.iv_delete.setOnClickListener(v -> {
                        confirmDeletion(model.getId(), userId);
                    });
                }

                holder.tv_member_name.setText(model.getFullName());
                holder.tv_member_role.setText(model.getRole());

                // This overload takes the row position and the member id, rather than a member
                // model as the header call does.
                Utils.renderToolbarProfileImage(position, holder.iv_member_image, model.getMemberId());

                holder.itemView.setOnClickListener( v->{

                });
            }
        }

        @Override
        public int getItemCount() {
            return memberModelList.size();
        }
    }

    private static class MemberListItemHolder extends RecyclerView.ViewHolder {
        ImageView iv_member_image, iv_right_arrow, iv_delete;
        TextViewPlus tv_member_role, tv_member_name;

        public MemberListItemHolder(View itemView) {
            super(itemView);

            iv_member_image = itemView.findViewById(R.id.iv_member_image);
            iv_right_arrow = itemView.findViewById(R.id.iv_right_arrow);
            tv_member_role = itemView.findViewById(R.id.tv_member_role);
            tv_member_name = itemView.findViewById(R.id.tv_member_name);
            iv_delete = itemView.findViewById(R.id.iv_delete);
        }
    }

    private void confirmDeletion(String memberId, String userId) {
        /****************************** Show confirmation **********************************/

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Yes runs the removal request; No only dismisses the dialog.
        builder.setMessage(R.string.nems_proxy_remove_message_confirmation).setPositiveButton(R.string.yes, (dialog, which)
                -> requestRemoveNemsAccess(memberId, userId)).setNegativeButton(R.string.no, null);
        AlertDialog alert = builder.create();
        alert.show();
        // Runs after show(), so it applies to a dialog whose content is already built.
        Utils.changeTypefaceInDialog(alert);
    }

    private void requestRemoveNemsAccess(String memberId, String userId) {
        // Without a network, an alert is shown and no request is made.
        if (!NetworkUtils.isNetworkAvailable()) {
            Utils.makeAlert(mControllerActivity, getString(R.string.network_error));
            return;
        }

        // The endpoint template is filled with the row's member id first and the current user id
        // second.
        final String requestUrl = String.format(ApiConfig.ENDPOINT_REMOVE_NEMS_PROXY_ACCESS, memberId, userId);
        LogUtils.LOGD(TAG, "RequestUrl: " + requestUrl);
        // The progress dialog is dismissed first in both callbacks, so every outcome clears it.
        DialogUtils.showProgressDialog(mControllerActivity, getString(R.string.please_wait));
        RestProcessor.INSTANCE.doDelete(RestProcessor.BASIC_AUTH_HEADER, requestUrl,
                (JSONObject response) -> {
                    DialogUtils.dismissProgressDialog();
                    LogUtils.LOGD(TAG, "ApiResponse : " + response);
                    if (response != null) {
                        // optInt yields 0 when the key is absent, so a missing status counts as
                        // success only if SUCCESS_CODE is 0.
                        int responseStatusCode = response.optInt("status");
                        if (responseStatusCode == IConstants.SUCCESS_CODE) {
                            // Because the access list changed, family data is requested again and
                            // the dashboard is flagged for refresh before the host closes.
                            FamilyManager.INSTANCE.requestUpdateFamiliesData();
                            PreferenceUtils.saveShouldRefreshDashboard(true);
                            mControllerActivity.finishUI(false);
                        } else {
                            // The server's own message is shown as it is.
                            String errorMessage = response.optString("message");
                            Utils.makeAlert(mControllerActivity, errorMessage);
                        }
                    } else {
                        Utils.makeAlert(mControllerActivity, getString(R.string.api_error));
                    }
                }, (VolleyError error) -> {
                    // A failed request logs the error and shows the generic API error.
                    DialogUtils.dismissProgressDialog();
                    LogUtils.LOGE(TAG, "VolleyError", error);
                    Utils.makeAlert(mControllerActivity, getString(R.string.api_error));
                }
        );
    }
}
