/*
 * Host activity that shows one fragment chosen by name from the launching Intent. onCreate makes
 * the toolbar the action bar with an up arrow and copies the member id, feed id and an optional
 * parcelable from the Intent into a Bundle. It then maps the EXTRA_FRAGMENT_NAME string to a
 * fragment built with that Bundle and places it in R.id.container, or finishes at once when no
 * name is given. The up arrow and toolbar navigation both go through onBackPressed, which pops the
 * fragment back stack before leaving the activity.
 */
package com.velnoren.limited.Controllers.GeneralControllers.BaseClasses;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.velnoren.limited.Controllers.ToolsControllers.ChildTools.Immunisations.ImmunisationAllFragment;
import com.velnoren.limited.Controllers.ToolsControllers.ChildTools.Immunisations.ImmunisationsParentFragment;
import com.velnoren.limited.Controllers.ToolsControllers.ChildTools.Measurements.MeasurementParentFragment;
import com.velnoren.limited.Controllers.ToolsControllers.ChildTools.Measurements.ZScorePointersFragment;
import com.velnoren.limited.Controllers.ToolsControllers.ChildTools.Milestones.MilestonesFragment;
import com.velnoren.limited.Controllers.ToolsControllers.CommonTools.Document.DocumentsFragment;
import com.velnoren.limited.Controllers.ToolsControllers.CommonTools.ManageTools.ManageToolsFragment;
import com.velnoren.limited.Controllers.ToolsControllers.CommonTools.TimeLine.TimelineParentFragment;
import com.velnoren.limited.Controllers.ToolsControllers.CommonTools.UserCalendar.CalendarParentFragment;
import com.velnoren.limited.Controllers.ToolsControllers.PregnancyTools.PrenatalTests.PrenatalTestFragment;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.HomeScreen.HomeFragment;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.ManageFamily.ManageFamilyFragment;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.Pointers.AllPointersFragment;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.Pointers.PointersParentFragment;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.StringUtils;

public class BaseFragmentActivity extends BaseActivity {

	private static final String TAG = "BaseFragmentActivity";
	private Toolbar mToolbar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(null);
		// Looked up after super.onCreate has set the content view from getActivityLayout().
		mToolbar = findViewById(R.id.toolbar);

		// Toolbar navigation clicks and the home menu item both lead to onBackPressed below.
		mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onBackPressed();
			}
		});

		setSupportActionBar(mToolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		// Member and feed ids are copied even when absent, so fragments may read null values; the
		// parcelable is only put when the Intent carries one.
		String fragmentName = null;
		Bundle bundle = new Bundle();
		if ((getIntent() != null)) {
			fragmentName = getIntent().getStringExtra("EXTRA_FRAGMENT_NAME");
			String memId = getIntent().getStringExtra("EXTRA_MEMBER_ID");
			String feedId = getIntent().getStringExtra("EXTRA_FEED_ID");
			bundle.putString("EXTRA_MEMBER_ID", memId);
			bundle.putString("EXTRA_FEED_ID", feedId);
			if (getIntent().getParcelableExtra("EXTRA_PARCELABLE") != null) {
				bundle.putParcelable("EXTRA_PARCELABLE", getIntent().getParcelableExtra("EXTRA_PARCELABLE"));
			}
		}

		// A null or empty name leaves nothing to show, so the activity closes instead.
		if (StringUtils.isNotEmpty(fragmentName)) {
			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			Fragment fragment = getFrgmentByName(fragmentName, bundle);
			// Replaced without addToBackStack, so this first fragment adds no entry to the back
			// stack count that onBackPressed checks.
			ft.replace(R.id.container, fragment);
			ft.commit();
		} else {
			finish();
		}
	}

	@Override
	protected int getActivityLayout() {
		return R.layout.layout_activity_base_fragment;
	}

	@Override
	public Toolbar getToolbar() {
		return mToolbar;
	}

	/**
	 * Matches the name case-insensitively against fragment class names, tried in order, and hands
	 * the same Bundle to each fragment's init; for example "timelineparentfragment" yields
	 * TimelineParentFragment. Any unknown non-empty name falls through to HomeFragment.
	 */
	private Fragment getFrgmentByName(String fragmentName, Bundle bundle) {

		final String ADD_MEASUREMENT = "MeasurementParentFragment";
		final String VIEW_MEASUREMENTS = "MeasurementParentFragment";
		final String VIEW_IMMUNISATIONS = "ImmunisationAllFragment";
		final String VIEW_DOCUMENTS = "DocumentsFragment";
		final String VIEW_IMMUNISATIONS_TABS = "ImmunisationsParentFragment";
		final String VIEW_MILESTONES = "MilestonesFragment";
		final String VIEW_TIMELINE = "TimelineParentFragment";
		final String VIEW_CALENDAR = "CalendarParentFragment";
		final String MANAGE_FAMILY = "ManageFamilyFragment";
		final String VIEW_POINTERS = "PointersParentFragment";
		final String VIEW_ALL_POINTERS = "AllPointersFragment";
		final String PRENATAL_TEST = "PrenatalTestFragment";
		final String MANAGE_TOOLS = "ManageToolsFragment";
		final String ZSCORE_TOOL = "ZScorePointersFragment";

		if (VIEW_TIMELINE.equalsIgnoreCase(fragmentName)) {
			return TimelineParentFragment.init(bundle);
		} else if (VIEW_MILESTONES.equalsIgnoreCase(fragmentName)) {
			return MilestonesFragment.init(bundle);
		} else if (VIEW_CALENDAR.equalsIgnoreCase(fragmentName)) {
			return CalendarParentFragment.init(bundle);
		} else if (ADD_MEASUREMENT.equalsIgnoreCase(fragmentName)) {
			return MeasurementParentFragment.init(bundle);
		} else if (VIEW_IMMUNISATIONS.equalsIgnoreCase(fragmentName)) {
			return ImmunisationAllFragment.init(bundle);
		} else if (VIEW_DOCUMENTS.equalsIgnoreCase(fragmentName)) {
			return DocumentsFragment.init(bundle);
		} else if (VIEW_IMMUNISATIONS_TABS.equalsIgnoreCase(fragmentName)) {
			return ImmunisationsParentFragment.init(bundle);
		} else if (VIEW_MEASUREMENTS.equalsIgnoreCase(fragmentName)) {
			return MeasurementParentFragment.init(bundle);
		} else if (MANAGE_FAMILY.equalsIgnoreCase(fragmentName)) {
			return ManageFamilyFragment.init(bundle);
		} else if (VIEW_POINTERS.equalsIgnoreCase(fragmentName)) {
			return PointersParentFragment.init(bundle);
		} else if (VIEW_ALL_POINTERS.equalsIgnoreCase(fragmentName)) {
			return AllPointersFragment.init(bundle);
		} else if (PRENATAL_TEST.equalsIgnoreCase(fragmentName)) {
			return PrenatalTestFragment.init(bundle);
		} else if (MANAGE_TOOLS.equalsIgnoreCase(fragmentName)) {
			return ManageToolsFragment.init(bundle);
		} else if (ZSCORE_TOOL.equalsIgnoreCase(fragmentName)) {
			return ZScorePointersFragment.init(bundle);
		}
		// Default for names that match none of the checks above.
		return HomeFragment.init(bundle);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int i = item.getItemId();
		if (i == android.R.id.home) {
			onBackPressed();
			return true;
		} else {
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onBackPressed() {
		// Example: after two fragments are pushed with replaceFragmentAddToBackStack the count is
		// 2, so back pops one and leaves one; at 1 or 0 the default back handling runs instead.
		int count = getSupportFragmentManager().getBackStackEntryCount();
		if (count > 1) {
			getSupportFragmentManager().popBackStack();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Does nothing when no action bar has been set.
	 */
	public void setHomeAsUpIndicator(Drawable upDrawable) {
		if (getSupportActionBar() != null)
			getSupportActionBar().setHomeAsUpIndicator(upDrawable);
	}

}
