/*
 * Shows notifications fetched from the server in a paged list and opens the home screen for a
 * tapped one. onCreate sets up the list and fade animations, then fetchNotifications requests page
 * mCurrentPage. Each response appends entries to mNotificationModels, which the inner adapter
 * shows between a blank header row and a blank footer row. The scroll listener sets mCurrentPage
 * and fetches again while that page does not exceed mTotalPages from the last response. A tap goes
 * through handleClickForNotificationItem, which picks deeplink, tab or member-detail handling,
 * starts HomeControllerActivity and closes this screen.
 */
package com.velnoren.limited.Controllers.GeneralControllers.Notification;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.ViewAnimator;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.android.volley.VolleyError;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.google.gson.Gson;
import com.velnoren.limited.App;
import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseActivity;
import com.velnoren.limited.Controllers.MainControllers.DeeplinkController.DeeplinkDataSource;
import com.velnoren.limited.Controllers.MainControllers.Home.HomeControllerActivity;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.ManageFamily.FamilyManager;
import com.velnoren.limited.GlideApp;
import com.velnoren.limited.Model.GeneralModels.Notifications.DeeplinkParams;
import com.velnoren.limited.Model.GeneralModels.Notifications.NotificationModel;
import com.velnoren.limited.Model.GeneralModels.Notifications.NotificationParentModel;
import com.velnoren.limited.Model.GeneralModels.Notifications.NotificationsModel;
import com.velnoren.limited.Network.ApiConfig;
import com.velnoren.limited.Network.ResponseListener;
import com.velnoren.limited.Network.RestProcessor;
import com.velnoren.limited.Network.Security.AESUtil;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.DateTimeUtils;
import com.velnoren.limited.utils.EndlessRecyclerViewScrollListener;
import com.velnoren.limited.utils.IConstants;
import com.velnoren.limited.utils.LogUtils;
import com.velnoren.limited.utils.NetworkUtils;
import com.velnoren.limited.utils.Utils;
import com.velnoren.limited.views.TextViewPlus;

import java.util.ArrayList;

public class NotificationActivity extends BaseActivity implements IConstants {
    /**
     * TAG labels log lines and is the tag passed to cancelAll in onDestroy.
     */
    private static final String TAG = "NotificationActivity";
    /**
     * Holds every loaded notification across pages, in fetch order; it is cleared only when page 1
     * is fetched, and the adapter reads it by position.
     */
    private final ArrayList<NotificationModel> mNotificationModels = new ArrayList<>();
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rcv_notifications)
    RecyclerView mRecyclerView;
    @BindView(R.id.view_animator)
    ViewAnimator view_animator;
    @BindView(R.id.no_content)
    View mNoContentView;
    @BindView(R.id.no_content_description)
    TextViewPlus mEmptyNotificationsTextView;
    private NotificationAdapter mAdapter;
    private EndlessRecyclerViewScrollListener mEndlessScrollListener;
    /**
     * Page to request; starts at 1 and is overwritten by the scroll listener with each page number
     * it is given.
     */
    private int mCurrentPage = 1;
    /**
     * Starts at 2, so a scroll-triggered page 2 is allowed before any response arrives; each
     * successful response replaces it with the server's total-page count.
     */
    private int mTotalPages = mCurrentPage + 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Every @BindView field is used right after this call, so the base onCreate has to leave
        // the layout set and the fields bound.
        super.onCreate(savedInstanceState);

        // One-second fades animate each switch between animator child 1, shown while page 1 loads,
        // and child 0, shown once it ends.
        Animation in = new AlphaAnimation(0f, 1f);
        in.setDuration(1000);

        Animation out = new AlphaAnimation(1f, 0f);
        out.setDuration(1000);

        view_animator.setInAnimation(in);
        view_animator.setOutAnimation(out);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new NotificationAdapter();
        mRecyclerView.setAdapter(mAdapter);

        // The listener is attached before the first fetch; fetchNotifications then loads page 1
        // because mCurrentPage starts at 1.
        addScrollListener(linearLayoutManager);
        fetchNotifications();

        toolbar.setTitle(R.string.notifications);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        mEmptyNotificationsTextView.setText(R.string.no_notifications_to_show);
    }

    /**
     * Wraps the layout manager in an EndlessRecyclerViewScrollListener. Its onLoadMore stores the
     * given page in mCurrentPage before the bound check, so a page that is then refused still
     * leaves mCurrentPage past mTotalPages.
     */
    public void addScrollListener(LinearLayoutManager linearLayoutManager) {
        mEndlessScrollListener = new EndlessRecyclerViewScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // Triggered when recycler view is scrolled down. Only when there are more notifications to be rendered
                // then it would call the API again to fetch more notifications.
                mCurrentPage = page;
                // Example: once a response reports 3 total pages, page 3 is fetched and page 4
                // only logs.
                if (page <= mTotalPages) {
                    fetchNotifications();
                } else {
                    Log.i(TAG, "No more notifications available");

                }
            }
        };

        // Setting the scroll listener for the recycler view
        mRecyclerView.addOnScrollListener(mEndlessScrollListener);
    }

    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Asks the shared Volley queue to cancel requests carrying TAG once the screen is
        // destroyed.
        App.getInstance().getRequestQueue().cancelAll(TAG);
    }

    /**
     * Loads page mCurrentPage. Without a network it only alerts and returns, leaving the list as
     * it was.
     */
    private void fetchNotifications() {
        if (!NetworkUtils.isNetworkAvailable()) {
            Utils.makeAlert(this, getString(R.string.network_error));
            return;
        }
        // A page 1 fetch starts the list afresh; later pages append to what is already held.
        if (mCurrentPage == 1) mNotificationModels.clear();

        if (mCurrentPage == 1 && view_animator != null) {
            // Child 1 of the animator is shown only for the first page; later pages load without
            // it.
            view_animator.setDisplayedChild(1);
        }

        // Example: with mCurrentPage 3 the URL ends in /notifications.json?page=3.
        String apiUrl = ApiConfig.getApiBaseUrl() + "/notifications.json?page=" + mCurrentPage;

        LogUtils.LOGD(TAG, "RequestUrl : " + apiUrl);

        RestProcessor.INSTANCE.doGet(RestProcessor.BASIC_AUTH_HEADER, apiUrl, new ResponseListener<NotificationsModel>() {
            @Override
            public void onRestResponse(NotificationsModel response) {
                // The page-1 loading child is hidden before the body is checked, so it also goes
                // away on an API error.
                if (mCurrentPage == 1 && view_animator != null) {
                    view_animator.setDisplayedChild(0);
                }
                // Only a status of SUCCESS_CODE is taken as success; any other status or a null body shows
                // the API error alert.
                if (response != null && response.getStatus() == SUCCESS_CODE) {
                    // The total from this response bounds later onLoadMore requests.
                    mTotalPages = response.getTotalPages();
                    // Entries that are null or lack an inner notification are skipped, so the list
                    // can gain fewer rows than the response had entries.
                    for (NotificationParentModel parentModel : response.getNotifications()) {
                        if (parentModel != null && parentModel.getNotification() != null) {
                            NotificationModel eachNotification = parentModel.getNotification();
                            mNotificationModels.add(eachNotification);
                        }
                    }
                    // The check uses the whole list across pages, so an empty page 2 after a
                    // filled page 1 keeps the list visible.
                    if (mNotificationModels.size() > 0 && mAdapter != null) {
                        if (mRecyclerView != null) mRecyclerView.setVisibility(View.VISIBLE);
                        if (mNoContentView != null) mNoContentView.setVisibility(View.GONE);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        if (mNoContentView != null) mNoContentView.setVisibility(View.VISIBLE);
                        if (mRecyclerView != null) mRecyclerView.setVisibility(View.GONE);
                    }
                } else {
                    Utils.makeAlert(NotificationActivity.this, getString(R.string.api_error));
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                LogUtils.LOGE(TAG, "VolleyError", error);
                // Switches to child 0 for every page, not just page 1, then shows the API error
                // alert.
                view_animator.setDisplayedChild(0);
                Utils.makeAlert(NotificationActivity.this, getString(R.string.api_error));
            }
        }, NotificationsModel.class);

    }


    /**
     * Lays out one blank header at position 0, the notifications at positions 1 to n and a blank
     * footer at n+1, so item position p reads mNotificationModels at p-1.
     */
    private class NotificationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * View type values that getItemViewType returns and onCreateViewHolder switches on.
         */
        private static final int TYPE_FOOTER = 1;
        private static final int TYPE_ITEM = 0;
        private static final int TYPE_HEADER = 2;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            switch (viewType) {
                case TYPE_ITEM:
                    View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_notification, parent, false);
                    return new NotificationItemViewHolder(itemView);
                case TYPE_HEADER:
                    View headerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_blank_header, parent, false);
                    return new HeaderViewHolder(headerView);
                case TYPE_FOOTER:
                    View footerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_blank_footer, parent, false);
                    return new FooterViewHolder(footerView);
                default:
                    // getItemViewType returns only the three types above, so this adapter does not
                    // reach this branch.
                    return null;
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            // Header and footer holders stay as inflated; only item rows get data.
            if (getItemViewType(position) == TYPE_ITEM) {
                NotificationItemViewHolder itemViewHolder = (NotificationItemViewHolder) holder;
                // Subtracting one skips the header; for example, position 1 shows the first
                // notification.
                final NotificationModel notificationModel = mNotificationModels.get(position - 1);
                // The small picture URL goes through AESUtil.decryptImageUrl before Glide loads it
                // with the app context, a generic user placeholder and a circle crop.
                GlideApp
                        .with(App.getAppContext())
                        .load(AESUtil.decryptImageUrl(notificationModel.getPicUrlSmall()))
                        .placeholder(AppCompatResources.getDrawable(App.getAppContext(), R.drawable.ic_user_generic))
                        .transform(new CircleCrop())
                        .into(itemViewHolder.iv_photo);

                itemViewHolder.tv_title.setText(notificationModel.getTitle());
                itemViewHolder.tv_createdAt.setText(DateTimeUtils.getDateInFormat(notificationModel.getCreatedAt(),
                        "dd MMM yyyy"));

                // If the notifications are checked, we don't need to show the checked indicator
                itemViewHolder.tv_checkedIndicator.setVisibility(notificationModel.getChecked() ? View.GONE : View.VISIBLE);

                // The listener captures this row's notification, so a recycled holder gets a fresh
                // listener on each bind.
                itemViewHolder.rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DeeplinkParams params = notificationModel.getDeeplinkParams();
                        handleClickForNotificationItem(notificationModel.getMemberId(), notificationModel.getType(), params);
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            // Always two more than the list; an empty list still yields a header and a footer,
            // count 2.
            return mNotificationModels.size() + 2;
        }

        // Method returns the item view type at that position
        @Override
        public int getItemViewType(int position) {
            // The footer check comes first; with an empty list, position 1 is the footer and
            // position 0 the header.
            if (position == mNotificationModels.size() + 1) {
                return TYPE_FOOTER; // One extra item for the footer which comes at the end
            } else if (position == 0) {
                return TYPE_HEADER;
            } else {
                return TYPE_ITEM;
            }
        }
    }

    /**
     * View holder to hold the notification items in the recycler view
     */
    private class NotificationItemViewHolder extends RecyclerView.ViewHolder {
        ViewGroup rootView;
        TextViewPlus tv_title, tv_createdAt, tv_checkedIndicator;
        ImageView iv_photo;

        /**
         * Row views are found once per holder by id in raw_notification and reused on every bind.
         */
        NotificationItemViewHolder(View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.rootView);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_createdAt = itemView.findViewById(R.id.tv_createdAt);
            tv_checkedIndicator = itemView.findViewById(R.id.tv_checkedIndicator);
            iv_photo = itemView.findViewById(R.id.iv_photo);
        }
    }

    /**
     * Header view holder of the notification page, currently empty
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {
        HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Footer view holder of the notification page, currently empty
     */
    class FooterViewHolder extends RecyclerView.ViewHolder {
        FooterViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Method which handles every notification's click action
     *
     * @param memberId         id of the member the notification belongs to
     * @param notificationType type of the notification from the server
     * @param deeplinkParams   deeplink parameters of the notification
     */
    private void handleClickForNotificationItem(String memberId, String notificationType, DeeplinkParams deeplinkParams) {
        /**
         * Notifications Flow.
         * 1. Notifications with deeplink params open the deeplinked path.
         * 2. Otherwise the type of the notification is checked, and for member modules the member must exist locally.
         */
        boolean isActionValid = false;
        // Gson serialises the params object; a notification without params is no deeplink.
        String deeplinkParamsJson = new Gson().toJson(deeplinkParams);
        // Notification with a valid Deeplink params
        if (deeplinkParams != null && !deeplinkParamsJson.equals("{}")) {
            // Params that serialise to {} count as no deeplink, so with Gson's default omission of
            // nulls an object whose fields are all null falls through to the type checks.
            isActionValid = true;
            // The type is overwritten, so the intent carries DEEP_LINK and the tab lookup gives
            // TAB_INDEX_HOME.
            notificationType = "DEEP_LINK";
            // The shared DeeplinkDataSource gets the JSON, the deeplink flag and the source before
            // the intent below is sent.
            DeeplinkDataSource.getInstance().parseNotificationDeeplinkParams(deeplinkParamsJson);
            DeeplinkDataSource.getInstance().setIsFlowFromDeepLink(true);
            // Source DEEPLINK_SOURCE_IN_APP_NOTIFICATION marks the deeplink as coming from this screen.
            DeeplinkDataSource.getInstance().setDeeplinkSource(DeeplinkDataSource.DEEPLINK_SOURCE_IN_APP_NOTIFICATION);
        } else if ("familycalendar".equalsIgnoreCase(notificationType) ||
                "family".equalsIgnoreCase(notificationType) ||
                "home".equalsIgnoreCase(notificationType) ||
                "pointers".equalsIgnoreCase(notificationType) ||
                "pointer".equalsIgnoreCase(notificationType)) {
            // These five types need no member lookup; memberId is passed on as given.
            isActionValid = true;

        } else {
            // Modules ends in member details page
            if (FamilyManager.INSTANCE.getFamilyMemberById(memberId) != null &&
                    ("measurement".equalsIgnoreCase(notificationType) ||
                            "milestone".equalsIgnoreCase(notificationType) ||
                            "immunisation".equalsIgnoreCase(notificationType) ||
                            "timeline".equalsIgnoreCase(notificationType) ||
                            "prenatal test".equalsIgnoreCase(notificationType) ||
                            "picture".equalsIgnoreCase(notificationType) ||
                            "document".equalsIgnoreCase(notificationType))) {
                // Member-detail types are accepted only when FamilyManager finds the member; an
                // unlisted type with a known member is rejected too.
                isActionValid = true;
            } else {
                isActionValid = false;
                // Both unlisted types and missing members end here with this log line, and the
                // screen stays open.
                Log.i(TAG, "Member not found with Member Id : " + memberId);
            }

        }

        if (isActionValid) {
            Intent intent = new Intent(this, HomeControllerActivity.class);
            // REORDER_TO_FRONT brings an existing HomeControllerActivity in the task forward
            // instead of stacking a new one.
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            intent.putExtra("EXTRA_MEMBER_ID", memberId);
            intent.putExtra("EXTRA_NOTIFICATION_TYPE", notificationType);
            intent.putExtra("TAB_INDEX", getHomeTabIndexForNotificationType(notificationType));
            startActivity(intent);
            // This screen finishes after starting the home screen, and the 0,0 transition override
            // turns off the switch animation.
            finish();
            overridePendingTransition(0, 0);
        }
    }

    /**
     * Getting tab index from the notification type.
     *
     * @param notificationType type of the notification from the server
     * @return Index of the home tab fragment.
     */
    private int getHomeTabIndexForNotificationType(String notificationType) {
        // Only "family" maps to tab TAB_INDEX_MANAGE_FAMILY; every other type, "home" included, gives tab TAB_INDEX_HOME.
        int tabIndex = TAB_INDEX_HOME;
        if ("family".equalsIgnoreCase(notificationType)) {
            tabIndex = TAB_INDEX_MANAGE_FAMILY;
        } else if ("home".equalsIgnoreCase(notificationType)) {
            tabIndex = TAB_INDEX_HOME;
        }
        return tabIndex;
    }

    @Override
    protected int getActivityLayout() {
        // Supplies the notification layout, whose ids the @BindView fields above refer to.
        return R.layout.activity_notification;
    }
}
