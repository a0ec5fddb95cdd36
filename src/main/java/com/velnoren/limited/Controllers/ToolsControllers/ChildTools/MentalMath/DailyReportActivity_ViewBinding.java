/*
 * Connects DailyReportActivity's eight view fields to their views by id, and clears them again.
 * The one-argument constructor searches the activity window's decor view, while the two-argument
 * one searches any given root view. Each lookup through Utils.findRequiredViewAsType throws,
 * naming the field, if the id is absent or the view has another type. unbind nulls the stored
 * target and every bound field.
 */
package com.velnoren.limited.Controllers.ToolsControllers.ChildTools.MentalMath;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.PieChart;
import com.velnoren.limited.R;
import com.velnoren.limited.views.TextViewPlus;

public class DailyReportActivity_ViewBinding implements Unbinder {
  private DailyReportActivity target;

  public DailyReportActivity_ViewBinding(DailyReportActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DailyReportActivity_ViewBinding(DailyReportActivity target, View source) {
    this.target = target;

    // The fields are package-private, so this class in the same package can assign them directly.
    target.mChart = Utils.findRequiredViewAsType(source, R.id.chart1, "field 'mChart'", PieChart.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvWrongAnswers = Utils.findRequiredViewAsType(source, R.id.tvWrongAnswers, "field 'tvWrongAnswers'", TextViewPlus.class);
    target.tvMostPracticed = Utils.findRequiredViewAsType(source, R.id.tvMostPracticed, "field 'tvMostPracticed'", TextViewPlus.class);
    target.tv_bestPerform = Utils.findRequiredViewAsType(source, R.id.tv_bestPerform, "field 'tv_bestPerform'", TextViewPlus.class);
    target.tvQuestionSkipped = Utils.findRequiredViewAsType(source, R.id.tvQuestionSkipped, "field 'tvQuestionSkipped'", TextViewPlus.class);
    target.tvAccuracy = Utils.findRequiredViewAsType(source, R.id.tvAccuracy, "field 'tvAccuracy'", TextViewPlus.class);
  }

  @Override
  public void unbind() {
    DailyReportActivity target = this.target;
    // target doubles as the bound flag: it is null after the first unbind, so a repeat call fails
    // here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mChart = null;
    target.toolbar = null;
    target.recyclerView = null;
    target.tvWrongAnswers = null;
    target.tvMostPracticed = null;
    target.tv_bestPerform = null;
    target.tvQuestionSkipped = null;
    target.tvAccuracy = null;
  }
}
