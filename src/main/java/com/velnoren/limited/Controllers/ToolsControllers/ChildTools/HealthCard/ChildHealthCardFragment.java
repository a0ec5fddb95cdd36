/*
 * Shows a child's health card as one vertical list. It requests the card for the selected member
 * over the network, turns the response into typed rows and hands them to ChildHealthCardAdapter.
 * The adapter calls back through ChildHealthCardCallback to open the blood group, add allergy and
 * edit allergy screens. Their results either update the blood group on the server or trigger a
 * fresh fetch. Member changes from arguments, the member strip or visibility changes all end in
 * getChildHealthCard with mSelectedMemberId, and EventBus events for pointer completion and
 * subscription state do the same, so the fragment stays registered from onCreate to onDestroy.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.velnoren.limited.Adapter.ChildHealthCardAdapter;
import com.velnoren.limited.Adapter.ChildMemberListAdapter;
import com.velnoren.limited.Adapter.IOnChildMemberSelection;
import com.velnoren.limited.Controllers.MainControllers.Home.HomeControllerActivity;
import com.velnoren.limited.Controllers.MainControllers.SingIn.Controllers;
import com.velnoren.limited.Controllers.MainControllers.subscription.SubscriptionStateChanged;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.ManageFamily.FamilyManager;
import com.velnoren.limited.Model.ToolsModels.HealthCard.Allergy;
import com.velnoren.limited.Model.ToolsModels.HealthCard.ChildHealthCardModel;
import com.velnoren.limited.Model.ToolsModels.HealthCard.EyeChart;
import com.velnoren.limited.Model.ToolsModels.HealthCard.HealthCardResponse;
import com.velnoren.limited.Model.ToolsModels.HealthCard.HealthCardWidget;
import com.velnoren.limited.Model.ToolsModels.HealthCard.Summary;
import com.velnoren.limited.Model.ToolsModels.ManageFamily.FamilyMemberModel;
import com.velnoren.limited.Model.ToolsModels.Pointers.ArticleRefModel;
import com.velnoren.limited.Model.ToolsModels.subscription.SubscriptionBoxData;
import com.velnoren.limited.Network.ApiConfig;
import com.velnoren.limited.Network.ResponseListener;
import com.velnoren.limited.Network.RestProcessor;
import com.velnoren.limited.Network.callback.ChildHealthCardCallback;
import com.velnoren.limited.Network.callback.ZScrorePointerFinishClass;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.EventLogger;
import com.velnoren.limited.utils.IConstants;
import com.velnoren.limited.utils.LogUtils;
import com.velnoren.limited.utils.NetworkUtils;
import com.velnoren.limited.utils.StringUtils;
import com.velnoren.limited.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class ChildHealthCardFragment extends Fragment implements ChildHealthCardCallback, IOnChildMemberSelection {

    private static final String TAG = "ChildHealthCardFragment";

    /**
     * Request codes passed to startActivityForResult. onActivityResult compares against them to
     * decide between sending a blood group update and just reloading the card.
     */
    private int ADD_BLOOD_GROUP_CALLBACK = 111;
    private int ADD_ALLERGY_CALLBACK = 112;
    private int EDIT_ALLERGY_CALLBACK = 113;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    private String mTitle;

    private ChildHealthCardAdapter adapter;
    private String mSelectedMemberId;
    private String mToolIdentifier;

    /**
     * Current blood group. It is filled from the response summary in createHealthCardList or from
     * the selection screen's result, and sent back to that screen as EXTRA_BLOOD_GROUP so it can
     * show the existing value.
     */
    String bloodGroup;

    /**
     * Backing list shared by reference with every ChildHealthCardAdapter this fragment creates. It
     * is cleared and refilled in place, never reassigned, so the adapter sees the new rows after
     * notifyDataSetChanged.
     */
    private final List<ChildHealthCardModel> childHealthCardList = new ArrayList<>();

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.fabbutton)
    FloatingActionButton fabButton;

    @BindView(R.id.nocontent)
    RelativeLayout rl_content;

    @BindView(R.id.view_animator)
    ViewAnimator view_animator;

    /**
     * Whether the subscription box items are added to the list
     */
    private boolean mShowSubscriptionBox;
    /**
     * While true, the fab button does not open the add allergy screen
     */
    private boolean mIsShowSubscriptionBox;
    /**
     * System tool id passed to the adapter
     */
    private String mToolId;
    private SubscriptionBoxData mSubscriptionBoxData;
  /**
   * Index of the selected member within the child member strip, defaulting to 0.
   * renderMemberListView and onMemberSelected set it, and it is passed to the adapter and to
   * toolbar image rendering.
   */
  private int mSelectedMemberIdPosition;
  private String mFreeTrialEndDateMessage;
    private ChildMemberListAdapter mChildMemberListAdapter;

    public ChildHealthCardFragment() {
        // Required empty public constructor
    }

    /**
     * Matches the register call in onCreate. The subscriber methods below call getChildHealthCard,
     * so while registered, posted events keep reaching this instance.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }

    /**
     * Reloads the card for the current member whenever a ZScrorePointerFinishClass event is
     * posted. It runs on the main thread because getChildHealthCard changes the ViewAnimator.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ZScrorePointerFinishClass event) {
        getChildHealthCard(mSelectedMemberId);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so events are received for the whole
        // fragment lifetime, including while no view exists.
        EventBus.getDefault().register(this);
        if (getArguments() != null) {
            // Arguments supply the initial member, the tool identifier used in event logging, and
            // an optional toolbar title.
            mSelectedMemberId = getArguments().getString("EXTRA_MEMBER_ID");
            mToolIdentifier = getArguments().getString("EXTRA_TOOL_IDENTIFIER");
            mTitle = getArguments().getString("title");

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_child_health_card, container, false);
        ButterKnife.bind(this, view);
        setHasOptionsMenu(true);
        // Both directions fade over 1000 ms, so switching between the ViewAnimator's children
        // cross-fades.
        Animation anim_in = new AlphaAnimation(0.0f, 1.0f);
        anim_in.setDuration(1000);
        Animation anim_out = new AlphaAnimation(1.0f, 0.0f);
        anim_out.setDuration(1000);
        view_animator.setInAnimation(anim_in);
        view_animator.setOutAnimation(anim_out);
        // Child 1 stays shown until the first response switches the animator to child 0.
        view_animator.setDisplayedChild(1);


        // setup recycler View
        adapter = new ChildHealthCardAdapter(childHealthCardList, mSelectedMemberId, getActivity(),
                this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager
                .setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);


        // The adapter created above is replaced by a new one when this request succeeds, while the
        // list it holds stays the same object.
        getChildHealthCard(mSelectedMemberId);

        return view;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Repeats the R.id.toolbar lookup on the inflated view before updateActionBar reads the
        // field.
        this.toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        updateActionBar();
        // Taps are ignored while the last successful response asked for the subscription box,
        // because setShowSubscriptionBox copies that flag into mIsShowSubscriptionBox. Before any
        // response the flag is false and a tap opens the add allergy screen.
        fabButton.setOnClickListener(view1 -> {
            if(!mIsShowSubscriptionBox) {
                addAllergyIntent();
            }
        });
    }

    /**
     * Sets the toolbar title and profile image for the selected member, and does nothing if the
     * toolbar is not bound. When StringUtils.isEmpty reports mTitle as empty, the
     * R.string.pregnancy_health_card text is used instead.
     */
    public void updateActionBar(){
        if(this.toolbar != null){
            TextView toolbarTitle = this.toolbar.findViewById(R.id.tool_bar_title);
            if (toolbarTitle != null) {
                toolbarTitle.setVisibility(View.VISIBLE);
                toolbarTitle.setText(
                        StringUtils.isEmpty(mTitle) ? getString(R.string.pregnancy_health_card) : mTitle);
            }
          // The image is rendered with position 0 here, whereas updateToolbarProfileImage passes
          // the member's strip position.
          FamilyMemberModel memberModel = FamilyManager.INSTANCE.getFamilyMemberById(mSelectedMemberId);
          Utils.renderToolbarProfileImage(memberModel, (ImageView) this.toolbar.findViewById(R.id.tool_bar_icon), 0);

        }
    }

    private void updateToolbarProfileImage(FamilyMemberModel modelData, int position) {
      if(this.toolbar != null){
        Utils.renderToolbarProfileImage(modelData, (ImageView) this.toolbar.findViewById(R.id.tool_bar_icon), position);
      }
    }

    /**
     * Factory used instead of the constructor. A null bundle leaves the fragment without
     * arguments, so onCreate leaves the member id, tool identifier and title null.
     */
    public static Fragment init(Bundle args) {
        ChildHealthCardFragment fragment = new ChildHealthCardFragment();
        if (args != null) {
            fragment.setArguments(args);
        }
        return fragment;
    }


    /**
     * The pager calls this when the page becomes visible or hidden, and it can run before
     * onCreateView has bound the views, hence the null check on view_animator. It reads the member
     * id from arguments only if it is still null, and only a visible page triggers a reload.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(getArguments() != null && mSelectedMemberId == null) {
            mSelectedMemberId = getArguments().getString("EXTRA_MEMBER_ID");
        }

      if (view_animator != null) {
            view_animator.setDisplayedChild(1);
        }
        LogUtils.LOGI(TAG, "Page visible to user : " + isVisibleToUser);
        if (isVisibleToUser) {
        if (getSelectedMemberIdPosition() != -1) {
            mSelectedMemberId = getSelectedMemberId();
        }
            getChildHealthCard(mSelectedMemberId);
        }
    }


    /**
     * Passes the current blood group so the selection screen starts from it. The result arrives in
     * onActivityResult under ADD_BLOOD_GROUP_CALLBACK.
     */
    private void addBloodGroupIntent() {
        Intent intent = new Intent(getActivity(), BloodGroupSelectionActivity.class);
        intent.putExtra("EXTRA_MEMBER_ID", mSelectedMemberId);
        intent.putExtra("EXTRA_BLOOD_GROUP", bloodGroup);
        startActivityForResult(intent, ADD_BLOOD_GROUP_CALLBACK);
    }


    private void addAllergyIntent() {
        Intent intent = new Intent(getActivity(), AddAllergyActivity.class);
        intent.putExtra("EXTRA_MEMBER_ID", mSelectedMemberId);
        startActivityForResult(intent, ADD_ALLERGY_CALLBACK);
    }


    /**
     * Sends the whole Allergy object under EXTRA_ALLERGY_ID, so Allergy must be a type an Intent
     * extra can hold, such as Serializable or Parcelable.
     */
    private void editAllergyIntent(Allergy model) {
        Intent intent = new Intent(getActivity(), EditAllergyActivity.class);
        intent.putExtra("EXTRA_MEMBER_ID", mSelectedMemberId);
        intent.putExtra("EXTRA_ALLERGY_ID", model);
        startActivityForResult(intent, EDIT_ALLERGY_CALLBACK);
    }


    /**
     * Only RESULT_OK results are handled, and each expects a non-null data Intent. A blood group
     * result is sent to the server, which reloads the card on success. Allergy add and edit
     * results show the returned message in a green alert and reload the card directly.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == ADD_BLOOD_GROUP_CALLBACK) {
                bloodGroup = data.getStringExtra("EXTRA_BLOOD_GROUP");
                updateBloodGroup(mSelectedMemberId, bloodGroup);
            } else if (requestCode == EDIT_ALLERGY_CALLBACK) {

                String message = data.getStringExtra("message");
                Utils.makeAlertGreen(getActivity(), message);

                getChildHealthCard(mSelectedMemberId);
            } else if (requestCode == ADD_ALLERGY_CALLBACK) {
                String message = data.getStringExtra("message");
                Utils.makeAlertGreen(getActivity(), message);

                getChildHealthCard(mSelectedMemberId);
            }
        }

    }


    /**
     * Hides and disables R.id.action_done so it cannot be tapped on this screen.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        MenuItem item1 = menu.findItem(R.id.action_done);
        item1.setVisible(false).setEnabled(false);
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first removes items already placed in the shared options menu before menu_fake
        // is inflated.
        menu.clear();
        inflater.inflate(R.menu.menu_fake, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }


    /**
     * Builds the list of items shown by the health card adapter
     */
    private void createHealthCardList(HealthCardResponse reponse) {


        // Appends rows to childHealthCardList without clearing it, so the caller must clear the
        // list first, and mShowSubscriptionBox must already hold this response's value. Rows go in
        // this order: summary, pointers if present, subscription box if flagged, allergy heading
        // when the widget list is non-empty, allergy rows or one empty-allergy row, add-allergy,
        // and footer if flagged. For example, no pointers, no box and no widgets give three rows,
        // while pointers, the box and a second widget holding two allergies give eight.
        if (reponse != null) {


            // Item being type Blood group layout
            int item_type = IConstants.HEALTH_CARD_SUMMARY;
            ChildHealthCardModel bloodGroupModel = new ChildHealthCardModel();
            bloodGroupModel.setItemType(item_type);
            // The summary row is added even when getSummary returns null, in which case the
            // adapter receives null as its item.
            bloodGroupModel.setItem(reponse.getSummary());

            Summary summary = reponse.getSummary();
            if (summary != null) {
                // Keeps the blood group so addBloodGroupIntent can pass it to the selection
                // screen.
                bloodGroup = summary.getBloodGroup();
            }

            childHealthCardList.add(bloodGroupModel);


            if (reponse.getRecommendedPointers() != null) {

                // item type pointer layout
                item_type = IConstants.HEALTH_CARD_RECOMMENDED_POINTERS;
                ChildHealthCardModel pointerModel = new ChildHealthCardModel();
                pointerModel.setItemType(item_type);
                pointerModel.setItem(reponse.getRecommendedPointers());
                childHealthCardList.add(pointerModel);
            }

            if(mShowSubscriptionBox) {
                item_type = IConstants.HEALTH_CARD_SUBSCRIPTION_BOX;
                ChildHealthCardModel subscriptionModel = new ChildHealthCardModel();
                subscriptionModel.setItemType(item_type);
                childHealthCardList.add(subscriptionModel);
            }


            List<HealthCardWidget> healthCardWidgetList = reponse.getHealthCardWidget();

            // NODATA Layout
            item_type = IConstants.HEALTH_CARD_EMPTY_ALLERGY;
            ChildHealthCardModel nodataAllergyModel = new ChildHealthCardModel();


            if (healthCardWidgetList != null && healthCardWidgetList.size() > 0) {

                List<HealthCardWidget> healthCardWidget = reponse
                        .getHealthCardWidget();
                HealthCardWidget bloodGroupWidget = healthCardWidget.get(0);

                //Item type : alergy Title
                item_type = IConstants.HEALTH_CARD_HEAD_ALLERGY;
                ChildHealthCardModel allergyTitleModel = new ChildHealthCardModel();
                allergyTitleModel.setItemType(item_type);
                childHealthCardList.add(allergyTitleModel);

                // Index 1 is read only when present; a list with exactly one widget takes the
                // no-data path.
                HealthCardWidget allergyWidget = healthCardWidget.size() > 1
                        ? healthCardWidget.get(1) : null;
                if (allergyWidget != null) {
                    List<Allergy> allergyList = allergyWidget.getAllergies();

                    if (allergyList != null && allergyList.size() > 0) {

                        // Each allergy becomes its own row, in the order the server returned them.
                        for (int i = 0; i < allergyList.size(); i++) {

                            //Item type : Allergy Layout
                            item_type = IConstants.HEALTH_CARD_ALLERGY_LIST;
                            ChildHealthCardModel allergyModel = new ChildHealthCardModel();
                            allergyModel.setItemType(item_type);
                            allergyModel.setItem(allergyList.get(i));
                            childHealthCardList.add(allergyModel);


                        }
                    } else {
                        nodataAllergyModel.setItemType(IConstants.HEALTH_CARD_EMPTY_ALLERGY);
                        childHealthCardList.add(nodataAllergyModel);
                    }

                } else {
                    nodataAllergyModel.setItemType(IConstants.HEALTH_CARD_EMPTY_ALLERGY);
                    childHealthCardList.add(nodataAllergyModel);
                }

            } else {
                // item_type is still HEALTH_CARD_EMPTY_ALLERGY at this point, so all three no-data paths add the same
                // row type.
                nodataAllergyModel.setItemType(item_type);
                childHealthCardList.add(nodataAllergyModel);
            }


            // last item of list
            item_type = IConstants.HEALTH_CARD_ADD_ALLERGY;
            // The add-allergy row is always appended, so a non-null response yields at least three
            // rows.
            ChildHealthCardModel lastItemModel = new ChildHealthCardModel();
            lastItemModel.setItemType(item_type);
            childHealthCardList.add(lastItemModel);

          if(mShowSubscriptionBox) {
            item_type = IConstants.HEALTH_CARD_SUBSCRIPTION_BOX_FOOTER;
            ChildHealthCardModel lastItemForSubscription = new ChildHealthCardModel();
            lastItemForSubscription.setItemType(item_type);
            childHealthCardList.add(lastItemForSubscription);
          }
        }

    }


    /**
     * Update blood grp API
     *
     * @param memberId
     * @param bloodGroup
     */
    private void updateBloodGroup(final String memberId, String bloodGroup) {
        // Sends the chosen blood group with PUT, with member_id in both the JSON body and the
        // query string, and returns early with a network alert when offline. A success status
        // reloads the card through getChildHealthCard, which moves the ViewAnimator to child 0
        // when the fetch succeeds or fails. A non-success status or a network error switches to
        // child 0 at once and leaves the list unchanged.
        if (!NetworkUtils.isNetworkAvailable()) {
            Utils.makeAlert(getActivity(), getString(R.string.network_error));
            return;
        }

        // A JSONException from put is only printed, so the request still goes out with whatever
        // fields were set.
        JSONObject requestData = new JSONObject();
        try {
            requestData.put("member_id", memberId);
            requestData.put("blood_group", bloodGroup);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String requestUrl = ApiConfig.getApiBaseUrl() + "/child/health_card/update_blood_group.json" + "?member_id=" + memberId;
        LogUtils.LOGD(TAG, "RequestUrl : " + requestUrl);

        if (view_animator != null) {
            view_animator.setDisplayedChild(1);
        }
        RestProcessor.INSTANCE.doPut(RestProcessor.BASIC_AUTH_HEADER, requestUrl, requestData,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject BloodObject) {

                        if (BloodObject != null) {
                            int status = BloodObject.optInt("status");
                            if (status == IConstants.SUCCESS_CODE) {
                                // Reloads with the id captured when the update started, not with
                                // the current selection.
                                getChildHealthCard(memberId);

                            } else {
                                if (view_animator != null) {
                                    view_animator.setDisplayedChild(0);
                                }

                            }
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        if (view_animator != null) {
                            view_animator.setDisplayedChild(0);
                        }

                    }
                });
    }


    /**
     * Fetches the health card for memberID and, on success, rebuilds the list and the adapter from
     * scratch. When offline it shows a network alert, only if attached, and returns without
     * sending a request.
     */
    private void getChildHealthCard(String memberID) {
        if (!NetworkUtils.isNetworkAvailable()) {
            if (isAdded()) {
                Utils.makeAlert(getActivity(), getString(R.string.network_error));
            }
            return;
        }

        String requestUrl = ApiConfig.getApiBaseUrl() + "/child/health_card.json" + "?member_id=" + memberID;
        LogUtils.LOGD(TAG, "RequestUrl : " + requestUrl);

        if (view_animator != null) {
            view_animator.setDisplayedChild(1);
        }

        RestProcessor.INSTANCE.doGet(RestProcessor.BASIC_AUTH_HEADER, requestUrl,
                new ResponseListener<HealthCardResponse>() {
                    @Override
                    public void onRestResponse(HealthCardResponse response) {
                        // The response may arrive after the fragment has been detached. Returning
                        // here avoids getString and view access without a host.
                        if (getActivity() == null || !isAdded()){
                            return;
                        }
                        // Null-safe comparison of the requested id with the current selection, so
                        // a response for a member the user has since left is dropped. For example,
                        // if member A is requested and then B is selected, A's late response
                        // returns here and only B's response fills the list.
                        if (memberID != null ? !memberID.equals(mSelectedMemberId)
                                : mSelectedMemberId != null) {
                            return;
                        }
                        if (response != null) {
                            // Any status other than SUCCESS_CODE returns to the content child with an alert
                            // and keeps the previous list in place.
                            if (response.getStatus().intValue() == IConstants.SUCCESS_CODE) {
                                if (view_animator != null) {
                                    view_animator.setDisplayedChild(0);
                                }
                                // Cleared before the new adapter is created and before
                                // createHealthCardList appends, since that method never clears.
                                childHealthCardList.clear();

                                // A new adapter is created per response so it gets the current
                                // mSelectedMemberId. It shares childHealthCardList with the
                                // previous adapter.
                                adapter = new ChildHealthCardAdapter(childHealthCardList,
                                        mSelectedMemberId, getActivity(),
                                        ChildHealthCardFragment.this);
                                recyclerView.setAdapter(adapter);
                                mToolId = response.getSystemToolId();
                                // These flags must be stored and passed to the adapter before
                                // createHealthCardList runs, because that method reads
                                // mShowSubscriptionBox to decide on the subscription rows, and
                                // setShowSubscriptionBox also gates the fab button.
                                mShowSubscriptionBox = response.isShowSubscriptionBox();
                                mFreeTrialEndDateMessage = response.getFreeTrialEndDateMessage();
                                mSubscriptionBoxData = response.getSubscriptionBoxData();
                                setShowSubscriptionBox(mShowSubscriptionBox);
                                EventLogger.INSTANCE.logChildHealthCardEvent(memberID, 0.0, "View", mShowSubscriptionBox, mToolIdentifier);
                                adapter.setToolId(mToolId);
                                adapter.setSubscriptionBoxData(mSubscriptionBoxData);
                                adapter.setShowSubscriptionBox(mShowSubscriptionBox);
                                adapter.setFreeTrialEndDateMessage(mFreeTrialEndDateMessage);
                                createHealthCardList(response);
                              if (childHealthCardList.size() > 0) {
                                    rl_content.setVisibility(View.GONE);
                                    recyclerView.setVisibility(View.VISIBLE);
                                } else {
                                    rl_content.setVisibility(View.VISIBLE);
                                    recyclerView.setVisibility(View.GONE);
                                }
                                if(adapter != null) {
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

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        LogUtils.LOGE(TAG, "VolleyError", error);
                        // The error is logged first, then ignored if the fragment is no longer
                        // attached.
                        if (getActivity() == null || !isAdded()){
                            return;
                        }
                        if (view_animator != null) {
                            view_animator.setDisplayedChild(0);
                        }
                        Utils.makeAlert(getActivity(), getString(R.string.api_error));
                    }
                }
                , HealthCardResponse.class);
    }

    /**
     * Refetching picks up the new subscription flags from the response and rebuilds the rows with
     * them.
     */
    @Override
    public void onSubscriptionSuccess() {
        // hit child heath card api
        getChildHealthCard(mSelectedMemberId);
    }

    @Override
    public void onSubscriptionFailed() {

    }

    /**
     * These callbacks are invoked from list rows. Each launches its screen for a result, which
     * onActivityResult then handles.
     */
    @Override
    public void addBloodGroup() {
        addBloodGroupIntent();
    }

    @Override
    public void addAllergy() {
        addAllergyIntent();
    }

    @Override
    public void editAllergy(Allergy allergyModel) {
        editAllergyIntent(allergyModel);
    }

    @Override
    public void showEyeSightHistory() {
        //DO nothing
    }

    @Override
    public void updateEyeSight(EyeChart eyeChart) {
        //DO nothing
    }

    /**
     * Opens the pointer article through Controllers, passing the current member and the selected
     * article.
     */
    @Override
    public void onRecommendedPointerClick(ArticleRefModel articleRefModel) {
        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_MEMBER_ID", mSelectedMemberId);
        bundle.putParcelable("EXTRA_PARCELABLE", articleRefModel);
        Controllers.startActivityForFragment(getActivity(), bundle, "ZScorePointersFragment");
    }

  /**
   * Lets the adapter obtain the member strip. It returns null when there is only one child.
   */
  @Override
  public RecyclerView onRenderMemberListView(View view) {
    return renderMemberListView(view);
  }

  /**
   * Does nothing until onCreateView has created the adapter.
   */
  public void onFabButtonClick() {
        if(adapter != null) {
            adapter.callSubscriptionManager();
        }
    }

    /**
     * Sticky, so a state change posted before this fragment registered is still delivered.
     * Removing it afterwards stops the same event from reaching the next registration and causing
     * another reload.
     */
    @Subscribe(sticky = true,threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SubscriptionStateChanged event) {
        LogUtils.LOGD(TAG, "SubscriptionStateChanged : " + event.message);
        EventBus.getDefault().removeStickyEvent(SubscriptionStateChanged.class);
        getChildHealthCard(mSelectedMemberId);
    }

  /**
   * Updates the selection before fetching, so the check in getChildHealthCard discards any
   * response still pending for the previous member. It also highlights the position in the
   * adapter, refreshes the toolbar image and tells the host which member is expanded.
   */
  @Override
  public void onMemberSelected(FamilyMemberModel familyMemberModel, int position) {
    mSelectedMemberId = familyMemberModel.getId();
    mSelectedMemberIdPosition = position;
    if (adapter != null) {
      adapter.onMemberSelected(mSelectedMemberIdPosition);
    }
    updateToolbarProfileImage(familyMemberModel, mSelectedMemberIdPosition);
    // Assumes the host activity is a HomeControllerActivity, and any other host fails this cast.
    if (getActivity() != null) {
      ((HomeControllerActivity) getActivity()).setExpandedGroupPositionForMemberId(mSelectedMemberId);
    }
    getChildHealthCard(familyMemberModel.getId());
  }

  /**
   * Builds the horizontal strip of children. getAllChild writes the selected index it computes
   * from mSelectedMemberId into selectedMemberIndex[0], a one-element array used as an out
   * parameter, and that index becomes mSelectedMemberIdPosition.
   */
  public RecyclerView renderMemberListView(View view) {
    int[] selectedMemberIndex = new int[]{0};
    List<FamilyMemberModel> memberList = FamilyManager.INSTANCE.getAllChild(selectedMemberIndex, mSelectedMemberId);
    this.mSelectedMemberIdPosition = selectedMemberIndex[0];

    // With exactly one child the strip is hidden and null is returned, so callers must handle a
    // null RecyclerView.
    if (memberList.size() == 1) {
      view.findViewById(R.id.member_list_layout).setVisibility(View.GONE);
      return null;
    } else {
      view.findViewById(R.id.member_list_layout).setVisibility(View.VISIBLE);
    }

    // The adapter is built once from the first member list and reused afterwards, so later calls
    // do not pass the newly fetched list to it.
    if (mChildMemberListAdapter == null) {
      mChildMemberListAdapter = new ChildMemberListAdapter(memberList, getActivity(), this);
    }
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
    linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
    RecyclerView membersScrollView = (RecyclerView) view
        .findViewById(R.id.member_list_layout)
        .findViewById(R.id.members_scroll_view);
    membersScrollView.setLayoutManager(linearLayoutManager);
    membersScrollView.setAdapter(mChildMemberListAdapter);
    // Both the adapter and the scroll view move to the selected index, so the chosen child is
    // highlighted and visible.
    mChildMemberListAdapter.moveToGivenPosition(selectedMemberIndex[0]);
    membersScrollView.smoothScrollToPosition(selectedMemberIndex[0]);
    return membersScrollView;
  }

  private String getSelectedMemberId() {
    return mSelectedMemberId;
  }

  private void setSelectedMemberId(String mSelectedMemberId) {
    this.mSelectedMemberId = mSelectedMemberId;
  }

  private int getSelectedMemberIdPosition() {
    return mSelectedMemberIdPosition;
  }

  /**
   * Copies the response flag that the fab click listener checks.
   */
  private void setShowSubscriptionBox(boolean showSubscriptionBox) {
    mIsShowSubscriptionBox = showSubscriptionBox;
  }
}
