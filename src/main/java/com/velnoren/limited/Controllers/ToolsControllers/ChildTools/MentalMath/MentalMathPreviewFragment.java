/*
 * Shows a mental-math progress summary for one family member. It parses a fixed JSON response with
 * Gson into MentalMathResponse and feeds the summary to a vertical RecyclerView: a header card
 * first, then one row per daily record, then a blank footer. The header card holds a horizontal
 * list of answered-stat cards driven by a second adapter. Both adapters and the header holder read
 * the shared mMentalMathSummary field, so it has to be set before either adapter is attached. Two
 * pairs of buttons either request tool activation through FamilyMemberToolsManager, leaving the
 * screen on success, or open the subscription tools list for the member's family.
 */
package com.velnoren.limited.Controllers.ToolsControllers.ChildTools.MentalMath;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ViewAnimator;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseFragment;
import com.velnoren.limited.Controllers.IControllerResultCallback;
import com.velnoren.limited.Controllers.MainControllers.subscription.SubscriptionToolsListScreen;
import com.velnoren.limited.Controllers.ToolsControllers.ChildTools.ToothChart.FamilyMemberToolsManager;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.ManageFamily.FamilyManager;
import com.velnoren.limited.Model.ToolsModels.ManageFamily.FamilyModel;
import com.velnoren.limited.Model.ToolsModels.MentalMath.AnsweredStats;
import com.velnoren.limited.Model.ToolsModels.MentalMath.DailyRecords;
import com.velnoren.limited.Model.ToolsModels.MentalMath.MentalMathResponse;
import com.velnoren.limited.Model.ToolsModels.MentalMath.MentalMathSummary;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.LogUtils;
import com.velnoren.limited.utils.Utils;
import com.velnoren.limited.views.TextViewPlus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Reads its member, tool and title values from the arguments bundle in onCreate; the annotated
 * view fields are bound by ButterKnife in onCreateView, so they stay null until then.
 */
public class MentalMathPreviewFragment extends BaseFragment {
    /**
     * Member whose family and tools are used; it is null when the fragment was created without
     * arguments.
     */
    String mMemberId;
    private String mToolId, mToolIdentifier;
    /**
     * Request code checked in onActivityResult; a RESULT_OK reply with this code reloads the
     * summary.
     */
    private final int CHILD_LEVEL_RESULT_CALLBACK = 1111;
    /**
     * Whole parsed response, stored only when its status matches SUCCESS_CODE.
     */
    public MentalMathResponse mMentalMathModel;
    private String TAG = MentalMathPreviewFragment.class.getSimpleName();
    @BindView(R.id.view_animator)
    ViewAnimator view_animator;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.nocontent)
    RelativeLayout rl_content;
    /**
     * Summary section of the parsed response; both adapters and HeaderViewHolder dereference it
     * without a null check, so they rely on getMentalMathData having set it first.
     */
    private MentalMathSummary mMentalMathSummary;
    /**
     * Row types for MentalMathsAdapter: the header is at position 0, the footer comes right after
     * the last daily record, and every position between them is an item.
     */
    private static final int TYPE_HEADER = 2;
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;
    private MentalMathsAdapter mMentalMathsAdapter;
    private String childName;
    private String mTitle;
    /**
     * The two activate buttons share one listener, as do the two show-all-tools buttons, so each
     * copy of a button behaves the same.
     */
    @BindView(R.id.previewActivateTool)
    TextViewPlus previewActivateTool;
    @BindView(R.id.previewActivateTool1)
    TextViewPlus previewActivateTool1;
    @BindView(R.id.tv_show_all_tools)
    TextViewPlus tv_show_all_tools;
    @BindView(R.id.tv_show_all_tools1)
    TextViewPlus tv_show_all_tools1;
    /**
     * Id of the family that contains mMemberId, sent with the activation request; it stays null if
     * no family model is found for the member.
     */
    private String mFamilyId;

    public MentalMathPreviewFragment() {
    }

    /**
     * Factory method; a null bundle leaves the fragment without arguments, so onCreate leaves
     * every id and the title null.
     */
    public static MentalMathPreviewFragment init(Bundle bundle) {
        MentalMathPreviewFragment fragment = new MentalMathPreviewFragment();
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mMemberId = getArguments().getString("EXTRA_MEMBER_ID");
            mTitle = getArguments().getString("title");
            mToolId = getArguments().getString("EXTRA_TOOL_ID");
            mToolIdentifier = getArguments().getString("EXTRA_TOOL_IDENTIFIER");
        }
        // Resolves the family id now, so it is ready before either click handler sends it.
        FamilyModel model = FamilyManager.INSTANCE.getFamilyModelByMemberId(mMemberId);
        if (model != null) {
            mFamilyId = model.getId();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mental_math_preview, container, false);
        ButterKnife.bind(this, view);
        // Repeats the lookup from onCreate; a null result keeps whatever value was found earlier.
        FamilyModel model = FamilyManager.INSTANCE.getFamilyModelByMemberId(mMemberId);
        if (model != null) {
            mFamilyId = model.getId();
        }
        // The fade in and the fade out each last 1000 ms and are used whenever the animator
        // switches children.
        AlphaAnimation in = new AlphaAnimation(0, 1);
        in.setDuration(1000);

        AlphaAnimation out = new AlphaAnimation(1, 0);
        out.setDuration(1000);

        view_animator.setInAnimation(in);
        view_animator.setOutAnimation(out);
        // Shows child 1 until the data is parsed; getMentalMathData switches to child 0 on
        // success.
        view_animator.setDisplayedChild(1);
        recyclerView.setVisibility(View.VISIBLE);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        rl_content.setVisibility(View.GONE);
        // Used by HeaderViewHolder to build the practised, level and practice-description texts.
        childName = "Mike";
        previewActivateTool.setOnClickListener(ON_ACTIVATE_TOOL_CLICK_LISTENER);
        previewActivateTool1.setOnClickListener(ON_ACTIVATE_TOOL_CLICK_LISTENER);
        tv_show_all_tools.setOnClickListener(ON_SHOW_ALL_TOOLS_CLICK_LISTENER);
        tv_show_all_tools1.setOnClickListener(ON_SHOW_ALL_TOOLS_CLICK_LISTENER);
        // Loads and binds the data synchronously, so the list is filled before the view is
        // returned.
        getMentalMathData(mMemberId);
        return view;
    }

    /**
     * Opens the subscription tools list with a fade transition. EXTRA_FAMILY_ID is added only when
     * a family model exists for the member; otherwise the screen starts without it.
     */
    private void doShowAllTools(String memberId) {
        Intent intent = new Intent(getActivity(), SubscriptionToolsListScreen.class);
        FamilyModel model = FamilyManager.INSTANCE.getFamilyModelByMemberId(memberId);
        if (model != null) {
            intent.putExtra("EXTRA_FAMILY_ID", model.getId());
        }
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * Used by both show-all-tools buttons; it reads mMemberId at click time.
     */
    final View.OnClickListener ON_SHOW_ALL_TOOLS_CLICK_LISTENER = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            doShowAllTools(mMemberId);
        }
    };

    /**
     * Reads the member and tool fields at click time, so it sends whatever onCreate stored from
     * the arguments.
     */
    final View.OnClickListener ON_ACTIVATE_TOOL_CLICK_LISTENER = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            doActivateTool(mMemberId, mToolId, mToolIdentifier);
        }
    };

    /**
     * Builds the parameter map for FamilyMemberToolsManager.doRequestActivateTool. The keys are
     * passed exactly as written, including their leading ampersand and trailing equals sign, and
     * the destination type and source are fixed strings.
     */
    private void doActivateTool(String memberId, final String toolId, String toolIdentifier) {
        Map<String, String> params = new HashMap<>();
        params.put("&family_id=", mFamilyId);
        params.put("&member_id=", memberId);
        params.put("&tool_id=", toolId);
        params.put("EXTRA_TOOL_IDENTIFIER", toolIdentifier);
        params.put("&destination_type=", "child");
        params.put("&source=", "manage tools");

        // On success the screen is left through onBackPressed; on failure only a debug log is
        // written and the screen stays as it is.
        FamilyMemberToolsManager.INSTANCE.doRequestActivateTool(getActivity(), true, params, new IControllerResultCallback() {
            @Override
            public void onSuccess(int status, JSONObject resonse) {
                LogUtils.LOGD(TAG, "Tool activated successfully.");
                // getActivity() is null if the fragment has detached before the response arrives,
                // in which case there is no screen to leave.
                Activity activity = getActivity();
                if (activity != null) {
                    activity.onBackPressed();
                }
            }

            @Override
            public void onFailure(int status, String error_code) {
                LogUtils.LOGD(TAG, "Tool activation failed with ErrorCode : " + status + " message: " + error_code);
            }
        });
    }

    /**
     * Builds the response from an embedded JSON string with Gson. A null result, or a status other
     * than SUCCESS_CODE, shows the api_error alert. On success the model and summary fields are
     * stored and a new MentalMathsAdapter is attached, which replaces any earlier adapter when the
     * method runs again from onActivityResult.
     */
    public void getMentalMathData(String memberId) {
        MentalMathResponse mentalMathResponse = new Gson()
                .fromJson("{\"status\":200,\"error\":null,\"mental_math_summary\":{\"current_level\":1,\"badge_title\":\"Coming Soon\",\"badge_color\":\"#9B9B9B\",\"show_badges\":true,\"total_questions\":27,\"practice_status\":\"Premium subscription is required to practise more questions\",\"practice_status_color\":\"#DF5F48\",\"total_practiced_days\":3,\"last_session_held\":\"Last session held on 20 Jun 2018\",\"quiz_frequency\":null,\"quiz_frequency_text\":null,\"quiz_frequency_status\":null,\"show_summary\":true,\"is_user_deviced_linked\":true,\"is_sufficient_subscription\":false,\"box_tool_id\":\"5b5ab0e68cd03d2e29000002\",\"box_feature_type\":\"box\",\"show_box\":true,\"max_level\":10,\"practiced_topics\":[\"addition\",\"subtraction\"],\"linked_devices\":[{\"platform\":\"alexa\",\"email\":\"\"}],\"answered_stats\":[{\"title\":\"Last 7 days\",\"avg_question_practiced\":12,\"practiced_days\":4,\"practiced_percentage_change\":3},{\"title\":\"Last 28 days\",\"avg_question_practiced\":8,\"practiced_days\":20,\"practiced_percentage_change\":-1}],\"daily_records\":[{\"total_correct_answer_percentage\":80,\"total_questions\":32,\"practiced_date\":\"23 Jul 2018\",\"practiced_date_formatted\":\"1 day ago\"},{\"total_correct_answer_percentage\":70,\"total_questions\":12,\"practiced_date\":\"23 Jul 2018\",\"practiced_date_formatted\":\"3 days ago\"},{\"total_correct_answer_percentage\":60,\"total_questions\":60,\"practiced_date\":\"23 Jul 2018\",\"practiced_date_formatted\":\"12 days ago\"},{\"total_correct_answer_percentage\":70,\"total_questions\":32,\"practiced_date\":\"23 Jul 2018\",\"practiced_date_formatted\":\"13 days ago\"}]}}", MentalMathResponse.class);
        if (mentalMathResponse != null) {
            if (mentalMathResponse.getStatus() == SUCCESS_CODE) {
                // Guarded because the field is null until ButterKnife has bound the view.
                if (view_animator != null) {
                    view_animator.setDisplayedChild(0);
                }
                try {
                    mMentalMathModel = mentalMathResponse;
                    // The summary must be stored before the adapter is created and attached,
                    // because the adapter's count and row types read it.
                    mMentalMathSummary = mentalMathResponse.getMentalMathSummary();

                    mMentalMathsAdapter = new MentalMathsAdapter();
                    recyclerView.setAdapter(mMentalMathsAdapter);
                } catch (Exception e) {
                    LogUtils.LOGE(TAG, "Exception while parsing response", e);
                    rl_content.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
                rl_content.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            } else {
                Utils.makeAlert(getActivity(), getString(R.string.api_error));
            }
        } else {
            Utils.makeAlert(getActivity(), getString(R.string.api_error));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK with CHILD_LEVEL_RESULT_CALLBACK triggers a reload; every call is still
        // passed on to the base class.
        if (requestCode == CHILD_LEVEL_RESULT_CALLBACK) {
            if (resultCode == Activity.RESULT_OK) { // Reload the data after the child's level changed
                getMentalMathData(mMemberId);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Lays out the list as header, daily records, then footer. With the embedded data's four daily
     * records, getItemCount returns 6: position 0 is the header, positions 1 to 4 map to records 0
     * to 3, and position 5 is the footer.
     */
    class MentalMathsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public MentalMathsAdapter() {
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View mainGroup;
            // getItemViewType returns only these three types, so the trailing null return is not
            // reached.
            switch (viewType) {
                case TYPE_ITEM:
                    mainGroup = LayoutInflater.from(parent.getContext()).inflate(
                            R.layout.mental_health_daily_summary_layout, parent, false);
                    return new MentalHealthViewHolder(mainGroup);
                case TYPE_HEADER:
                    mainGroup = LayoutInflater.from(parent.getContext()).inflate(
                            R.layout.mental_health_header_layout, parent, false);
                    return new HeaderViewHolder(mainGroup);
                case TYPE_FOOTER:
                    mainGroup = LayoutInflater.from(parent.getContext()).inflate(
                            R.layout.blank_layout, parent, false);
                    return new FooterViewHolder(mainGroup);
            }
            return null;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The header's content is filled when HeaderViewHolder is constructed; the work done
            // here is binding the daily-record rows.
            switch (getItemViewType(position)) {
                case TYPE_HEADER:
                    HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
                    if (mMentalMathModel != null) {
                        mMentalMathModel.getMentalMathSummary();
                    }
                    break;
                case TYPE_ITEM:
                    MentalHealthViewHolder mentalHealthViewHolder = (MentalHealthViewHolder) holder;
                    // Only the first daily record shows the column header
                    if (position == 1) {
                        mentalHealthViewHolder.rl_header.setVisibility(View.VISIBLE);
                        mentalHealthViewHolder.llQuestions.setVisibility(View.VISIBLE);
                    } else {
                        mentalHealthViewHolder.rl_header.setVisibility(View.GONE);
                        mentalHealthViewHolder.llQuestions.setVisibility(View.GONE);
                    }
                    // Positions are shifted by one to skip the header row, so position 1 reads
                    // record 0. The footer position never reaches this line because its type is
                    // TYPE_FOOTER.
                    DailyRecords dailyRecord = mMentalMathSummary.getDailyRecords().get(position - 1);
                    // A null record leaves the row's text views unchanged.
                    if (dailyRecord != null) {
                        mentalHealthViewHolder.tvDaysCount.setText(dailyRecord.getPracticedDateFormatted());
                        mentalHealthViewHolder.tvDate.setText(dailyRecord.getPracticedDate());
                        // Concatenating with an empty string turns the numeric count into text;
                        // the accuracy value gets a percent sign appended.
                        mentalHealthViewHolder.tv_question_practiced_count.setText(dailyRecord.getTotalQuestions() + "");
                        mentalHealthViewHolder.tv_accuracy_percentage.setText(dailyRecord.getTotalCorrectAnswerPercentage() + "%");
                    }
                    break;
                default:
            }
        }

        @Override
        public int getItemViewType(int position) {
            // A null daily-record list counts as zero, which puts the header at 0 and the footer
            // at 1 with no item rows.
            int count = 0;
            if (mMentalMathSummary.getDailyRecords() != null) {
                count = mMentalMathSummary.getDailyRecords().size();
            }
            if (position == 0) {
                return TYPE_HEADER;
            } else if (position == count + 1) {
                return TYPE_FOOTER;
            }
            return TYPE_ITEM;
        }

        @Override
        public int getItemCount() {
            int count = 0;
            if (mMentalMathSummary.getDailyRecords() != null) {
                count = mMentalMathSummary.getDailyRecords().size();
            }
            // Header and footer rows around the daily records
            return count + 2;
        }
    }

    /**
     * Fills the header card once, in its constructor, from mMentalMathSummary and childName, so
     * the summary must be set before the adapter creates this holder. It also installs a
     * horizontal WeekSummaryAdapter over the answered stats.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_jack_level;
        LinearLayout ll_device_linked;
        LinearLayout ll_badge;
        LinearLayout llDeviceLinked;
        TextViewPlus tvChildNameLevel;
        TextViewPlus tvBadge;
        TextViewPlus tvChildsLevel;
        ImageView imgBadge;
        TextViewPlus tvChildPracticed;
        TextViewPlus tvNoOfQtns;
        TextViewPlus tvQtnsDesc;
        TextViewPlus tvDaysPracticed;
        TextViewPlus tvNoDeviceLinked;
        TextViewPlus tvLastSession;
        TextViewPlus tvPracticeDesc;
        RecyclerView practicedRecyclerView;
        ImageView imgDevice;
        TextViewPlus tvMoreDevices;
        TextViewPlus tvLink;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            imgDevice = itemView.findViewById(R.id.imgDevice);
            tvMoreDevices = itemView.findViewById(R.id.tvMoreDevices);
            tvLink = itemView.findViewById(R.id.tvLink);
            tvBadge = itemView.findViewById(R.id.tvBadge);
            imgBadge = itemView.findViewById(R.id.imgBadge);
            tvChildPracticed = itemView.findViewById(R.id.tvChildPracticed);
            tvNoOfQtns = itemView.findViewById(R.id.tvNoOfQtns);
            tvQtnsDesc = itemView.findViewById(R.id.tvQtnsDesc);
            tvDaysPracticed = itemView.findViewById(R.id.tvDaysPracticed);
            tvNoDeviceLinked = itemView.findViewById(R.id.tvNoDeviceLinked);
            tvChildNameLevel = itemView.findViewById(R.id.tvChildNameLevel);
            tvChildsLevel = itemView.findViewById(R.id.tvChildsLevel);
            ll_jack_level = itemView.findViewById(R.id.ll_jack_level);
            ll_device_linked = itemView.findViewById(R.id.ll_device_linked);
            ll_badge = itemView.findViewById(R.id.ll_badge);
            llDeviceLinked = itemView.findViewById(R.id.llDeviceLinked);
            practicedRecyclerView = itemView.findViewById(R.id.members_scroll_view);
            tvLastSession = itemView.findViewById(R.id.tvLastSession);
            tvPracticeDesc = itemView.findViewById(R.id.tvPracticeDesc);
            // Places the thumb drawable to the left of the practice description text.
            Drawable drawable = getResources().getDrawable(R.drawable.ic_green_thumb);

            tvPracticeDesc.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            // The badge row and its title are shown only when the summary asks for badges.
            if (mMentalMathSummary.getShowBadges()) {
                ll_badge.setVisibility(View.VISIBLE);
                tvBadge.setText(mMentalMathSummary.getBadgeTitle());

            } else {
                ll_badge.setVisibility(View.GONE);
            }
            llDeviceLinked.setVisibility(View.GONE);
            tvChildPracticed.setText(childName + " has practised");
            tvNoOfQtns.setText(mMentalMathSummary.getTotalQuestions() + " questions");
            tvQtnsDesc.setText(mMentalMathSummary.getPracticeStatus());
            tvDaysPracticed.setText(mMentalMathSummary.getTotalPracticedDays() + " days");
            tvChildsLevel.setText("Level " + mMentalMathSummary.getCurrentLevel());
            tvChildNameLevel.setText(childName + "'s Level");
            tvLastSession.setText(mMentalMathSummary.getLastSessionHeld());
            tvPracticeDesc.setText(" " + childName + " has been stimulating his brain frequently");
            // With at least one linked device, the no-device text is hidden and the first device's
            // platform chooses the icon. More than one device adds a count of the others, so three
            // devices show +2 more. With no devices, the text is shown and the icon and count are
            // hidden.
            if (mMentalMathSummary.getLinkedDevices().size() > 0) {
                tvNoDeviceLinked.setVisibility(View.GONE);
                if (mMentalMathSummary.getLinkedDevices().size() > 1) {
                    tvMoreDevices.setVisibility(View.VISIBLE);
                    tvMoreDevices.setText("+" + (mMentalMathSummary.getLinkedDevices().size() - 1) + " more");
                } else {
                    tvMoreDevices.setVisibility(View.GONE);
                }
                imgDevice.setVisibility(View.VISIBLE);
                // Any platform other than alexa falls back to the Google Home icon.
                if (mMentalMathSummary.getLinkedDevices().get(0).getPlatform().equals("alexa")) {
                    imgDevice.setImageDrawable(getResources().getDrawable(R.drawable.ic_alexa_icon));
                } else {
                    imgDevice.setImageDrawable(getResources().getDrawable(R.drawable.ic_google_home));
                }
            } else {
                tvNoDeviceLinked.setVisibility(View.VISIBLE);
                tvMoreDevices.setVisibility(View.GONE);
                imgDevice.setVisibility(View.GONE);
            }
            // The nested list scrolls sideways, with one card per AnsweredStats entry.
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            practicedRecyclerView.setLayoutManager(layoutManager);
            WeekSummaryAdapter mAdapter = new WeekSummaryAdapter(mMentalMathSummary.getAnsweredStats());
            practicedRecyclerView.setAdapter(mAdapter);
        }
    }

    /**
     * Holds one daily-record row. Its card elevation is set to zero when the holder is created,
     * and its column-header parts are shown or hidden per position by onBindViewHolder.
     */
    public class MentalHealthViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rl_header;
        RelativeLayout ll_mental_health;
        LinearLayout llQuestions;
        CardView dailySummaryCardView;
        TextViewPlus tvDate;
        TextViewPlus tvDaysCount;
        TextViewPlus tv_question_practiced_count;
        TextViewPlus tv_accuracy_percentage;

        public MentalHealthViewHolder(View itemView) {
            super(itemView);
            dailySummaryCardView = itemView.findViewById(R.id.dailySummaryCardView);
            dailySummaryCardView.setCardElevation(0);
            tv_question_practiced_count = itemView.findViewById(R.id.tv_question_practiced_count);
            tv_accuracy_percentage = itemView.findViewById(R.id.tv_accuracy_percentage1);
            tvDate = itemView.findViewById(R.id.tvDate);
            rl_header = itemView.findViewById(R.id.rl_header);
            llQuestions = itemView.findViewById(R.id.llQuestions);
            tvDaysCount = itemView.findViewById(R.id.tvDaysCount);
            ll_mental_health = itemView.findViewById(R.id.ll_mental_health);
        }
    }


    /**
     * Returns the same layout that onCreateView inflates directly.
     */
    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_mental_math_preview;
    }

    /**
     * Leaves the action bar as it is.
     */
    @Override
    public void updateActionBar() {

    }


    /**
     * Binds each AnsweredStats entry to one card and colours its percentage change by sign. The
     * list must not be null, since getItemCount calls size on it.
     */
    public class WeekSummaryAdapter extends RecyclerView.Adapter<WeekSummaryViewHolder> {
        private List<AnsweredStats> horizontalList;

        public WeekSummaryAdapter(List<AnsweredStats> horizontalList) {
            this.horizontalList = horizontalList;
        }

        @Override
        public WeekSummaryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.week_summary_layout, parent, false);
            return new WeekSummaryViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(WeekSummaryViewHolder holder, int position) {
            // The position indexes the list directly, because this adapter has no header or footer
            // rows.
            AnsweredStats answeredStats = horizontalList.get(position);
            if (holder != null) {
                holder.tvHeader.setText(answeredStats.getTitle());
                holder.tvPracticeTime.setText(answeredStats.getPracticedDays() + " days");
                holder.tvAvgQtn.setText(answeredStats.getAvgQuestionPracticed() + "");
                holder.tvPercentageChange.setText(answeredStats.getPracticedPercentageChange() + "");
                // A negative change keeps its own minus sign and uses the negative colour, zero is
                // shown in black, and a positive value gets a leading plus and the positive
                // colour. With the embedded stats, the first entry's change of 3 takes the
                // positive branch and the second entry's change of -1 takes the negative one.
                float practicedPercentageChange = answeredStats.getPracticedPercentageChange();
                if (practicedPercentageChange < 0) {
                    holder.tvPercentageChange.setText(answeredStats.getPracticedPercentageChange() + "%");
                    holder.tvPercentageChange.setTextColor(getResources().getColor(R.color.percentage_negative));
                } else if (practicedPercentageChange == 0) {
                    holder.tvPercentageChange.setText(answeredStats.getPracticedPercentageChange() + "%");
                    holder.tvPercentageChange.setTextColor(getResources().getColor(R.color.black));
                } else {
                    holder.tvPercentageChange.setText("+" + answeredStats.getPracticedPercentageChange() + "%");
                    holder.tvPercentageChange.setTextColor(getResources().getColor(R.color.percentage_positive));
                }
            }
        }

        @Override
        public int getItemCount() {
            return horizontalList.size();
        }
    }


    /**
     * Caches the four text views of one week-summary card so binding does not look them up again.
     */
    private class WeekSummaryViewHolder extends RecyclerView.ViewHolder {
        TextViewPlus tvHeader;
        TextViewPlus tvPracticeTime;
        TextViewPlus tvAvgQtn;
        TextViewPlus tvPercentageChange;

        public WeekSummaryViewHolder(View itemView) {
            super(itemView);
            tvHeader = itemView.findViewById(R.id.tvHeader);
            tvPracticeTime = itemView.findViewById(R.id.tvPracticeTime);
            tvAvgQtn = itemView.findViewById(R.id.tvAvgQtn);
            tvPercentageChange = itemView.findViewById(R.id.tvPercentageChange);
        }
    }

    /**
     * Wraps the blank layout shown after the last daily record; it binds no views.
     */
    public class FooterViewHolder extends RecyclerView.ViewHolder {
        View activateMentalMath;

        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }
}
