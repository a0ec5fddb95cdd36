/*
 * Runs a walkthrough that shows the tooltip layouts named in the tool_tips_array resource one at a
 * time. onCreate turns the array into a list of entry names, and showNextToolTip moves an index
 * through it, finding each layout by id, hiding the previous one and wiring its "got it" and skip
 * buttons. Both buttons and Back advance to the next tip, and moving past the last tip finishes
 * the activity. The calendar-sync tip is shown at most once; its buttons turn calendar sync on or
 * off, asking for the calendar write permission through PermissionsActivity when needed.
 */
package com.velnoren.limited.Controllers.MainControllers.Home;

import android.app.Activity;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseActivity;
import com.velnoren.limited.Controllers.GeneralControllers.PermissionsActivity.PermissionsActivity;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.IConstants;
import com.velnoren.limited.utils.PermissionsChecker;
import com.velnoren.limited.utils.PreferenceUtils;
import com.velnoren.limited.utils.StringUtils;
import com.velnoren.limited.utils.Utils;

import java.util.ArrayList;

public class WalkThroughScreensActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "WalkThroughScreens";
    /**
     * Entry names of the resources in tool_tips_array, in array order; each name is also looked up
     * as a view id.
     */
    private final ArrayList<String> mToolTipArrayList = new ArrayList<>();
    /**
     * Starts at -1 so the first showNextToolTip call moves it to 0.
     */
    private int mCurrentToolTipIndex = -1;
    private View mGotItView, mSkipView;
    private ViewGroup mCurrentViewGroup;
    private PermissionsChecker checker;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Created before super.onCreate so it already exists when the base class sets up the
        // screen.
        checker = new PermissionsChecker(this);
        super.onCreate(savedInstanceState);
        mToolTipArrayList.clear();
        TypedArray tipsArray = getResources().obtainTypedArray(R.array.tool_tips_array);
        for (int index = 0; index < tipsArray.length(); index++) {
            int tipArrayId = tipsArray.getResourceId(index, -1);
            String tipArrayName = getResources().getResourceEntryName(tipArrayId);
            if (tipArrayId != -1) {
                // Inserting at the loop index keeps list positions aligned with array positions.
                this.mToolTipArrayList.add(index, tipArrayName);
            }
        }
        tipsArray.recycle();
        showNextToolTip();
    }

    private void showNextToolTip() {
        // With two tips, calls move the index to 0, then 1, then 2; at 2 the bound check fails,
        // onBackPressed sees size 2 not greater than 2, and the activity finishes.
        mCurrentToolTipIndex += 1;
        if (mCurrentToolTipIndex < this.mToolTipArrayList.size() && mToolTipArrayList.get(mCurrentToolTipIndex) != null) {
            final String mToolTipName = mToolTipArrayList.get(mCurrentToolTipIndex);
            if (StringUtils.isNotEmpty(mToolTipName)) {
                initializeToolTipLayout(mToolTipName);
            } else {
                // Empty names are skipped by moving straight on to the next index.
                showNextToolTip();
            }
        } else {
            onBackPressed();
        }
    }

    private void initializeToolTipLayout(String mToolTipName) {
        if (mCurrentViewGroup != null) {
            mCurrentViewGroup.setVisibility(View.GONE);
        }
        // The calendar tip is skipped when the preference says not to show it; otherwise the flag
        // is cleared at once so it appears only this one time.
        if ("layout_tool_tip_manage_calendar".equals(mToolTipArrayList.get(mCurrentToolTipIndex))) {
            if (!PreferenceUtils.shouldShowCalendarSyncDialog()) {
                onToolTipAction(0);
                return;
            } else {
                PreferenceUtils.saveShouldShowCalendarSyncDialog(false);
            }

        }

        // getIdentifier returns 0 when no view id has this name, and then no layout is shown for
        // this step.
        int toolTipId = getResources().getIdentifier(mToolTipName, "id", getPackageName());
        if (toolTipId != 0) {
            mCurrentViewGroup = (ViewGroup) findViewById(toolTipId);
            if (mCurrentViewGroup != null) {
                mCurrentViewGroup.setVisibility(View.VISIBLE);
                mGotItView = mCurrentViewGroup.findViewById(R.id.btn_got_it);
                mSkipView = mCurrentViewGroup.findViewById(R.id.skip);

                if (mGotItView != null) {
                    mGotItView.setOnClickListener(this);
                }

                if (mSkipView != null) {
                    mSkipView.setOnClickListener(this);
                }


            }

        }

    }

    /**
     * Action 0 advances the walkthrough; any other value is ignored.
     */
    public void onToolTipAction(int actionType) {
        switch (actionType) {
            case 0: //move on to the next tool tip, or close when none is left
                onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back moves to the next tip while the index is still within the list, and closes the
        // activity only after the index has passed the last tip.
        if (mToolTipArrayList.size() > mCurrentToolTipIndex) {
            showNextToolTip();
        } else {
            super.onBackPressed();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // PERMISSION_REQUEST_CODE is the request code handed to PermissionsActivity in handleGotItAction; calendar
        // sync is on only if permission came back as RESULT_OK.
        if (requestCode == IConstants.PERMISSION_REQUEST_CODE) {
            PreferenceUtils.setCalendarSyncEnabled(resultCode == Activity.RESULT_OK);
            onToolTipAction(0);

        }

    }

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_walkthrough_screens;
    }

    @Override
    public Toolbar getToolbar() {
        return null;
    }

    @Override
    public void onClick(View v) {
        // Compared with the buttons of the layout currently on screen, which
        // initializeToolTipLayout replaces on every step.
        if (v.equals(mSkipView)) {
            handleSkipAction();
        } else if (v.equals(mGotItView)) {
            handleGotItAction();
        }
    }

    private void handleGotItAction() {
        if ("layout_tool_tip_manage_calendar".equals(mToolTipArrayList.get(mCurrentToolTipIndex))) {
            // When the permission is missing, the walkthrough waits here; onActivityResult records
            // the outcome and then advances.
            if (checker.lacksPermissions(IConstants.PERMISSIONS_WRITE_CALENDAR_EVENT)) {
                PermissionsActivity.startActivityForResult(this, IConstants.PERMISSION_REQUEST_CODE, IConstants.PERMISSIONS_WRITE_CALENDAR_EVENT);
            } else {
                PreferenceUtils.setCalendarSyncEnabled(true);
                onToolTipAction(0);
            }
        } else {
            onToolTipAction(0);
        }
    }

    private void handleSkipAction() {
        if ("layout_tool_tip_manage_calendar".equals(mToolTipArrayList.get(mCurrentToolTipIndex))) {
            // Skipping the calendar tip shows an alert and turns calendar sync off before moving
            // on.
            Utils.makeAlert(this, "You can sync your calendar with Google Calendar later from  More > General");
            PreferenceUtils.setCalendarSyncEnabled(false);
            onToolTipAction(0);
        } else {
            onToolTipAction(0);
        }
    }
}
