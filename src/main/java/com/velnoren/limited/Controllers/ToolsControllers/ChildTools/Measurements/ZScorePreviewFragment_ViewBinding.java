/*
 * Connects a z-score preview fragment's view fields to the views in its inflated layout and
 * disconnects them later. The constructor looks up each view by resource id under the given root
 * view and assigns it straight into the fragment's package-visible fields. ButterKnife's required
 * lookups throw when an id is absent or the view is not of the expected class, so a layout change
 * fails at binding time rather than on first use. Calls must follow construct, then a single
 * unbind, because the binding keeps the fragment only until unbind clears it.
 */
package com.velnoren.limited.Controllers.ToolsControllers.ChildTools.Measurements;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ViewAnimator;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.velnoren.limited.R;
import com.velnoren.limited.views.TextViewPlus;
import com.velnoren.limited.views.VerticalTextView;

public class ZScorePreviewFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound; it is non-null from construction until the first unbind, and its
     * null state is how a repeated unbind is detected.
     */
    private ZScorePreviewFragment target;

    /**
     * The source must be the root that contains every id below, usually the fragment's inflated
     * view; the quoted field names only feed the error message when a lookup fails.
     */
    public ZScorePreviewFragment_ViewBinding(ZScorePreviewFragment target, View source) {
        this.target = target;

        target.mViewAnimator = Utils.findRequiredViewAsType(source, R.id.view_animator, "field 'mViewAnimator'", ViewAnimator.class);
        target.mZScoreGraphLayout = Utils.findRequiredViewAsType(source, R.id.ll_zscore_graph_section, "field 'mZScoreGraphLayout'", LinearLayout.class);
        target.mZScoreClassificationLayout = Utils.findRequiredViewAsType(source, R.id.rl_zscore_classification_section, "field 'mZScoreClassificationLayout'", RelativeLayout.class);
        target.mZScorePointersLayout = Utils.findRequiredViewAsType(source, R.id.ll_zscore_poniters_section, "field 'mZScorePointersLayout'", LinearLayout.class);
        // This view is bound as a plain View, so no class check is made beyond the view being
        // present.
        target.mZScoreClassificationSeparator = Utils.findRequiredView(source, R.id.classification_border, "field 'mZScoreClassificationSeparator'");
        target.mRbWeight = Utils.findRequiredViewAsType(source, R.id.rb_weight, "field 'mRbWeight'", RadioButton.class);
        target.mRbHeight = Utils.findRequiredViewAsType(source, R.id.rb_height, "field 'mRbHeight'", RadioButton.class);
        target.mRbBmi = Utils.findRequiredViewAsType(source, R.id.rb_bmi, "field 'mRbBmi'", RadioButton.class);
        // Two separate ids, the info view and its header, are bound to two fields so both can be
        // reached independently.
        target.mWhatIsZScoreView = Utils.findRequiredView(source, R.id.what_is_a_score_info, "field 'mWhatIsZScoreView'");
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
        // The chart field is typed as the charting library's LineChart, so the layout element
        // under this id must be that class or a subclass.
        target.mChart = Utils.findRequiredViewAsType(source, R.id.chart, "field 'mChart'", LineChart.class);
        target.mSuggestedPointersList = Utils.findRequiredViewAsType(source, R.id.ll_pointers_parent_layout, "field 'mSuggestedPointersList'", LinearLayout.class);
        target.mZScoreSubscriptionLayout = Utils.findRequiredViewAsType(source, R.id.ll_zscore_subscription, "field 'mZScoreSubscriptionLayout'", LinearLayout.class);
        target.mZScoreSubscriptionDownLayout = Utils.findRequiredViewAsType(source, R.id.ll_zscore_subscription_down, "field 'mZScoreSubscriptionDownLayout'", LinearLayout.class);
        target.mZScoreSubscribe = Utils.findRequiredViewAsType(source, R.id.tv_z_score_sub_subscribe, "field 'mZScoreSubscribe'", TextViewPlus.class);
        target.mGraphSampleIndicator = Utils.findRequiredViewAsType(source, R.id.rl_graph_sample_indicator, "field 'mGraphSampleIndicator'", RelativeLayout.class);
        target.mFullScreenGraphImageView = Utils.findRequiredViewAsType(source, R.id.img_fill, "field 'mFullScreenGraphImageView'", ImageView.class);
        target.mTvChildZScoreClassificationTitle = Utils.findRequiredViewAsType(source, R.id.tv_child_z_score_classification, "field 'mTvChildZScoreClassificationTitle'", TextViewPlus.class);
        target.mTvSampleZScoreChart = Utils.findRequiredViewAsType(source, R.id.tv_sample_zscore_chart, "field 'mTvSampleZScoreChart'", TextViewPlus.class);
        target.mTvSampleZScoreClassification = Utils.findRequiredViewAsType(source, R.id.tv_sample_zscore_classification, "field 'mTvSampleZScoreClassification'", TextViewPlus.class);
    }

    @Override
    public void unbind() {
        // A local copy is taken because the field is cleared before the fragment's views are
        // released.
        ZScorePreviewFragment target = this.target;
        // A second unbind on the same binding throws rather than silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field lets the old view tree be garbage collected while the fragment object
        // itself lives on, for example across a view rebuild.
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
        target.mFullScreenGraphImageView = null;
        target.mTvChildZScoreClassificationTitle = null;
        target.mTvSampleZScoreChart = null;
        target.mTvSampleZScoreClassification = null;
    }
}
