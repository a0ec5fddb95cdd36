/*
 * Shows a read-only preview of the tooth chart tool for one child, built from the JSON held in
 * previewDataResponse. onCreate reads member and tool ids from the arguments and resolves the
 * family id. onViewCreated then runs initViews, which sets up a two-tab pager, parses the JSON
 * into mToothChartModel and mToothChartYearModel, and attaches ToothChartAdapter. That adapter
 * puts a header at position 0, one row per year group and a blank footer last; the header hosts
 * the tile strips, member strip and suggested pointer card. Two button pairs either request tool
 * activation or open SubscriptionToolsListScreen.
 */
package com.velnoren.limited.Controllers.ToolsControllers.ChildTools.ToothChart;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.google.gson.Gson;
import com.velnoren.limited.Adapter.ChildMemberListAdapter;
import com.velnoren.limited.App;
import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseFragment;
import com.velnoren.limited.Controllers.IControllerResultCallback;
import com.velnoren.limited.Controllers.MainControllers.subscription.SubscriptionToolsListScreen;
import com.velnoren.limited.Controllers.ToolsControllers.ChildTools.Measurements.MeasurementAllFragment;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.ManageFamily.FamilyManager;
import com.velnoren.limited.GlideApp;
import com.velnoren.limited.Model.ToolsModels.ManageFamily.FamilyMemberModel;
import com.velnoren.limited.Model.ToolsModels.ManageFamily.FamilyModel;
import com.velnoren.limited.Model.ToolsModels.Pointers.ArticleRefModel;
import com.velnoren.limited.Model.ToolsModels.ToothChart.TeethDevelopmentModel;
import com.velnoren.limited.Model.ToolsModels.ToothChart.ToothChartData;
import com.velnoren.limited.Model.ToolsModels.ToothChart.ToothChartModel;
import com.velnoren.limited.Model.ToolsModels.ToothChart.ToothChartYearModel;
import com.velnoren.limited.Model.ToolsModels.ToothChart.UpcomingTeethModel;
import com.velnoren.limited.Network.Security.AESUtil;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.LogUtils;
import com.velnoren.limited.utils.StringUtils;
import com.velnoren.limited.utils.Utils;
import com.velnoren.limited.views.TextViewPlus;
import com.velnoren.limited.views.smarttablayout.SmartTabLayout;
import com.velnoren.limited.views.smarttablayout.utils.v4.FragmentPagerItem;
import com.velnoren.limited.views.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.velnoren.limited.views.smarttablayout.utils.v4.FragmentPagerItems;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONObject;

public class ToothChartPreviewFragment extends BaseFragment implements SmartTabLayout.TabProvider {

    /**
     * Page order for the pager: index 0 is All and index 1 is Filter, the same positions
     * createTabView switches on, so a third entry here would make createTabView throw unless it
     * gains a matching case.
     */
    private static final int[] TABS = new int[]{R.string.all,R.string.filter};

    /**
     * Two activate buttons and two show-all-tools buttons are bound; initViews gives each pair the
     * same listener, so both copies of a button behave identically.
     */
    @BindView(R.id.previewActivateTool)
    TextViewPlus previewActivateTool;
    @BindView(R.id.previewActivateTool1)
    TextViewPlus previewActivateTool_1;
    @BindView(R.id.lv_tooth_chart)
    RecyclerView mRecyclerView;

    @BindView(R.id.tv_show_all_tools)
    TextViewPlus tv_show_all_tools;

    @BindView(R.id.tv_show_all_tools1)
    TextViewPlus tv_show_all_tools_1;

    private static final int REFRESH_CODE = 100;
    /**
     * View types returned by ToothChartAdapter.getItemViewType: header at position 0, footer at
     * the last position, year rows in between.
     */
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;
    private static final int TYPE_HEADER = 2;
    private SmartTabLayout smartTabLayout;

    /**
     * Whole parsed response, set in parseJsonToModel and read by every ToothChartAdapter method
     * without a null check, so the adapter is only created after this is filled.
     */
    private ToothChartModel mToothChartModel;

    /**
     * Member id from EXTRA_MEMBER_ID; it drives the family lookup, the child strip selection, the
     * profile image in the pointer card and the activation params.
     */
    private String mMemberId;
    private String mTitle;
    /**
     * Taken from recommended_pointers; null hides the suggested pointer card.
     */
    private ArticleRefModel mSuggestedPointerModel;
    private ToothChartAdapter mToothChartAdapter;
    /**
     * Suggested pointer card inside the header view; assigned while the header holder is created
     * and dereferenced by both render methods for the pointer.
     */
    private View mSuggestedPointer;
    private RecyclerView mMemberListRecyclerView;
    private ChildMemberListAdapter mChildMemberListAdapter;
    /**
     * Index of the current member within the list from FamilyManager.getAllChild, written by
     * renderMemberListView.
     */
    private int mSelectedMemberIdPosition;
    /**
     * Response parsed by initViews. Its tooth_chart_data_key_order holds one key, "In the 2nd
     * year", whose entry lists three teeth with erupted 3 and shedded 0; it also has four
     * tooth_stats, two upcoming_tooth_development entries and a null recommended_pointers.
     */
    final String previewDataResponse = "{\"tooth_stats\":[{\"name\":\"First molar\",\"stat\":\"0/4\",\"updated_at\":\"\"},{\"name\":\"Second molar\",\"stat\":\"0/4\",\"updated_at\":\"\"},{\"name\":\"Canine\",\"stat\":\"1/4\",\"updated_at\":\"Updated: today\"},{\"name\":\"Incisors\",\"stat\":\"2/8\",\"updated_at\":\"Updated: today\"}],\"tooth_overdue\":null,\"upcoming_tooth_development\":[{\"tooth_manager_id\":\"5a3b5039049f28c4f500000b\",\"title\":\"Lower right central incisor\",\"name\":\"lower_right_central_incisor\",\"child_tooth_id\":null,\"added\":false,\"info_text\":\"Usually erupts around the age of 6-10 months and sheds around the age of 6-7 years\",\"erupted_text\":\"Usually at 6-10 months\",\"shedded_text\":\"Usually at 6-7 years\",\"expected_erupted_date\":\"2020-02-07\",\"expected_shedded_date\":\"2026-04-07\",\"estimated_tooth_status\":\"erupted\",\"estimated_type\":\"erupted\",\"date_on\":\"2020-02-07\",\"due_by_text\":\"Usually erupts around the age of 6 months\",\"updated_at_age_text\":\"In the 1st year\"},{\"tooth_manager_id\":\"5a3b5039049f28c4f5000010\",\"title\":\"Lower left central incisor\",\"name\":\"lower_left_central_incisor\",\"child_tooth_id\":null,\"added\":false,\"info_text\":\"Usually erupts around the age of 6-10 months and sheds around the age of 6-7 years\",\"erupted_text\":\"Usually at 6-10 months\",\"shedded_text\":\"Usually at 6-7 years\",\"expected_erupted_date\":\"2020-02-07\",\"expected_shedded_date\":\"2026-04-07\",\"estimated_tooth_status\":\"erupted\",\"estimated_type\":\"erupted\",\"date_on\":\"2020-02-07\",\"due_by_text\":\"Usually erupts around the age of 6 months\",\"updated_at_age_text\":\"In the 1st year\"}],\"recommended_pointers\":null,\"tooth_chart_data\":{\"In the 2nd year\":{\"tooth_list\":[{\"tooth_manager_id\":\"5a3b5039049f28c4f5000003\",\"title\":\"Upper left canine\",\"name\":\"upper_left_canine\",\"child_tooth_id\":\"5ca9acd7ee3dc762750140de\",\"added\":true,\"info_text\":\"Usually erupts around the age of 16-22 months and sheds around the age of 10-12 years\",\"erupted_text\":\"Usually at 16-22 months\",\"shedded_text\":\"Usually at 10-12 years\",\"expected_erupted_date\":\"2021-02-07\",\"expected_shedded_date\":\"2031-04-07\",\"type\":\"erupted\",\"updated_date\":null,\"current_status_description\":\"Erupted date not known\",\"current_type\":\"erupted\",\"current_type_date\":null,\"previous_status_description\":null,\"tooth_status\":\"accomplished\",\"date_on\":\"2021-02-07\",\"due_by_text\":\"Usually erupts around the age of 16 months\",\"updated_at_age_text\":\"In the 2nd year\"},{\"tooth_manager_id\":\"5a3b5039049f28c4f5000002\",\"title\":\"Upper left lateral incisor\",\"name\":\"upper_left_lateral_incisor\",\"child_tooth_id\":\"5ca9acd7ee3dc762750140dd\",\"added\":true,\"info_text\":\"Usually erupts around the age of 9-13 months and sheds around the age of 7-8 years\",\"erupted_text\":\"Usually at 9-13 months\",\"shedded_text\":\"Usually at 7-8 years\",\"expected_erupted_date\":\"2020-05-07\",\"expected_shedded_date\":\"2027-04-07\",\"type\":\"erupted\",\"updated_date\":null,\"current_status_description\":\"Erupted date not known\",\"current_type\":\"erupted\",\"current_type_date\":null,\"previous_status_description\":null,\"tooth_status\":\"accomplished\",\"date_on\":\"2020-05-07\",\"due_by_text\":\"Usually erupts around the age of 9 months\",\"updated_at_age_text\":\"In the 2nd year\"},{\"tooth_manager_id\":\"5a3b5039049f28c4f5000001\",\"title\":\"Upper left central incisor\",\"name\":\"upper_left_central_incisor\",\"child_tooth_id\":\"5ca9acd7ee3dc762750140dc\",\"added\":true,\"info_text\":\"Usually erupts around the age of 8-12 months and sheds around the age of 6-7 years\",\"erupted_text\":\"Usually at 8-12 months\",\"shedded_text\":\"Usually at 6-7 years\",\"expected_erupted_date\":\"2020-04-07\",\"expected_shedded_date\":\"2026-04-07\",\"type\":\"erupted\",\"updated_date\":null,\"current_status_description\":\"Erupted date not known\",\"current_type\":\"erupted\",\"current_type_date\":null,\"previous_status_description\":null,\"tooth_status\":\"accomplished\",\"date_on\":\"2020-04-07\",\"due_by_text\":\"Usually erupts around the age of 8 months\",\"updated_at_age_text\":\"In the 2nd year\"}],\"erupted\":3,\"shedded\":0}},\"title\":\"Kid has grown 3 teeth\",\"updated_at\":\"Updated: today\",\"free_trial_end_date_message\":null,\"subscription_box_data\":{\"title\":\"Upgrade to our Premium subscription for:\",\"values\":[\"Unlimited practise questions for all your kids.\",\"Access to detailed summary report of the practises\"]},\"system_tool_id\":\"5a7b3f4eee3dc74ce9001553\",\"show_subscription_box\":false,\"status\":200,\"tooth_chart_data_key_order\":[\"In the 2nd year\"],\"error\":null}";
    /**
     * One model per key of tooth_chart_data_key_order, kept in that order; ToothChartAdapter reads
     * index position - 1 for each year row. parseJsonToModel appends to it without clearing.
     */
    private ArrayList<ToothChartYearModel> mToothChartYearModel = new ArrayList<>();
    /**
     * Tile adapters are cached so a rebound header reuses the same instances instead of building
     * new ones.
     */
    private ToothTypeTilesAdapter mToothTypeTilesAdapter;
    private UpcomingTeethTilesAdapter mUpcomingTeethTilesAdapter;

    /**
     * Creates the fragment with its arguments; a null bundle leaves no arguments, so onCreate
     * reads nothing and every id stays null.
     */
    public static Fragment init(Bundle bundle) {
        ToothChartPreviewFragment fragment = new ToothChartPreviewFragment();
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    /**
     * Resolved from mMemberId in onCreate; it stays null when FamilyManager finds no family and is
     * then sent as null in the activation params.
     */
    private String mFamilyId;
    /**
     * Tool id, identifier and feature type come straight from the arguments and are passed
     * unchanged to doActivateTool.
     */
    private String mToolId;
    private String mToolIdentifier;
    private String mFeatureType;

    /**
     * Builds the parameter map for FamilyMemberToolsManager.doRequestActivateTool, with keys
     * written as query fragments such as "&tool_id=" plus the plain EXTRA_TOOL_IDENTIFIER key;
     * every key is distinct, so no value overwrites another. On success with a non-null result the
     * activity is sent back, leaving this preview; a failure is only logged.
     */
    private void doActivateTool(String memberId,String toolId,String toolIdentifier,String feature_type) {

        Map<String, String> tool_params = new HashMap<>();
        tool_params.put("&family_id=", mFamilyId);
        tool_params.put("&member_id=", memberId);
        tool_params.put("&tool_id=", toolId);
        tool_params.put("EXTRA_TOOL_IDENTIFIER", toolIdentifier);
        // destination_type and source are fixed, so every activation from this screen is sent as a
        // child tool from manage tools.
        tool_params.put("&destination_type=", "child");
        tool_params.put("&source=", "manage tools");
        tool_params.put("&feature_type=",feature_type);
        FamilyMemberToolsManager.INSTANCE.doRequestActivateTool(getActivity(), true, tool_params, new IControllerResultCallback() {
            @Override
            public void onSuccess(int statusCode, JSONObject result) {
                LogUtils.LOGD(BaseFragment.TAG, "Tool activated successfully.");
                // The callback can arrive after the fragment is detached, when getActivity() may
                // return null, so the back press runs only while the fragment is still added.
                if(isAdded()) {
                    if (result != null) {
                        getActivity().onBackPressed();
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String message) {
                LogUtils.LOGD(BaseFragment.TAG, "Tool activation failed with ErrorCode : " + errorCode + " message: " + message);
            }
        });

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The ids must be read before the family lookup below, which needs mMemberId.
        if (getArguments() != null) {
            mMemberId = getArguments().getString("EXTRA_MEMBER_ID");
            mTitle = getArguments().getString("title");
            mToolId = getArguments().getString("EXTRA_TOOL_ID");
            mToolIdentifier = getArguments().getString("EXTRA_TOOL_IDENTIFIER");
            mFeatureType = getArguments().getString("EXTRA_FEATURE_TYPE");
        }
        // Select the member and get family id
        FamilyModel familyModel = FamilyManager.INSTANCE.getFamilyModelByMemberId(mMemberId);
        // Without a matching family mFamilyId keeps its previous value, which is null on a fresh
        // fragment.
        if (familyModel != null) {
            mFamilyId = familyModel.getId();
        }
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_preview_tooth_chart;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // initViews runs here, not in onCreate, because it calls getView(), which returns the view
        // only from this point on.
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    /**
     * Parses in two stages: Gson reads the whole response into ToothChartModel, then for each key
     * in tooth_chart_data_key_order the entry stored under that key in getToothChartData() is
     * parsed again into a ToothChartYearModel. The key order list, not the map, decides row order.
     * Example: the key "In the 2nd year" becomes one year model with three teeth. Any exception is
     * only logged, and one thrown before setAdapter leaves the list without an adapter.
     */
    private void parseJsonToModel(String response) {
        mToothChartModel = new Gson().fromJson(response, ToothChartModel.class);
        try {
                if (mToothChartModel.getToothChartData() != null) {
                    if (mToothChartModel != null && mToothChartModel.getToothChartDataKeyOrder() != null && mToothChartModel.getToothChartDataKeyOrder().size() > 0) {
                        for (int i = 0; i < mToothChartModel.getToothChartDataKeyOrder().size(); i++) {
                            ToothChartYearModel data = new Gson().fromJson(mToothChartModel.getToothChartData().get(mToothChartModel.getToothChartDataKeyOrder().get(i)), ToothChartYearModel.class);
                            // The key is the year label used as the row title; the entry's own
                            // JSON has only tooth_list, erupted and shedded.
                            data.setTitle(mToothChartModel.getToothChartDataKeyOrder().get(i));
                            mToothChartYearModel.add(data);
                        }
                    }
                }
                // The adapter is created only after both models are filled, since its count and
                // bindings read them at once.
                mSuggestedPointerModel = mToothChartModel.getRecommendedPointers();
                mToothChartAdapter = new ToothChartAdapter();
                mRecyclerView.setAdapter(mToothChartAdapter);
        } catch (Exception e) {
            LogUtils.LOGE(TAG, "Exception while parsing response", e);
        }
    }

    /**
     * Order matters: the tab item layout is added before the tab strip and pager are looked up,
     * the layout manager is set before parseJsonToModel attaches the adapter, and click listeners
     * come last.
     */
    private void initViews() {
        ViewGroup headerContainer = (ViewGroup) Objects.requireNonNull(getView()).findViewById(R.id.tab);
        // Adds the smart_tab_item layout to the R.id.tab container; the viewpagertab and viewpager
        // lookups below run after it.
        headerContainer.addView(LayoutInflater.from(getActivity()).inflate(R.layout.smart_tab_item, headerContainer, false));
        smartTabLayout = (SmartTabLayout) getView().findViewById(R.id.viewpagertab);
        ViewPager viewPager = (ViewPager) getView().findViewById(R.id.viewpager);
        viewPager.setOffscreenPageLimit(0);
        if (smartTabLayout != null) {
            smartTabLayout.setDefaultTabTextColor(getResources().getColor(R.color.yello));
            // Registers this fragment as the TabProvider, so the tab layout calls createTabView
            // once per page.
            smartTabLayout.setCustomTabView(this);
        }

        FragmentPagerItems pages = new FragmentPagerItems(getActivity());
        Bundle bundle = new Bundle();

        // Both tabs load MeasurementAllFragment with the same empty Bundle; only their titles
        // differ.
        for (int i = 0; i < TABS.length; i++) {
            if (TABS[i] == R.string.all) {
                pages.add(FragmentPagerItem.of(getString(TABS[i]), MeasurementAllFragment.class, bundle));
            } else if (TABS[i] == R.string.filter) {
                pages.add(FragmentPagerItem.of(getString(TABS[i]), MeasurementAllFragment.class, bundle));
            }
        }
        // The child fragment manager keeps the page fragments scoped to this fragment's lifecycle.
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getChildFragmentManager(), pages);
        viewPager.setAdapter(adapter);
        smartTabLayout.setViewPager(viewPager);

        mRecyclerView.setVisibility(View.VISIBLE);
        // The layout manager is set before parseJsonToModel attaches the adapter below.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        parseJsonToModel(previewDataResponse);

        // Listeners are fields, so both activate buttons share one instance and both show-all
        // buttons share the other.
        previewActivateTool.setOnClickListener(ON_ACTIVATE_TOOL_CLICK_LISTENER);
        previewActivateTool_1.setOnClickListener(ON_ACTIVATE_TOOL_CLICK_LISTENER);

        tv_show_all_tools.setOnClickListener(ON_SHOW_ALL_TOOLS_CLICK_LISTENER);
        tv_show_all_tools_1.setOnClickListener(ON_SHOW_ALL_TOOLS_CLICK_LISTENER);
    }

    /**
     * Builds the custom view for each tab: the filter count badge is always hidden, position 0
     * shows the All label with no icon, position 1 shows the Filter label with ic_filter_off, and
     * any other position throws IllegalStateException.
     */
    @Override
    public View createTabView(ViewGroup container, int position, PagerAdapter adapter) {

        View v = LayoutInflater.from(container.getContext()).inflate(R.layout.custom_tab_cumulative, container, false);
        View customTextView = v.findViewById(R.id.custom_text);
        View filterAppliedCountText = v.findViewById(R.id.filter_count_text);
        ImageView customTabIcon = (ImageView) v.findViewById(R.id.custom_tab_icon);
        // Each child view is null-checked, so the tab layout may omit any of them without a crash.
        if (filterAppliedCountText != null) {
            filterAppliedCountText.setVisibility(View.GONE);
        }
        switch (position) {
            case 0:
                if (customTabIcon != null) {
                    customTabIcon.setVisibility(View.GONE);
                }
                if (customTextView != null) {
                    ((TextView)customTextView).setText(R.string.all);
                }
                break;
            case 1:
                if (customTabIcon != null) {
                    customTabIcon.setVisibility(View.VISIBLE);
                }
                if (customTextView != null) {
                    ((TextView)customTextView).setText(R.string.filter);
                }
                if (customTabIcon != null) {
                    customTabIcon.setImageResource(R.drawable.ic_filter_off);
                }
                break;
            default:
                throw new IllegalStateException("Invalid position: " + position);
        }
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void updateActionBar() {

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first leaves only the items from R.menu.menu_fake on this screen.
        menu.clear();
        inflater.inflate(R.menu.menu_fake, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Hides and disables action_done when the menu has it, so the item can't be seen or tapped
        // here.
        MenuItem editItem = menu.findItem(R.id.action_done);
        if (editItem != null) {
            editItem.setVisible(false).setEnabled(false);
        }
    }

    /**
     * Main vertical list adapter. With n entries in tooth_chart_data it holds n + 2 items: header
     * at 0, year rows at 1..n and the footer at n + 1. Header content that doesn't change is
     * filled when the header holder is created; tile strips and section visibility are set on
     * bind.
     */
    class ToothChartAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            switch (viewType) {
                case TYPE_ITEM:
                    View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_tooth_chart, parent, false);
                    return new ToothChartViewHolder(v);
                case TYPE_FOOTER:
                    v = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_blank_footer, parent, false);
                    return new FooterViewHolder(v);
                // Title, date, member strip, chart image and pointer card are filled once per
                // created header holder, not on each bind, so rebinding leaves them as first
                // drawn.
                case TYPE_HEADER:
                    v = LayoutInflater.from(parent.getContext()).inflate(R.layout.tooth_chart_top, parent, false);
                    renderMemberListView(v);
                    // Title and updated date are hidden when empty; the response gives "Kid has
                    // grown 3 teeth" and "Updated: today".
                    if (mToothChartModel != null) {
                        TextViewPlus previewItemTitle = v.findViewById(R.id.tv_tooth_chart_graph_title);
                        if (StringUtils.isNotEmpty(mToothChartModel.getTitle())) {
                            previewItemTitle.setText(mToothChartModel.getTitle());
                            previewItemTitle.setVisibility(View.VISIBLE);
                        } else {
                            previewItemTitle.setVisibility(View.GONE);
                        }

                        TextViewPlus previewItemUpdatedDate = v.findViewById(R.id.tv_tooth_chart_graph_date);
                        if (StringUtils.isNotEmpty(mToothChartModel.getUpdatedAt())) {
                            previewItemUpdatedDate.setText(mToothChartModel.getUpdatedAt());
                            previewItemUpdatedDate.setVisibility(View.VISIBLE);
                        } else {
                            previewItemUpdatedDate.setVisibility(View.GONE);
                        }
                    }
                    // Must be assigned before renderSuggestedPointerHeaderData below, which
                    // dereferences it.
                    mSuggestedPointer = v.findViewById(R.id.suggested_pointer_header);
                    // Joins the tooth lists of all year groups so the upper and lower chart images
                    // show every recorded tooth together; each year model's tooth list has to be
                    // non-null for addAll.
                    List<ToothChartData> mToothDetailList = new ArrayList<>();
                    for (int i = 0; i < mToothChartYearModel.size(); i++) {
                        mToothDetailList.addAll(mToothChartYearModel.get(i).getToothList());
                    }
                    ImageView upperTeethImage = v.findViewById(R.id.iv_upper_teeth_chart);
                    ImageView lowerTeethImage = v.findViewById(R.id.iv_lower_teeth_chart);
                    ToothChart.getEruptedSheddedBitmap(getContext(),upperTeethImage,lowerTeethImage,mToothDetailList, false);
                    renderSuggestedPointerHeaderData();
                    return new HeaderViewHolder(v);
                default:
                    return null;
            }
        }

        /**
         * Year rows map position to index position - 1 of mToothChartYearModel, and the header
         * bind shows or hides its three sections from the model; the footer has nothing to bind.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            switch (getItemViewType(position)) {
                case TYPE_ITEM:
                    ToothChartViewHolder toothChartViewHolder = (ToothChartViewHolder) holder;
                    // Assumes mToothChartYearModel has the same size as tooth_chart_data, which
                    // holds when the key order lists each map key once. Example: one key gives a
                    // count of 1, and position 1 reads index 0.
                    ToothChartYearModel mToothChartData = mToothChartYearModel.get(position - 1);
                    if (mToothChartData.getToothList() != null && mToothChartData.getToothList().size() > 0) {
                        // A fresh horizontal adapter and layout manager are set on each bind, so a
                        // recycled row shows only the current year's teeth.
                        DentalHistoryListAdapter mDentalHistoryListAdapter = new DentalHistoryListAdapter(mToothChartData.getToothList());
                        Context mContext = getContext();
                        final LinearLayoutManager eventHistoryLayoutManager = new LinearLayoutManager(mContext);
                        eventHistoryLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                        toothChartViewHolder.dentalHistoryRecyclerView.setVisibility(View.VISIBLE);
                        toothChartViewHolder.dentalHistoryRecyclerView.setLayoutManager(eventHistoryLayoutManager);
                        toothChartViewHolder.dentalHistoryRecyclerView.setAdapter(mDentalHistoryListAdapter);
                    }else {
                        // A year with an empty or null tooth list hides the nested list instead of
                        // showing an empty strip.
                        toothChartViewHolder.dentalHistoryRecyclerView.setVisibility(View.GONE);
                    }

                    if (mToothChartData != null) {
                        toothChartViewHolder.tvTitle.setText(mToothChartData.getTitle());
                        // Counts are turned into strings before formatting; the response's single
                        // entry gives "3" erupted and "0" shedded.
                        String mText = String.format(getString(R.string.dental_health_erupted_shedded_count), mToothChartData.getErupted() + "", mToothChartData.getShedded() + "");
                        toothChartViewHolder.tvEuptedSheddedCount.setText(mText);
                    }

                    break;
                case TYPE_HEADER:
                    HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
                    if (mToothChartModel.getToothStats() != null && mToothChartModel.getToothStats().size() > 0) {
                        headerViewHolder.rlToothChartToothType.setVisibility(View.VISIBLE);
                        // The adapter is built once and reused; only the layout manager is created
                        // again on each bind.
                        if (mToothTypeTilesAdapter == null) {
                            mToothTypeTilesAdapter = new ToothTypeTilesAdapter(mToothChartModel.getToothStats());
                        }
                        final LinearLayoutManager typeLayoutManager = new LinearLayoutManager(getContext());
                        typeLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                        // Both tile strips use the child id members_scroll_view, so each lookup is
                        // scoped to its own section's container.
                        RecyclerView toothTypeTiles = headerViewHolder.toothTypeTiles.findViewById(R.id.members_scroll_view);
                        toothTypeTiles.setLayoutManager(typeLayoutManager);
                        toothTypeTiles.setAdapter(mToothTypeTilesAdapter);
                    } else {
                        headerViewHolder.rlToothChartToothType.setVisibility(View.GONE);
                    }

                    if (mToothChartModel.getUpcomingToothDevelopment() != null && mToothChartModel.getUpcomingToothDevelopment().size() > 0) {
                        headerViewHolder.rlToothChartUpcomingTeeth.setVisibility(View.VISIBLE);
                        if (mUpcomingTeethTilesAdapter == null) {
                            mUpcomingTeethTilesAdapter = new UpcomingTeethTilesAdapter(mToothChartModel.getUpcomingToothDevelopment());
                        }
                        final LinearLayoutManager typeLayoutManager = new LinearLayoutManager(getContext());
                        typeLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                        RecyclerView toothTypeTiles = headerViewHolder.upcomingTeethTiles.findViewById(R.id.members_scroll_view);
                        toothTypeTiles.setLayoutManager(typeLayoutManager);
                        toothTypeTiles.setAdapter(mUpcomingTeethTilesAdapter);
                    } else {
                        headerViewHolder.rlToothChartUpcomingTeeth.setVisibility(View.GONE);
                    }

                    // The no-content panel and history section swap on whether tooth_chart_data
                    // has entries, the same count getItemCount uses for the year rows.
                    if (mToothChartModel.getToothChartData() != null && mToothChartModel.getToothChartData().size() > 0) {
                        headerViewHolder.noContentRelativeLayout.setVisibility(View.GONE);
                        headerViewHolder.rlToothChartHistory.setVisibility(View.VISIBLE);
                    } else {
                        headerViewHolder.noContentRelativeLayout.setVisibility(View.VISIBLE);
                        headerViewHolder.rlToothChartHistory.setVisibility(View.GONE);
                    }

                    break;
            }
        }

        @Override
        public int getItemCount() {
            // Example: one year key gives 1 + 2 = 3 items; with null or empty tooth_chart_data it
            // is 2, header and footer only.
            int count = mToothChartModel.getToothChartData() != null ? mToothChartModel.getToothChartData().size() : 0;
            return count + 2;
        }

        @Override
        public int getItemViewType(int position) {
            // With count = 1, position 0 is the header, position 2 the footer and position 1 a
            // year row; with count 0, position 1 is already the footer.
            int count = mToothChartModel.getToothChartData() != null ? mToothChartModel.getToothChartData().size() : 0;
            if (position == 0)
                return TYPE_HEADER;
            else if (position == count + 1)
                return TYPE_FOOTER;

            return TYPE_ITEM;
        }
    }

    /**
     * Horizontal cards for the teeth of one year row; each card shows the upper-cased type, the
     * title, the status description and a tooth image tinted by type.
     */
    private class DentalHistoryListAdapter extends RecyclerView.Adapter<DentalHistoryListAdapter.DentalHistoryHolder> {
        List<ToothChartData> mToothChartDataList;

        public DentalHistoryListAdapter(List<ToothChartData> mToothChartDataList) {
            this.mToothChartDataList = mToothChartDataList;
        }

        /**
         * Swaps in a new list and redraws every card.
         */
        public void updateEventsData(List<ToothChartData> mToothChartDataList) {
            this.mToothChartDataList = mToothChartDataList;
            notifyDataSetChanged();
        }

        @Override
        public DentalHistoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dental_health_history_list_item, parent, false);
            return new DentalHistoryHolder(view);
        }

        @Override
        public void onBindViewHolder(DentalHistoryHolder holder, int position) {
            // Margins are 15dp at the outer ends and 2dp between cards; the first and last checks
            // are separate, so a single card gets 15dp on both sides. The params are changed in
            // place and requestLayout applies them.
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.cardView.getLayoutParams();
            if (position == 0) {
                layoutParams.setMarginStart(Utils.dpToPx(15));
            } else {
                layoutParams.setMarginStart(Utils.dpToPx(2));
            }
            if (position == mToothChartDataList.size() - 1) {
                layoutParams.setMarginEnd(Utils.dpToPx(15));
            } else {
                layoutParams.setMarginEnd(Utils.dpToPx(2));
            }
            holder.cardView.requestLayout();
            ToothChartData data = mToothChartDataList.get(position);
            // Example: type "erupted" is shown as "ERUPTED".
            holder.tvDentalStatus.setText(data.getType().toUpperCase());
            holder.tvDentalTitle.setText(data.getTitle());
            holder.tvDentalDate.setText(data.getCurrentStatusDescription());
            holder.tvDentalInfo.setOnClickListener(v -> {

            });
            int drawable = 0;
            // Chooses the base image from the name prefix: "upper_left_canine" uses
            // upper_tooth_100x58; a name starting with neither prefix leaves 0.
            if (data.getName().startsWith("upper")) {
                drawable = R.drawable.upper_tooth_100x58;
            } else if (data.getName().startsWith("lower")) {
                drawable = R.drawable.lower_tooth_100x58;
            }
            // The type picks the tint: shedded and erupted have their own colours, and any other
            // non-empty type uses the upcoming colour, which the status text also takes. When
            // ToothChart returns no bitmap the untinted drawable is shown. An empty type shows the
            // plain drawable and leaves the text colour unchanged.
            if (StringUtils.isNotEmpty(data.getType())) {
                if (data.getType().equalsIgnoreCase("shedded")) {
                    Bitmap bitmap = ToothChart.getEruptedSheddedBitmap(getContext(), R.color.shedded_color, drawable, data.getName());
                    if (bitmap != null) {
                        holder.dentalImage.setAdjustViewBounds(true);
                        holder.dentalImage.setImageBitmap(bitmap);
                    } else {
                        holder.dentalImage.setImageResource(drawable);
                    }
                    holder.tvDentalStatus.setTextColor(getResources().getColor(R.color.shedded_color));
                } else if (data.getType().equalsIgnoreCase("erupted")) {
                    Bitmap bitmap = ToothChart.getEruptedSheddedBitmap(getContext(), R.color.erupted_color, drawable, data.getName());
                    if (bitmap != null) {
                        holder.dentalImage.setAdjustViewBounds(true);
                        holder.dentalImage.setImageBitmap(bitmap);
                    } else {
                        holder.dentalImage.setImageResource(drawable);
                    }
                    holder.tvDentalStatus.setTextColor(getResources().getColor(R.color.erupted_color));
                } else {
                    Bitmap bitmap = ToothChart.getEruptedSheddedBitmap(getContext(), R.color.tooth_upcoming_color, drawable, data.getName());
                    if (bitmap != null) {
                        holder.dentalImage.setAdjustViewBounds(true);
                        holder.dentalImage.setImageBitmap(bitmap);
                    } else {
                        holder.dentalImage.setImageResource(drawable);
                    }
                    holder.tvDentalStatus.setTextColor(getResources().getColor(R.color.tooth_upcoming_color));

                }
            } else {
                holder.dentalImage.setImageResource(drawable);
            }
            // Forces a redraw after the bitmap or resource is swapped.
            holder.dentalImage.invalidate();
            holder.cardView.setOnClickListener(v -> {
            });
        }

        @Override
        public int getItemCount() {

            return mToothChartDataList.size();
        }


        /**
         * Caches the views of one history card so findViewById runs once per holder, not per bind.
         */
        class DentalHistoryHolder extends RecyclerView.ViewHolder {
            TextViewPlus tvDentalStatus;
            TextViewPlus tvDentalTitle;
            ImageView tvDentalInfo, dentalImage;
            TextViewPlus tvDentalDate;
            LinearLayout cardView;

            public DentalHistoryHolder(View itemView) {
                super(itemView);
                tvDentalStatus = itemView.findViewById(R.id.tv_dental_status);
                tvDentalTitle = itemView.findViewById(R.id.tv_dental_title);
                tvDentalInfo = itemView.findViewById(R.id.tv_dental_info);
                tvDentalDate = itemView.findViewById(R.id.tv_dental_date);
                dentalImage = itemView.findViewById(R.id.iv_upcoming_teeth_stats);
                cardView = itemView.findViewById(R.id.ll_dental_history_parent);
            }
        }
    }

    /**
     * Holds one year row: its title, the erupted/shedded count and the nested horizontal tooth
     * list.
     */
    public class ToothChartViewHolder extends RecyclerView.ViewHolder {
        TextViewPlus tvTitle, tvEuptedSheddedCount;
        RecyclerView dentalHistoryRecyclerView;
        View previewTool, parentLayout;

        public ToothChartViewHolder(View view) {
            super(view);
            tvTitle = view.findViewById(R.id.txt_title);
            tvEuptedSheddedCount = view.findViewById(R.id.txt_erupted_shedded_count);
            dentalHistoryRecyclerView = view.findViewById(R.id.rcv_dental_health_history_list);
            previewTool = view.findViewById(R.id.rl_build_preview_indicator);
            parentLayout = view.findViewById(R.id.ll_raw_main_tooth_chart_parent);
        }
    }

    /**
     * Holder for the footer row; nothing is bound to it.
     */
    class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(View v) {
            super(v);
        }
    }

    /**
     * Looks up the header sections that onBindViewHolder shows or hides and the two tile
     * containers it fills.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rlToothChartToothType, rlToothChartUpcomingTeeth, noContentRelativeLayout, rlToothChartHistory;
        View toothTypeTiles, upcomingTeethTiles, mSuggestedPointer;

        public HeaderViewHolder(View view) {
            super(view);
            rlToothChartToothType = view.findViewById(R.id.rl_tooth_chart_tooth_type);
            rlToothChartUpcomingTeeth = view.findViewById(R.id.rl_tooth_chart_upcoming_teeth);
            noContentRelativeLayout = view.findViewById(R.id.nocontent);
            toothTypeTiles = view.findViewById(R.id.tooth_chart_tooth_type_layout);
            upcomingTeethTiles = view.findViewById(R.id.tooth_chart_upcoming_teeth_layout);
            mSuggestedPointer = view.findViewById(R.id.suggested_pointer_header);
            rlToothChartHistory = view.findViewById(R.id.rl_tooth_chart_history);
        }
    }

    /**
     * Horizontal tiles of per-type tooth stats, such as "Canine" with "1/4" from the response.
     */
    public class ToothTypeTilesAdapter extends RecyclerView.Adapter<ToothTypeTilesAdapter.ToothTypeViewHolder> {
        private List<TeethDevelopmentModel> horizontalList;

        public ToothTypeTilesAdapter(List<TeethDevelopmentModel> horizontalList) {
            this.horizontalList = horizontalList;
        }

        @Override
        public ToothTypeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tooth_type_tiles, parent, false);
            return new ToothTypeViewHolder(view);
        }

        /**
         * Margins are 20dp at the ends and 5dp between tiles, like the history cards; then the
         * tile's tint and icon come from comparing its name, case-insensitively, with the four
         * tooth filter strings.
         */
        @Override
        public void onBindViewHolder(ToothTypeViewHolder holder, int position) {
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.cardViewParent.getLayoutParams();
            if (position == 0) {
                layoutParams.setMarginStart(Utils.dpToPx(20));
            } else {
                layoutParams.setMarginStart(Utils.dpToPx(5));
            }
            if (position == horizontalList.size() - 1) {
                layoutParams.setMarginEnd(Utils.dpToPx(20));
            } else {
                layoutParams.setMarginEnd(Utils.dpToPx(5));
            }
            holder.cardViewParent.setLayoutParams(layoutParams);
            holder.cardViewParent.requestLayout();
            TeethDevelopmentModel teethDevelopmentModel = horizontalList.get(position);
            String toothTypeTitle = teethDevelopmentModel.getName();
            holder.tvToothTypeTitle.setText(toothTypeTitle);
            holder.tvToothTypeStats.setText(teethDevelopmentModel.getStat());
            // A name matching none of the four strings leaves the tint and icon as the holder
            // already had them.
            if (getString(R.string.tooth_filter_first_molar).equalsIgnoreCase(toothTypeTitle)) {
                holder.rlToothTypeTilesLayout.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.first_molar)));
                holder.tvToothTypeTitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_first_molar, 0, 0, 0);
            } else if (getString(R.string.tooth_filter_second_molar).equalsIgnoreCase(toothTypeTitle)) {
                holder.rlToothTypeTilesLayout.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.second_molar)));
                holder.tvToothTypeTitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_second_molar, 0, 0, 0);
            } else if ((getString(R.string.tooth_filter_incisor) + "s").equalsIgnoreCase(toothTypeTitle)) {
                holder.rlToothTypeTilesLayout.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.incisor)));
                holder.tvToothTypeTitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_incisor_small_icon, 0, 0, 0);
            } else if (getString(R.string.tooth_filter_canine).equalsIgnoreCase(toothTypeTitle)) {
                holder.rlToothTypeTilesLayout.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.canine)));
                holder.tvToothTypeTitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_canine_small_icon, 0, 0, 0);
            }
        }

        @Override
        public int getItemCount() {
            return horizontalList.size();
        }


        class ToothTypeViewHolder extends RecyclerView.ViewHolder {
            RelativeLayout rlToothTypeTilesLayout;
            TextViewPlus tvToothTypeTitle, tvToothTypeStats;
            CardView cardViewParent;

            ToothTypeViewHolder(View view) {
                super(view);
                rlToothTypeTilesLayout = view.findViewById(R.id.rl_tooth_type_stats);
                tvToothTypeTitle = view.findViewById(R.id.tv_tooth_type_title);
                tvToothTypeStats = view.findViewById(R.id.tv_tooth_type_stats);
                cardViewParent = view.findViewById(R.id.card_view_tooth_type_parent);
            }
        }
    }

    /**
     * Horizontal tiles for upcoming teeth: the image always uses the upcoming colour, with the
     * tooth title and its due-by text beneath.
     */
    public class UpcomingTeethTilesAdapter extends RecyclerView.Adapter<UpcomingTeethTilesAdapter.UpcomingTeethViewHolder> {
        private List<UpcomingTeethModel> horizontalList;

        public UpcomingTeethTilesAdapter(List<UpcomingTeethModel> horizontalList) {
            this.horizontalList = horizontalList;
        }

        @Override
        public UpcomingTeethViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.upcoming_teeth_tiles, parent, false);
            return new UpcomingTeethViewHolder(view);
        }

        @Override
        public void onBindViewHolder(UpcomingTeethViewHolder holder, int position) {
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.cardViewParent.getLayoutParams();
            if (position == 0) {
                layoutParams.setMarginStart(Utils.dpToPx(20));
            } else {
                layoutParams.setMarginStart(Utils.dpToPx(5));
            }
            if (position == horizontalList.size() - 1) {
                layoutParams.setMarginEnd(Utils.dpToPx(20));
            } else {
                layoutParams.setMarginEnd(Utils.dpToPx(5));
            }
            holder.cardViewParent.setLayoutParams(layoutParams);
            holder.cardViewParent.requestLayout();
            UpcomingTeethModel upcomingTeethModel = horizontalList.get(position);
            // Same prefix rule as the history cards; "lower_right_central_incisor" uses
            // lower_tooth_100x58.
            int drawable = 0;
            if (upcomingTeethModel.getName().startsWith("upper")) {
                drawable = R.drawable.upper_tooth_100x58;
            } else if (upcomingTeethModel.getName().startsWith("lower")) {
                drawable = R.drawable.lower_tooth_100x58;
            }
            Bitmap bitmap = ToothChart.getEruptedSheddedBitmap(getContext(), R.color.tooth_upcoming_color, drawable, upcomingTeethModel.getName());
            if (bitmap != null) {
                holder.teethImage.setAdjustViewBounds(true);
                holder.teethImage.setImageBitmap(bitmap);
            } else {
                holder.teethImage.setImageResource(drawable);
            }
            holder.teethImage.invalidate();
            holder.tvUpcomingTeethTitle.setText(upcomingTeethModel.getTitle());
            holder.tvUpcomingTeethDesc.setText(upcomingTeethModel.getDueByText());
        }

        @Override
        public int getItemCount() {
            return horizontalList.size();
        }


        class UpcomingTeethViewHolder extends RecyclerView.ViewHolder {
            LinearLayout upcomingTeethTilesLayout;
            ImageView teethImage;
            TextViewPlus tvUpcomingTeethTitle, tvUpcomingTeethDesc;
            CardView cardViewParent;

            UpcomingTeethViewHolder(View view) {
                super(view);
                upcomingTeethTilesLayout = view.findViewById(R.id.rl_parent_upcoming_teeth_tiles);
                teethImage = view.findViewById(R.id.iv_upcoming_teeth_stats);
                tvUpcomingTeethTitle = view.findViewById(R.id.tv_upcoming_teeth_title);
                tvUpcomingTeethDesc = view.findViewById(R.id.tv_upcoming_teeth_tiles_desc);
                cardViewParent = view.findViewById(R.id.card_view_upcoming_teeth_parent);
            }
        }
    }

    /**
     * Relies on mSuggestedPointer being set during header creation. A null pointer model hides the
     * card; the response has recommended_pointers null, so the card stays hidden.
     */
    private void renderSuggestedPointerHeaderData() {
        if (mSuggestedPointerModel != null) {
            mSuggestedPointer.setVisibility(View.VISIBLE);
            TextView title = mSuggestedPointer.findViewById(R.id.txt_title);
            title.setText(mSuggestedPointerModel.getName());
            renderSuggestedPointerImageView();
        } else {
            mSuggestedPointer.setVisibility(View.GONE);
        }
    }

    /**
     * Loads the current member's decrypted profile image with circle crop and crossfade over a
     * role-based placeholder; expected members use the "isExpected" placeholder key. If the member
     * isn't found nothing is loaded. The application context ties the Glide request to the app
     * rather than to this fragment.
     */
    private void renderSuggestedPointerImageView() {
        ImageView imageView = mSuggestedPointer.findViewById(R.id.image_view);
        if (imageView != null) {
            imageView.setVisibility(View.VISIBLE);
            FamilyMemberModel memberModel = FamilyManager.INSTANCE.getFamilyMemberById(mMemberId);
            if (memberModel != null) {
                int roleDrawable = Utils.getPlaceholderImageForRole(memberModel.getIsExpected() ? "isExpected" : memberModel.getRole());
                GlideApp.with(App.getAppContext())
                        .load(AESUtil.decryptImageUrl(memberModel.getProfileImage()))
                        .placeholder(AppCompatResources.getDrawable(App.getAppContext(), roleDrawable))
                        .transform(new CircleCrop())
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(imageView);
            }
        }
    }

    /**
     * Shows the child picker strip. getAllChild returns the children and writes the current
     * member's index into the one-element array, used as an out parameter. One child hides the
     * strip and returns null; any other count shows it, attaches the cached adapter and moves and
     * scrolls to the selected index.
     */
    public RecyclerView renderMemberListView(View view) {
        int[] outSelectedMemberIdPosition = {0};
        List<FamilyMemberModel> mMemberList = FamilyManager.INSTANCE.getAllChild(outSelectedMemberIdPosition, mMemberId);
        mSelectedMemberIdPosition = outSelectedMemberIdPosition[0];
        if (mMemberList.size() == 1) {
            View memberListLayout = view.findViewById(R.id.member_list_layout);
            memberListLayout.setVisibility(View.GONE);
            return null;
        } else {
            View memberListLayout = view.findViewById(R.id.member_list_layout);
            memberListLayout.setVisibility(View.VISIBLE);
        }
        // The adapter is built only the first time, so later calls keep the member list it was
        // created with.
        if (mChildMemberListAdapter == null)
            mChildMemberListAdapter = new ChildMemberListAdapter(mMemberList, getActivity(), null);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        RecyclerView memberListRecyclerView = view.findViewById(R.id.member_list_layout).findViewById(R.id.members_scroll_view);
        memberListRecyclerView.setLayoutManager(layoutManager);
        memberListRecyclerView.setAdapter(mChildMemberListAdapter);
        mChildMemberListAdapter.moveToGivenPosition(outSelectedMemberIdPosition[0]);
        memberListRecyclerView.smoothScrollToPosition(outSelectedMemberIdPosition[0]);
        return memberListRecyclerView;
    }

    /**
     * The listener reads the id fields at click time, so it uses the values set in onCreate.
     */
    private final View.OnClickListener ON_ACTIVATE_TOOL_CLICK_LISTENER = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            doActivateTool(mMemberId,mToolId,mToolIdentifier,mFeatureType);
        }
    };

    private final View.OnClickListener ON_SHOW_ALL_TOOLS_CLICK_LISTENER = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            doShowAllTools(mMemberId);
        }
    };

    /**
     * Opens SubscriptionToolsListScreen with a fade transition, adding EXTRA_FAMILY_ID only when a
     * family is found for the member.
     */
    private void doShowAllTools(String memberId) {
        // Moving to subscriptions listing screen
        Intent intent = new Intent(getActivity(), SubscriptionToolsListScreen.class);

        FamilyModel familyModel = FamilyManager.INSTANCE
                .getFamilyModelByMemberId(memberId);

        if (familyModel != null) {
            intent.putExtra("EXTRA_FAMILY_ID", familyModel.getId());
        }
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
