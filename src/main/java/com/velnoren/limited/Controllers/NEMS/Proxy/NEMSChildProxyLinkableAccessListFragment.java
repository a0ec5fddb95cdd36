/*
 * Lists the family members that NEMSUpdateProxyStatusController holds as lacking proxy access for
 * the current child, and sends a give-access request for the member the user taps. onViewCreated
 * reads both the child model and the member list from that shared singleton, so the controller
 * must already hold a child before this fragment's view is created. When the list is empty, the
 * no-content view replaces the list. A row tap calls doRequestGiveNEMSProxyAccess. Its success
 * callback writes title and subtitle strings into a bundle and passes them to the host activity's
 * showProxyRequestStatusFragment. Back and the cross item are routed to the host activity captured
 * in onAttach.
 */
package com.velnoren.limited.Controllers.NEMS.Proxy;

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

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseFragment;
import com.velnoren.limited.Model.NEMS.Proxy.AdultFamilyMemberModel;
import com.velnoren.limited.Network.ApiConfig;
import com.velnoren.limited.Network.RestProcessor;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.DialogUtils;
import com.velnoren.limited.utils.LogUtils;
import com.velnoren.limited.utils.NetworkUtils;
import com.velnoren.limited.utils.Utils;
import com.velnoren.limited.views.TextViewPlus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows all the members who don't have NEMS proxy access for the specific child and gives access to the selected
 * member
 */

public class NEMSChildProxyLinkableAccessListFragment extends BaseFragment {
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_child_name)
    TextView tv_child_name;
    @BindView(R.id.rcv_member_list)
    RecyclerView rcv_member_List;

    @BindView(R.id.no_content_view)
    ViewGroup no_content_view;
    @BindView(R.id.content_view)
    ViewGroup content_view;

    @BindView(R.id.tv_learn_about_nems_proxy_access)
    View tv_learn_about_nems_proxy_access;
    @BindView(R.id.profile_image)
    ImageView profile_image;

    /**
     * Created only when the member list is non-empty; otherwise it stays null.
     */
    private MemberListAdapter mChildMemberListAdapter;
    /**
     * The host activity, set in onAttach; navigation, dialogs and alerts go through it.
     */
    private NEMSUpdateProxyStatusActivity mControllerActivity;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            mControllerActivity = (NEMSUpdateProxyStatusActivity) context;
        } catch (final ClassCastException e) {
            throw new ClassCastException(context + " must extend UpdateNEMSProxyStatusActivity");
        }
    }

    /**
     * When args is null, no arguments are set, so getArguments() can later return null; the
     * success callback in doRequestGiveNEMSProxyAccess handles that case.
     */
    public static Fragment init(Bundle args) {
        Fragment fragment = new NEMSChildProxyLinkableAccessListFragment();
        if (args != null) {
            fragment.setArguments(args);
        }
        return fragment;
    }


    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_nems_child_proxy_linkable_members_list;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The title, the child's name and the toolbar image all come from the controller's child
        // model, which must be set before the view exists.
        tv_child_name.setText(NEMSUpdateProxyStatusController.getInstance().getChildMemberModel().getFullName());
        tv_title.setText(getString(R.string.whom_you_want_to_give_nhs_nems_proxy_access_for, NEMSUpdateProxyStatusController.getInstance().getChildMemberModel().getFirstName()));
        tv_learn_about_nems_proxy_access.setOnClickListener(view1 -> mControllerActivity.showWhatIsNEMSProxyView());
        // An empty list shows the no-content view and leaves the adapter and layout manager unset.
        if (NEMSUpdateProxyStatusController.getInstance().getFamilyMembersListWithoutProxyAccess().size() > 0) {
            content_view.setVisibility(View.VISIBLE);
            no_content_view.setVisibility(View.GONE);
            mChildMemberListAdapter = new MemberListAdapter(getActivity(), NEMSUpdateProxyStatusController.getInstance().getFamilyMembersListWithoutProxyAccess());
            LinearLayoutManager llm = new LinearLayoutManager(getActivity());
            llm.setOrientation(LinearLayoutManager.VERTICAL);
            rcv_member_List.setLayoutManager(llm);
            rcv_member_List.setAdapter(mChildMemberListAdapter);
        } else {
            content_view.setVisibility(View.GONE);
            no_content_view.setVisibility(View.VISIBLE);
        }

        Utils.renderToolbarProfileImage(NEMSUpdateProxyStatusController.getInstance().getChildMemberModel(), profile_image, 0);
    }

    @Override
    public void onBackPressed() {
        // When reached from the host's onBackPressed, the back stack holds more than one entry, so
        // this synchronous pop returns to the previous fragment rather than emptying the stack.
        mControllerActivity.getSupportFragmentManager().popBackStackImmediate();
    }

    /**
     * Posts the child's id as member_id and the tapped member's id as give_access_to. With no
     * network it shows an alert and sends nothing. The progress dialog opened before the post is
     * dismissed in both callbacks, and on success the member's name fills the status texts shown
     * next.
     */
    private void doRequestGiveNEMSProxyAccess(String giveProxyAccessToMemberId, String giveProxyAccessToMemberName) {
        if (!NetworkUtils.isNetworkAvailable()) {
            Utils.makeAlert(mControllerActivity, mControllerActivity.getString(R.string.network_error));
            return;
        }

        //setting the request URL
        String requestUrl = ApiConfig.ENDPOINT_NEMS_PROXY_GIVE_ACCESS;
        LogUtils.LOGD(TAG, "RequestUrl: " + requestUrl);

        //show the progress dialog
        DialogUtils.showProgressDialog(mControllerActivity, R.string.please_wait);

        try {
            // JSONObject.put declares the checked JSONException, which the catch below logs.
            JSONObject postData = new JSONObject();
            postData.put("member_id", NEMSUpdateProxyStatusController.getInstance().getChildMemberId());
            postData.put("give_access_to", giveProxyAccessToMemberId);

            RestProcessor.INSTANCE.doPost(requestUrl,
                    postData,
                    response -> {
                        DialogUtils.dismissProgressDialog();
                        LogUtils.LOGD(TAG, "ApiResponse : " + response);
                        // Reuses the fragment's own arguments when present, so any extras given at
                        // init travel on to the status screen along with EXTRA_TITLE and
                        // EXTRA_SUB_TITLE.
                        Bundle args = getArguments();
                        if (args == null) {
                            args = new Bundle();
                        }
                        args.putString("EXTRA_TITLE", getString(R.string.nhs_nems_proxy_access_successfully_granted_to, giveProxyAccessToMemberName));
                        // The subtitle takes two arguments in order: the granted member's name,
                        // then the child's first name.
                        args.putString("EXTRA_SUB_TITLE", getString(R.string.now_can_access_health_records_and_health_services_for, giveProxyAccessToMemberName, NEMSUpdateProxyStatusController.getInstance().getChildMemberModel().getFirstName()));
                        // showProxyRequestStatusFragment pops the entire back stack before showing
                        // the status, so back from that screen does not return to this list.
                        mControllerActivity.showProxyRequestStatusFragment(args);

                    },
                    error -> {
                        LogUtils.LOGE(TAG, "Error Code: " + error);
                            // Any error only dismisses the dialog and shows a generic API error
                            // alert; the list and its state stay as they were.
                            DialogUtils.dismissProgressDialog();
                            Utils.makeAlert(getActivity(), getString(R.string.api_error));

                        });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The activity inflates the same menu resource, so clearing first leaves a single
        // action_cross item.
        menu.clear();
        inflater.inflate(R.menu.menu_top_right_cross, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // The cross item is retitled but kept hidden and disabled on this screen; the null check
        // covers a menu without that item.
        MenuItem actionCross = menu.findItem(R.id.action_cross);
        if (actionCross != null) {
            actionCross.setTitle(R.string.cancel);
            actionCross.setVisible(false).setEnabled(false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_cross) {
            // finishUI(false) resets the shared controller rather than reporting a sent request,
            // then finishes the activity.
            mControllerActivity.finishUI(false);
        }
        return super.onOptionsItemSelected(item);
    }

    //List Adapter class
    private class MemberListAdapter extends RecyclerView.Adapter<MemberListItemHolder> {
        List<AdultFamilyMemberModel> memberModelList;
        Context mContext;

        public MemberListAdapter(Context context) {
            this(context, new ArrayList<>());
        }

        public MemberListAdapter(Context context, List<AdultFamilyMemberModel> memberModelList) {
            this.mContext = context;
            this.memberModelList = memberModelList;
        }


        public void updateData(List<AdultFamilyMemberModel> memberModelList) {
            this.memberModelList = memberModelList;
            notifyDataSetChanged();
        }

        @Override
        public MemberListItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.child_proxy_member_list_item, parent, false);
            return new MemberListItemHolder(v);
        }

        @Override
        public void onBindViewHolder(MemberListItemHolder holder, int position) {
            // A null entry still occupies a row, but only its arrow is set.
            AdultFamilyMemberModel memberModel = memberModelList.get(position);
            holder.iv_right_arrow.setVisibility(View.VISIBLE);
            if (memberModel != null) {
                holder.tv_member_name.setText(memberModel.getFullName());
                holder.tv_member_role.setText(memberModel.getRole());
                Utils.renderToolbarProfileImage(position, holder.iv_member_image, memberModel.getMemberId());
                // The two ids differ: the row image is drawn from getMemberId, while the request
                // sends getId as give_access_to.
                holder.itemView.setOnClickListener(view -> doRequestGiveNEMSProxyAccess(memberModel.getId(), memberModel.getFullName()));
            }
        }

        @Override
        public int getItemCount() {
            return memberModelList.size();
        }
    }

    /**
     * Looks up the row's four views once per inflated row, so binding a recycled row needs no
     * further lookups.
     */
    private static class MemberListItemHolder extends RecyclerView.ViewHolder {
        ImageView iv_member_image, iv_right_arrow;
        TextViewPlus tv_member_role;
        TextViewPlus tv_member_name;

        public MemberListItemHolder(View itemView) {
            super(itemView);
            iv_member_image = (ImageView) itemView.findViewById(R.id.iv_member_image);
            iv_right_arrow = (ImageView) itemView.findViewById(R.id.iv_right_arrow);
            tv_member_role = (TextViewPlus) itemView.findViewById(R.id.tv_member_role);
            tv_member_name = (TextViewPlus) itemView.findViewById(R.id.tv_member_name);
        }
    }
}
