/*
 * Connects the fields of a ZScoreClassificationActivity to views in its layout and later clears
 * them. The constructor looks up each view by resource id under a root view and writes it straight
 * into the activity's fields, so those fields must be reachable from this package and every id
 * must exist in the layout. unbind reverses this by setting every field it assigned to null and
 * dropping its reference to the activity. The only state kept here is target, which is non-null
 * from construction until the first unbind and null afterwards, so a second unbind fails.
 */
package com.velnoren.limited.Controllers.ToolsControllers.ChildTools.Measurements;

import android.view.View;
import android.widget.ImageView;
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

public class ZScoreClassificationActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. The constructor sets it and unbind clears it, so it also shows whether the
   * bindings are still live.
   */
  private ZScoreClassificationActivity target;

  @UiThread
  public ZScoreClassificationActivity_ViewBinding(ZScoreClassificationActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's whole window
    // can be found, including the toolbar. This must run after the activity's content view is in
    // place, or the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZScoreClassificationActivity_ViewBinding(ZScoreClassificationActivity target, View source) {
    // Keeping the activity here lets unbind later reach the same object whose fields were filled.
    this.target = target;

    // Each typed lookup throws IllegalStateException when the id is absent under source or the
    // view is not of the requested class, and the quoted field description goes into the message.
    // A layout change that drops or retypes any of these views therefore fails here rather than at
    // first use.
    target.mAddEntryFloatingButton = Utils.findRequiredViewAsType(source, R.id.fabbutton, "field 'mAddEntryFloatingButton'", FloatingActionButton.class);
    target.mViewAnimator = Utils.findRequiredViewAsType(source, R.id.view_animator, "field 'mViewAnimator'", ViewAnimator.class);
    target.mZScoreGraphLayout = Utils.findRequiredViewAsType(source, R.id.ll_zscore_graph_section, "field 'mZScoreGraphLayout'", LinearLayout.class);
    target.mZScoreClassificationLayout = Utils.findRequiredViewAsType(source, R.id.rl_zscore_classification_section, "field 'mZScoreClassificationLayout'", RelativeLayout.class);
    target.mZScorePointersLayout = Utils.findRequiredViewAsType(source, R.id.ll_zscore_poniters_section, "field 'mZScorePointersLayout'", LinearLayout.class);
    // findRequiredView returns a plain View with no cast check, so only the presence of the id is
    // enforced for this field and the other untyped ones below.
    target.mZScoreClassificationSeparator = Utils.findRequiredView(source, R.id.classification_border, "field 'mZScoreClassificationSeparator'");
    target.mRbWeight = Utils.findRequiredViewAsType(source, R.id.rb_weight, "field 'mRbWeight'", RadioButton.class);
    target.mRbHeight = Utils.findRequiredViewAsType(source, R.id.rb_height, "field 'mRbHeight'", RadioButton.class);
    target.mRbBmi = Utils.findRequiredViewAsType(source, R.id.rb_bmi, "field 'mRbBmi'", RadioButton.class);
    // The info section's body and its header are separate ids bound to separate untyped fields, so
    // each can be shown, hidden or clicked on its own.
    target.mWhatIsZScoreView = Utils.findRequiredView(source, R.id.what_is_a_score_info, "field 'mWhatIsZScoreView'");
    target.mWhatIsZScoreViewHeader = Utils.findRequiredView(source, R.id.what_is_a_score_info_header, "field 'mWhatIsZScoreViewHeader'");
    target.mTvMeasurementUnit = Utils.findRequiredViewAsType(source, R.id.txtlbl_measurement_unit, "field 'mTvMeasurementUnit'", VerticalTextView.class);
    target.mTvMeasurementTitle = Utils.findRequiredViewAsType(source, R.id.txtlbl_measurement_title, "field 'mTvMeasurementTitle'", TextViewPlus.class);
    target.mTvZScore = Utils.findRequiredViewAsType(source, R.id.txtlbl_zscore, "field 'mTvZScore'", TextViewPlus.class);
    target.mTvRecordsUpdatedAt = Utils.findRequiredViewAsType(source, R.id.tv_records_updated_at, "field 'mTvRecordsUpdatedAt'", TextViewPlus.class);
    target.mTvUpdateDue = Utils.findRequiredViewAsType(source, R.id.tv_update_due, "field 'mTvUpdateDue'", TextViewPlus.class);
    target.mRlZScoreAnalysisHeight = Utils.findRequiredViewAsType(source, R.id.rl_z_score_analysis_height, "field 'mRlZScoreAnalysisHeight'", RelativeLayout.class);
    target.mRlZScoreAnalysisWeight = Utils.findRequiredViewAsType(source, R.id.rl_z_score_analysis_weight, "field 'mRlZScoreAnalysisWeight'", RelativeLayout.class);
    target.mRlZScoreAnalysisBmi = Utils.findRequiredViewAsType(source, R.id.rl_z_score_analysis_bmi, "field 'mRlZScoreAnalysisBmi'", RelativeLayout.class);
    target.mZscoreNoAnalysisDataLayout = Utils.findRequiredViewAsType(source, R.id.ll_z_score_no_analysis_data_layout, "field 'mZscoreNoAnalysisDataLayout'", LinearLayout.class);
    // The view at R.id.chart must be the charting library's LineChart. Any other chart class fails
    // the type check.
    target.mChart = Utils.findRequiredViewAsType(source, R.id.chart, "field 'mChart'", LineChart.class);
    target.mSuggestedPointersList = Utils.findRequiredViewAsType(source, R.id.ll_pointers_parent_layout, "field 'mSuggestedPointersList'", LinearLayout.class);
    target.mZScoreSubscriptionLayout = Utils.findRequiredViewAsType(source, R.id.ll_zscore_subscription, "field 'mZScoreSubscriptionLayout'", LinearLayout.class);
    target.mZScoreSubscriptionDownLayout = Utils.findRequiredViewAsType(source, R.id.ll_zscore_subscription_down, "field 'mZScoreSubscriptionDownLayout'", LinearLayout.class);
    target.mZScoreSubscribe = Utils.findRequiredViewAsType(source, R.id.tv_z_score_sub_subscribe, "field 'mZScoreSubscribe'", TextViewPlus.class);
    target.mGraphSampleIndicator = Utils.findRequiredViewAsType(source, R.id.rl_graph_sample_indicator, "field 'mGraphSampleIndicator'", RelativeLayout.class);
    target.mTvChildZScoreClassificationTitle = Utils.findRequiredViewAsType(source, R.id.tv_child_z_score_classification, "field 'mTvChildZScoreClassificationTitle'", TextViewPlus.class);
    target.mTvSampleZScoreChart = Utils.findRequiredViewAsType(source, R.id.tv_sample_zscore_chart, "field 'mTvSampleZScoreChart'", TextViewPlus.class);
    target.mTvSampleZScoreClassification = Utils.findRequiredViewAsType(source, R.id.tv_sample_zscore_classification, "field 'mTvSampleZScoreClassification'", TextViewPlus.class);
    // The view must be the androidx appcompat Toolbar, not the platform Toolbar, to pass the type
    // check.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // The four preview views are bound untyped, so their layout classes can change freely as long
    // as the ids remain.
    target.mPreviewToolHeaderView = Utils.findRequiredView(source, R.id.rl_tools_preview_layout, "field 'mPreviewToolHeaderView'");
    target.mPreviewToolFooterView = Utils.findRequiredView(source, R.id.rl_tools_preview_layout_footer, "field 'mPreviewToolFooterView'");
    target.mPreviewToolFreeTrialLayout = Utils.findRequiredView(source, R.id.ll_tools_preview_free_trial_layout, "field 'mPreviewToolFreeTrialLayout'");
    target.mPreviewToolIndicator = Utils.findRequiredView(source, R.id.rl_build_preview_indicator, "field 'mPreviewToolIndicator'");
    target.mChartTypeIcon = Utils.findRequiredViewAsType(source, R.id.img_chart_type, "field 'mChartTypeIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZScoreClassificationActivity target = this.target;
    // Once the first call has nulled target, a second call throws here, so each binding object can
    // be unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped first, and the local copy is used for the field writes that follow.
    this.target = null;

    // This list mirrors the constructor's assignments one for one. A field added there needs a
    // matching line here, or it keeps its view after unbind.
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
    target.mWhatIsZScoreViewHeader = null;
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
    target.mToolbar = null;
    target.mPreviewToolHeaderView = null;
    target.mPreviewToolFooterView = null;
    target.mPreviewToolFreeTrialLayout = null;
    target.mPreviewToolIndicator = null;
    target.mChartTypeIcon = null;
  }
}
