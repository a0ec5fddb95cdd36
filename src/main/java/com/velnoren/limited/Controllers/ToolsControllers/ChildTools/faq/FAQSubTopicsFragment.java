/*
 * Shows the subtopics of one FAQ topic and opens the question list for a tapped subtopic. The
 * topic id comes from the arguments in onCreate. Once the view exists, onViewCreated sets up the
 * list and fetches the subtopics by GET with basic auth. A successful response replaces
 * mSubTopicListItems, which the inner adapter reads, and sets the topic title. A tap passes the
 * topic and subtopic ids to the host FAQControllerActivity, which puts the question list fragment
 * in the container and adds it to the back stack.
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
import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseActivity;
import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseFragment;
import com.velnoren.limited.Model.ToolsModels.Faq.SubTopicListItemModel;
import com.velnoren.limited.Model.ToolsModels.Faq.SubTopicResponseModel;
import com.velnoren.limited.Network.ApiConfig;
import com.velnoren.limited.Network.ResponseListener;
import com.velnoren.limited.Network.RestProcessor;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.EventLogger;
import com.velnoren.limited.utils.LogUtils;
import com.velnoren.limited.utils.NetworkUtils;
import com.velnoren.limited.utils.Utils;
import com.velnoren.limited.views.TextViewPlus;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class FAQSubTopicsFragment extends BaseFragment {

    @BindView(R.id.view_animator)
    ViewAnimator view_animator;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_title)
    TextViewPlus tv_title;

    private SubTopicListAdapter mSubTopicListAdapter;
    /**
     * Starts as an empty list in the constructor, so getItemCount returns zero before any data
     * loads. A successful response swaps in the response's own list object.
     */
    private List<SubTopicListItemModel> mSubTopicListItems;
    private FAQControllerActivity mFaqActivity;
    private SubTopicResponseModel mSubTopicResponseModel;

    private String mTopicId;

    /**
     * Arguments are set only when non-null. Without them, mTopicId stays null and the request URL
     * ends in "topic_id=null".
     */
    public static Fragment init(Bundle args) {
        Fragment fragment = new FAQSubTopicsFragment();
        if(args != null) {
            fragment.setArguments(args);
        }
        return fragment;
    }

    public FAQSubTopicsFragment() {
        mSubTopicListItems = new ArrayList<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(getArguments() != null) {
            mTopicId = getArguments().getString("EXTRA_TOPIC_ID");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        updateActionBar();

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        mSubTopicListAdapter = new SubTopicListAdapter();
        recyclerView.setAdapter(mSubTopicListAdapter);

        // The load runs on each view creation after the adapter exists, so the response always
        // finds mSubTopicListAdapter set.
        fetchSubTopicListFromServer();
    }

    @Override
    public void updateActionBar() {
        // The title is cleared only when the host has a support action bar. The cast requires the
        // host to be a BaseActivity.
        if(((BaseActivity)Objects.requireNonNull(getActivity())).getSupportActionBar() != null) {
            Objects.requireNonNull(((BaseActivity)getActivity()).getSupportActionBar()).setTitle(null);
        }
    }

    /**
     * With no connection it only shows an alert; no request is made and the animator is left as it
     * is.
     */
    public void fetchSubTopicListFromServer() {
        if(!NetworkUtils.isNetworkAvailable()) {
            Utils.makeAlert(getActivity(), getString(R.string.network_error));
            return;
        }
        // The topic id is appended directly after the endpoint constant. For example, topic id 5
        // yields the endpoint followed by "topic_id=5".
        String requestUrl = ApiConfig.ENDPOINT_FAQ_SUB_TOPIC_LIST + "topic_id=" + mTopicId;
        LogUtils.LOGD(TAG, "RequestUrl : " + requestUrl);

        // Child 1 is shown while the request runs, and both callbacks switch back to child 0 while
        // the fragment is still attached.
        if(view_animator != null) {
            view_animator.setDisplayedChild(1);
        }

        RestProcessor.INSTANCE.doGet(RestProcessor.BASIC_AUTH_HEADER,
                requestUrl,
                new ResponseListener<SubTopicResponseModel>() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if(getActivity() == null || !isAdded()) return;
                        if (view_animator != null) {
                            view_animator.setDisplayedChild(0);
                        }
                        Utils.makeAlert(getActivity(), getString(R.string.api_error));
                    }

                    @Override
                    public void onRestResponse(SubTopicResponseModel subTopicResponseModel) {
                        EventLogger.INSTANCE.logFAQEvent(null, 0.0, "View");
                        // The response is stored before the attached check, so it is kept even
                        // when it arrives after detach. The title is then read from this field.
                        mSubTopicResponseModel = subTopicResponseModel;
                        if(getActivity() == null || !isAdded()) return;
                        if (view_animator != null) {
                            view_animator.setDisplayedChild(0);
                        }
                        // A null body and a status other than SUCCESS_CODE both fall through to the same generic
                        // error alert.
                        if (subTopicResponseModel != null) {
                            if (subTopicResponseModel.getStatus() == SUCCESS_CODE) {
                                tv_title.setText(mSubTopicResponseModel.getTopic().getTitle());
                                // The list reference is replaced rather than filled in place. The
                                // adapter reads the field on every call, so notifying after the
                                // swap shows the new items.
                                mSubTopicListItems = subTopicResponseModel.getSubtopicList();
                                mSubTopicListAdapter.notifyDataSetChanged();
                                recyclerView.setVisibility(View.VISIBLE);
                            } else {
                                Utils.makeAlert(getActivity(), getString(R.string.api_error));
                            }
                        } else {
                            Utils.makeAlert(getActivity(), getString(R.string.api_error));
                        }
                    }
                },
                SubTopicResponseModel.class);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // A failed cast is rethrown with a message that names the required activity class, so
        // attaching to any other host fails here.
        try {
            mFaqActivity = (FAQControllerActivity) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must extend FAQControllerActivity");
        }
    }

    /**
     * Passes on this fragment's own argument bundle when there is one, which keeps its topic id.
     * Otherwise a new bundle is given mTopicId. The tapped subtopic id is then written under
     * EXTRA_SUB_TOPIC_ID, which the question list reads in onCreate.
     */
    private void handleOnSubTopicItemClick(String subTopicId) {

        Bundle params = getArguments();
        if(params == null) {
            params = new Bundle();
            params.putString("EXTRA_TOPIC_ID", mTopicId);
        }
        params.putString("EXTRA_SUB_TOPIC_ID", subTopicId);
        Fragment fragment = FAQQuestionAnswerListFragment.init(params);
        // The next screen slides in from the end edge and leaves toward the start edge.
        fragment.setEnterTransition(new Slide(Gravity.END));
        fragment.setExitTransition(new Slide(Gravity.START));
        mFaqActivity.replaceFragmentAddToBackStack(R.id.container, fragment);
    }

    @Override
    public void onBackPressed() {
        // This screen is popped from the activity's back stack before the base class handles the
        // back press.
        Objects.requireNonNull(getActivity()).getSupportFragmentManager().popBackStack();
        super.onBackPressed();
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_subtopic_list;
    }

    /**
     * Adapter over mSubTopicListItems that uses the shared fragment_topic row layout. Each row
     * shows a subtopic title and opens that subtopic's questions when tapped.
     */
    private class SubTopicListAdapter extends RecyclerView.Adapter<SubTopicListAdapter.ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_topic, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {

            final SubTopicListItemModel model = mSubTopicListItems.get(position);
            holder.tv_title.setText(model.getTitle());

            holder.rootView.setOnClickListener(v -> {
                // Taps are ignored until onAttach has set the host activity.
                if(mFaqActivity != null) {
                    handleOnSubTopicItemClick(model.getId());
                }
            });
        }

        @Override
        public int getItemCount() {
            return mSubTopicListItems.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            TextView tv_title;
            View rootView;

            public ViewHolder(View itemView) {
                super(itemView);
                rootView = itemView;
                tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            }
        }
    }
}
