/*
 * Shows the details of one pregnancy week and lets the user step between weeks 1 and 43 with next
 * and previous buttons or a horizontal swipe. Each step calls requestForPregInfo for the target
 * week, which fetches the week from the server, parses it with Gson and commits the new week
 * number to mWeekId only when the response succeeds. populatePregnancyWeekDataToUi then rebuilds
 * every section from the parsed model and mWeekId, or falls back to an overdue or plain-week
 * layout when there is no model. The extras read in init stay fixed for the screen's life. The two
 * shortcut actions and onStop share mOpenAction to decide which local broadcast goes out when the
 * screen closes.
 */
package com.velnoren.limited.Controllers.ToolsControllers.PregnancyTools;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.velnoren.limited.App;
import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseActivity;
import com.velnoren.limited.Controllers.MainControllers.SingIn.Controllers;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.NHSSyndicate.NHSSyndicateSubtopicsActivity;
import com.velnoren.limited.Model.ToolsModels.Dashboard.Pregnancy.NhsSyndicateContent;
import com.velnoren.limited.Model.ToolsModels.Dashboard.Pregnancy.NuggetModel;
import com.velnoren.limited.Model.ToolsModels.Dashboard.Pregnancy.VelnorenNuggetsModel;
import com.velnoren.limited.Model.ToolsModels.Dashboard.Pregnancy.PregnancyWeekDescriptionModel;
import com.velnoren.limited.Model.ToolsModels.Dashboard.Pregnancy.SymptomModel;
import com.velnoren.limited.Model.ToolsModels.Dashboard.Pregnancy.YourBodyModel;
import com.velnoren.limited.Network.ApiConfig;
import com.velnoren.limited.Network.ApiEndPointUtils;
import com.velnoren.limited.Network.RestProcessor;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.DialogUtils;
import com.velnoren.limited.utils.EventLogger;
import com.velnoren.limited.utils.IConstants;
import com.velnoren.limited.utils.LogUtils;
import com.velnoren.limited.utils.NetworkUtils;
import com.velnoren.limited.utils.StringUtils;
import com.velnoren.limited.utils.TextViewClickMovement;
import com.velnoren.limited.utils.Utils;
import com.velnoren.limited.views.TextViewPlus;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

import static com.velnoren.limited.utils.LogUtils.LOGD;
import static com.velnoren.limited.utils.LogUtils.LOGE;

public class PregnancyWeekInfoScreenActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "PregnancyWeekInfoScreenActivity";
    /**
     * Highest week the screen can show; week 43 is the one treated as overdue.
     */
    private static final int MAX_WEEKS = 43;

    /**
     * From the launching bundle; when true, week 43 with no model uses the overdue layout and the
     * current-week highlight is never applied.
     */
    private boolean mIsOverDue;
    /**
     * The user's actual current pregnancy week, compared with the shown week to pick the
     * highlighted foetus style.
     */
    private int mPregnancyWeekNumber;
    private Animation mSlideInAnimation, mSlideOutAnimation;
    /**
     * Set once a move qualifies as a swipe so one gesture triggers a single week change; cleared
     * on ACTION_UP or ACTION_CANCEL.
     */
    private boolean mIsSwiping;
    private float mDownX;
    private float mDownY;
    /**
     * Platform touch slop in pixels: the minimum horizontal travel for a swipe and the maximum
     * vertical drift allowed.
     */
    private float mSlop;
    private String mPregId;
    /**
     * Set before the documents or prenatal-test shortcut closes the screen, so onStop skips the
     * "unregister" broadcast.
     */
    private boolean mOpenAction;
    /**
     * Text from the launching bundle; it is written into current_week_id for every loaded week,
     * not recomputed per week.
     */
    private String mWeekLeft;
    private String mWeekTitle;

    @BindView(R.id.week_id)
    TextViewPlus mWeekTxt;

    @BindView(R.id.cl_week_info_data)
    View mWeekInfoDataLayout;

    @BindView(R.id.tv_your_body_title)
    TextViewPlus tv_your_body_title;
    @BindView(R.id.tv_your_body_desc)
    TextViewPlus tv_your_body_desc;
    @BindView(R.id.tv_your_baby_title)
    TextViewPlus tv_your_baby_title;
    @BindView(R.id.tv_your_baby_desc)
    TextViewPlus tv_your_baby_desc;
    @BindView(R.id.tv_week)
    TextViewPlus tv_week;

    @BindView(R.id.weeks_to_go)
    TextViewPlus weeks_to_go;
    @BindView(R.id.weekIdLabel)
    TextViewPlus weekIdLabel;
    @BindView(R.id.current_week_id)
    TextViewPlus current_week_id;
    @BindView(R.id.fetus_layout)
    ViewGroup fetus_layout;
    @BindView(R.id.layout_child_fetus_overdue)
    ViewGroup layout_child_fetus_overdue;
    @BindView(R.id.overdue_layout)
    ViewGroup overdue_layout;
    @BindView(R.id.your_baby_layout)
    ViewGroup your_baby_layout;
    @BindView(R.id.your_body_layout)
    ViewGroup your_body_layout;

    @BindView(R.id.trimester_1_progress)
    ProgressBar trimester_1_progress;
    @BindView(R.id.trimester_2_progress)
    ProgressBar trimester_2_progress;
    @BindView(R.id.trimester_3_progress)
    ProgressBar trimester_3_progress;

    @BindView(R.id.your_body_symptoms_layout)
    ViewGroup your_body_symptoms_layout;
    @BindView(R.id.nuggets_layout)
    ViewGroup nuggets_layout;
    @BindView(R.id.nuggets_root_layout)
    ViewGroup nuggets_root_layout;

    @BindView(R.id.btn_see_more)
    TextViewPlus seeMoreBtn;

    @BindView(R.id.tv_description)
    TextViewPlus tvDescription;

    @BindView(R.id.llNhsSyndicate)
    LinearLayout llNhsSyndicate;

    @BindView(R.id.scan_image_layout)
    ViewGroup mScanImageLayout;

    @BindView(R.id.test_of_the_week_layout)
    ViewGroup mTestOfWeekLayout;

    @BindView(R.id.tv_title)
    TextViewPlus tvTitle;

    @BindView(R.id.iv_nhs_icon)
    ImageView ivNhsIcon;

    @BindView(R.id.img_foetus_placeholder)
    ImageView mImageFoetus;

    @BindView(R.id.iv_action_next)
    View iv_action_next;
    @BindView(R.id.iv_action_previous)
    View iv_action_previous;
    @BindView(R.id.icon_close)
    View icon_close;

    @BindView(R.id.top_bar_dismissal)
    View mTopBarDismissal;

    @BindView(R.id.clTop)
    ConstraintLayout clTop;

    @BindView(R.id.tv_content)
    TextViewPlus tvContent;

    /**
     * The week on screen. It changes only after a successful load, so a failed request leaves the
     * previous week in place.
     */
    private AtomicInteger mWeekId;
    PregnancyWeekDescriptionModel pregnancyWeekDescriptionModel;

    /**
     * True when the NHS HTML is shown in full, either because it fits in 500 characters or because
     * the user expanded it.
     */
    boolean isShowAllContent = false;

    private void log(String msg) {
        LOGD(TAG, msg);
    }

    /**
     * Fills three bars of 14 weeks each from mWeekId. For example, week 20 gives 14, 6 and 0; week
     * 35 gives 14, 14 and 7; week 43 falls to the else branch and fills all three.
     */
    private void updateTrimesterProgressBars() {
        int weekId = mWeekId.get();
        if (weekId <= 14) { // within first trimester
            trimester_1_progress.setProgress(weekId);
            trimester_2_progress.setProgress(0);
            trimester_3_progress.setProgress(0);
        } else if (weekId <= 28) { // within second trimester
            trimester_1_progress.setProgress(14);
            trimester_2_progress.setProgress(weekId - 14);
            trimester_3_progress.setProgress(0);
        } else if (weekId <= 42) { // within third trimester
            trimester_1_progress.setProgress(14);
            trimester_2_progress.setProgress(14);
            trimester_3_progress.setProgress(weekId - 28);
        } else { // third trimester completed
            trimester_1_progress.setProgress(14);
            trimester_2_progress.setProgress(14);
            trimester_3_progress.setProgress(14);
        }
    }

    @Override
    protected int getActivityLayout() {
        return R.layout.pregnancy_week_info_screen;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Locks the screen to portrait before init sets up views and gestures.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        init(savedInstanceState);
    }


    @Override
    public Toolbar getToolbar() {
        return null;
    }

    public void init(Bundle savedInstanceState) {

        clTop.setVisibility(View.GONE);

        // Defaults to week 1 when there is no intent bundle or no week extra.
        mWeekId = new AtomicInteger(1);

        if (getIntent() != null) {
            Bundle extra = getIntent().getBundleExtra("EXTRA_BUNDLE");
            if (extra != null) {
                int weekId = extra.getInt("EXTRA_WEEK_ID", 1);
                // Clamps the incoming week so that values such as 50 become 43. Values below 1 are
                // not raised.
                mWeekId.set(weekId > MAX_WEEKS ? MAX_WEEKS : weekId);
                mPregnancyWeekNumber = extra.getInt("EXTRA_PREGNANCY_WEEK");
                mIsOverDue = extra.getBoolean("EXTRA_PREGNANCY_OVERDUE");
                mPregId = extra.getString("EXTRA_PREGNANCY_ID");
                mWeekLeft = extra.getString("week_left");
                mWeekTitle = extra.getString("week_title");

            }
        }

        // The empty swipe action means the first load plays no slide animation.
        requestForPregInfo(mWeekId.get(), mPregId, "");

        ButterKnife.bind(this);

        iv_action_next.setOnClickListener(this);
        iv_action_previous.setOnClickListener(this);
        icon_close.setOnClickListener(this);

        ivNhsIcon.setOnClickListener(v -> {
            // The URL is read through the model's NHS content, so the icon only opens the browser
            // once a week has loaded and that URL is non-empty.
            if (null != pregnancyWeekDescriptionModel && StringUtils.isNotEmpty(pregnancyWeekDescriptionModel.getNhsSyndicateContent().getContent().getUrl())) {
                Controllers.startInAppBrowserActivity(PregnancyWeekInfoScreenActivity.this, pregnancyWeekDescriptionModel.getNhsSyndicateContent().getContent().getUrl());
            }
        });


        mSlop = ViewConfiguration.get(this).getScaledTouchSlop();

        // Detects horizontal swipes by hand. A move must exceed the slop sideways while staying
        // under it vertically. For example, with a slop of 16 px, a move of +40 x and 5 y goes to
        // the previous week, and -40 x goes to the next.
        mWeekInfoDataLayout.setOnTouchListener((v, event) -> {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN: {
                    mDownX = event.getX();
                    mDownY = event.getY();
                    // Returning false here lets the view's own touch handling take the down event,
                    // which it claims because it is clickable.
                    return false;
                }
                case MotionEvent.ACTION_MOVE: {
                    float moveX = event.getX() - mDownX;
                    float moveY = event.getY() - mDownY;
                    // ignore changes in axis of too little magnitude
                    if (!mIsSwiping
                            && Math.abs(moveX) > mSlop
                            && Math.abs(moveY) < mSlop) {
                        mIsSwiping = true;
                        if (moveX > 0) {
                            LOGD(TAG, "swipe from left to right");
                            onActionPreviousWeek();
                        } else {
                            LOGD(TAG, "swipe from right to left");
                            onActionNextWeek();
                        }
                        // Consumes only the move that triggered the swipe. Later moves return
                        // false because mIsSwiping is already set.
                        return true;
                    }
                    return false;
                }
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP: {
                    mIsSwiping = false;
                    return false;
                }
                default:
                    return false;
            }
        });

        // The empty listener makes the layout clickable, so it claims ACTION_DOWN and keeps
        // receiving the MOVE events the swipe detection needs.
        mWeekInfoDataLayout.setOnClickListener(v -> {
        });
        // Tapping the top dismissal area closes the screen without the slide-down transition the
        // close icon uses.
        mTopBarDismissal.setOnClickListener(view -> finish());
        // slide_in_left is played when moving to a previous week, and slide_in_right
        // (mSlideOutAnimation) when moving to the next.
        mSlideInAnimation = AnimationUtils.loadAnimation(this,
                R.anim.slide_in_left);
        mSlideInAnimation.setDuration(500);
        mSlideOutAnimation = AnimationUtils.loadAnimation(this,
                R.anim.slide_in_right);
        mSlideOutAnimation.setDuration(500);
    }

    /**
     * Remote async call
     */
    private void requestForPregInfo(int weekId, String pregId, String swipeAction) {

        if (!NetworkUtils.isNetworkAvailable()) {
            Utils.makeAlert(PregnancyWeekInfoScreenActivity.this, getString(R.string.network_error));
            return;
        }

        String url = ApiConfig.ENDPOINT_CLINIC_GET_UAE_CLINIC_LIST;

        LOGD(TAG, "RequestUrl : " + url);

        // The dialog is dismissed in both the success and the Volley error callbacks.
        DialogUtils.showProgressDialog(PregnancyWeekInfoScreenActivity.this, R.string.loading);

        RestProcessor.INSTANCE.doGet(ApiEndPointUtils.getApiGetPregInfo(weekId, pregId), (JSONObject response) -> {
            DialogUtils.dismissProgressDialog();

            LOGD(TAG, "ApiResponse : " + response);

            if (null != response) {
                if (response.optInt("status") == IConstants.SUCCESS_CODE) {
                    try {
                        // getJSONObject throws when the key is missing. The catch below then only
                        // prints the trace, leaving the old week and UI in place.
                        JSONObject pregnancy_week_detail = response.getJSONObject("pregnancy_week_detail");
                        pregnancyWeekDescriptionModel = new Gson().fromJson(pregnancy_week_detail.toString(), PregnancyWeekDescriptionModel.class);
                        if (pregnancyWeekDescriptionModel != null) {
                            // The top area stays hidden from init until a week has parsed.
                            clTop.setVisibility(View.VISIBLE);
                            if (pregnancyWeekDescriptionModel.getNhsSyndicateContent() != null) {
                                EventLogger.INSTANCE.logNHSSyndicatedContent(null, 1.0);
                                llNhsSyndicate.setVisibility(View.VISIBLE);
                                tvTitle.setText(pregnancyWeekDescriptionModel.getNhsSyndicateContent().getContent().getTitle());
                                tvDescription.setText(pregnancyWeekDescriptionModel.getNhsSyndicateContent().getContent().getDescription());
                                NhsSyndicateContent nhsSyndicateContent = pregnancyWeekDescriptionModel.getNhsSyndicateContent();
                                final int maxLength = 500;
                                // Content of up to 500 characters is shown whole. Longer content
                                // starts cut to its first 500 characters, with a See More toggle.
                                isShowAllContent = nhsSyndicateContent.getContent().getHtmlStr().length() <= maxLength;


                                if (!isShowAllContent) {
                                    seeMoreBtn.setVisibility(View.VISIBLE);
                                    seeMoreBtn.setText("See More");
                                    seeMoreBtn.setOnClickListener(view1 -> {
                                        // The toggle's state is read back from the button text, so
                                        // the two labels here must match the ones set elsewhere
                                        // exactly.
                                        if (seeMoreBtn.getText().equals("See More")) {
                                            isShowAllContent = true;
                                            seeMoreBtn.setText("See Less");
                                            String htmlStr = nhsSyndicateContent.getContent().getHtmlStr();
                                            tvContent.setText(Html.fromHtml(htmlStr));
                                        } else {
                                            seeMoreBtn.setText("See More");
                                            isShowAllContent = false;
                                            // Collapsing cuts the raw HTML string to 500
                                            // characters before parsing it, so the cut is counted
                                            // on markup and not on visible text.
                                            String string = nhsSyndicateContent.getContent().getHtmlStr().substring(0, maxLength);
                                            tvContent.setText(Html.fromHtml(string));
                                        }
                                    });
                                } else {
                                    // Clears any toggle listener left from a previous week whose
                                    // content was long.
                                    seeMoreBtn.setOnClickListener(null);
                                    seeMoreBtn.setVisibility(View.GONE);
                                }
                                String string = isShowAllContent
                                        ? nhsSyndicateContent.getContent().getHtmlStr()
                                        : nhsSyndicateContent.getContent().getHtmlStr().substring(0, maxLength);
                                tvContent.setText(Html.fromHtml(string));

                                // Links pointing at api.nhs.uk open the syndicated subtopics
                                // screen with the link as an extra. Any other non-empty link opens
                                // in the in-app browser. Returning true marks the click as
                                // handled.
                                tvContent.setMovementMethod(new TextViewClickMovement(link -> {
                                    if (StringUtils.isNotEmpty(link)) {
                                        if (link.contains("api.nhs.uk")) {
                                            Intent intent = new Intent(PregnancyWeekInfoScreenActivity.this, NHSSyndicateSubtopicsActivity.class);
                                            intent.putExtra("EXTRA_API_LINK", link);
                                            startActivity(intent);
                                        } else {
                                            Controllers.startInAppBrowserActivity(PregnancyWeekInfoScreenActivity.this, link);
                                        }
                                    }
                                    return true;
                                }));
                            } else {
                                llNhsSyndicate.setVisibility(View.GONE);
                            }
                        } else {
                            llNhsSyndicate.setVisibility(View.GONE);
                        }
                        // The week is committed only here, after a successful response, and before
                        // populating, because the visibility and progress-bar updates read
                        // mWeekId.
                        mWeekId.set(weekId);
                        populatePregnancyWeekDataToUi(pregnancyWeekDescriptionModel);
                        // The initial load passes "", which matches neither branch, so it plays no
                        // animation.
                        if (swipeAction.equalsIgnoreCase("next")) {
                            mWeekInfoDataLayout.startAnimation(mSlideOutAnimation);
                        } else if (swipeAction.equalsIgnoreCase("prev")) {
                            mWeekInfoDataLayout.startAnimation(mSlideInAnimation);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    String error = response.optString("message");
                    // Prefers the server's message and falls back to the generic API error when it
                    // is empty.
                    Utils.makeAlert(PregnancyWeekInfoScreenActivity.this, StringUtils.isEmpty(error) ? getString(R.string.api_error) : error);
                }
            } else {
                Utils.makeAlert(PregnancyWeekInfoScreenActivity.this, getString(R.string.api_error));
            }
        }, (VolleyError error) -> {
            DialogUtils.dismissProgressDialog();
            LOGE(TAG, "VolleyError ", error);
            Utils.makeAlert(PregnancyWeekInfoScreenActivity.this, getString(R.string.api_error));
        });
    }

    /**
     * Rebuilds every section for the week now in mWeekId. With a model, the baby, body, nuggets
     * and symptoms sections are driven by its data. With no model, week 43 with mIsOverDue shows
     * the overdue layout, and any other case shows just the week number. The foetus highlight,
     * scan-image and test-of-the-week parts run in every case.
     */
    private void populatePregnancyWeekDataToUi(PregnancyWeekDescriptionModel mPregnancyWeeksDescModel) {
        updateVisibility();

        updateTrimesterProgressBars();

        int weekId = mWeekId.get();

        // Reset on each load because the no-model branch may have switched the label to the
        // overdue wording for week 43.
        weekIdLabel.setText(R.string.your_pregnancy_at);
        if (mPregnancyWeeksDescModel != null) {
            // A section is shown only when its description is non-empty; a present section with an
            // empty description is hidden.
            if (mPregnancyWeeksDescModel.getYourBaby() != null && !mPregnancyWeeksDescModel.getYourBaby().getDescription().equals("")) {
                your_baby_layout.setVisibility(View.VISIBLE);
                tv_your_baby_title.setText(mPregnancyWeeksDescModel.getYourBaby().getTitle());
                tv_your_baby_desc.setText(mPregnancyWeeksDescModel.getYourBaby().getDescription());
            } else {
                your_baby_layout.setVisibility(View.GONE);
            }

            if (mPregnancyWeeksDescModel.getYourBody() != null && !mPregnancyWeeksDescModel.getYourBody().getDescription().equals("")) {
                your_body_layout.setVisibility(View.VISIBLE);
                tv_your_body_title.setText(mPregnancyWeeksDescModel.getYourBody().getTitle());
                tv_your_body_desc.setText(mPregnancyWeeksDescModel.getYourBody().getDescription());
            } else {
                your_body_layout.setVisibility(View.GONE);
            }


            layout_child_fetus_overdue.setVisibility(View.VISIBLE);
            overdue_layout.setVisibility(View.GONE);
            fetus_layout.setVisibility(View.VISIBLE);
            // Prefers the server's week number, falling back to the locally tracked week.
            if (mPregnancyWeeksDescModel.getPregnancyWeek() != null)
                tv_week.setText(String.valueOf(mPregnancyWeeksDescModel.getPregnancyWeek()));
            else
                tv_week.setText(String.valueOf(weekId));
            current_week_id.setText(mWeekLeft);
            weeks_to_go.setText(mWeekTitle);

            populateNuggetsData(mPregnancyWeeksDescModel.getVelnorenNuggetsModel());

            populateSymptomsData(mPregnancyWeeksDescModel.getYourBody());

        } else if (weekId == MAX_WEEKS && mIsOverDue) {
            populatedOverduePregnancyLayout();
        } else {
            // nuggets root layout
            nuggets_root_layout.setVisibility(View.GONE);
            your_body_symptoms_layout.setVisibility(View.GONE);
            // set current week data
            String str = getString(weekId > 1 ? R.string.current_weeks : R.string.current_week, String.valueOf(weekId));
            current_week_id.setText(str);
            weeks_to_go.setText(null);

            layout_child_fetus_overdue.setVisibility(View.VISIBLE);
            overdue_layout.setVisibility(View.GONE);

            // show fetus layout and hide overdue layout and other data
            fetus_layout.setVisibility(View.VISIBLE);
            tv_week.setText(String.valueOf(weekId));

            your_baby_layout.setVisibility(View.GONE);
            your_body_layout.setVisibility(View.GONE);

            // Reached only at week 43 when mIsOverDue is false, so the text still says overdue
            // without the overdue layout.
            if (weekId == MAX_WEEKS) {
                weekIdLabel.setText(R.string.your_pregnancy_is);
                current_week_id.setText(getString(R.string.overdue));
            }
        }

        LOGD(TAG, "pregWeek : " + mPregnancyWeekNumber + ", weekId : " + weekId);

        // Highlights the week matching the user's real current week with a red circle, child icon
        // and white text. Any other week, or any week while overdue, gets the default foetus
        // style. Both branches set every property so no style leaks between weeks.
        if (!mIsOverDue && mPregnancyWeekNumber == weekId) {
            mImageFoetus.setImageDrawable(getDrawable(R.drawable.ic_child_fetus));
            mImageFoetus.setPadding(10, 10, 10, 10);
            fetus_layout.setBackground(getDrawable(R.drawable.circler_drawable_red));
            mWeekTxt.setTextColor(getResources().getColor(R.color.white));
            tv_week.setTextColor(getResources().getColor(R.color.white));
        } else {
            mImageFoetus.setImageDrawable(getDrawable(R.drawable.ic_foetus));
            mImageFoetus.setPadding(0, 0, 0, 0);
            fetus_layout.setBackground(getDrawable(R.drawable.circler_drawable_week_info_feotus));
            mWeekTxt.setTextColor(getResources().getColor(R.color.black));
            tv_week.setTextColor(getResources().getColor(R.color.black));
        }

        // getSaveScanImage is a nullable Boolean, so it is null-checked before unboxing. Only an
        // explicit true shows the section.
        if (null != mPregnancyWeeksDescModel && null != mPregnancyWeeksDescModel.getSaveScanImage() && mPregnancyWeeksDescModel.getSaveScanImage()) {
            mScanImageLayout.setVisibility(View.VISIBLE);
            mScanImageLayout.findViewById(R.id.tv_add_scan_image).setOnClickListener(v -> startPregnancyDocuments());
        } else {
            mScanImageLayout.setVisibility(View.GONE);
        }

        // Shown only when the test has both a title and a description.
        if (null != mPregnancyWeeksDescModel && null != mPregnancyWeeksDescModel.getTestOfTheWeek()
                && StringUtils.isNotEmpty(mPregnancyWeeksDescModel.getTestOfTheWeek().getTitle())
                && StringUtils.isNotEmpty(mPregnancyWeeksDescModel.getTestOfTheWeek().getDescription())
        ) {
            mTestOfWeekLayout.setVisibility(View.VISIBLE);
            ((TextView) mTestOfWeekLayout.findViewById(R.id.tv_name_of_test)).setText(mPregnancyWeeksDescModel.getTestOfTheWeek().getTitle());
            ((TextView) mTestOfWeekLayout.findViewById(R.id.tv_test_of_the_week_desc)).setText(mPregnancyWeeksDescModel.getTestOfTheWeek().getDescription());
            mTestOfWeekLayout.findViewById(R.id.tv_open_prenatal_test).setOnClickListener(v -> startPrenatalTest());
        } else {
            mTestOfWeekLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the symptom rows. The list is hidden when the body model is null or has no
     * symptoms, and the old rows are removed first so stepping between weeks does not stack them.
     */
    private void populateSymptomsData(YourBodyModel yourBodyModel) {
        if (yourBodyModel == null || !(yourBodyModel.getSymptoms().size() > 0)) {
            your_body_symptoms_layout.setVisibility(View.GONE);
        } else {
            your_body_symptoms_layout.setVisibility(View.VISIBLE);
            your_body_symptoms_layout.removeAllViews();

            List<SymptomModel> modelList = yourBodyModel.getSymptoms();
            for (SymptomModel model : modelList) {
                // Inflated with attachToRoot false so the container's layout params apply, then
                // added below only if the needed text views exist.
                View view = LayoutInflater.from(App.getAppContext()).inflate(R.layout.pregnancy_your_body_symptom, your_body_symptoms_layout, false);
                TextViewPlus tv_symptom_title = view.findViewById(R.id.tv_symptom_title);
                TextViewPlus tv_symptom_desc = view.findViewById(R.id.tv_symptom_description);
                TextViewPlus tv_symptom_tip = view.findViewById(R.id.tv_symptom_tip);

                View iv_tool_tip = view.findViewById(R.id.iv_tool_tip);

                if (tv_symptom_title != null && tv_symptom_desc != null) {
                    tv_symptom_title.setText(model.getTitle());
                    if (StringUtils.isNotEmpty(model.getDescription())) {
                        tv_symptom_desc.setVisibility(View.VISIBLE);
                        tv_symptom_desc.setText(model.getDescription().trim());
                    } else {
                        tv_symptom_desc.setVisibility(View.GONE);
                    }

                    // The tip icon and tip text are shown or hidden together, based on whether the
                    // tip is non-empty.
                    if (StringUtils.isNotEmpty(model.getTips())) {
                        iv_tool_tip.setVisibility(View.VISIBLE);
                        tv_symptom_tip.setVisibility(View.VISIBLE);
                        tv_symptom_tip.setText(model.getTips());
                    } else {
                        iv_tool_tip.setVisibility(View.GONE);
                        tv_symptom_tip.setVisibility(View.GONE);
                    }

                    your_body_symptoms_layout.addView(view);
                }
            }
        }
    }

    /**
     * Clears and refills the inner nuggets list, while visibility is toggled on the outer root so
     * its heading hides with it. An absent or empty list hides the whole block.
     */
    private void populateNuggetsData(VelnorenNuggetsModel nuggetsModel) {
        if (nuggetsModel == null || !(nuggetsModel.getNuggetModels().size() > 0)) {
            nuggets_root_layout.setVisibility(View.GONE);
        } else {
            nuggets_root_layout.setVisibility(View.VISIBLE);
            nuggets_layout.removeAllViews();

            List<NuggetModel> nuggetModels = nuggetsModel.getNuggetModels();
            for (NuggetModel model : nuggetModels) {
                View view = LayoutInflater.from(App.getAppContext()).inflate(R.layout.pregnancy_info_nugget_layout, nuggets_layout, false);
                TextViewPlus tv_nugget_title = view.findViewById(R.id.tv_nugget_title);
                TextViewPlus tv_nugget_desc = view.findViewById(R.id.tv_nugget_desc);

                if (tv_nugget_title != null && tv_nugget_desc != null) {
                    tv_nugget_title.setText(model.getTitle());
                    // Descriptions are trimmed before display, as the symptom descriptions are.
                    tv_nugget_desc.setText(model.getDescription().trim());
                    nuggets_layout.addView(view);
                }
            }
        }
    }

    /**
     * Overdue view: only the overdue part of the shared container stays visible, while the foetus,
     * baby, body, nuggets and symptoms sections are hidden.
     */
    private void populatedOverduePregnancyLayout() {
        // nuggets root layout
        nuggets_root_layout.setVisibility(View.GONE);
        your_body_symptoms_layout.setVisibility(View.GONE);

        // set overdue current week data
        layout_child_fetus_overdue.setVisibility(View.VISIBLE);
        overdue_layout.setVisibility(View.VISIBLE);

        fetus_layout.setVisibility(View.GONE);
        your_baby_layout.setVisibility(View.GONE);
        your_body_layout.setVisibility(View.GONE);
        current_week_id.setText(getString(R.string.overdue));
        weeks_to_go.setText(null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.icon_close:
                finish();
                // Called after finish so the close uses the slide-down exit transition.
                overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_down);
                break;
            case R.id.iv_action_next:
                onActionNextWeek();
                break;
            case R.id.iv_action_previous:
                onActionPreviousWeek();
                break;
            default:
                break;
        }
    }

    private void updateVisibility() {
        // Show or hide action next and previous buttons
        iv_action_previous.setVisibility(mWeekId.get() > 1 ? (View.VISIBLE) : (View.INVISIBLE));
        iv_action_next.setVisibility(mWeekId.get() >= MAX_WEEKS ? (View.INVISIBLE) : (View.VISIBLE));

    }

    /**
     * Requests the earlier week without changing mWeekId; the number moves only when the response
     * succeeds. Two quick taps at week 10 both request week 9.
     */
    private void onActionPreviousWeek() {
        if (mWeekId.get() > 1) {
            requestForPregInfo(mWeekId.get() - 1, mPregId, "prev");
        }
    }

    /**
     * Same as the previous-week action, upward, bounded by MAX_WEEKS; at week 43 nothing is
     * requested.
     */
    private void onActionNextWeek() {
        if (mWeekId.get() < MAX_WEEKS) {
            requestForPregInfo(mWeekId.get() + 1, mPregId, "next");
        }
    }

    /**
     * Broadcasts "open_documents" for a listener elsewhere to act on, then closes after a delay.
     * mOpenAction is set first so onStop does not also send "unregister".
     */
    private void startPregnancyDocuments() {
        mOpenAction = true;
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("open_documents"));
        finishUI();
    }

    /**
     * Same flow as the documents shortcut, with the "open_prenatal_tests" broadcast.
     */
    private void startPrenatalTest() {
        mOpenAction = true;
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("open_prenatal_tests"));
        finishUI();
    }

    private void finishUI() {
        // The Handler binds to the calling thread's looper, which is the UI thread for these click
        // paths. The screen finishes 1000 ms later.
        new Handler().postDelayed(() -> {
            finish();
        }, 1000);
    }

    @Override
    protected void onStop() {
        // Sends "unregister" only when the screen is really closing by a path other than the two
        // shortcuts. Stopping without finishing, such as going to the background, sends nothing.
        if (isFinishing() && !mOpenAction)
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("unregister"));
        super.onStop();
    }
}
