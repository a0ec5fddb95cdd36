/*
 * Hosts the NHS syndicated content screens and picks which one to open from the launching intent's
 * extras: an article by topic id or API link, a category's subtopics, or the search screen. Each
 * screen is placed into R.id.container on the back stack. Fragments call updateActionBar to switch
 * the toolbar style. While more than one screen is stacked, back presses go to the fragments;
 * otherwise the activity closes.
 */
package com.velnoren.limited.Controllers.ToolsControllers.UserTools.NHSSyndicate;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.transition.Slide;

import butterknife.BindView;

import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseActivity;
import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseFragment;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.StringUtils;

public class NHSSyndicateSubtopicsActivity extends BaseActivity{


  @BindView(R.id.toolbar)
  Toolbar mToolbar;
  /**
   * This is set only when the search screen is opened first, not again when the activity is
   * recreated, and it suppresses the closing slide animation.
   */
  private boolean mIsSearchScreen;

  @Override
  protected int getActivityLayout() {
    return R.layout.activity_nhs_syndicate_controller;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // The extras are tested in order, so an intent carrying both EXTRA_SUB_TOPIC_ID and
    // EXTRA_CATEGORY_ID opens the article, not the subtopic list. A recreated activity gets its
    // screens back from the saved state, so none is added again.
    if(getIntent()!=null && savedInstanceState == null){
      if(getIntent().hasExtra("EXTRA_SUB_TOPIC_ID")){
        String topicId = getIntent().getStringExtra("EXTRA_SUB_TOPIC_ID");
        if(StringUtils.isNotEmpty(topicId)){
          openArticleScreen(topicId, null);
        } else {
          // An empty id ends the activity: with nothing stacked yet, the back handling falls
          // through to finishUI.
          onBackPressed();
        }
      } else if(getIntent().hasExtra("EXTRA_API_LINK")){
        String apiLink = getIntent().getStringExtra("EXTRA_API_LINK");
        if(StringUtils.isNotEmpty(apiLink)){
          openArticleScreen(null, apiLink);
        } else {
          onBackPressed();
        }
      } else if (getIntent().hasExtra("EXTRA_CATEGORY_ID")) {
        openSubTopicScreen();
      } else {
        openSearchTopicScreen();
      }
    }


    initViews();
  }


  private void finishUI() {
    // finishAffinity closes this activity and any below it in the task that share its affinity,
    // not just this screen.
    finishAffinity();
    if (!mIsSearchScreen) {
      overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
  }


  @Override
  public Toolbar getToolbar() {
    return mToolbar;
  }

  private void initViews(){
    updateActionBar(false);

  }

  public void updateActionBar(boolean isShowShareIcon){
    // True gives a solid primary toolbar with a white back icon and the NHS library title; false
    // hides the title layout over a transparent background with a pink back icon. Screens restored
    // with the activity call this before the toolbar is bound; initViews and the screen's view set
    // it afterwards.
    if (mToolbar == null) return;
    if(isShowShareIcon){
      mToolbar.findViewById(R.id.rl_toolbar_layout).setVisibility(View.VISIBLE);
      mToolbar.setBackgroundColor(getResources().getColor(R.color.primary));
      mToolbar.setNavigationIcon(R.drawable.back_icon_white);
      mToolbar.setContentInsetStartWithNavigation(0);
      TextView title = mToolbar.findViewById(R.id.tool_bar_title);
      title.setVisibility(View.VISIBLE);
      title.setText(getString(R.string.nhs_library));
      mToolbar.findViewById(R.id.rl_toolbar_layout).requestLayout();
      mToolbar.setNavigationOnClickListener(view -> onBackPressed());
    } else {
      mToolbar.findViewById(R.id.rl_toolbar_layout).setVisibility(View.GONE);
      mToolbar.setBackgroundColor(getResources().getColor(R.color.transparent));
      mToolbar.setNavigationIcon(R.drawable.back_icon_pink);
      mToolbar.setNavigationOnClickListener(view -> onBackPressed());
    }
  }


  @Override
  public void onBackPressed() {
    // Every screen is added to the back stack, so the first one counts as one entry. Back from it
    // closes the activity, while on deeper screens every BaseFragment gets to handle it.
    if(getSupportFragmentManager().getBackStackEntryCount()>1){
      notifyFragmentsOnBackPressed();
    } else {
      finishUI();
    }
  }

  private void notifyFragmentsOnBackPressed() {
    // Every attached BaseFragment is told about the back press, not only the visible one.
    for (Fragment fragment : getSupportFragmentManager().getFragments()) {
      if (fragment instanceof BaseFragment) {
        BaseFragment baseFragment = (BaseFragment) fragment;
        baseFragment.onBackPressed();
      }
    }
  }


  private void openSubTopicScreen(){
    Bundle mBundle = getIntent().getExtras();
    if(mBundle == null){
      mBundle = new Bundle();
    }
    Fragment currentFragment = NHSSyndicateSubtopicsFragment.init(mBundle);
    currentFragment.setEnterTransition(new Slide(Gravity.END));
    currentFragment.setExitTransition(new Slide(Gravity.START));

    replaceFragmentAddToBackStack(R.id.container, currentFragment);
  }

  private void openArticleScreen(String id, String apiLink){
    Bundle mBundle = getIntent().getExtras();
    if(mBundle == null){
      mBundle = new Bundle();
    }
    // Callers pass exactly one of id and apiLink, so the other key is written as null, replacing
    // any value the intent carried.
    mBundle.putString("EXTRA_SUB_TOPIC_ID", id);
    mBundle.putString("EXTRA_API_LINK", apiLink);
    Fragment currentFragment = NHSSyndicateArticleFragment.init(mBundle);
    currentFragment.setEnterTransition(new Slide(Gravity.END));
    currentFragment.setExitTransition(new Slide(Gravity.START));

    replaceFragmentAddToBackStack(R.id.container, currentFragment);
  }

  private void openSearchTopicScreen(){
    mIsSearchScreen = true;
    Bundle mBundle = getIntent().getExtras();
    if(mBundle == null){
      mBundle = new Bundle();
    }
    replaceFragmentAddToBackStack(R.id.container, NHSSyndicateSearchTopicsFragment.init(mBundle));
  }

}
