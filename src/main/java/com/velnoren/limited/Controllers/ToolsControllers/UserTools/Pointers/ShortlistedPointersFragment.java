/*
 * Shows a paged list of shortlisted article-reference pointers inside a parent
 * PointersParentFragment, with actions to unshortlist, remove or postpone each one. Becoming
 * visible or selecting a member resets mCurrentPage to 1 and calls getReferences. getReferences
 * fetches one page, clears mArticleRefsList when the server reports page 1, appends the rows and
 * refreshes ReferencesAdapter, while the endless scroll listener asks for later pages up to
 * mTotalPages. ReferencesAdapter wraps the list in a header row and a blank footer row, and each
 * pointer row nests a HorizontalListAdapter for its links. On success, the PUT and DELETE actions
 * either drop one row locally or reload from page 1.
 */
package com.velnoren.limited.Controllers.ToolsControllers.UserTools.Pointers;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ViewAnimator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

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
import com.velnoren.limited.Controllers.MainControllers.SingIn.Controllers;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.ManageFamily.FamilyManager;
import com.velnoren.limited.GlideApp;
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
import com.velnoren.limited.R;
import com.velnoren.limited.utils.EndlessRecyclerViewScrollListener;
import com.velnoren.limited.utils.EventLogger;
import com.velnoren.limited.utils.IConstants;
import com.velnoren.limited.utils.LogUtils;
import com.velnoren.limited.utils.NetworkUtils;
import com.velnoren.limited.utils.PreferenceUtils;
import com.velnoren.limited.utils.StringUtils;
import com.velnoren.limited.utils.Utils;
import com.velnoren.limited.views.TextViewPlus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Must live under a parent fragment attached to an activity: the adapters, the dialogs and
 * onViewCreated call getParentFragment().getActivity() directly, and the header row and
 * renderMemberListView cast the parent to PointersParentFragment.
 */
public class ShortlistedPointersFragment extends Fragment {

    /**
     * Child 1 is shown while the first page loads, and child 0 once a reply or a network error
     * arrives.
     */
    @BindView(R.id.view_animator)
    ViewAnimator mViewAnimator;

    /**
     * Made visible when a fetch ends with no rows, or when the last row is removed after
     * unshortlisting.
     */
    @BindView(R.id.nocontent)
    RelativeLayout noContentLayout;

    /**
     * Vertical list fed by mAdapter, which adds a header row before the pointers and a footer row
     * after them.
     */
    @BindView(R.id.lv_reference_all)
    RecyclerView mReferencesListView;

    @BindView(R.id.description)
    TextViewPlus description;

    private ReferencesAdapter mAdapter;

    /**
     * Shared by the network callbacks and ReferencesAdapter. List index i is shown at adapter
     * position i + 1 because of the header row.
     */
    private final List<ArticleRefModel> mArticleRefsList = new ArrayList<>();
    private final String TAG = "ShortlistedPointersFragment";
    /**
     * Page most recently requested or confirmed by the server. It starts at 1, is overwritten with
     * the server's current page on each successful reply, and is reset to 1 by visibility, member
     * selection, remind-later and delete.
     */
    private int mCurrentPage = 1;
    /**
     * Taken from the last successful reply. It is 0 before any reply arrives, so the scroll guard
     * rejects every page until page 1 has loaded.
     */
    private int mTotalPages;
    private int mNextPage;
    private String mMemberType;
    /**
     * Read from the "EXTRA_MEMBER_ID" argument and replaced by onMemberSelected. It is sent with
     * the logged events and passed to the detail screen.
     */
    private String mMemberId;
    /**
     * Set only through renderMemberListView. While it is null, onMemberSelected skips scrolling
     * the member strip.
     */
    private RecyclerView mMemberListRecyclerView;
    /**
     * Replaced wholesale by the member-list task's own list when that task finishes.
     */
    private List<DrawerModel> mMemberList = new ArrayList<>();
    /**
     * Holds the latest member-list task, so populateMemberList can cancel it before starting
     * another.
     */
    private PopulatePointersMemberList mPopulateMembersTask;
    LinearLayoutManager linearLayoutManager;
    EndlessRecyclerViewScrollListener mEndlessScrollListener;
    /**
     * Copied from each successful reply; the header row passes it to the parent fragment for
     * formatting.
     */
    String lastUpdatedOn;

    /**
     * Factory. A null bundle leaves the arguments unset, so mMemberId and mMemberType stay null
     * until something else sets them.
     */
    public static Fragment init(Bundle bundle) {
        final Fragment fragment = new ShortlistedPointersFragment();
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The same arguments are read again in setUserVisibleHint, because that callback can run
        // independently of this method.
        if (getArguments() != null) {
            mMemberId = getArguments().getString("EXTRA_MEMBER_ID");
            mMemberType = getArguments().getString("EXTRA_MEMBER_TYPE");
        }

        // Both fades run 1000 ms, so switching between the loading child and the content child
        // cross-fades over one second.
        Animation fadeIn = new AlphaAnimation(0, 1);
        fadeIn.setDuration(1000);
        Animation fadeOut = new AlphaAnimation(1, 0);
        fadeOut.setDuration(1000);

        mViewAnimator.setInAnimation(fadeIn);
        mViewAnimator.setOutAnimation(fadeOut);
        linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mReferencesListView.setLayoutManager(linearLayoutManager);
        // The adapter is built from the parent fragment's activity, so getParentFragment() must be
        // non-null at this point.
        mAdapter = new ReferencesAdapter(getParentFragment().getActivity());
        mReferencesListView.setAdapter(mAdapter);

        // Attached only after the layout manager is set, because the listener reads scroll
        // positions from that manager.
        addScrollListener(linearLayoutManager);

        // The member list is rebuilt off the main thread each time the view is created.
        populateMemberList();
    }

    /**
     * Removes any earlier listener before adding the new one, so only one listener reacts to
     * scrolling. getReferences calls this after every successful page, so the listener is rebuilt
     * against the grown list.
     */
    public void addScrollListener(LinearLayoutManager linearLayoutManager) {
        if (mEndlessScrollListener != null) {
            mReferencesListView.removeOnScrollListener(mEndlessScrollListener);
        }
        mEndlessScrollListener = new EndlessRecyclerViewScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // Accepts only pages above the current one and no higher than the server's total.
                // Example: with mCurrentPage 2 and mTotalPages 3, page 3 is fetched, while a
                // repeated page 2 or a page 4 is ignored.
                if (page > mCurrentPage && page <= mTotalPages) {
                    mCurrentPage = page;
                    getReferences();
                }
            }
        };
        mReferencesListView.addOnScrollListener(mEndlessScrollListener);
    }

    /**
     * Cancels the earlier task (interrupting it if it is running) and starts a new one, each with
     * its own member list.
     */
    public void populateMemberList() {
        if (mPopulateMembersTask != null) {
            mPopulateMembersTask.cancel(true);
        }
        mPopulateMembersTask = new PopulatePointersMemberList();
        mPopulateMembersTask.execute();

    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the layout and binds the annotated view fields; onViewCreated depends on these
        // bindings already existing.
        final View view = inflater.inflate(R.layout.fragment_all_pointers, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Each time the page becomes visible, it restarts at page 1 and refetches, so returning to
     * this tab shows the current shortlist. Becoming hidden only logs.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getArguments() != null) {
            mMemberId = getArguments().getString("EXTRA_MEMBER_ID");
            mMemberType = getArguments().getString("EXTRA_MEMBER_TYPE");
        }
        if (isVisibleToUser) {
            mCurrentPage = 1;
            getReferences();
        } else {
            LogUtils.LOGD(TAG, "Page is not visible to user");
        }
    }

    /**
     * Fetch Existing references
     */
    private void getReferences() {
        // With no network it shows an alert, but only when the parent and its activity exist. It
        // returns without changing the page state or the loading view.
        if (!NetworkUtils.isNetworkAvailable()) {
            if (getParentFragment() != null && getParentFragment().getActivity() != null) {
                Utils.makeAlert(getParentFragment().getActivity(), R.string.network_error);
            }
            return;
        }

        // Only the first page switches to the loading child, so later pages append without hiding
        // the rows already shown.
        if (mCurrentPage == 1
                && mViewAnimator != null) {
            mViewAnimator.setDisplayedChild(1);
        }

        // Example: with mCurrentPage 2 the URL ends in
        // "/article_ref.json?shortlisted=true&page=2".
        String requestUrl = ApiConfig.getApiBaseUrl() + "/article_ref.json" + "?shortlisted=true" + "&page=" + mCurrentPage;

        LogUtils.LOGD(TAG, "RequestUrl : " + requestUrl);

        // The reply is parsed into ArticleReferencesModel, and either callback may run after the
        // fragment has left the screen.
        RestProcessor.INSTANCE.doGet(RestProcessor.BASIC_AUTH_HEADER, requestUrl, new ResponseListener<ArticleReferencesModel>() {
            @Override
            public void onRestResponse(ArticleReferencesModel articleReferencesModel) {
                // Drops the reply when the fragment or its parent's activity is gone, because the
                // view updates and getString below need an attached fragment.
                if (getParentFragment() == null || getParentFragment().getActivity() == null || !isAdded()) {
                    return;
                }
                // A "View" event with value 0.0 is logged for every reply that reaches this point,
                // including replies with a failure status.
                EventLogger.INSTANCE.logPointersEvent(mMemberId, 0.0, "View");
                //Toggle view to data when Api Response received.
                if (mCurrentPage == 1 &&
                        mViewAnimator != null) {
                    mViewAnimator.setDisplayedChild(0);
                }

                if (articleReferencesModel != null) {
                    if (articleReferencesModel.getStatus() == IConstants.SUCCESS_CODE) {
                        // The server's page number, not mCurrentPage, decides whether to clear. A
                        // page-1 reply replaces the whole list and later pages append, which is
                        // why reset-to-page-1 reloads drop removed rows.
                        if (articleReferencesModel.getCurrentPage() == 1) {
                            mArticleRefsList.clear();
                        }
                        // The paging fields are taken from the reply, so the scroll guard compares
                        // against the server's numbers rather than the requested ones.
                        mCurrentPage = articleReferencesModel.getCurrentPage();
                        mNextPage = articleReferencesModel.getNextPage();
                        mTotalPages = articleReferencesModel.getTotalPage();

                        mArticleRefsList.addAll(articleReferencesModel.getArticleRef());
                        LogUtils.LOGD(TAG, "References List Size : " + mArticleRefsList.size());
                        lastUpdatedOn = articleReferencesModel.getLastUpdatedOn();
                        // Rebuilds the scroll listener after the list has grown.
                        addScrollListener(linearLayoutManager);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        // On a failure status the list and the paging state stay as they were. The
                        // alert shows the server message, or the network_error text when that
                        // message is null.
                        String message = articleReferencesModel.getMessage();
                        Utils.makeAlert(getParentFragment().getActivity(), message == null ? getString(R.string.network_error) : message);
                    }
                } else {
                    Utils.makeAlert(getParentFragment().getActivity(), getString(R.string.network_error));
                }

                // A non-empty list shows the list and hides the empty state. An empty list only
                // shows the empty state and leaves the list's visibility as it was.
                if (mReferencesListView != null) {
                    if (mArticleRefsList.size() > 0) {
                        mReferencesListView.setVisibility(View.VISIBLE);
                        noContentLayout.setVisibility(View.GONE);
                    } else {
                        noContentLayout.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Uses the same detach check as the success path.
                if (getParentFragment() == null || getParentFragment().getActivity() == null || !isAdded()) {
                    return;
                }

                // Errors show no alert. mCurrentPage keeps any page already set by onLoadMore, so
                // the scroll guard will not ask for that same page again.
                LogUtils.LOGE(TAG, "VolleyError", volleyError);

                /**
                 * Toggle view to data when volley error occurred
                 */
                if (mViewAnimator != null) {
                    // Unlike the success path, this switches back to the content child for any
                    // page, not just the first.
                    mViewAnimator.setDisplayedChild(0);
                }
            }
        }, ArticleReferencesModel.class);
    }

    /**
     * Bottom sheet of actions for the article reference with this Id. Each button starts its
     * action and then dismisses the sheet, and remind-later opens a second sheet.
     */
    private void showPointerDialog(String Id) {
        LayoutInflater factory = LayoutInflater.from(getParentFragment().getActivity());
        final View alterView = factory.inflate(R.layout.dialog_pointer_action, null, false);
        final BottomSheetDialog dialog = new BottomSheetDialog(getParentFragment().getActivity());
        dialog.setContentView(alterView);
        TextViewPlus btnRemindMeLater = alterView.findViewById(R.id.btnRemindMeLater);
        TextViewPlus btnRemove = alterView.findViewById(R.id.btnRemove);
        TextViewPlus btnCancel = alterView.findViewById(R.id.btn_cancle);

        btnRemindMeLater.setOnClickListener(new View.OnClickListener() {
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
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Second bottom sheet: the two buttons send after_days as the string "15" or "30", and cancel
     * only dismisses.
     */
    private void showRemindLaterDialog(String Id) {
        LayoutInflater factory = LayoutInflater.from(getParentFragment().getActivity());
        final View alterView = factory.inflate(R.layout.dailog_remind_me_later, null, false);
        final BottomSheetDialog alertDialog = new BottomSheetDialog(getParentFragment().getActivity());
        alertDialog.setContentView(alterView);
        TextViewPlus btn15 = alterView.findViewById(R.id.btn_15);
        TextViewPlus btn30 = alterView.findViewById(R.id.btn_30);
        TextViewPlus btnCancel = alterView.findViewById(R.id.btn_cancle);

        btn15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestRemindMeLater(Id, "15");
                alertDialog.dismiss();
            }
        });
        btn30.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestRemindMeLater(Id, "30");
                alertDialog.dismiss();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }


    /**
     * Sends a PUT whose body is shaped {"article_ref_id": id, "data": {"shortlisted": "false"}},
     * with both values as strings. On success it removes the row at list index position locally
     * instead of refetching.
     */
    private void requestAddToFavorite(String articleRefId, String shortlisted, int position) {
        String requestUrl = ApiConfig.getApiBaseUrl() + "/article_ref/add_to_favorite.json" + "?";
        LogUtils.LOGD(TAG, "RequestURL :" + requestUrl);

        JSONObject postBody = new JSONObject();
        JSONObject dataObject = new JSONObject();
        try {
            postBody.put("article_ref_id", articleRefId);
            dataObject.put("shortlisted", shortlisted);
            postBody.put("data", dataObject);


            RestProcessor.INSTANCE.doPut(RestProcessor.BASIC_AUTH_HEADER, requestUrl, postBody, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    if (getParentFragment() == null || getParentFragment().getActivity() == null || !isAdded()) {
                        return;
                    }

                    LogUtils.LOGD(TAG, "Response :" + response);
                    int status = response.optInt("status");
                    if (status == IConstants.SUCCESS_CODE) {

                        // An out-of-range index leaves the list unchanged, but the adapter is
                        // still notified below.
                        if (mArticleRefsList != null && position >= 0 && position < mArticleRefsList.size()) {
                            mArticleRefsList.remove(position);
                        }
                        if (mAdapter != null) {
                            mAdapter.notifyDataSetChanged();
                        }
                        // When the last row goes, getItemCount drops to 0, so the header and
                        // footer disappear too. The empty state replaces the list.
                        if (null != mReferencesListView && mArticleRefsList.size() <= 0) {
                            noContentLayout.setVisibility(View.VISIBLE);
                            mReferencesListView.setVisibility(View.GONE);
                        }

                    } else {
                        // optString yields "" for a missing message, so the isEmpty check falls
                        // back to the network_error text.
                        String message = response.optString("message");
                        Utils.makeAlert(getParentFragment().getActivity(), StringUtils.isEmpty(message) ? getString(R.string.network_error) : message);
                    }


                }
            }, new Response.ErrorListener() {
                // Network failures are only logged, and the row stays in the list.
                @Override
                public void onErrorResponse(VolleyError error) {
                    LogUtils.LOGE("Error Code:", "" + error);

                }
            });
        } catch (JSONException e) {
            LogUtils.LOGE(TAG, "JSONException while creating JSON Request", e);
        }
    }

    /**
     * Sends a PUT whose body is shaped {"article_ref_id": id, "data": {"after_days": "15"}}. On
     * success it reloads from page 1 rather than editing the list locally.
     */
    private void requestRemindMeLater(String articleRefId, String after_days) {
        String requestUrl = ApiConfig.getApiBaseUrl() + "/article_ref/remind_me_later.json" + "?";

        JSONObject postBody = new JSONObject();
        JSONObject dataObject = new JSONObject();
        try {
            postBody.put("article_ref_id", articleRefId);
            dataObject.put("after_days", after_days);
            postBody.put("data", dataObject);

            RestProcessor.INSTANCE.doPut(RestProcessor.BASIC_AUTH_HEADER, requestUrl, postBody, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    // Logged before the detach check, so a "RemindLater" event with value 1.0 is
                    // recorded even when the fragment is gone.
                    EventLogger.INSTANCE.logPointersEvent(mMemberId, 1.0, "RemindLater");
                    if (getParentFragment() == null || getParentFragment().getActivity() == null || !isAdded()) {
                        return;
                    }

                    LogUtils.LOGD(TAG, "Response :" + response);
                    // A successful or failed server reply both mark the dashboard for refresh.
                    // Only status SUCCESS_CODE reloads the list from page 1.
                    PreferenceUtils.saveShouldRefreshDashboard(true);
                    int status = response.optInt("status");
                    if (status == IConstants.SUCCESS_CODE) {
                        mCurrentPage = 1;
                        getReferences();

                    } else {
                        String message = response.optString("message");
                        Utils.makeAlert(getParentFragment().getActivity(), StringUtils.isEmpty(message) ? getString(R.string.network_error) : message);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Network failures are only logged; the dashboard flag is not set and the list
                    // is not reloaded.
                    LogUtils.LOGE("Error Code:", "" + error);

                }
            });
        } catch (JSONException e) {
            LogUtils.LOGE(TAG, "JSONException while creating JSON Request", e);
        }


    }

    /**
     * Sends a DELETE with the id in the query string. Example: id "abc" gives
     * "/article_ref/delete_article_ref.json?article_ref_id=abc".
     */
    private void requestDeleteReferenceById(String articleRefId) {
        String requestUrl = ApiConfig.getApiBaseUrl() + "/article_ref/delete_article_ref.json" + "?" + "article_ref_id=" + articleRefId;

        RestProcessor.INSTANCE.doDelete(RestProcessor.BASIC_AUTH_HEADER, requestUrl, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // As with remind-later, the "Remove" event is logged before the detach check.
                EventLogger.INSTANCE.logPointersEvent(mMemberId, 1.0, "Remove");
                if (getParentFragment() == null || getParentFragment().getActivity() == null || !isAdded()) {
                    return;
                }

                LogUtils.LOGD(TAG, "Response :" + response);

                // The dashboard refresh flag is saved for any reply status; only a success reloads
                // from page 1.
                PreferenceUtils.saveShouldRefreshDashboard(true);
                int status = response.optInt("status");
                if (status == IConstants.SUCCESS_CODE) {
                    mCurrentPage = 1;
                    getReferences();

                } else {
                    String message = response.optString("message");
                    Utils.makeAlert(getParentFragment().getActivity(), StringUtils.isEmpty(message) ? getString(R.string.network_error) : message);
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

                // Network failures are only logged, and the list keeps the row.
                LogUtils.LOGE(TAG, "VolleyError", volleyError);


            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * This method will provide access to RecyclerView reference so that events
     * can be synced between them if any change
     */
    private void renderMemberListView(View root) {
        // Requires the parent to be a PointersParentFragment, or the cast throws. The RecyclerView
        // it returns is the one onMemberSelected scrolls.
        if (getParentFragment() != null) {
            mMemberListRecyclerView = ((PointersParentFragment) getParentFragment()).renderMemberListView(root);
        }
    }

    /**
     * Switches the active member, scrolls and highlights that member in the strip when the strip
     * exists, then reloads from page 1.
     */
    public void onMemberSelected(FamilyMemberModel familyMemberModel, int position) {
        mMemberId = familyMemberModel.getId();
        mCurrentPage = 1;
        if (mMemberListRecyclerView != null) {
            mMemberListRecyclerView.smoothScrollToPosition(position);
            ((ChildMemberListAdapter) mMemberListRecyclerView.getAdapter()).moveToGivenPosition(position);
        }

        getReferences();
    }

    /**
     * Builds member entries for the drawer from FamilyManager's families on a background thread,
     * then publishes them on the main thread.
     */
    private class PopulatePointersMemberList extends AsyncTask<Void, Void, Boolean> {

        private final ArrayList<DrawerModel> memberList = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread before the background work, so the background loop always
            // starts from an empty list.
            memberList.clear();
        }

        @Override
        protected Boolean doInBackground(Void... voids) {

            List<FamilyModel> familyList = FamilyManager.INSTANCE.getFamilyList();
            for (FamilyModel familyModel : familyList) {
                // Families with no kids and no pregnancies are skipped entirely. Example: a family
                // with 0 kids and 1 pregnancy is still scanned.
                if (familyModel.getNoOfKids() == 0 && familyModel.getNoOfPregnancy() == 0) {
                    continue;
                }

                for (int i = 0; i < familyModel.getFamilyMember().size(); i++) {
                    FamilyMemberModel familyMember = familyModel.getFamilyMember().get(i);
                    // Keeps a member who is expected, or whose role is "Daughter" or "Son" in any
                    // letter case. Example: role "son" passes, and a non-expected "Father" is
                    // skipped.
                    if (familyMember.getIsExpected() || "Daughter".equalsIgnoreCase(familyMember.getRole()) ||
                            "Son".equalsIgnoreCase(familyMember.getRole())) {
                        DrawerModel drawerModel = new DrawerModel(familyMember.getId());
                        drawerModel.setRole(familyMember.getRole());
                        drawerModel.setIsExpected(familyMember.getIsExpected());
                        drawerModel.setFamilyName(familyModel.getName());
                        drawerModel.setFirstName(familyMember.getFirstName());
                        drawerModel.setLastName(familyMember.getLastName());
                        drawerModel.setFamilyMemeberId(familyMember.getFamilyMemberId());
                        drawerModel.setImgUrl(familyMember.getProfileImage());
                        memberList.add(drawerModel);
                    }
                }
            }

            // Always true, so onPostExecute always publishes the list unless the task was
            // cancelled, in which case AsyncTask calls onCancelled instead.
            return true;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            if (aBoolean) {
                // Assigns the task's own list object rather than copying its entries.
                mMemberList = memberList;

            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            mPopulateMembersTask = null;
        }
    }

    /**
     * Positions: 0 is the header, 1 to n are pointers at list index position - 1, and n + 1 is the
     * footer. Example: with n = 3 the count is 5, positions 1 to 3 show indices 0 to 2, and
     * position 4 is the footer.
     */
    private class ReferencesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private final LayoutInflater inflater;
        private static final int TYPE_ITEM = 0;
        private static final int TYPE_FOOTER = 1;
        private static final int TYPE_HEADER = 2;


        ReferencesAdapter(Context context) {
            this.inflater = getParentFragment().getActivity().getLayoutInflater();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each view type inflates its own layout. The default branch is not reached, because
            // getItemViewType returns only these three types.
            switch (viewType) {
                case TYPE_ITEM: {
                    View view = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.raw_pointers_item_new, parent, false);
                    return new PointersViewHolder(view);

                }
                case TYPE_FOOTER: {
                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_blank_footer, parent, false);
                    return new FooterViewHolder(view);
                }

                case TYPE_HEADER: {
                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.header_pointers_fragment, parent, false);
                    return new HeaderViewHolder(view);
                }

                default:
                    return null;
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            int type = getItemViewType(position);

            switch (type) {
                case TYPE_ITEM:
                    PointersViewHolder pointersViewHolder = (PointersViewHolder) holder;

                    // The 20dp top margin is set on every bind because row holders are recycled.
                    RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) pointersViewHolder.topLinearLayout.getLayoutParams();
                    layoutParams.topMargin = Utils.dpToPx(20);
                    pointersViewHolder.topLinearLayout.requestLayout();

                    final ArticleRefModel articleRef = mArticleRefsList.get(position - 1);

                    pointersViewHolder.main_title.setText(articleRef.getName());

                    // The avatar is bound only when FamilyManager knows the article's member id.
                    FamilyMemberModel memberModel = FamilyManager.INSTANCE.getFamilyMemberById(articleRef.getMemberId());
                    if (memberModel != null) {
                        String Role;
                        // Expected members use "isExpected" as the role key when choosing the
                        // placeholder image.
                        Role = memberModel.getIsExpected() ? "isExpected" : memberModel.getRole();
                        int placeHolder = Utils.getDashboardPlaceholderImageForRole(Role);
                        // Set Round Background
                        Drawable RoundBckdrawable = getResources().getDrawable(R.drawable.round_pointers_member);
                        // MULTIPLY tints the round background with male_thumbnail_color_1.
                        RoundBckdrawable.setColorFilter(new PorterDuffColorFilter(getResources().getColor(R.color.male_thumbnail_color_1), PorterDuff.Mode.MULTIPLY));
                        pointersViewHolder.profile_image.setBackground(RoundBckdrawable);


                        // Without a profile image, 10px padding keeps the placeholder inside the
                        // round background; with an image, no padding lets the cropped image fill
                        // it.
                        if (StringUtils.isEmpty(memberModel.getProfileImage())) {
                            pointersViewHolder.profile_image.setPadding(10, 10, 10, 10);
                        } else {
                            pointersViewHolder.profile_image.setPadding(0, 0, 0, 0);

                        }
                        // Glide loads the decrypted URL, shows the role placeholder while loading,
                        // crops the result to a circle and cross-fades it in.
                        GlideApp.with(App.getAppContext())
                                .load(AESUtil.decryptImageUrl(memberModel.getProfileImage()))
                                .placeholder(AppCompatResources.getDrawable(App.getAppContext(), placeHolder)).transform(new CircleCrop())
                                .transition(DrawableTransitionOptions.withCrossFade())
                                .into(pointersViewHolder.profile_image);
                    }


                    List<RefInfoModel> refInfoModel = articleRef.getRefInfo();
                    // Each bind creates a new horizontal layout manager and adapter from this
                    // article's refInfo links.
                    LinearLayoutManager layout = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
                    pointersViewHolder.horizontalRecylerView.setLayoutManager(layout);
                    HorizontalListAdapter adapter = new HorizontalListAdapter(getActivity(), refInfoModel, articleRef.getId());
                    pointersViewHolder.horizontalRecylerView.setAdapter(adapter);
                    pointersViewHolder.topRelativeLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Bundle bundle = new Bundle();
                            bundle.putString("EXTRA_MEMBER_ID", mMemberId);
                            // Opens ZScorePointersFragment with the member id and the tapped
                            // ArticleRefModel, which must implement Parcelable for this cast to
                            // work.
                            bundle.putParcelable("EXTRA_PARCELABLE", (Parcelable) mArticleRefsList.get(position - 1));
                            Controllers.startActivityForFragment(
                                    getActivity(),
                                    bundle,
                                    "ZScorePointersFragment"
                            );
                        }
                    });

                    int shortlistedImageSource = articleRef.isShortlisted() ? R.drawable.shortlist_selected : R.drawable.shortlist_notselected;
                    pointersViewHolder.btn_shortlist.setImageResource(shortlistedImageSource);

                    String articleRefId = articleRef.getId();
                    // Sends the inverse of the current state: a shortlisted item sends "false". A
                    // successful reply removes the row through requestAddToFavorite.
                    String shortlisted = articleRef.isShortlisted() ? "false" : "true";
                    pointersViewHolder.btn_shortlist.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Passes the list index, position - 1, so requestAddToFavorite removes
                            // the same row that was tapped.
                            requestAddToFavorite(articleRefId, shortlisted, position - 1);
                        }
                    });

                    pointersViewHolder.btn_dropdown.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            showPointerDialog(articleRef.getId());
                        }
                    });
                    break;
                case TYPE_HEADER:
                    HeaderViewHolder holder1 = (HeaderViewHolder) holder;
                    PointersParentFragment parentFragment = (PointersParentFragment) getParentFragment();
                    if (parentFragment != null) {
                        // The parent formats lastUpdatedOn; an empty result hides the header text.
                        // When the parent is null, the header is left unchanged.
                        String dateString = parentFragment.setPointersUpdatedDate(lastUpdatedOn);
                        if (StringUtils.isNotEmpty(dateString)) {
                            holder1.headerText.setText(dateString);
                            holder1.headerText.setVisibility(View.VISIBLE);
                        } else {
                            holder1.headerText.setVisibility(View.GONE);
                        }
                    }
                    break;
            }
        }

        @Override
        public int getItemCount() {
            // Returns 0 for an empty list, so no header or footer is shown; otherwise n + 2.
            // Example: 3 pointers give 5 rows.
            return mArticleRefsList.size() > 0 ? (mArticleRefsList.size() + 2) : 0;
        }

        @Override
        public int getItemViewType(int position) {
            // The footer is checked first, at n + 1; with n = 0 the count is 0, so this method is
            // not called.
            if (position == mArticleRefsList.size() + 1)
                return TYPE_FOOTER;
            else if (position == 0)
                return TYPE_HEADER;
            else
                return TYPE_ITEM;

        }
    }

    /**
     * View holder for one link card in the horizontal list, with views looked up by id in
     * raw_reference_item_new.
     */
    class Holder extends RecyclerView.ViewHolder {
        ImageView artImage;
        CardView cardView;
        ImageView videoIndicator;
        ImageView ivArtcleType;
        public TextViewPlus txt_title;
        public TextViewPlus adv_publisher;
        public TextViewPlus adv_type;

        public Holder(View itemView) {
            super(itemView);
            artImage = itemView.findViewById(R.id.art_img);
            cardView = itemView.findViewById(R.id.cardView);
            videoIndicator = itemView.findViewById(R.id.videoIndicator);
            ivArtcleType = itemView.findViewById(R.id.ivArtcleType);
            txt_title = itemView.findViewById(R.id.adv_title);
            adv_publisher = itemView.findViewById(R.id.adv_publisher);
            adv_type = itemView.findViewById(R.id.adv_type);
        }
    }

    /**
     * Binds one article's RefInfoModel links. pointerId is that article's id and is sent with
     * click events.
     */
    public class HorizontalListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private final LayoutInflater mInflater;
        final List<RefInfoModel> data;
        final String pointerId;

        public HorizontalListAdapter(Context context, List<RefInfoModel> data, String pointerId) {
            // Gets the inflater from the parent's activity, so the parent must be attached when
            // the adapter is created.
            this.mInflater = (LayoutInflater) getParentFragment().getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.data = data;
            this.pointerId = pointerId;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.raw_reference_item_new, parent, false);
            return new Holder(view);

        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Holder viewHolder = (Holder) holder;
            final RefInfoModel refInfo = data.get(position);

            viewHolder.txt_title.setText(refInfo.getLinktitle());
            viewHolder.adv_publisher.setText(refInfo.getArticleProvide());
            // A link type of "Video" in any letter case gets the video styling; anything else,
            // including null, gets the article styling.
            if ("Video".equalsIgnoreCase(refInfo.getLinktype())) {
                viewHolder.artImage.setBackgroundColor(getResources().getColor(R.color.pointer_video_background));
                viewHolder.videoIndicator.setImageDrawable(getResources().getDrawable(R.drawable.ic_play_white));
                viewHolder.ivArtcleType.setImageDrawable(getResources().getDrawable(R.drawable.ic_article_small));
                viewHolder.adv_type.setText("Video");
            } else {
                viewHolder.artImage.setBackgroundColor(getResources().getColor(R.color.pointer_article_background));
                viewHolder.videoIndicator.setImageDrawable(getResources().getDrawable(R.drawable.ic_article_big));
                viewHolder.ivArtcleType.setImageDrawable(getResources().getDrawable(R.drawable.ic_video_card));
                viewHolder.adv_type.setText("Article");
            }
            // The first card gets a 20dp left margin and the rest 10dp. Both branches set the
            // margin because recycled holders keep their last value.
            if (position == 0) {
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) viewHolder.cardView.getLayoutParams();
                layoutParams.leftMargin = Utils.dpToPx(20);
                viewHolder.cardView.requestLayout();
            } else {
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) viewHolder.cardView.getLayoutParams();
                layoutParams.leftMargin = Utils.dpToPx(10);
                viewHolder.cardView.requestLayout();
            }
            // The indicator icon is hidden once an image loads and shown when the load fails or
            // there is no URL. The listeners return false so Glide still updates the target
            // itself.
            if (StringUtils.isNotEmpty(refInfo.getLinkimageurl())) {
                GlideApp.with(App.getAppContext())
                        .load(AESUtil.decryptImageUrl(refInfo.getLinkimageurl()))
                        .centerCrop()
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                viewHolder.videoIndicator.setVisibility(View.VISIBLE);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                viewHolder.videoIndicator.setVisibility(View.GONE);
                                return false;
                            }
                        })
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(viewHolder.artImage);
            } else {
                viewHolder.videoIndicator.setVisibility(View.VISIBLE);

            }

            viewHolder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reports the pointer id and link id before opening the link's URL in the
                    // in-app browser.
                    Utils.sendPointerRefClickedEventToServer(pointerId, refInfo.getPointerReferenceLinkId());
                    Controllers.startInAppBrowserActivity(getActivity(), refInfo.getUrl());
                }
            });

        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }
    }

    /**
     * Blank row after the last pointer; it binds nothing.
     */
    class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Header row holding the "last analyzed" date text set in onBindViewHolder.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {
        TextViewPlus headerText;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            headerText = itemView.findViewById(R.id.txt_pointers_last_analyzed);
        }
    }

    /**
     * Views of one pointer row: topLinearLayout is the card that gets the 20dp top margin, and
     * topRelativeLayout is the tap target that opens the detail screen.
     */
    private static class PointersViewHolder extends RecyclerView.ViewHolder {
        public ImageView profile_image;
        public TextViewPlus main_title;
        public RecyclerView horizontalRecylerView;
        public CardView topLinearLayout;
        public RelativeLayout topRelativeLayout;
        public ImageView btn_shortlist;
        public ImageView btn_dropdown;


        public PointersViewHolder(View itemView) {
            super(itemView);
            profile_image = itemView.findViewById(R.id.profile_image);
            main_title = itemView.findViewById(R.id.main_title);
            horizontalRecylerView = itemView.findViewById(R.id.horizontalRecyclerView);
            topLinearLayout = itemView.findViewById(R.id.top_ll);
            topRelativeLayout = itemView.findViewById(R.id.ll);
            btn_shortlist = itemView.findViewById(R.id.btn_shortlist);
            btn_dropdown = itemView.findViewById(R.id.btn_dropdown);

        }
    }
}
