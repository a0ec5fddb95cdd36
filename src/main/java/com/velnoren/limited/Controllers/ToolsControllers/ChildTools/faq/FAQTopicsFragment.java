/*
 * Shows a list of FAQ topics fetched from a server and opens a sub-topic screen when one is
 * tapped. onCreate reads an optional topic id from the arguments, and onViewCreated sets the
 * title, wires the list to an inner adapter and starts the fetch. The fetch checks connectivity,
 * builds the URL, switches the view animator while the GET runs, and on a success status replaces
 * the shared item list that the adapter reads before notifying it. Tapping a row copies the
 * arguments with the tapped id and asks the host activity, captured in onAttach, to push the
 * sub-topic fragment onto the back stack.
 */
package com.velnoren.limited.Controllers.ToolsControllers.ChildTools.faq;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewAnimator;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.Slide;

import butterknife.BindView;

import com.android.volley.VolleyError;
import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseFragment;
import com.velnoren.limited.Model.ToolsModels.Faq.TopicListItemModel;
import com.velnoren.limited.Model.ToolsModels.Faq.TopicResponseModel;
import com.velnoren.limited.Network.ApiConfig;
import com.velnoren.limited.Network.ResponseListener;
import com.velnoren.limited.Network.RestProcessor;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.EventLogger;
import com.velnoren.limited.utils.LogUtils;
import com.velnoren.limited.utils.NetworkUtils;
import com.velnoren.limited.utils.StringUtils;
import com.velnoren.limited.utils.Utils;
import com.velnoren.limited.views.TextViewPlus;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Fragment for showing FAQ Topic List.
 */
public class FAQTopicsFragment extends BaseFragment {

    @BindView(R.id.view_animator)
    ViewAnimator view_animator;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_title)
    TextViewPlus tv_title;
    /**
     * Shared by the fetch callback and the adapter, which reads this field on every call, so
     * replacing the reference and notifying is enough to refresh the rows; it starts empty, so no
     * rows show before the first successful response.
     */
    private List<TopicListItemModel> mTopicListItems = new ArrayList<>();
    /**
     * Host activity captured in onAttach and used to push the sub-topic fragment.
     */
    private FAQControllerActivity mFaqActivity;
    private FAQTopicSubTopicAdapter mTopicListAdapter;
    /**
     * Last response body received; it is stored even if the fragment has been detached by the time
     * the callback runs.
     */
    private TopicResponseModel mTopicResponseModel;
    /**
     * Null when the fragment was created without arguments or without EXTRA_TOPIC_ID, in which
     * case the request URL is left unchanged.
     */
    private String mTopicId;

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_topic_list;
    }

    @Override
    public void updateActionBar() {
    }

    /**
     * Method to initialize the fragment.
     * @param args arguments to pass.
     * @return fragment
     */
    public static Fragment init(Bundle args) {
        FAQTopicsFragment fragment = new FAQTopicsFragment();
        // A null bundle leaves getArguments() null, a case that onCreate and
        // handleOnTopicItemClick both handle.
        if (args != null) {
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            mTopicId = getArguments().getString("EXTRA_TOPIC_ID");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        updateActionBar();
        //setting title of the screen
        tv_title.setText(R.string.topics);

        // setting up recyclerview
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(),
                RecyclerView.VERTICAL, false));
        // Created before the fetch starts, so the success callback always has an adapter to
        // notify.
        mTopicListAdapter = new FAQTopicSubTopicAdapter();
        recyclerView.setAdapter(mTopicListAdapter);

        // fetch topics list from server
        fetchTopicListFromServer();
    }

    /**
     * Method to fetch FAQ Topic List from server
     */
    public void fetchTopicListFromServer() {
        // When offline, shows the alert and returns without touching the view animator, so the
        // current child stays on screen.
        if (!NetworkUtils.isNetworkAvailable()) {
            Utils.makeAlert(getActivity(), getString(R.string.network_error));
            return;
        }

        String requestUrl = ApiConfig.ENDPOINT_FAQ_TOPIC_LIST;
        if (StringUtils.isNotEmpty(mTopicId)) {
            // With topic id "7" the URL becomes the endpoint constant followed by "topic_id=7"; no
            // separator is added here, so the two strings are joined as they are.
            requestUrl = requestUrl + "topic_id=" + mTopicId;
        }
        LogUtils.LOGD(TAG, "RequestUrl : " + requestUrl);

        // Child 1 stays displayed while the request runs, and both callbacks switch back to child
        // 0; the null check covers views that have already been unbound.
        if (view_animator != null) {
            view_animator.setDisplayedChild(1);
        }
        RestProcessor.INSTANCE.doGet(RestProcessor.BASIC_AUTH_HEADER,
                requestUrl,
                new ResponseListener<TopicResponseModel>() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The response can arrive after the fragment has left its activity, and
                        // returning here avoids calling getString on a detached fragment, which
                        // would throw.
                        if(getActivity() == null || !isAdded()) return;
                        if (view_animator != null) {
                            view_animator.setDisplayedChild(0);
                        }
                        Utils.makeAlert(getActivity(), getString(R.string.api_error));
                    }

                    @Override
                    public void onRestResponse(TopicResponseModel responseModel) {
                        // The event and the stored model are recorded before the attachment check,
                        // so both happen even when the UI is gone.
                        EventLogger.INSTANCE.logFAQEvent(null,0.0,"View");
                        mTopicResponseModel = responseModel;
                        if (getActivity() == null || !isAdded()) return;

                        if (view_animator != null) {
                            view_animator.setDisplayedChild(0);
                        }
                        if (responseModel != null) {
                            // Only an in-body status of SUCCESS_CODE counts as success; any other value, or
                            // a null body, shows the same generic API error.
                            if (responseModel.getStatus() == SUCCESS_CODE) {
                                // Swaps in the response's list rather than copying into the old
                                // one; the adapter picks it up through the field.
                                mTopicListItems = responseModel.getTopicList();
                                mTopicListAdapter.notifyDataSetChanged();
                                recyclerView.setVisibility(View.VISIBLE);
                            } else {
                                Utils.makeAlert(getActivity(), getString(R.string.api_error));
                            }
                        } else {
                            Utils.makeAlert(getActivity(), getString(R.string.api_error));
                        }
                    }
                }, TopicResponseModel.class);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A failed cast is rethrown with a message naming the context, so this fragment can only
        // be attached to a FAQControllerActivity or a subclass of it.
        try {
            mFaqActivity = (FAQControllerActivity) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must extend FAQControllerActivity");
        }
    }

    /**
     * Method to handle item click in topic list
     *
     * @param topicId Topic id
     */
    private void handleOnTopicItemClick(String topicId) {
        // Copies this fragment's own arguments bundle, so the sub-topic fragment gets its own
        // EXTRA_TOPIC_ID without changing this fragment's arguments.
        Bundle bundle = getArguments() == null ? null : new Bundle(getArguments());
        // With no arguments, an empty bundle is used instead.
        if (bundle == null) bundle = new Bundle();
        // Overwrites any EXTRA_TOPIC_ID copied from this fragment's own arguments.
        bundle.putString("EXTRA_TOPIC_ID", topicId);

        Fragment fragment = FAQSubTopicsFragment.init(bundle);
        // The new fragment slides in from the end edge and out toward the start edge.
        fragment.setEnterTransition(new Slide(Gravity.END));
        fragment.setExitTransition(new Slide(Gravity.START));
        mFaqActivity.replaceFragmentAddToBackStack(R.id.container, fragment);
    }

    @Override
    public void onBackPressed() {
        // removing fragment from back stack
        Objects.requireNonNull(getActivity()).getSupportFragmentManager().popBackStack();
        // The top back stack entry is popped before the base handling runs.
        super.onBackPressed();
    }

    /**
     * Class representing the adapter for FAQ Topics list
     */
    private class FAQTopicSubTopicAdapter extends RecyclerView.Adapter<FAQTopicSubTopicAdapter.ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_topic, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // The position indexes the same field that getItemCount sizes, so it stays in range
            // for the list currently shown.
            final TopicListItemModel topicItem = mTopicListItems.get(position);
            holder.tv_title.setText(topicItem.getTitle());

            holder.rootView.setOnClickListener(v -> {
                // A click is ignored until the host activity has been captured.
                if (mFaqActivity != null) handleOnTopicItemClick(topicItem.getId());
            });
        }

        @Override
        public int getItemCount() {
            return mTopicListItems.size();
        }

        /**
         * Holder for the recyclerview
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            View rootView;
            TextView tv_title;

            public ViewHolder(View itemView) {
                super(itemView);
                rootView = itemView;
                // The title view is looked up once per holder and reused whenever the row is
                // recycled.
                tv_title = itemView.findViewById(R.id.tv_title);
            }
        }
    }
}
