/*
 * Settings hub for a child's mental-math tool. It reads the summary, child name, member id and a
 * launch flag from the intent, then opens one of three screens from its rows. The level row starts
 * ChildsLevelActivity for a result, and onActivityResult stores the chosen level. The overridden
 * finish always returns RESULT_OK with that level under "selected_level" to whoever opened this
 * screen. The smart-devices row forwards the summary and launch flag, and the topics row opens its
 * screen with no extras.
 */
package com.velnoren.limited.Controllers.ToolsControllers.ChildTools.MentalMath;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseActivity;
import com.velnoren.limited.Model.ToolsModels.MentalMath.MentalMathSummary;
import com.velnoren.limited.R;
import com.velnoren.limited.views.TextViewPlus;

public class DeviceSettingActivity extends BaseActivity implements View.OnClickListener{

	@BindView(R.id.toolbar)
	Toolbar toolbar;
	@BindView(R.id.rlSmartDevices)
	RelativeLayout rlSmartDevices;
	@BindView(R.id.rlLevel)
	RelativeLayout rlLevel;
	@BindView(R.id.rlTopicsCovered)
	RelativeLayout rlTopicsCovered;
	@BindView(R.id.tvChildLevel)
	TextViewPlus tvChildLevel;


	MentalMathSummary mentalMathSummary;
	String childName, memberId;
	/**
	 * Both stay 0 when the intent carries no summary.
	 */
	int currentLevel, maxLevel;
	private boolean mIsGoogleMentalMathLaunched;

	/**
	 * Request code used to start the level screen and matched in onActivityResult.
	 */
	private int CHILD_LEVEL_RESULT_CALLBACK = 1111;
	/**
	 * Level reported back by finish; it stays 0 until the level screen returns RESULT_OK.
	 */
	int resultCallbackLevel;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setSupportActionBar(toolbar);
		mentalMathSummary = getIntent().getParcelableExtra("MENTAL_MATH_SUMMARY");
		childName = getIntent().getStringExtra("EXTRA_CHILD_NAME");
		memberId = getIntent().getStringExtra("member_id");
		mIsGoogleMentalMathLaunched = getIntent().getBooleanExtra("is_google_mental_math_launched", false);
		tvChildLevel.setText(childName+"'s level");
		if (mentalMathSummary != null) {

			currentLevel = mentalMathSummary.getCurrentLevel();
			maxLevel = mentalMathSummary.getMaxLevel();
		}

		toolbar.setNavigationIcon(R.drawable.back_icon);
		// The back arrow goes through the overridden finish, so the level result is still
		// returned.
		toolbar.setNavigationOnClickListener(view -> finish());
		setTitle(Html.fromHtml("<font color='#000000'>" + "Settings" + " </font>"));


		rlLevel.setOnClickListener(this);
		rlSmartDevices.setOnClickListener(this);
		rlTopicsCovered.setOnClickListener(this);

	}

	@Override
	protected int getActivityLayout() {
		return  R.layout.activity_device_setting;
	}

	@Override
	public Toolbar getToolbar() {
		return toolbar;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {

		if(requestCode == CHILD_LEVEL_RESULT_CALLBACK && resultCode == Activity.RESULT_OK){

			resultCallbackLevel = data.getIntExtra("selected_level", currentLevel);
			// currentLevel is also updated, so reopening the level screen starts from the newly
			// chosen level; if the extra is absent, the previous level is kept.
			currentLevel = data.getIntExtra("selected_level", currentLevel);


		}

		super.onActivityResult(requestCode, resultCode, data);

	}

	/**
	 * Every exit through finish sets a result, whether or not the level was changed.
	 */
	@Override
	public void finish() {
		Intent intent = new Intent();
		intent.putExtra("selected_level", resultCallbackLevel );
		setResult(Activity.RESULT_OK, intent);
		super.finish();
	}



	@Override
	public void onClick(View view) {
		switch (view.getId()) {

			case R.id.rlSmartDevices:
				Intent intent = new Intent(DeviceSettingActivity.this, SmartDeviceActivity.class);
				intent.putExtra("MENTAL_MATH_SUMMARY", mentalMathSummary);
				intent.putExtra("is_google_mental_math_launched", mIsGoogleMentalMathLaunched);
				startActivity(intent);
				break;
			case R.id.rlLevel:
				Intent intent_level = new Intent(DeviceSettingActivity.this, ChildsLevelActivity.class);
				intent_level.putExtra("CHILD_LEVEL", currentLevel);
				intent_level.putExtra("CHILD_MAX_LEVEL", maxLevel);
				intent_level.putExtra("EXTRA_CHILD_NAME", childName);
				intent_level.putExtra("member_id", memberId);
				// Started for a result so the level chosen there comes back through
				// onActivityResult.
				startActivityForResult(intent_level, CHILD_LEVEL_RESULT_CALLBACK);
				break;
			case R.id.rlTopicsCovered:
				startActivity(new Intent(DeviceSettingActivity.this, TopicCoveredActivity.class));
				break;

		}
	}
}
