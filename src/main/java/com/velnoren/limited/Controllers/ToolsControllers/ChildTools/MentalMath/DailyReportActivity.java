/*
 * Shows one day's mental-math practice report. It reads a summary and a one-based day position
 * from the launching intent, picks that day's DailyRecords, and fills the toolbar title, the five
 * stat text views, a donut chart and a per-topic list from it. onCreate does this in order: title
 * and back button first, then the stat labels, then the RecyclerView with DailyReportAdapter over
 * the day's topic summaries, and finally setUpChart. setUpChart styles the chart and calls
 * generateCenterSpannableText and setData. DailyReportViewHolder caches one topic row's views,
 * including a header strip that only the first row shows.
 */
package com.velnoren.limited.Controllers.ToolsControllers.ChildTools.MentalMath;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseActivity;
import com.velnoren.limited.Model.ToolsModels.MentalMath.DailyRecords;
import com.velnoren.limited.Model.ToolsModels.MentalMath.MentalMathSummary;
import com.velnoren.limited.Model.ToolsModels.MentalMath.TopicsSummary;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.StringUtils;
import com.velnoren.limited.views.TextViewPlus;

import java.util.ArrayList;
import java.util.List;

public class DailyReportActivity extends BaseActivity {

	@BindView(R.id.recyclerView)
	RecyclerView recyclerView;
	@BindView(R.id.toolbar)
	Toolbar toolbar;
	@BindView(R.id.chart1)
	PieChart mChart;
	@BindView(R.id.tvWrongAnswers)
	TextViewPlus tvWrongAnswers;
	@BindView(R.id.tvMostPracticed)
	TextViewPlus tvMostPracticed;
	@BindView(R.id.tv_bestPerform)
	TextViewPlus tv_bestPerform;
	@BindView(R.id.tvQuestionSkipped)
	TextViewPlus tvQuestionSkipped;
	@BindView(R.id.tvAccuracy)
	TextViewPlus tvAccuracy;


	/**
	 * Parcelable summary taken from the intent; the record for the chosen day is picked from its
	 * daily records list.
	 */
	MentalMathSummary mentalMathSummary;




	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setSupportActionBar(toolbar);

		// The position is one-based: it is decremented before indexing, so a value of 1 selects
		// the first daily record.
		int daily_position = getIntent().getIntExtra("EXTRA_DAILY_REPORT_POSITION",0);
		mentalMathSummary = getIntent().getParcelableExtra("MENTAL_MATH_SUMMARY");
		DailyRecords dailyRecords = mentalMathSummary.getDailyRecords().get( daily_position - 1 );

		// The date is wrapped in a black font tag and passed through Html.fromHtml, so the title
		// is drawn in black.
		setTitle(Html.fromHtml("<font color='#000000'>" + dailyRecords.getPracticedDate() + " </font>"));

		toolbar.setNavigationIcon(R.drawable.back_icon);
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});

		// Topic names get their first letter upper-cased, e.g. "addition" becomes "Addition". A
		// name that StringUtils.isEmpty rejects shows as blank and never reaches substring.
		tvMostPracticed.setText(StringUtils.isEmpty(dailyRecords.getMostPracticedTopic()) ? "" : dailyRecords.getMostPracticedTopic().substring(0, 1).toUpperCase() + dailyRecords.getMostPracticedTopic().substring(1));
		tv_bestPerform.setText(StringUtils.isEmpty(dailyRecords.getBestPerformedTopic()) ? "" : dailyRecords.getBestPerformedTopic().substring(0, 1).toUpperCase() + dailyRecords.getBestPerformedTopic().substring(1));
		// Skipped questions are shown as a plain count, while accuracy and wrong answers get a
		// percent sign, e.g. 80 shows as 80%.
		tvQuestionSkipped.setText(dailyRecords.getTotalSkippedQuestion() == 0 ? "0" : dailyRecords.getTotalSkippedQuestion() + "");
		tvAccuracy.setText(dailyRecords.getTotalCorrectAnswerPercentage() == 0 ? "0%" : dailyRecords.getTotalCorrectAnswerPercentage() + "%");
		tvWrongAnswers.setText(dailyRecords.getTotalIncorrectAnswerPercentage() == 0 ? "0%" : dailyRecords.getTotalIncorrectAnswerPercentage() + "%");



		List<TopicsSummary> topicSummary = dailyRecords.getTopicsSummary();

		LinearLayoutManager layoutManager	= new LinearLayoutManager(this);
		layoutManager.setOrientation(RecyclerView.VERTICAL);

		recyclerView.setLayoutManager(layoutManager);
		// The adapter keeps this list reference as is; if the list is null, getItemCount returns
		// zero and no rows are shown.
		recyclerView.setAdapter(new DailyReportAdapter(topicSummary));


		// The chart is set up last because it needs dailyRecords for both the centre label and the
		// slice values.
		setUpChart(dailyRecords);
	}


	@Override
	protected int getActivityLayout() {
		return  R.layout.activity_practice_detail;
	}


	@Override
	public Toolbar getToolbar() {
		return toolbar;
	}


	/**
	 * Styles mChart as a donut: a white hole at 58 percent of the radius with a translucent white
	 * ring out to 61 percent, no description, and touch rotation and tap highlighting on. Data is
	 * set through setData before the legend is configured, and the legend ends up disabled.
	 */
	private void setUpChart(DailyRecords dailyRecords ){

		mChart = (PieChart) findViewById(R.id.chart1);
		mChart.setUsePercentValues(false);
		mChart.getDescription().setEnabled(false);
		mChart.setExtraOffsets(5, 10, 5, 5);

		mChart.setDragDecelerationFrictionCoef(0.95f);

		mChart.setCenterText(generateCenterSpannableText(dailyRecords));
		mChart.setCenterTextSize(14f);

		mChart.setDrawHoleEnabled(true);
		mChart.setHoleColor(Color.WHITE);

		mChart.setTransparentCircleColor(Color.WHITE);
		mChart.setTransparentCircleAlpha(110);

		mChart.setHoleRadius(58f);
		mChart.setTransparentCircleRadius(61f);

		mChart.setDrawCenterText(true);

		mChart.setRotationAngle(0);
		// enable rotation of the chart by touch
		mChart.setRotationEnabled(true);
		mChart.setHighlightPerTapEnabled(true);


		setData(dailyRecords);

		Legend l = mChart.getLegend();
		l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
		l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
		l.setOrientation(Legend.LegendOrientation.VERTICAL);
		l.setDrawInside(false);
		l.setXEntrySpace(7f);
		l.setYEntrySpace(0f);
		l.setYOffset(0f);
		l.setEnabled(false);

		// entry label styling
		mChart.setEntryLabelColor(Color.WHITE);
		mChart.setEntryLabelTextSize(12f);

	}


	/**
	 * Builds three slices in a fixed order: correct, skipped, incorrect, each from the day's
	 * percentage. Colors are applied by slice index, so the first three colors go to those slices
	 * in the same order.
	 */
	private void setData(DailyRecords dailyRecords) {

		ArrayList<PieEntry> entries = new ArrayList<PieEntry>();
		entries.add(new PieEntry(dailyRecords.getTotalCorrectAnswerPercentage()));
		entries.add(new PieEntry(dailyRecords.getTotalSkippedQuestionPercentage()));
		entries.add(new PieEntry(dailyRecords.getTotalIncorrectAnswerPercentage()));



		PieDataSet dataSet = new PieDataSet(entries, "");
		dataSet.setDrawIcons(false);
		dataSet.setSliceSpace(0f);
		dataSet.setSelectionShift(0f);
		dataSet.setColors(Color.parseColor("#2ecc71"), Color.parseColor("#ffba00"), Color.parseColor("#ff8473"),  Color.parseColor("#ffba00"));

		PieData data = new PieData(dataSet);
		data.setValueFormatter(new PercentFormatter());
		data.setValueTextSize(11f);
		// The value text is transparent, so no numbers are drawn on the slices even though a
		// formatter is set.
		data.setValueTextColor(Color.TRANSPARENT);

		mChart.setData(data);
		// Clearing any highlight and then invalidating redraws the chart with the new data and no
		// slice selected.
		mChart.highlightValues(null);
		mChart.invalidate();


	}


	/**
	 * Builds the centre label from the day's total. For example, 25 gives
	 * "25\nQuestions\npracticed": the first s.length() characters ("25") are drawn at double size
	 * in black, and everything after them is gray.
	 */
	private SpannableString generateCenterSpannableText(DailyRecords dailyRecords) {

		String s = String.valueOf(dailyRecords.getTotalQuestions());
		SpannableString spannableString = new SpannableString(dailyRecords.getTotalQuestions()+"\nQuestions\npracticed");
		spannableString.setSpan(new RelativeSizeSpan(2f), 0, s.length(), 0);
		spannableString.setSpan(new ForegroundColorSpan(Color.BLACK), 0, s.length(), 0);
		spannableString.setSpan(new ForegroundColorSpan(Color.GRAY), s.length(), spannableString.length(), 0);

		return spannableString;

	}



	/**
	 * Binds one row per TopicsSummary, showing the topic name, question count, answered count,
	 * correct count and score percentage.
	 */
	class DailyReportAdapter extends RecyclerView.Adapter<DailyReportViewHolder>{


		List<TopicsSummary>  topicSummary;

		DailyReportAdapter(List<TopicsSummary> topicSummary){
			this.topicSummary = topicSummary	;
		}

		@NonNull
		@Override

		public DailyReportViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {


			View v 			= LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_daily_record, parent,false);

			return new DailyReportViewHolder(v);
		}

		@Override
		public void onBindViewHolder(@NonNull DailyReportViewHolder holder, int position) {

			TopicsSummary summary = topicSummary.get(position);
			if (summary != null ) {
				holder.tvAnswers.setText(String.valueOf(summary.getTotalAnswered()));
				holder.tvTopics.setText(summary.getTopicName().substring(0, 1).toUpperCase() + summary.getTopicName().substring(1));
				holder.tvQuestions.setText(String.valueOf(summary.getTotalQuestion()));
				holder.tvCorrect.setText(String.valueOf(summary.getTotalCorrectAnswer()));
				holder.tvScore.setText(String.valueOf(summary.getScorePercentage() + "%"));


				// Rows are recycled, so the header must be hidden explicitly for every other
				// position; otherwise a reused first row would carry the header further down the
				// list.
				if (position == 0) {
					holder.ll_header.setVisibility(View.VISIBLE);
				} else {
					holder.ll_header.setVisibility(View.GONE);
				}
			}

		}

		@Override
		public int getItemCount() {
			return topicSummary == null ? 0 : topicSummary.size();
		}
	}


	/**
	 * Looks up a row's views once when it is created, so that onBindViewHolder only sets text and
	 * visibility.
	 */
	public class DailyReportViewHolder extends RecyclerView.ViewHolder{


		TextViewPlus tvTopics;
		TextViewPlus tvQuestions;
		TextViewPlus tvAnswers;
		TextViewPlus tvCorrect;
		TextViewPlus tvScore;
		LinearLayout ll_header;


		public DailyReportViewHolder(@NonNull View v) {
			super(v);
			tvTopics = (TextViewPlus) v.findViewById(R.id.tvTopics);
			tvQuestions = (TextViewPlus) v.findViewById(R.id.tvQuestions);
			tvAnswers = (TextViewPlus) v.findViewById(R.id.tvAnswers);
			tvCorrect = (TextViewPlus) v.findViewById(R.id.tvCorrect);
			tvScore = (TextViewPlus) v.findViewById(R.id.tvScore);
			ll_header = (LinearLayout) v.findViewById(R.id.ll_header);

		}
	}

}
