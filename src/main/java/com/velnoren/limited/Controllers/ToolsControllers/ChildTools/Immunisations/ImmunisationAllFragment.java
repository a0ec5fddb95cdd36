/*
 * Shows one family member's immunisations as a vertical list fetched from the server: a header
 * row, one row per vaccination group and a trailing footer. The user can switch between grouping
 * the list by date and by name. getAllImmunisations rebuilds the shared immunisationsArrayList and
 * stores the report and chart models from each response. ImmunisationAdapter renders that list,
 * and its header row hosts a horizontal two-page pager, ChartWidgetHeaderAdapter, that draws the
 * age chart and the jab counters from those stored models. Each group row nests a horizontal
 * VaccineListAdapter whose cards open EditJabActivity or post a new jab, and edits, deletions,
 * subscription changes and EventBus events all end in a fresh fetch for the member in
 * mSelectedMemberId.
 */
package com.velnoren.limited.Controllers.ToolsControllers.ChildTools.Immunisations;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ReplacementSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.NoConnectionError;
import com.android.volley.VolleyError;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.velnoren.limited.Adapter.ChildMemberListAdapter;
import com.velnoren.limited.Adapter.CirclePagerIndicatorDecoration;
import com.velnoren.limited.App;
import com.velnoren.limited.Controllers.GPSoC.LinkClinic.GPLinkClinicController;
import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseActivity;
import com.velnoren.limited.Controllers.MainControllers.SingIn.Controllers;
import com.velnoren.limited.Controllers.MainControllers.subscription.SubscriptionStateChanged;
import com.velnoren.limited.Controllers.NEMS.Common.NemsUtils;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.ManageFamily.FamilyManager;
import com.velnoren.limited.GlideApp;
import com.velnoren.limited.Model.ToolsModels.Immunisations.ChartData;
import com.velnoren.limited.Model.ToolsModels.Immunisations.ImmunisationsModel;
import com.velnoren.limited.Model.ToolsModels.Immunisations.ImmunizationChartModel;
import com.velnoren.limited.Model.ToolsModels.Immunisations.VaccinReportModel;
import com.velnoren.limited.Model.ToolsModels.Immunisations.VaccinationDataModel;
import com.velnoren.limited.Model.ToolsModels.Immunisations.VaccinationModel2;
import com.velnoren.limited.Model.ToolsModels.Immunisations.YValue;
import com.velnoren.limited.Model.ToolsModels.ManageFamily.FamilyMemberModel;
import com.velnoren.limited.Model.ToolsModels.Pointers.ArticleRefModel;
import com.velnoren.limited.Network.ApiConfig;
import com.velnoren.limited.Network.ResponseListener;
import com.velnoren.limited.Network.RestProcessor;
import com.velnoren.limited.Network.Security.AESUtil;
import com.velnoren.limited.Network.callback.ZScrorePointerFinishClass;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.DateTimeUtils;
import com.velnoren.limited.utils.DialogUtils;
import com.velnoren.limited.utils.EventLogger;
import com.velnoren.limited.utils.FontUtil;
import com.velnoren.limited.utils.IConstants;
import com.velnoren.limited.utils.LogUtils;
import com.velnoren.limited.utils.NetworkUtils;
import com.velnoren.limited.utils.PreferenceUtils;
import com.velnoren.limited.utils.StringUtils;
import com.velnoren.limited.utils.Utils;
import com.velnoren.limited.views.TextViewPlus;
import com.velnoren.limited.views.ToolsPreviewView;
import com.velnoren.limited.views.VerticalTextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment stays registered with EventBus from onCreate to onDestroy, so its handlers can run
 * while no view exists. The pointer-finished handler therefore checks isAdded and the parent
 * activity before it triggers a fetch.
 */
public class ImmunisationAllFragment extends Fragment {
  private static final String TAG = "ImmunisationAllFragment";
  /**
   * Request code passed when a vaccine card opens EditJabActivity through the parent fragment;
   * onActivityResult refetches only for this code together with RESULT_OK.
   */
  private static final int REFRESH_CODE = 100;
  /**
   * Item view types stored in VaccinationDataModel.itemType and returned by getItemViewType.
   * ImmunisationAdapter uses ITEM, FOOTER and HEADER, while ChartWidgetHeaderAdapter uses HEADER
   * and CHART for its two pages, so TYPE_HEADER inflates a different layout in each adapter.
   */
  private static final int TYPE_ITEM = 0;
  private static final int TYPE_FOOTER = 1;
  private static final int TYPE_HEADER = 2;
  private static final int TYPE_CHART = 3;
  @BindView(R.id.lv_immu)
  RecyclerView mRecyclerView;
  @BindView(R.id.nocontent)
  RelativeLayout rl_noContant;
  @BindView(R.id.view_animator)
  ViewAnimator view_animator;
  /**
   * The member strip's RecyclerView, returned by the parent fragment when the list header is first
   * created; it stays null until then, which is why onResume and onMemberSelected check it before
   * scrolling.
   */
  RecyclerView mMemberListRecyclerView;
  private ImmunisationAdapter adapter;
  /**
   * Owned by the fragment and final, so its rows survive a view being destroyed and recreated.
   * ImmunisationAdapter holds this same reference, so every clear or add must be followed by
   * notifyDataSetChanged. Layout after a successful load: index 0 is the header, then one item per
   * group, then a footer when at least one group exists.
   */
  private final ArrayList<VaccinationDataModel> immunisationsArrayList = new ArrayList<>();
  /**
   * Assigned when the list header view holder is created; renderSuggestedPointerHeaderData
   * dereferences it without a null check, so it must only run after that assignment.
   */
  private View mSuggestedPointer;
  private ArticleRefModel mSuggestedPointerModel;
  /**
   * The last non-null response, kept whether or not its status was successful; null before the
   * first response, and every reader falls back to an empty string, false or null in that case.
   */
  private ImmunisationsModel mImmunisationsModel;
  private String mSelectedMemberId;
  /**
   * Created only by renderPreviewTools when the subscription box is to be shown; until then
   * onFabButtonClick does nothing.
   */
  private ToolsPreviewView mToolsPreviewView;
  /**
   * True only for the first ToolsPreviewView built; renderPreviewTools clears it afterwards so
   * later header or footer creations pass false.
   */
  private boolean mShowSubscriptionPopup = true;
  /**
   * Replaced from each successful response and read when the pager's jab counter page binds; may
   * be null when the server sends no report.
   */
  private VaccinReportModel mVaccinReportModel;
  private ChartWidgetHeaderAdapter mChartWidgetHeaderAdapter;
  /**
   * Replaced from each successful response and read by renderImmunisationChart, which draws
   * nothing while it is null.
   */
  private ImmunizationChartModel mImmunizationChartModel;
  private static final int FILTER_BY_DATE = 0;
  private static final int FILTER_BY_NAME = 1;
  /**
   * Chooses the sort argument sent to the server ("date" or "name"), the card layout inflated by
   * VaccineListAdapter and whether a trailing add-jab card exists. onMemberSelected resets it to
   * date.
   */
  private int mSelectedFilter = FILTER_BY_DATE;

  /**
   * A null bundle leaves the fragment without arguments, so mSelectedMemberId stays null until
   * setUserVisibleHint takes it from the parent fragment.
   */
  public static Fragment init(Bundle args) {
    ImmunisationAllFragment fragment = new ImmunisationAllFragment();
    if (args != null) {
      fragment.setArguments(args);
    }
    return fragment;
  }

  /**
   * Runs once per list header view holder creation, not on each bind, so the free-trial strip and
   * preview box reflect the list size at that moment; when the list holds only the header row,
   * both are skipped and only the pager is wired.
   */
  private void renderChartWidgetHeader(View headerView) {
    if (immunisationsArrayList.size() > 1){
      View freeTrialLayout = headerView.findViewById(R.id.ll_tools_preview_free_trial_layout);
      // The helper reports whether it showed the free-trial strip, and a click listener is
      // attached only in that case. The listener fires later on a tap, by which time
      // renderPreviewTools below has had the chance to create mToolsPreviewView for
      // onFabButtonClick.
      boolean isShown = Utils.renderPreviewToolFreeTrialLayout(freeTrialLayout, mImmunisationsModel != null ? mImmunisationsModel.getFreeTrialEndDateMessage() : "", isShowSubscriptionBox());
      if (isShown) {
        headerView.findViewById(R.id.ll_tools_preview_free_trial_layout).setOnClickListener(v -> {
          onFabButtonClick();
        });
      }
      renderPreviewTools(headerView);
    }

    // The pager adapter is created once, and each pager RecyclerView is wired only once.
    // Attaching a second snap helper or decoration to the same RecyclerView would stack
    // indicators, so later header creations reuse the existing adapter.
    if (mChartWidgetHeaderAdapter == null) {
      mChartWidgetHeaderAdapter = new ChartWidgetHeaderAdapter();
    }
    {
      RecyclerView rcv_chart_widgets = (RecyclerView) headerView.findViewById(R.id.rcv_immunization_chart_widget_header);
      if (rcv_chart_widgets != null && rcv_chart_widgets.getAdapter() == null) {
        // Horizontal orientation lays the two pager pages side by side; PagerSnapHelper then
        // settles on one page at a time and the decoration draws the position dots.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rcv_chart_widgets.setLayoutManager(layoutManager);
        rcv_chart_widgets.setAdapter(mChartWidgetHeaderAdapter);
        // Using pager snap helper to enable scroll and center recycler view items and shows position
        PagerSnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(rcv_chart_widgets);
        rcv_chart_widgets.addItemDecoration(new CirclePagerIndicatorDecoration());
      }
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMessageEvent(ZScrorePointerFinishClass event) {
    // A refetch after the pointer flow finishes; the attached checks stop it from touching the
    // parent once the fragment has been detached but is still registered, and the dashboard flag
    // asks the dashboard to reload its own data.
    if (getParentFragment() != null && getParentFragment().getActivity() != null && isAdded()) {
      PreferenceUtils.saveShouldRefreshDashboard(true);
      fetchAllImmunizations();
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Pairs with the register call in onCreate; EventBus throws when a subscriber registers twice,
    // so moving only one of the two calls to a view lifecycle method would break a view
    // recreation.
    EventBus.getDefault().unregister(this);
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    EventBus.getDefault().register(this);
    if (getArguments() != null) {
      // EXTRA_MEMBER_ID may be absent, leaving the id null until the parent fragment supplies one
      // in setUserVisibleHint.
      mSelectedMemberId = getArguments().getString("EXTRA_MEMBER_ID");
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.immunisation_all_fragment, container, false);
    ButterKnife.bind(this, view);

    // One-second fades in both directions are used whenever getAllImmunisations switches the
    // animator's displayed child.
    Animation inAnimation = new AlphaAnimation(0, 1);
    inAnimation.setDuration(1000);
    Animation outAnimation = new AlphaAnimation(1, 0);
    outAnimation.setDuration(1000);
    view_animator.setInAnimation(inAnimation);
    view_animator.setOutAnimation(outAnimation);
    // Child 1 stays displayed until the first request ends; getAllImmunisations switches to child
    // 0 when a response or error arrives and back to 1 while a request is pending.
    view_animator.setDisplayedChild(1);

    // The adapter wraps the shared list, which may already hold rows from an earlier view, hence
    // the size check below rather than assuming an empty list.
    adapter = new ImmunisationAdapter(immunisationsArrayList);
    LinearLayoutManager layoutManager = new LinearLayoutManager(this.getContext());
    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    mRecyclerView.setLayoutManager(layoutManager);
    mRecyclerView.setAdapter(adapter);
    // More than one row means the header plus at least one group and a footer. On the first
    // creation the list is empty, so the no-content view is shown until a response fills it.
    if (immunisationsArrayList.size() > 1)  {
    mRecyclerView.setVisibility(View.VISIBLE);
    rl_noContant.setVisibility(View.INVISIBLE);
   }
   else{
     mRecyclerView.setVisibility(View.GONE);
     rl_noContant.setVisibility(View.VISIBLE);
   }
    return view;
  }

  /**
   * Called by the jab counter tiles on the pager page; the cast requires the parent to be an
   * ImmunisationsParentFragment, and with no parent the tap does nothing.
   */
  public void switchTab(int index) {
    if (getParentFragment() != null) {
      ImmunisationsParentFragment parentFragment = (ImmunisationsParentFragment) getParentFragment();
      parentFragment.switchTab(index);
    }
  }

  /**
   * Shows the pointer row and its member image only when a pointer model is present, otherwise
   * collapses the row with GONE so it takes no space.
   */
  private void renderSuggestedPointerHeaderData() {
    if (mSuggestedPointerModel != null) {
      mSuggestedPointer.setVisibility(View.VISIBLE);
      renderSuggestedPointerImageView();
    } else {
      mSuggestedPointer.setVisibility(View.GONE);
    }
  }

  private void renderSuggestedPointerImageView() {
    ImageView imageView = (ImageView) mSuggestedPointer.findViewById(R.id.image_view);
    if (imageView != null) {
      imageView.setVisibility(View.VISIBLE);
      // An id with no matching member leaves the image view visible but without a new image load.
      FamilyMemberModel familyMemberModel = FamilyManager.INSTANCE.getFamilyMemberById(mSelectedMemberId);
      if (familyMemberModel != null) {
        // Expected members use the "isExpected" key for the placeholder image instead of their
        // role.
        String memberRole = familyMemberModel.getIsExpected() ? "isExpected" : familyMemberModel.getRole();
        final int placeholder = Utils.getPlaceholderImageForRole(memberRole);

        // Glide is given the application context, so the load is tied to the application's
        // lifecycle rather than this fragment's, and the decrypted URL is drawn circle-cropped
        // with a cross-fade over the role placeholder.
        GlideApp.with(App.getAppContext())
            .load(AESUtil.decryptImageUrl(familyMemberModel.getProfileImage()))
            .placeholder(AppCompatResources.getDrawable(App.getAppContext(), placeholder))
            .transform(new CircleCrop())
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(imageView);
      }
    }
  }

  /**
   * Loads the member's grouped vaccinations. It checks connectivity, builds the endpoint from the
   * current filter, shows the loading child and issues a GET whose success callback rebuilds the
   * list, stores the report and chart models and updates the list and no-content visibility.
   */
  private void getAllImmunisations(String memberId) {
    if (!NetworkUtils.isNetworkAvailable()) {

      // Offline with no parent activity the call returns silently; otherwise it leaves the loading
      // child, shows a network alert and sends no request.
      FragmentActivity fragmentActivity = getParentFragment() != null ? getParentFragment().getActivity() : null;
      if (fragmentActivity == null) {
        return;
      }
      if ((view_animator != null)) {
        view_animator.setDisplayedChild(0);
      }
      Utils.makeAlert(getParentFragment().getActivity(), R.string.network_error);
      return;
    }
    String ENDPOINT;
    // The endpoint is formatted with mSelectedMemberId and a sort word, so FILTER_BY_NAME gives
    // (memberId, "name") and any other filter value gives (memberId, "date").
    if (mSelectedFilter == FILTER_BY_NAME) {
      ENDPOINT = String.format(ApiConfig.ENDPOINT_GET_IMMUNISATION_BY_DATE, mSelectedMemberId, "name");
    } else {
      ENDPOINT = String.format(ApiConfig.ENDPOINT_GET_IMMUNISATION_BY_DATE, mSelectedMemberId, "date");
    }
    LogUtils.LOGD(TAG, "RequestUrl : " + ENDPOINT);
    // Loading child shown while the request is in flight.
    if ((view_animator != null)) {
      view_animator.setDisplayedChild(1);
    }
    RestProcessor.INSTANCE.doGet(RestProcessor.BASIC_AUTH_HEADER, ENDPOINT, new ResponseListener<ImmunisationsModel>() {
      @Override
      public void onErrorResponse(VolleyError error) {
        // Every error returns the animator to child 0, but only a NoConnectionError raises an
        // alert; other Volley errors end silently with the list unchanged.
        if ((view_animator != null)) {
          view_animator.setDisplayedChild(0);
        }
        if (error instanceof NoConnectionError) {
          if (isAdded()) {
            if (getParentFragment() != null && getParentFragment().getActivity() != null) {
              Utils.makeAlert(getActivity(), R.string.network_error);
            }
          }
        }
      }

      @Override
      public void onRestResponse(@Nullable ImmunisationsModel response) {

        FragmentActivity fragmentActivity = getParentFragment() != null ? getParentFragment().getActivity() : null;
        // A response that arrives after the fragment has left its parent or activity is dropped
        // without touching any field or view.
        if (fragmentActivity == null || !isAdded()) {
          return;
        }

        if ((view_animator != null)) {
          view_animator.setDisplayedChild(0);
        }
        // A null response leaves the list, models and visibility untouched; only the animator has
        // been switched back.
        if (response != null) {

          mImmunisationsModel = response;
          LogUtils.LOGD(TAG, "mImmunisationsModel : " + mImmunisationsModel);
          ((ImmunisationsParentFragment) getParentFragment()).setShowSubscriptionBox(mImmunisationsModel.isShowSubscriptionBox());
          String toolId = ((ImmunisationsParentFragment) getParentFragment()).getToolIdentifier();
          EventLogger.INSTANCE.logImmunisationsEvent(mSelectedMemberId, 0, "View", mImmunisationsModel.isShowSubscriptionBox(), toolId);
          // A status other than SUCCESS_CODE leaves the previous rows in place and only shows the server message,
          // or a generic network error when there is none.
          if (response.getStatus() == IConstants.SUCCESS_CODE) {
            // Rebuild from scratch: the header row is always added first, group rows and a footer
            // only when the server sent groups. Example: 3 groups give 5 rows (header, 3 items,
            // footer); an empty or null group list gives 1 row.
            immunisationsArrayList.clear();
            List<VaccinationDataModel> vaccinationDataModels = response.getVaccinationDataModels();
            VaccinationDataModel vaccinationDataModel = new VaccinationDataModel();
            vaccinationDataModel.setItemType(TYPE_HEADER);
            immunisationsArrayList.add(vaccinationDataModel);
            if (vaccinationDataModels != null && vaccinationDataModels.size() > 0) {
              for (int i = 0; i < vaccinationDataModels.size(); i++) {
                final VaccinationDataModel model = vaccinationDataModels.get(i);
                // The server models are re-tagged TYPE_ITEM so getItemViewType picks the group row
                // layout for them.
                model.setItemType(TYPE_ITEM);
                immunisationsArrayList.add(model);
              }
              VaccinationDataModel vaccinationDataModel2 = new VaccinationDataModel();
              vaccinationDataModel2.setItemType(TYPE_FOOTER);
              immunisationsArrayList.add(vaccinationDataModel2);
            }

            // Both may be null in a successful response; the pager's bind and
            // renderImmunisationChart check for null before use.
            mVaccinReportModel = response.getVaccinReport();
            mImmunizationChartModel = response.getImmunizationChartModel();
          } else {
            String message = response.getMessage();
            Utils.makeAlert(getParentFragment().getActivity(), message == null ? getString(R.string.network_error) : message);
          }
          // Needed on the failure path too, because mImmunisationsModel was replaced above and the
          // rows' dimming and preview indicator depend on isShowSubscriptionBox.
          adapter.notifyDataSetChanged();
          if (immunisationsArrayList.size() == 1)   // only the header was added
          {
          // With only the header row, the list stays visible so the filter controls remain usable
          // while the no-content view is shown as well.
          mRecyclerView.setVisibility(View.VISIBLE);
          rl_noContant.setVisibility(View.VISIBLE);
         }

         else if (immunisationsArrayList.size() > 1)  //added header ,vaccination list and footer
         {
          mRecyclerView.setVisibility(View.VISIBLE);
          rl_noContant.setVisibility(View.INVISIBLE);
         }
         else {
          // Zero rows is only possible when a non-success status arrives before any successful
          // load, because a success always adds the header row.
          mRecyclerView.setVisibility(View.GONE);
          rl_noContant.setVisibility(View.VISIBLE);
         }

        }

      }

    }, ImmunisationsModel.class);
  }

  /**
   * Adds one vaccination bundle for the selected member by posting a body like {"member_id":
   * "<id>", "bundle_ids": ["<bundle>"]}. It is called from the trailing add card in the name
   * filter.
   */
  private void addNewJab(String bundle_id) {
    if (!NetworkUtils.isNetworkAvailable()) {
      Utils.makeAlert(getParentFragment().getActivity(), getString(R.string.network_error));
      return;
    }
    String ENDPOINT = ApiConfig.ENDPOINT_IMMUNISATION_ADD;
    // The progress dialog is shown before the request and dismissed in the success callback when
    // attached and in the error callback unconditionally.
    DialogUtils.showProgressDialog(this.getActivity(), R.string.loading);
    LogUtils.LOGD(TAG, "RequestUrl: " + ENDPOINT);
    try {
      JSONObject obj = new JSONObject();
      obj.put("member_id", mSelectedMemberId);
      JSONArray array = new JSONArray();
      array.put(bundle_id);
      obj.put("bundle_ids", array);
      LogUtils.LOGD(TAG, "RequestObject: " + obj);
      RestProcessor.INSTANCE.doPost(ENDPOINT, obj, response -> {
        // The add event is logged with a count of +1 for every response received, whether or not
        // its status is a success.
        EventLogger.INSTANCE.logImmunisationsEvent(mSelectedMemberId, 1, "Add", false, null);
        LogUtils.LOGD(TAG, "ApiResponse : " + response);
        if (getParentFragment() != null && getParentFragment().getActivity() != null && isAdded()) {
          DialogUtils.dismissProgressDialog();
          String dsc = response.optString("message");
          if (response.optInt("status") == IConstants.SUCCESS_CODE) {

            Bundle params = new Bundle();
            params.putString("EXTRA_TITLE", getString(R.string.feedback_title_got_it));
            params.putString("EXTRA_DESCRIPTION", getString(R.string.feedback_we_have_updated_the_selected_vaccinations));
            // The feedback screen opens first and the list refetch is posted 2000 ms later.
            // Handler() binds to the looper of the thread running this callback, and
            // this::fetchAllImmunizations inside the lambda refers to the fragment itself.
            Controllers.startEmotionalFeedbackActivity((BaseActivity) getParentFragment().getActivity(), params, false);
            Handler handler = new Handler();
            handler.postDelayed(this::fetchAllImmunizations, 2000);

          } else {
            // On a failed status the server's message is shown as is; optString yields an empty
            // string when "message" is missing.
            Utils.makeAlert(getParentFragment().getActivity(), dsc);
          }
        }
      }, error -> {
        // Dismissed before the attached check so the dialog does not remain after a failed
        // request, even if the fragment has since been detached.
        DialogUtils.dismissProgressDialog();
        LogUtils.LOGE(TAG, "VolleyError", error);
        if (getParentFragment() != null && getParentFragment().getActivity() != null && isAdded()) {
          Utils.makeAlert(getParentFragment().getActivity(), getString(R.string.api_error));
        }
      });
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  /**
   * Single refresh entry point used by filter taps, subscription and pointer events and edits; it
   * always targets the current mSelectedMemberId.
   */
  private void fetchAllImmunizations() {
    getAllImmunisations(mSelectedMemberId);
  }

  /**
   * Deletes one vaccination record by id through a GET whose id is appended to the query string as
   * given. On success it flags events and the dashboard for refresh, shows the server message in
   * green and refetches the list.
   */
  private void deleteVaccination(String vaccin_id) {
    if (!NetworkUtils.isNetworkAvailable()) {
      Utils.makeAlert(getParentFragment().getActivity(), getString(R.string.network_error));
      return;
    }
    String ENDPOINT = ApiConfig.getApiBaseUrl() + "/vaccination/delete_vaccin.json?vaccin_id=" + vaccin_id;
    LogUtils.LOGD(TAG, "RequestUrl : " + ENDPOINT);
    // The dialog is attached to the parent fragment's activity; both callbacks dismiss it only
    // when the fragment is still attached.
    DialogUtils.showProgressDialog(this.getParentFragment().getActivity(), R.string.loading);
    RestProcessor.INSTANCE.doGet(ENDPOINT, response -> {
      // Logged with -1 for every response received, before the attached and status checks.
      EventLogger.INSTANCE.logImmunisationsEvent(mSelectedMemberId, -1, "Delete", false, null);
      if (getParentFragment() != null && getParentFragment().getActivity() != null && isAdded()) {
        LogUtils.LOGD(TAG, "ApiResponse : " + response);
        DialogUtils.dismissProgressDialog();
        if (response != null) {
          if (response.optInt("status") == IConstants.SUCCESS_CODE) {
            PreferenceUtils.saveShouldRefreshEvents(true);
            PreferenceUtils.saveShouldRefreshDashboard(true);
            Utils.makeAlertGreen(getParentFragment().getActivity(), response.optString("message"));
            fetchAllImmunizations();
          } else {
            String message = response.optString("message");
            // optString returns an empty string for a missing key, which falls back to the
            // generic error text.
            Utils.makeAlert(getParentFragment().getActivity(), StringUtils.isEmpty(message) ? getString(R.string.api_error) : message);
          }
        } else {
          Utils.makeAlert(getParentFragment().getActivity(), getString(R.string.api_error));
        }
      }
    }, error -> {
      if (getParentFragment() != null && getParentFragment().getActivity() != null && isAdded()) {
        DialogUtils.dismissProgressDialog();
        LogUtils.LOGE(TAG, "VolleyError", error);
        Utils.makeAlert(getParentFragment().getActivity(), getString(R.string.api_error));
      }
    });
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Both conditions must hold, so a cancelled editor or a result with another request code
    // leaves the list as it is.
    if (resultCode == Activity.RESULT_OK && requestCode == REFRESH_CODE) {
      getAllImmunisations(mSelectedMemberId);
    }
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    LogUtils.LOGI(TAG, "Page visible to user : " + isVisibleToUser);
    // Re-reads the argument id while it is still null, so a fetch from here does not depend on
    // onCreate having already set it.
    if (getArguments() != null && mSelectedMemberId == null) {
      mSelectedMemberId = getArguments().getString("EXTRA_MEMBER_ID");
    }
    if (isVisibleToUser) {
      // Once the parent reports a selected position other than -1, its selected member id replaces
      // the one from the arguments.
      if (getParentFragment() != null && ((ImmunisationsParentFragment) getParentFragment()).getSelectedMemberIdPosition() != -1) {
        mSelectedMemberId = ((ImmunisationsParentFragment) getParentFragment()).getSelectedMemberId();
      }
      // A fetch is issued every time the page becomes visible, so switching back to this tab
      // always reloads the list.
      getAllImmunisations(mSelectedMemberId);
    }
  }

  /**
   * Resets the filter to date before fetching, so choosing a member always shows the date
   * grouping. The member strip is scrolled and its adapter moved to the same position; the cast
   * requires the strip's adapter to be a ChildMemberListAdapter.
   */
  public void onMemberSelected(FamilyMemberModel familyMemberModel, int position) {
    mSelectedFilter = FILTER_BY_DATE;
    mSelectedMemberId = familyMemberModel.getId();
    if (mMemberListRecyclerView != null) {
      mMemberListRecyclerView.smoothScrollToPosition(position);
      ((ChildMemberListAdapter) mMemberListRecyclerView.getAdapter()).moveToGivenPosition(position);
    }
    getAllImmunisations(familyMemberModel.getId());
  }

  @Override
  public void onResume() {
    if (getParentFragment() != null && mMemberListRecyclerView != null) {
      // Restores the member strip to the parent's selected position before the fragment resumes.
      mMemberListRecyclerView.smoothScrollToPosition(((ImmunisationsParentFragment) getParentFragment()).getSelectedMemberIdPosition());
    }
    super.onResume();
  }

  /**
   * Opens the subscription flow through the preview view; before renderPreviewTools has created
   * one, the call does nothing.
   */
  public void onFabButtonClick() {
    if (mToolsPreviewView != null) {
      mToolsPreviewView.callSubscriptionManager();
    }
  }

  /**
   * False until a response has been stored, so rows are shown undimmed and cards are editable
   * before the first load.
   */
  private boolean isShowSubscriptionBox() {
    return mImmunisationsModel != null && mImmunisationsModel.isShowSubscriptionBox();
  }

  /**
   * Called when the list header is created (with at least one group) and when the footer is
   * created. Each call with the box shown builds a new ToolsPreviewView over the given root and
   * replaces mToolsPreviewView, so the most recently created header or footer receives the FAB
   * taps.
   */
  private void renderPreviewTools(View rootView) {
    if (isShowSubscriptionBox()) {
      rootView.findViewById(R.id.rl_tools_preview_layout).setVisibility(View.VISIBLE);
      // A successful subscription refetches so the dimming and preview indicator disappear; a
      // failed one changes nothing. The tool id and box data fall back to "" and null when no
      // response has arrived yet.
      mToolsPreviewView = new ToolsPreviewView(getActivity(), rootView, new ToolsPreviewView.IToolsPreviewCallBack() {
        @Override
        public void onSuccessSubscription() {
          fetchAllImmunizations();

        }

        @Override
        public void onFailedSubscription() {
        }
      }, mSelectedMemberId, mImmunisationsModel != null ? mImmunisationsModel.getSystemToolId() : "",
          "",
          mImmunisationsModel != null ? mImmunisationsModel.getSubscriptionBoxData() : null, mShowSubscriptionPopup, "Immunisations");
      // Cleared after the first build so later header or footer creations do not show the
      // subscription popup again.
      mShowSubscriptionPopup = false;
    } else {
      rootView.findViewById(R.id.rl_tools_preview_layout).setVisibility(View.GONE);
    }
  }

  @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
  public void onMessageEvent(SubscriptionStateChanged event) {
    LogUtils.LOGD(TAG, "SubscriptionStateChanged : " + event.message);
    // Remove sticky event after receiving event
    EventBus.getDefault().removeStickyEvent(SubscriptionStateChanged.class);
    fetchAllImmunizations();
  }

  private void renderMemberListView(View view) {
    if (getParentFragment() != null) {
      // The parent builds the member strip inside this header view and returns its RecyclerView;
      // with no parent the field keeps its previous value.
      mMemberListRecyclerView = ((ImmunisationsParentFragment) getParentFragment()).renderMemberListView(view);
    }
  }

  private void moveToSelectedMemberPosition(int position, int oldPosition) {
    Handler handler = new Handler();
    handler.postDelayed(new Runnable() {
      @Override
      public void run() {
        mMemberListRecyclerView.scrollToPosition(position);
      }
    }, 500);
  }

  private boolean isNhsSyncedJabPresentInList(List<VaccinationModel2> list) {
    Iterator<VaccinationModel2> iterator = list.iterator();
    if (iterator.hasNext()) {
      VaccinationModel2 model2 = iterator.next();
      if (model2 != null && model2.getMemberVaccinationStatus() != null) {
        if ("nems".equalsIgnoreCase(model2.getMemberVaccinationStatus().getSource())) {
          return true;
        } else if ("im1".equalsIgnoreCase(model2.getMemberVaccinationStatus().getSource())) {
          return true;
        }
      }
      return true;
    }
    return false;
  }

  /**
   * Shows the server's clinical safety message in the header banner when it is non-empty,
   * otherwise hides the banner. The view passed in is the banner itself, and View.findViewById
   * returns the view when its own id matches, so the lookups of nhs_header_layout resolve to that
   * same view.
   */
  private void handleNhsHeader(View headerView) {
    if (mImmunisationsModel != null && StringUtils.isNotEmpty(mImmunisationsModel.getClinicalSafetyMessage())) {
      headerView.findViewById(R.id.nhs_header_layout).setVisibility(View.VISIBLE);
      String nhsSafeyCodeMessage = mImmunisationsModel.getClinicalSafetyMessage();
      // Only messages containing "Link Now" get a clickable span; any other text is set plainly in
      // the else branch.
      if (StringUtils.isNotEmpty(nhsSafeyCodeMessage) && nhsSafeyCodeMessage.contains("Link Now")) {
        TextViewPlus tvNhsheader = (TextViewPlus) headerView.findViewById(R.id.nhs_header_layout).findViewById(R.id.tv_nhs_header);
        final int indexLink = nhsSafeyCodeMessage.indexOf("Link");
        int indexNow = nhsSafeyCodeMessage.lastIndexOf("Now");
        tvNhsheader.setMovementMethod(LinkMovementMethod.getInstance());
        tvNhsheader.setText(nhsSafeyCodeMessage, TextView.BufferType.SPANNABLE);
        // The cast holds because the text was set with BufferType.SPANNABLE just above.
        Spannable mySpannable = (Spannable) tvNhsheader.getText();
        ClickableSpan myClickableSpan = new ClickableSpan() {
          @Override
          public void onClick(View widget) {
            // A tap hands the selected member and the current activity to the GP link clinic
            // controller with mode 1.
            GPLinkClinicController.getInstance().handleClinicState(mSelectedMemberId, getActivity(), 1);
          }

          @Override
          public void updateDrawState(TextPaint drawState) {
            super.updateDrawState(drawState);
            // Keeps the link colour from the base span but removes its underline.
            drawState.setUnderlineText(false);
          }
        };
        // The span runs from the first "Link" to the end of the last "Now" (its index plus 3
        // characters). Example: "Tap Link Now." gives indexLink 4 and indexNow 9, so the span
        // covers 4 to 12, exactly "Link Now".
        mySpannable.setSpan(myClickableSpan, indexLink, indexNow + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      } else {
        ((TextViewPlus) headerView.findViewById(R.id.nhs_header_layout).findViewById(R.id.tv_nhs_header)).setText(mImmunisationsModel.getClinicalSafetyMessage());
      }
      // The close button hides the banner only on this view; the next bind with a non-empty
      // message makes it visible again.
      headerView.findViewById(R.id.nhs_header_layout).findViewById(R.id.btn_close_nhs_header).setOnClickListener(view -> headerView.findViewById(R.id.nhs_header_layout).setVisibility(View.GONE));
    } else {
      headerView.findViewById(R.id.nhs_header_layout).setVisibility(View.GONE);
    }
    // Asks the list to remeasure the header after the banner's visibility or text changed.
    headerView.requestLayout();
  }

  /**
   * This method is used to highlight the current chart age range
   *
   * @param immunisationChartViewHolder {@link ImmunisationChartViewHolder}
   * @param currentAgeRange             {@link String}
   */
  private void highLightCurrentAge(ImmunisationChartViewHolder immunisationChartViewHolder, String currentAgeRange) {
    // All eight labels are reset first because the chart holder is rebound after each fetch; an
    // empty or unmatched range then leaves every label plain.
    immunisationChartViewHolder.immunisationChartXAxisValue1.setBackground(null);
    immunisationChartViewHolder.immunisationChartXAxisValue2.setBackground(null);
    immunisationChartViewHolder.immunisationChartXAxisValue3.setBackground(null);
    immunisationChartViewHolder.immunisationChartXAxisValue4.setBackground(null);
    immunisationChartViewHolder.immunisationChartXAxisValue5.setBackground(null);
    immunisationChartViewHolder.immunisationChartXAxisValue6.setBackground(null);
    immunisationChartViewHolder.immunisationChartXAxisValue7.setBackground(null);
    immunisationChartViewHolder.immunisationChartXAxisValue8.setBackground(null);
    immunisationChartViewHolder.immunisationChartXAxisValue1.setTypeface(FontUtil.getSFUIDisplay_Regular());
    immunisationChartViewHolder.immunisationChartXAxisValue2.setTypeface(FontUtil.getSFUIDisplay_Regular());
    immunisationChartViewHolder.immunisationChartXAxisValue3.setTypeface(FontUtil.getSFUIDisplay_Regular());
    immunisationChartViewHolder.immunisationChartXAxisValue4.setTypeface(FontUtil.getSFUIDisplay_Regular());
    immunisationChartViewHolder.immunisationChartXAxisValue5.setTypeface(FontUtil.getSFUIDisplay_Regular());
    immunisationChartViewHolder.immunisationChartXAxisValue6.setTypeface(FontUtil.getSFUIDisplay_Regular());
    immunisationChartViewHolder.immunisationChartXAxisValue7.setTypeface(FontUtil.getSFUIDisplay_Regular());
    immunisationChartViewHolder.immunisationChartXAxisValue8.setTypeface(FontUtil.getSFUIDisplay_Regular());
    if (StringUtils.isEmpty(currentAgeRange)) {
      return;
    }
    // The range strings must match the server's currentAgeRange exactly, and the matched label
    // gets the underline background and a bold face. Example: "7-12" highlights the third label;
    // "7 - 12" highlights none.
    switch (currentAgeRange) {
      case "0-2":
        immunisationChartViewHolder.immunisationChartXAxisValue1.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.textview_underline));
        immunisationChartViewHolder.immunisationChartXAxisValue1.setTypeface(FontUtil.getSFUIDisplay_Bold());
        break;
      case "3-6":
        immunisationChartViewHolder.immunisationChartXAxisValue2.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.textview_underline));
        immunisationChartViewHolder.immunisationChartXAxisValue2.setTypeface(FontUtil.getSFUIDisplay_Bold());
        break;
      case "7-12":
        immunisationChartViewHolder.immunisationChartXAxisValue3.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.textview_underline));
        immunisationChartViewHolder.immunisationChartXAxisValue3.setTypeface(FontUtil.getSFUIDisplay_Bold());
        break;
      case "13-24":
        immunisationChartViewHolder.immunisationChartXAxisValue4.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.textview_underline));
        immunisationChartViewHolder.immunisationChartXAxisValue4.setTypeface(FontUtil.getSFUIDisplay_Bold());
        break;
      case "25-36":
        immunisationChartViewHolder.immunisationChartXAxisValue5.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.textview_underline));
        immunisationChartViewHolder.immunisationChartXAxisValue5.setTypeface(FontUtil.getSFUIDisplay_Bold());
        break;
      case "37-60":
        immunisationChartViewHolder.immunisationChartXAxisValue6.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.textview_underline));
        immunisationChartViewHolder.immunisationChartXAxisValue6.setTypeface(FontUtil.getSFUIDisplay_Bold());
        break;
      case "61-96":
        immunisationChartViewHolder.immunisationChartXAxisValue7.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.textview_underline));
        immunisationChartViewHolder.immunisationChartXAxisValue7.setTypeface(FontUtil.getSFUIDisplay_Bold());
        break;
      case "96+":
        immunisationChartViewHolder.immunisationChartXAxisValue8.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.textview_underline));
        immunisationChartViewHolder.immunisationChartXAxisValue8.setTypeface(FontUtil.getSFUIDisplay_Bold());
        break;
    }
  }

  private void renderImmunisationChart(ImmunisationChartViewHolder immunisationChartViewHolder) {
    // Without a chart model the holder keeps whatever it showed before.
    if (mImmunizationChartModel == null) {
      return;
    }
    immunisationChartViewHolder.immunisationLastUpdate.setText(mImmunizationChartModel.getUpdatedAtText());
    highLightCurrentAge(immunisationChartViewHolder, mImmunizationChartModel.getCurrentAgeRange());
    immunisationChartViewHolder.immunisationChartXAxisTitle.setText(mImmunizationChartModel.getXAxisTitle());
    immunisationChartViewHolder.immunisationChartYAxisTitle.setText(mImmunizationChartModel.getYAxisTitle());
    // All columns share the box height derived from the tallest column, so every box in the chart
    // has the same size.
    int maxBoxCount = getMaxChartBoxCountInYAxis(mImmunizationChartModel.getChartData());
    // Max chart box height is Utils.dpToPx(100), margin between rectangles is 2dp and along with this for top and bottom 2dp * 2
    int maxBoxHeight = maxBoxCount > 0 ? (Utils.dpToPx(100) - Utils.dpToPx(maxBoxCount * 2)) / maxBoxCount : 0;
    // Each chart entry is drawn into the column chosen by its x value; entries with an empty or
    // unknown x value are skipped by renderImmunisationYAxis.
    for (ChartData chartData : mImmunizationChartModel.getChartData()) {
      renderImmunisationYAxis(immunisationChartViewHolder, chartData.getXValue(), chartData.getYValues(), maxBoxHeight);
    }
  }

  /**
   * Fills one age column with a coloured box per status. The x value selects the column using the
   * same eight range strings as highLightCurrentAge; an empty or unmatched value leaves every
   * column unchanged.
   */
  private void renderImmunisationYAxis(ImmunisationChartViewHolder immunisationChartViewHolder, String xValue, List<YValue> yValues, int height) {
    if (StringUtils.isEmpty(xValue)) {
      return;
    }
    LinearLayout immunisationYAxis = null;
    switch (xValue) {
      case "0-2":
        immunisationYAxis = immunisationChartViewHolder.immunisationChartYAxisValues1;
        break;
      case "3-6":
        immunisationYAxis = immunisationChartViewHolder.immunisationChartYAxisValues2;
        break;
      case "7-12":
        immunisationYAxis = immunisationChartViewHolder.immunisationChartYAxisValues3;
        break;
      case "13-24":
        immunisationYAxis = immunisationChartViewHolder.immunisationChartYAxisValues4;
        break;
      case "25-36":
        immunisationYAxis = immunisationChartViewHolder.immunisationChartYAxisValues5;
        break;
      case "37-60":
        immunisationYAxis = immunisationChartViewHolder.immunisationChartYAxisValues6;
        break;
      case "61-96":
        immunisationYAxis = immunisationChartViewHolder.immunisationChartYAxisValues7;
        break;
      case "96+":
        immunisationYAxis = immunisationChartViewHolder.immunisationChartYAxisValues8;
        break;
    }
    if (immunisationYAxis == null) {
      return;
    }
    // The column is cleared before adding so a rebind does not append a second set of boxes; a
    // null list leaves the column empty.
    immunisationYAxis.removeAllViews();
    if (yValues == null) {
      return;
    }
    // Iterating from the end adds the last value as the first child. Example: [completed,
    // upcoming] adds the upcoming box first and the completed box second.
    for (int count = yValues.size() - 1; count >= 0; count--) {
      YValue yValue = yValues.get(count);
      String status = yValue.getStatus();
      // A zero colour means no tint; a non-empty but unrecognised status still gets a box with the
      // drawable's own colour.
      int androidColor = 0;
      if ("completed".equalsIgnoreCase(status)) {
        androidColor = getActivity().getResources().getColor(R.color.immunisation_administered);
      } else if ("upcoming".equalsIgnoreCase(status)) {
        androidColor = getActivity().getResources().getColor(R.color.immunisation_due_soon);
      } else if ("late".equalsIgnoreCase(status)) {
        androidColor = getActivity().getResources().getColor(R.color.immunisation_late);
      } else if ("opted_out".equalsIgnoreCase(status)) {
        androidColor = getActivity().getResources().getColor(R.color.immunisation_opt_out);
      }
      // A null or empty status adds no box at all.
      if (StringUtils.isNotEmpty(status)) {
        LinearLayout imageView = new LinearLayout(getActivity());
        // The height is capped at 50 px and written back to the parameter, so the cap holds for
        // the rest of the loop. Example: a single-box chart computes 196 px, and every box is
        // drawn 50 px high.
        height = height > 50 ? 50 : height;
        // Boxes are 16 dp wide with 2 dp margins on each side, matching the 2 dp per box
        // subtracted when maxBoxHeight was computed.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(Utils.dpToPx(16), height);
        layoutParams.setMargins(Utils.dpToPx(2), Utils.dpToPx(2), Utils.dpToPx(2), Utils.dpToPx(2));
        imageView.setLayoutParams(layoutParams);
        imageView.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.immunisation_chart_box_2dp));
        if (androidColor != 0) {
          imageView.setBackgroundTintList(ColorStateList.valueOf(androidColor));
        }
        immunisationYAxis.addView(imageView);
      }
    }
  }

  /**
   * Returns the largest y-value count over all entries, counting null lists as 0. Example: sizes
   * 2, null and 5 give 5; an empty list gives 0.
   */
  private int getMaxChartBoxCountInYAxis(List<ChartData> chartData) {
    int boxCount = 0;
    for (ChartData chartData2 : chartData) {
      if (chartData2.getYValues() != null && chartData2.getYValues().size() > boxCount) {
        boxCount = chartData2.getYValues().size();
      }
    }
    return boxCount;
  }

  /**
   * Holds the chart card's views: eight x-axis labels and eight box columns in age order, matching
   * the ranges "0-2" through "96+" used by the switch statements above.
   */
  private static class ImmunisationChartViewHolder extends RecyclerView.ViewHolder {
    public ImageView profileIcon;
    public TextViewPlus immunisationLastUpdate;
    public TextViewPlus immunisationChartXAxisTitle;
    public TextViewPlus immunisationChartXAxisValue1;
    public TextViewPlus immunisationChartXAxisValue2;
    public TextViewPlus immunisationChartXAxisValue3;
    public TextViewPlus immunisationChartXAxisValue4;
    public TextViewPlus immunisationChartXAxisValue5;
    public TextViewPlus immunisationChartXAxisValue6;
    public TextViewPlus immunisationChartXAxisValue7;
    public TextViewPlus immunisationChartXAxisValue8;
    public VerticalTextView immunisationChartYAxisTitle;
    public LinearLayout immunisationChartYAxisValues1;
    public LinearLayout immunisationChartYAxisValues2;
    public LinearLayout immunisationChartYAxisValues3;
    public LinearLayout immunisationChartYAxisValues4;
    public LinearLayout immunisationChartYAxisValues5;
    public LinearLayout immunisationChartYAxisValues6;
    public LinearLayout immunisationChartYAxisValues7;
    public LinearLayout immunisationChartYAxisValues8;
    public CardView cardViewImmunisationChart;


    public ImmunisationChartViewHolder(View itemView) {
      super(itemView);
      cardViewImmunisationChart = (CardView) itemView.findViewById(R.id.card_view_immunisation_chart);
      immunisationLastUpdate = (TextViewPlus) itemView.findViewById(R.id.tv_immunisation_last_update);
      profileIcon = (ImageView) itemView.findViewById(R.id.iv_immunisation_profile_icon);
      immunisationChartXAxisTitle = (TextViewPlus) itemView.findViewById(R.id.tv_age_months);
      immunisationChartYAxisTitle = (VerticalTextView) itemView.findViewById(R.id.tv_doses);
      immunisationChartXAxisValue1 = (TextViewPlus) itemView.findViewById(R.id.tv_immunisation_age_0_2);
      immunisationChartXAxisValue2 = (TextViewPlus) itemView.findViewById(R.id.tv_immunisation_age_3_6);
      immunisationChartXAxisValue3 = (TextViewPlus) itemView.findViewById(R.id.tv_immunisation_age_7_12);
      immunisationChartXAxisValue4 = (TextViewPlus) itemView.findViewById(R.id.tv_immunisation_age_13_24);
      immunisationChartXAxisValue5 = (TextViewPlus) itemView.findViewById(R.id.tv_immunisation_age_25_36);
      immunisationChartXAxisValue6 = (TextViewPlus) itemView.findViewById(R.id.tv_immunisation_age_37_60);
      immunisationChartXAxisValue7 = (TextViewPlus) itemView.findViewById(R.id.tv_immunisation_age_61_96);
      immunisationChartXAxisValue8 = (TextViewPlus) itemView.findViewById(R.id.tv_immunisation_age_96);
      immunisationChartYAxisValues1 = (LinearLayout) itemView.findViewById(R.id.immunisation_chart_age_0_2);
      immunisationChartYAxisValues2 = (LinearLayout) itemView.findViewById(R.id.immunisation_chart_age_3_6);
      immunisationChartYAxisValues3 = (LinearLayout) itemView.findViewById(R.id.immunisation_chart_age_7_12);
      immunisationChartYAxisValues4 = (LinearLayout) itemView.findViewById(R.id.immunisation_chart_age_13_24);
      immunisationChartYAxisValues5 = (LinearLayout) itemView.findViewById(R.id.immunisation_chart_age_25_36);
      immunisationChartYAxisValues6 = (LinearLayout) itemView.findViewById(R.id.immunisation_chart_age_37_60);
      immunisationChartYAxisValues7 = (LinearLayout) itemView.findViewById(R.id.immunisation_chart_age_61_96);
      immunisationChartYAxisValues8 = (LinearLayout) itemView.findViewById(R.id.immunisation_chart_age_96);
    }
  }

  /**
   * A fixed two-page pager inside the list header. As an inner class it reads the fragment's
   * report and chart fields at bind time, so the notifyDataSetChanged issued by each header bind
   * redraws both pages from the latest response.
   */
  private class ChartWidgetHeaderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View itemView = null;
      switch (viewType) {
        case TYPE_HEADER:
          itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.immunization_jab_data_header, parent, false);
          // The administered tile opens the past tab.
          itemView.findViewById(R.id.ll_jabs_administered).setOnClickListener(view -> switchTab(ImmunisationsParentFragment.IMMUNISATIONS_TAB_PAST));
          // Overdue, due and next-date all open tab IMMUNISATIONS_TAB_UPCOMING; administered opens
          // tab IMMUNISATIONS_TAB_PAST. The indices follow the parent fragment's tab order.
          itemView.findViewById(R.id.ll_jabs_overdue).setOnClickListener(view -> switchTab(ImmunisationsParentFragment.IMMUNISATIONS_TAB_UPCOMING));
          itemView.findViewById(R.id.ll_jabs_due).setOnClickListener(view -> switchTab(ImmunisationsParentFragment.IMMUNISATIONS_TAB_UPCOMING));
          itemView.findViewById(R.id.ll_next_immunisation_date).setOnClickListener(view -> switchTab(ImmunisationsParentFragment.IMMUNISATIONS_TAB_UPCOMING));
          return new ImmunizationJabDataViewHolder(itemView);
        case TYPE_CHART:
          itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.immunization_jab_chart_header, parent, false);
          return new ImmunisationChartViewHolder(itemView);
        default:
          // Only TYPE_HEADER and TYPE_CHART are produced by getItemViewType, so the null return is
          // not reached.
          return null;
      }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      int viewType = getItemViewType(position);
      switch (viewType) {
        case TYPE_HEADER:
          ImmunizationJabDataViewHolder jabDataViewHolder = (ImmunizationJabDataViewHolder) holder;
          // Counters are filled only when the list has groups and a report exists; otherwise only
          // the date is set to "none" and the counter views keep their previous text.
          if (immunisationsArrayList.size() > 1 && mVaccinReportModel != null) {
            jabDataViewHolder.txt_jabs_administered.setText(String.valueOf(mVaccinReportModel.getAdministeredJabs()));
            jabDataViewHolder.txt_jabs_overdue.setText(String.valueOf(mVaccinReportModel.getOverdueJabs()));
            jabDataViewHolder.txt_jabs_due.setText(String.valueOf(mVaccinReportModel.getDueJabs()));
            // A null or empty next-jab value shows the "none" string.
            if (mVaccinReportModel.getNextJab() != null && !mVaccinReportModel.getNextJab().isEmpty()) {
              jabDataViewHolder.txt_date.setText(mVaccinReportModel.getNextJab());
            } else {
              jabDataViewHolder.txt_date.setText(R.string.none);
            }
          } else {
            jabDataViewHolder.txt_date.setText(R.string.none);
          }
          break;
        case TYPE_CHART:
          ImmunisationChartViewHolder immunisationChartViewHolder = (ImmunisationChartViewHolder) holder;
          renderImmunisationChart(immunisationChartViewHolder);
          break;
      }
    }

    @Override
    public int getItemCount() {
      // Always two pages, whatever the response contained.
      return 2;
    }

    @Override
    public int getItemViewType(int position) {
      // Page 0 is the chart and page 1 the jab counters, so the pager opens on the chart.
      return position == 0 ? TYPE_CHART : TYPE_HEADER;
    }
  }

  /**
   * Main vertical list over the shared rows; each row's view type comes from the itemType set in
   * getAllImmunisations.
   */
  class ImmunisationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    ArrayList<VaccinationDataModel> immunisationsArrayList;

    ImmunisationAdapter(ArrayList<VaccinationDataModel> immunisationsArrayList) {
      this.immunisationsArrayList = immunisationsArrayList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View itemView = null;
      switch (viewType) {
        case TYPE_ITEM:
          itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.immunisations_vaccine_item, parent, false);
          return new ImmunisationViewHolder(itemView);
        case TYPE_HEADER:
          itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_immunisations_header, parent, false);
          // Header creation also renders the member strip, the suggested pointer and the chart
          // pager. Because this runs at creation rather than on bind, it is redone only when a new
          // header holder is created.
          itemView.findViewById(R.id.rl_vaccine_list).setVisibility(View.VISIBLE);
          renderMemberListView(itemView);
          mSuggestedPointer = itemView.findViewById(R.id.suggested_pointer_header);
          mSuggestedPointer.setOnClickListener(view -> {
            Bundle parameters = new Bundle();
            parameters.putString("EXTRA_MEMBER_ID", mSelectedMemberId);
            parameters.putParcelable("EXTRA_PARCELABLE", mSuggestedPointerModel);
            // Opens the pointer screen through a fragment host activity with the selected member
            // and the current pointer model.
            Controllers.startActivityForFragment(getActivity(), parameters, "ZScorePointersFragment");
          });
          renderSuggestedPointerHeaderData();
          renderChartWidgetHeader(itemView);

          return new HeaderViewHolder(itemView);
        case TYPE_FOOTER:
          itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_blank_footer, parent, false);
          // The footer hosts its own preview box, rebuilt through renderPreviewTools each time a
          // footer holder is created.
          renderPreviewTools(itemView);
          return new FooterViewHolder(itemView);
      }
      return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      int viewType = getItemViewType(position);
      switch (viewType) {
        case TYPE_ITEM:
          ImmunisationViewHolder immunisationViewHolder = (ImmunisationViewHolder) holder;
          // While the subscription box is shown every group row is dimmed to half opacity, and the
          // preview indicator appears only at position 1, the first group row after the header;
          // bringToFront draws it above the row's siblings.
          if (isShowSubscriptionBox()) {
            if (position == 1) {
              immunisationViewHolder.previewTool.setVisibility(View.VISIBLE);
              immunisationViewHolder.previewTool.bringToFront();
            } else {
              immunisationViewHolder.previewTool.setVisibility(View.GONE);
            }
            immunisationViewHolder.parentLayout.setAlpha(0.5f);
          } else {
            immunisationViewHolder.previewTool.setVisibility(View.GONE);
            immunisationViewHolder.parentLayout.setAlpha(1.0f);
          }
          final VaccinationDataModel dataModel = immunisationsArrayList.get(position);
          // Equal counts show "All", otherwise "completed of total". Example: 2 and 3 give "2 of
          // 3"; 0 and 0 give "All".
          immunisationViewHolder.mainDescription.setText(dataModel.getCompletedVaccinationCount() == dataModel.getTotalVaccinationCount() ? "All" : dataModel.getCompletedVaccinationCount() + " of " + dataModel.getTotalVaccinationCount());
          List<VaccinationModel2> jabModelList = dataModel.getVaccinations();
          VaccineListAdapter jabListAdapter;
          if (mSelectedFilter == FILTER_BY_DATE) {
            immunisationViewHolder.mainTitle.setText(dataModel.getTitle());
            jabListAdapter = new VaccineListAdapter(jabModelList);
          } else {
            immunisationViewHolder.mainTitle.setText(dataModel.getTitle());
            // In the name filter the group title is passed so edit intents can fall back to it as
            // the vaccination name.
            jabListAdapter = new VaccineListAdapter(jabModelList, dataModel.getTitle());
          }
          // A new horizontal layout manager and card adapter are attached on every bind, so the
          // nested cards always reflect the current filter and data.
          LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
          layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
          immunisationViewHolder.vaccineRecyclerView.setLayoutManager(layoutManager);
          immunisationViewHolder.vaccineRecyclerView.setAdapter(jabListAdapter);
          // The row header is made non-clickable and its drop-down arrow hidden for both filters,
          // clearing any state left on a recycled holder.
          immunisationViewHolder.titleHeaderLayout.setEnabled(false);
          immunisationViewHolder.titleHeaderLayout.setOnClickListener(null);
          immunisationViewHolder.editDropDown.setVisibility(View.GONE);
          // The info icon appears only in the name filter and only when the group's first
          // vaccination has syndicated content, which it opens in SyndicatedContentActivity.
          if (mSelectedFilter == FILTER_BY_NAME && dataModel.getVaccinations() != null && dataModel.getVaccinations().size() > 0) {
            if (dataModel.getVaccinations().get(0).getSyndicatedContent() != null && dataModel.getVaccinations().get(0).getSyndicatedContent().size() > 0) {
              immunisationViewHolder.infoIcon.setVisibility(View.VISIBLE);
              immunisationViewHolder.infoIcon.setOnClickListener(v -> {
                Intent intent = new Intent(getActivity(), SyndicatedContentActivity.class);
                intent.putParcelableArrayListExtra("SyndicatedContent", (ArrayList) dataModel.getVaccinations().get(0).getSyndicatedContent());
                startActivity(intent);
              });
            } else {
              immunisationViewHolder.infoIcon.setVisibility(View.GONE);
            }
          } else {
            immunisationViewHolder.infoIcon.setVisibility(View.GONE);
          }
          break;
        case TYPE_HEADER:
          HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
          // The safety banner is refreshed on every bind from the stored model.
          handleNhsHeader(headerViewHolder.nhsHeaderLayout);
          // The pager and vaccine area are hidden first and shown again only when the list
          // contains at least one group.
          headerViewHolder.rcv_immunization_chart_widget_header.setVisibility(View.GONE);
          headerViewHolder.vaccinesLayout.setVisibility(View.GONE);
          if (mSelectedFilter == FILTER_BY_DATE) {
            headerViewHolder.filter_by_date.setSelected(true);
            headerViewHolder.filter_by_name.setSelected(false);
          } else {
            headerViewHolder.filter_by_name.setSelected(true);
            headerViewHolder.filter_by_date.setSelected(false);
          }
          // A filter tap only records the choice and refetches; the selected state of both buttons
          // follows on the bind after the response rebuilds the list.
          headerViewHolder.filter_by_date.setOnClickListener(v -> {
            mSelectedFilter = FILTER_BY_DATE;
            fetchAllImmunizations();
          });
          headerViewHolder.filter_by_name.setOnClickListener(v -> {
            mSelectedFilter = FILTER_BY_NAME;
            fetchAllImmunizations();
          });

          if(immunisationsArrayList.size()>1) {
            headerViewHolder.rcv_immunization_chart_widget_header.setVisibility(View.VISIBLE);
            headerViewHolder.vaccinesLayout.setVisibility(View.VISIBLE);
           }
          // Redraws the pager so the chart and counters match the report stored by the latest
          // fetch.
          if (mChartWidgetHeaderAdapter != null) {
            mChartWidgetHeaderAdapter.notifyDataSetChanged();
          }
          break;
      }
    }

    @Override
    public int getItemCount() {
      return immunisationsArrayList.size();
    }

    @Override
    public int getItemViewType(int position) {
      return immunisationsArrayList.get(position).getItemType();
    }
  }

  /**
   * Horizontal cards for one group's vaccinations. In the name filter it adds one trailing slot at
   * index size that acts as an add-jab card.
   */
  private class VaccineListAdapter extends RecyclerView.Adapter<VaccineListAdapter.VaccineListViewHolder> {
    private final List<VaccinationModel2> jabModelList;
    private String immunisationName;

    /**
     * The name is used as the vaccination_name fallback in edit intents.
     */
    public VaccineListAdapter(List<VaccinationModel2> jabModelList, String name) {
      this.jabModelList = jabModelList;
      this.immunisationName = name;
    }

    public VaccineListAdapter(List<VaccinationModel2> jabModelList) {
      this.jabModelList = jabModelList;
    }

    @Override
    public VaccineListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      int layout;
      // The layout is chosen from the filter at creation time; a new adapter is built on each
      // group bind, so a filter change applies to freshly created cards.
      if (mSelectedFilter == FILTER_BY_DATE) {
        layout = R.layout.immunisation_vaccine_card_for_date_filter;
      } else {
        layout = R.layout.immunisation_vaccine_card;
      }
      View itemView = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
      return new VaccineListViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(VaccineListViewHolder holder, int position) {
      // The first card gets a 20 dp start margin and the rest 2 dp; the card at index size, the
      // add slot in the name filter, gets a 20 dp end margin. The cast holds only while
      // parentLayout is the root view inflated for the item.
      RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.parentLayout.getLayoutParams();
      if (position == 0) {
        params.setMarginStart(Utils.dpToPx(20));
      } else {
        params.setMarginStart(Utils.dpToPx(2));
      }
      if (position == jabModelList.size()) {
        params.setMarginEnd(Utils.dpToPx(20));
      } else {
        params.setMarginEnd(Utils.dpToPx(2));
      }
      // Applies the margins changed just above.
      holder.parentLayout.requestLayout();
      holder.cardView.bringToFront();
      // Add-slot branch, reachable only in the name filter because the date filter's count equals
      // the list size. It clears the card styling and hides the jab fields, then shows the plus
      // icon and label in the name filter.
      if (jabModelList.size() <= position) {
        holder.parentLayout.setBackground(null);
        holder.cardView.setBackground(getResources().getDrawable(R.drawable.dotted_rectangular_background));
        holder.alertIcon.setVisibility(View.GONE);
        holder.tv_jab_number.setVisibility(View.GONE);
        holder.vaccineDueDate.setVisibility(View.GONE);
        holder.tvNhsSynced.setVisibility(View.GONE);
        if (mSelectedFilter == FILTER_BY_NAME) {
          holder.plusJabView.setVisibility(View.VISIBLE);
          holder.addJabView.setVisibility(View.VISIBLE);
          holder.cardView.setOnClickListener(v -> {
            // The empty check keeps a group with no vaccinations from reading index 0; the first
            // vaccination's bundle id identifies the group to add to.
            if (!jabModelList.isEmpty()) {
              addNewJab(jabModelList.get(0).getSystemVaccinationBundleId());
            }
          });
        } else {
          holder.plusJabView.setVisibility(View.GONE);
          holder.addJabView.setVisibility(View.GONE);
        }
      } else {
        final VaccinationModel2 model = jabModelList.get(position);
        List syndicatedContents = model.getSyndicatedContent();
        // In the date filter the alert icon opens the card's syndicated content; in the name
        // filter that content is reached through the row's info icon instead.
        if (mSelectedFilter == FILTER_BY_DATE && syndicatedContents != null && syndicatedContents.size() > 0) {
          holder.alertIcon.setVisibility(View.VISIBLE);
          holder.alertIcon.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), SyndicatedContentActivity.class);
            intent.putParcelableArrayListExtra("SyndicatedContent", (ArrayList) syndicatedContents);
            startActivity(intent);
          });
        } else {
          holder.alertIcon.setVisibility(View.GONE);
        }
        holder.tv_jab_number.setVisibility(View.VISIBLE);
        holder.vaccineDueDate.setVisibility(View.VISIBLE);
        holder.plusJabView.setVisibility(View.GONE);
        holder.addJabView.setVisibility(View.GONE);

        holder.tv_jab_number.setText(DateTimeUtils.getDayNumberWithOrdinal(model.getJabNumber()));
        // The vaccine name is set only in the date filter and only when the inflated layout has
        // that view.
        if (holder.tv_jab_vaccine_name != null && mSelectedFilter == FILTER_BY_DATE) {
          holder.tv_jab_vaccine_name.setText(model.getName());
        }
        // The server colour picks the status text colour, card colour and shadow: red for late,
        // yellow for upcoming, green for done, compared case-insensitively.
        if ("red".equalsIgnoreCase(model.getColor())) {
          holder.vaccineDueDate.setText(model.getStatusText());
          holder.vaccineDueDate.setTextColor(getResources().getColor(R.color.immunisation_due_late));
          holder.cardView.setCardBackgroundColor(getResources().getColor(R.color.immunisation_due_late_card));
          holder.parentLayout.setBackground(getResources().getDrawable(R.drawable.immunisation_rect_shadow_late));
        } else if ("yellow".equalsIgnoreCase(model.getColor())) {
          holder.vaccineDueDate.setText(model.getStatusText());
          holder.vaccineDueDate.setTextColor(getResources().getColor(R.color.immunisation_due_upcoming));
          holder.cardView.setCardBackgroundColor(getResources().getColor(R.color.immunisation_due_upcoming_card));
          holder.parentLayout.setBackground(getResources().getDrawable(R.drawable.immunisation_rect_shadow_upcoming));
        } else if ("green".equalsIgnoreCase(model.getColor())) {
          holder.vaccineDueDate.setText(model.getStatusText());
          holder.vaccineDueDate.setTextColor(getResources().getColor(R.color.green_43b));
          holder.cardView.setCardBackgroundColor(getResources().getColor(R.color.immunisation_due_done_card));
          holder.parentLayout.setBackground(getResources().getDrawable(R.drawable.immunisation_rect_shadow_done));
        } else {
          // Any other colour is drawn as opted out (grey) when the model says so, otherwise black
          // text on a white card, with no shadow background.
          holder.vaccineDueDate.setText(model.getStatusText());
          if (model.isOptedOut()) {
            holder.vaccineDueDate.setTextColor(getResources().getColor(R.color.dark_grey));
            holder.cardView.setCardBackgroundColor(getResources().getColor(R.color.immunisation_opt_out));
          } else {
            holder.vaccineDueDate.setTextColor(getResources().getColor(R.color.black));
            holder.cardView.setCardBackgroundColor(getResources().getColor(R.color.white));
          }
          holder.parentLayout.setBackground(null);
        }

        // The parent turns the member vaccination status into a source label; a non-empty label
        // marks the card as synced from an external record.
        String source = ((ImmunisationsParentFragment) getParentFragment()).getVaccinationSourceText(model.getMemberVaccinationStatus());
        if (StringUtils.isNotEmpty(source)) {
          holder.tvNhsSynced.setVisibility(View.VISIBLE);
          // The label is matched by substring in order, so a source containing both "GP" and
          // "Redbook" shows the GP text.
          if (source.contains("GP")) {
            holder.tvNhsSynced.setText(Html.fromHtml(getString(R.string.gp_synced)));
          } else if (source.contains("Redbook")) {
            holder.tvNhsSynced.setText(Html.fromHtml(getString(R.string.redbook_synced)));
          } else {
            holder.tvNhsSynced.setText(Html.fromHtml(getString(R.string.nhs_synced)));
          }
          // A synced card is editable only when it has a NEMS message id and NemsUtils.showNems()
          // is true, or when the parent reports it as an NHS-synced jab. Otherwise it is disabled
          // and its listener removed, since a recycled holder may still carry one.
          if ((StringUtils.isNotEmpty(model.getNemsMessageId()) && NemsUtils.showNems()) || ((ImmunisationsParentFragment) getParentFragment()).isNhsSyncedJab(model)) {
            holder.cardView.setEnabled(true);
            holder.cardView.setOnClickListener(v -> {
              Intent intent = new Intent(getParentFragment().getActivity(), EditJabActivity.class);
              intent.putExtra("jab", model);
              intent.putExtra("jab_id", model.getId());
              intent.putExtra("vaccination_name", model != null ? model.getName() : immunisationName);
              intent.putExtra("EXTRA_MEMBER_ID", mSelectedMemberId);
              // The flag tells the editor the jab came from a synced source.
              intent.putExtra("nhs_synced", true);
              // Started through the parent fragment with REFRESH_CODE.
              getParentFragment().startActivityForResult(intent, REFRESH_CODE);
              getParentFragment().getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            });
          } else {
            holder.cardView.setEnabled(false);
            holder.cardView.setOnClickListener(null);
          }
        } else {
          // INVISIBLE keeps the label's space, so synced and manual cards keep the same layout.
          holder.tvNhsSynced.setVisibility(View.INVISIBLE);
          holder.cardView.setEnabled(true);
          holder.cardView.setOnClickListener(v -> {
            // Manual cards stay clickable, but the editor opens only while the subscription box is
            // not shown.
            if (!isShowSubscriptionBox()) {
              Intent intent = new Intent(getParentFragment().getActivity(), EditJabActivity.class);
              intent.putExtra("jab", model);
              intent.putExtra("jab_id", model.getId());
              intent.putExtra("vaccination_name", model != null ? model.getName() : immunisationName);
              intent.putExtra("EXTRA_MEMBER_ID", mSelectedMemberId);
              getParentFragment().startActivityForResult(intent, REFRESH_CODE);
              getParentFragment().getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
          });
        }
      }
    }

    @Override
    public int getItemCount() {
      // Example: a group with 3 vaccinations shows 3 cards in the date filter and 4 in the name
      // filter, the extra one being the add slot.
      return mSelectedFilter == FILTER_BY_DATE ? jabModelList.size() : jabModelList.size() + 1;
    }

    class VaccineListViewHolder extends RecyclerView.ViewHolder {
      RelativeLayout parentLayout;
      CardView cardView;
      ImageView alertIcon;
      ImageView plusJabView;
      TextViewPlus tv_jab_number;
      TextViewPlus vaccineDueDate;
      TextViewPlus addJabView;
      TextViewPlus tvNhsSynced;
      TextViewPlus tv_jab_vaccine_name;

      public VaccineListViewHolder(View itemView) {
        super(itemView);
        parentLayout = (RelativeLayout) itemView.findViewById(R.id.rl_parent_immunisation_vaccine_card);
        cardView = (CardView) itemView.findViewById(R.id.card_view_immunisation_vaccine);
        alertIcon = (ImageView) itemView.findViewById(R.id.iv_alert_icon);
        plusJabView = (ImageView) itemView.findViewById(R.id.iv_plus_to_add_jab);
        tv_jab_number = (TextViewPlus) itemView.findViewById(R.id.tv_jab_number);
        vaccineDueDate = (TextViewPlus) itemView.findViewById(R.id.tv_jab_due_time);
        addJabView = (TextViewPlus) itemView.findViewById(R.id.tv_add_jab);
        tvNhsSynced = (TextViewPlus) itemView.findViewById(R.id.tv_nhs_synced);
        tv_jab_vaccine_name = (TextViewPlus) itemView.findViewById(R.id.tv_jab_vaccine_name);
        // The default NHS label is set at creation and replaced on bind for synced cards.
        tvNhsSynced.setText(Html.fromHtml(getString(R.string.nhs_synced)));
      }
    }
  }

  /**
   * Views of one group row: title, completed count, nested card list, info icon, preview indicator
   * and the dimmed card body.
   */
  public class ImmunisationViewHolder extends RecyclerView.ViewHolder {
    ImageView jabImageView;
    ImageView infoIcon;
    ImageView editDropDown;
    TextViewPlus mainTitle;
    TextViewPlus mainDescription;
    RecyclerView vaccineRecyclerView;
    View previewTool;
    View parentLayout;
    View titleHeaderLayout;

    public ImmunisationViewHolder(View itemView) {
      super(itemView);
      jabImageView = (ImageView) itemView.findViewById(R.id.profile_image);
      infoIcon = (ImageView) itemView.findViewById(R.id.info_icon);
      editDropDown = (ImageView) itemView.findViewById(R.id.drop_down_arrow);
      mainTitle = (TextViewPlus) itemView.findViewById(R.id.main_title);
      mainDescription = (TextViewPlus) itemView.findViewById(R.id.main_dsc);
      vaccineRecyclerView = (RecyclerView) itemView.findViewById(R.id.rv_vaccine_list);
      previewTool = itemView.findViewById(R.id.rl_build_preview_indicator);
      parentLayout = itemView.findViewById(R.id.card_view_immunisation_item);
      titleHeaderLayout = itemView.findViewById(R.id.rl_immunisation_item_header);
    }
  }

  /**
   * Views of the list header that are changed on each bind: the NHS banner, the two filter
   * buttons, the vaccine area and the chart pager.
   */
  class HeaderViewHolder extends RecyclerView.ViewHolder {
    View vaccinesLayout;
    View prioritiesLayout;
    View nhsHeaderLayout;
    View filter_by_name;
    View filter_by_date;
    RecyclerView rcv_immunization_chart_widget_header;

    public HeaderViewHolder(@NonNull View itemView) {
      super(itemView);
      vaccinesLayout = itemView.findViewById(R.id.rl_vaccine_list);
      prioritiesLayout = itemView.findViewById(R.id.rl_immunisations_priorities);
      nhsHeaderLayout = itemView.findViewById(R.id.nhs_header_layout);
      filter_by_name = itemView.findViewById(R.id.filter_by_name);
      filter_by_date = itemView.findViewById(R.id.filter_by_date);
      rcv_immunization_chart_widget_header = (RecyclerView) itemView.findViewById(R.id.rcv_immunization_chart_widget_header);
    }
  }

  class FooterViewHolder extends RecyclerView.ViewHolder {
    public FooterViewHolder(@NonNull View itemView) {
      super(itemView);
    }
  }

  /**
   * The four text views on the jab counter page: administered, overdue, due and next jab date.
   */
  private static class ImmunizationJabDataViewHolder extends RecyclerView.ViewHolder {
    TextViewPlus txt_jabs_administered;
    TextViewPlus txt_jabs_overdue;
    TextViewPlus txt_jabs_due;
    TextViewPlus txt_date;

    public ImmunizationJabDataViewHolder(View itemView) {
      super(itemView);
      txt_jabs_administered = (TextViewPlus) itemView.findViewById(R.id.text_jabs_administered);
      txt_jabs_overdue = (TextViewPlus) itemView.findViewById(R.id.text_jabs_overdue);
      txt_jabs_due = (TextViewPlus) itemView.findViewById(R.id.text_jabs_due);
      txt_date = (TextViewPlus) itemView.findViewById(R.id.txt_date);
    }
  }

  /**
   * Replacement span that draws its text in white over a rounded rectangle in the R.color.yello
   * colour, widened by a fixed padding on each side.
   */
  public class RoundedBackgroundSpan extends ReplacementSpan {
    private final int _padding = 5;

    public RoundedBackgroundSpan() {
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint p) {
      float width = p.measureText(text.subSequence(start, end).toString());
      // The background rectangle spans the text width plus 5 px on each side and the full line
      // from top to bottom. Example: text 40 px wide drawn at x = 10 gives a rectangle from 5 to
      // 55.
      RectF rect = new RectF(x - _padding, top, x + width + _padding, bottom);
      p.setColor(ContextCompat.getColor(getParentFragment().getActivity(), R.color.yello)); // text background color
      // A corner radius of 100 px rounds the ends fully for typical line heights.
      canvas.drawRoundRect(rect, 100, 100, p);
      // The paint colour is changed to white for the text and remains white after this call.
      p.setColor(Color.WHITE);
      canvas.drawText(text, start, end, x, y, p);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
      // Reports the text width plus 5 px on each side, so the layout reserves room for the padded
      // background; a 40 px wide text reports 50. The font metrics are left unchanged.
      return (int) paint.measureText(text.subSequence(start, end).toString()) + _padding + _padding;
    }

    private float measureText(Paint paint, CharSequence text, int start, int end) {
      return paint.measureText(text, start, end);
    }
  }
}
