/*
 * Shows the dashboard for the member id passed in the arguments. fetchDashboard requests it and
 * hands the JSON to parseDashboard, which builds a DashboardModel and rebuilds the mixed or
 * subtyped lists by hand. renderHeader then sets the notification badge and email prompt, and
 * renderWidgets hides every child of the widget container and re-adds, in sort_order, each widget
 * whose render method finds data. The parsed model is kept in mDashboardModel, which the render
 * methods and later tap handlers read. Taps lead to tools, guides, browsers and info screens
 * through small open helpers.
 */
package com.velnoren.limited.Controllers.ToolsControllers.UserTools.HomeScreen;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.velnoren.limited.Adapter.DashboardGrowthWidgetAdapter;
import com.velnoren.limited.Adapter.DashboardToolsWidgetAdapter;
import com.velnoren.limited.Adapter.PregnancyWeekAdapter;
import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseFragment;
import com.velnoren.limited.Controllers.GeneralControllers.Notification.NotificationActivity;
import com.velnoren.limited.Controllers.MainControllers.Home.HealthCareServicesPopupActivity;
import com.velnoren.limited.Controllers.MainControllers.Home.HomeControllerActivity;
import com.velnoren.limited.Controllers.MainControllers.SingIn.Controllers;
import com.velnoren.limited.Controllers.ToolsControllers.ChildTools.MentalMath.MentalMathsBannerActivity;
import com.velnoren.limited.Controllers.ToolsControllers.ChildTools.faq.FAQControllerActivity;
import com.velnoren.limited.Controllers.ToolsControllers.PregnancyTools.InfantDescriptionInfoActivity;
import com.velnoren.limited.Controllers.ToolsControllers.PregnancyTools.PregnancyWeekInfoScreenActivity;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.ManageFamily.FamilyManager;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.NHSSyndicate.NHSSyndicateSubtopicsActivity;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.NhsPregnancyGuide.NhsPregnancyGuideActivity;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.Pointers.PointersParentFragment;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.Settings.UserInfoManager;
import com.velnoren.limited.GlideApp;
import com.velnoren.limited.Model.GeneralModels.Home.ActionCardsWidgetModel;
import com.velnoren.limited.Model.GeneralModels.Home.BannerWidgetModel;
import com.velnoren.limited.Model.GeneralModels.Home.DashboardModel;
import com.velnoren.limited.Model.GeneralModels.Home.GuidanceWidgetModel;
import com.velnoren.limited.Model.GeneralModels.Home.HealthCareServicesWidgetModel;
import com.velnoren.limited.Model.GeneralModels.Home.InfantWidgetModel;
import com.velnoren.limited.Model.GeneralModels.Home.MentalMathBannerModel;
import com.velnoren.limited.Model.GeneralModels.Home.NhsGuideTileModel;
import com.velnoren.limited.Model.GeneralModels.Home.NhsGuideTileWidgetModel;
import com.velnoren.limited.Model.GeneralModels.Home.PregnancyInfantWidgetModel;
import com.velnoren.limited.Model.GeneralModels.Home.PregnancyProgressBarDescriptionByWeekModel;
import com.velnoren.limited.Model.ToolsModels.Dashboard.EventWidgetModel;
import com.velnoren.limited.Model.ToolsModels.Dashboard.PregnancyWidget;
import com.velnoren.limited.Model.ToolsModels.Dashboard.RefInfoModel;
import com.velnoren.limited.Model.ToolsModels.Faq.QuestionDetailResponseModel;
import com.velnoren.limited.Model.ToolsModels.ManageFamily.FamilyMemberModel;
import com.velnoren.limited.Model.ToolsModels.ManageFamily.ToolModel;
import com.velnoren.limited.Model.ToolsModels.NHSSyndicate.SyndicatedContent;
import com.velnoren.limited.Network.ApiConfig;
import com.velnoren.limited.Network.RestProcessor;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.IConstants;
import com.velnoren.limited.utils.LogUtils;
import com.velnoren.limited.utils.StringUtils;
import com.velnoren.limited.utils.Utils;
import com.velnoren.limited.views.ButtonPlus;
import com.velnoren.limited.views.TextViewPlus;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The home tab: the dashboard of the selected member. The widgets come from the dashboard
 * endpoint and are shown in the server's sort_order; a widget the answer lacks stays hidden.
 */
public class HomeFragment extends BaseFragment implements GuidanceWidgetAdapter.IGuidanceWidgetCallback {
    /**
     * Tag for this fragment's log lines.
     */
    private static final String TAG = "HomeFragment";

    ViewGroup mEmailLayout;
    TextViewPlus tvTitleEmail;
    TextViewPlus tvDescEmail;
    ImageView mCameraIcon;
    ViewGroup notifications;
    TextViewPlus menu_txt_count;
    ImageView mCoverImageView;
    ViewGroup mLoadingProgress;
    LinearLayout mDashboardWidgetsParentLayout;
    View mDashboardPriorities;
    View mDashboardUpcomingEvents;
    View mDashboardPregnancyInfantWidget;
    View mDashboardSelectedPregnancyWidget;
    View mDashboardSToolsWidget;
    View mDashboardPointersWidget;
    View mDashboardGrowthWidget;
    View mDashboardFAQWidget;
    View mDashboardRecommendedProductWidget;
    View mDashboardMentalMathsBannerWidget;
    View mDashboardHealthCareServicesWidget;
    AppBarLayout mAppBarLayout;
    View mDashboardNhsGuideWidget;
    View mDashboardHappityWidget;
    View mDashboardNookWidget;
    View mDashboardGuidanceWidget;
    View mDashboardBannerWidget;
    View mDashboardGpLinkedNote;
    ButtonPlus mBtnShare;

    /**
     * Set from the arguments in onCreate; it stays null without arguments, and the request then
     * sends an empty member_id.
     */
    private String mMemberId;
    /**
     * Replaced on each successful fetch before any rendering; click lambdas read it at tap time,
     * so they see the latest answer.
     */
    private DashboardModel mDashboardModel;

    /**
     * The bundle becomes the fragment arguments, so the member id survives recreation.
     */
    public static HomeFragment init(Bundle bundle) {
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_home;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mMemberId = getArguments().getString("EXTRA_MEMBER_ID");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The cover image is optional; without one the view keeps whatever its layout shows.
        if (UserInfoManager.INSTANCE.getCoverImage() != null) {
            GlideApp.with(this).load(UserInfoManager.INSTANCE.getCoverImage().getUrlLarge()).into(mCoverImageView);
        }
        notifications.setOnClickListener(v -> Controllers.startActivity(getActivity(), NotificationActivity.class, null));
        // Shares the app's text through the system chooser rather than a fixed target app.
        mBtnShare.setOnClickListener(v -> {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("text/plain");
            share.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_app_text));
            startActivity(Intent.createChooser(share, getString(R.string.share)));
        });
        fetchDashboard();
    }

    public void fetchDashboard() {
        // A null member id becomes an empty value, so the server decides which member to show.
        String requestUrl = ApiConfig.ENDPOINT_USERS_USER_DASHBOARD_DATA + "member_id=" + (mMemberId == null ? "" : mMemberId);
        LogUtils.LOGD(TAG, "RequestUrl : " + requestUrl);
        // The spinner stays up until either callback hides it.
        mLoadingProgress.setVisibility(View.VISIBLE);
        RestProcessor.INSTANCE.doGet(RestProcessor.BASIC_AUTH_HEADER, requestUrl, response -> {
            // The answer can arrive after the fragment is detached or its view destroyed; touching
            // the views then would fail, so the answer is dropped.
            if (!isAdded() || getView() == null) {
                return;
            }
            mLoadingProgress.setVisibility(View.GONE);
            // A missing status reads as 0. The alert uses the server message, or the generic error
            // when no message key is present.
            if (response.optInt("status") != IConstants.SUCCESS_CODE) {
                Utils.makeAlert(getActivity(), response.optString("message", getString(R.string.api_error)));
                return;
            }
            // Parsing must come first because renderHeader and renderWidgets both read the parsed
            // model.
            mDashboardModel = parseDashboard(response);
            renderHeader(response);
            renderWidgets();
            // The dashboard's mental maths banner, while it is to show, opens the offer's screen.
            MentalMathBannerModel mentalMathBanner = mDashboardModel.getMentalMathBannerModel();
            mDashboardMentalMathsBannerWidget.setVisibility(mentalMathBanner != null && mentalMathBanner.isShowMentalMathBanner() ? View.VISIBLE : View.GONE);
            mDashboardMentalMathsBannerWidget.setOnClickListener(v -> startActivity(new Intent(getActivity(), MentalMathsBannerActivity.class)));
        }, (VolleyError error) -> {
            if (isAdded() && getView() != null) {
                mLoadingProgress.setVisibility(View.GONE);
                Utils.makeAlert(getActivity(), getString(R.string.api_error));
            }
        });
    }

    /**
     * The widgets Gson can't tell apart by type (guidance items, pregnancy or infant progress,
     * banners) are built here from the raw answer.
     */
    private DashboardModel parseDashboard(JSONObject response) {
        Gson gson = new Gson();
        // Gson fills the plain fields first; the lists below then replace whatever Gson made of
        // their keys.
        DashboardModel model = gson.fromJson(response.toString(), DashboardModel.class);

        List<GuidanceWidgetModel> guidance = new ArrayList<>();
        JSONArray items = response.optJSONArray("guidance_widget");
        for (int i = 0; items != null && i < items.length(); i++) {
            JSONObject item = items.optJSONObject(i);
            // The type is matched case-insensitively, so "FAQ" and "faq" both become a
            // QuestionDetailResponseModel. Items of any other type are left out of the list.
            String type = item.optString("type");
            if ("nhs_library".equalsIgnoreCase(type)) {
                guidance.add(gson.fromJson(item.toString(), SyndicatedContent.class));
            } else if ("pointers".equalsIgnoreCase(type)) {
                guidance.add(gson.fromJson(item.toString(), RefInfoModel.class));
            } else if ("faq".equalsIgnoreCase(type)) {
                guidance.add(gson.fromJson(item.toString(), QuestionDetailResponseModel.class));
            }
        }
        model.setGuidanceWidgetModels(guidance);

        List<PregnancyInfantWidgetModel> progress = new ArrayList<>();
        JSONArray pregnancies = response.optJSONArray("pregnancy_widget");
        for (int i = 0; pregnancies != null && i < pregnancies.length(); i++) {
            // Reuses the Gson-built pregnancy widget at the same index, so the model's list must
            // line up entry for entry with the raw array.
            PregnancyWidget widget = model.getPregnancyWidget().get(i);
            JSONObject description = pregnancies.optJSONObject(i).optJSONObject("progress_bar_description");
            if (description != null) {
                // The per-week descriptions are parsed from their own raw JSON and stored on the
                // widget, but only when the entry has them.
                widget.parseAndSetPregnancyProgressBarDescriptionMap(description.toString());
            }
            progress.add(widget);
        }
        // Infants are appended after pregnancies, so with any pregnancy present, entry 0 of the
        // combined list is the first pregnancy.
        JSONArray infants = response.optJSONArray("infant_widget");
        for (int i = 0; infants != null && i < infants.length(); i++) {
            InfantWidgetModel widget = gson.fromJson(infants.optJSONObject(i).toString(), InfantWidgetModel.class);
            JSONObject description = infants.optJSONObject(i).optJSONObject("progress_bar_description");
            if (description != null) {
                widget.parseAndSetInfantProgressBarDescriptionMap(description.toString());
            }
            progress.add(widget);
        }
        model.setPregnancyInfantWidget(progress);

        List<BannerWidgetModel> banners = new ArrayList<>();
        JSONArray bannerItems = response.optJSONArray("banner_widget");
        for (int i = 0; bannerItems != null && i < bannerItems.length(); i++) {
            banners.add(gson.fromJson(bannerItems.optJSONObject(i).toString(), BannerWidgetModel.class));
        }
        model.setBannerWidgetModels(banners);
        return model;
    }

    private void renderHeader(JSONObject response) {
        // A missing count reads as 0, which hides the badge.
        int count = response.optInt("notification_count");
        menu_txt_count.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        menu_txt_count.setText(String.valueOf(count));
        // An unverified email asks the user to confirm it.
        boolean verified = response.optBoolean("email_verified", true);
        mEmailLayout.setVisibility(verified ? View.GONE : View.VISIBLE);
        // The text is filled even while hidden; a missing email leaves an empty slot in the
        // sentence.
        tvDescEmail.setText(String.format(getString(R.string.verify_email_desc), response.optString("email")));
    }

    /** Hides every widget, then shows and orders the ones sort_order names. */
    private void renderWidgets() {
        // Only these nine keys can be placed by sort_order; any other key is ignored.
        Map<String, View> widgets = new HashMap<>();
        widgets.put("action_cards_widget", mDashboardPriorities);
        widgets.put("event_widget", mDashboardUpcomingEvents);
        widgets.put("pregnancy_infant_widget", mDashboardPregnancyInfantWidget);
        widgets.put("child_member_tools_widget", mDashboardSToolsWidget);
        widgets.put("growth_dashboard_widget", mDashboardGrowthWidget);
        widgets.put("guidance_widget", mDashboardGuidanceWidget);
        widgets.put("nhs_guide_tile", mDashboardNhsGuideWidget);
        widgets.put("banner_widget", mDashboardBannerWidget);
        widgets.put("health_care_services_widget", mDashboardHealthCareServicesWidget);
        // Hiding every child first means a widget that is missing from sort_order, or has no data,
        // stays hidden, including after a refetch.
        for (int i = 0; i < mDashboardWidgetsParentLayout.getChildCount(); i++) {
            mDashboardWidgetsParentLayout.getChildAt(i).setVisibility(View.GONE);
        }
        int position = 0;
        // A null sort order shows nothing.
        for (String key : mDashboardModel.getSortOrder() == null ? new ArrayList<String>() : mDashboardModel.getSortOrder()) {
            View widget = widgets.get(key);
            // position moves on only for widgets that rendered. For example, ["event_widget",
            // "banner_widget", "action_cards_widget"] with no banners puts events at index 0 and
            // action cards at index 1.
            if (widget != null && renderWidget(key, widget)) {
                // Removing before adding moves the view to its slot instead of adding a second
                // parent to it.
                mDashboardWidgetsParentLayout.removeView(widget);
                mDashboardWidgetsParentLayout.addView(widget, position++);
                widget.setVisibility(View.VISIBLE);
            }
        }
    }

    /** Fills one widget; false when the answer holds nothing for it. */
    private boolean renderWidget(String key, View widget) {
        switch (key) {
            case "action_cards_widget":
                return renderActionCards(widget);
            case "event_widget":
                return renderEvents(widget);
            case "pregnancy_infant_widget":
                return renderProgress(widget);
            case "child_member_tools_widget":
                return renderTools(widget);
            case "growth_dashboard_widget":
                return renderGrowth(widget);
            case "guidance_widget":
                if (mDashboardModel.getGuidanceWidgetModels() == null || mDashboardModel.getGuidanceWidgetModels().isEmpty()) {
                    return false;
                }
                // The fragment is passed as the callback, so the adapter's "more" and action bar
                // calls reach onMoreClick and updateActionBar.
                GuidanceWidgetAdapter adapter = new GuidanceWidgetAdapter(getContext(), mDashboardModel.getGuidanceWidgetModels(), this);
                // The item is looked up at tap time, and openGuidance dispatches on its runtime
                // class from parseDashboard.
                adapter.setOnItemClickListener((v, position) -> openGuidance(mDashboardModel.getGuidanceWidgetModels().get(position)));
                list(widget, R.string.guidance, true).setAdapter(adapter);
                return true;
            case "nhs_guide_tile":
                return renderNhsGuideTiles(widget);
            case "banner_widget":
                return renderBanners(widget);
            case "health_care_services_widget":
                return renderHealthCareServices(widget);
            default:
                return false;
        }
    }

    /**
     * A title of 0 leaves the title to the caller, as renderProgress does. Each call sets a fresh
     * linear layout manager, so a caller can still swap it afterwards.
     */
    private RecyclerView list(View widget, int title, boolean horizontal) {
        if (title != 0) {
            ((TextView) widget.findViewById(R.id.tv_widget_title)).setText(title);
        }
        RecyclerView recyclerView = widget.findViewById(R.id.rcv_widget_items);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), horizontal ? RecyclerView.HORIZONTAL : RecyclerView.VERTICAL, false));
        return recyclerView;
    }

    private boolean renderActionCards(View widget) {
        List<ActionCardsWidgetModel> cards = mDashboardModel.getActionCardsWidget();
        if (cards == null || cards.isEmpty()) {
            return false;
        }
        List<String[]> rows = new ArrayList<>();
        for (ActionCardsWidgetModel card : cards) {
            // Each card becomes a title row with its description as subtitle.
            rows.add(new String[]{card.getTitle(), card.getDescription()});
        }
        list(widget, R.string.priorities, false).setAdapter(new TextCardAdapter(rows, position ->
                openTool(mMemberId, cards.get(position).getTitle(), cards.get(position).getAction())));
        return true;
    }

    private boolean renderEvents(View widget) {
        List<EventWidgetModel> events = mDashboardModel.getEventWidget();
        if (events == null || events.isEmpty()) {
            return false;
        }
        List<String[]> rows = new ArrayList<>();
        for (EventWidgetModel event : events) {
            // The start date is shown as the subtitle text, exactly as received.
            rows.add(new String[]{event.getTitle(), event.getStartDate()});
        }
        list(widget, R.string.upcoming_events, false).setAdapter(new TextCardAdapter(rows, position ->
                openTool(events.get(position).getMemberId(), getString(R.string.calendar), "Calendar")));
        return true;
    }

    /** The healthcare services card; a tap opens the services to choose from. */
    private boolean renderHealthCareServices(View widget) {
        HealthCareServicesWidgetModel services = mDashboardModel.getHealthCareServicesWidgetModel();
        // The card is shown only when there is at least one action to pick from.
        if (services == null || services.getActions() == null || services.getActions().isEmpty()) {
            return false;
        }
        ((TextView) widget.findViewById(R.id.tv_widget_title)).setText(services.getTitle());
        // The whole services model goes to the popup, which lists its actions.
        widget.setOnClickListener(v -> startActivity(new Intent(getActivity(), HealthCareServicesPopupActivity.class)
                .putExtra("EXTRA_PARCELABLE", services)));
        return true;
    }

    private boolean renderBanners(View widget) {
        List<BannerWidgetModel> banners = mDashboardModel.getBannerWidgetModels();
        if (banners == null || banners.isEmpty()) {
            return false;
        }
        List<String[]> rows = new ArrayList<>();
        for (BannerWidgetModel banner : banners) {
            // A null subtitle hides the subtitle line in TextCardAdapter.
            rows.add(new String[]{banner.getTitle(), null});
        }
        list(widget, R.string.banners, true).setAdapter(new TextCardAdapter(rows, position ->
                Controllers.startInAppBrowserActivity(getActivity(), banners.get(position).getUrl())));
        return true;
    }

    /** The tools of the first listed member, or of the selected member when listed. */
    private boolean renderTools(View widget) {
        if (mDashboardModel.getChildMemberToolsWidget() == null || mDashboardModel.getChildMemberToolsWidget().getMembers() == null
                || mDashboardModel.getChildMemberToolsWidget().getMembers().isEmpty()) {
            return false;
        }
        List<String> members = mDashboardModel.getChildMemberToolsWidget().getMembers();
        // For example, with members ["a", "b"], a selected "b" is used. With a null or unlisted
        // selection, "a" is used.
        String memberId = members.contains(mMemberId) ? mMemberId : members.get(0);
        // Tools come from the local family data, not from the dashboard answer, so an unknown
        // member hides the widget.
        FamilyMemberModel member = FamilyManager.INSTANCE.getMemberModel(memberId);
        List<ToolModel> tools = member == null ? null : member.getTools();
        if (tools == null || tools.isEmpty()) {
            return false;
        }
        list(widget, R.string.tools, true).setAdapter(new DashboardToolsWidgetAdapter(tools, memberId, getActivity()));
        return true;
    }

    /** The charts of the selected member's growth entry, else of the first entry. */
    private boolean renderGrowth(View widget) {
        JSONArray growth = null;
        String memberId = mMemberId;
        try {
            // The growth entries are turned back into JSON so member_id and charts can be read
            // without a typed model. A null or malformed widget throws here, and the catch below
            // just hides it.
            JSONArray entries = new JSONArray(new Gson().toJson(mDashboardModel.getGrowthDashboardWidget()));
            for (int i = 0; i < entries.length(); i++) {
                // The first entry with charts is taken, and a later entry replaces it when its
                // member_id matches. For example, with [A, B] and B selected, B's charts win. An
                // entry without charts leaves growth null, so the next entry is taken.
                if (growth == null || entries.getJSONObject(i).optString("member_id").equals(mMemberId)) {
                    growth = entries.getJSONObject(i).optJSONArray("charts");
                    // The chart adapter gets the chosen entry's member, which can differ from the
                    // selected one.
                    memberId = entries.getJSONObject(i).optString("member_id");
                }
            }
        } catch (Exception e) {
            LogUtils.LOGE(TAG, "growth widget", e);
        }
        if (growth == null || growth.length() == 0) {
            return false;
        }
        List<JSONObject> charts = new ArrayList<>();
        for (int i = 0; i < growth.length(); i++) {
            charts.add(growth.optJSONObject(i));
        }
        list(widget, R.string.growth, true).setAdapter(new DashboardGrowthWidgetAdapter(charts, memberId, getActivity()));
        return true;
    }

    /** The selected member's pregnancy weeks or infant months, else the first one's. */
    private boolean renderProgress(View widget) {
        List<PregnancyInfantWidgetModel> progress = mDashboardModel.getPregnancyInfantWidget();
        if (progress == null || progress.isEmpty()) {
            return false;
        }
        PregnancyInfantWidgetModel selected = progress.get(0);
        // The loop does not stop at a match, so the last entry for the selected member wins; with
        // no match, entry 0 stays.
        for (PregnancyInfantWidgetModel model : progress) {
            if (mMemberId != null && mMemberId.equals(model.getMemberId())) {
                selected = model;
            }
        }
        TextView description = widget.findViewById(R.id.tv_widget_description);
        if (selected.isPregnancy()) {
            PregnancyWidget pregnancy = (PregnancyWidget) selected;
            // Falls back to 40 weeks when no maximum is given; the text is trimmed before parsing.
            int max = StringUtils.isNotEmpty(pregnancy.getPregnancyMaxDuration()) ? Integer.parseInt(pregnancy.getPregnancyMaxDuration().trim()) : 40;
            int week = pregnancy.getPregnancyWeek() == null ? 1 : pregnancy.getPregnancyWeek();
            List<String> weeks = new ArrayList<>();
            for (int i = 1; i <= max; i++) {
                weeks.add(String.valueOf(i));
            }
            description.setText(pregnancy.getDescription());
            RecyclerView recyclerView = list(widget, 0, true);
            ((TextView) widget.findViewById(R.id.tv_widget_title)).setText(pregnancy.getTitle());
            // The highlighted index is the current week capped at the maximum, minus one. The flag
            // marks an overrun: for example, week 42 of 40 highlights index 39 and passes true.
            recyclerView.setAdapter(new PregnancyWeekAdapter(getContext(), weeks, Math.min(week, max) - 1, week > max, (v, position) -> {
                PregnancyProgressBarDescriptionByWeekModel weekModel = pregnancy.getPregnancyProgressBarDescription() == null
                        ? null : pregnancy.getPregnancyProgressBarDescription().get(position + 1);
                description.setText(weekModel != null ? weekModel.getDescription() : pregnancy.getDescription());
            }, position -> openProgressInfo(PregnancyWeekInfoScreenActivity.class, pregnancy.getMemberId(), position + 1, week, pregnancy.getPregnancyId(),
                    pregnancy.getWeekLeft(), pregnancy.getTitle())));
        } else {
            InfantWidgetModel infant = (InfantWidgetModel) selected;
            ArrayList<Integer> months = new ArrayList<>();
            for (int i = 1; i <= infant.getChildMonthMaxDuration(); i++) {
                months.add(i);
            }
            // Clamps the current month into 1 to the month count. For example, 0 becomes 1, and 15
            // with a 12-month strip becomes 12.
            int month = Math.max(1, Math.min(infant.getChildCurrentMonth(), months.size()));
            RecyclerView recyclerView = list(widget, 0, true);
            ((TextView) widget.findViewById(R.id.tv_widget_title)).setText(infant.getAge());
            description.setText(infant.getDescription());
            // The strip hands its listener the tapped month (1-based), its info button the position.
            recyclerView.setAdapter(new InfantMonthDescriptionAdapter(getContext(), months, month - 1, (v, tapped) -> {
                // A month without a description entry leaves the current text unchanged.
                if (infant.getInfantProgressBarDescriptionMap() != null && infant.getInfantProgressBarDescriptionMap().get(tapped) != null) {
                    // The entry's title parts are joined one per line.
                    description.setText(String.join("\n", infant.getInfantProgressBarDescriptionMap().get(tapped).getTitle()));
                }
            }, position -> openProgressInfo(InfantDescriptionInfoActivity.class, infant.getMemberId(), position + 1, month, null, null, null)));
        }
        return true;
    }

    private boolean renderNhsGuideTiles(View widget) {
        NhsGuideTileWidgetModel tileWidget = mDashboardModel.getNhsGuideWidgetModel();
        List<NhsGuideTileModel> tiles = tileWidget == null ? null : tileWidget.getTiles();
        if (tiles == null || tiles.isEmpty()) {
            return false;
        }
        RecyclerView recyclerView = list(widget, R.string.nhs_guide, false);
        // The title opens the whole guide of the tiles' kind (the pregnancy guide for a parent).
        widget.findViewById(R.id.tv_widget_title).setOnClickListener(v -> startActivity(
                new Intent(getActivity(), NhsPregnancyGuideActivity.class).putExtra("ROLE", "pregnancy")));
        // Replaces the linear manager set by list() with a three-column grid.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.nhs_pregnancy_guide_list_item, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                NhsGuideTileModel tile = tiles.get(position);
                ((TextView) holder.itemView.findViewById(R.id.tv_nhs_pregnancy_guide_title)).setText(tile.getTitle());
                GlideApp.with(HomeFragment.this).load(tile.getImageUrl()).into((ImageView) holder.itemView.findViewById(R.id.iv_nhs_pregnancy_card_icon));
                holder.itemView.setOnClickListener(v -> {
                    Intent intent = new Intent(getActivity(), NHSSyndicateSubtopicsActivity.class);
                    // The flag and category id mark the subtopics screen as opened from a guide
                    // tile.
                    intent.putExtra("EXTRA_NHS_GUIDE_TILE_REQUEST", true);
                    intent.putExtra("EXTRA_CATEGORY_ID", tile.getId());
                    startActivity(intent);
                });
            }

            @Override
            public int getItemCount() {
                return tiles.size();
            }
        });
        return true;
    }

    /**
     * The values travel inside one nested bundle under EXTRA_BUNDLE. weekId is the tapped week or
     * month, and current is the member's present one.
     */
    private void openProgressInfo(Class<?> screen, String memberId, int weekId, int current, String pregnancyId, String weekLeft, String title) {
        Bundle bundle = new Bundle();
        bundle.putString("week_left", weekLeft);
        bundle.putString("week_title", title);
        bundle.putInt("EXTRA_WEEK_ID", weekId);
        bundle.putInt("EXTRA_PREGNANCY_WEEK", current);
        bundle.putString("EXTRA_MEMBER_ID", memberId);
        bundle.putString("EXTRA_PREGNANCY_ID", pregnancyId);
        Intent intent = new Intent(getActivity(), screen);
        intent.putExtra("EXTRA_BUNDLE", bundle);
        startActivity(intent);
    }

    private void openGuidance(GuidanceWidgetModel model) {
        // Each class matches one type from parseDashboard: library content opens its API link,
        // pointers open their URL in the in-app browser, and FAQ items pass the question itself.
        if (model instanceof SyndicatedContent) {
            Intent intent = new Intent(getActivity(), NHSSyndicateSubtopicsActivity.class);
            intent.putExtra("EXTRA_API_LINK", ((SyndicatedContent) model).getApiLink());
            startActivity(intent);
        } else if (model instanceof RefInfoModel) {
            Controllers.startInAppBrowserActivity(getActivity(), ((RefInfoModel) model).getUrl());
        } else if (model instanceof QuestionDetailResponseModel) {
            Intent intent = new Intent(getActivity(), FAQControllerActivity.class);
            // The FAQ screen gets an empty faq_open_qa flag with the question, so it opens on that
            // answer.
            intent.putExtra("faq_open_qa", "");
            intent.putExtra("EXTRA_PARCELABLE", (QuestionDetailResponseModel) model);
            startActivity(intent);
        }
    }

    /** Pointers open over the tabs as the guidance tab does; other actions go through the tool router. */
    private void openTool(String memberId, String title, String identifier) {
        // The match is case-insensitive. An empty identifier, or a host other than
        // HomeControllerActivity, makes a tap do nothing.
        if ("Pointers".equalsIgnoreCase(identifier)) {
            Bundle args = new Bundle();
            args.putString("EXTRA_MEMBER_ID", memberId);
            // The pointers screen is opened for the given member through the app's fragment
            // helper, in the host's container.
            Controllers.startFragment(getActivity(), R.id.container, PointersParentFragment.init(args), true);
        } else if (getActivity() instanceof HomeControllerActivity && StringUtils.isNotEmpty(identifier)) {
            ((HomeControllerActivity) getActivity()).handleOpenToolSelection(memberId, title, identifier, "");
        }
    }

    /** "More" on the guidance widget opens the guidance tab. */
    @Override
    public void onMoreClick() {
        // The tab switch happens only when the host implements the tab listener; otherwise the tap
        // does nothing.
        if (getActivity() instanceof OnBottomTabSelectionListener) {
            ((OnBottomTabSelectionListener) getActivity()).selectBottomTab(IConstants.TAB_INDEX_GUIDANCE);
        }
    }

    @Override
    public void updateActionBar() {
        // Passes the request to the host when it is the home activity; any other host ignores it.
        if (getActivity() instanceof HomeControllerActivity) {
            ((HomeControllerActivity) getActivity()).updateActionBar();
        }
    }

    /** Cards of a title and an optional subtitle; a tap reports the card's position. */
    private static class TextCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Each row holds the title at index 0 and an optional subtitle at index 1.
         */
        private final List<String[]> mRows;
        private final InfoIconClickListener mListener;

        TextCardAdapter(List<String[]> rows, InfoIconClickListener listener) {
            mRows = rows;
            mListener = listener;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.dashboard_text_card, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView.findViewById(R.id.tv_card_title)).setText(mRows.get(position)[0]);
            TextView subtitle = holder.itemView.findViewById(R.id.tv_card_subtitle);
            // An empty or null subtitle hides its line, so banner cards show only a title.
            subtitle.setVisibility(StringUtils.isNotEmpty(mRows.get(position)[1]) ? View.VISIBLE : View.GONE);
            subtitle.setText(mRows.get(position)[1]);
            // The position is read when the card is tapped, not when it was bound, so it still
            // points at the right row after items move.
            holder.itemView.setOnClickListener(v -> mListener.onInfoClick(holder.getAdapterPosition()));
        }

        @Override
        public int getItemCount() {
            return mRows.size();
        }
    }
}
