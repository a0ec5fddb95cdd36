/*
 * Shows a category's sub topics, or a guide tile's articles, as a list and opens an article screen
 * when a row is tapped. onCreate reads the category id, an optional preloaded list and a
 * guide-tile flag from the arguments. onViewCreated then either renders the preloaded list or
 * fetches one of two endpoints, chosen by the flag. Both fetch callbacks store the result in the
 * one shared list field and call populateUI, which refreshes the header and the adapter. The
 * adapter and the click handler read that same field, so it must be replaced before the adapter is
 * notified.
 */
package com.velnoren.limited.Controllers.ToolsControllers.UserTools.NHSSyndicate;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewAnimator;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.Slide;

import butterknife.BindView;

import com.android.volley.VolleyError;
import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseFragment;
import com.velnoren.limited.Model.GeneralModels.Home.NhsGuideTileArticleListModel;
import com.velnoren.limited.Model.ToolsModels.NHSSyndicate.NHSSyndicateCategoriesTopicModel;
import com.velnoren.limited.Model.ToolsModels.NHSSyndicate.NHSSyndicateSubtopicListModel;
import com.velnoren.limited.Network.ApiConfig;
import com.velnoren.limited.Network.ResponseListener;
import com.velnoren.limited.Network.RestProcessor;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.EventLogger;
import com.velnoren.limited.utils.IConstants;
import com.velnoren.limited.utils.LogUtils;
import com.velnoren.limited.utils.NetworkUtils;
import com.velnoren.limited.utils.Utils;
import com.velnoren.limited.views.TextViewPlus;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * NHSSyndicateSubtopicsFragment
 * NHS Syndicate SubTopics screen display
 */

public class NHSSyndicateSubtopicsFragment extends BaseFragment {

    /**
     * Child 1 is shown while a request runs and child 0 once any response or error arrives; these
     * bound fields are filled and cleared by NHSSyndicateSubtopicsFragment_ViewBinding.
     */
    @BindView(R.id.view_animator)
    ViewAnimator view_animator;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_title)
    TextViewPlus tvTitle;
    @BindView(R.id.tv_sub_title)
    TextViewPlus tvSubTitle;
    /**
     * Appended as is to both request URLs, and shown as the header title when the screen is not
     * opened from a guide tile.
     */
    private String mCategoryId;
    // True when opened from an NHS guide tile; the guide article list is fetched instead of sub topics
    private boolean mIsNhsGuideTileRequest;
    /**
     * NHSSyndicateCategoriesTopicModel
     * Used to hold the Syndicate Sub Topic of selected category
     */
    private List<NHSSyndicateCategoriesTopicModel> mNHSSyndicateCategoriesTopicModel = new ArrayList<>();
    /**
     * Created in onViewCreated; populateUI notifies it, so populateUI relies on onViewCreated
     * having run first.
     */
    private SubTopicListAdapter mSubTopicListAdapter;

    public NHSSyndicateSubtopicsFragment() {
    }

    /**
     * With null args the fragment has no arguments, so onCreate keeps the empty default list and
     * onViewCreated renders an empty screen without fetching.
     */
    public static Fragment init(Bundle args) {
        Fragment fragment = new NHSSyndicateSubtopicsFragment();
        if (args != null) {
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            mCategoryId = getArguments().getString("EXTRA_CATEGORY_ID");
            // getParcelableArrayList returns null when the key is absent. That replaces the empty
            // default with null, and onViewCreated then fetches from the server.
            mNHSSyndicateCategoriesTopicModel = getArguments().getParcelableArrayList("EXTRA_PARCELABLE");
            // Only the key's presence counts, so even a stored false value selects the guide-tile
            // path.
            mIsNhsGuideTileRequest = getArguments().containsKey("EXTRA_NHS_GUIDE_TILE_REQUEST");
        }

        // The host must be NHSSyndicateSubtopicsActivity, or the cast throws.
        if (getActivity() != null) {
            ((NHSSyndicateSubtopicsActivity) getActivity()).updateActionBar(false);
        }

    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_category_subtopic_list;
    }

    @Override
    public void updateActionBar() {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        updateActionBar();
        // set a LinearLayoutManager with default vertical orientation
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);

        // Load SubTopics from server unless they were passed in the arguments
        mSubTopicListAdapter = new SubTopicListAdapter();
        recyclerView.setAdapter(mSubTopicListAdapter);
        // Null means no list was passed in. For example, arguments holding
        // EXTRA_NHS_GUIDE_TILE_REQUEST but no EXTRA_PARCELABLE take the guide-article fetch.
        if (mNHSSyndicateCategoriesTopicModel == null) {
            if (mIsNhsGuideTileRequest) {
                fetchNhsGuideArticleListFromServer();
            } else {
                fetchSubTopicListFromServer();
            }
        } else {
            populateUI();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    // Fetch Sub Topic list from server side
    public void fetchSubTopicListFromServer() {

        if (!NetworkUtils.isNetworkAvailable()) {
            Utils.makeAlert(getActivity(), getString(R.string.network_error));
            return;
        }

        final String RequestUrl = ApiConfig.ENDPOINT_NHS_SYNDICATED_SUBTOPIC + mCategoryId;
        LogUtils.LOGD(TAG, "RequestUrl : " + RequestUrl);

        if (view_animator != null) {
            // Shows the loading child; if the network check above fails, the alert is shown and no
            // loading state appears.
            view_animator.setDisplayedChild(1);
        }

        RestProcessor.INSTANCE.doGet(RestProcessor.BASIC_AUTH_HEADER, RequestUrl, new ResponseListener<NHSSyndicateSubtopicListModel>() {

                    @Override
                    public void onErrorResponse(VolleyError error) {

                        // The response can arrive after the fragment is detached, and getString
                        // needs an attached fragment, so stale callbacks do nothing.
                        if (getActivity() != null && isAdded()) {

                            if (view_animator != null) {
                                view_animator.setDisplayedChild(0);
                            }

                            Utils.makeAlert(getActivity(), getString(R.string.api_error));
                        }
                    }

                    @Override
                    public void onRestResponse(NHSSyndicateSubtopicListModel responseModel) {

                        // Logged for every transport-level success, before the attachment and
                        // status checks, so it fires even when the body reports an error.
                        EventLogger.INSTANCE.logNHSSyndicatedContent(null, 1D);

                        if (getActivity() != null && isAdded()) {

                            if (view_animator != null) {
                                view_animator.setDisplayedChild(0);
                            }

                            if (responseModel != null) {
                                // The transport succeeded, but a status other than SUCCESS_CODE in the body
                                // is still treated as an error.
                                if (responseModel.getStatus() == IConstants.SUCCESS_CODE) {
                                    // Replaces the field the adapter reads, so the following
                                    // populateUI refresh shows the new rows.
                                    mNHSSyndicateCategoriesTopicModel = responseModel.getTopicList();
                                    populateUI();
                                } else {
                                    Utils.makeAlert(getActivity(), getString(R.string.api_error));
                                }

                            } else {
                                Utils.makeAlert(getActivity(), getString(R.string.api_error));
                            }
                        }
                    }

                }, NHSSyndicateSubtopicListModel.class);
    }


    //  Fetch NHS Guide Article list for Tile
    public void fetchNhsGuideArticleListFromServer() {

        if (!NetworkUtils.isNetworkAvailable()) {
            Utils.makeAlert(getActivity(), getString(R.string.network_error));
            return;
        }

        // Follows the same loading, guard and status flow as fetchSubTopicListFromServer, but uses
        // a different endpoint and response model and logs no event.
        final String RequestUrl = ApiConfig.ENDPOINT_PREGNANCY_GUIDE_LIST_ARTICLE_FOR_TILE + mCategoryId;
        LogUtils.LOGD(TAG, "RequestUrl : " + RequestUrl);

        if (view_animator != null) {
            view_animator.setDisplayedChild(1);
        }

        RestProcessor.INSTANCE.doGet(RestProcessor.BASIC_AUTH_HEADER, RequestUrl, new ResponseListener<NhsGuideTileArticleListModel>() {

                    @Override
                    public void onErrorResponse(VolleyError error) {

                        if (getActivity() != null && isAdded()) {

                            if (view_animator != null) {
                                view_animator.setDisplayedChild(0);
                            }

                            Utils.makeAlert(getActivity(), getString(R.string.api_error));
                        }
                    }

                    @Override
                    public void onRestResponse(NhsGuideTileArticleListModel responseModel) {

                        if (getActivity() != null && isAdded()) {

                            if (view_animator != null) {
                                view_animator.setDisplayedChild(0);
                            }

                            if (responseModel != null) {
                                if (responseModel.getStatus() == IConstants.SUCCESS_CODE) {
                                    // Articles are stored in the sub-topic list field, so the
                                    // adapter and the click handler treat each article like a sub
                                    // topic.
                                    mNHSSyndicateCategoriesTopicModel = responseModel.getArticleList();
                                    populateUI();
                                } else {
                                    Utils.makeAlert(getActivity(), getString(R.string.api_error));
                                }

                            } else {
                                Utils.makeAlert(getActivity(), getString(R.string.api_error));
                            }
                        }
                    }

                }, NhsGuideTileArticleListModel.class);
    }


    /**
     * Update UI based on the loaded sub topic data
     */
    private void populateUI() {
        // On the tile path the title is hidden; otherwise the raw category id becomes the title
        // text.
        if (mIsNhsGuideTileRequest) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(mCategoryId);
        }
        // The count goes into the subtopics format string; for example, a list of 5 items puts 5
        // into the subtitle.
        tvSubTitle.setText(String.format(getString(R.string.subtopics), mNHSSyndicateCategoriesTopicModel.size()));
        // Full refresh, since the whole list object may have been swapped.
        mSubTopicListAdapter.notifyDataSetChanged();
        recyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {

        // Pops the top back-stack entry before the base class handles the back press.
        Objects.requireNonNull(getActivity()).getSupportFragmentManager().popBackStack();

        super.onBackPressed();
    }


    /**
     * Handle for sub topic element click action
     *
     * @param subTopicId id of sub topic
     */
    private void handleOnSubTopicItemClick(String subTopicId) {

        // Without arguments the next screen gets a new bundle holding only the sub-topic id.
        // Otherwise the id is written into this fragment's own bundle, and the same bundle is
        // passed on, carrying the category id, list and tile flag forward. Either way the article
        // screen slides in from the end and out toward the start, and it is shown only when the
        // host is NHSSyndicateSubtopicsActivity.
        if (getArguments() == null) {
            Bundle bundle = new Bundle();
            bundle.putString("EXTRA_SUB_TOPIC_ID", subTopicId);
            Fragment fragment = NHSSyndicateArticleFragment.init(bundle);
            fragment.setEnterTransition(new Slide(Gravity.END));
            fragment.setExitTransition(new Slide(Gravity.START));
            if (getActivity() instanceof NHSSyndicateSubtopicsActivity)
                ((NHSSyndicateSubtopicsActivity) this.getActivity()).replaceFragmentAddToBackStack(R.id.container, fragment);

        } else {
            getArguments().putString("EXTRA_SUB_TOPIC_ID", subTopicId);
            Fragment fragment = NHSSyndicateArticleFragment.init(getArguments());
            fragment.setEnterTransition(new Slide(Gravity.END));
            fragment.setExitTransition(new Slide(Gravity.START));
            if (getActivity() instanceof NHSSyndicateSubtopicsActivity)
                ((NHSSyndicateSubtopicsActivity) this.getActivity()).replaceFragmentAddToBackStack(R.id.container, fragment);
        }


    }

    /**
     * RecyclerView.Adapter for the Sub Topic List screen
     */
    private class SubTopicListAdapter extends RecyclerView.Adapter<SubTopicListAdapter.ViewHolder> {

        @NonNull
        @Override
        public SubTopicListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_topic, parent, false);

            // return a new ViewHolder
            return new SubTopicListAdapter.ViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull SubTopicListAdapter.ViewHolder holder, int position) {
            // The position indexes the shared list; the click listener captures this row's item so
            // it forwards that item's id.
            final NHSSyndicateCategoriesTopicModel subTopic = mNHSSyndicateCategoriesTopicModel.get(position);
            holder.tv_title.setText(subTopic.getTitle());
            holder.rootView.setOnClickListener(view -> {
                if (getActivity() != null) {
                    handleOnSubTopicItemClick(subTopic.getId());
                }
            });
        }

        @Override
        public int getItemCount() {
            // Returns 0 while the list is still null before a fetch completes.
            return mNHSSyndicateCategoriesTopicModel != null ? mNHSSyndicateCategoriesTopicModel.size() : 0;
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            TextView tv_title;
            View rootView;

            public ViewHolder(View itemView) {
                super(itemView);
                // The whole row is kept as the click target.
                rootView = itemView;
                tv_title = itemView.findViewById(R.id.tv_title);
            }
        }
    }


}
