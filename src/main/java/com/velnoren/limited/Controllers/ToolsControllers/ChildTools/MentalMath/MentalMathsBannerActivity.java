/*
 * Shows a banner for adding the Alexa maths skill. Title, description and offer text come from
 * UserInfoManager's popup model when the model and that text are present; otherwise the layout's
 * own text stays. The add button first reports the popup as skipped to the server and then opens
 * the skill, and the watch-video link opens an in-app browser. The two helpers are public and
 * static and take any Activity.
 */
package com.velnoren.limited.Controllers.ToolsControllers.ChildTools.MentalMath;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseActivity;
import com.velnoren.limited.Controllers.MainControllers.SingIn.Controllers;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.Settings.UserInfoManager;
import com.velnoren.limited.Model.GeneralModels.UserInfo.MentalMathPopupModel;
import com.velnoren.limited.Network.ApiConfig;
import com.velnoren.limited.Network.RestProcessor;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.DialogUtils;
import com.velnoren.limited.utils.EventLogger;
import com.velnoren.limited.utils.LogUtils;
import com.velnoren.limited.utils.NetworkUtils;
import com.velnoren.limited.utils.StringUtils;
import com.velnoren.limited.views.TextViewPlus;

import org.json.JSONException;

public class MentalMathsBannerActivity extends BaseActivity {

  @BindView(R.id.toolbar)
  Toolbar mToolbar;

  @BindView(R.id.tv_watch_video)
  TextViewPlus mTvWatchVideo;

  @BindView(R.id.btn_add_skills)
  Button mButtonAdd;

  @Override
  protected int getActivityLayout() {
    return R.layout.activity_mental_maths_banner;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Logs the learn-more event with a value of 1 each time this screen is created.
    EventLogger.INSTANCE.logMentalMathsLearnMore(null, Double.valueOf("1"));

    initView();
  }

  @Override
  public Toolbar getToolbar() {
    return mToolbar;
  }

  private void initView() {
    mToolbar.setNavigationIcon(R.drawable.back_icon);
    mToolbar.setNavigationOnClickListener(view -> {
      // The back icon runs the normal back handling and then applies the slide-out transition.
      onBackPressed();
      overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    });

    String mentalMathTitle = null, mentalMathDescription = null, mentalMathOfferTitle = null;
    MentalMathPopupModel mMentalMathPopupModel = UserInfoManager.INSTANCE.getMentalMathPopupModel();
    if (mMentalMathPopupModel != null) {
      mentalMathTitle = mMentalMathPopupModel.getTitle3();
      mentalMathDescription = mMentalMathPopupModel.getDescription();
      mentalMathOfferTitle = mMentalMathPopupModel.getOffervalid();
    }

    /* MentalMaths Title */
    if (StringUtils.isNotEmpty(mentalMathTitle)) {
      try {
        Spannable mSpannable = new SpannableString(mentalMathTitle);
        // At most 12 characters starting at "Mental" are coloured. For "Try Mental Maths now",
        // indexOf gives 4 and the end is min(16, 20) = 16, which covers "Mental Maths". Math.min
        // keeps the end within the text, for example 6 for a title of just "Mental". A title
        // without "Mental" is shown uncoloured.
        int highlightStart = mentalMathTitle.indexOf("Mental");
        if (highlightStart >= 0) {
          mSpannable.setSpan(new ForegroundColorSpan(getResources()
            .getColor(R.color.yellow)), highlightStart, Math.min(highlightStart + 12, mentalMathTitle.length()), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        TextViewPlus textViewTitle = findViewById(R.id.tv_mental_maths_banner_title);
        textViewTitle.setText(mSpannable);
      } catch (IndexOutOfBoundsException ignore) {

      }
    }

    /* MentalMaths Description */
    if (StringUtils.isNotEmpty(mentalMathDescription)) {
      TextViewPlus textViewDescription = findViewById(R.id.tv_mental_maths_banner_description);
      textViewDescription.setText(mentalMathDescription);
    }

    /* MentalMaths Offer Eligibilities */
    if (StringUtils.isNotEmpty(mentalMathOfferTitle)) {
      TextViewPlus textViewOffer = findViewById(R.id.tv_mental_maths_banner_offer_validity);
      textViewOffer.setText(mentalMathOfferTitle);
    }

    mButtonAdd.setOnClickListener(view -> {
      // The request runs asynchronously, so the skill opens at once without waiting for the
      // server. No callback is passed, so the result is not used here.
      doUpdateMentalMathsPopupSkipped(MentalMathsBannerActivity.this, null);
      addMentalMathsSkill(MentalMathsBannerActivity.this);
    });
    mTvWatchVideo.setOnClickListener(view -> Controllers
      .startInAppBrowserActivity(MentalMathsBannerActivity.this, "https://www.youtube.com/watch?v=f9-nHDfqJiw"));
  }

  /**
   * Tries the Alexa app's skill page, then the Play Store app, then the Play Store web page; with
   * a null activity it does nothing.
   */
  public static void addMentalMathsSkill(Activity activity) {
    if (activity == null) {
      return;
    }
    try {
      Uri uri = Uri.parse("alexa://alexa?fragment=skills/dp/YOUR_SKILL_ID");
      Intent intent = activity.getPackageManager().getLaunchIntentForPackage("com.amazon.dee.app");

      // A null launch intent means the Alexa app is not installed, and the thrown exception moves
      // control to the store fallbacks.
      if (intent != null) {
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(uri);
        activity.startActivity(intent);
      } else throw new Exception("No Package Found");

    } catch (Exception e) {
      try {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.amazon.dee.app")));
      } catch (ActivityNotFoundException anfe) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.amazon.dee.app")));
      }
    }
  }

  /**
   * Calls RestProcessor.doPut with a null body to mark the mental maths popup as skipped, with a
   * progress dialog shown on the activity. With a null activity or no network it returns at once
   * and never calls the callback. Otherwise a given callback gets true only when the reply's
   * "status" equals SUCCESS_CODE. It gets false when the status is missing or unreadable, or when
   * an error reply comes back.
   */
  public static void doUpdateMentalMathsPopupSkipped(Activity activity, IRequestMentalMathsSkippedCallback callback) {
    if (activity == null) {
      return;
    }
    if (!NetworkUtils.isNetworkAvailable()) {
      return;
    }
    String requestUrl = ApiConfig.ENDPOINT_MENTAL_MATH_SKIPPED;

    DialogUtils.showProgressDialog(activity, R.string.loading);
    LogUtils.LOGD(TAG, "RequestUrl : " + requestUrl);
    RestProcessor.INSTANCE.doPut(requestUrl, null,
      response -> {
        // On success the dialog closes before the callback runs, while on error it closes after.
        DialogUtils.dismissProgressDialog();
        LogUtils.LOGD(TAG, "ApiResponse: " + response);
        /* On Successful Response send the response else returns false */
        if (callback != null) {
          try {
            callback.onResponse(response.getInt("status") == SUCCESS_CODE);
          } catch (JSONException e) {
            if (callback != null) {
              callback.onResponse(false);
            }
            e.printStackTrace();
          }
        }
      },
      errorResponse -> {
        LogUtils.LOGE("Error Code:", "" + String.valueOf(errorResponse));
        if (callback != null) {
          callback.onResponse(false);
        }
        DialogUtils.dismissProgressDialog();
      });
  }

  /**
   * Receives one boolean result for each completed request from doUpdateMentalMathsPopupSkipped.
   */
  public interface IRequestMentalMathsSkippedCallback {
    public void onResponse(boolean isSuccess);
  }
}
