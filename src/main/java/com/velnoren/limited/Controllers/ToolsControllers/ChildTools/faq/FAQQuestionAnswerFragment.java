/*
 * Shows one FAQ question with its breadcrumb, its answers and a yes/no helpfulness toggle, loaded
 * from the server by question id. The host activity passes topic, subtopic and question ids in the
 * arguments; onCreate reads them and onAttach keeps the host as an FAQControllerActivity. When the
 * view is created the fragment starts the fetch with the animator on its loading child. It fills
 * the views only after a response whose body status equals SUCCESS_CODE. The loaded model also
 * holds the feedback state: each tap sends the new value to the server and updates the model and
 * button styles at once, without waiting for the reply.
 */
package com.velnoren.limited.Controllers.ToolsControllers.ChildTools.faq;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewAnimator;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.android.volley.VolleyError;
import com.velnoren.limited.App;
import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseFragment;
import com.velnoren.limited.Model.ToolsModels.Faq.QuestionDetailResponseModel;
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

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class FAQQuestionAnswerFragment extends BaseFragment {

  @BindView(R.id.tv_title)
  TextViewPlus tvTitle;
  @BindView(R.id.answersLayout)
  ViewGroup answersLayout;
  @BindView(R.id.tv_subtitle)
  TextViewPlus tv_subtitle;
  @BindView(R.id.view_animator)
  ViewAnimator view_animator;
  @BindView(R.id.feedbackLayout)
  ViewGroup feedbackLayout;
  @BindView(R.id.tv_action_yes)
  TextViewPlus feedbackActionYes;
  @BindView(R.id.tv_action_no)
  TextViewPlus feedbackActionNo;

  private FAQControllerActivity mFaqActivity;
  private String mTopicId, mSubTopicId, mQuestionDetailId;
  private QuestionDetailResponseModel mQuestionDetailResponseModel;

  /**
   * Arguments are attached only when a bundle is given; with null, onCreate leaves all three ids
   * null and the fetch URL ends in the text null.
   */
  public static Fragment init(Bundle bundle) {
    FAQQuestionAnswerFragment fragment = new FAQQuestionAnswerFragment();
    if (bundle != null) {
      fragment.setArguments(bundle);
    }
    return fragment;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    if (getArguments() != null) {
      mTopicId = getArguments().getString("EXTRA_TOPIC_ID");
      mSubTopicId = getArguments().getString("EXTRA_SUB_TOPIC_ID");
      mQuestionDetailId = getArguments().getString("EXTRA_QUESTION_DETAIL_ID");
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);

    try {
      // A host other than FAQControllerActivity fails here with a message naming it; the answer
      // rows are later inflated from mFaqActivity.
      mFaqActivity = (FAQControllerActivity) context;
    } catch (ClassCastException e) {
      throw new ClassCastException(context.toString() + " must extend FAQControllerActivity");
    }

  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // The fetch is asynchronous, so on a first show the model is still null and the call below
    // draws nothing; it has effect only when a model from an earlier load is still held.
    fetchQuestionAnswerFromServer();
    populatedQuestionAnswerDetails();
  }

  private void populatedQuestionAnswerDetails() {
    if (mQuestionDetailResponseModel != null) {

      // The subtitle is built as a breadcrumb by appending the topic title, a separator, the
      // subtopic title and another separator in the list title colour, then the question in the
      // view's own colour; topic A, subtopic B and question Q read A > B > Q.
      tv_subtitle.append(StringUtils.getColoredString(mQuestionDetailResponseModel.getTopic().getTitle(), getResources().getColor(R.color.dashboard_list_title)));
      tv_subtitle.append(StringUtils.getColoredString(" > ", getResources().getColor(R.color.dashboard_list_title)));
      tv_subtitle.append(StringUtils.getColoredString(mQuestionDetailResponseModel.getSubTopic().getTitle(), getResources().getColor(R.color.dashboard_list_title)));
      tv_subtitle.append(StringUtils.getColoredString(" > ", getResources().getColor(R.color.dashboard_list_title)));
      tv_subtitle.append(mQuestionDetailResponseModel.getQuestionDetail().getQuestion());

      tvTitle.setText(mQuestionDetailResponseModel.getQuestionDetail().getQuestion());

      //set the user feedback view based on previous state
      feedbackActionYes.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_thumb_up_grey, 0, 0, 0);
      feedbackActionYes.setTextColor(App.getAppContext().getResources().getColor(R.color.grey_9b));
      feedbackActionYes.setBackground(App.getAppContext().getResources().getDrawable(R.drawable.rectangle_with_white_back));

      feedbackActionNo.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_thumb_down_grey, 0, 0, 0);
      feedbackActionNo.setTextColor(App.getAppContext().getResources().getColor(R.color.grey_9b));
      feedbackActionNo.setBackground(App.getAppContext().getResources().getDrawable(R.drawable.rectangle_with_white_back));

      // The server value is compared ignoring case; anything else, including null or empty, leaves
      // both buttons in the grey style set just above.
      if ("Yes".equalsIgnoreCase(mQuestionDetailResponseModel.getQuestionDetail().getHelpfulToUser())) {
        feedbackActionYes.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_thumb_up_white, 0, 0, 0);
        feedbackActionYes.setTextColor(App.getAppContext().getResources().getColor(R.color.white));
        feedbackActionYes.setBackground(App.getAppContext().getResources().getDrawable(R.drawable.rectangle_green_border));
      } else if ("No".equalsIgnoreCase(mQuestionDetailResponseModel.getQuestionDetail().getHelpfulToUser())) {
        feedbackActionNo.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_thumb_down_white, 0, 0, 0);
        feedbackActionNo.setTextColor(App.getAppContext().getResources().getColor(R.color.white));
        feedbackActionNo.setBackground(App.getAppContext().getResources().getDrawable(R.drawable.rectangle_red_border));
      }

      // The listener reads helpfulToUser from the model at tap time rather than from the button's
      // look, so each branch must update the model together with the styles.
      feedbackActionYes.setOnClickListener(v -> {

        // Tapping the already chosen button clears the choice by sending an empty value. Tapping
        // the other one selects this button and returns the opposite button to its plain style.
        if ("Yes".equalsIgnoreCase(mQuestionDetailResponseModel.getQuestionDetail().getHelpfulToUser())) {
          postUserFeedbackToServer(mQuestionDetailId, "");
          mQuestionDetailResponseModel.getQuestionDetail().setHelpfulToUser("");
          feedbackActionYes.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_thumb_up_grey, 0, 0, 0);
          feedbackActionYes.setTextColor(App.getAppContext().getResources().getColor(R.color.grey_9b));
          feedbackActionYes.setBackground(App.getAppContext().getResources().getDrawable(R.drawable.rectangle_with_white_back));

        } else {
          postUserFeedbackToServer(mQuestionDetailId, "Yes");
          mQuestionDetailResponseModel.getQuestionDetail().setHelpfulToUser("Yes");
          feedbackActionYes.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_thumb_up_white, 0, 0, 0);
          feedbackActionYes.setTextColor(App.getAppContext().getResources().getColor(R.color.white));
          feedbackActionYes.setBackground(App.getAppContext().getResources().getDrawable(R.drawable.rectangle_green_border));
          feedbackActionNo.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_thumb_down_grey, 0, 0, 0);
          feedbackActionNo.setTextColor(App.getAppContext().getResources().getColor(R.color.grey_9b));
          feedbackActionNo.setBackground(App.getAppContext().getResources().getDrawable(R.drawable.rectangle_with_white_back));
        }

      });

      // Mirror of the Yes listener: a second tap on No clears the choice with an empty value;
      // otherwise No is selected and Yes goes back to grey.
      feedbackActionNo.setOnClickListener(v -> {
        if ("No".equalsIgnoreCase(mQuestionDetailResponseModel.getQuestionDetail().getHelpfulToUser())) {
          postUserFeedbackToServer(mQuestionDetailId, "");
          mQuestionDetailResponseModel.getQuestionDetail().setHelpfulToUser("");
          feedbackActionNo.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_thumb_down_grey, 0, 0, 0);
          feedbackActionNo.setTextColor(App.getAppContext().getResources().getColor(R.color.grey_9b));
          feedbackActionNo.setBackground(App.getAppContext().getResources().getDrawable(R.drawable.rectangle_with_white_back));

        } else {
          postUserFeedbackToServer(mQuestionDetailId, "No");
          mQuestionDetailResponseModel.getQuestionDetail().setHelpfulToUser("No");
          feedbackActionNo.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_thumb_down_white, 0, 0, 0);
          feedbackActionNo.setTextColor(App.getAppContext().getResources().getColor(R.color.white));
          feedbackActionNo.setBackground(App.getAppContext().getResources().getDrawable(R.drawable.rectangle_red_border));
          feedbackActionYes.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_thumb_up_grey, 0, 0, 0);
          feedbackActionYes.setTextColor(App.getAppContext().getResources().getColor(R.color.grey_9b));
          feedbackActionYes.setBackground(App.getAppContext().getResources().getDrawable(R.drawable.rectangle_with_white_back));

        }
      });

      // Clearing first stops rows from an earlier population from piling up; each answer string
      // becomes one inflated row, and a row whose layout lacks tvAnswer is dropped.
      answersLayout.removeAllViews();

      for (String answer : mQuestionDetailResponseModel.getQuestionDetail().getAnswers()) {
        // The parent is passed for layout params with attachToRoot false, since the row is added
        // below only after its text is set.
        View view = LayoutInflater.from(mFaqActivity).inflate(R.layout.faq_answer_item, answersLayout, false);
        TextViewPlus tvAnswer = view.findViewById(R.id.tvAnswer);
        if (tvAnswer != null) {
          tvAnswer.setText(answer);
          answersLayout.addView(view);
        }
      }
    }
  }

  /**
   * Sends the helpfulness value as a PUT whose JSON body holds helpful_to_user and question_id,
   * where an empty value clears the choice. A null response or a request error shows the API error
   * alert, and with no network only the network alert is shown. The caller has already updated the
   * model and buttons; these callbacks only report errors.
   */
  public void postUserFeedbackToServer(String questionDetailId, String helpfulToUser) {
    if (NetworkUtils.isNetworkAvailable()) {
      String url = ApiConfig.ENDPOINT_FAQ_USER_FEEDBACK;
      JSONObject request = null;
      try {
        request = new JSONObject();
        request.put("helpful_to_user", helpfulToUser);
        request.put("question_id", questionDetailId);
        LogUtils.LOGD(TAG, "RequestUrl : " + url);
        LogUtils.LOGD(TAG, "RequestObject : " + request);

        RestProcessor.INSTANCE.doPut(RestProcessor.BASIC_AUTH_HEADER, url, request, response -> {
          LogUtils.LOGD(TAG, "ApiResponse : " + response);
          // Callbacks can arrive after the fragment is detached, so UI work is guarded by
          // getActivity and isAdded.
          if (getActivity() != null && isAdded()) {
            if (response == null) {
              Utils.makeAlert(getActivity(), getString(R.string.api_error));
            }
          }
        }, error -> {
          LogUtils.LOGE(TAG, "VolleyError", error);
          if (getActivity() != null && isAdded()) {
            if (view_animator != null) {
              view_animator.setDisplayedChild(0);
            }
            Utils.makeAlert(getActivity(), getString(R.string.api_error));
          }
        });
      } catch (JSONException e) {
        e.printStackTrace();
      }
    } else {
      Utils.makeAlert(getActivity(), getString(R.string.network_error));

    }
  }


  public void fetchQuestionAnswerFromServer() {
    if (NetworkUtils.isNetworkAvailable()) {
      String url = ApiConfig.ENDPOINT_FAQ_QUESTION_LIST + "question_id=" + mQuestionDetailId;
      LogUtils.LOGD(TAG, "RequestUrl : " + url);
      // Child 1 is shown while loading; every callback that reaches the UI puts child 0 back, on
      // success and on error.
      if (view_animator != null) {
        view_animator.setDisplayedChild(1);
      }

      RestProcessor.INSTANCE.doGet(RestProcessor.BASIC_AUTH_HEADER, url, new ResponseListener<QuestionDetailResponseModel>() {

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
        public void onRestResponse(QuestionDetailResponseModel response) {
          // The view event is logged and the response stored before the attachment check, so a
          // late reply still replaces the held model, even when it is null or has a failing
          // status.
          EventLogger.INSTANCE.logFAQEvent(null, 0.0, "View");
          mQuestionDetailResponseModel = response;
          if (getActivity() != null && isAdded()) {
            if (view_animator != null) {
              view_animator.setDisplayedChild(0);
            }
            if (response != null) {
              // The status field inside the body must be SUCCESS_CODE; the transport status alone is not
              // enough.
              if (response.getStatus() == SUCCESS_CODE) {
                populatedQuestionAnswerDetails();
              } else {
                Utils.makeAlert(getActivity(), getString(R.string.api_error));
              }
            } else {
              Utils.makeAlert(getActivity(), getString(R.string.api_error));
            }

          }
        }

      }, QuestionDetailResponseModel.class);
    } else {
      Utils.makeAlert(getActivity(), getString(R.string.network_error));
    }
  }

  @Override
  public void onBackPressed() {
    // The host calls this only while more than one entry is stacked, so the pop never empties the
    // container; requireNonNull fails if the fragment is no longer attached.
    Objects.requireNonNull(getActivity()).getSupportFragmentManager().popBackStack();
    super.onBackPressed();
  }

  @Override
  protected int getFragmentLayout() {
    return R.layout.layout_faq_question_answers;
  }

  @Override
  public void updateActionBar() {

  }
}
