/*
 * Loads one family member's allergy list from the server and shows it in a RecyclerView, with a
 * header row first and a footer row when the member has any allergies. The member id comes from
 * the fragment arguments, from the parent fragment's selection when the page becomes visible, or
 * from onMemberSelected. Several paths call getAllergyListApi again: view creation, page
 * visibility, member selection, a subscription success or event, and an OK result from the add or
 * edit activities. The ViewAnimator shows child 1 while a request runs and child 0 once it ends. A
 * reply whose member id no longer matches the current selection is dropped, so only the latest
 * member's list is displayed.
 */
package com.velnoren.limited.Controllers.ToolsControllers.ChildTools.HealthCard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.RelativeLayout;
import android.widget.ViewAnimator;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.velnoren.limited.Adapter.ChildHealthCardAllergyAdapter;
import com.velnoren.limited.Controllers.MainControllers.subscription.SubscriptionStateChanged;
import com.velnoren.limited.Model.ToolsModels.HealthCard.Allergy;
import com.velnoren.limited.Model.ToolsModels.HealthCard.AllergyListResponse;
import com.velnoren.limited.Model.ToolsModels.HealthCard.EyeChart;
import com.velnoren.limited.Model.ToolsModels.ManageFamily.FamilyMemberModel;
import com.velnoren.limited.Model.ToolsModels.Pointers.ArticleRefModel;
import com.velnoren.limited.Model.ToolsModels.subscription.SubscriptionBoxData;
import com.velnoren.limited.Network.ApiConfig;
import com.velnoren.limited.Network.ResponseListener;
import com.velnoren.limited.Network.RestProcessor;
import com.velnoren.limited.Network.callback.ChildHealthCardCallback;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.EventLogger;
import com.velnoren.limited.utils.IConstants;
import com.velnoren.limited.utils.LogUtils;
import com.velnoren.limited.utils.NetworkUtils;
import com.velnoren.limited.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChildHealthCardAllergyFragment extends Fragment implements ChildHealthCardCallback {
    private static final String TAG = "ChildHealthCardEyeSightFragment";

    @BindView(R.id.recyclerView)                RecyclerView recyclerView;
    @BindView(R.id.view_animator)               ViewAnimator view_animator;
    @BindView(R.id.nocontent)                   RelativeLayout rl_content;

    ChildHealthCardAllergyAdapter adapter;
    /**
     * Final list shared with every adapter this fragment creates; each successful reply rebuilds
     * it in place rather than replacing it.
     */
    private final List<Allergy> allergyList = new ArrayList<>();

    private static final int REFRESH_ALLERGY = 102;

    /**
     * Item types set on placeholder Allergy rows so the adapter can tell the header and footer
     * apart from real allergies.
     */
    public static final int TYPE_HEADER = 1;
    public static final int TYPE_FOOTER = 2;

    private String mToolId, mSelectedMemberId;

    private boolean mShowSubscriptionBox;
    private String mFreeTrialMessage;
    private SubscriptionBoxData mSubscriptionBoxData;
    /**
     * Request codes for the add and edit activities, matched in onActivityResult to decide when to
     * reload.
     */
    private int ADD_ALLERGY_CALLBACK = 112;
    private int EDIT_ALLERGY_CALLBACK = 113;

    public ChildHealthCardAllergyFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mSelectedMemberId = getArguments().getString("EXTRA_MEMBER_ID");
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This callback can run before onCreate, so the member id is read from the arguments here
        // if it is still unset.
        if (getArguments() != null && mSelectedMemberId == null) {
            mSelectedMemberId = getArguments().getString("EXTRA_MEMBER_ID");
        }
        // view_animator is null until onCreateView binds the views.
        if (view_animator != null) {
            view_animator.setDisplayedChild(1);
        }
        LogUtils.LOGI(TAG, "Page visible to user : " + isVisibleToUser);
        if (isVisibleToUser) {
            // The parent's selection wins when its position is not -1; the cast requires the
            // parent to be a ChildHealthCardParentFragment.
            if (getParentFragment() != null && ((ChildHealthCardParentFragment) getParentFragment()).getSelectedMemberIdPosition() != -1) {
                mSelectedMemberId = ((ChildHealthCardParentFragment) getParentFragment()).getSelectedMemberId();

            }
            getAllergyListApi(mSelectedMemberId);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_child_health_card_all, container, false);
        ButterKnife.bind(this, view);
        setHasOptionsMenu(true);

        // Switching between animator children cross-fades over 1000 ms.
        Animation animFadeIn = new AlphaAnimation(0.0f, 1.0f);
        animFadeIn.setDuration(1000);
        Animation animFadeOut = new AlphaAnimation(1.0f, 0.0f);
        animFadeOut.setDuration(1000);
        view_animator.setInAnimation(animFadeIn);
        view_animator.setOutAnimation(animFadeOut);
        view_animator.setDisplayedChild(1);

        adapter = new ChildHealthCardAllergyAdapter(allergyList, this, getActivity());
        RecyclerView.LayoutManager manager = new LinearLayoutManager(getContext());
        ((LinearLayoutManager) manager).setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        // Initial load; setUserVisibleHint may start another request for the same member.
        getAllergyListApi(mSelectedMemberId);
        return view;

    }

    @Override
    public void updateEyeSight(EyeChart chart) {

    }

    @Override
    public void showEyeSightHistory() {

    }

    @Override
    public void addAllergy() {
        addAllergyIntent();
    }

    @Override
    public void addBloodGroup() {

    }

    @Override
    public void editAllergy(Allergy allergy) {
        editAllergyIntent(allergy);
    }

    @Override
    public void onSubscriptionSuccess() {
        getAllergyListApi(mSelectedMemberId);
    }

    @Override
    public void onSubscriptionFailed() {

    }

    @Override
    public RecyclerView onRenderMemberListView(View viewBelow) {
        // With no parent fragment there is no member list to render, so null is returned.
        if (getParentFragment() != null) {
            return ((ChildHealthCardParentFragment) getParentFragment()).renderMemberListView(viewBelow);
        }
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each of the three request codes with RESULT_OK shows the returned message and reloads;
        // the result Intent is expected to be non-null.
        if (requestCode == REFRESH_ALLERGY && resultCode == Activity.RESULT_OK) {
            String message = data.getStringExtra("message");
            Utils.makeAlertGreen(getActivity(), message);
            getAllergyListApi(mSelectedMemberId);
        } else if (requestCode == ADD_ALLERGY_CALLBACK && resultCode == Activity.RESULT_OK) {
            String message = data.getStringExtra("message");
            Utils.makeAlertGreen(getActivity(), message);
            getAllergyListApi(mSelectedMemberId);
        } else if (requestCode == EDIT_ALLERGY_CALLBACK && resultCode == Activity.RESULT_OK) {
            String message = data.getStringExtra("message");
            Utils.makeAlertGreen(getActivity(), message);
            getAllergyListApi(mSelectedMemberId);
        }

    }

    private void addAllergyIntent() {

        // The member id goes with the request so the new allergy is saved for the selected member.
        Intent intent = new Intent(getActivity(), AddAllergyActivity.class);
        intent.putExtra("EXTRA_MEMBER_ID", mSelectedMemberId);
        startActivityForResult(intent, ADD_ALLERGY_CALLBACK);

    }

    private void editAllergyIntent(Allergy allergyModel) {
        Intent intent = new Intent(getActivity(), EditAllergyActivity.class);
        intent.putExtra("EXTRA_MEMBER_ID", mSelectedMemberId);
        // Passes the whole Allergy object under EXTRA_ALLERGY_ID, so Allergy must be Parcelable or
        // Serializable for putExtra to accept it.
        intent.putExtra("EXTRA_ALLERGY_ID", allergyModel);
        startActivityForResult(intent, EDIT_ALLERGY_CALLBACK);

    }

    @Override
    public void onRecommendedPointerClick(ArticleRefModel articleRefModel) {

    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Hides and disables the done action every time the menu is prepared.
        MenuItem item = menu.findItem(R.id.action_done).setVisible(false);
        item.setEnabled(false);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clears items added by others and inflates menu_fake in their place.
        menu.clear();
        inflater.inflate(R.menu.menu_fake, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }


    /**
     * The parameter shadows the field; the captured value is what the reply handler compares
     * against.
     */
    public void getAllergyListApi(final String mSelectedMemberId) {
        // Offline: alert only while attached, and return without touching the animator.
        if (!NetworkUtils.isNetworkAvailable()) {
            if (isAdded()) {
                Utils.makeAlert(getActivity(), getString(R.string.network_error));
            }
            return;
        }
        // The member id is appended as is; a null id becomes the text "null" through string
        // concatenation.
        String requestUrl = ApiConfig.getApiBaseUrl() + "/child/health_card/list_allergies.json?member_id=" + mSelectedMemberId;
        LogUtils.LOGD(TAG, "RequestUrl : " + requestUrl);
        if (view_animator != null) {
            view_animator.setDisplayedChild(1);
        }
        RestProcessor.INSTANCE.doGet(RestProcessor.BASIC_AUTH_HEADER, requestUrl, new ResponseListener<AllergyListResponse>() {
            @Override
            public void onRestResponse(AllergyListResponse response) {
                if (getActivity() != null && isAdded()) {
                    // Drops stale replies with a null-safe equality check. Example: a request for
                    // member "12" is sent, the user then picks "15", so the reply for "12" is
                    // ignored.
                    String selectedNow = ChildHealthCardAllergyFragment.this.mSelectedMemberId;
                    if (mSelectedMemberId != null ? !mSelectedMemberId.equals(selectedNow) : selectedNow != null) {
                        return;
                    }
                    if (response != null) {
                        // A status other than SUCCESS_CODE shows the list view again and raises an alert.
                        if (response.getStatus() == IConstants.SUCCESS_CODE) {
                            if (view_animator != null) {
                                view_animator.setDisplayedChild(0);
                            }
                            // A new adapter replaces the old one and the setters below re-apply
                            // tool, subscription and member data to it.
                            adapter = new ChildHealthCardAllergyAdapter(allergyList, ChildHealthCardAllergyFragment.this, getActivity());
                            recyclerView.setAdapter(adapter);
                            mToolId = response.getSystemToolId();
                            mShowSubscriptionBox = response.isShowSubscriptionBox();
                            mFreeTrialMessage = response.getFreeTrialEndDateMessage();
                            mSubscriptionBoxData = response.getSubscriptionBoxData();

                            // The parent fragment must be non-null here, or the cast call throws.
                            String toolIdentifier = ((ChildHealthCardParentFragment) getParentFragment()).getToolIdentifier();
                            EventLogger.INSTANCE.logChildHealthCardEvent(mSelectedMemberId, 0, "View", mShowSubscriptionBox, toolIdentifier);

                            adapter.setToolId(mToolId);
                            adapter.setSubscriptionBoxData(mSubscriptionBoxData);
                            adapter.setShowSubscriptionBox(mShowSubscriptionBox);
                            adapter.setFreeTrialEndDateMessage(mFreeTrialMessage);
                            adapter.setMemberId(mSelectedMemberId);
                            // List layout: header row, the allergies, and a footer row when any allergies exist
                            allergyList.clear();
                            Allergy header = new Allergy();
                            header.setItemtype(TYPE_HEADER);
                            allergyList.add(header);
                            allergyList.addAll(response.getAllergies());
                            // A size above 1 means the reply held at least one allergy. Example: 3
                            // allergies give 5 rows (header, 3 allergies, footer) and hide the
                            // no-content view; 0 allergies give only the header and show it.
                            if (allergyList.size() > 1) {
                                rl_content.setVisibility(View.GONE);
                                Allergy footer = new Allergy();
                                footer.setItemtype(TYPE_FOOTER);
                                allergyList.add(footer);
                            } else {
                                rl_content.setVisibility(View.VISIBLE);
                            }
                            // The adapter was assigned above, so this check always passes here.
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            if (view_animator != null) {
                                view_animator.setDisplayedChild(0);
                            }
                            Utils.makeAlert(getActivity(), getString(R.string.api_error));
                        }
                    } else {
                        Utils.makeAlert(getActivity(), getString(R.string.api_error));
                    }

                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                LogUtils.LOGE(TAG, "VolleyError", error);
                if (getActivity() != null && isAdded()) {
                    if (view_animator != null) {
                        view_animator.setDisplayedChild(0);
                    }

                    Utils.makeAlert(getActivity(), getString(R.string.api_error));
                }


            }


        }, AllergyListResponse.class);
    }


    /**
     * Does nothing until onCreateView has created the adapter.
     */
    public void onFabButtonClick() {
        if (adapter != null)
            adapter.callSubscriptionManager();
    }

    /**
     * Sticky delivery hands over an event posted before registration; removing it stops the same
     * event being delivered again to later registrations.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SubscriptionStateChanged event) {
        LogUtils.LOGD(TAG, "SubscriptionStateChanged : " + event.message);
        org.greenrobot.eventbus.EventBus.getDefault().removeStickyEvent(SubscriptionStateChanged.class);
        getAllergyListApi(mSelectedMemberId);
    }

    public void onMemberSelected(FamilyMemberModel memberModel, int position) {
        // The field is updated before the request, so replies still pending for the previous
        // member fail the stale check.
        mSelectedMemberId = memberModel.getId();
        if (adapter != null) {
            adapter.onMemberSelected(position);
        }
        getAllergyListApi(mSelectedMemberId);
    }
}
