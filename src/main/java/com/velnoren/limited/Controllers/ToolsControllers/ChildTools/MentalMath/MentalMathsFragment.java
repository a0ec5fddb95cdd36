/*
 * Shows a child's mental math practice summary, fetched from the server, as a vertical list. The
 * list has a header with the summary, weekly cards and a member picker, then one row per daily
 * record, then a footer. getMentalMathData stores the response in mMentalMathModel and
 * mMentalMathSummary and then attaches a new MentalMathsAdapter, whose view holders read those
 * fragment fields directly, so the summary must be set before any adapter exists. The data is
 * fetched again when a child is selected, when a sticky SubscriptionStateChanged arrives, when the
 * preview reports a successful subscription, and when the level or settings screen returns a
 * non-zero level. isShowSubscriptionBox, read from the latest response, decides whether rows are
 * dimmed and whether the subscription preview is shown.
 */
package com.velnoren.limited.Controllers.ToolsControllers.ChildTools.MentalMath;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.velnoren.limited.Adapter.ChildMemberListAdapter;
import com.velnoren.limited.Adapter.IOnChildMemberSelection;
import com.velnoren.limited.App;
import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseFragment;
import com.velnoren.limited.Controllers.IControllerResultCallback;
import com.velnoren.limited.Controllers.MainControllers.Home.HomeControllerActivity;
import com.velnoren.limited.Controllers.MainControllers.subscription.SubscriptionManager;
import com.velnoren.limited.Controllers.MainControllers.subscription.SubscriptionStateChanged;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.ManageFamily.FamilyManager;
import com.velnoren.limited.GlideApp;
import com.velnoren.limited.Model.ToolsModels.ManageFamily.FamilyMemberModel;
import com.velnoren.limited.Model.ToolsModels.ManageFamily.FamilyModel;
import com.velnoren.limited.Model.ToolsModels.MentalMath.AnsweredStats;
import com.velnoren.limited.Model.ToolsModels.MentalMath.DailyRecords;
import com.velnoren.limited.Model.ToolsModels.MentalMath.MentalMathResponse;
import com.velnoren.limited.Model.ToolsModels.MentalMath.MentalMathSummary;
import com.velnoren.limited.Network.ApiConfig;
import com.velnoren.limited.Network.ResponseListener;
import com.velnoren.limited.Network.RestProcessor;
import com.velnoren.limited.Network.Security.AESUtil;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.EventLogger;
import com.velnoren.limited.utils.LogUtils;
import com.velnoren.limited.utils.NetworkUtils;
import com.velnoren.limited.utils.PreferenceUtils;
import com.velnoren.limited.utils.StringUtils;
import com.velnoren.limited.utils.Utils;
import com.velnoren.limited.views.TextViewPlus;
import com.velnoren.limited.views.ToolsPreviewView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Implements IOnChildMemberSelection so the horizontal member list in the header can call back
 * into onMemberSelected when a different child is tapped.
 */
public class MentalMathsFragment extends BaseFragment implements IOnChildMemberSelection {

    /**
     * Row kinds in MentalMathsAdapter: the header sits at position 0, the footer at the last
     * position, and daily record items fill everything in between.
     */
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;
    private static final int TYPE_HEADER = 2;
    /**
     * One request code is shared by ChildsLevelActivity and DeviceSettingActivity, so
     * onActivityResult handles both results in the same way.
     */
    private final int CHILD_LEVEL_RESULT_CALLBACK = 1111;

    @BindView(R.id.view_animator)
    ViewAnimator view_animator;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * No-content view; the catch block in getMentalMathData makes it visible when building the
     * list from a response throws.
     */
    @BindView(R.id.nocontent)
    RelativeLayout rl_content;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    private MentalMathsAdapter mMentalMathsAdapter;
    /**
     * Last response whose status matched SUCCESS_CODE. It is null until the first successful
     * fetch, so isShowSubscriptionBox returns false before then.
     */
    public MentalMathResponse mMentalMathModel;
    /**
     * Summary part of the latest successful response. The adapter and view holders dereference it
     * without checking for null, which is why it is assigned before the adapter is created.
     */
    private MentalMathSummary mMentalMathSummary;
    private String mToolIdentifier;
    /**
     * Currently shown child. Every fetch and every extra passed to child screens uses it, and
     * onMemberSelected replaces it.
     */
    String mMemberId;
    private String mTitle;
    private String mFamilyId;
    /**
     * First name used in the header texts and passed to the level and settings screens. It is set
     * in onCreateView and replaced on member selection.
     */
    private String childName;
    /**
     * Holds the preview created by the most recent renderPreviewTools call that showed the box;
     * the header's free-trial strip forwards its clicks to it.
     */
    private ToolsPreviewView mToolsPreview;
    /**
     * True only until the first preview is rendered. renderPreviewTools passes it to
     * ToolsPreviewView and then clears it, so later renders pass false.
     */
    private boolean mShowSubscriptionPopup = true;
    private boolean mIsSubscribed;

    RecyclerView memberListRecyclerView;
    ChildMemberListAdapter mChildMemberListAdapter;
    /**
     * Index of the selected child inside the member list, filled by renderMemberListView and
     * onMemberSelected.
     */
    private int mSelectedMemberIdPosition;

    public int getSelectedMemberIdPosition() {
        return mSelectedMemberIdPosition;
    }

    public String getSelectedMemberId() {
        return mMemberId;
    }

    public void setSelectedMemberId(String selectedMemberId) {
        mMemberId = selectedMemberId;
    }

    /**
     * Builds the horizontal child picker inside the header. FamilyManager returns all children and
     * writes the index of mMemberId into the one-element array. With exactly one child the strip
     * is hidden and null is returned. Otherwise the strip is shown, given a horizontal layout and
     * the shared adapter, and the selected child is highlighted.
     */
    public RecyclerView renderMemberListView(View rootView) {

        // One-element array used as an out parameter so getAllChild can report the selected
        // child's index alongside the list.
        int[] selectedMemberIdPosition = new int[1];
        List<FamilyMemberModel> listChildModels = FamilyManager.INSTANCE.getAllChild(selectedMemberIdPosition, mMemberId);
        mSelectedMemberIdPosition = selectedMemberIdPosition[0];
        if (listChildModels.size() == 1) {
            rootView.findViewById(R.id.member_list_layout).setVisibility(View.GONE);
            return null;
        } else {
            rootView.findViewById(R.id.member_list_layout).setVisibility(View.VISIBLE);
        }
        // The adapter is created only once, so header views built after a refetch reuse the child
        // list obtained by the first call.
        if (mChildMemberListAdapter == null) {
            mChildMemberListAdapter = new ChildMemberListAdapter(listChildModels, getActivity(), this);
        }
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getContext());
        mLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        memberListRecyclerView = (RecyclerView) rootView.findViewById(R.id.members_scroll_view);
        memberListRecyclerView.setLayoutManager(mLinearLayoutManager);
        memberListRecyclerView.setAdapter(mChildMemberListAdapter);

        // When mMemberId is null, the first child is highlighted without scrolling.
        if (mMemberId != null) {
            mChildMemberListAdapter.moveToGivenPosition(selectedMemberIdPosition[0]);
            memberListRecyclerView.smoothScrollToPosition(selectedMemberIdPosition[0]);
        } else {
            mChildMemberListAdapter.moveToGivenPosition(0);
        }
        return memberListRecyclerView;
    }

    /**
     * Factory method. With a null bundle no arguments are set, and onCreate then leaves the member
     * id, title and tool identifier null.
     */
    public static MentalMathsFragment init(Bundle bundle) {
        MentalMathsFragment mMentalMathsFragment = new MentalMathsFragment();
        if (bundle != null)
            mMentalMathsFragment.setArguments(bundle);
        return mMentalMathsFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // registering event bus
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Argument keys read here must match those written by whoever builds the bundle for init.
        // The subscription flag defaults to false when absent.
        if (getArguments() != null) {
            mMemberId = getArguments().getString("EXTRA_MEMBER_ID");
            mTitle = getArguments().getString("title");
            mIsSubscribed = getArguments().getBoolean("EXTRA_IS_SUBSCRIBED", false);
            mToolIdentifier = getArguments().getString("EXTRA_TOOL_IDENTIFIER");

        }

        // mFamilyId stays null when no family contains this member.
        FamilyModel familyModel = FamilyManager.INSTANCE.getFamilyModelByMemberId(mMemberId);
        if (familyModel != null) {
            mFamilyId = familyModel.getId();
        }
    }

    /**
     * Inflates the layout, sets 1000 ms fade-in and fade-out on the animator, and prepares the
     * vertical list. It starts a fetch every time the view is created.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_mental_maths, container, false);
        ButterKnife.bind(this, rootView);
        Animation inAnim = new AlphaAnimation(0.00f, 1.00f);
        inAnim.setDuration(1000);
        Animation OutAnim = new AlphaAnimation(1.00f, 0.00f);
        OutAnim.setDuration(1000);
        view_animator.setInAnimation(inAnim);
        view_animator.setOutAnimation(OutAnim);
        // The loading child is shown first, so the screen stays on it until the fetch callback
        // switches to content.
        view_animator.setDisplayedChild(1);

        recyclerView.setVisibility(View.VISIBLE);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getContext());
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLinearLayoutManager);

        rl_content.setVisibility(View.GONE);

        // Requires mMemberId to name a known member, because the returned model is dereferenced
        // without a check.
        childName = FamilyManager.INSTANCE.getFamilyMemberById(mMemberId).getFirstName();


        // The host is recognised by its simple class name, and the cast on the next line depends
        // on that match. In that host the activity's own toolbar is hidden and this fragment's
        // toolbar gets a back arrow that delegates to onBackPressed.
        if (getActivity().getClass().getSimpleName().equals("MentalMathPreviewActivity")) {
            ((MentalMathPreviewActivity) getActivity()).toolbar.setVisibility(View.GONE);

            // Will initialize toolbar
            toolbar.setNavigationIcon(R.drawable.back_icon_white);

            // Setting the toolbar navigation click
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().onBackPressed();
                }
            });

        }


        // The list stays empty until this request answers, because the adapter is only attached in
        // its success path.
        getMentalMathData(mMemberId);
        return rootView;
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_mental_maths;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the toolbar title and icon each time the fragment returns to the foreground.
        updateActionBar();
    }

    @Override
    public void onDestroy() {
        // Unregisters here to match the registration made in onCreate.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Sticky delivery hands over the last SubscriptionStateChanged even if it was posted before
     * registration. Removing it stops the same event from triggering another refetch at the next
     * registration, and then the data is reloaded for the current child.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SubscriptionStateChanged event) {
        LogUtils.LOGD(TAG, "SubscriptionStateChanged : " + event.message);
        EventBus.getDefault().removeStickyEvent(SubscriptionStateChanged.class);
        getMentalMathData(mMemberId);
    }


    /**
     * Title falls back to the mental_math string when empty, and the fallback is stored in mTitle
     * so later calls skip the lookup. For the icon, a known member gets their profile image;
     * otherwise the stored user image URL is decrypted and loaded cropped to a circle with a
     * cross-fade, using the generic user drawable on error.
     */
    @Override
    public void updateActionBar() {
        if (toolbar != null) {
            TextView tvtoolbaTitle = (TextView) toolbar.findViewById(R.id.tool_bar_title);
            if (tvtoolbaTitle != null) {
                tvtoolbaTitle.setVisibility(View.VISIBLE);
                if (StringUtils.isEmpty(mTitle)) {
                    mTitle = getString(R.string.mental_math);
                }
                tvtoolbaTitle.setText(mTitle);
            }

            ImageView imageGrowth = (ImageView) toolbar.findViewById(R.id.tool_bar_icon);
            if (imageGrowth != null) {
                imageGrowth.setVisibility(View.VISIBLE);
                FamilyMemberModel memberModel = FamilyManager.INSTANCE.getFamilyMemberById(mMemberId);
                if (memberModel != null) {
                    Utils.renderToolbarProfileImage(memberModel, (ImageView) toolbar.findViewById(R.id.tool_bar_icon), 0);
                } else {
                    String imageUrl = PreferenceUtils.getUserImageUrl();
                    GlideApp.with(App.getAppContext())
                            .load(AESUtil.decryptImageUrl(imageUrl))
                            .error(AppCompatResources.getDrawable(App.getAppContext(), (R.drawable.ic_user_generic)))
                            .transform(new CircleCrop())
                            .transition(DrawableTransitionOptions.withCrossFade())
                            .into(imageGrowth);
                }
            }
        }
    }

    /**
     * Fetches the summary for memberId and rebuilds the list. Without a network it only alerts and
     * returns, leaving the animator and the current list untouched. Error responses, a null body
     * or a status other than SUCCESS_CODE switch to the content child and show an API error alert,
     * keeping whatever adapter was attached before.
     */
    public void getMentalMathData(final String memberId) {
        if (!NetworkUtils.isNetworkAvailable()) {
            Utils.makeAlert(getActivity(), getString(R.string.network_error));
            return;
        }

        // The member id is appended as-is to the endpoint string.
        String requestUrl = ApiConfig.ENDPOINT_MENTAL_MATH_SUMMARY + "member_id=" + memberId;
        LogUtils.LOGD(TAG, "RequestUrl : " + requestUrl);

        // Child 1 of the animator is the loading state and child 0 is the content. Both callbacks
        // switch back to child 0.
        if (view_animator != null) {
            view_animator.setDisplayedChild(1);
        }
        RestProcessor.INSTANCE.doGet(RestProcessor.BASIC_AUTH_HEADER, requestUrl, new ResponseListener<MentalMathResponse>() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Callbacks can arrive after the fragment is detached; getString throws when the
                // fragment is not attached, so late results are dropped.
                if (getActivity() == null || !isAdded()) return;
                if (view_animator != null) {
                    view_animator.setDisplayedChild(0);
                }
                Utils.makeAlert(getActivity(), getString(R.string.api_error));
            }

            @Override
            public void onRestResponse(MentalMathResponse jsonObject) {
                if (getActivity() == null || !isAdded()) return;
                if (jsonObject != null) {
                    if (jsonObject.getStatus() == SUCCESS_CODE) {
                        if (view_animator != null) {
                            view_animator.setDisplayedChild(0);
                        }
                        try {
                            mMentalMathModel = jsonObject;
                            // mMentalMathModel is assigned just above, so isShowSubscriptionBox
                            // here already reflects the new response.
                            EventLogger.INSTANCE.logMentalMathsEvent(memberId, 0.0, "View", isShowSubscriptionBox(), mToolIdentifier);
                            mMentalMathSummary = mMentalMathModel.getMentalMathSummary();
                            // A fresh adapter makes RecyclerView build new view holders. This
                            // matters because HeaderViewHolder and FooterViewHolder fill most of
                            // their content in their constructors from the current summary.
                            mMentalMathsAdapter = new MentalMathsAdapter();
                            recyclerView.setAdapter(mMentalMathsAdapter);
                            // These two lines run only when parsing succeeds. If it throws, the
                            // no-content view set in the catch block stays visible.
                            rl_content.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                        } catch (Exception e) {
                            LogUtils.LOGE(TAG, "Exception while parsing response", e);
                            rl_content.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        }
                    } else {
                        if (view_animator != null) {
                            view_animator.setDisplayedChild(0);
                        }
                        Utils.makeAlert(getActivity(), getString(R.string.api_error));
                    }

                } else {
                    if (view_animator != null) {
                        view_animator.setDisplayedChild(0);
                    }
                    Utils.makeAlert(getActivity(), getString(R.string.api_error));
                }
            }
        }, MentalMathResponse.class);

    }

    /*===================================================================
       **********************Mental Maths Adapter**************************
     ===================================================================*/

    class MentalMathsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


        /**
         * Creates holders by row kind. A header holder also renders the member picker, the
         * free-trial strip and the preview. The footer is either end-of-records text or, when the
         * subscription box is shown, a placeholder filled with the tools preview. An unknown type
         * returns null.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            switch (viewType) {
                case TYPE_ITEM:
                    View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.mental_health_daily_summary_layout, parent, false);
                    return new MentalHealthViewHolder(itemView);
                case TYPE_FOOTER:
                    // The footer variant is fixed when the holder is created, which works because
                    // each fetch attaches a new adapter.
                    if (!isShowSubscriptionBox()) {
                        View itemViewfooter = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_footer_mental_math, parent, false);
                        return new FooterViewHolder(itemViewfooter);
                    } else {
                        View itemViewSubscription = LayoutInflater.from(parent.getContext()).inflate(R.layout.tools_preview_layout_place_holder, parent, false);
                        // This footer preview also goes through renderPreviewTools, so
                        // mToolsPreview ends up pointing at whichever preview was rendered last.
                        renderPreviewTools(itemViewSubscription);
                        return new SubscriptionViewHolder(itemViewSubscription);
                    }
                case TYPE_HEADER:
                    View nFooterLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.mental_health_header_layout, parent, false);
                    //Subscription Box layout

                    // Render the preview used if free trail is available.
                    View previewRenderer = nFooterLayout.findViewById(R.id.ll_tools_preview_free_trial_layout);
                    // Passes the free-trial end message, or an empty string before any response,
                    // and gets back whether the strip was rendered. The click listener is attached
                    // only in that case.
                    boolean isRender = Utils.renderPreviewToolFreeTrialLayout(nFooterLayout.findViewById(R.id.ll_tools_preview_free_trial_layout), mMentalMathModel != null ? mMentalMathModel.getFreeTrialEndDateMessage() : "", isShowSubscriptionBox());
                    if (isRender) {
                        previewRenderer.setOnClickListener(v -> {
                            if (mToolsPreview != null)
                                mToolsPreview.callSubscriptionManager();

                        });
                    }

                    // The member picker and the preview are rebuilt inside each new header view.
                    renderMemberListView(nFooterLayout);
                    renderPreviewTools(nFooterLayout);

                    return new HeaderViewHolder(nFooterLayout);
                default:
                    return null;
            }
        }


        /**
         * Header binding only toggles dimming, because its content was filled in the constructor.
         * Item binding fills one daily record and shows the column headings only on the first item
         * row.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            int type = getItemViewType(position);
            switch (type) {
                case TYPE_HEADER:
                    final HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
                    if (mMentalMathModel != null && mMentalMathModel.getMentalMathSummary() != null) {
                        //Enabling/Disabling overlay layout based on flag
                        if (isShowSubscriptionBox()) {
                            // 0.6 alpha dims the weekly cards and shows the preview indicator
                            // while the subscription box applies; 1 restores them.
                            headerViewHolder.practicedRecyclerView.setAlpha(Float.valueOf("0.6"));
                            headerViewHolder.previewIndicatorLayout.setVisibility(View.VISIBLE);
                        } else {
                            headerViewHolder.practicedRecyclerView.setAlpha(Float.valueOf("1"));
                            headerViewHolder.previewIndicatorLayout.setVisibility(View.GONE);
                        }
                    }
                    break;
                case TYPE_ITEM:
                    final MentalHealthViewHolder mentalHealthViewHolder = (MentalHealthViewHolder) holder;
                    // Position 1 is the first daily record because the header occupies position 0.
                    if (position == 1) {
                        mentalHealthViewHolder.rl_header.setVisibility(View.VISIBLE);
                        mentalHealthViewHolder.llQuestions.setVisibility(View.VISIBLE);
                    } else {
                        mentalHealthViewHolder.rl_header.setVisibility(View.GONE);
                        mentalHealthViewHolder.llQuestions.setVisibility(View.GONE);
                    }
                    // Subtracting 1 skips the header. For example, with 3 records, positions 1, 2
                    // and 3 read indices 0, 1 and 2, and position 4 is the footer, which never
                    // reaches this branch.
                    DailyRecords mDailyRecords = mMentalMathSummary.getDailyRecords().get(position - 1);
                    if (mDailyRecords != null) {
                        mentalHealthViewHolder.tvDaysCount.setText(mDailyRecords.getPracticedDateFormatted());
                        mentalHealthViewHolder.tvDate.setText(mDailyRecords.getPracticedDate());
                        // Concatenating with an empty string turns the numeric count into text for
                        // setText.
                        mentalHealthViewHolder.tv_question_practiced_count.setText(mDailyRecords.getTotalQuestions() + "");
                        mentalHealthViewHolder.tv_accuracy_percentage.setText(mDailyRecords.getTotalCorrectAnswerPercentage() + "%");
                    }
                    // Dimming card when it is in subscription mode
                    if (isShowSubscriptionBox()) {
                        mentalHealthViewHolder.dailySummaryCardView.setAlpha(Float.valueOf("0.6"));
                    } else {
                        mentalHealthViewHolder.dailySummaryCardView.setAlpha(Float.valueOf("1"));
                    }
                    break;
                case TYPE_FOOTER:
                    break;
            }
        }

        /**
         * Two rows for header and footer plus one per daily record. For example, 5 records give 7
         * rows; a null record list gives 2, with the footer at position 1.
         */
        @Override
        public int getItemCount() {
            int size = 2;
            if (mMentalMathSummary.getDailyRecords() != null) {
                size = size + mMentalMathSummary.getDailyRecords().size();
            }
            return size;
        }

        /**
         * With size records, position 0 is the header and position size + 1 is the footer. For
         * example, size 3 makes positions 1 to 3 items and 4 the footer; size 0 makes position 1
         * the footer.
         */
        @Override
        public int getItemViewType(int position) {
            int size = 0;
            if (mMentalMathSummary.getDailyRecords() != null) {
                size = mMentalMathSummary.getDailyRecords().size();
            }
            if (position == 0) {
                return TYPE_HEADER;
            } else if (position == (size + 1)) {
                return TYPE_FOOTER;
            } else {
                return TYPE_ITEM;
            }
        }
    }

    /**
     * The end-of-records text is shown only when the summary has at least one daily record. It is
     * decided once, when the holder is constructed.
     */
    public class FooterViewHolder extends RecyclerView.ViewHolder {

        TextViewPlus tvEndOfRecord;

        public FooterViewHolder(View view) {
            super(view);
            tvEndOfRecord = (TextViewPlus) view.findViewById(R.id.tvEndOfRecord);
            if (mMentalMathSummary != null && mMentalMathSummary.getDailyRecords() != null && mMentalMathSummary.getDailyRecords().size() > 0) {
                tvEndOfRecord.setVisibility(View.VISIBLE);
            } else {
                tvEndOfRecord.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Header row with the child's mental math summary
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {

        TextViewPlus tvMoreDevices, tvLink, tvBadge, tvNoOfQtns, tvQtnsDesc, tvDaysPracticed, tvNoDeviceLinked,
                tvChildNameLevel, tvChildsLevel, tvLastSession, tvChildPracticed, tvPracticeDesc;
        ImageView imgDevice, imgBadge;
        LinearLayout llDeviceLinked, ll_badge, ll_device_linked, ll_jack_level, ll_summary;
        RecyclerView practicedRecyclerView;
        View previewIndicatorLayout;

        /**
         * Fills the whole header from mMentalMathSummary at construction time and wires its
         * clicks. The link text and the device area open SmartDeviceActivity with the summary; the
         * level area opens ChildsLevelActivity for a result.
         */
        public HeaderViewHolder(View itemView) {
            super(itemView);
            imgDevice = (ImageView) itemView.findViewById(R.id.imgDevice);
            tvMoreDevices = (TextViewPlus) itemView.findViewById(R.id.tvMoreDevices);
            tvLink = (TextViewPlus) itemView.findViewById(R.id.tvLink);
            tvBadge = (TextViewPlus) itemView.findViewById(R.id.tvBadge);
            imgBadge = (ImageView) itemView.findViewById(R.id.imgBadge);
            tvChildPracticed = (TextViewPlus) itemView.findViewById(R.id.tvChildPracticed);
            tvNoOfQtns = (TextViewPlus) itemView.findViewById(R.id.tvNoOfQtns);
            tvQtnsDesc = (TextViewPlus) itemView.findViewById(R.id.tvQtnsDesc);
            tvDaysPracticed = (TextViewPlus) itemView.findViewById(R.id.tvDaysPracticed);
            tvNoDeviceLinked = (TextViewPlus) itemView.findViewById(R.id.tvNoDeviceLinked);
            tvChildNameLevel = (TextViewPlus) itemView.findViewById(R.id.tvChildNameLevel);
            tvChildsLevel = (TextViewPlus) itemView.findViewById(R.id.tvChildsLevel);
            ll_jack_level = (LinearLayout) itemView.findViewById(R.id.ll_jack_level);
            ll_device_linked = (LinearLayout) itemView.findViewById(R.id.ll_device_linked);
            ll_badge = (LinearLayout) itemView.findViewById(R.id.ll_badge);
            llDeviceLinked = (LinearLayout) itemView.findViewById(R.id.llDeviceLinked);
            practicedRecyclerView = (RecyclerView) itemView.findViewById(R.id.members_scroll_view1);
            previewIndicatorLayout = itemView.findViewById(R.id.rl_build_preview_indicator);
            tvLastSession = (TextViewPlus) itemView.findViewById(R.id.tvLastSession);
            tvPracticeDesc = (TextViewPlus) itemView.findViewById(R.id.tvPracticeDesc);
            ll_summary = (LinearLayout) itemView.findViewById(R.id.ll_summary);


            // The summary section and the badge section are each shown or hidden from server
            // flags; the badge title is set only when badges are shown.
            if (mMentalMathSummary.getShowSummary()) {
                ll_summary.setVisibility(View.VISIBLE);
            } else {
                ll_summary.setVisibility(View.GONE);
            }
            if (mMentalMathSummary.getShowBadges()) {
                ll_badge.setVisibility(View.VISIBLE);
                tvBadge.setText(mMentalMathSummary.getBadgeTitle());
            } else {
                ll_badge.setVisibility(View.GONE);
            }
            // The prompt to link a device is hidden once the server reports a linked device.
            if (mMentalMathSummary.getIsUserDevicedLinked()) {
                llDeviceLinked.setVisibility(View.GONE);
            } else {
                llDeviceLinked.setVisibility(View.VISIBLE);
            }
            tvLink.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent smartDevice = new Intent(getActivity(), SmartDeviceActivity.class);
                    smartDevice.putExtra("MENTAL_MATH_SUMMARY", mMentalMathSummary);
                    startActivity(smartDevice);
                }
            });

            tvChildPracticed.setText(childName + " has practised");
            tvNoOfQtns.setText(mMentalMathSummary.getTotalQuestions() + " questions");
            tvQtnsDesc.setText(mMentalMathSummary.getPracticeStatus());
            // The status colour must be a string Color.parseColor accepts, such as "#RRGGBB";
            // otherwise it throws IllegalArgumentException.
            int color = Color.parseColor(mMentalMathSummary.getPracticeStatusColor());
            tvQtnsDesc.setTextColor(color);
            tvDaysPracticed.setText(mMentalMathSummary.getTotalPracticedDays() + " days");
            tvChildsLevel.setText("Level " + mMentalMathSummary.getCurrentLevel());
            tvChildNameLevel.setText(childName + "'s Level");
            if (mMentalMathSummary.getLastSessionHeld() != null) {
                tvLastSession.setText(mMentalMathSummary.getLastSessionHeld());
                tvLastSession.setVisibility(View.VISIBLE);
            } else {
                tvLastSession.setVisibility(View.GONE);
            }
            if (mMentalMathSummary.getQuizFrequencyText() != null) {
                // Only a status equal to "green", ignoring case, gets the thumb icon. Any other
                // status, including null, gets the yellow alert icon. The leading space on the
                // next lines separates the text from the icon.
                if (mMentalMathSummary.getQuizFrequencyStatus() != null && mMentalMathSummary.getQuizFrequencyStatus().equalsIgnoreCase("green")) {
                    //set green icon
                    final Drawable drawable = getContext().getResources().getDrawable(R.drawable.ic_green_thumb);

                    tvPracticeDesc.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                } else {
                    //set alert icon
                    final Drawable drawable = getContext().getResources().getDrawable(R.drawable.alert_icon_yellow);

                    tvPracticeDesc.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                }
                tvPracticeDesc.setText(" " + mMentalMathSummary.getQuizFrequencyText());
                tvPracticeDesc.setVisibility(View.VISIBLE);
            } else {
                tvPracticeDesc.setVisibility(View.GONE);
            }

            // The linked-device list is dereferenced without a null check. For example, 3 devices
            // show the first device's icon plus "+2 more"; 1 device hides the "more" text; 0
            // devices show the not-linked message.
            if (mMentalMathSummary.getLinkedDevices().size() > 0) {
                tvNoDeviceLinked.setVisibility(View.GONE);

                //Show more only if we get device
                if (mMentalMathSummary.getLinkedDevices().size() > 1) {
                    tvMoreDevices.setVisibility(View.VISIBLE);
                    tvMoreDevices.setText("+" + (mMentalMathSummary.getLinkedDevices().size() - 1) + " more");
                } else {
                    tvMoreDevices.setVisibility(View.GONE);
                }

                imgDevice.setVisibility(View.VISIBLE);

                // Case-sensitive match on the first device's platform: only exactly "alexa" gets
                // that icon, and every other value gets the Google Home image.
                if (mMentalMathSummary.getLinkedDevices().get(0).getPlatform().equals("alexa")) {
                    imgDevice.setImageDrawable(getResources().getDrawable(R.drawable.ic_alexa_icon));
                } else {
                    imgDevice.setImageDrawable(getResources().getDrawable(R.drawable.ic_google_home));
                }


            } else {
                //show device no linked
                tvNoDeviceLinked.setVisibility(View.VISIBLE);
                tvMoreDevices.setVisibility(View.GONE);
                imgDevice.setVisibility(View.GONE);
            }

            LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getContext());
            mLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            practicedRecyclerView.setLayoutManager(mLinearLayoutManager);
            // Weekly comparison cards come from the summary's answered stats, shown side by side.
            WeekSummaryAdapter mWeekSummaryAdapter = new WeekSummaryAdapter(mMentalMathSummary.getAnsweredStats());
            practicedRecyclerView.setAdapter(mWeekSummaryAdapter);

            ll_device_linked.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent smartDevice = new Intent(getActivity(), SmartDeviceActivity.class);
                    smartDevice.putExtra("MENTAL_MATH_SUMMARY", mMentalMathSummary);
                    startActivity(smartDevice);
                }
            });
            // Started for a result with the shared request code, so a level change made there can
            // trigger a refetch in onActivityResult.
            ll_jack_level.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent childs_level = new Intent(getActivity(), ChildsLevelActivity.class);
                    childs_level.putExtra("CHILD_MAX_LEVEL", mMentalMathSummary.getMaxLevel());
                    childs_level.putExtra("CHILD_LEVEL", mMentalMathSummary.getCurrentLevel());
                    childs_level.putExtra("EXTRA_CHILD_NAME", childName);
                    childs_level.putExtra("member_id", mMemberId);
                    startActivityForResult(childs_level, CHILD_LEVEL_RESULT_CALLBACK);

                }
            });
        }

    }

    /**
     * One daily record row. A tap opens DailyReportActivity only while the subscription box is not
     * shown. The position sent is the adapter position, which counts the header, so the first
     * record is sent as 1.
     */
    public class MentalHealthViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout ll_mental_health;
        RelativeLayout rl_header;
        LinearLayout llQuestions;
        TextViewPlus tv_question_practiced_count;
        TextViewPlus tv_accuracy_percentage;
        TextViewPlus tvDate, tvDaysCount;
        CardView dailySummaryCardView;

        public MentalHealthViewHolder(View view) {
            super(view);
            tv_question_practiced_count = (TextViewPlus) view.findViewById(R.id.tv_question_practiced_count);
            tv_accuracy_percentage = (TextViewPlus) view.findViewById(R.id.tv_accuracy_percentage1);
            tvDate = (TextViewPlus) view.findViewById(R.id.tvDate);
            tvDaysCount = (TextViewPlus) view.findViewById(R.id.tvDaysCount);
            rl_header = (RelativeLayout) view.findViewById(R.id.rl_header);
            llQuestions = (LinearLayout) view.findViewById(R.id.llQuestions);
            ll_mental_health = (RelativeLayout) view.findViewById(R.id.ll_mental_health);
            dailySummaryCardView = (CardView) view.findViewById(R.id.dailySummaryCardView);
            ll_mental_health.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (!isShowSubscriptionBox()) {
                        Intent dailyReport = new Intent(getActivity(), DailyReportActivity.class);
                        dailyReport.putExtra("EXTRA_DAILY_REPORT_POSITION", getAdapterPosition());
                        dailyReport.putExtra("MENTAL_MATH_SUMMARY", mMentalMathSummary);
                        startActivity(dailyReport);
                    }
                }
            });
        }
    }

    /**
     * Wraps the subscription placeholder footer; its content is set up by renderPreviewTools
     * before this holder is built.
     */
    private class SubscriptionViewHolder extends RecyclerView.ViewHolder {
        public SubscriptionViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Holds the views of one weekly comparison card; WeekSummaryAdapter fills and sizes them.
     */
    private class WeekSummaryViewHolder extends RecyclerView.ViewHolder {
        TextViewPlus tvHeader, tvPracticeTime, tvAvgQtn, tvPercentageChange, tvVsTime;
        CardView weeklySummaryCardView;

        public WeekSummaryViewHolder(View view) {
            super(view);
            tvHeader = (TextViewPlus) view.findViewById(R.id.tvHeader);
            tvPracticeTime = (TextViewPlus) view.findViewById(R.id.tvPracticeTime);
            tvAvgQtn = (TextViewPlus) view.findViewById(R.id.tvAvgQtn);
            tvPercentageChange = (TextViewPlus) view.findViewById(R.id.tvPercentageChange);
            tvVsTime = (TextViewPlus) view.findViewById(R.id.tvVsTime);
            weeklySummaryCardView = (CardView) view.findViewById(R.id.weeklySummaryCardView);

        }
    }

    /**
     * Shows one card per AnsweredStats entry, using the list from the summary as given.
     */
    public class WeekSummaryAdapter extends RecyclerView.Adapter<WeekSummaryViewHolder> {

        private List<AnsweredStats> horizontalList;


        public WeekSummaryAdapter(List<AnsweredStats> horizontalList) {
            this.horizontalList = horizontalList;
        }


        @Override
        public WeekSummaryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.week_summary_layout, parent, false);
            // Card width is half the screen minus a 30 dp margin converted with the system
            // density. For example, on a 1080 px screen at density 3, the margin is 90 px and the
            // width is 540 - 90 = 450 px.
            DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
            int margin = (int) (metrics.density * 30);
            int width = (Utils.getScreenWidth() / 2) - margin;
            (itemView.findViewById(R.id.weeklySummaryCardView)).getLayoutParams().width = width;
            itemView.findViewById(R.id.weeklySummaryCardView).requestLayout();


            (itemView.findViewById(R.id.ll_accomplished_milestone_stats)).getLayoutParams().width = width;
            itemView.findViewById(R.id.ll_accomplished_milestone_stats).requestLayout();


            return new WeekSummaryViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(WeekSummaryViewHolder holder, int position) {

            AnsweredStats answeredStats = horizontalList.get(position);
            if (holder != null) {
                holder.tvHeader.setText(answeredStats.getTitle());
                // The first card's title uses the this-week colour; all later cards use the
                // last-days colour.
                if (position == 0) {
                    holder.tvHeader.setTextColor(getResources().getColor(R.color.this_week));
                } else {
                    holder.tvHeader.setTextColor(getResources().getColor(R.color.last_days));
                }
                // Outer edges get 20 dp and inner edges 5 dp, so the row looks centred. The bottom
                // value of 4 is passed in pixels, not dp. In a one-card list, the position 0
                // branch wins, so its right margin is 5 dp.
                if (position == 0) {
                    ((ViewGroup.MarginLayoutParams) holder.weeklySummaryCardView.getLayoutParams()).setMargins(Utils.dpToPx(20), 0, Utils.dpToPx(5), 4);  // left, top, right, bottom
                    holder.weeklySummaryCardView.requestLayout();
                } else if (position == horizontalList.size() - 1) {
                    ((ViewGroup.MarginLayoutParams) holder.weeklySummaryCardView.getLayoutParams()).setMargins(Utils.dpToPx(5), 0, Utils.dpToPx(20), 4);  // left, top, right, bottom
                    holder.weeklySummaryCardView.requestLayout();
                } else {
                    ((ViewGroup.MarginLayoutParams) holder.weeklySummaryCardView.getLayoutParams()).setMargins(Utils.dpToPx(5), 0, Utils.dpToPx(5), 4);  // left, top, right, bottom
                    holder.weeklySummaryCardView.requestLayout();
                }
                // The comparison label reuses the card title in lower case, prefixed by "vs ".
                holder.tvVsTime.setText("vs " + answeredStats.getTitle().toLowerCase());
                holder.tvPracticeTime.setText(answeredStats.getPracticedDays() + " days");
                holder.tvAvgQtn.setText(answeredStats.getAvgQuestionPracticed() + "");
                // A negative change already carries its minus sign, so only positive values get an
                // explicit "+". For example, -8 gives "-8%" in the negative colour, 0 gives "0%"
                // in black, and 12 gives "+12%" in the positive colour.
                if (answeredStats.getPracticedPercentageChange() < 0) {
                    holder.tvPercentageChange.setText(answeredStats.getPracticedPercentageChange() + "%");
                    holder.tvPercentageChange.setTextColor(getResources().getColor(R.color.percentage_negative));
                } else if (answeredStats.getPracticedPercentageChange() == 0) {
                    holder.tvPercentageChange.setText(answeredStats.getPracticedPercentageChange() + "%");
                    holder.tvPercentageChange.setTextColor(getResources().getColor(R.color.black));
                } else {
                    holder.tvPercentageChange.setText("+" + answeredStats.getPracticedPercentageChange() + "%");
                    holder.tvPercentageChange.setTextColor(getResources().getColor(R.color.percentage_positive));
                }

                //Enabling/Disabling overlay layout based on flag
                if (isShowSubscriptionBox()) {
                    holder.weeklySummaryCardView.setAlpha(Float.valueOf("0.6"));
                } else {
                    holder.weeklySummaryCardView.setAlpha(Float.valueOf("1"));
                }
            }

        }

        @Override
        public int getItemCount() {
            return horizontalList.size();
        }
    }

    /**
     * Asks SubscriptionManager to verify the subscription for this child and tool, then refetches
     * when the callback's request code is 2000 or 200; failures are only logged. The map keys
     * carry their own '&' and '=' and are passed on unchanged.
     */
    private void callSubscriptionManager() {
        if (!isAdded() || getActivity() == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("&member_id=", mMemberId);
        // Requires a successful fetch first, because mMentalMathSummary is dereferenced here.
        params.put("&tool_id=", mMentalMathSummary.getBoxToolId());
        params.put("&feature_type=", mMentalMathSummary.getMentalMathsFeatureType());
        SubscriptionManager.INSTANCE.requestVerifySubscription(getActivity(),
                params, new IControllerResultCallback() {
                    @Override
                    public void onSuccess(int requestCode, final JSONObject response) {
                        LogUtils.LOGD(TAG, "ApiResponse :: " + response);
                        if (requestCode == 2000 || requestCode == 200) {
                            getMentalMathData(mMemberId);
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMessage) {
                        LogUtils.LOGE(TAG, "ApiError :: ErrorCode: " + errorCode + " Message: " + errorMessage);
                    }
                }, null);
    }

    /**
     * Switches the screen to another child: it updates the id, name and highlighted position,
     * refetches, refreshes the toolbar image and tells the host which group to expand. The host
     * cast assumes HomeControllerActivity whenever an activity is attached.
     */
    @Override
    public void onMemberSelected(FamilyMemberModel selectedMember, int adapterPosition) {
        mMemberId = selectedMember.getId();
        childName = selectedMember.getFirstName();

        mSelectedMemberIdPosition = adapterPosition;
        ((ChildMemberListAdapter) memberListRecyclerView.getAdapter()).moveToGivenPosition(mSelectedMemberIdPosition);

        getMentalMathData(mMemberId);
        updateToolbarProfileImage(selectedMember, adapterPosition);


        if (getActivity() != null) {
            ((HomeControllerActivity) getActivity()).setExpandedGroupPositionForMemberId(mMemberId);
        }

    }

    /**
     * Unlike updateActionBar, which passes 0, this passes the selected child's adapter position to
     * the toolbar image renderer.
     */
    private void updateToolbarProfileImage(FamilyMemberModel selectedMember, int adapterPosition) {
        if (toolbar != null) {
            Utils.renderToolbarProfileImage(selectedMember, (ImageView) toolbar.findViewById(R.id.tool_bar_icon), adapterPosition);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first stops items left in the menu from other owners from appearing alongside
        // the settings menu.
        menu.clear();
        inflater.inflate(R.menu.menu_top_right_setting, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // The settings menu's done item, if present, is hidden and disabled on this screen.
        MenuItem menuItemDone = menu.findItem(R.id.action_done);
        if (menuItemDone != null) {
            menuItemDone.setVisible(false).setEnabled(false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Opens device settings with the summary, child name, member id and a launch flag that
        // defaults to false before any response. It shares the level request code, so both screens
        // feed the same refresh logic.
        if (item.getItemId() == R.id.action_setting) {
            Intent deviceSetting = new Intent(getActivity(), DeviceSettingActivity.class);
            deviceSetting.putExtra("MENTAL_MATH_SUMMARY", mMentalMathSummary);
            deviceSetting.putExtra("EXTRA_CHILD_NAME", childName);
            deviceSetting.putExtra("member_id", mMemberId);
            deviceSetting.putExtra("is_google_mental_math_launched", mMentalMathModel != null ? mMentalMathModel.isGoogleMentalMathLaunched() : false);
            startActivityForResult(deviceSetting, CHILD_LEVEL_RESULT_CALLBACK);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Refetches only for the shared request code when the result is OK and carries a non-zero
     * selected_level. A missing extra reads as 0 and does not refetch. The data intent is
     * dereferenced whenever the result is OK.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == CHILD_LEVEL_RESULT_CALLBACK) {
            // Make sure the request was successful
            if (resultCode == Activity.RESULT_OK) {
                int level = data.getIntExtra("selected_level", 0);
                if (level != 0) {
                    getMentalMathData(mMemberId);
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * False until a successful response is stored, then follows that response's flag.
     */
    private boolean isShowSubscriptionBox() {
        return mMentalMathModel != null && mMentalMathModel.isShowSubscriptionBox();
    }

    /**
     * Shows or hides the preview section inside rootView. When shown, it creates a
     * ToolsPreviewView that refetches on a successful subscription and ignores failure. It passes
     * the system tool id (empty string without a response), the subscription box data (null
     * without a response), the one-time popup flag and a fixed label.
     */
    private void renderPreviewTools(View rootView) {
        if (isShowSubscriptionBox()) {
            rootView.findViewById(R.id.rl_tools_preview_layout).setVisibility(View.VISIBLE);
            mToolsPreview = new ToolsPreviewView(getActivity(), rootView, new ToolsPreviewView.IToolsPreviewCallBack() {
                @Override
                public void onSuccessSubscription() {
                    getMentalMathData(mMemberId);
                }

                @Override
                public void onFailedSubscription() {
                }
            }, mMemberId, mMentalMathModel != null ? mMentalMathModel.getSystemToolId() : "", "", mMentalMathModel != null ? mMentalMathModel.getSubscriptionBoxData() : null, mShowSubscriptionPopup, "Mental Maths");
            // Cleared after the first rendered preview, so only that preview receives true for the
            // popup flag.
            mShowSubscriptionPopup = false;
        } else {
            rootView.findViewById(R.id.rl_tools_preview_layout).setVisibility(View.GONE);
        }
    }
}
