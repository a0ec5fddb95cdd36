/*
 * Hosts the FAQ screens and picks which one to open first on a fresh start. When the launching
 * intent carries the dashboard flag, a parcelled question detail supplies the topic, subtopic and
 * question ids. Otherwise the ids and the screen name come from the shared deeplink singleton,
 * which is then cleaned. Each deeper screen first opens the screens above it, so the back stack
 * holds the whole chain from the topics list down. Back presses go to the hosted fragments while
 * more than one entry is stacked and close the task otherwise.
 */
package com.velnoren.limited.Controllers.ToolsControllers.ChildTools.faq;

import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.transition.Slide;

import butterknife.BindView;

import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseActivity;
import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseFragment;
import com.velnoren.limited.Controllers.MainControllers.DeeplinkController.DeeplinkDataSource;
import com.velnoren.limited.Model.ToolsModels.Faq.QuestionDetailResponseModel;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.StringUtils;

public class FAQControllerActivity extends BaseActivity {

  @BindView(R.id.toolbar)
  Toolbar mToolbar;
  /**
   * These start from the deeplink data at construction, but onCreate overwrites them from one of
   * the two entry paths on a fresh start.
   */
  private String faqTopicId = DeeplinkDataSource.getInstance().faqTopicId, faqSubTopicId = DeeplinkDataSource.getInstance().faqSubTopicId, faqQuestionId = DeeplinkDataSource.getInstance().faqQuestionId;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Navigation runs only when savedInstanceState is null, because after recreation the fragment
    // manager restores the back stack itself and pushing the screens again would stack them twice.
    super.onCreate(savedInstanceState);

    //handling deeplinks
    if (savedInstanceState == null && !handleFAQFromDashboard())
      handleDeepLinkControllerAction();
    initViews();

  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    MenuInflater inflater = getMenuInflater();
    inflater.inflate(R.menu.menu_top_right_cross, menu);
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {

    if (item.getItemId() == R.id.action_cross) {
      finishUI();
    }
    return super.onOptionsItemSelected(item);
  }

  /**
   * finishAffinity closes this activity and those directly below it in the task that share its
   * affinity; the zero transition removes the exit animation.
   */
  private void finishUI() {
    finishAffinity();
    overridePendingTransition(0, 0);
  }

  private void initViews() {
    setSupportActionBar(mToolbar);
    mToolbar.setNavigationIcon(R.drawable.back_icon);
    mToolbar.setNavigationOnClickListener(v -> onBackPressed());
  }

  @Override
  public void onBackPressed() {
    // With one entry left, back closes the activity rather than popping to an empty container;
    // with more, the hosted fragments pop themselves.
    if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
      notifyFragmentsOnBackPressed();
    } else {
      finishUI();
    }
  }

  @Override
  protected int getActivityLayout() {
    return R.layout.activity_faq_controller;
  }

  @Override
  public Toolbar getToolbar() {
    return null;
  }

  private void notifyFragmentsOnBackPressed() {
    // Every BaseFragment the manager holds is notified, not only the one on top.
    for (Fragment fragment : getSupportFragmentManager().getFragments()) {
      if (fragment instanceof BaseFragment) {
        BaseFragment baseFragment = (BaseFragment) fragment;
        baseFragment.onBackPressed();
      }
    }
  }

  private boolean handleFAQFromDashboard() {
    // The extras and the nested getters are dereferenced directly, so a dashboard launch must
    // carry a model with topic, subtopic and question detail set. The deeplink singleton is left
    // uncleaned on this path.
    if (getIntent().hasExtra("faq_open_qa")) {
      QuestionDetailResponseModel data = getIntent().getExtras().getParcelable("EXTRA_PARCELABLE");
      faqTopicId = data.getTopic().getId();
      faqSubTopicId = data.getSubTopic().getId();
      faqQuestionId = data.getQuestionDetail().getId();
      openQnAScreen();
      return true;
    }
    return false;
  }

  private void handleDeepLinkControllerAction() {
    faqTopicId = DeeplinkDataSource.getInstance().faqTopicId;
    faqSubTopicId = DeeplinkDataSource.getInstance().faqSubTopicId;
    faqQuestionId = DeeplinkDataSource.getInstance().faqQuestionId;
    // Matching ignores case, and an empty or unknown screen falls back to the topics list. For
    // example screen Question with all three ids set pushes topics, subtopics, question list and
    // answer, four back stack entries.
    String screen = DeeplinkDataSource.getInstance().faqScreen;
    if (StringUtils.isNotEmpty(screen)) {
      switch (screen.toLowerCase()) {
        case "topic":
          openTopicScreen();
          break;
        case "subtopic":
          openSubTopicScreen();
          break;

        case "quesiton_list":
          openQnAListScreen();
          break;
        case "question":
          openQnAScreen();
          break;
        default:
          openTopicScreen();
          break;
      }
    } else {
      openTopicScreen();
    }
    //cleanup data model
    DeeplinkDataSource.getInstance().clean();
  }

  private void openTopicScreen() {
    Bundle data = new Bundle();
    data.putString("EXTRA_TOPIC_ID", faqTopicId);
    replaceFragmentAddToBackStack(R.id.container, FAQTopicsFragment.init(data));
  }

  private void openSubTopicScreen() {
    openTopicScreen();
    // The topics screen is pushed even without a topic id, so a subtopic link lacking one lands on
    // the topics list.
    if (StringUtils.isNotEmpty(faqTopicId)) {
      Fragment fragment;
      Bundle SubTopicData = new Bundle();
      SubTopicData.putString("EXTRA_TOPIC_ID", faqTopicId);
      fragment = FAQSubTopicsFragment.init(SubTopicData);
      // New screens slide in from the end edge and slide out toward the start when a deeper screen
      // replaces them.
      fragment.setEnterTransition(new Slide(Gravity.END));
      fragment.setExitTransition(new Slide(Gravity.START));
      replaceFragmentAddToBackStack(R.id.container, fragment);
    }
  }

  private void openQnAListScreen() {
    // Unlike the methods it calls, this one pushes nothing at all, not even the topics screen,
    // when either id is missing; openQnAScreen behaves the same way for its three ids.
    if (StringUtils.isNotEmpty(faqTopicId) && StringUtils.isNotEmpty(faqSubTopicId)) {
      openSubTopicScreen();
      Bundle question_list = new Bundle();
      question_list.putString("EXTRA_TOPIC_ID", faqTopicId);
      question_list.putString("EXTRA_SUB_TOPIC_ID", faqSubTopicId);
      Fragment fragment = FAQQuestionAnswerListFragment.init(question_list);
      fragment.setEnterTransition(new Slide(Gravity.END));
      fragment.setExitTransition(new Slide(Gravity.START));
      replaceFragmentAddToBackStack(R.id.container, fragment);
    }
  }

  private void openQnAScreen() {
    if (StringUtils.isNotEmpty(faqTopicId) && StringUtils.isNotEmpty(faqSubTopicId) && StringUtils.isNotEmpty(faqQuestionId)) {
      openQnAListScreen();
      Bundle qnA = new Bundle();
      qnA.putString("EXTRA_TOPIC_ID", faqTopicId);
      qnA.putString("EXTRA_SUB_TOPIC_ID", faqSubTopicId);
      qnA.putString("EXTRA_QUESTION_DETAIL_ID", faqQuestionId);
      Fragment fragment = FAQQuestionAnswerFragment.init(qnA);
      fragment.setEnterTransition(new Slide(Gravity.END));
      fragment.setExitTransition(new Slide(Gravity.START));
      replaceFragmentAddToBackStack(R.id.container, fragment);
    }
  }

}
