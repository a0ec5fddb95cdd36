/*
 * Lists syndicated health-library categories from the server in a RecyclerView, with each row
 * showing a category name and its subtopic count. A row tap, a tap on the search bar, and a
 * pending deep link all launch NHSSyndicateSubtopicsActivity. A row passes its category id, a deep
 * link passes a subtopic id, and search passes no extras. The inner adapter reads
 * mNHSSyndicateCategoriesListItems directly on every bind, so the fetch callback swaps that list
 * and then notifies the adapter.
 */
package com.velnoren.limited.Controllers.ToolsControllers.UserTools.NHSSyndicate;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.android.volley.VolleyError;
import com.google.android.material.textfield.TextInputEditText;
import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseFragment;
import com.velnoren.limited.Controllers.MainControllers.DeeplinkController.DeeplinkDataSource;
import com.velnoren.limited.Model.ToolsModels.NHSSyndicate.NHSSyndicateCategoriesListModel;
import com.velnoren.limited.Model.ToolsModels.NHSSyndicate.NHSSyndicateCategoriesModel;
import com.velnoren.limited.Model.ToolsModels.NHSSyndicate.NHSSyndicateCategoriesTopicModel;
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

public class NHSSyndicateCategoriesFragment extends BaseFragment {

    @BindView(R.id.view_animator)
    ViewAnimator view_animator;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.tv_title)
    TextViewPlus tv_title;

    @BindView(R.id.et_category_search)
    TextInputEditText mEtSearch;

    @BindView(R.id.search_layout)
    LinearLayout mSearchLayout;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Starts empty, so the adapter reports zero rows until the fetch succeeds.
     */
    private List<NHSSyndicateCategoriesListModel> mNHSSyndicateCategoriesListItems = new ArrayList<>();
    private NHSSyndicateCategoriesAdapter mCategoriesListAdapter;
    /**
     * Read from EXTRA_TOPIC_ID and set back to null after a successful load.
     */
    private String mCategory;

    public static Fragment init(Bundle savedInstanceState) {
        Fragment fragment = new NHSSyndicateCategoriesFragment();
        if (savedInstanceState != null) {
            fragment.setArguments(savedInstanceState);
        }
        return fragment;
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_nhs_syndicate_category_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            mCategory = getArguments().getString("EXTRA_TOPIC_ID");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        updateActionBar();

        tv_title.setText(R.string.categories);

        // The layout and the text field both start the subtopics screen with no extras, so a tap
        // on either opens search.
        mSearchLayout.setOnClickListener((v) -> {
            Intent intent = new Intent(getActivity(), NHSSyndicateSubtopicsActivity.class);
            getActivity().startActivity(intent);
        });

        mEtSearch.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), NHSSyndicateSubtopicsActivity.class);
            getActivity().startActivity(intent);
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mCategoriesListAdapter = new NHSSyndicateCategoriesAdapter();
        recyclerView.setAdapter(mCategoriesListAdapter);

        // The deep-link check runs right after the fetch starts, without waiting for it, because
        // it needs only the stored id.
        fetchCategoriesListFromServer();

        if (DeeplinkDataSource.getInstance().feedId != null) {
            deepLinkNhsSyndicatedArticleAction(DeeplinkDataSource.getInstance().feedId);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
        // Adds the fake menu so that onPrepareOptionsMenu can hide and disable its done item.
        inflater.inflate(R.menu.menu_fake, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        MenuItem menuItem = menu.findItem(R.id.action_done);
        if (menuItem != null) {
            menuItem.setVisible(false).setEnabled(false);
        }
    }


    /**
     * Null list and category send handleOnTopicItemClick down its subtopic branch. The shared
     * deep-link source is cleaned afterwards so its id is handled here once.
     */
    private void deepLinkNhsSyndicatedArticleAction(String id) {
        handleOnTopicItemClick(null, null, id);
        DeeplinkDataSource.getInstance().clean();
    }


    @Override
    public void updateActionBar() {

        // The toolbar may not contain a title view, so the null check keeps this call from
        // failing.
        TextView actionbarTitle = (TextView) mToolbar.findViewById(R.id.tool_bar_title);

        if (actionbarTitle != null) {
            actionbarTitle.setVisibility(View.VISIBLE);
            actionbarTitle.setText(getString(R.string.nhs_library));
        }
    }

    private void fetchCategoriesListFromServer() {
        if (!NetworkUtils.isNetworkAvailable()) {
            Utils.makeAlert(getActivity(), getString(R.string.network_error));
            return;
        }

        String requestUrl =ApiConfig.ENDPOINT_NHS_SYNDICATED_CATEGORY;
        LogUtils.LOGD(TAG, "RequestUrl : " + requestUrl);

        if (view_animator != null) view_animator.setDisplayedChild(1);

        RestProcessor restProcessor = RestProcessor.INSTANCE;
        // The typed listener receives the response already parsed into
        // NHSSyndicateCategoriesModel.
        restProcessor.doGet(RestProcessor.BASIC_AUTH_HEADER, requestUrl, new ResponseListener<NHSSyndicateCategoriesModel>() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // In this error path the detached check comes before the animator reset, so a
                // detached fragment leaves the loading child shown.
                if (getActivity() == null || !isAdded()) {
                    return;
                }

                if (view_animator != null) view_animator.setDisplayedChild(0);
                Utils.makeAlert(getActivity(), getString(R.string.api_error));
            }

            @Override
            public void onRestResponse(NHSSyndicateCategoriesModel response) {

                // The event is logged even when the fragment has been detached.
                EventLogger.INSTANCE.logNHSSyndicatedContent(null,1.0);

                if (getActivity() == null || !isAdded()) {
                    return;
                }

                if (view_animator != null) view_animator.setDisplayedChild(0);

                if (response != null) {
                    if (response.getStatus() == IConstants.SUCCESS_CODE) {

                        // The old list is cleared first. If the response carries no list, the
                        // screen ends up with zero rows; otherwise the field points at the
                        // response's list.
                        if (mNHSSyndicateCategoriesListItems != null) {
                            mNHSSyndicateCategoriesListItems.clear();
                        }

                        if (response.getNHSSyndicateCategoriesListModel() != null) {
                            mNHSSyndicateCategoriesListItems = response.getNHSSyndicateCategoriesListModel();
                        }

                        // Setting the adapter again and then notifying it makes the RecyclerView
                        // redraw from the new list reference.
                        recyclerView.setAdapter(mCategoriesListAdapter);
                        mCategoriesListAdapter.notifyDataSetChanged();
                        recyclerView.setVisibility(View.VISIBLE);

                        //Null topic param
                        mCategory = null;

                    } else {
                        Utils.makeAlert(getActivity(), getString(R.string.api_error));
                    }
                } else {
                    Utils.makeAlert(getActivity(), getString(R.string.api_error));
                }
            }
        }, NHSSyndicateCategoriesModel.class);
    }

    @Override
    public void onBackPressed() {
        requireActivity().getSupportFragmentManager().popBackStack();
        super.onBackPressed();
    }

    /**
     * A null subTopicId takes the category branch. That branch writes the category and topic list
     * into the fragment's argument bundle, or into a fresh bundle when there are none, but the
     * intent itself carries only the category id. The cast needs topicList to be an ArrayList or
     * null at runtime.
     */
    private void handleOnTopicItemClick(List<NHSSyndicateCategoriesTopicModel> topicList, String category, String subTopicId) {
        Bundle bundle = getArguments();
        if (bundle == null) bundle = new Bundle();
        Intent intent = new Intent(getActivity(), NHSSyndicateSubtopicsActivity.class);
        if (subTopicId == null) {
            bundle.putString("EXTRA_CATEGORY_ID", category);
            bundle.putParcelableArrayList("EXTRA_PARCELABLE", (ArrayList) topicList);
            intent.putExtra("EXTRA_CATEGORY_ID", category);
        } else {
            intent.putExtra("EXTRA_SUB_TOPIC_ID", subTopicId);
        }
        // getActivity() must be non-null here; row taps check this before calling in.
        getActivity().startActivity(intent);
        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    private class NHSSyndicateCategoriesAdapter extends RecyclerView.Adapter<NHSSyndicateCategoriesAdapter.ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View main = LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.fragment_categories, parent, false);

            return new ViewHolder(main);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // The model is captured per bind so the click listener opens the category shown in
            // that row.
            NHSSyndicateCategoriesListModel model = mNHSSyndicateCategoriesListItems.get(position);

            holder.tvCategories.setText(model.getCategory());
            // The subtopics string is a format pattern filled with the row's topic count.
            holder.tvSubTopics.setText(String.format(getString(R.string.subtopics),model.getTopicCount()));

            holder.rootView.setOnClickListener(v -> {
                if (getActivity() != null) {
                    handleOnTopicItemClick(model.getNHSSyndicateCategoriesTopicModel(), model.getCategory(), null);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mNHSSyndicateCategoriesListItems.size();
        }

        /**
         * Caches the row's title and subtitle views once, so binds do not search the layout again.
         */
        class ViewHolder extends RecyclerView.ViewHolder {

            View rootView;
            TextView tvCategories;
            TextView tvSubTopics;

            public ViewHolder(View view) {
                super(view);
                rootView = view;

                tvCategories = (TextView) rootView.findViewById(R.id.tv_title);
                tvSubTopics = (TextView) rootView.findViewById(R.id.tv_sub_title);
            }

        }
    }
}
