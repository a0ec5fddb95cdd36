/*
 * Shows a paged list of article pointers inside a parent fragment, can filter it by member, and
 * lets the user shortlist, postpone or remove each pointer. getReferences fetches one page at a
 * time into mArticleRefsList. ReferencesAdapter draws that list between a header row, a
 * member-selector row and a blank footer, and gives each pointer a nested horizontal list of
 * reference links. The scroll listener, member selection, EventBus refresh events and the
 * remind-later and delete replies all change mCurrentPage or mMemberId and then call
 * getReferences; a reply for page 1 replaces the list. A deep-link feed id held in
 * DeeplinkDataSource adds a feed_id filter to requests and is cleared when onRestResponse handles
 * a reply while the fragment is attached.
 */
package com.velnoren.limited.Controllers.ToolsControllers.UserTools.Pointers;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ViewAnimator;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.velnoren.limited.Adapter.ChildMemberListAdapter;
import com.velnoren.limited.App;
import com.velnoren.limited.Controllers.MainControllers.DeeplinkController.DeeplinkDataSource;
import com.velnoren.limited.Controllers.MainControllers.SingIn.Controllers;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.ManageFamily.FamilyManager;
import com.velnoren.limited.GlideApp;
import com.velnoren.limited.R;
import com.velnoren.limited.Model.GeneralModels.LeftMenu.DrawerModel;
import com.velnoren.limited.Model.ToolsModels.ManageFamily.FamilyMemberModel;
import com.velnoren.limited.Model.ToolsModels.ManageFamily.FamilyModel;
import com.velnoren.limited.Model.ToolsModels.Pointers.ArticleRefModel;
import com.velnoren.limited.Model.ToolsModels.Pointers.ArticleReferencesModel;
import com.velnoren.limited.Model.ToolsModels.Pointers.RefInfoModel;
import com.velnoren.limited.Network.ApiConfig;
import com.velnoren.limited.Network.ResponseListener;
import com.velnoren.limited.Network.RestProcessor;
import com.velnoren.limited.Network.Security.AESUtil;
import com.velnoren.limited.Network.callback.ZScrorePointerFinishClass;
import com.velnoren.limited.utils.EndlessRecyclerViewScrollListener;
import com.velnoren.limited.utils.EventLogger;
import com.velnoren.limited.utils.IConstants;
import com.velnoren.limited.utils.NetworkUtils;
import com.velnoren.limited.utils.PreferenceUtils;
import com.velnoren.limited.utils.StringUtils;
import com.velnoren.limited.utils.Utils;
import com.velnoren.limited.views.TextViewPlus;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import static com.velnoren.limited.utils.LogUtils.LOGD;
import static com.velnoren.limited.utils.LogUtils.LOGE;

/**
 * Must be hosted as a child of a PointersParentFragment: the header and member-selector rows cast
 * getParentFragment() to that type, and most UI steps reach the activity through that parent.
 */
public class AllPointersFragment extends Fragment {

    @BindView(R.id.lv_reference_all)
    RecyclerView mRecyclerView;

    /**
     * Child 1 is shown while a first page loads, and child 0 once a reply or error arrives; a 1000
     * ms fade runs between them.
     */
    @BindView(R.id.view_animator)
    ViewAnimator mViewAnimator;

    /**
     * Pointers gathered across pages in server order; list index i is drawn at adapter position i
     * + 2. When a fetch leaves it empty, one blank ArticleRefModel is added to it.
     */
    private final List<ArticleRefModel> mArticleRefsList = new ArrayList<>();
    private final String TAG = "AllPointersFragment";
    LinearLayoutManager linearLayoutManager;
    EndlessRecyclerViewScrollListener mEndlessScrollListener;

    private int mNextPage;
    /**
     * Page last requested or last confirmed by the server; callers reset it to 1 before a full
     * reload, and each successful reply overwrites it with the page number the server reports.
     */
    private int mCurrentPage = 1;
    /**
     * Upper bound for onLoadMore; it stays 0 until the first successful reply, so no further pages
     * are requested before then.
     */
    private int mTotalPages;
    /**
     * When not empty, sent as the member_id filter; onMemberSelected toggles it and
     * setUserVisibleHint clears it.
     */
    private String mMemberId;
    private String mMemberType;
    private ReferencesAdapter mAdapter;

    @BindView(R.id.nocontent)
    RelativeLayout noContentLayout;

    /**
     * Taken from the latest successful reply and handed to the parent fragment to build the header
     * text.
     */
    String lastUpdatedOn;

    /**
     * Kept so that a new populateMemberList call can cancel a task still running.
     */
    private PopulatePointersMemberList mPopulateMembersTask;
    private RecyclerView mMemberListRecyclerView;
    private List<DrawerModel> mMemberList = new ArrayList<>();
    private static final int MIN_REFERENCE_TO_SHOW = 2;

    /**
     * Receives events from the default EventBus on the main thread while registered; it flags the
     * dashboard for refresh and reloads from page 1, and it does nothing if the fragment is
     * detached or the parent has no activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ZScrorePointerFinishClass event) {
        if (getParentFragment()!=null && getParentFragment().getActivity()!=null && this.isAdded()) {
            PreferenceUtils.saveShouldRefreshDashboard(true);
            mCurrentPage = 1;
            getReferences();
        }
    }
    private int CALLBACK_FOR_DETAIL = 123;
    /**
     * Registration covers the whole fragment lifetime, not just the view's, and pairs with the
     * unregister in onDestroy.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    /**
     * Factory to use instead of the constructor; a null bundle leaves the fragment without
     * arguments, which onViewCreated and setUserVisibleHint both tolerate.
     */
    public static Fragment init(final Bundle args) {
        final AllPointersFragment fragment = new AllPointersFragment();

        if(args != null){
            fragment.setArguments(args);
        }

        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Reads the member filter and type from the arguments; either stays null when its key is
        // missing.
        if (getArguments() != null) {
            mMemberId = getArguments().getString("EXTRA_MEMBER_ID");
            mMemberType = getArguments().getString("EXTRA_MEMBER_TYPE");
        }
        // A pending deep-link feed id opens the single-pointer screen at once; the id stays in
        // DeeplinkDataSource, so the next list request also carries it as feed_id.
        if (DeeplinkDataSource.getInstance().feedId!=null){


            deeplinkSinglePointerAction(DeeplinkDataSource.getInstance().feedId);

        }

        // Both fades last 1000 ms and apply to every setDisplayedChild switch made later.
        Animation fadeIn = new AlphaAnimation(0, 1);
        fadeIn.setDuration(1000);
        Animation fadeOut = new AlphaAnimation(1, 0);
        fadeOut.setDuration(1000);

        mViewAnimator.setInAnimation(fadeIn);
        mViewAnimator.setOutAnimation(fadeOut);
        mViewAnimator.setDisplayedChild(1);
        linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // The adapter takes its inflater from the parent fragment's activity, so the parent must
        // be attached at this point.
        mAdapter = new ReferencesAdapter(getParentFragment().getActivity());
        mRecyclerView.setAdapter(mAdapter);
        addScrollListener(linearLayoutManager);

        // Builds the member list in the background; the selector row itself is filled by the
        // parent fragment when that row's view holder is created.
        populateMemberList();
    }

    /**
     * Replaces any earlier listener instead of adding another, so the RecyclerView never holds
     * more than one; it is called again after each successful page reply.
     */
    public void addScrollListener(LinearLayoutManager layoutManager) {

        if (mEndlessScrollListener != null) {
            mRecyclerView.removeOnScrollListener(mEndlessScrollListener);
        }
        mEndlessScrollListener = new EndlessRecyclerViewScrollListener(layoutManager) {

            @Override
            public void onLoadMore(int page, int totalItemCount, RecyclerView view) {

                // Only pages after the current one and within the server's total are fetched. With
                // mCurrentPage 1 and mTotalPages 3, page 2 loads, while a page of 1 or 4 is
                // ignored.
                if (page > mCurrentPage && page <= mTotalPages) {
                    mCurrentPage = page;
                    getReferences();
                }
            }
        };

        mRecyclerView.addOnScrollListener(mEndlessScrollListener);
    }
    /**
     * Called after each successful page. It scrolls toward the deep-linked pointer and then clears
     * the feed id, so later requests drop the feed_id filter and the scroll happens only once.
     */
    private void deepLinkActionForFeedId(){
        if (DeeplinkDataSource.getInstance().feedId!=null) {

            // If no id equals feedId, this returns 0. The scroll then moves to index + 1, unless
            // that would equal the list size, in which case it stays on index.
            int indexOfPointer = getPositionForFeedId(DeeplinkDataSource.getInstance().feedId, mArticleRefsList);
            mRecyclerView.scrollToPosition(indexOfPointer + 1 != mArticleRefsList.size() ? indexOfPointer + 1 : indexOfPointer);
            DeeplinkDataSource.getInstance().clean();
        }
    }

    /**
     * Opens the detail screen through Controllers with only the feed id; no member id or pointer
     * model is passed.
     */
    private void deeplinkSinglePointerAction(String feedid){

        Bundle args = new Bundle();
        args.putString("EXTRA_FEED_ID", feedid);
        Controllers.startActivityForFragment(getActivity(), args, "ZScorePointersFragment");
    }
    /**
     * Linear search by id. Null entries are skipped and the first match wins when ids repeat.
     * feedId must not be null, and both callers check it before calling.
     */
    private int getPositionForFeedId(String feedId, List<ArticleRefModel> list) {

        for (int i = 0; i < list.size(); i++) {
            ArticleRefModel referenceModel = list.get(i);
            if (referenceModel!=null){
                if (referenceModel!=null && feedId.equals(referenceModel.getId())) {
                    return i;
                }
            }

        }
        return 0;
    }


    /**
     * Visibility callback that can run before the view exists, which is why getReferences
     * null-checks mViewAnimator. Whatever the arguments held, mMemberId is null after this, so
     * each time the page becomes visible it reloads page 1 with no member filter.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (getArguments() != null) {
            mMemberId = getArguments().getString("EXTRA_MEMBER_ID");
            mMemberType = getArguments().getString("EXTRA_MEMBER_TYPE");
        }
        LOGD(TAG, "Page visible to user : " + isVisibleToUser);
        mMemberId = null;
        if (isVisibleToUser ) {
            mCurrentPage = 1;
            getReferences();
        }
    }

    //region ********************************** In-built methods ***********************************************************************************************
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ButterKnife fills the @BindView fields here, so they stay null until this has run.
        View view = inflater.inflate(R.layout.fragment_all_pointers, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    //endregion

    //region ********************************** Data requesting methods ****************************************************************************************
    private void getReferences() {
        // Without a network it alerts the user (when a parent activity exists) and returns before
        // any request is made; callers may already have changed mCurrentPage.
        if (!NetworkUtils.isNetworkAvailable()) {
            if (getParentFragment()!=null && getParentFragment().getActivity()!=null) {
                Utils.makeAlert(getParentFragment().getActivity(), R.string.network_error);

            }
            return;
        }

        // Only a first-page load switches to child 1; later pages are appended without hiding the
        // list.
        if (mCurrentPage == 1 && mViewAnimator != null) {
            mViewAnimator.setDisplayedChild(1);
        }
        // With mCurrentPage 2 and mMemberId m7, the URL ends in
        // /article_ref.json?shortlisted=false&page=2&member_id=m7. The feed id is passed through
        // Uri.encode; the member id is appended as it is.
        String requestUrl = ApiConfig.getApiBaseUrl() + "/article_ref.json" +
                "?shortlisted=false" +
                "&page=" + mCurrentPage;


        if (DeeplinkDataSource.getInstance().feedId!=null){
            requestUrl=requestUrl+"&feed_id="+Uri.encode(DeeplinkDataSource.getInstance().feedId);
        }
        if (StringUtils.isNotEmpty(mMemberId))
            requestUrl = requestUrl + "&member_id=" + mMemberId;

        LOGD(TAG, "RequestUrl : " + requestUrl);

        // The reply is parsed into ArticleReferencesModel and delivered to one of the two
        // callbacks below.
        RestProcessor.INSTANCE.doGet(RestProcessor.BASIC_AUTH_HEADER, requestUrl, new ResponseListener<ArticleReferencesModel>() {
            @Override
            public void onRestResponse(ArticleReferencesModel restResponse) {
                // Replies that arrive after the fragment is detached, or after the parent has lost
                // its activity, are dropped whole, including the list update.
                if (getParentFragment()!=null && getParentFragment().getActivity()!=null && isAdded()) {

                    EventLogger.INSTANCE.logPointersEvent(mMemberId, 0, "View");
                    // Tests the page that was requested, before mCurrentPage is overwritten from
                    // the reply.
                    if (mCurrentPage == 1) {
                        if (mViewAnimator != null) {
                            mViewAnimator.setDisplayedChild(0);
                        }
                    }
                    if (restResponse != null) {
                        if (restResponse.getStatus() == IConstants.SUCCESS_CODE) {

                            // The server's page number decides whether to start over: a page-1
                            // reply replaces the list, and any other page appends to it.
                            if (restResponse.getCurrentPage() == 1) {
                                mArticleRefsList.clear();

                            }
                            // The counters now follow the server, so the scroll listener compares
                            // against the page that was actually returned.
                            mCurrentPage = restResponse.getCurrentPage();
                            mNextPage = restResponse.getNextPage();
                            mTotalPages = restResponse.getTotalPage();
                            mArticleRefsList.addAll(restResponse.getArticleRef()); // taking cummulative
                            LOGD(TAG, "References List Size : " + mArticleRefsList.size());
                            lastUpdatedOn = restResponse.getLastUpdatedOn();
                            // A new scroll listener is installed after each page, before the
                            // adapter is notified.
                            addScrollListener(linearLayoutManager);
                            mAdapter.notifyDataSetChanged();

                            // Runs after notifyDataSetChanged, so the position it scrolls to
                            // refers to the rows that were just added.
                            deepLinkActionForFeedId();

                        } else {
                            // On a non-success status the deep link is dropped, so later requests
                            // do not carry it again.
                            DeeplinkDataSource.getInstance().clean();
                            String message = restResponse.getMessage();
                            Utils.makeAlert(getParentFragment().getActivity(), message == null ? getString(R.string.network_error) : message);
                        }
                    } else {
                        DeeplinkDataSource.getInstance().clean();
                        Utils.makeAlert(getParentFragment().getActivity(), getString(R.string.network_error));
                    }
                    // Also runs after failure replies. An empty list, as after a failed first
                    // load, gets one blank ArticleRefModel, which the adapter draws as a pointer
                    // row at position 2, and the no-content layout is shown. The blank entry stays
                    // until a page-1 reply clears the list.
                    if (mRecyclerView != null) {
                        if (mArticleRefsList.size() > 0) {
                            mRecyclerView.setVisibility(View.VISIBLE);
                            noContentLayout.setVisibility(View.GONE);
                        } else {
                            mArticleRefsList.add(new ArticleRefModel());
                            noContentLayout.setVisibility(View.VISIBLE);
                        }

                    }

                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {

                // Connection errors alert the user, and other errors are only logged. Both switch
                // to child 0, so child 1 does not stay displayed.
                if (error instanceof NoConnectionError) {
                    if (isAdded()) {
                        if (getParentFragment()!=null && getParentFragment().getActivity()!=null) {
                            Utils.makeAlert(getActivity(), R.string.network_error);
                            if (mViewAnimator != null) {
                                mViewAnimator.setDisplayedChild(0);
                            }
                        }
                    }
                } else {
                    if (getParentFragment()!=null && getParentFragment().getActivity()!=null && isAdded()) {
                        LOGE(TAG, "VolleyError", error);
                        if (mViewAnimator != null) {
                            mViewAnimator.setDisplayedChild(0);
                        }

                    }

                }
            }
        }, ArticleReferencesModel.class);
    }


    /**
     * Bottom sheet of actions for one pointer. Remind-later opens a second sheet, remove deletes
     * at once, and cancel only closes; every button also dismisses this sheet. The parent fragment
     * must have an activity.
     */
    private void showPointerDialog(final String Id) {
        View view = LayoutInflater.from(getParentFragment().getActivity()).inflate(R.layout.dialog_pointer_action, null, false);
        final BottomSheetDialog dialog = new BottomSheetDialog(getParentFragment().getActivity());
        dialog.setContentView(view);

        TextViewPlus btnRemindLater = (TextViewPlus) view.findViewById(R.id.btnRemindMeLater);
        TextViewPlus btnRemove = (TextViewPlus) view.findViewById(R.id.btnRemove);
        TextViewPlus btnCancle = (TextViewPlus) view.findViewById(R.id.btn_cancle);

        btnRemindLater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showRemindLaterDialog(Id);
                dialog.dismiss();
            }
        });

        btnRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                requestDeleteReferenceById(Id);
                dialog.dismiss();
            }
        });
        btnCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });

        dialog.show();


    }

    /**
     * Second sheet offering 15 or 30 days; the choice is sent as the string "15" or "30".
     */
    private void showRemindLaterDialog(final String Id) {
        View view = LayoutInflater.from(getParentFragment().getActivity()).inflate(R.layout.dailog_remind_me_later, null, false);
        final BottomSheetDialog alertDialog = new BottomSheetDialog(getParentFragment().getActivity());
        alertDialog.setContentView(view);
        TextViewPlus btn_15days_later = (TextViewPlus) view.findViewById(R.id.btn_15);
        TextViewPlus btn_30days_later = (TextViewPlus) view.findViewById(R.id.btn_30);
        TextViewPlus btn_cancle = (TextViewPlus) view.findViewById(R.id.btn_cancle);

        btn_15days_later.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                requestRemindMeLater(Id, "15");
                alertDialog.dismiss();
            }
        });

        btn_30days_later.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                requestRemindMeLater(Id, "30");
                alertDialog.dismiss();
            }
        });
        btn_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }


    /**
     * Toggles the shortlist flag on the server first and only then locally. The request sends the
     * opposite of the current flag as a string: a shortlisted pointer sends "false", and only a
     * success reply flips article.isShortlisted() to false and redraws. The body has the shape
     * {article_ref_id, data: {shortlisted}}.
     */
    private void requestAddToFavorite(final ArticleRefModel article) {
        String BASE_URL = ApiConfig.getApiBaseUrl();
        String uri = BASE_URL + "/article_ref/add_to_favorite.json?";

        JSONObject requestJSON = new JSONObject();
        JSONObject jsonObject = new JSONObject();
        try {
            requestJSON.put("article_ref_id", article.getId());
            jsonObject.put("shortlisted", article.isShortlisted() ? "false" : "true");
            requestJSON.put("data", jsonObject);

            RestProcessor.INSTANCE.doPut(RestProcessor.BASIC_AUTH_HEADER, uri, requestJSON, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    if (getParentFragment()!=null && getParentFragment().getActivity()!=null && isAdded()) {
                        LOGD(TAG, "Response :" + response);
                        if (response.optInt("status") == IConstants.SUCCESS_CODE) {
                            article.setShortlisted(!article.isShortlisted());
                            if (mAdapter != null)
                                mAdapter.notifyDataSetChanged();
                        } else {
                            String message = response.optString("message");
                            Utils.makeAlert(getParentFragment().getActivity(), StringUtils.isEmpty(message) ? getString(R.string.network_error) : message);
                        }
                    }

                }
            }, new Response.ErrorListener() {
                // Network errors are only logged; the local flag and icon stay unchanged.
                @Override
                public void onErrorResponse(VolleyError error) {
                    LOGE("Error Code:", "" + error);
                }
            });


        } catch (JSONException e) {
            // Building the JSON failed, so no request was sent.
            LOGE(TAG, "JSONException while creating JSON Request", e);
        }
    }

    /**
     * The body has the shape {article_ref_id, data: {after_days}}. A success reply reloads from
     * page 1, so the postponed pointer disappears if the server no longer lists it.
     */
    private void requestRemindMeLater(final String referenceId, final String days) {
        String BASE_URL = ApiConfig.getApiBaseUrl();
        String uri = BASE_URL + "/article_ref/remind_me_later.json?";

        JSONObject requestJSON = new JSONObject();
        JSONObject jsonObject = new JSONObject();
        try {
            requestJSON.put("article_ref_id", referenceId);
            jsonObject.put("after_days", days);
            requestJSON.put("data", jsonObject);

            RestProcessor.INSTANCE.doPut(RestProcessor.BASIC_AUTH_HEADER, uri, requestJSON, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {

                    // The analytics event is logged for every reply, even when the fragment is
                    // detached and the rest of the handler is skipped.
                    EventLogger.INSTANCE.logPointersEvent(mMemberId, 1, "RemindLater");
                    if (getParentFragment()!=null && getParentFragment().getActivity()!=null && isAdded()) {

                        // The dashboard refresh flag is set before the status is checked, so
                        // failure replies set it too.
                        PreferenceUtils.saveShouldRefreshDashboard(true);
                        LOGD(TAG, "Response :" + response);
                        if (response.optInt("status") == IConstants.SUCCESS_CODE) {
                            mCurrentPage = 1;
                            getReferences();

                        } else {
                            String message = response.optString("message");
                            Utils.makeAlert(getParentFragment().getActivity(), StringUtils.isEmpty(message) ? getString(R.string.network_error) : message);
                        }
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    LOGE("Error Code:", "" + error);
                }
            });


        } catch (JSONException e) {
            LOGE(TAG, "JSONException while creating JSON Request", e);
        }
    }

    /**
     * Deletes by id passed in the query string; a success reply reloads from page 1, as
     * remind-later does.
     */
    private void requestDeleteReferenceById(final String referenceId) {
        String BASE_URL = ApiConfig.getApiBaseUrl();
        String uri = BASE_URL + "/article_ref/delete_article_ref.json?article_ref_id=" + referenceId;
        RestProcessor.INSTANCE.doDelete(RestProcessor.BASIC_AUTH_HEADER, uri, new com.android.volley.Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                // Logged before the attached check, as in requestRemindMeLater.
                EventLogger.INSTANCE.logPointersEvent(mMemberId, 1, "Remove");
                if (getParentFragment() != null && getParentFragment().getActivity() != null && isAdded()) {

                    PreferenceUtils.saveShouldRefreshDashboard(true);
                    LOGD(TAG, "Response :" + response);
                    if (response.optInt("status") == IConstants.SUCCESS_CODE) {
                        mCurrentPage = 1;
                        getReferences();
                    } else {
                        String message = response.optString("message");
                        Utils.makeAlert(getParentFragment().getActivity(), StringUtils.isEmpty(message) ? getString(R.string.network_error) : message);
                    }
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LOGE(TAG, "VolleyError", error);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
    //endregion

    //region ********************************** Adapter Setup methods ******************************************************************************************
    private class ReferencesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * View types; getItemViewType maps positions to them and onCreateViewHolder picks a layout
         * for each.
         */
        private final static int TYPE_ITEM = 0;
        private final static int TYPE_FOOTER = 1;
        private final static int TYPE_HEADER = 2;
        private final static int TYPE_MEMBER_SELECTOR = 3;


        private final LayoutInflater inflater;

        /**
         * Takes the inflater from the parent fragment's activity, so that activity must exist when
         * the adapter is built.
         */
        ReferencesAdapter(final Context context) {
            inflater = getParentFragment().getActivity().getLayoutInflater();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // getItemViewType produces only these four types, so the null return after the switch
            // is not reached.
            switch (viewType) {
                case TYPE_ITEM:
                    View view = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.raw_pointers_item_new, parent, false);

                    return new PointersViewHolder(view);
                case TYPE_FOOTER:
                    View view4 = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_blank_footer, parent, false);
                    return new FooterViewHolder(view4);
                case TYPE_HEADER:
                    View view2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.header_pointers_fragment, parent, false);
                    return new HeaderViewHolder(view2);
                case TYPE_MEMBER_SELECTOR:
                    View view3 = LayoutInflater.from(parent.getContext()).inflate(R.layout.pointers_member_selector, parent, false);
                    // The selector row is set up once per view holder: the parent fragment fills
                    // it and returns its RecyclerView, which is kept in mMemberListRecyclerView
                    // for onMemberSelected.
                    renderMemberListView(view3);
                    return new MemberSelectorViewHolder(view3);
            }

            return null;
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            int viewType = getItemViewType(position);

            switch (viewType) {
                case TYPE_ITEM:
                    final PointersViewHolder viewHolder = (PointersViewHolder) holder;
                    // The first pointer row (position 2) gets no top margin and every other row
                    // gets 20 dp. Both branches set the margin because recycled holders keep the
                    // value from their last bind.
                    if (position == 2) {
                        RecyclerView.LayoutParams cardLayout = (RecyclerView.LayoutParams) viewHolder.topLinearLayout.getLayoutParams();
                        cardLayout.topMargin = Utils.dpToPx(0);
                        viewHolder.topLinearLayout.requestLayout();
                    } else {
                        RecyclerView.LayoutParams cardLayout = (RecyclerView.LayoutParams) viewHolder.topLinearLayout.getLayoutParams();
                        cardLayout.topMargin = Utils.dpToPx(20);
                        viewHolder.topLinearLayout.requestLayout();
                    }

                    // A pointer row at adapter position p reads list index p - 2. Position 2 reads
                    // index 0, position 3 reads index 1.
                    final ArticleRefModel articleRef = mArticleRefsList.get(position - 2);
                    viewHolder.main_title.setText(articleRef.getName());
                    // Looks up the member by the pointer's member id; when none matches, the
                    // avatar block below is skipped.
                    FamilyMemberModel member = FamilyManager.INSTANCE.getFamilyMemberById(articleRef.getMemberId());
                    if (member != null) {
                        String role = "";
                        // Expected members use the role key "isExpected" for the placeholder,
                        // whatever role they have stored.
                        if (member.getIsExpected()) {
                            role = "isExpected";
                        } else {
                            role = member.getRole();
                        }
                        int placeholder = Utils.getDashboardPlaceholderImageForRole(role);
                        Drawable background = App.getAppContext().getResources().getDrawable(R.drawable.round_pointers_member);
                        // The five male roles pick from the male palette; any other role,
                        // including "isExpected" or null, picks from the female one. A new random
                        // colour is drawn on every bind, so a row's colour can change when it is
                        // bound again. MULTIPLY tints the round background drawable.
                        if ("Son".equalsIgnoreCase(role) || "Brother".equalsIgnoreCase(role) || "Uncle".equalsIgnoreCase(role) || "Father".equalsIgnoreCase(role)
                                || "Grand Father".equalsIgnoreCase(role)) {
                            int[] androidColors = App.getAppContext().getResources().getIntArray(R.array.male_thumbnail_color);
                            int randomAndroidColor = androidColors[new Random().nextInt(androidColors.length)];
                            background.setColorFilter(new PorterDuffColorFilter(randomAndroidColor, PorterDuff.Mode.MULTIPLY));
                        } else {
                            int[] androidColors = App.getAppContext().getResources().getIntArray(R.array.female_thumbnail_color);
                            int randomAndroidColor = androidColors[new Random().nextInt(androidColors.length)];
                            background.setColorFilter(new PorterDuffColorFilter(randomAndroidColor, PorterDuff.Mode.MULTIPLY));
                        }
                        viewHolder.profile_image.setBackground(background);
                        // Padding is 10 px when there is no profile image and 0 when there is one.
                        if (StringUtils.isEmpty(member.getProfileImage())) {
                            viewHolder.profile_image.setPadding(10, 10, 10, 10);
                        } else {
                            viewHolder.profile_image.setPadding(0, 0, 0, 0);
                        }

                        // The stored image URL is decrypted before loading; the role placeholder
                        // shows while the image loads, and CircleCrop makes the result round.
                        GlideApp.with(App.getAppContext()).
                                load(AESUtil.decryptImageUrl(member.getProfileImage()))
                                .placeholder(AppCompatResources.getDrawable(App.getAppContext(), placeholder))
                                .transform(new CircleCrop())
                                .transition(DrawableTransitionOptions.withCrossFade())
                                .into(viewHolder.profile_image);

                    }
                    // Each bind creates a new horizontal layout manager and adapter for this
                    // pointer's references.
                    List<RefInfoModel> refList = articleRef.getRefInfo();
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
                    viewHolder.horizontalRecylerView.setLayoutManager(linearLayoutManager);

                    HorizontalListAdapter references_adapter = new HorizontalListAdapter(getActivity(), refList, articleRef.getId());
                    viewHolder.horizontalRecylerView.setAdapter(references_adapter);

                    viewHolder.btn_dropdown.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            showPointerDialog(articleRef.getId());
                        }
                    });

                    // Tapping the card opens the detail screen with the current member filter and
                    // the whole pointer model, unlike the deep-link path, which passes only a feed
                    // id.
                    viewHolder.topRelativeLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Bundle args = new Bundle();
                            args.putString("EXTRA_MEMBER_ID", mMemberId);
                            args.putParcelable("EXTRA_PARCELABLE", articleRef);

                            Controllers.startActivityForFragment(getActivity(), args, "ZScorePointersFragment");
                        }
                    });

                    int image;
                    // The icon reflects the local shortlist flag, which requestAddToFavorite flips
                    // only after the server confirms.
                    image = articleRef.isShortlisted() ? R.drawable.shortlist_selected
                            : R.drawable.shortlist_notselected;
                    viewHolder.btn_shortlist.setImageResource(image);

                    viewHolder.btn_shortlist.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            requestAddToFavorite(articleRef);
                        }
                    });
                    break;

                case TYPE_HEADER:
                    HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
                    // The header text is the parent fragment's rendering of lastUpdatedOn, and an
                    // empty result hides it. With a null parent the header is left as it was.
                    final PointersParentFragment parentFragment = (PointersParentFragment) getParentFragment();
                    if (parentFragment != null) {

                        final String lastUpdatedString = parentFragment.setPointersUpdatedDate(lastUpdatedOn);
                        if (StringUtils.isNotEmpty(lastUpdatedString)) {
                            headerHolder.headerText.setText(lastUpdatedString);
                            headerHolder.headerText.setVisibility(View.VISIBLE);
                        } else
                            headerHolder.headerText.setVisibility(View.GONE);
                    }
                    break;

                case TYPE_MEMBER_SELECTOR:
                    // nothing to do here
                    break;
            }
        }

        @Override
        public int getItemCount() {
            // Two extra rows on top of the list, the header and the member selector, and the footer.
            return mArticleRefsList.size() + 3;
        }

        /**
         * Row layout: 0 is the header, 1 is the member selector, the last position (list size + 2)
         * is the footer, and every position in between is a pointer row. With 3 pointers, the
         * count is 6: header, selector, rows at 2 to 4, and the footer at 5.
         */
        @Override
        public int getItemViewType(int position) {
            // The footer check runs first; it sits after the last pointer row.
            if (position == mArticleRefsList.size() + 2) {
                return TYPE_FOOTER;
            }
            if (position == 0) {
                return TYPE_HEADER;
            }
            if (position == 1) {
                return TYPE_MEMBER_SELECTOR;
            }
            return TYPE_ITEM;
        }
    }

    /**
     * Blank footer row placed after the last pointer.
     */
    class FooterViewHolder extends RecyclerView.ViewHolder {

        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {

        TextViewPlus headerText;

        public HeaderViewHolder(View itemView) {
            super(itemView);

            // Text view for the header string built from lastUpdatedOn.
            headerText = (TextViewPlus) itemView.findViewById(R.id.txt_pointers_last_analyzed);

        }
    }

    /**
     * Holds no views of its own; the selector contents are set up in onCreateViewHolder.
     */
    private class MemberSelectorViewHolder extends RecyclerView.ViewHolder {

        MemberSelectorViewHolder(View itemView) {
            super(itemView);

        }
    }

    private class PointersViewHolder extends RecyclerView.ViewHolder {

        public ImageView profile_image;
        public TextViewPlus main_title;
        public RecyclerView horizontalRecylerView;
        public CardView topLinearLayout;
        public RelativeLayout topRelativeLayout;
        public ImageView btn_shortlist;
        public ImageView btn_dropdown;

        /**
         * Views are looked up once per holder and reused on every bind.
         */
        public PointersViewHolder(View itemView) {
            super(itemView);

            profile_image = (ImageView) itemView.findViewById(R.id.profile_image);
            main_title = (TextViewPlus) itemView.findViewById(R.id.main_title);
            horizontalRecylerView = (RecyclerView) itemView.findViewById(R.id.horizontalRecyclerView);
            topLinearLayout = (CardView) itemView.findViewById(R.id.top_ll);
            topRelativeLayout = (RelativeLayout) itemView.findViewById(R.id.ll);
            btn_shortlist = (ImageView) itemView.findViewById(R.id.btn_shortlist);
            btn_dropdown = (ImageView) itemView.findViewById(R.id.btn_dropdown);

        }
    }

    /**
     * Horizontal list of reference links for one pointer; pointerId ties each click report back to
     * that pointer.
     */
    public class HorizontalListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        final List<RefInfoModel> data;

        private final LayoutInflater mInflater;
        final String pointerId;


        public HorizontalListAdapter(final Context context, List<RefInfoModel> references, final String pointerIdArg) {
            mInflater = (LayoutInflater) getParentFragment().getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Keeps the caller's list reference as it is, without copying it.
            data = references;
            pointerId = pointerIdArg;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.raw_reference_item_new, parent, false);

            return new Holder(view);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

            final Holder viewHolder = (Holder) holder;
            final RefInfoModel refModel = data.get(position);


            viewHolder.txt_title.setText(refModel.getLinktitle());
            viewHolder.adv_publisher.setText( refModel.getArticleProvide());

            // A link type of "Video", in any letter case, gets the video background, play icon and
            // label; any other value, including null, is drawn as an article.
            if ("Video".equalsIgnoreCase(refModel.getLinktype())) {
                viewHolder.artImage.setBackgroundColor(
                        getResources().getColor(R.color.pointer_video_background));
                viewHolder.videoIndicator.setImageDrawable(getResources().
                        getDrawable(R.drawable.ic_play_white));
                viewHolder.ivArtcleType.setImageDrawable(getResources().
                        getDrawable(R.drawable.ic_article_small));
                viewHolder.adv_type.setText("Video");

            } else {
                viewHolder.artImage.setBackgroundColor(
                        getResources().getColor(R.color.pointer_article_background));
                viewHolder.videoIndicator.setImageDrawable(getResources().
                        getDrawable(R.drawable.ic_article_big));
                viewHolder.ivArtcleType.setImageDrawable(getResources().
                        getDrawable(R.drawable.ic_video_card));
                viewHolder.adv_type.setText("Article");

            }

            // Only the first card gets a 20 dp left margin; the others are reset to 0 because
            // holders are recycled.
            if (position == 0) {
                RecyclerView.LayoutParams cardLayout = (RecyclerView.LayoutParams) viewHolder.cardView.getLayoutParams();
                cardLayout.leftMargin = Utils.dpToPx(20);
                viewHolder.cardView.requestLayout();
            } else {
                RecyclerView.LayoutParams cardLayout = (RecyclerView.LayoutParams) viewHolder.cardView.getLayoutParams();
                cardLayout.leftMargin = Utils.dpToPx(0);
                viewHolder.cardView.requestLayout();
            }

            // With an image URL, the Glide result decides the indicator: it shows when loading
            // fails, and after a successful load only for videos. Without a URL the indicator
            // stays visible over the coloured background.
            if (StringUtils.isNotEmpty(refModel.getLinkimageurl())) {
                GlideApp.with(App.getAppContext())
                        .load(AESUtil.decryptImageUrl(refModel.getLinkimageurl()))
                        .centerCrop()

                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                viewHolder.videoIndicator.setVisibility(View.VISIBLE);

                                // Returning false lets Glide go on with its normal handling of the
                                // target.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                if ("Video".equalsIgnoreCase(refModel.getLinktype())) {
                                    viewHolder.videoIndicator.setVisibility(View.VISIBLE);
                                } else {
                                    viewHolder.videoIndicator.setVisibility(View.GONE);
                                }

                                return false;
                            }
                        })
                        .transition(DrawableTransitionOptions.withCrossFade())

                        .into(viewHolder.artImage);

            } else {
                viewHolder.videoIndicator.setVisibility(View.VISIBLE);
            }
            // Reports the click to the server, then opens the link URL in the in-app browser.
            viewHolder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Utils.sendPointerRefClickedEventToServer(pointerId,refModel.getPointerReferenceLinkId());
                    Controllers.startInAppBrowserActivity(getActivity(), refModel.getUrl());
                }
            });

        }

        @Override
        public long getItemId(int position) {
            return 0;
        }


        @Override
        public int getItemCount() {
            return data.size();
        }

    }

    class Holder extends RecyclerView.ViewHolder {
        public TextViewPlus txt_title;
        public TextViewPlus adv_publisher;
        public TextViewPlus adv_type;
        ImageView artImage;
        CardView cardView;
        ImageView videoIndicator;
        ImageView ivArtcleType;

        public Holder(View itemView) {
            super(itemView);

            artImage = (ImageView) itemView.findViewById(R.id.art_img);
            cardView = (CardView) itemView.findViewById(R.id.cardView);
            videoIndicator = (ImageView) itemView.findViewById(R.id.videoIndicator);
            ivArtcleType = (ImageView) itemView.findViewById(R.id.ivArtcleType);
            txt_title = (TextViewPlus) itemView.findViewById(R.id.adv_title);
            adv_publisher = (TextViewPlus) itemView.findViewById(R.id.adv_publisher);
            adv_type = (TextViewPlus) itemView.findViewById(R.id.adv_type);
        }
    }
    //endregion

    //region **************************** Member selector methods *********************************************************************************************
    public void populateMemberList() {

        // Cancelling the earlier task means its onCancelled runs instead of onPostExecute, so it
        // cannot replace mMemberList with an older list.
        if (mPopulateMembersTask != null) {
            mPopulateMembersTask.cancel(true);
        }

        mPopulateMembersTask = new PopulatePointersMemberList();
        mPopulateMembersTask.execute();
    }

    /**
     * Builds the selectable member list off the main thread from FamilyManager's families.
     */
    private class PopulatePointersMemberList extends AsyncTask<Void, Void, Boolean> {

        /**
         * Each task fills its own list and hands it over only in onPostExecute, so mMemberList is
         * written on the main thread.
         */
        private final ArrayList<DrawerModel> memberList = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            memberList.clear();
        }

        @Override
        protected Boolean doInBackground(Void... params) {

            List<FamilyModel> familyList = FamilyManager.INSTANCE.getFamilyList();
            for (FamilyModel familyModel : familyList) {     // Get family list
                // Families with no kids and no pregnancies contribute no members.
                if (familyModel.getNoOfKids() == 0 && familyModel.getNoOfPregnancy() == 0) {
                    continue;
                }
                for (int index = 0; index < familyModel.getFamilyMember().size(); index++) {     // Get family member from family list
                    FamilyMemberModel member = familyModel.getFamilyMember().get(index);
                    // The condition reduces to: every expected member, plus non-expected members
                    // whose role is Daughter or Son in any letter case. A Father is left out, and
                    // an expected member is kept whatever its role.
                    if (!member.getIsExpected() &&
                            ("Daughter".equalsIgnoreCase(member.getRole()) || "Son".equalsIgnoreCase(member.getRole())) ||
                            member.getIsExpected() ) {

                        DrawerModel drawerModel = new DrawerModel(member.getId());
                        drawerModel.setRole(member.getRole());
                        drawerModel.setIsExpected(member.getIsExpected());
                        drawerModel.setFamilyName(familyModel.getName());
                        drawerModel.setFirstName(member.getFirstName());
                        drawerModel.setLastName(member.getLastName());
                        drawerModel.setFamilyMemeberId(member.getFamilyMemberId());
                        drawerModel.setImgUrl(member.getProfileImage());
                        memberList.add(drawerModel);
                    }
                }
            }

            // Always true, so onPostExecute takes the list whenever the task was not cancelled.
            return true;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);

            if (aBoolean) {
                mMemberList = memberList;
            }
        }

        /**
         * Clears the task field once cancelled; populateMemberList accepts a null task.
         */
        @Override
        protected void onCancelled() {
            super.onCancelled();

            mPopulateMembersTask = null;
        }
    }

    /**
     * The parent builds the selector inside this row view and returns its RecyclerView; with no
     * parent the field stays null.
     */
    private void renderMemberListView(View itemView) {

        if (getParentFragment() != null) {

            mMemberListRecyclerView = ((PointersParentFragment) getParentFragment()).renderMemberListView(itemView);
        }
    }

    /**
     * Works as a toggle, comparing ids without regard to case. Choosing the member already
     * selected clears the filter and moves the selection to -1; choosing another member sets the
     * filter and scrolls to that member. Either way the list reloads from page 1: with m7
     * selected, tapping m7 again loads the pointers of all members.
     */
    public void onMemberSelected(FamilyMemberModel familyMemberModel, final int selectedItemPosition) {
        if (mMemberId != null && mMemberId.equalsIgnoreCase(familyMemberModel.getId())) {
            mMemberId = null;
            ((ChildMemberListAdapter) mMemberListRecyclerView.getAdapter()).moveToGivenPosition(-1);
        } else {
            mMemberId = familyMemberModel.getId();
            mCurrentPage = 1;
            if(mMemberListRecyclerView != null) {
                mMemberListRecyclerView.smoothScrollToPosition(selectedItemPosition);
                ((ChildMemberListAdapter) mMemberListRecyclerView.getAdapter()).moveToGivenPosition(selectedItemPosition);
            }
        }
        mCurrentPage = 1;
        getReferences();
    }
    //endregion
}
