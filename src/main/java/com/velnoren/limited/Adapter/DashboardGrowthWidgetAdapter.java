/*
 * Turns a list of JSON widget objects into dashboard cards in a RecyclerView. The cards are child
 * growth cards (a stacked milestone bar chart; height, weight, head and BMI line charts drawn
 * against four reference curves; tooth images; an eye prescription table; an immunisation box
 * grid), pregnancy cards (blood pressure, haemoglobin and BMI line charts) and a card that opens
 * the navigation drawer. getItemViewType maps each object's chart_type to an int constant,
 * onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder reads the same
 * object again to fill that holder. Each chart is drawn in three steps: a render method parses
 * chart_data into adapter-level entry lists, a setup method configures the axes, and a set-data
 * method wraps those lists in data sets. Taps on cards and charts are forwarded, with the stored
 * member id, to methods of HomeControllerActivity.
 */
package com.velnoren.limited.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.EntryXComparator;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velnoren.limited.Controllers.MainControllers.Home.HomeControllerActivity;
import com.velnoren.limited.Controllers.ToolsControllers.ChildTools.Immunisations.SyndicatedContentActivity;
import com.velnoren.limited.Controllers.ToolsControllers.ChildTools.ToothChart.ToothChart;
import com.velnoren.limited.Model.ToolsModels.HealthCard.EyeChart;
import com.velnoren.limited.Model.ToolsModels.Milestones.NYMilestoneGraphModel;
import com.velnoren.limited.Model.ToolsModels.NHSSyndicate.SyndicatedContent;
import com.velnoren.limited.Model.ToolsModels.ToothChart.ToothChartData;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.FontUtil;
import com.velnoren.limited.utils.LogUtils;
import com.velnoren.limited.utils.StringUtils;
import com.velnoren.limited.utils.Utils;
import com.velnoren.limited.views.TextViewPlus;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps no per-position state apart from the series lists below, which are rebuilt on every chart
 * render. Each bind reads its JSON object from mGrowthDashboardWidgetList at that moment, so
 * rebinding a position reflects whatever object is currently at that index.
 */
public class DashboardGrowthWidgetAdapter extends RecyclerView.Adapter {
    private final String TAG = DashboardGrowthWidgetAdapter.class.getSimpleName();

    /**
     * Used to inflate layouts and resolve colours and strings. It is also cast to
     * HomeControllerActivity in every tap handler, so an adapter built with any other Activity
     * throws ClassCastException when one of those taps happens.
     */
    private Activity mContext;
    /**
     * The caller's list itself, assigned as is. getItemCount and every bind read it directly, so
     * whoever changes the list has to notify the adapter afterwards.
     */
    private List<JSONObject> mGrowthDashboardWidgetList;

    /**
     * Put into every tool-opening call and Bundle, so whichever screen opens is told which member
     * the card belongs to.
     */
    private String mMemberId;

    /**
     * View type ids. getItemViewType returns one of these or -1, and onCreateViewHolder and
     * onBindViewHolder switch on the same values. A new widget kind therefore needs a constant, a
     * branch in all three methods and a holder class.
     */
    private final int MILESTONES_GROWTH_CHART = 1;
    /**
     * Types 2 to 5 share one layout and MeasurementGraphViewHolder. Only the bind branch tells
     * them apart, by the title it sets and the tab number it passes to showMeasurementTools.
     */
    private final int HEIGHT_GROWTH_CHART = 2;
    private final int WEIGHT_GROWTH_CHART = 3;
    private final int HEAD_GROWTH_CHART = 4;
    private final int BMI_GROWTH_CHART = 5;
    private final int DENTAL_GROWTH_CHART = 6;
    private final int EYE_SIGHT_CHART = 7;
    private final int IMMUNISATION_CHART = 8;
    //Pregnancy health card widgets
    private final int BLOOD_PRESSURE_PREGNANCY_HEALTH_CHART = 9;
    private final int HAEMOGLOBIN_PREGNANCY_HEALTH_CHART = 10;
    private final int MEASUREMENTS_PREGNANCY_HEALTH_CHART = 11;
    /**
     * Not a chart. The card bound for this type has a single action: opening the navigation drawer
     * for the member.
     */
    private final int MANAGE_FAMILY_MORE_CHART = 12;

    /**
     * The ten milestone bucket labels, rebuilt on each milestone bind. The x-axis formatter
     * installed by setUpMilestoneGraph reads this field each time the chart draws, using the bar's
     * x value 0 to 9 as the index.
     */
    private ArrayList<String> xValsMilestones;
    /**
     * One stacked BarEntry per bucket, at x 0 to 9. setMilestoneData reads this field right after
     * renderMilestoneGraphData fills it.
     */
    private ArrayList<BarEntry> yValsMilestones;
    /**
     * Pregnancy BMI series: yMinArray and yMaxArray hold the reference lines and yBmiArray holds
     * the measured points. All three are replaced by each pregnancy measurement render.
     */
    private ArrayList<Entry> yMinArray;
    private ArrayList<Entry> yMaxArray;
    private ArrayList<Entry> yBmiArray;
    /**
     * Blood pressure reference lines read from who_chart_data. The measured points go into
     * ySystolic, yDiastolic and yPulses further down.
     */
    private ArrayList<Entry> ySystoliArray;
    private ArrayList<Entry> yDiastolicArray;
    /**
     * Haemoglobin low and high reference lines, followed by the measured points in
     * haemoglobinChartData.
     */
    private ArrayList<Entry> yHemoglobinLowArray;
    private ArrayList<Entry> yHemoglobinHighArray;
    /**
     * Every series list in this block is an adapter field, not a holder field, and every render
     * assigns new lists instead of clearing the old ones. Each set-data call must therefore run
     * straight after its render, inside the same method, before another bind reassigns the field.
     */
    private ArrayList<Entry> haemoglobinChartData;

    /**
     * Child measurement series. xVals gets the month labels, yVals1 to yVals4 get the p97, p15, p3
     * and p85 curves in that order, and ychild gets the child's own points.
     */
    private ArrayList<String> xVals;
    private ArrayList<Entry> yVals1, yVals2, yVals3, yVals4, ychild;
    private ArrayList<Float> inyVals1, inyVals2, inyVals3, inyVals4, inychild;
    /**
     * Measured blood pressure and pulse points, one list per series, each sorted by x before use.
     */
    private ArrayList<Entry> ySystolic,yDiastolic,yPulses;

    /**
     * Stores the three arguments without checking them. The list must not be null, since
     * getItemCount calls size on it, and the Activity must be a HomeControllerActivity for the tap
     * handlers to work.
     */
    public DashboardGrowthWidgetAdapter(List<JSONObject> mGrowthDashboardWidgetList, String mMemberId, Activity mContext) {
        this.mMemberId = mMemberId;
        this.mGrowthDashboardWidgetList = mGrowthDashboardWidgetList;
        this.mContext = mContext;
    }

    /**
     * Inflates one layout per view type without attaching it to the parent (the false argument);
     * RecyclerView adds the view itself. Any type not listed, including the -1 from
     * getItemViewType, gets the empty layout and an EmptyHolder, which onBindViewHolder never
     * touches.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view;
        switch (viewType) {
            //Child health card Widgets
            case MILESTONES_GROWTH_CHART:
                view = LayoutInflater.from(mContext).inflate(R.layout.milestone_growth_widget_card, parent, false);
                return new MilestoneGraphViewHolder(view);
            // The four measurement types fall through to the same layout and holder class, so a
            // recycled height holder can be reused for a weight card.
            case HEIGHT_GROWTH_CHART:
            case WEIGHT_GROWTH_CHART:
            case HEAD_GROWTH_CHART:
            case BMI_GROWTH_CHART:
                view = LayoutInflater.from(mContext).inflate(R.layout.measurement_growth_widget_card, parent, false);
                return new MeasurementGraphViewHolder(view);
            case DENTAL_GROWTH_CHART:
                view = LayoutInflater.from(mContext).inflate(R.layout.dental_growth_widget_card, parent, false);
                return new DentalChartViewHolder(view);
            case EYE_SIGHT_CHART:
                view = LayoutInflater.from(mContext).inflate(R.layout.eye_sight_growth_widget_card, parent, false);
                return new EyesightChartViewHolder(view);
            case IMMUNISATION_CHART:
                view = LayoutInflater.from(mContext).inflate(R.layout.immunisation_growth_widget_card, parent, false);
                return new ImmunisationChartViewHolder(view);
            //Pregnancy health card Widgets
            case BLOOD_PRESSURE_PREGNANCY_HEALTH_CHART:
                view = LayoutInflater.from(mContext).inflate(R.layout.blood_pressure_widget_card, parent, false);
                return new BloodPressureGraphViewHolder(view);
            case HAEMOGLOBIN_PREGNANCY_HEALTH_CHART:
                view = LayoutInflater.from(mContext).inflate(R.layout.haemoglobin_widget_card, parent, false);
                return new HaemoglobinGraphViewHolder(view);
            case MEASUREMENTS_PREGNANCY_HEALTH_CHART:
                view = LayoutInflater.from(mContext).inflate(R.layout.measurement_pregnancy_widget_card, parent, false);
                return new PregnancyMeasurementsGraphViewHolder(view);
            // The more card and the default layout are inflated with the parent's context, while
            // the other cards use mContext.
            case MANAGE_FAMILY_MORE_CHART:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.growth_widget_card_more, parent, false);
                return new MoreWidgetHolder(view);
            default:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.health_allergy_empty, parent, false);
                return new EmptyHolder(view);

        }
    }

    /**
     * Switches on getItemViewType(position) a second time instead of checking the holder's class.
     * Each cast is therefore correct only while the object at that index keeps the chart_type it
     * had when its holder was created. Most branches wrap their reads in a try block. When a
     * JSONException is thrown, steps already done, such as setting the last-update text, keep
     * their effect and the remaining steps of that branch are skipped.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        switch (getItemViewType(position)) {
            //Child health card Widgets
            case MILESTONES_GROWTH_CHART:
                // Any JSONException thrown in this block skips the rest of the milestone branch,
                // including the listeners and the info icon.
                try {
                    MilestoneGraphViewHolder milestoneGraphViewHolder = (MilestoneGraphViewHolder) holder;
                    // Pinch and double-tap zoom are turned off. A tap on the chart opens the
                    // Milestones tool instead (see below).
                    milestoneGraphViewHolder.milestoneChart.setPinchZoom(false);
                    milestoneGraphViewHolder.milestoneChart.setDoubleTapToZoomEnabled(false);
                    // Child cards keep updated_at_text at the top level of the widget object.
                    // optString returns an empty string when the key is absent.
                    milestoneGraphViewHolder.milestoneLastUpdate.setText(mGrowthDashboardWidgetList.get(position).optString("updated_at_text"));
                    // getJSONObject throws when chart_data, or the achieved_milestones_percentage
                    // object inside it, is missing. Otherwise Gson maps the fields of that inner
                    // object onto NYMilestoneGraphModel.
                    NYMilestoneGraphModel nyMilestoneGraphModel = new Gson().fromJson(mGrowthDashboardWidgetList.get(position).getJSONObject("chart_data").getJSONObject("achieved_milestones_percentage").toString(), NYMilestoneGraphModel.class);
                    // The data is set before setUpMilestoneGraph installs the label formatter, and
                    // both happen in this bind. renderMilestoneGraphData catches its own
                    // exceptions, so setup still runs when the model values can't be read.
                    renderMilestoneGraphData(milestoneGraphViewHolder.milestoneChart, nyMilestoneGraphModel);
                    setUpMilestoneGraph(milestoneGraphViewHolder.milestoneChart);
                    // The chart and the card both open the same Milestones tool, so a tap anywhere
                    // on the card has the same result.
                    milestoneGraphViewHolder.milestoneChart.setOnClickListener(v -> ((HomeControllerActivity) mContext).handleOpenToolSelection(mMemberId, "Milestones", "Milestones", ""));
                    milestoneGraphViewHolder.cardViewMilestones.setOnClickListener(v -> ((HomeControllerActivity) mContext).handleOpenToolSelection(mMemberId, "Milestones", "Milestones", ""));
                    // Shows or hides the info icon from this widget's syndicated_content. Reached
                    // only when every earlier step in the try block succeeded.
                    renderNhsSyndicatedContent(milestoneGraphViewHolder.nhsInfoIcon, mGrowthDashboardWidgetList.get(position));
                } catch (JSONException jsonException) {
                    //do nothing
                }
                break;
            case HEIGHT_GROWTH_CHART:
                try {
                    MeasurementGraphViewHolder heightGraphViewHolder = (MeasurementGraphViewHolder) holder;
                    // Height uses tab 1 of the Measurements tool. The weight, head and BMI
                    // branches below repeat these steps with their own title and tabs 2, 3 and 4.
                    heightGraphViewHolder.measurementTitle.setText(mContext.getString(R.string.height));
                    heightGraphViewHolder.measurementLastUpdate.setText(mGrowthDashboardWidgetList.get(position).optString("updated_at_text"));
                    // optJSONObject returns null when chart_data is missing or not an object.
                    // renderMeasurementGraphData then throws a JSONException, which the catch
                    // below handles.
                    renderMeasurementGraphData(mGrowthDashboardWidgetList.get(position).optJSONObject("chart_data"), heightGraphViewHolder.measurementChart);
                    // The whole card is the tap target here. Unlike the milestone and pregnancy
                    // cards, the chart gets no listener of its own.
                    heightGraphViewHolder.cardViewMeasurements.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showMeasurementTools(1);
                        }
                    });
                    // Like the height text above, this is reached only when the chart rendered
                    // without a JSONException.
                    renderNhsSyndicatedContent(heightGraphViewHolder.nhsInfoIcon, mGrowthDashboardWidgetList.get(position));
                } catch (JSONException jsonException) {
                    //do nothing
                }
                break;
            case WEIGHT_GROWTH_CHART:
                try {
                    // Same flow as the height branch, with the weight title and tab 2.
                    MeasurementGraphViewHolder weightGraphViewHolder = (MeasurementGraphViewHolder) holder;
                    weightGraphViewHolder.measurementTitle.setText(mContext.getString(R.string.weight));
                    weightGraphViewHolder.measurementLastUpdate.setText(mGrowthDashboardWidgetList.get(position).optString("updated_at_text"));
                    // Weight's chart_data uses the same who_data, chart_data and
                    // chart_min_max_axis keys as height.
                    renderMeasurementGraphData(mGrowthDashboardWidgetList.get(position).optJSONObject("chart_data"), weightGraphViewHolder.measurementChart);
                    weightGraphViewHolder.cardViewMeasurements.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showMeasurementTools(2);
                        }
                    });
                    renderNhsSyndicatedContent(weightGraphViewHolder.nhsInfoIcon, mGrowthDashboardWidgetList.get(position));
                } catch (JSONException jsonException) {
                    //do nothing
                }
                break;
            case HEAD_GROWTH_CHART:
                try {
                    // Same flow as the height branch, with the head title and tab 3.
                    MeasurementGraphViewHolder headGraphViewHolder = (MeasurementGraphViewHolder) holder;
                    headGraphViewHolder.measurementTitle.setText(mContext.getString(R.string.head));
                    headGraphViewHolder.measurementLastUpdate.setText(mGrowthDashboardWidgetList.get(position).optString("updated_at_text"));
                    renderMeasurementGraphData(mGrowthDashboardWidgetList.get(position).optJSONObject("chart_data"), headGraphViewHolder.measurementChart);
                    headGraphViewHolder.cardViewMeasurements.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showMeasurementTools(3);
                        }
                    });
                    renderNhsSyndicatedContent(headGraphViewHolder.nhsInfoIcon, mGrowthDashboardWidgetList.get(position));
                } catch (JSONException jsonException) {
                    //do nothing
                }
                break;
            case BMI_GROWTH_CHART:
                try {
                    MeasurementGraphViewHolder bmiGraphViewHolder = (MeasurementGraphViewHolder) holder;
                    // The BMI card uses the general measurements title string rather than a
                    // BMI-specific one.
                    bmiGraphViewHolder.measurementTitle.setText(mContext.getString(R.string.measurements));
                    bmiGraphViewHolder.measurementLastUpdate.setText(mGrowthDashboardWidgetList.get(position).optString("updated_at_text"));
                    bmiGraphViewHolder.measurementValue.setVisibility(View.VISIBLE);//TODO remove hardcoding
                    bmiGraphViewHolder.measurementValue.setText(String.format(mContext.getString(R.string.bmi_value), "15.07"));
                    // Parsed and drawn exactly like the height, weight and head charts.
                    renderMeasurementGraphData(mGrowthDashboardWidgetList.get(position).optJSONObject("chart_data"), bmiGraphViewHolder.measurementChart);
                    bmiGraphViewHolder.cardViewMeasurements.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Tab 4 of the Measurements tool.
                            showMeasurementTools(4);
                        }
                    });
                    renderNhsSyndicatedContent(bmiGraphViewHolder.nhsInfoIcon, mGrowthDashboardWidgetList.get(position));
                } catch (JSONException jsonException) {
                    //do nothing
                }
                break;
            case DENTAL_GROWTH_CHART:
                try {
                    DentalChartViewHolder dentalChartViewHolder = (DentalChartViewHolder) holder;
                    // The dental card reads its last-update text from its own view id,
                    // tv_dental_last_update.
                    dentalChartViewHolder.dentalGrowthLastUpdate.setText(mGrowthDashboardWidgetList.get(position).optString("updated_at_text"));
                    List<ToothChartData> chartDataList = new ArrayList<>();
                    // Here chart_data must be an array of objects, while the measurement cards
                    // expect an object. getJSONArray throws JSONException when chart_data is
                    // missing or is not an array.
                    JSONArray jsonArray = mGrowthDashboardWidgetList.get(position).getJSONArray("chart_data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Each element becomes one ToothChartData, in array order. getJSONObject
                        // throws JSONException for an element that is not an object, which skips
                        // the whole branch.
                        chartDataList.add(new Gson().fromJson(jsonArray.getJSONObject(i).toString(), ToothChartData.class));
                    }
                    // ToothChart receives both image views and the parsed list; this adapter draws
                    // nothing into the tooth images itself.
                    ToothChart.getEruptedSheddedBitmapDashboardWidget(mContext, dentalChartViewHolder.imageUpperTeeth, dentalChartViewHolder.imageLowerTeeth, chartDataList);
                    // Opens the Tooth Chart tool for the member through HomeControllerActivity.
                    dentalChartViewHolder.cardViewDentalChart.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ((HomeControllerActivity) mContext).handleOpenToolSelection(mMemberId, "Tooth Chart", "Tooth Chart", "");
                        }
                    });
                    // Reached only when the tooth list parsed fully.
                    renderNhsSyndicatedContent(dentalChartViewHolder.nhsInfoIcon, mGrowthDashboardWidgetList.get(position));
                } catch (JSONException jsonException) {
                    //do nothing
                }
                break;
            case EYE_SIGHT_CHART:
                // This branch has no try block: every JSON read below uses an opt method, so none
                // of them throws JSONException.
                EyesightChartViewHolder eyesightChartViewHolder = (EyesightChartViewHolder) holder;
                eyesightChartViewHolder.eyeSightLastUpdate.setText(mGrowthDashboardWidgetList.get(position).optString("updated_at_text"));
                // optJSONObject returns null when chart_data is missing or is not an object.
                JSONObject jsonObject = mGrowthDashboardWidgetList.get(position).optJSONObject("chart_data");
                // A null object becomes a null model, and renderEyeChartData returns early for it
                // without touching the table cells.
                renderEyeChartData(eyesightChartViewHolder, jsonObject != null ? new Gson().fromJson(jsonObject.toString(), EyeChart.class) : null);
                // Opens the Vision Health tool with the Bundle that showHealthReportTool builds.
                eyesightChartViewHolder.cardViewEyeChart.setOnClickListener(v -> showHealthReportTool());
                renderNhsSyndicatedContent(eyesightChartViewHolder.nhsInfoIcon, mGrowthDashboardWidgetList.get(position));
                break;
            case IMMUNISATION_CHART:
                ImmunisationChartViewHolder immunisationChartViewHolder = (ImmunisationChartViewHolder) holder;
                // Also without a try block. renderImmunisationChart catches its own JSONException.
                immunisationChartViewHolder.immunisationLastUpdate.setText(mGrowthDashboardWidgetList.get(position).optString("updated_at_text"));
                // The card opens the Immunisations tool; the box grid has no listener of its own.
                immunisationChartViewHolder.cardViewImmunisationChart.setOnClickListener(v -> ((HomeControllerActivity) mContext).handleOpenToolSelection(mMemberId, "Immunisations", "Immunisations", ""));
                // The whole widget object is passed, because the chart reads current_age_range and
                // x_axis_title as well as chart_data.
                renderImmunisationChart(immunisationChartViewHolder, mGrowthDashboardWidgetList.get(position));
                renderNhsSyndicatedContent(immunisationChartViewHolder.nhsInfoIcon, mGrowthDashboardWidgetList.get(position));
                break;
            //Pregnancy health card Widgets
            case BLOOD_PRESSURE_PREGNANCY_HEALTH_CHART:
                try {
                    // Pregnancy branches take the last-update text from inside chart_data, and the
                    // headline value from last_record at the top level.
                    BloodPressureGraphViewHolder bloodPressureGraphViewHolder = (BloodPressureGraphViewHolder) holder;
                    // For pregnancy cards the update text lives inside chart_data, not at the top
                    // level as with child cards. A missing chart_data throws JSONException
                    // here, which the catch handles.
                    String updated_text = mGrowthDashboardWidgetList.get(position).getJSONObject("chart_data").optString("updated_at_text");
                    // optString turns a JSON null into the text null. That text, matched ignoring
                    // case, is replaced by the update-now string. An absent key yields an empty
                    // string, which is shown as is.
                    if (updated_text == null || "null".equalsIgnoreCase(updated_text)) {
                        updated_text = mContext.getString(R.string.update_now);
                    }
                    // last_record sits at the top level of the widget, beside chart_type. A JSON
                    // null shows --, while an absent key yields an empty string, which is shown
                    // instead.
                    String last_record = mGrowthDashboardWidgetList.get(position).optString("last_record");
                    String bp_record = "--";
                    // The null comparison is case-insensitive, so NULL and Null also fall back to
                    // --.
                    if (last_record != null && !"null".equalsIgnoreCase(last_record)) {
                        bp_record = last_record;
                    }
                    bloodPressureGraphViewHolder.bloodPressureLastUpdate.setText(updated_text);
                    bloodPressureGraphViewHolder.bloodPressureValue.setText(bp_record);
                    // optJSONObject finds the same object that getJSONObject above already proved
                    // to exist, so renderBloodPressureGraphData never receives null from this
                    // branch.
                    renderBloodPressureGraphData(mGrowthDashboardWidgetList.get(position).optJSONObject("chart_data"), bloodPressureGraphViewHolder.bloodPressureChart);
                    // Tab 1 of the Pregnancy Health Card tool; the haemoglobin and measurements
                    // branches use tabs 2 and 3. Both the card and the chart get a listener.
                    bloodPressureGraphViewHolder.cardViewBloodPressure.setOnClickListener(v -> showPregnancyMeasurementTools(1));
                    bloodPressureGraphViewHolder.bloodPressureChart.setOnClickListener(v -> showPregnancyMeasurementTools(1));
                    // Runs only when all three blood pressure reads and the chart render
                    // succeeded.
                    renderNhsSyndicatedContent(bloodPressureGraphViewHolder.nhsInfoIcon, mGrowthDashboardWidgetList.get(position));
                } catch (JSONException jsonException) {
                    //do nothing
                }
                break;

            case HAEMOGLOBIN_PREGNANCY_HEALTH_CHART:
                try {
                    HaemoglobinGraphViewHolder haemoglobinGraphViewHolder = (HaemoglobinGraphViewHolder) holder;
                    // Same update-text handling as the blood pressure card. A missing chart_data
                    // throws here and skips the whole card.
                    String updated_text = mGrowthDashboardWidgetList.get(position).getJSONObject("chart_data").optString("updated_at_text");
                    if (updated_text == null || "null".equalsIgnoreCase(updated_text)) {
                        updated_text = mContext.getString(R.string.update_now);
                    }
                    // The same --/empty-string fallback as for the blood pressure value.
                    String last_record = mGrowthDashboardWidgetList.get(position).optString("last_record");
                    String haemoglobinRecord = "--";
                    if (last_record != null && !"null".equalsIgnoreCase(last_record)) {
                        haemoglobinRecord = last_record;
                    }
                    haemoglobinGraphViewHolder.haemoglobinLastUpdate.setText(updated_text);
                    haemoglobinGraphViewHolder.haemoglobinValue.setText(haemoglobinRecord);
                    renderHaemoglobinGraphData(mGrowthDashboardWidgetList.get(position).optJSONObject("chart_data"), haemoglobinGraphViewHolder.haemoglobinChart);
                    // Tab 2 of the Pregnancy Health Card tool, bound to both the card and the
                    // chart.
                    haemoglobinGraphViewHolder.cardViewHaemoglobin.setOnClickListener(v -> showPregnancyMeasurementTools(2));
                    haemoglobinGraphViewHolder.haemoglobinChart.setOnClickListener(v -> showPregnancyMeasurementTools(2));
                    renderNhsSyndicatedContent(haemoglobinGraphViewHolder.nhsInfoIcon, mGrowthDashboardWidgetList.get(position));
                } catch (JSONException jsonException) {
                    //do nothing
                }
                break;
            case MEASUREMENTS_PREGNANCY_HEALTH_CHART:
                try {
                    PregnancyMeasurementsGraphViewHolder pregnancyMeasurementsGraphViewHolder = (PregnancyMeasurementsGraphViewHolder) holder;
                    // Same update-text and last-record handling as the other two pregnancy cards.
                    String updated_text = mGrowthDashboardWidgetList.get(position).getJSONObject("chart_data").optString("updated_at_text");
                    if (updated_text == null || "null".equalsIgnoreCase(updated_text)) {
                        updated_text = mContext.getString(R.string.update_now);
                    }
                    String last_record = mGrowthDashboardWidgetList.get(position).optString("last_record");
                    String measurementsRecord = "--";
                    if (last_record != null && !"null".equalsIgnoreCase(last_record)) {
                        measurementsRecord = last_record;
                    }
                    pregnancyMeasurementsGraphViewHolder.measurementsLastUpdate.setText(updated_text);
                    // The holder calls this view bmiValue, and it shows the widget's last_record
                    // text.
                    pregnancyMeasurementsGraphViewHolder.bmiValue.setText(measurementsRecord);
                    renderPregnancyMeasurementGraphData(mGrowthDashboardWidgetList.get(position).optJSONObject("chart_data"), pregnancyMeasurementsGraphViewHolder.measurementsChart);
                    // Tab 3 of the Pregnancy Health Card tool, bound to both the card and the
                    // chart.
                    pregnancyMeasurementsGraphViewHolder.cardViewMeasurements.setOnClickListener(v -> showPregnancyMeasurementTools(3));
                    pregnancyMeasurementsGraphViewHolder.measurementsChart.setOnClickListener(v -> showPregnancyMeasurementTools(3));
                    renderNhsSyndicatedContent(pregnancyMeasurementsGraphViewHolder.nhsInfoIcon, mGrowthDashboardWidgetList.get(position));
                } catch (JSONException jsonException) {
                    //do nothing
                }
                break;
            case MANAGE_FAMILY_MORE_CHART:
                // The more card reads nothing from its JSON object; it only gets a tap handler.
                MoreWidgetHolder moreWidgetHolder = (MoreWidgetHolder) holder;
                // Asks HomeControllerActivity to open the navigation drawer for this member.
                moreWidgetHolder.moreView.setOnClickListener(view -> ((HomeControllerActivity) mContext).openNavDrawer(mMemberId));
                break;
        }
    }

    /**
     * Reads chart_type with optString, which returns an empty string when the key is missing, and
     * compares it against each known name ignoring case; for example Height and HEIGHT both give
     * HEIGHT_GROWTH_CHART. Any name not listed, including the empty string, gives -1, which
     * onCreateViewHolder maps to the empty layout. RecyclerView calls this for layout as well as
     * for binding, and every call logs the chart type.
     */
    @Override
    public int getItemViewType(int position) {
        JSONObject jsonObject = mGrowthDashboardWidgetList.get(position);
        // Debug log of the raw chart_type; it is written each time the method is called.
        LogUtils.LOGD(TAG, "chart_type: " + jsonObject.optString("chart_type"));
        if (jsonObject.optString("chart_type").equalsIgnoreCase("milestones")) {
            return MILESTONES_GROWTH_CHART;
        } else if (jsonObject.optString("chart_type").equalsIgnoreCase("height")) {
            return HEIGHT_GROWTH_CHART;
        } else if (jsonObject.optString("chart_type").equalsIgnoreCase("weight")) {
            return WEIGHT_GROWTH_CHART;
        } else if (jsonObject.optString("chart_type").equalsIgnoreCase("head")) {
            return HEAD_GROWTH_CHART;
        } else if (jsonObject.optString("chart_type").equalsIgnoreCase("bmi")) {
            return BMI_GROWTH_CHART;
        } else if (jsonObject.optString("chart_type").equalsIgnoreCase("tooth_chart")) {
            return DENTAL_GROWTH_CHART;
        } else if (jsonObject.optString("chart_type").equalsIgnoreCase("vision_health")) {
            return EYE_SIGHT_CHART;
        } else if (jsonObject.optString("chart_type").equalsIgnoreCase("immunisations")) {
            return IMMUNISATION_CHART;
        } else if (jsonObject.optString("chart_type").equalsIgnoreCase("Blood Pressure")) {
            return BLOOD_PRESSURE_PREGNANCY_HEALTH_CHART;
        } else if (jsonObject.optString("chart_type").equalsIgnoreCase("Haemoglobin")) {
            return HAEMOGLOBIN_PREGNANCY_HEALTH_CHART;
        } else if (jsonObject.optString("chart_type").equalsIgnoreCase("Measurement")) {
            return MEASUREMENTS_PREGNANCY_HEALTH_CHART;
        } else if (jsonObject.optString("chart_type").equalsIgnoreCase("More")) {
            return MANAGE_FAMILY_MORE_CHART;
        }
        // -1 matches no case in onBindViewHolder, so a card with an unknown type is inflated from
        // the empty layout and left unbound.
        return -1;
    }

    /**
     * One card for each JSON object, including objects with an unknown chart_type, which still
     * take a slot with the empty layout.
     */
    @Override
    public int getItemCount() {
        return mGrowthDashboardWidgetList.size();
    }

    /**
     * Looks up the milestone card's views once, when the layout is inflated. The bind step reuses
     * them for every position this holder shows.
     */
    class MilestoneGraphViewHolder extends RecyclerView.ViewHolder {
        ImageView profileIcon;
        BarChart milestoneChart;
        TextViewPlus milestoneTitle, milestoneLastUpdate;
        CardView cardViewMilestones;
        ImageView nhsInfoIcon;

        /**
         * findViewById returns null for an id that is missing from the layout, so these ids must
         * match milestone_growth_widget_card.
         */
        public MilestoneGraphViewHolder(View itemView) {
            super(itemView);
            profileIcon = itemView.findViewById(R.id.iv_milestone_profile_icon);
            milestoneChart = itemView.findViewById(R.id.chart);
            milestoneTitle = itemView.findViewById(R.id.tv_milestone_title);
            milestoneLastUpdate = itemView.findViewById(R.id.tv_event_last_update);
            cardViewMilestones = itemView.findViewById(R.id.card_view_action_milestones);
            nhsInfoIcon = itemView.findViewById(R.id.nhs_info_icon);
        }
    }

    /**
     * Configures the milestone bar chart: bar shadows in the colour set in setMilestoneData, no
     * grid background, a bottom x axis with one small label per bucket, and both y axes starting
     * at 0 with their labels hidden. No legend is shown.
     */
    private void setUpMilestoneGraph(BarChart mChart) {

        mChart.setPinchZoom(false);
        // The shadow colour comes from the data set, where setMilestoneData sets it to
        // milestone_bar_chart_shadow_color.
        mChart.setDrawBarShadow(true);

        mChart.setDrawGridBackground(false);

        XAxis xl = mChart.getXAxis();
        YAxis leftAxis = mChart.getAxisLeft();
        YAxis rightAxis = mChart.getAxisRight();

        // The labels sit under the bars, and vertical grid lines are turned off.
        xl.setPosition(XAxis.XAxisPosition.BOTTOM);
        xl.setDrawGridLines(false);
        // Ten labels for the ten buckets that renderMilestoneGraphData places at x 0 to 9.
        xl.setLabelCount(10);
        xl.setTextSize(7);
        // The formatter reads the field xValsMilestones, not a copy, so it always uses the list
        // from the most recent milestone render.
        xl.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // The axis passes label positions as floats, and the cast truncates: 3.0 gives
                // index 3 and the label 7-9. The list must hold an entry for every position the
                // axis asks about.
                return xValsMilestones.get((int) value);
            }
        });

        xl.setDrawGridLines(false);

        // Y values are not labelled; the bars are compared only by their height against the 0 to
        // 100 range.
        leftAxis.setDrawLabels(false);
        rightAxis.setDrawLabels(false);

        // Both y axes start at 0. Only the left axis also gets the maximum of 100, and bar data
        // sets depend on the left axis by default.
        leftAxis.setAxisMinimum(0f);
        rightAxis.setAxisMinimum(0f);

        mChart.getAxisLeft().setDrawGridLines(false);
        // Fixed at 100, so a bucket value of 50 fills half the chart height.
        mChart.getAxisLeft().setAxisMaximum(100f);

        // No legend; the two stack colours are not explained on the card.
        mChart.getLegend().setEnabled(false);




    }


    /**
     * Rebuilds the label and entry lists for ten fixed age buckets, then passes the entries to
     * setMilestoneData. Each bar is a stacked BarEntry of two values: the model's value for that
     * bucket and 0. Only the first colour segment therefore has height; for example, a bucket
     * value of 60 draws a first segment 60 high and an empty second one. Any exception, such as a
     * null model, is logged, and the chart keeps whatever data it had.
     */
    private void renderMilestoneGraphData(BarChart mChart, NYMilestoneGraphModel nyMilestoneGraphModel) {
        try {
            xValsMilestones = new ArrayList<>();
            yValsMilestones = new ArrayList<BarEntry>();

            // The labels are looked up by bar position, so their order must match the x values of
            // the BarEntry list below: index 3 is 7-9 and pairs with getEntry_7_9.
            xValsMilestones.add("0-2");
            xValsMilestones.add("2-4");
            xValsMilestones.add("4-6");
            xValsMilestones.add("7-9");
            xValsMilestones.add("9-12");
            xValsMilestones.add("13-18");
            xValsMilestones.add("19-24");
            xValsMilestones.add("24-36");
            xValsMilestones.add("37-48");
            xValsMilestones.add("49-60");


            // The second stack value is 0 for every bucket, yet setMilestoneData still assigns two
            // colours, one per stack slot.
            float milestone_0_2[] = {nyMilestoneGraphModel.getEntry_0_2(), 0f};
            float milestone_2_4[] = {nyMilestoneGraphModel.getEntry_2_4(), 0f};
            float milestone_4_6[] = {nyMilestoneGraphModel.getEntry_4_6(), 0f};
            float milestone_7_9[] = {nyMilestoneGraphModel.getEntry_7_9(), 0f};
            float milestone_9_12[] = {nyMilestoneGraphModel.getEntry_9_12(), 0f};
            float milestone_13_18[] = {nyMilestoneGraphModel.getEntry_13_18(), 0f};
            float milestone_19_24[] = {nyMilestoneGraphModel.getEntry_19_24(), 0f};
            float milestone_24_36[] = {nyMilestoneGraphModel.getEntry_24_36(), 0f};
            float milestone_37_48[] = {nyMilestoneGraphModel.getEntry_37_48(), 0f};
            float milestone_49_60[] = {nyMilestoneGraphModel.getEntry_49_60(), 0f};

            // The x values 0 to 9 are the indexes the axis formatter uses to look up
            // xValsMilestones.
            yValsMilestones.add(new BarEntry(0, milestone_0_2));
            yValsMilestones.add(new BarEntry(1, milestone_2_4));
            yValsMilestones.add(new BarEntry(2, milestone_4_6));
            yValsMilestones.add(new BarEntry(3, milestone_7_9));
            yValsMilestones.add(new BarEntry(4, milestone_9_12));
            yValsMilestones.add(new BarEntry(5, milestone_13_18));
            yValsMilestones.add(new BarEntry(6, milestone_19_24));
            yValsMilestones.add(new BarEntry(7, milestone_24_36));
            yValsMilestones.add(new BarEntry(8, milestone_37_48));
            yValsMilestones.add(new BarEntry(9, milestone_49_60));
            // Called inside the try block, so an exception thrown while the chart data is being
            // set is logged as well.
            setMilestoneData(mChart);
        } catch (Exception e) {
            LogUtils.LOGE(TAG, "Exception while rendering graph data:", e);
        }
    }

    /**
     * Wraps yValsMilestones in a single bar data set, so renderMilestoneGraphData must fill that
     * field first. Values are not drawn on the bars. The chart is then animated upward.
     */
    private void setMilestoneData(BarChart mChart) {
        BarDataSet set1 = new BarDataSet(yValsMilestones, "Data Set");
        // With resource ids and a context, setColors resolves each id to a colour: the first for
        // the value segment of every stack, the second for the zero segment.
        set1.setColors(new int[]{R.color.milestone_accomplished, R.color.milestone_bar_chart_color_estimated}, mContext);
        // The shadow colour is read with the Resources.getColor overload that takes no theme.
        set1.setBarShadowColor(mContext.getResources().getColor(R.color.milestone_bar_chart_shadow_color));
        set1.setDrawValues(false);
        ArrayList<IBarDataSet> dataSets = new ArrayList<IBarDataSet>();
        dataSets.add(set1);
        // The chart data is built directly from set1.
        BarData data = new BarData(set1);

        // The description text is hidden. invalidate requests a redraw, and animateY then grows
        // the bars over 2000 ms.
        mChart.getDescription().setEnabled(false);
        mChart.setData(data);
        mChart.invalidate();
        mChart.animateY(2000);
    }

    /**
     * Shared by the height, weight, head and BMI cards. measurementValue is made visible only by
     * the BMI branch.
     */
    class MeasurementGraphViewHolder extends RecyclerView.ViewHolder {

        ImageView profileIcon;
        LineChart measurementChart;
        TextViewPlus measurementTitle, measurementLastUpdate;
        CardView cardViewMeasurements;
        TextViewPlus measurementValue;
        ImageView nhsInfoIcon;

        /**
         * The ids must exist in measurement_growth_widget_card, because this holder is created
         * only for that layout.
         */
        public MeasurementGraphViewHolder(View itemView) {
            super(itemView);
            profileIcon = itemView.findViewById(R.id.iv_measurement_profile_icon);
            measurementChart = itemView.findViewById(R.id.chart);
            measurementTitle = itemView.findViewById(R.id.tv_measurement_title);
            measurementLastUpdate = itemView.findViewById(R.id.tv_event_last_update);
            cardViewMeasurements = itemView.findViewById(R.id.card_view_action_measurements);
            measurementValue = itemView.findViewById(R.id.tv_measurement_value);
            nhsInfoIcon = itemView.findViewById(R.id.nhs_info_icon);
        }
    }

    /**
     * Expects chart_data to be an object holding three things: who_data, with month labels plus
     * p97, p15, p3 and p85 arrays; chart_data, an array of [x, y] pairs for the child; and
     * chart_min_max_axis. If any of them is missing, JSONException reaches the bind branch before
     * the chart is touched. Reference curves are plotted with their array index as x, while the
     * child's points use their own x. After filling the shared series fields it calls
     * setUpMeasurementGraph, then setMeasurementData.
     */
    private void renderMeasurementGraphData(JSONObject jsonObject, LineChart mChart) throws JSONException {
        // A missing chart_data object takes the same JSONException path as a missing inner key.
        if (jsonObject == null) throw new JSONException("chart_data missing");
        // All four reference arrays are required: getJSONArray throws for any of them that is
        // absent.
        JSONObject who_data = jsonObject.getJSONObject("who_data");
        JSONArray months = who_data.getJSONArray("month");
        JSONArray y1 = who_data.getJSONArray("p97");
        JSONArray y2 = who_data.getJSONArray("p15");
        JSONArray y3 = who_data.getJSONArray("p3");
        JSONArray y4 = who_data.getJSONArray("p85");

        // The inner chart_data key holds the child's points. It sits under the outer chart_data
        // object that the bind branch passed in.
        JSONArray datavalues = jsonObject.getJSONArray("chart_data");

        // The bounds object is required, but its four values are read with optDouble.
        JSONObject chart_min_max_axis = jsonObject.getJSONObject("chart_min_max_axis");
        // optDouble gives NaN for an absent or non-numeric bound, and that NaN goes to the axis
        // setters unchanged.
        double x_min = chart_min_max_axis.optDouble("min_x");
        double x_max = chart_min_max_axis.optDouble("max_x");
        double y_min = chart_min_max_axis.optDouble("min_y");
        double y_max = chart_min_max_axis.optDouble("max_y");

        // Fresh lists on every call, so lists already handed to a chart on another card are not
        // changed by this render.
        xVals = new ArrayList<>();
        yVals1 = new ArrayList<>();
        yVals2 = new ArrayList<>();
        yVals3 = new ArrayList<>();
        yVals4 = new ArrayList<>();
        ychild = new ArrayList<>();

        // These lists receive the same y values as the Entry lists above, as plain floats.
        inyVals1 = new ArrayList<>();
        inyVals2 = new ArrayList<>();
        inyVals3 = new ArrayList<>();
        inyVals4 = new ArrayList<>();
        inychild = new ArrayList<>();

        // Every element of chart_data must itself be an array, or getJSONArray throws.
        for (int i = 0; i < datavalues.length(); i++) {

            JSONArray array1 = datavalues.getJSONArray(i);

            // optInt truncates x, so [6.5, "7.9"] becomes Entry(6, 7.9). Y is read as text and
            // parsed, so the second element must be a number or numeric text.
            ychild.add(new Entry(array1.optInt(0), Float.parseFloat(array1.optString(1))));
            inychild.add(Float.parseFloat(array1.optString(1)));
        }
        // Sorted so the child's points are in ascending x for the line chart. The reference curves
        // are already in order, because their x is the loop index.
        Collections.sort(ychild, new EntryXComparator());

        // The month labels are collected here. The x axis is given no formatter for them, so it
        // shows plain numbers.
        for (int i = 0; i < months.length(); i++) {
            xVals.add(months.optString(i));
        }

        for (int i = 0; i < y1.length(); i++) {
            // The index becomes x: p97 values [3.2, 4.1] become Entry(0, 3.2) and Entry(1, 4.1).
            // The curve's x therefore counts positions in who_data, and the child's x values must
            // use the same scale for the two to line up.
            yVals1.add(new Entry(i, Float.parseFloat(y1.optString(i))));
            inyVals1.add(Float.parseFloat(y1.optString(i)));
        }

        for (int i = 0; i < y2.length(); i++) {
            yVals2.add(new Entry(i, Float.parseFloat(y2.optString(i))));
            inyVals2.add(Float.parseFloat(y2.optString(i)));
        }

        for (int i = 0; i < y3.length(); i++) {
            yVals3.add(new Entry(i, Float.parseFloat(y3.optString(i))));
            inyVals3.add(Float.parseFloat(y3.optString(i)));
        }

        for (int i = 0; i < y4.length(); i++) {
            yVals4.add(new Entry(i, Float.parseFloat(y4.optString(i))));
            inyVals4.add(Float.parseFloat(y4.optString(i)));
        }
        // Sets fixed axis bounds from chart_min_max_axis in place of the chart's own fit to the
        // data, then adds the data sets.
        setUpMeasurementGraph(x_min, x_max, y_min, y_max, mChart);
        // Reads the series fields filled above, so it must stay after the loops.
        setMeasurementData(mChart);
    }

    /**
     * Applies the look shared by all line-chart cards: no description or legend, touch off, the
     * chart background colour, and a 2500 ms x animation. Labels are black, size 10, in the
     * regular typeface; the x axis sits at the bottom, clamped to x_min..x_max; the left y axis is
     * clamped to y_min..y_max and shows grid lines. The right y axis has the same bounds, but its
     * labels are transparent.
     */
    private void setUpMeasurementGraph(double x_min, double x_max, double y_min, double y_max, LineChart mChart) {

        mChart.getDescription().setEnabled(false);
        mChart.setHighlightPerDragEnabled(true);
        mChart.setHighlightPerDragEnabled(true);
        // With touch disabled, the chart ignores gestures, so the drag, scale and highlight
        // settings around this line have no effect on the user.
        mChart.setTouchEnabled(false);
        mChart.getLegend().setEnabled(false);
        mChart.setDragDecelerationFrictionCoef(0.9f);
        mChart.setDragEnabled(true);
        mChart.setScaleEnabled(true);
        mChart.setDrawGridBackground(false);
        mChart.setHighlightPerDragEnabled(true);
        mChart.setPinchZoom(false);
        // The background colour is read with the Resources.getColor overload that takes no theme.
        mChart.setBackgroundColor(mContext.getResources().getColor(R.color.chart_background));
        mChart.animateX(2500);

        XAxis xAxis = mChart.getXAxis();
        xAxis.setTypeface(FontUtil.getSFUIDisplay_Regular());
        xAxis.setTextSize(10f);
        xAxis.setTextColor(Color.BLACK);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawLabels(true);
        // NaN bounds from a missing min_x or max_x are cast to float NaN and passed on as they
        // are.
        xAxis.setAxisMinimum((float) x_min);
        xAxis.setAxisMaximum((float) x_max);
        xAxis.enableGridDashedLine(10f, 5f, 0f);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        // The left axis carries the grid lines and visible labels that the data sets are plotted
        // against.
        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setTypeface(FontUtil.getSFUIDisplay_Regular());
        leftAxis.setTextColor(Color.BLACK);
        leftAxis.setAxisMinimum((float) y_min);
        leftAxis.setAxisMaximum((float) y_max);
        leftAxis.setTextSize(10f);
        leftAxis.setDrawGridLines(true);

        // The right axis mirrors the left axis bounds, and its transparent labels keep the scale
        // without showing numbers on that side.
        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setTypeface(FontUtil.getSFUIDisplay_Regular());
        rightAxis.setTextColor(Color.TRANSPARENT);
        rightAxis.setAxisMinimum((float) y_min);
        rightAxis.setAxisMaximum((float) y_max);
        rightAxis.setDrawGridLines(false);
    }

    /**
     * Builds up to five line sets from the shared fields, skipping any that are empty, in this
     * order: p97, p85, p15, p3, then the child. Reference sets draw lines only, with circles
     * turned off; the child set draws 3-unit circles at each point on a thinner line. Value labels
     * are made transparent and tiny, so no numbers appear on the points.
     */
    private void setMeasurementData(LineChart mChart) {

        List<ILineDataSet> dataset = new ArrayList<>();

        // The sets are added in a fixed order, and the child series comes last.
        if (yVals1.size() > 0) {
            LineDataSet set1;
            set1 = new LineDataSet(yVals1, "P97");
            set1.setAxisDependency(YAxis.AxisDependency.LEFT);
            set1.setColor(ContextCompat.getColor(mContext, R.color.chart_line_p97));
            set1.setCircleColor(ContextCompat.getColor(mContext, R.color.chart_line_p97));
            set1.setLineWidth(1.5f);
            set1.setCircleSize(.01f);
            set1.setFillAlpha(65);
            set1.setFillColor(ContextCompat.getColor(mContext, R.color.chart_line_p97));
            set1.setHighLightColor(Color.rgb(244, 117, 117));
            set1.setDrawCircleHole(false);
            set1.setDrawCircles(false);
            dataset.add(set1);
        }

        // P85 is added second, so the list runs from the highest reference curve to the lowest:
        // p97, p85, p15, p3.
        if (yVals4.size() > 0) {
            LineDataSet set1;
            set1 = new LineDataSet(yVals4, "P85");
            set1.setAxisDependency(YAxis.AxisDependency.LEFT);
            set1.setColor(ContextCompat.getColor(mContext, R.color.chart_line_p85));
            set1.setCircleColor(ContextCompat.getColor(mContext, R.color.chart_line_p85));
            set1.setLineWidth(1.5f);
            set1.setCircleSize(.01f);
            set1.setFillAlpha(65);
            set1.setFillColor(ContextCompat.getColor(mContext, R.color.chart_line_p85));
            set1.setDrawCircleHole(false);
            set1.setHighLightColor(Color.rgb(244, 117, 117));
            set1.setDrawCircles(false);
            dataset.add(set1);
        }
        if (yVals2.size() > 0) {
            LineDataSet set1;
            set1 = new LineDataSet(yVals2, "P15");
            set1.setAxisDependency(YAxis.AxisDependency.LEFT);
            set1.setColor(ContextCompat.getColor(mContext, R.color.chart_line_p15));
            set1.setCircleColor(ContextCompat.getColor(mContext, R.color.chart_line_p15));
            set1.setLineWidth(1.5f);
            set1.setCircleSize(.01f);
            set1.setFillAlpha(65);
            set1.setFillColor(ContextCompat.getColor(mContext, R.color.chart_line_p15));
            set1.setDrawCircleHole(false);
            set1.setHighLightColor(Color.rgb(244, 117, 117));
            set1.setDrawCircles(false);

            dataset.add(set1);
        }
        if (yVals3.size() > 0) {
            LineDataSet set1;
            set1 = new LineDataSet(yVals3, "P3");
            set1.setAxisDependency(YAxis.AxisDependency.LEFT);
            set1.setColor(ContextCompat.getColor(mContext, R.color.chart_line_p3));
            set1.setCircleColor(ContextCompat.getColor(mContext, R.color.chart_line_p3));
            set1.setLineWidth(1.5f);
            set1.setCircleSize(.01f);
            set1.setFillAlpha(65);
            set1.setFillColor(ContextCompat.getColor(mContext, R.color.chart_line_p3));
            set1.setDrawCircleHole(false);
            set1.setHighLightColor(Color.rgb(244, 117, 117));
            set1.setDrawCircles(false);
            dataset.add(set1);
        }
        // The child's points are the only set that draws circles, which marks the actual
        // measurements on top of the reference lines.
        if (ychild.size() > 0) {
            LineDataSet set1;
            set1 = new LineDataSet(ychild, "Child");
            set1.setAxisDependency(YAxis.AxisDependency.LEFT);
            set1.setColor(ContextCompat.getColor(mContext, R.color.chart_line_child));
            set1.setCircleColor(ContextCompat.getColor(mContext, R.color.chart_line_child));
            // A line width of 1 against 1.5 for the reference curves.
            set1.setLineWidth(1f);
            set1.setCircleSize(3f);
            set1.setFillAlpha(65);
            set1.setFillColor(ContextCompat.getColor(mContext, R.color.chart_line_child));
            set1.setDrawCircleHole(false);
            set1.setHighLightColor(Color.rgb(244, 117, 117));
            dataset.add(set1);
        }
        // X-axis settings that depend on the data are applied here rather than in
        // setUpMeasurementGraph.
        XAxis xAxis = mChart.getXAxis();
        // Granularity 1 keeps the axis from labelling fractions between integer x values, and ten
        // labels are requested.
        xAxis.setGranularity(1f);
        xAxis.setLabelCount(10);

        LineData data = new LineData(dataset);
        // Transparent colour and a 0.1 size hide the value text that the chart would otherwise
        // draw at each point.
        data.setValueTextColor(Color.TRANSPARENT);
        data.setValueTextSize(0.1f);
        // An empty dataset list is still set, so a card with no series still gets new data and a
        // redraw.
        mChart.setData(data);
        mChart.invalidate();
    }

    /**
     * Opens the Measurements tool for this member through HomeControllerActivity, passing tab_no
     * under switch_to_tab_no. The bind branches send 1 for height, 2 for weight, 3 for head and 4
     * for BMI. The remaining keys name the tool and the member type, and the activity that
     * receives them decides how they are used.
     */
    private void showMeasurementTools(int tab_no) {
        Bundle args = new Bundle();
        // The key strings must match the ones the receiving screen reads, because they are
        // literals here.
        args.putString("EXTRA_MEMBER_ID", mMemberId);
        args.putString("EXTRA_MEMBER_TYPE", "child");
        // The same flag and member type are sent by all three tool-opening methods in this
        // adapter.
        args.putBoolean("EXTRA_FLAG_CHILD_PREGNANCY", true);
        args.putString("title", "Measurements");
        args.putString("EXTRA_FEATURE_TYPE", "");
        args.putString("EXTRA_TOOL_IDENTIFIER", "Measurements");
        // The only key that differs between the four measurement cards.
        args.putInt("switch_to_tab_no", tab_no);
        ((HomeControllerActivity) (mContext)).handleOpenToolSelectionWithBundle(args, "Measurements", mMemberId);
    }

    /**
     * Holds the two image views that ToothChart fills, plus the card and the last-update text.
     */
    class DentalChartViewHolder extends RecyclerView.ViewHolder {

        ImageView imageUpperTeeth, imageLowerTeeth;
        CardView cardViewDentalChart;
        TextViewPlus dentalGrowthTitle, dentalGrowthLastUpdate;
        ImageView profileIcon;
        ImageView nhsInfoIcon;

        /**
         * The ids must exist in dental_growth_widget_card.
         */
        public DentalChartViewHolder(View itemView) {
            super(itemView);
            imageUpperTeeth = itemView.findViewById(R.id.iv_upper_teeth_chart);
            imageLowerTeeth = itemView.findViewById(R.id.iv_lower_teeth_chart);
            cardViewDentalChart = itemView.findViewById(R.id.card_view_dental_chart);
            dentalGrowthTitle = itemView.findViewById(R.id.tv_dental_title);
            dentalGrowthLastUpdate = itemView.findViewById(R.id.tv_dental_last_update);
            profileIcon = itemView.findViewById(R.id.iv_dental_profile_icon);
            nhsInfoIcon = itemView.findViewById(R.id.nhs_info_icon);
        }
    }

    /**
     * The eye sight layout holds the same table twice, under distance_eye_sight_table and
     * near_eye_sight_table. Each cell is therefore looked up inside its own table group, and the
     * same ids find different views.
     */
    class EyesightChartViewHolder extends RecyclerView.ViewHolder {
        CardView cardViewEyeChart;
        ImageView profileIcon;
        TextViewPlus eyeSightTitle, eyeSightLastUpdate;
        TextViewPlus distanceLeftSphericalValue, distanceLeftCylindricalValue, distanceLeftAxisValue, distanceLeftVisionValue;
        TextViewPlus distanceRightSphericalValue, distanceRightCylindricalValue, distanceRightAxisValue, distanceRightVisionValue;
        TextViewPlus nearLeftSphericalValue, nearLeftCylindricalValue, nearLeftAxisValue, nearLeftVisionValue;
        TextViewPlus nearRightSphericalValue, nearRightCylindricalValue, nearRightAxisValue, nearRightVisionValue;
        ImageView nhsInfoIcon;

        public EyesightChartViewHolder(View itemView) {
            super(itemView);
            cardViewEyeChart = itemView.findViewById(R.id.card_view_eye_sight_chart);
            profileIcon = itemView.findViewById(R.id.iv_eye_sight_profile_icon);
            eyeSightTitle = itemView.findViewById(R.id.tv_eye_sight_title);
            eyeSightLastUpdate = itemView.findViewById(R.id.tv_eye_sight_last_update);
            // Searching within the group is what separates the distance cells from the near cells,
            // which share their ids.
            ViewGroup distanceEyeSightGroup = itemView.findViewById(R.id.distance_eye_sight_table);
            distanceLeftSphericalValue = distanceEyeSightGroup.findViewById(R.id.tv_eye_sight_left_sph);
            distanceLeftCylindricalValue = distanceEyeSightGroup.findViewById(R.id.tv_eye_sight_left_cyl);
            distanceLeftAxisValue = distanceEyeSightGroup.findViewById(R.id.tv_eye_sight_left_axis);
            distanceLeftVisionValue = distanceEyeSightGroup.findViewById(R.id.tv_eye_sight_left_va);
            distanceRightSphericalValue = distanceEyeSightGroup.findViewById(R.id.tv_eye_sight_right_sph);
            distanceRightCylindricalValue = distanceEyeSightGroup.findViewById(R.id.tv_eye_sight_right_cyl);
            distanceRightAxisValue = distanceEyeSightGroup.findViewById(R.id.tv_eye_sight_right_axis);
            distanceRightVisionValue = distanceEyeSightGroup.findViewById(R.id.tv_eye_sight_right_va);
            // A missing table group here would make the findViewById calls below throw
            // NullPointerException.
            ViewGroup nearEyeSightGroup = itemView.findViewById(R.id.near_eye_sight_table);
            TextViewPlus nearViewHeading = nearEyeSightGroup.findViewById(R.id.tv_eye_sight_table_name);
            // Only the near table's heading is changed in code; the distance table keeps the
            // heading from its layout.
            nearViewHeading.setText(R.string.near);
            nearLeftSphericalValue = nearEyeSightGroup.findViewById(R.id.tv_eye_sight_left_sph);
            nearLeftCylindricalValue = nearEyeSightGroup.findViewById(R.id.tv_eye_sight_left_cyl);
            nearLeftAxisValue = nearEyeSightGroup.findViewById(R.id.tv_eye_sight_left_axis);
            nearLeftVisionValue = nearEyeSightGroup.findViewById(R.id.tv_eye_sight_left_va);
            nearRightSphericalValue = nearEyeSightGroup.findViewById(R.id.tv_eye_sight_right_sph);
            nearRightCylindricalValue = nearEyeSightGroup.findViewById(R.id.tv_eye_sight_right_cyl);
            nearRightAxisValue = nearEyeSightGroup.findViewById(R.id.tv_eye_sight_right_axis);
            nearRightVisionValue = nearEyeSightGroup.findViewById(R.id.tv_eye_sight_right_va);
            nhsInfoIcon = itemView.findViewById(R.id.nhs_info_icon);
        }
    }

    /**
     * Splits each spherical and cylindrical value between the two tables by sign. A negative value
     * goes to the distance row, and the matching near cell shows -. Anything else (zero, positive
     * or null) goes to the near row, where updateText shows - for zero or null. For example, a
     * left spherical value of -1.5 gives distance -1.5 and near -, while 2.0 gives near +2.0 and
     * distance -. Axis and vision values are written to both tables unchanged.
     */
    private void renderEyeChartData(EyesightChartViewHolder eyesightChartViewHolder, EyeChart eyeChart) {
        // A null model returns before any cell is written.
        if (eyeChart == null) return;
        Double leftSphericalValue = eyeChart.getLeftSphericalValue();
        // isNegative takes a primitive double, so a null Double from the model is checked
        // before unboxing and shows "-" in both rows.
        if (leftSphericalValue != null && isNegative(leftSphericalValue)) {
            eyesightChartViewHolder.distanceLeftSphericalValue.setText(updateText(leftSphericalValue));
            eyesightChartViewHolder.nearLeftSphericalValue.setText("-");
        } else {
            eyesightChartViewHolder.nearLeftSphericalValue.setText(updateText(leftSphericalValue));
            eyesightChartViewHolder.distanceLeftSphericalValue.setText("-");
        }
        // Same split for the right eye's spherical value.
        Double rightSphericalValue = eyeChart.getRightSphericalValue();
        if (rightSphericalValue != null && isNegative(rightSphericalValue)) {
            eyesightChartViewHolder.distanceRightSphericalValue.setText(updateText(rightSphericalValue));
            eyesightChartViewHolder.nearRightSphericalValue.setText("-");
        } else {
            eyesightChartViewHolder.nearRightSphericalValue.setText(updateText(rightSphericalValue));
            eyesightChartViewHolder.distanceRightSphericalValue.setText("-");
        }
        // The cylindrical values follow the same negative-to-distance, otherwise-to-near rule as
        // the spherical ones.
        Double leftCylindricalValue = eyeChart.getLeftCylindricalValue();
        if (leftCylindricalValue != null && isNegative(leftCylindricalValue)) {
            eyesightChartViewHolder.distanceLeftCylindricalValue.setText(updateText(leftCylindricalValue));
            eyesightChartViewHolder.nearLeftCylindricalValue.setText("-");
        } else {
            eyesightChartViewHolder.nearLeftCylindricalValue.setText(updateText(leftCylindricalValue));
            eyesightChartViewHolder.distanceLeftCylindricalValue.setText("-");
        }
        Double rightCylindricalValue = eyeChart.getRightCylindricalValue();
        if (rightCylindricalValue != null && isNegative(rightCylindricalValue)) {
            eyesightChartViewHolder.distanceRightCylindricalValue.setText(updateText(rightCylindricalValue));
            eyesightChartViewHolder.nearRightCylindricalValue.setText("-");
        } else {
            eyesightChartViewHolder.nearRightCylindricalValue.setText(updateText(rightCylindricalValue));
            eyesightChartViewHolder.distanceRightCylindricalValue.setText("-");
        }
        // The axis does not depend on the sign split, so both tables get the same formatted axis.
        eyesightChartViewHolder.distanceLeftAxisValue.setText(updateAxis(eyeChart.getLeftAxisValue()));
        // Vision is shown as 6/ followed by the model's value; for example, 9 gives 6/9.
        eyesightChartViewHolder.distanceLeftVisionValue.setText("6/" + eyeChart.getLeftVisionValue());
        eyesightChartViewHolder.distanceRightAxisValue.setText(updateAxis(eyeChart.getRightAxisValue()));
        eyesightChartViewHolder.distanceRightVisionValue.setText("6/" + eyeChart.getRightVisionValue());
        eyesightChartViewHolder.nearLeftAxisValue.setText(updateAxis(eyeChart.getLeftAxisValue()));
        eyesightChartViewHolder.nearLeftVisionValue.setText("6/" + eyeChart.getLeftVisionValue());
        eyesightChartViewHolder.nearRightAxisValue.setText(updateAxis(eyeChart.getRightAxisValue()));
        eyesightChartViewHolder.nearRightVisionValue.setText("6/" + eyeChart.getRightVisionValue());
    }

    /**
     * Uses Double.compare, which orders -0.0 below 0.0. A negative zero therefore counts as
     * negative and goes to the distance row, where updateText still shows it as -.
     */
    private boolean isNegative(double value) {
        return Double.compare(value, 0.0) < 0;
    }

    /**
     * Formats a lens power for display. Null or zero gives -. A positive value gets a + in front:
     * 1.25 gives +1.25, and 2.0 gives +2.0, because Double's string form keeps one decimal. A
     * negative value keeps its own sign, as in -0.75.
     */
    private String updateText(Double value) {
        // Null is tested first because the == 0.0 comparisons unbox the Double and would throw
        // NullPointerException on null.
        if (value == null || value == 0.0 || value == 0.0) {
            return "-";
        }
        // signum returns exactly 1.0 for any positive value, so this branch covers all values
        // above zero.
        if (Math.signum(value) == 1.0) {
            return "+" + value;
        }
        // Only negative values reach this line, and Double.toString already includes their minus
        // sign.
        return value.toString();
    }

    /**
     * Formats an axis in degrees. Null or 0 gives -. Positive values gain a +, so 90 gives +90°;
     * negatives keep their sign, so -15 gives -15°.
     */
    private String updateAxis(Integer value) {
        // As in updateText, the null test must come first, because the numeric comparisons unbox
        // the Integer.
        if (value == null || value == 0.0 || value == 0) {
            return "-";
        }
        // signum of the int, widened to float, is 1.0 for every positive axis value.
        if (Math.signum(value) == 1.0) {
            return "+" + value + "\u00B0";
        }
        return value + "\u00B0";
    }

    /**
     * Opens the Vision Health tool with the same Bundle keys as showMeasurementTools, except that
     * no tab number is set.
     */
    private void showHealthReportTool() {
        Bundle args = new Bundle();
        args.putString("EXTRA_MEMBER_ID", this.mMemberId);
        args.putString("EXTRA_MEMBER_TYPE", "child");
        args.putBoolean("EXTRA_FLAG_CHILD_PREGNANCY", true);
        args.putString("title", "Vision Health");
        args.putString("EXTRA_FEATURE_TYPE", "");
        args.putString("EXTRA_TOOL_IDENTIFIER", "Vision Health");
        ((HomeControllerActivity) this.mContext).handleOpenToolSelectionWithBundle(args, "Vision Health", this.mMemberId);
    }

    /**
     * Eight age columns. Each has a label (XAxisValue1 to 8) and a LinearLayout of boxes
     * (YAxisValues1 to 8), found by age-range ids. renderImmunisationYAxis and highLightCurrentAge
     * map the range strings 0-2 through 96+ onto these pairs in the same order.
     */
    class ImmunisationChartViewHolder extends RecyclerView.ViewHolder {
        CardView cardViewImmunisationChart;
        TextViewPlus immunisationLastUpdate;
        ImageView profileIcon;
        TextViewPlus immunisationChartXAxisTitle;
        TextViewPlus immunisationChartXAxisValue1, immunisationChartXAxisValue2, immunisationChartXAxisValue3, immunisationChartXAxisValue4;
        TextViewPlus immunisationChartXAxisValue5, immunisationChartXAxisValue6, immunisationChartXAxisValue7, immunisationChartXAxisValue8;
        LinearLayout immunisationChartYAxisValues1, immunisationChartYAxisValues2, immunisationChartYAxisValues3, immunisationChartYAxisValues4;
        LinearLayout immunisationChartYAxisValues5, immunisationChartYAxisValues6, immunisationChartYAxisValues7, immunisationChartYAxisValues8;
        ImageView nhsInfoIcon;

        public ImmunisationChartViewHolder(View itemView) {
            super(itemView);
            cardViewImmunisationChart = itemView.findViewById(R.id.card_view_immunisation_chart);
            immunisationLastUpdate = itemView.findViewById(R.id.tv_immunisation_last_update);
            profileIcon = itemView.findViewById(R.id.iv_immunisation_profile_icon);
            immunisationChartXAxisTitle = itemView.findViewById(R.id.tv_age_months);
            immunisationChartXAxisValue1 = itemView.findViewById(R.id.tv_immunisation_age_0_2);
            immunisationChartXAxisValue2 = itemView.findViewById(R.id.tv_immunisation_age_3_6);
            immunisationChartXAxisValue3 = itemView.findViewById(R.id.tv_immunisation_age_7_12);
            immunisationChartXAxisValue4 = itemView.findViewById(R.id.tv_immunisation_age_13_24);
            immunisationChartXAxisValue5 = itemView.findViewById(R.id.tv_immunisation_age_25_36);
            immunisationChartXAxisValue6 = itemView.findViewById(R.id.tv_immunisation_age_37_60);
            immunisationChartXAxisValue7 = itemView.findViewById(R.id.tv_immunisation_age_61_96);
            immunisationChartXAxisValue8 = itemView.findViewById(R.id.tv_immunisation_age_96);
            immunisationChartYAxisValues1 = itemView.findViewById(R.id.immunisation_chart_age_0_2);
            immunisationChartYAxisValues2 = itemView.findViewById(R.id.immunisation_chart_age_3_6);
            immunisationChartYAxisValues3 = itemView.findViewById(R.id.immunisation_chart_age_7_12);
            immunisationChartYAxisValues4 = itemView.findViewById(R.id.immunisation_chart_age_13_24);
            immunisationChartYAxisValues5 = itemView.findViewById(R.id.immunisation_chart_age_25_36);
            immunisationChartYAxisValues6 = itemView.findViewById(R.id.immunisation_chart_age_37_60);
            immunisationChartYAxisValues7 = itemView.findViewById(R.id.immunisation_chart_age_61_96);
            immunisationChartYAxisValues8 = itemView.findViewById(R.id.immunisation_chart_age_96);
            nhsInfoIcon = itemView.findViewById(R.id.nhs_info_icon);
        }
    }

    /**
     * Highlights the current age column, sets the optional x-axis title, then draws one column of
     * status boxes for each chart_data entry. All boxes share one height, derived from the tallest
     * column. A missing chart_data stops after the highlight and title, and a JSONException from
     * any entry stops the remaining columns without reaching the bind.
     */
    private void renderImmunisationChart(ImmunisationChartViewHolder immunisationChartViewHolder, JSONObject dashBoardWidgetObj) {
        // The bind always passes the list element, so this return covers only a null element in
        // the list.
        if (dashBoardWidgetObj == null) return;
        try {
            // optString gives an empty string when current_age_range is absent, and the empty
            // string matches no highlight case.
            String currentAgeRange = dashBoardWidgetObj.optString("current_age_range");
            highLightCurrentAge(immunisationChartViewHolder, currentAgeRange);
            String chartXAxisTitle = dashBoardWidgetObj.optString("x_axis_title");
            // An empty or absent title leaves the layout's own title text.
            if (StringUtils.isNotEmpty(chartXAxisTitle)) {
                immunisationChartViewHolder.immunisationChartXAxisTitle.setText(chartXAxisTitle);
            }
            // optJSONArray returns null when chart_data is missing or is not an array.
            JSONArray chartDataArray = dashBoardWidgetObj.optJSONArray("chart_data");
            // Returns before any column is cleared or drawn.
            if (chartDataArray == null) return;
            // The tallest column sets the size of every box, so every column uses the same box
            // height.
            int maxBoxCount = getMaxChartBoxCountInYAxis(chartDataArray);
            // no boxes at all: nothing to size, columns are only cleared
            int boxHeightInDP = maxBoxCount > 0
                    ? (Utils.dpToPx(100) - Utils.dpToPx(maxBoxCount * 2)) / maxBoxCount : 0;
            // The box height computed above uses integer division. If dpToPx(n) returned 2n, a
            // tallest column of 4 would give (200 - 16) / 4 = 46, and a column of 3 would give
            // (200 - 12) / 3 = 62 after truncation; renderImmunisationYAxis later caps the height
            // at 50.
            for (int i = 0; i < chartDataArray.length(); i++) {
                // Each entry's x_value picks the column, and its y_values supply the boxes.
                // getJSONObject throws for an entry that is not an object.
                renderImmunisationYAxis(immunisationChartViewHolder, chartDataArray.getJSONObject(i).optString("x_value"), chartDataArray.getJSONObject(i).optJSONArray("y_values"), boxHeightInDP);
            }
        } catch (JSONException jsonException) {

        }
    }

    /**
     * Maps an x_value string to its column layout, clears that column, and adds one box for each
     * y_values entry that has a non-empty status. An unknown range, an empty x_value or a missing
     * y_values array leaves the column untouched.
     */
    private void renderImmunisationYAxis(ImmunisationChartViewHolder immunisationChartViewHolder, String xValue, JSONArray yValues, int boxHeightInDp) throws JSONException {
        // Checked before the switch, because a switch on a null String throws
        // NullPointerException.
        if (StringUtils.isEmpty(xValue) || yValues == null) return;
        LinearLayout mParentLayout;
        // Range strings must match exactly, including case and the + of 96+.
        switch (xValue) {
            case "0-2":
                mParentLayout = immunisationChartViewHolder.immunisationChartYAxisValues1;
                break;
            case "3-6":
                mParentLayout = immunisationChartViewHolder.immunisationChartYAxisValues2;
                break;
            case "7-12":
                mParentLayout = immunisationChartViewHolder.immunisationChartYAxisValues3;
                break;
            case "13-24":
                mParentLayout = immunisationChartViewHolder.immunisationChartYAxisValues4;
                break;
            case "25-36":
                mParentLayout = immunisationChartViewHolder.immunisationChartYAxisValues5;
                break;
            case "37-60":
                mParentLayout = immunisationChartViewHolder.immunisationChartYAxisValues6;
                break;
            case "61-96":
                mParentLayout = immunisationChartViewHolder.immunisationChartYAxisValues7;
                break;
            case "96+":
                mParentLayout = immunisationChartViewHolder.immunisationChartYAxisValues8;
                break;
            // Any other range has no column in this layout.
            default:
                mParentLayout = null;
        }
        // Unknown ranges return before removeAllViews, so their column keeps its earlier content.
        if (mParentLayout == null) return;
        // Cleared first, so a rebind or a recycled holder does not stack new boxes on top of old
        // ones.
        mParentLayout.removeAllViews();
        // Walks y_values from last to first, so the last entry is added to the column first and
        // the first entry last.
        for (int i = yValues.length() - 1; i >= 0; i--) {
            int color;
            // getJSONObject throws for an element that is not an object, which stops the whole
            // chart in renderImmunisationChart.
            String status = yValues.getJSONObject(i).optString("status");
            // Statuses are matched ignoring case: completed, upcoming, late and opted_out each
            // pick a colour resource.
            if ("completed".equalsIgnoreCase(status)) {
                color = mContext.getResources().getColor(R.color.immunisation_administered);
            } else if ("upcoming".equalsIgnoreCase(status)) {
                color = mContext.getResources().getColor(R.color.immunisation_due_soon);
            } else if ("late".equalsIgnoreCase(status)) {
                color = mContext.getResources().getColor(R.color.immunisation_late);
            } else if ("opted_out".equalsIgnoreCase(status)) {
                color = mContext.getResources().getColor(R.color.immunisation_opt_out);
            } else {
                // Any other status leaves color at 0, which the tint check below treats as no
                // colour.
                color = 0;
            }
            // Entries with an empty or missing status get no box at all. An unknown non-empty
            // status still gets a box, without a tint.
            if (StringUtils.isNotEmpty(status)) {
                LinearLayout linearLayout = new LinearLayout(mContext);
                int boxHeightInDPLocal = boxHeightInDp;
                // The cap of 50 is compared directly with the pixel value passed in. A tallest
                // column of 1, with a computed height of 196 as in the example above, is therefore
                // drawn 50 high.
                if (boxHeightInDPLocal > 50) boxHeightInDPLocal = 50;
                // LayoutParams takes pixels: dpToPx(14) wide, and the height passed in, capped.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(Utils.dpToPx(14), boxHeightInDPLocal);
                // 5 dp margins at the sides, and 2 dp above and below each box.
                layoutParams.setMargins(Utils.dpToPx(5), Utils.dpToPx(2), Utils.dpToPx(5), Utils.dpToPx(2));
                linearLayout.setLayoutParams(layoutParams);
                // Every box starts from the same 2 dp box drawable; the status only changes its
                // tint.
                linearLayout.setBackground(ContextCompat.getDrawable(mContext, R.drawable.immunisation_chart_box_2dp));
                // Tinting keeps the drawable's shape and replaces its colour. With color at 0, the
                // drawable keeps its own colour.
                if (color != 0)
                    linearLayout.setBackgroundTintList(ColorStateList.valueOf(color));
                // Boxes are appended, so their order in the column follows the reversed loop
                // above.
                mParentLayout.addView(linearLayout);
            }
        }
    }

    /**
     * Underlines and bolds the label of the column whose range exactly equals currentAgeRange. A
     * value outside the eight ranges changes nothing.
     */
    private void highLightCurrentAge(ImmunisationChartViewHolder immunisationChartViewHolder, String currentAgeRange) {
        // optString never gives null here, so switching on the string cannot throw; an empty range
        // simply falls through every case.
        switch (currentAgeRange) {
            case "0-2":
                immunisationChartViewHolder.immunisationChartXAxisValue1.setBackground(ContextCompat.getDrawable(mContext, R.drawable.textview_underline));
                immunisationChartViewHolder.immunisationChartXAxisValue1.setTypeface(FontUtil.getSFUIDisplay_Bold());
                break;
            case "3-6":
                immunisationChartViewHolder.immunisationChartXAxisValue2.setBackground(ContextCompat.getDrawable(mContext, R.drawable.textview_underline));
                immunisationChartViewHolder.immunisationChartXAxisValue2.setTypeface(FontUtil.getSFUIDisplay_Bold());
                break;
            case "7-12":
                immunisationChartViewHolder.immunisationChartXAxisValue3.setBackground(ContextCompat.getDrawable(mContext, R.drawable.textview_underline));
                immunisationChartViewHolder.immunisationChartXAxisValue3.setTypeface(FontUtil.getSFUIDisplay_Bold());
                break;
            case "13-24":
                immunisationChartViewHolder.immunisationChartXAxisValue4.setBackground(ContextCompat.getDrawable(mContext, R.drawable.textview_underline));
                immunisationChartViewHolder.immunisationChartXAxisValue4.setTypeface(FontUtil.getSFUIDisplay_Bold());
                break;
            case "25-36":
                immunisationChartViewHolder.immunisationChartXAxisValue5.setBackground(ContextCompat.getDrawable(mContext, R.drawable.textview_underline));
                immunisationChartViewHolder.immunisationChartXAxisValue5.setTypeface(FontUtil.getSFUIDisplay_Bold());
                break;
            case "37-60":
                immunisationChartViewHolder.immunisationChartXAxisValue6.setBackground(ContextCompat.getDrawable(mContext, R.drawable.textview_underline));
                immunisationChartViewHolder.immunisationChartXAxisValue6.setTypeface(FontUtil.getSFUIDisplay_Bold());
                break;
            case "61-96":
                immunisationChartViewHolder.immunisationChartXAxisValue7.setBackground(ContextCompat.getDrawable(mContext, R.drawable.textview_underline));
                immunisationChartViewHolder.immunisationChartXAxisValue7.setTypeface(FontUtil.getSFUIDisplay_Bold());
                break;
            case "96+":
                immunisationChartViewHolder.immunisationChartXAxisValue8.setBackground(ContextCompat.getDrawable(mContext, R.drawable.textview_underline));
                immunisationChartViewHolder.immunisationChartXAxisValue8.setTypeface(FontUtil.getSFUIDisplay_Bold());
                break;
        }
    }

    /**
     * Holder for the blood pressure card. bloodPressureValue shows last_record, or -- for a JSON
     * null.
     */
    class BloodPressureGraphViewHolder extends RecyclerView.ViewHolder {

        ImageView profileIcon;
        LineChart bloodPressureChart;
        TextViewPlus bloodPressureTitle, bloodPressureLastUpdate;
        CardView cardViewBloodPressure;
        TextViewPlus bloodPressureValue;
        ImageView nhsInfoIcon;

        public BloodPressureGraphViewHolder(View itemView) {
            super(itemView);
            profileIcon = itemView.findViewById(R.id.iv_bp_profile_icon);
            bloodPressureChart = itemView.findViewById(R.id.chart);
            bloodPressureTitle = itemView.findViewById(R.id.tv_bp_title);
            bloodPressureLastUpdate = itemView.findViewById(R.id.tv_event_last_update);
            cardViewBloodPressure = itemView.findViewById(R.id.card_view_action_bp);
            bloodPressureValue = itemView.findViewById(R.id.tv_blood_pressure_value);
            nhsInfoIcon = itemView.findViewById(R.id.nhs_info_icon);
        }
    }

    /**
     * Holder for the haemoglobin card. haemoglobinValue shows last_record, or -- for a JSON null.
     */
    class HaemoglobinGraphViewHolder extends RecyclerView.ViewHolder {

        ImageView profileIcon;
        LineChart haemoglobinChart;
        TextViewPlus haemoglobinTitle, haemoglobinLastUpdate;
        CardView cardViewHaemoglobin;
        TextViewPlus haemoglobinValue;
        ImageView nhsInfoIcon;

        public HaemoglobinGraphViewHolder(View itemView) {
            super(itemView);
            profileIcon = itemView.findViewById(R.id.iv_haemoglobin_profile_icon);
            haemoglobinChart = itemView.findViewById(R.id.chart);
            haemoglobinTitle = itemView.findViewById(R.id.tv_haemoglobin_title);
            haemoglobinLastUpdate = itemView.findViewById(R.id.tv_event_last_update);
            cardViewHaemoglobin = itemView.findViewById(R.id.card_view_action_haemoglobin);
            haemoglobinValue = itemView.findViewById(R.id.tv_haemoglobin_value);
            nhsInfoIcon = itemView.findViewById(R.id.nhs_info_icon);
        }
    }

    /**
     * Holder for the pregnancy measurements card; bmiValue shows the widget's last_record text.
     */
    class PregnancyMeasurementsGraphViewHolder extends RecyclerView.ViewHolder {

        ImageView profileIcon;
        LineChart measurementsChart;
        TextViewPlus measurementsTitle, measurementsLastUpdate;
        CardView cardViewMeasurements;
        TextViewPlus bmiValue;
        ImageView nhsInfoIcon;

        public PregnancyMeasurementsGraphViewHolder(View itemView) {
            super(itemView);
            profileIcon = itemView.findViewById(R.id.iv_measurement_profile_icon);
            measurementsChart = itemView.findViewById(R.id.chart);
            measurementsTitle = itemView.findViewById(R.id.tv_measurement_title);
            measurementsLastUpdate = itemView.findViewById(R.id.tv_event_last_update);
            cardViewMeasurements = itemView.findViewById(R.id.card_view_action_measurement);
            bmiValue = itemView.findViewById(R.id.tv_measurements_value);
            nhsInfoIcon = itemView.findViewById(R.id.nhs_info_icon);
        }
    }

    /**
     * Reads five series from chart_data: the who_chart_data systolic and diastolic reference
     * lines, and the measured systolic_chart_data, diastolic_chart_data and pulses_chart_data.
     * Each is an array of [x, y] pairs, read alongside chart_min_max_axis. All required reads
     * happen before setupBloodPressureGraph, so a missing array or bounds object throws
     * JSONException before the chart is touched. Every list is sorted by x before
     * setBloodPressureData wraps it.
     */
    private void renderBloodPressureGraphData(JSONObject jsonObject, LineChart mChart) throws JSONException {
        JSONObject who_data = jsonObject.getJSONObject("who_chart_data");
        JSONArray systolicarray = jsonObject.getJSONArray("systolic_chart_data");
        JSONArray pulsesarray = jsonObject.getJSONArray("pulses_chart_data");
        JSONArray diastolicarray = jsonObject.getJSONArray("diastolic_chart_data");

        // The bounds are read with optDouble, so a missing value becomes NaN instead of throwing.
        JSONObject chart_min_max_axis = jsonObject.getJSONObject("chart_min_max_axis");
        double x_min = chart_min_max_axis.optDouble("min_x");
        double x_max = chart_min_max_axis.optDouble("max_x");
        double y_min = chart_min_max_axis.optDouble("min_y");
        double y_max = chart_min_max_axis.optDouble("max_y");

        // Fresh lists on every call; charts bound earlier keep the lists they were given.
        yDiastolic= new ArrayList<>();
        yPulses = new ArrayList<>();
        ySystolic = new ArrayList<>();
        ySystoliArray=new ArrayList<>();
        yDiastolicArray=new ArrayList<>();


        // Both reference arrays are required inside who_chart_data.
        JSONArray systolicray = who_data.getJSONArray("systolic");
        JSONArray diastolicray = who_data.getJSONArray("diastolic");

        for (int i = 0; i < systolicray.length(); i++) {

            JSONArray array1 = systolicray.getJSONArray(i);
            // Reference y values go through optInt, so decimals are dropped: [20, 120.7] becomes
            // Entry(20, 120). The String round trip only turns that int into a float.
            ySystoliArray.add(new Entry(array1.optInt(0), Float.parseFloat(String.valueOf(array1.optInt(1)))));
        }

        // Reference lines are sorted by x too, unlike the haemoglobin reference lines.
        Collections.sort(ySystoliArray, new EntryXComparator());
        for (int i = 0; i < diastolicray.length(); i++) {

            JSONArray array1 = diastolicray.getJSONArray(i);
            yDiastolicArray.add(new Entry(array1.optInt(0), Float.parseFloat(String.valueOf(array1.optInt(1)))));
        }
        Collections.sort(yDiastolicArray, new EntryXComparator());

        for (int i = 0; i < systolicarray.length(); i++) {

            JSONArray array1 = systolicarray.getJSONArray(i);
            // Measured values are parsed from their text and keep their decimals, so [20, "118.5"]
            // becomes Entry(20, 118.5). The second element must be a number or numeric text.
            ySystolic.add(new Entry(array1.optInt(0), Float.parseFloat(array1.optString(1))));
        }
        Collections.sort(ySystolic, new EntryXComparator());

        for (int i = 0; i < diastolicarray.length(); i++) {

            JSONArray array1 = diastolicarray.getJSONArray(i);
            yDiastolic.add(new Entry(array1.optInt(0), Float.parseFloat(array1.optString(1))));
        }
        Collections.sort(yDiastolic, new EntryXComparator());

        // Pulse points are read the same way as the measured pressures and are plotted on the same
        // y axis.
        for (int i = 0; i < pulsesarray.length(); i++) {

            JSONArray array1 = pulsesarray.getJSONArray(i);
            yPulses.add(new Entry(array1.optInt(0), Float.parseFloat(array1.optString(1))));
        }
        Collections.sort(yPulses, new EntryXComparator());

        // Axes first, then data, as in the other line-chart renders.
        setupBloodPressureGraph(mChart, x_min, x_max, y_min, y_max);
        setBloodPressureData(mChart);
    }

    /**
     * The same chart and axis settings as setUpMeasurementGraph, with the chart as the first
     * parameter.
     */
    private void setupBloodPressureGraph(LineChart mChart, double x_min, double x_max, double y_min, double y_max) {

        // Every line chart in this adapter gets the same description, touch, legend and background
        // settings on each bind.
        mChart.getDescription().setEnabled(false);
        mChart.setHighlightPerDragEnabled(true);
        mChart.setHighlightPerDragEnabled(true);
        mChart.setTouchEnabled(false);
        mChart.getLegend().setEnabled(false);
        mChart.setDragDecelerationFrictionCoef(0.9f);
        mChart.setDragEnabled(true);
        mChart.setScaleEnabled(true);
        mChart.setDrawGridBackground(false);
        mChart.setHighlightPerDragEnabled(true);
        mChart.setPinchZoom(false);
        mChart.setBackgroundColor(mContext.getResources().getColor(R.color.chart_background));
        mChart.animateX(2500);

        XAxis xAxis = mChart.getXAxis();
        xAxis.setTypeface(FontUtil.getSFUIDisplay_Regular());
        xAxis.setTextSize(10f);
        xAxis.setTextColor(Color.BLACK);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawLabels(true);
        xAxis.setAxisMinimum((float) x_min);
        xAxis.setAxisMaximum((float) x_max);
        xAxis.enableGridDashedLine(10f, 5f, 0f);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setTypeface(FontUtil.getSFUIDisplay_Regular());
        leftAxis.setTextColor(Color.BLACK);
        leftAxis.setAxisMinimum((float) y_min);
        leftAxis.setAxisMaximum((float) y_max);
        leftAxis.setTextSize(10f);
        leftAxis.setDrawGridLines(true);

        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setTypeface(FontUtil.getSFUIDisplay_Regular());
        rightAxis.setTextColor(Color.TRANSPARENT);
        rightAxis.setAxisMinimum((float) y_min);
        rightAxis.setAxisMaximum((float) y_max);
        rightAxis.setDrawGridLines(false);
    }

    /**
     * Adds the two reference lines first, dashed 10 on 10 with no circles. Then come the measured
     * systolic, diastolic and pulse series on a grey line, with 3-unit circles coloured yellow,
     * green and black. The labels passed to LineDataSet are never shown, because the legend is
     * disabled and value text is transparent. Empty lists are skipped.
     */
    private void setBloodPressureData(LineChart mChart) {

        List<ILineDataSet> dataset = new ArrayList<>();

        // Sets built from reference data draw their lines dashed and without circles, which
        // separates them from the measured series.
        if (ySystoliArray.size() > 0) {
            LineDataSet set1 = new LineDataSet(ySystoliArray, "Systolic");
            // The dashed form effect applies only to a legend entry, and the legend is disabled
            // for this chart.
            set1.setFormLineDashEffect(new DashPathEffect(new float[]{1f, 1f}, 0));
            set1.setAxisDependency(YAxis.AxisDependency.LEFT);
            set1.enableDashedLine(10f, 10f, 0f);
            set1.setColor(ContextCompat.getColor(mContext, R.color.grey_76));
            set1.setCircleColor(ContextCompat.getColor(mContext, R.color.graph_line_color));
            set1.setLineWidth(1.5f);
            set1.setCircleSize(0.01f);
            set1.setFillAlpha(65);
            set1.setFillColor(ContextCompat.getColor(mContext, R.color.graph_line_color));
            set1.setHighLightColor(Color.rgb(244, 117, 117));
            set1.setDrawCircleHole(false);
            set1.setDrawCircles(false);
            dataset.add(set1);

        }

        // The diastolic reference line is styled the same way as the systolic one.
        if (yDiastolicArray.size() > 0) {
            LineDataSet set1 = new LineDataSet(yDiastolicArray, "Systolic");
            set1.setFormLineDashEffect(new DashPathEffect(new float[]{1f, 1f}, 0));
            set1.setAxisDependency(YAxis.AxisDependency.LEFT);
            set1.enableDashedLine(10f, 10f, 0f);
            set1.setColor(ContextCompat.getColor(mContext, R.color.grey_76));
            set1.setCircleColor(ContextCompat.getColor(mContext, R.color.graph_line_color));
            set1.setLineWidth(1.5f);
            set1.setCircleSize(0.01f);
            set1.setFillAlpha(65);
            set1.setFillColor(ContextCompat.getColor(mContext, R.color.graph_line_color));
            set1.setHighLightColor(Color.rgb(244, 117, 117));
            set1.setDrawCircleHole(false);
            set1.setDrawCircles(false);
            dataset.add(set1);

        }

        // Measured systolic points, with yellow circles.
        if (ySystolic.size() > 0) {
            LineDataSet set1 = new LineDataSet(ySystolic, "Systolic");
            set1.setAxisDependency(YAxis.AxisDependency.LEFT);
            set1.setColor(ContextCompat.getColor(mContext, R.color.grey_76));
            set1.setCircleColor(ContextCompat.getColor(mContext, R.color.yello));
            set1.setLineWidth(1.5f);
            set1.setCircleSize(3f);
            set1.setFillAlpha(65);
            set1.setFillColor(ContextCompat.getColor(mContext, R.color.yello));
            set1.setDrawCircleHole(false);
            set1.setHighLightColor(Color.rgb(244, 117, 117));

            dataset.add(set1);
        }

        if (yDiastolic.size() > 0) {
            LineDataSet set1 = new LineDataSet(yDiastolic, "Diastolic");
            set1.setAxisDependency(YAxis.AxisDependency.LEFT);
            set1.setColor(ContextCompat.getColor(mContext, R.color.grey_76));
            set1.setCircleColor(ContextCompat.getColor(mContext, R.color.green));
            set1.setLineWidth(1.5f);
            set1.setCircleSize(3f);
            set1.setFillAlpha(65);
            set1.setFillColor(ContextCompat.getColor(mContext, R.color.green));
            set1.setDrawCircleHole(false);
            set1.setHighLightColor(Color.rgb(244, 117, 117));
            dataset.add(set1);

        }

        // Pulse points share the blood pressure y axis and its bounds from chart_min_max_axis.
        if (yPulses.size() > 0) {
            LineDataSet set1 = new LineDataSet(yPulses, "Pulses");
            set1.setAxisDependency(YAxis.AxisDependency.LEFT);
            set1.setColor(ContextCompat.getColor(mContext, R.color.grey_76));
            set1.setCircleColor(ContextCompat.getColor(mContext, R.color.black));
            set1.setLineWidth(1.5f);
            set1.setCircleSize(3f);
            set1.setFillAlpha(65);
            set1.setFillColor(ContextCompat.getColor(mContext, R.color.black));
            set1.setDrawCircleHole(false);
            set1.setHighLightColor(Color.rgb(244, 117, 117));
            dataset.add(set1);
        }

        // Granularity 1 and ten requested labels, as in the child measurement charts.
        XAxis xAxis = mChart.getXAxis();
        xAxis.setGranularity(1f);
        xAxis.setLabelCount(10);

        LineData data = new LineData(dataset);
        // Hides the per-point value text, as in the other line charts.
        data.setValueTextColor(Color.TRANSPARENT);
        data.setValueTextSize(0.1f);

        // setData replaces whatever data a recycled chart held, and invalidate requests a redraw.
        mChart.setData(data);
        mChart.invalidate();
    }

    /**
     * The low and high reference lines are not sorted, unlike the measured points, so they must
     * already arrive in ascending x. Measured values keep their decimals, for example 11.6 plots
     * as 11.6.
     */
    private void renderHaemoglobinGraphData(JSONObject jsonObject, LineChart mChart) throws JSONException {
        // Keys: who_chart_data with low and high arrays, chart_data with the measured pairs, and
        // chart_min_max_axis. Each pair is [x, y].
        JSONObject who_data = jsonObject.getJSONObject("who_chart_data");
        JSONArray haemoglobinarray = jsonObject.getJSONArray("chart_data");
        JSONObject chart_min_max_axis = jsonObject.getJSONObject("chart_min_max_axis");
        double x_min = chart_min_max_axis.optDouble("min_x");
        double x_max = chart_min_max_axis.optDouble("max_x");
        double y_min = chart_min_max_axis.optDouble("min_y");
        double y_max = chart_min_max_axis.optDouble("max_y");
        yHemoglobinLowArray=new ArrayList<>();
        yHemoglobinHighArray=new ArrayList<>();
        haemoglobinChartData=new ArrayList<>();

        // Both low and high are required inside who_chart_data.
        JSONArray lowray = who_data.getJSONArray("low");
        JSONArray highray = who_data.getJSONArray("high");
        for (int i = 0; i < lowray.length(); i++) {
            JSONArray array1 = lowray.getJSONArray(i);
            // optDouble(1, 0) turns a missing or non-numeric y into 0, and optInt(0) truncates x,
            // so [12.9, 11] becomes Entry(12, 11.0).
            yHemoglobinLowArray.add(new Entry(array1.optInt(0), (float) array1.optDouble(1, 0)));
        }

        for (int i = 0; i < highray.length(); i++) {
            JSONArray array1 = highray.getJSONArray(i);
            yHemoglobinHighArray.add(new Entry(array1.optInt(0), (float) array1.optDouble(1, 0)));
        }

        for (int i = 0; i < haemoglobinarray.length(); i++) {
            JSONArray array1 = haemoglobinarray.getJSONArray(i);
            haemoglobinChartData.add(new Entry(array1.optInt(0), (float) array1.optDouble(1, 0)));
        }
        // Only the measured points are sorted here.
        Collections.sort(haemoglobinChartData,new EntryXComparator());

        // Axis bounds are set first, then the three sets.
        setupHaemoglobinGraph(mChart, x_min, x_max, y_min, y_max);
        setHaemoglobinData(mChart);
    }

    /**
     * The same look and bounds handling as the other line-chart setups.
     */
    private void setupHaemoglobinGraph(LineChart mChart, double x_min, double x_max, double y_min, double y_max) {

        mChart.getDescription().setEnabled(false);
        mChart.setHighlightPerDragEnabled(true);
        mChart.setHighlightPerDragEnabled(true);
        mChart.setTouchEnabled(false);
        mChart.getLegend().setEnabled(false);
        mChart.setDragDecelerationFrictionCoef(0.9f);
        mChart.setDragEnabled(true);
        mChart.setScaleEnabled(true);
        mChart.setDrawGridBackground(false);
        mChart.setHighlightPerDragEnabled(true);
        mChart.setPinchZoom(false);
        mChart.setBackgroundColor(mContext.getResources().getColor(R.color.chart_background));
        mChart.animateX(2500);

        XAxis xAxis = mChart.getXAxis();
        xAxis.setTypeface(FontUtil.getSFUIDisplay_Regular());
        xAxis.setTextSize(10f);
        xAxis.setTextColor(Color.BLACK);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawLabels(true);
        xAxis.setAxisMinimum((float) x_min);
        xAxis.setAxisMaximum((float) x_max);
        xAxis.enableGridDashedLine(10f, 5f, 0f);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setTypeface(FontUtil.getSFUIDisplay_Regular());
        leftAxis.setTextColor(Color.BLACK);
        leftAxis.setAxisMinimum((float) y_min);
        leftAxis.setAxisMaximum((float) y_max);
        leftAxis.setTextSize(10f);
        leftAxis.setDrawGridLines(true);

        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setTypeface(FontUtil.getSFUIDisplay_Regular());
        rightAxis.setTextColor(Color.TRANSPARENT);
        rightAxis.setAxisMinimum((float) y_min);
        rightAxis.setAxisMaximum((float) y_max);
        rightAxis.setDrawGridLines(false);
    }

    /**
     * Low and high are drawn as dashed lines without circles, and the measured points last, with
     * yellow 3-unit circles. Empty lists are skipped, and value text is hidden.
     */
    private void setHaemoglobinData(LineChart mChart) {

        List<ILineDataSet> dataset = new ArrayList<>();

        if (yHemoglobinLowArray.size() > 0) {
            LineDataSet set1 = new LineDataSet(yHemoglobinLowArray, "Haemoglobin");
            // Only the low line sets a dashed legend form, which never appears because the legend
            // is disabled.
            set1.setFormLineDashEffect(new DashPathEffect(new float[]{1f, 1f}, 0));
            set1.setAxisDependency(YAxis.AxisDependency.LEFT);
            set1.enableDashedLine(10f, 10f, 0f);
            set1.setColor(ContextCompat.getColor(mContext, R.color.grey_76));
            set1.setCircleColor(ContextCompat.getColor(mContext, R.color.graph_line_color));
            set1.setLineWidth(1.5f);
            set1.setCircleSize(0.01f);
            set1.setFillAlpha(65);
            set1.setFillColor(ContextCompat.getColor(mContext, R.color.graph_line_color));
            set1.setHighLightColor(Color.rgb(244, 117, 117));
            set1.setDrawCircleHole(false);
            set1.setDrawCircles(false);
            dataset.add(set1);
        }

        // The high line uses the same dash and colours as the low line.
        if (yHemoglobinHighArray.size() > 0) {
            LineDataSet set1 = new LineDataSet(yHemoglobinHighArray, "Haemoglobin");

            set1.setAxisDependency(YAxis.AxisDependency.LEFT);
            set1.enableDashedLine(10f, 10f, 0f);
            set1.setColor(ContextCompat.getColor(mContext, R.color.grey_76));
            set1.setCircleColor(ContextCompat.getColor(mContext, R.color.graph_line_color));
            set1.setLineWidth(1.5f);
            set1.setCircleSize(0.01f);
            set1.setFillAlpha(65);
            set1.setFillColor(ContextCompat.getColor(mContext, R.color.graph_line_color));
            set1.setHighLightColor(Color.rgb(244, 117, 117));
            set1.setDrawCircleHole(false);
            set1.setDrawCircles(false);
            dataset.add(set1);
        }

        // Measured haemoglobin points are added last, with circles.
        if (haemoglobinChartData.size()>0) {
            LineDataSet set1 = new LineDataSet(haemoglobinChartData, "Haemoglobin");
            set1.setAxisDependency(YAxis.AxisDependency.LEFT);
            set1.setColor(ContextCompat.getColor(mContext, R.color.grey_76));
            set1.setCircleColor(ContextCompat.getColor(mContext, R.color.yello));
            set1.setLineWidth(1.5f);
            set1.setCircleSize(3f);
            set1.setFillAlpha(65);
            set1.setFillColor(ContextCompat.getColor(mContext, R.color.yello));
            set1.setDrawCircleHole(false);
            set1.setHighLightColor(Color.rgb(244, 117, 117));

            dataset.add(set1);
        }

        XAxis xAxis = mChart.getXAxis();
        xAxis.setGranularity(1f);
        xAxis.setLabelCount(10);
        // The data is set and redrawn in the same way as the other line charts.
        LineData data = new LineData(dataset);
        data.setValueTextColor(Color.TRANSPARENT);
        data.setValueTextSize(0.1f);
        mChart.setData(data);
        mChart.invalidate();
    }

    /**
     * The min and max reference lines go through optInt, while the BMI points keep their
     * decimals, so a BMI of 24.8 is plotted as 24.8. All three lists are sorted by x.
     */
    private void renderPregnancyMeasurementGraphData(JSONObject jsonObject, LineChart mChart) throws JSONException {
        // Keys: who_chart_data with min and max arrays, bmi_chart with the measured pairs, and
        // chart_min_max_axis. In all three series x comes from optInt and y from optDouble with 0
        // as the fallback, so [30, 22.4] becomes Entry(30, 22.4).
        JSONObject who_data = jsonObject.getJSONObject("who_chart_data");
        JSONArray bmiarray = jsonObject.getJSONArray("bmi_chart");
        JSONObject chart_min_max_axis = jsonObject.getJSONObject("chart_min_max_axis");
        double x_min = chart_min_max_axis.optDouble("min_x");
        double x_max = chart_min_max_axis.optDouble("max_x");
        double y_min = chart_min_max_axis.optDouble("min_y");
        double y_max = chart_min_max_axis.optDouble("max_y");
        // Fresh lists on every call, as in the other renders.
        yBmiArray=new ArrayList<>();
        yMinArray=new ArrayList<>();
        yMaxArray=new ArrayList<>();

        JSONArray minarray = who_data.getJSONArray("min");
        JSONArray maxarray = who_data.getJSONArray("max");
        for (int i = 0; i < minarray.length(); i++) {
            JSONArray array1 = minarray.getJSONArray(i);
            // A missing or non-numeric y becomes 0, and a fractional x is truncated.
            yMinArray.add(new Entry(array1.optInt(0), (float) array1.optDouble(1, 0)));
        }
        Collections.sort(yMinArray, new EntryXComparator());

        for (int i = 0; i < maxarray.length(); i++) {
            JSONArray array1 = maxarray.getJSONArray(i);
            yMaxArray.add(new Entry(array1.optInt(0), (float) array1.optDouble(1, 0)));
        }
        Collections.sort(yMaxArray, new EntryXComparator());

        for (int i = 0; i < bmiarray.length(); i++) {
            JSONArray array1 = bmiarray.getJSONArray(i);
            yBmiArray.add(new Entry(array1.optInt(0), (float) array1.optDouble(1, 0)));
        }

        // The measured BMI points are sorted by x, like the min and max lines.
        Collections.sort(yBmiArray, new EntryXComparator());


        // Setup runs before data, as in the other pregnancy charts.
        setupMeasurementsGraph(mChart, x_min, x_max, y_min, y_max);
        setMeasurementsData(mChart);
    }

    /**
     * The same look and bounds handling as the other line-chart setups.
     */
    private void setupMeasurementsGraph(LineChart mChart, double x_min, double x_max, double y_min, double y_max) {

        mChart.getDescription().setEnabled(false);
        mChart.setHighlightPerDragEnabled(true);
        mChart.setHighlightPerDragEnabled(true);
        mChart.setTouchEnabled(false);
        mChart.getLegend().setEnabled(false);
        mChart.setDragDecelerationFrictionCoef(0.9f);
        mChart.setDragEnabled(true);
        mChart.setScaleEnabled(true);
        mChart.setDrawGridBackground(false);
        mChart.setHighlightPerDragEnabled(true);
        mChart.setPinchZoom(false);
        mChart.setBackgroundColor(mContext.getResources().getColor(R.color.chart_background));
        mChart.animateX(2500);

        XAxis xAxis = mChart.getXAxis();
        xAxis.setTypeface(FontUtil.getSFUIDisplay_Regular());
        xAxis.setTextSize(10f);
        xAxis.setTextColor(Color.BLACK);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawLabels(true);
        xAxis.setAxisMinimum((float) x_min);
        xAxis.setAxisMaximum((float) x_max);
        xAxis.enableGridDashedLine(10f, 5f, 0f);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setTypeface(FontUtil.getSFUIDisplay_Regular());
        leftAxis.setTextColor(Color.BLACK);
        leftAxis.setAxisMinimum((float) y_min);
        leftAxis.setAxisMaximum((float) y_max);
        leftAxis.setTextSize(10f);
        leftAxis.setDrawGridLines(true);

        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setTypeface(FontUtil.getSFUIDisplay_Regular());
        rightAxis.setTextColor(Color.TRANSPARENT);
        rightAxis.setAxisMinimum((float) y_min);
        rightAxis.setAxisMaximum((float) y_max);
        rightAxis.setDrawGridLines(false);
    }

    /**
     * Draws min and max as dashed lines without circles, then the measured BMI with yellow
     * circles. All three sets carry the label Measurement, which the disabled legend never shows.
     */
    private void setMeasurementsData(LineChart mChart) {

        List<ILineDataSet> dataset = new ArrayList<>();

        // The min line is dashed and has no circles.
        if (yMinArray.size() > 0) {
            LineDataSet set1 = new LineDataSet(yMinArray, "Measurement");
            set1.setAxisDependency(YAxis.AxisDependency.LEFT);
            set1.enableDashedLine(10f, 10f, 0f);
            set1.setColor(ContextCompat.getColor(mContext, R.color.grey_76));
            set1.setCircleColor(ContextCompat.getColor(mContext, R.color.graph_line_color));
            set1.setLineWidth(1.5f);
            set1.setCircleSize(0.01f);
            set1.setFillAlpha(65);
            set1.setFillColor(ContextCompat.getColor(mContext, R.color.graph_line_color));
            set1.setHighLightColor(Color.rgb(244, 117, 117));
            set1.setDrawCircleHole(false);
            set1.setDrawCircles(false);
            dataset.add(set1);

        }

        if (yMaxArray.size() > 0) {
            LineDataSet set1 = new LineDataSet(yMaxArray, "Measurement");
            set1.setAxisDependency(YAxis.AxisDependency.LEFT);
            set1.enableDashedLine(10f, 10f, 0f);
            set1.setColor(ContextCompat.getColor(mContext, R.color.grey_76));
            set1.setCircleColor(ContextCompat.getColor(mContext, R.color.graph_line_color));
            set1.setLineWidth(1.5f);
            set1.setCircleSize(0.01f);
            set1.setFillAlpha(65);
            set1.setFillColor(ContextCompat.getColor(mContext, R.color.graph_line_color));
            set1.setHighLightColor(Color.rgb(244, 117, 117));
            set1.setDrawCircleHole(false);
            set1.setDrawCircles(false);
            dataset.add(set1);

        }

        // The measured BMI points are added last, with 3-unit circles.
        if (yBmiArray.size() > 0) {
            LineDataSet set1 = new LineDataSet(yBmiArray, "Measurement");
            set1.setAxisDependency(YAxis.AxisDependency.LEFT);
            set1.setColor(ContextCompat.getColor(mContext, R.color.grey_76));
            set1.setCircleColor(ContextCompat.getColor(mContext, R.color.yello));
            set1.setLineWidth(1.5f);
            set1.setCircleSize(3f);
            set1.setFillAlpha(65);
            set1.setFillColor(ContextCompat.getColor(mContext, R.color.yello));
            set1.setDrawCircleHole(false);
            set1.setHighLightColor(Color.rgb(244, 117, 117));
            dataset.add(set1);
        }

        XAxis xAxis = mChart.getXAxis();
        xAxis.setGranularity(1f);
        xAxis.setLabelCount(10);

        // Value text is hidden and the data replaced, as in the other charts.
        LineData data = new LineData(dataset);
        data.setValueTextColor(Color.TRANSPARENT);
        data.setValueTextSize(0.1f);

        mChart.setData(data);
        mChart.invalidate();
    }

    /**
     * Opens the Pregnancy Health Card tool at tab_no. The bind branches send 1 for blood pressure,
     * 2 for haemoglobin and 3 for measurements.
     */
    private void showPregnancyMeasurementTools(int tab_no) {
        Bundle args = new Bundle();
        args.putString("EXTRA_MEMBER_ID", mMemberId);
        // The member type is sent as child, as in the other two tool bundles.
        args.putString("EXTRA_MEMBER_TYPE", "child");
        args.putBoolean("EXTRA_FLAG_CHILD_PREGNANCY", true);
        args.putString("title", "Pregnancy Health Card");
        args.putString("EXTRA_FEATURE_TYPE", "");
        args.putString("EXTRA_TOOL_IDENTIFIER", "Pregnancy Health Card");
        // The tab index goes under the same key that showMeasurementTools uses.
        args.putInt("switch_to_tab_no", tab_no);
        ((HomeControllerActivity) (mContext)).handleOpenToolSelectionWithBundle(args, "Pregnancy Health Card", mMemberId);
    }

    /**
     * Keeps only the card view; the bind branch makes it open the navigation drawer.
     */
    class MoreWidgetHolder extends RecyclerView.ViewHolder {
        CardView moreView;

        public MoreWidgetHolder(View view) {
            super(view);
            // The id must exist in growth_widget_card_more.
            moreView = view.findViewById(R.id.card_view_action_more);

        }
    }


    /**
     * Placeholder for unknown chart types. onBindViewHolder has no branch for it, so its layout
     * shows exactly as inflated.
     */
    class EmptyHolder extends RecyclerView.ViewHolder {

        public EmptyHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Shows the info icon only when syndicated_content holds a non-empty array; a missing key, a
     * JSON null or an empty list hides it. Each call sets the visibility on both paths, so a
     * recycled holder that reaches this method takes the state of the widget now bound.
     */
    private void renderNhsSyndicatedContent(ImageView nhsInfoIcon, JSONObject jsonObject) {
        // isNull is true both for an absent key and for a JSON null value.
        if (jsonObject == null || jsonObject.isNull("syndicated_content")) {
            nhsInfoIcon.setVisibility(View.GONE);
            return;
        }
        Type syndicatedContentListType = new TypeToken<ArrayList<SyndicatedContent>>() {
        }.getType();
        // optString returns the array's JSON text, which Gson reads back as an ArrayList of
        // SyndicatedContent through the TypeToken type.
        List<SyndicatedContent> syndicatedContentList = new Gson().fromJson(jsonObject.optString("syndicated_content"), syndicatedContentListType);
        // An empty array hides the icon in the same way as a missing one.
        if (syndicatedContentList == null || syndicatedContentList.size() <= 0) {
            nhsInfoIcon.setVisibility(View.GONE);
            return;
        }
        // Made visible explicitly, in case a previous bind of this holder had hidden it.
        nhsInfoIcon.setVisibility(View.VISIBLE);
        // The listener captures this widget's list, so a tap opens SyndicatedContentActivity with
        // the items of the widget most recently bound to this holder.
        nhsInfoIcon.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, SyndicatedContentActivity.class);
            // Sent as a Parcelable array list under the key SyndicatedContent, so the parsed
            // elements must be Parcelable.
            intent.putParcelableArrayListExtra("SyndicatedContent", (ArrayList<? extends Parcelable>) syndicatedContentList);
            mContext.startActivity(intent);
        });
    }

    /**
     * Returns the largest y_values length across the entries; columns of 2, 5 and 3 boxes give 5.
     * An empty array, or entries without y_values, give 0, and renderImmunisationChart then sets
     * the box height to 0.
     */
    private int getMaxChartBoxCountInYAxis(JSONArray chartDataArray) {
        int maxCount = 0;
        for (int i = 0; i < chartDataArray.length(); i++) {
            JSONArray yValuesArray = null;
            try {
                // An entry that is not an object throws here. The exception is caught, and the
                // entry counts as having no boxes.
                yValuesArray = chartDataArray.getJSONObject(i).optJSONArray("y_values");
            } catch (JSONException jsonException) {
                //do nothing
            }
            // Only a strictly larger count replaces the maximum, so equal columns leave it
            // unchanged.
            if (yValuesArray != null && yValuesArray.length() > maxCount) {
                maxCount = yValuesArray.length();
            }
        }
        // At least 0, and equal to the number of boxes in the tallest column.
        return maxCount;
    }
}
