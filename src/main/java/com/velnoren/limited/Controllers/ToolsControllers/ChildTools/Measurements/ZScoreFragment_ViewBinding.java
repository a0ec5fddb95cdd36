/*
 * Connects a ZScoreFragment's fields to views found under a given root view and later clears them.
 * The constructor takes the root explicitly because a fragment has no window of its own, and it
 * writes each found view into the fragment's fields. unbind sets the same fields to null and drops
 * the fragment reference. The only state, target, is non-null between construction and the first
 * unbind, and any later unbind throws.
 */
package com.velnoren.limited.Controllers.ToolsControllers.ChildTools.Measurements;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ViewAnimator;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.velnoren.limited.R;
import com.velnoren.limited.views.TextViewPlus;
import com.velnoren.limited.views.VerticalTextView;

public class ZScoreFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment. It is non-null only while the bindings are live, and unbind checks it to
   * detect a repeat call.
   */
  private ZScoreFragment target;

  @UiThread
  public ZScoreFragment_ViewBinding(ZScoreFragment target, View source) {
    // Kept so unbind can null the same fragment's fields later.
    this.target = target;

    // Each typed lookup throws IllegalStateException, quoting the field description, when the id
    // is absent or the view has a different class. A mismatched layout therefore fails during
    // binding.
    target.mAddEntryFloatingButton = Utils.findRequiredViewAsType(source, R.id.fabbutton, "field 'mAddEntryFloatingButton'", FloatingActionButton.class);
    target.mViewAnimator = Utils.findRequiredViewAsType(source, R.id.view_animator, "field 'mViewAnimator'", ViewAnimator.class);
    target.mZScoreGraphLayout = Utils.findRequiredViewAsType(source, R.id.ll_zscore_graph_section, "field 'mZScoreGraphLayout'", LinearLayout.class);
    target.mZScoreClassificationLayout = Utils.findRequiredViewAsType(source, R.id.rl_zscore_classification_section, "field 'mZScoreClassificationLayout'", RelativeLayout.class);
    target.mZScorePointersLayout = Utils.findRequiredViewAsType(source, R.id.ll_zscore_poniters_section, "field 'mZScorePointersLayout'", LinearLayout.class);
    // An untyped lookup checks only that the id exists and stores the result as a plain View.
    target.mZScoreClassificationSeparator = Utils.findRequiredView(source, R.id.classification_border, "field 'mZScoreClassificationSeparator'");
    target.mRbWeight = Utils.findRequiredViewAsType(source, R.id.rb_weight, "field 'mRbWeight'", RadioButton.class);
    target.mRbHeight = Utils.findRequiredViewAsType(source, R.id.rb_height, "field 'mRbHeight'", RadioButton.class);
    target.mRbBmi = Utils.findRequiredViewAsType(source, R.id.rb_bmi, "field 'mRbBmi'", RadioButton.class);
    target.mWhatIsZScoreView = Utils.findRequiredView(source, R.id.what_is_a_score_info, "field 'mWhatIsZScoreView'");
    // In this class the header view goes into mWhatIsZScoreView1, beside mWhatIsZScoreView for the
    // body. Both are untyped Views.
    target.mWhatIsZScoreView1 = Utils.findRequiredView(source, R.id.what_is_a_score_info_header, "field 'mWhatIsZScoreView1'");
    target.mTvMeasurementUnit = Utils.findRequiredViewAsType(source, R.id.txtlbl_measurement_unit, "field 'mTvMeasurementUnit'", VerticalTextView.class);
    target.mTvMeasurementTitle = Utils.findRequiredViewAsType(source, R.id.txtlbl_measurement_title, "field 'mTvMeasurementTitle'", TextViewPlus.class);
    target.mTvZScore = Utils.findRequiredViewAsType(source, R.id.txtlbl_zscore, "field 'mTvZScore'", TextViewPlus.class);
    target.mTvRecordsUpdatedAt = Utils.findRequiredViewAsType(source, R.id.tv_records_updated_at, "field 'mTvRecordsUpdatedAt'", TextViewPlus.class);
    target.mTvUpdateDue = Utils.findRequiredViewAsType(source, R.id.tv_update_due, "field 'mTvUpdateDue'", TextViewPlus.class);
    target.mRlZScoreAnalysisHeight = Utils.findRequiredViewAsType(source, R.id.rl_z_score_analysis_height, "field 'mRlZScoreAnalysisHeight'", RelativeLayout.class);
    target.mRlZScoreAnalysisWeight = Utils.findRequiredViewAsType(source, R.id.rl_z_score_analysis_weight, "field 'mRlZScoreAnalysisWeight'", RelativeLayout.class);
    target.mRlZScoreAnalysisBmi = Utils.findRequiredViewAsType(source, R.id.rl_z_score_analysis_bmi, "field 'mRlZScoreAnalysisBmi'", RelativeLayout.class);
    target.mZscoreNoAnalysisDataLayout = Utils.findRequiredViewAsType(source, R.id.ll_z_score_no_analysis_data_layout, "field 'mZscoreNoAnalysisDataLayout'", LinearLayout.class);
    // R.id.chart must hold the charting library's LineChart, or the type check throws.
    target.mChart = Utils.findRequiredViewAsType(source, R.id.chart, "field 'mChart'", LineChart.class);
    target.mSuggestedPointersList = Utils.findRequiredViewAsType(source, R.id.ll_pointers_parent_layout, "field 'mSuggestedPointersList'", LinearLayout.class);
    target.mZScoreSubscriptionLayout = Utils.findRequiredViewAsType(source, R.id.ll_zscore_subscription, "field 'mZScoreSubscriptionLayout'", LinearLayout.class);
    target.mZScoreSubscriptionDownLayout = Utils.findRequiredViewAsType(source, R.id.ll_zscore_subscription_down, "field 'mZScoreSubscriptionDownLayout'", LinearLayout.class);
    target.mZScoreSubscribe = Utils.findRequiredViewAsType(source, R.id.tv_z_score_sub_subscribe, "field 'mZScoreSubscribe'", TextViewPlus.class);
    target.mGraphSampleIndicator = Utils.findRequiredViewAsType(source, R.id.rl_graph_sample_indicator, "field 'mGraphSampleIndicator'", RelativeLayout.class);
    target.mTvChildZScoreClassificationTitle = Utils.findRequiredViewAsType(source, R.id.tv_child_z_score_classification, "field 'mTvChildZScoreClassificationTitle'", TextViewPlus.class);
    target.mTvSampleZScoreChart = Utils.findRequiredViewAsType(source, R.id.tv_sample_zscore_chart, "field 'mTvSampleZScoreChart'", TextViewPlus.class);
    target.mTvSampleZScoreClassification = Utils.findRequiredViewAsType(source, R.id.tv_sample_zscore_classification, "field 'mTvSampleZScoreClassification'", TextViewPlus.class);
    // Here the toolbar field is named toolbar, and the view must be the androidx appcompat Toolbar
    // class.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZScoreFragment target = this.target;
    // After the first unbind, target is null and a repeat call throws, so each binding object is
    // single-use.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // These lines match the constructor's assignments one for one, including mWhatIsZScoreView1
    // and toolbar. A field bound above without a matching line here would survive unbind.
    target.mAddEntryFloatingButton = null;
    target.mViewAnimator = null;
    target.mZScoreGraphLayout = null;
    target.mZScoreClassificationLayout = null;
    target.mZScorePointersLayout = null;
    target.mZScoreClassificationSeparator = null;
    target.mRbWeight = null;
    target.mRbHeight = null;
    target.mRbBmi = null;
    target.mWhatIsZScoreView = null;
    target.mWhatIsZScoreView1 = null;
    target.mTvMeasurementUnit = null;
    target.mTvMeasurementTitle = null;
    target.mTvZScore = null;
    target.mTvRecordsUpdatedAt = null;
    target.mTvUpdateDue = null;
    target.mRlZScoreAnalysisHeight = null;
    target.mRlZScoreAnalysisWeight = null;
    target.mRlZScoreAnalysisBmi = null;
    target.mZscoreNoAnalysisDataLayout = null;
    target.mChart = null;
    target.mSuggestedPointersList = null;
    target.mZScoreSubscriptionLayout = null;
    target.mZScoreSubscriptionDownLayout = null;
    target.mZScoreSubscribe = null;
    target.mGraphSampleIndicator = null;
    target.mTvChildZScoreClassificationTitle = null;
    target.mTvSampleZScoreChart = null;
    target.mTvSampleZScoreClassification = null;
    target.toolbar = null;
  }
}
