/*
 * Shows the FAQ questions for one subtopic and opens a question's answer screen when its row is
 * tapped. The topic, subtopic and question ids come from the argument bundle in onCreate, and the
 * subtopic id forms the GET request URL. The list is reloaded on every resume. A successful
 * response fills the shared questionDetailModels list, which the inner adapter reads, and sets the
 * title and breadcrumb views. A tap passes the ids on to the host activity, which puts the answer
 * fragment in the container and adds it to the back stack; a yes or no feedback value for a
 * question can also be sent by PUT.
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
import com.velnoren.limited.Model.ToolsModels.Faq.QuestionAnswerResponseModel;
import com.velnoren.limited.Model.ToolsModels.Faq.QuestionDetailModel;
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

import org.json.JSONException;
import org.json.JSONObject;

public class FAQQuestionAnswerListFragment extends BaseFragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.view_animator)
    ViewAnimator view_animator;
    @BindView(R.id.tv_title)
    TextViewPlus tv_title;
    @BindView(R.id.tv_subtitle)
    TextViewPlus tv_subtitle;

    SubTopicListAdapter faqDetailsAdapter = null;
    /**
     * Backing list that the adapter reads. Each successful load clears it and refills it in place,
     * so the adapter keeps working on the same list object.
     */
    List<QuestionDetailModel> questionDetailModels = new ArrayList<>();

    /**
     * Set in onAttach. Navigation to the answer screen goes through this host activity.
     */
    private FAQControllerActivity mFaqActivity;
    private String mTopicId;
    private String mSubTopicId;
    private String mQuestionDetailId;
    private int mCurrentExpandedGroupPosition = -1;

    /**
     * Arguments are attached only when non-null. With null args, onCreate leaves all three ids
     * null, and the request URL then ends in "subtopic_id=null".
     */
    public static Fragment init(Bundle args) {
        Fragment fragment = new FAQQuestionAnswerListFragment();
        if(args != null) {
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // These keys match the ones written by handleOnItemClick here and by the subtopics screen,
        // which is how the ids travel from screen to screen.
        if(getArguments() != null) {
            mTopicId = getArguments().getString("EXTRA_TOPIC_ID");
            mSubTopicId = getArguments().getString("EXTRA_SUB_TOPIC_ID");
            mQuestionDetailId = getArguments().getString("EXTRA_QUESTION_DETAIL_ID");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Because the load runs on every resume, the list is fetched again each time this screen
        // comes back to the foreground.
        getQuestionAnswerList();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        updateActionBar();

        // The adapter is created here, after the views are bound. onResume runs later in the
        // lifecycle, so faqDetailsAdapter is already set when a response arrives.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        faqDetailsAdapter = new SubTopicListAdapter();
        recyclerView.setAdapter(faqDetailsAdapter);
    }

    @Override
    public void updateActionBar() {
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.layout_faq_questions_list;
    }

    /**
     * Sends whether the question helped the user as a JSON body with helpful_to_user and
     * question_id, using PUT with basic auth. A non-null response needs no further handling. A
     * null response or a Volley error shows the API error alert. With no connection it alerts and
     * sends nothing.
     */
    public void postUserFeedbackToServer(final String qID, final String feedBack) {

        if(!NetworkUtils.isNetworkAvailable()) {
            Utils.makeAlert(getActivity(), getString(R.string.network_error));
            return;
        }

        String requestUrl = ApiConfig.ENDPOINT_FAQ_USER_FEEDBACK;

        LogUtils.LOGD(TAG, "RequestUrl : " + requestUrl);

        try {
            JSONObject postBodyObject = new JSONObject();
            postBodyObject.put("helpful_to_user", feedBack);
            postBodyObject.put("question_id", qID);

            LogUtils.LOGD(TAG, "RequestObject : " + postBodyObject.toString());

            RestProcessor.INSTANCE.doPut(RestProcessor.BASIC_AUTH_HEADER,
                    requestUrl,
                    postBodyObject,
                    response -> {
                        LogUtils.LOGD(TAG, "ApiResponse : " + response);
                        // A callback can arrive after the fragment has left its activity, and
                        // getActivity() and getString() need it attached, so the callback returns
                        // early in that case.
                        if(getActivity() == null || !isAdded()) return;
                        if(response == null) {
                            Utils.makeAlert(getActivity(), getString(R.string.api_error));
                        }
                    },
                    error -> {
                        LogUtils.LOGE(TAG, "VolleyError", error);
                        if(getActivity() == null || !isAdded()) return;
                        // Child 1 of the animator is shown while a request runs and child 0 once
                        // it ends. The null check covers callbacks that arrive after the views
                        // were unbound.
                        if (view_animator != null) {
                            view_animator.setDisplayedChild(0);
                        }
                        Utils.makeAlert(getActivity(), getString(R.string.api_error));
                    });

        } catch (JSONException jsonException) {
            LogUtils.LOGE(TAG, "JSONException while posting user feedback.", jsonException);
        }
    }

    /**
     * Fetches the questions for mSubTopicId with a GET and basic auth, parsed into
     * QuestionAnswerResponseModel. The animator shows child 1 during the request and child 0 once
     * either callback handles it.
     */
    public void getQuestionAnswerList() {
        if(!NetworkUtils.isNetworkAvailable()) {
            Utils.makeAlert(getActivity(), getString(R.string.network_error));
            return;
        }
        // The query pair is appended directly after the endpoint constant with no separator added
        // here. For example, subtopic id 12 gives the endpoint followed by "subtopic_id=12".
        String requestUrl = ApiConfig.ENDPOINT_FAQ_QUESTION_LIST + "subtopic_id=" + mSubTopicId;
        LogUtils.LOGD(TAG, "RequestUrl : " + requestUrl);

        if(view_animator != null) {
            view_animator.setDisplayedChild(1);
        }

        RestProcessor.INSTANCE.doGet(RestProcessor.BASIC_AUTH_HEADER,
                requestUrl,
                new ResponseListener<QuestionAnswerResponseModel>() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if(getActivity() == null || !isAdded()) return;
                        if (view_animator != null) {
                            view_animator.setDisplayedChild(0);
                        }
                        Utils.makeAlert(getActivity(), getString(R.string.api_error));
                    }

                    @Override
                    public void onRestResponse(QuestionAnswerResponseModel apiResponse) {
                        // This event is logged before the attached check, so it is recorded even
                        // when the response comes back after the fragment has gone.
                        EventLogger.INSTANCE.logFAQEvent(null, 0.0, "View");
                        if(getActivity() == null || !isAdded()) return;
                        if (view_animator != null) {
                            view_animator.setDisplayedChild(0);
                        }
                        // Only status SUCCESS_CODE counts as success; a null body or any other status shows
                        // the generic API error.
                        if (apiResponse != null && apiResponse.getStatus() == SUCCESS_CODE) {
                            // The subtitle is replaced with the topic, then the rest of the
                            // "Topic > Subtopic" breadcrumb is appended, so each reload shows it once.
                            tv_subtitle.setText(StringUtils.getColoredString(apiResponse.getTopic().getTitle(), getResources().getColor(R.color.dashboard_list_title)));
                            tv_subtitle.append(StringUtils.getColoredString(" > ", getResources().getColor(R.color.dashboard_list_title)));
                            tv_subtitle.append(apiResponse.getSubTopic().getTitle());
                            tv_title.setText(apiResponse.getSubTopic().getTitle());
                            // Clearing before addAll stops the list from growing across the
                            // reloads that each onResume triggers.
                            questionDetailModels.clear();
                            questionDetailModels.addAll(apiResponse.getQuestionDetail());
                            faqDetailsAdapter.notifyDataSetChanged();
                        } else {
                            Utils.makeAlert(getActivity(), getString(R.string.api_error));
                        }
                    }
                },
                QuestionAnswerResponseModel.class);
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

    @Override
    public void onBackPressed() {
        Objects.requireNonNull(getActivity()).getSupportFragmentManager().popBackStack();
        super.onBackPressed();
    }

    /**
     * Reuses this fragment's own argument bundle when there is one, which carries the topic id
     * forward. A new bundle holding mTopicId is made only when there are no arguments. The
     * subtopic id and the tapped question id are then written, replacing any earlier values under
     * the same keys.
     */
    private void handleOnItemClick(String questionDetailId) {
        Bundle params = getArguments();
        if(params == null) {
            params = new Bundle();
            params.putString("EXTRA_TOPIC_ID", mTopicId);
        }
        params.putString("EXTRA_SUB_TOPIC_ID", mSubTopicId);
        params.putString("EXTRA_QUESTION_DETAIL_ID", questionDetailId);
        Fragment fragment = FAQQuestionAnswerFragment.init(params);
        fragment.setEnterTransition(new Slide(Gravity.END));
        fragment.setExitTransition(new Slide(Gravity.START));
        mFaqActivity.replaceFragmentAddToBackStack(R.id.container, fragment);
    }

    /**
     * Adapter over questionDetailModels that uses the shared fragment_topic row layout. Each row
     * shows the question text.
     */
    private class SubTopicListAdapter extends RecyclerView.Adapter<SubTopicListAdapter.ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_topic, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {

            final QuestionDetailModel questionDetailModel = questionDetailModels.get(position);

            holder.tv_title.setText(questionDetailModel.getQuestion());

            // A tap is ignored while mFaqActivity is null, because navigation goes through it.
            holder.rootView.setOnClickListener(v -> {
                if(mFaqActivity != null) {
                    handleOnItemClick(questionDetailModel.getId());
                }
            });
        }

        @Override
        public int getItemCount() {
            return questionDetailModels.size();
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
