/*
 * Shows a month-by-month infant information screen. It reads a starting month, a member id and a
 * pregnancy week from the intent bundle, then fetches that month's details over REST and fills in
 * NHS syndicated content, a month badge and a link to more articles. Arrow buttons and horizontal
 * swipes both call fetchInfo with the neighbouring month, between 1 and MAX_MONTHS. mMonthId
 * changes only after that month's response succeeds, and then a slide animation plays. The parsed
 * response stays in a field, and the NHS icon's click handler reads its URL from there.
 */
package com.velnoren.limited.Controllers.ToolsControllers.PregnancyTools;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.google.gson.Gson;
import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseActivity;
import com.velnoren.limited.Controllers.MainControllers.SingIn.Controllers;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.NHSSyndicate.NHSSyndicateSubtopicsActivity;
import com.velnoren.limited.Model.ToolsModels.Dashboard.Pregnancy.ChildMonthDetailModel;
import com.velnoren.limited.Model.ToolsModels.Dashboard.Pregnancy.ChildMonthDetailsResponseModel;
import com.velnoren.limited.Model.ToolsModels.Dashboard.Pregnancy.NhsSyndicateContent;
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

import java.util.concurrent.atomic.AtomicInteger;

public class InfantDescriptionInfoActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "InfantDescriptionInfoActivity";
    /**
     * Highest month shown: larger values from the intent are lowered to it, and the next arrow is
     * hidden once it is reached.
     */
    private static final int MAX_MONTHS = 24;

    @BindView(R.id.fetus_layout)
    ViewGroup fetus_layout;

    @BindView(R.id.icon_close)
    View icon_close;

    @BindView(R.id.iv_action_previous)
    View iv_action_previous;

    @BindView(R.id.iv_action_next)
    View iv_action_next;

    @BindView(R.id.tv_title)
    TextViewPlus tvTitle;

    @BindView(R.id.tv_description)
    TextViewPlus tvDescription;

    @BindView(R.id.tv_content)
    TextViewPlus tvContent;

    @BindView(R.id.btn_see_more)
    TextViewPlus seeMoreBtn;

    @BindView(R.id.iv_nhs_icon)
    ImageView ivNhsIcon;

    @BindView(R.id.llNhsSyndicate)
    ViewGroup llNhsSyndicate;

    @BindView(R.id.cl_week_info_data)
    View mWeekInfoDataLayout;

    @BindView(R.id.top_bar_dismissal)
    View mTopBarDismissal;

    @BindView(R.id.tv_show_more_nhs_articles)
    View tv_show_more_nhs_articles;

    @BindView(R.id.clTop)
    ConstraintLayout clTop;

    @BindView(R.id.tv_age)
    TextViewPlus tv_age;

    @BindView(R.id.tv_your_baby_desc)
    TextViewPlus tv_your_baby_desc;

    @BindView(R.id.tv_age_value)
    TextViewPlus tv_age_value;

    @BindView(R.id.tv_month)
    TextViewPlus tv_month;

    /**
     * Last successfully parsed response; it stays null until the first load succeeds, and until
     * then the NHS icon click does nothing.
     */
    ChildMonthDetailsResponseModel childMonthDetailsResponseModel;
    /**
     * True while the full HTML content is shown, either because it has 500 characters or fewer, or
     * because See More was pressed.
     */
    boolean isShowAllContent = false;

    /**
     * Month currently on screen; it starts at 1 and moves only in fetchInfo's success path.
     */
    private AtomicInteger mMonthId;

    /**
     * Scaled touch slop in pixels. A move counts as a swipe only when it goes past this
     * horizontally and stays under it vertically.
     */
    private float mSlop;
    private float mDownX;
    private float mDownY;
    /**
     * Set when a swipe fires and cleared on ACTION_UP or ACTION_CANCEL, so one gesture changes the
     * month at most once.
     */
    private boolean mIsSwiping;
    private String mMemberId;
    /**
     * Month that gets the highlighted badge; it stays 0 when the bundle is missing, so no month
     * from 1 up is highlighted then.
     */
    private int mPregnancyWeekNumber;

    private Animation mSlideInAnimation;
    private Animation mSlideOutAnimation;

    private void log(String msg) {
        LogUtils.LOGD(TAG, msg);
    }


    @Override
    protected int getActivityLayout() {
        return R.layout.infant_description_info_screen;
    }

    @Nullable
    @Override
    public Toolbar getToolbar() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        init(savedInstanceState);
    }

    public void init(Bundle savedInstanceState) {
       // The top section stays hidden until a response parses successfully.
       clTop.setVisibility(View.GONE);
        mMonthId = new AtomicInteger(1);
        if (getIntent() != null) {
            Bundle bundleExtra = getIntent().getBundleExtra("EXTRA_BUNDLE");
            if (bundleExtra != null) {
                int childMonth = bundleExtra.getInt("EXTRA_WEEK_ID", 1);
                // Only the upper bound is applied, for example 30 becomes 24.
                mMonthId.set(childMonth > MAX_MONTHS ? MAX_MONTHS : childMonth);
                mMemberId = bundleExtra.getString("EXTRA_MEMBER_ID");
                mPregnancyWeekNumber = bundleExtra.getInt("EXTRA_PREGNANCY_WEEK");
            }
        }

        // An empty direction means the first load plays no slide animation.
        fetchInfo(mMonthId.get(), mMemberId, "");
        iv_action_next.setOnClickListener(this);
        iv_action_previous.setOnClickListener(this);
        icon_close.setOnClickListener(this);
        ivNhsIcon.setOnClickListener(v -> {
            if (childMonthDetailsResponseModel != null) {
                // The icon opens the in-app browser only when the syndicated content has a
                // non-empty URL.
                if (StringUtils.isNotEmpty(childMonthDetailsResponseModel.getNhsSyndicateContent().getContent().getUrl())) {
                    Controllers.startInAppBrowserActivity(this, childMonthDetailsResponseModel.getNhsSyndicateContent().getContent().getUrl());
                }
            }
        });
        mSlop = ViewConfiguration.get(this).getScaledTouchSlop();
        mWeekInfoDataLayout.setOnTouchListener((container, event) -> {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // Record the position of the primary pointer
                    mDownX = event.getX();
                    mDownY = event.getY();
                    break;

                case MotionEvent.ACTION_MOVE:
                    float dx = event.getX() - mDownX;
                    float dy = event.getY() - mDownY;

                    // Check if we are swiping horizontally
                    if (!mIsSwiping && (Math.abs(dx) > mSlop) && (Math.abs(dy) < mSlop)) {
                        mIsSwiping = true;
                        if (dx > 0) {
                            // swipe from left to right
                            LogUtils.LOGD(TAG, "swipe from left to right");
                            onActionPreviousWeek();
                        } else {
                            // swipe from right to left
                            LogUtils.LOGD(TAG, "swipe from right to left");
                            onActionNextWeek();
                        }
                        // The move event is consumed only on the event that starts a swipe; all
                        // other events return false.
                        return true;
                    }
                    break;

                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    // Gesture is finished or interrupted
                    mIsSwiping = false;
                    break;

            }
            return false;
        });

        // The empty listener makes the layout clickable, so it accepts ACTION_DOWN and keeps
        // receiving the move events the touch listener needs.
        mWeekInfoDataLayout.setOnClickListener(v -> {
            // no-op
        });

        mTopBarDismissal.setOnClickListener(v -> finish());

        // slide_in_left plays for "prev" and slide_in_right plays for "next"; both run for 500 ms.
        mSlideInAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_in_left);
        mSlideInAnimation.setDuration(500);

        mSlideOutAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_in_right);
        mSlideOutAnimation.setDuration(500);
    }

    private void fetchInfo(int monthId, String memberId, String pageDirections) {
        // With no network, an alert is shown and the current month stays as it was.
        if (!NetworkUtils.isNetworkAvailable()) {
            Utils.makeAlert(this, getString(R.string.network_error));
            return;
        }


        String requestUrl = ApiEndPointUtils.getApiGetChildMonthDetailInfo(monthId, memberId);
        LogUtils.LOGD(TAG, "RequestUrl : " + requestUrl);
        // The progress dialog is dismissed in both the success and the error callback.
        DialogUtils.showProgressDialog(this, R.string.loading);
        RestProcessor.INSTANCE.doGet(requestUrl, response -> {
                    DialogUtils.dismissProgressDialog();
                    LogUtils.LOGD(TAG, "ApiResponse : " + response);
                    if (response != null) {
                        // The body's status field must equal SUCCESS_CODE; otherwise the server's
                        // message is shown, or the generic API error when the message is empty,
                        // and the month does not change.
                        if (response.optInt("status") == IConstants.SUCCESS_CODE) {
                            childMonthDetailsResponseModel = new Gson().fromJson(response.toString(), ChildMonthDetailsResponseModel.class);
                            if (childMonthDetailsResponseModel != null) {
                                clTop.setVisibility(View.VISIBLE);
                                final NhsSyndicateContent nhsSyndicateContent = childMonthDetailsResponseModel.getNhsSyndicateContent();
                                if (nhsSyndicateContent != null) {
                                    EventLogger.INSTANCE.logNHSSyndicatedContent(null, 1d);
                                    llNhsSyndicate.setVisibility(View.VISIBLE);
                                    tvTitle.setText(nhsSyndicateContent.getContent().getTitle());
                                    tvDescription.setText(nhsSyndicateContent.getContent().getDescription());
                                    // Length of the HTML string, or 0 when it is empty.
                                    int contentSize = StringUtils.isNotEmpty(nhsSyndicateContent.getContent().getHtmlStr()) ?
                                            nhsSyndicateContent.getContent().getHtmlStr().length() : 0;

                                    // For example, 480 characters show in full with no button,
                                    // while 1200 characters show the first 500 and a See More
                                    // button.
                                    isShowAllContent = contentSize <= 500;
                                    seeMoreBtn.setVisibility(isShowAllContent ? View.GONE : View.VISIBLE);
                                    if (!isShowAllContent) {
                                        seeMoreBtn.setText("See More");
                                        seeMoreBtn.setOnClickListener(v -> {
                                            // The button's label holds the toggle state: See More
                                            // switches to the full HTML, and See Less goes back to
                                            // the first 500 characters.
                                            if (seeMoreBtn.getText().equals("See More")) {
                                                isShowAllContent = true;
                                                seeMoreBtn.setText("See Less");
                                                String substring = nhsSyndicateContent.getContent().getHtmlStr();
                                                tvContent.setText(Html.fromHtml(substring));
                                            } else {
                                                seeMoreBtn.setText("See More");
                                                isShowAllContent = false;
                                                String substring = nhsSyndicateContent.getContent().getHtmlStr().substring(0, 500);
                                                tvContent.setText(Html.fromHtml(substring));
                                            }

                                        });
                                    }
                                    if (nhsSyndicateContent.getContent().getHtmlStr() != null) {
                                        // short content is shown whole, longer content is cut to 500 characters
                                        String substring = isShowAllContent ? nhsSyndicateContent.getContent().getHtmlStr()
                                                : nhsSyndicateContent.getContent().getHtmlStr().substring(0, 500);
                                        tvContent.setText(Html.fromHtml(substring));
                                        // Links containing api.nhs.uk open the subtopics screen
                                        // with the link as an extra; other non-empty links open in
                                        // the in-app browser. Returning true marks every click as
                                        // handled.
                                        tvContent.setMovementMethod(new TextViewClickMovement(link -> {
                                            if (StringUtils.isNotEmpty(link)) {
                                                if (link.contains("api.nhs.uk")) {
                                                    Intent nhsSyndicateSubtopicsActivityIntent = new Intent(this, NHSSyndicateSubtopicsActivity.class);
                                                    nhsSyndicateSubtopicsActivityIntent.putExtra("EXTRA_API_LINK", link);
                                                    startActivity(nhsSyndicateSubtopicsActivityIntent);
                                                } else {
                                                    Controllers.startInAppBrowserActivity(this, link);
                                                }
                                            }
                                            return true;
                                        }));
                                    } else {
                                        tvContent.setText("");
                                    }
                                } else
                                    llNhsSyndicate.setVisibility(View.GONE);
                            } else
                                llNhsSyndicate.setVisibility(View.GONE);
                            // This is the only place the month advances, so a failed request
                            // leaves the earlier month, its arrows and its badge in place.
                            mMonthId.set(monthId);
                            // Runs after the month is set, so updateVisibility and the badge use
                            // the new month.
                            populateDataToUi(childMonthDetailsResponseModel);
                            // The empty direction used on the first load matches neither branch,
                            // so no animation plays.
                            if (pageDirections.equalsIgnoreCase("next")) {
                                mWeekInfoDataLayout.startAnimation(mSlideOutAnimation);
                            } else if (pageDirections.equalsIgnoreCase("prev")) {
                                mWeekInfoDataLayout.startAnimation(mSlideInAnimation);
                            }
                        } else {
                            String message = response.optString("message");
                            Utils.makeAlert(this, StringUtils.isEmpty(message) ? getString(R.string.api_error) : message);
                        }
                    } else Utils.makeAlert(this, getString(R.string.api_error));
                },
                error -> {
                    DialogUtils.dismissProgressDialog();
                    LogUtils.LOGE(TAG, "VolleyError ", error);
                    Utils.makeAlert(this, getString(R.string.api_error));
                });

    }

    private void populateDataToUi(ChildMonthDetailsResponseModel childMonthDetailsResponseModel) {
        updateVisibility();
        // The more-articles link is shown only when the guide tile list is non-empty; its click
        // passes that list to NHSArticleListActivity.
        tv_show_more_nhs_articles.setVisibility(childMonthDetailsResponseModel.getNhsGuideTileModels().size() > 0 ? View.VISIBLE : View.GONE);
         tv_show_more_nhs_articles.setOnClickListener(v -> {
            Intent intent = new Intent(InfantDescriptionInfoActivity.this, NHSArticleListActivity.class);
            intent.putExtra("EXTRA_PARCELABLE_LIST", childMonthDetailsResponseModel.getNhsGuideTileModels());
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        });
        int monthId = mMonthId.get();
        // Without a month detail, the badge falls back to the requested month and the description
        // is hidden.
        ChildMonthDetailModel childMonthDetail = childMonthDetailsResponseModel.getChildMonthDetail();
        if (childMonthDetail != null) {

            // The description is shown as HTML only when it is not the empty string.
            if (!childMonthDetail.getDescription().equals("")) {
                tv_your_baby_desc.setVisibility(View.VISIBLE);
                tv_your_baby_desc.setText(Html.fromHtml(childMonthDetail.getDescription()));
            } else {
                tv_your_baby_desc.setVisibility(View.GONE);
            }

            fetus_layout.setVisibility(View.VISIBLE);
            tv_age_value.setText(String.valueOf(childMonthDetail.getAgeInMonth()));
        } else {
            fetus_layout.setVisibility(View.VISIBLE);
            tv_age_value.setText(String.valueOf(monthId));
            tv_your_baby_desc.setVisibility(View.GONE);
        }
        // The plural form follows the number on the badge, for example 1 picks the singular form
        // and 5 the plural form.
        int shownMonth = childMonthDetail != null ? childMonthDetail.getAgeInMonth() : monthId;
        tv_month.setText(getResources().getQuantityString(R.plurals.infant_month_unit, shownMonth));
        LogUtils.LOGD(TAG, "mPregnancyWeekNumber : " + mPregnancyWeekNumber +
                ", monthId : " + monthId);
        // The badge turns white on a pink-red circle when the loaded month equals
        // mPregnancyWeekNumber; this compares monthId, not the detail's age in months.
        if (mPregnancyWeekNumber == monthId) {
            tv_age_value.setTextColor(Color.WHITE);
            tv_age.setTextColor(Color.WHITE);
            tv_month.setTextColor(Color.WHITE);
            fetus_layout.setBackground(getResources().getDrawable(R.drawable.circler_drawable_pinkbook_red));
        } else {
            fetus_layout.setBackground(getResources().getDrawable(R.drawable.circler_drawable_child_month_info));
            tv_age_value.setTextColor(Color.BLACK);
            tv_age.setTextColor(Color.BLACK);
            tv_month.setTextColor(Color.BLACK);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.icon_close:
                finish();
                // Called after finish() so the closing screen slides downward.
                overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_down);
                break;
            case R.id.iv_action_previous:
                onActionPreviousWeek();
                break;
            case R.id.iv_action_next:
                onActionNextWeek();
                break;
        }
    }


    private void updateVisibility() {
        // INVISIBLE keeps each arrow's space in the layout; month 1 hides the previous arrow and
        // month 24 hides the next arrow.
        iv_action_previous.setVisibility(mMonthId.get() > 1 ? View.VISIBLE : View.INVISIBLE);
        iv_action_next.setVisibility(mMonthId.get() >= MAX_MONTHS ? View.INVISIBLE : View.VISIBLE);
    }

    private void onActionPreviousWeek() {
        // Month never goes below 1. The month moves only once the new month has loaded.
        if (mMonthId.get() > 1) {
            fetchInfo(mMonthId.get() - 1, mMemberId, "prev");
        }
    }

    private void onActionNextWeek() {
        // Month 23 requests 24, while month 24 requests nothing.
        if (mMonthId.get() < MAX_MONTHS) {
            fetchInfo(mMonthId.get() + 1, mMemberId, "next");
        }
    }

    private void finishUI() {
        // Posts finish() to run 1000 ms later on the looper of the thread that calls finishUI.
        new Handler().postDelayed(() -> {
            finish();
        }, 1000);
    }
}
