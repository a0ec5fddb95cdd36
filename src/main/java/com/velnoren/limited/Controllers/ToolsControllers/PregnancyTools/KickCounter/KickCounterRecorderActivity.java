/*
 * Drives the shared KickCounterRecordTracker singleton. The tracker holds the running state and
 * the kick count, and this activity registers its timer text, start button and finish callback
 * with it under the pregnancy id, then reads the count back. Registration happens on create and
 * again after start, and on destroy it is replaced with nulls so the tracker keeps no views of a
 * closed screen. An early stop and the end of the countdown both lead to onCountDownFinish, which
 * asks the tracker to create the entry. onAddRecordEntryRequest hands a message back as myData and
 * closes.
 */
package com.velnoren.limited.Controllers.ToolsControllers.PregnancyTools.KickCounter;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;

import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseActivity;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.DateTimeUtils;
import com.velnoren.limited.utils.Utils;
import com.velnoren.limited.views.TextViewPlus;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Records a kick count session: start runs the shared two-hour counter, each tap on kick adds
 * one, and stop (or the end of the countdown) saves the session through KickCounterRecordTracker.
 */
public class KickCounterRecorderActivity extends BaseActivity implements IKickCounterRecorder {

    /**
     * The counter state lives in the singleton, not in this activity, so a reopened screen finds a
     * count that is already running.
     */
    private final KickCounterRecordTracker mTracker = KickCounterRecordTracker.INSTANCE;
    private Toolbar toolbar;
    private TextViewPlus mKickCount;
    private Button mStart;
    private String mPregnancyId;

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_kick_counter_recorder;
    }

    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        mPregnancyId = getIntent().getStringExtra("EXTRA_PREGNANCY_ID");
        mKickCount = findViewById(R.id.tv_kick_count);
        mStart = findViewById(R.id.btn_start);
        mStart.setOnClickListener(v -> start());
        findViewById(R.id.btn_kick).setOnClickListener(v -> {
            // Taps count only while the counter runs; before start or after stop they do nothing.
            if (mTracker.isCounterRunning()) {
                mTracker.setNoOfKicks(mTracker.getNoOfKicks() + 1, mPregnancyId);
                showKicks();
            }
        });
        findViewById(R.id.btn_stop).setOnClickListener(v -> {
            if (mTracker.isCounterRunning()) {
                // The count is taken before stopCounter, so the entry is saved with the value as
                // it stood at stop.
                int kicks = mTracker.getNoOfKicks();
                mTracker.stopCounter(mPregnancyId, false);
                onCountDownFinish(kicks);
            }
        });
        // Attaching on create picks up a counter that is already running for this pregnancy.
        attach();
        showKicks();
    }

    private void start() {
        if (mTracker.isCounterRunning()) {
            return;
        }
        // Start time is today's date from DateTimeUtils plus 24-hour US-locale time, so a start at
        // 2:05 pm ends in "14:05".
        String now = DateTimeUtils.getDateForToday() + " " + new SimpleDateFormat("HH:mm", Locale.US).format(new Date());
        mTracker.startCounter(mPregnancyId, now, null);
        attach();
        showKicks();
    }

    /**
     * Shows the countdown of a counter already running for this pregnancy, and hears its end.
     */
    private void attach() {
        mTracker.setTextViewPlus(findViewById(R.id.tv_timer), mPregnancyId);
        mTracker.setButton(mStart, mPregnancyId);
        mTracker.setOnFinishCallBack(this, mPregnancyId);
    }

    private void showKicks() {
        // Shows 0 whenever no counter is running, whatever count the tracker last held.
        mKickCount.setText(String.valueOf(mTracker.isCounterRunning() ? mTracker.getNoOfKicks() : 0));
    }

    @Override
    protected void onDestroy() {
        mTracker.setTextViewPlus(null, mPregnancyId);
        mTracker.setButton(null, mPregnancyId);
        mTracker.setOnFinishCallBack(null, mPregnancyId);
        super.onDestroy();
    }

    @Override
    public void onAddRecordEntryRequest(String message) {
        setResult(RESULT_OK, new Intent().putExtra("myData", message));
        finish();
    }

    @Override
    public void onCountDownFinish(int kicks) {
        // Any exception while creating the entry shows the generic API error and leaves the screen
        // open.
        try {
            mTracker.createEntryEvent(this, kicks);
        } catch (Exception e) {
            Utils.makeAlert(this, getString(R.string.api_error));
        }
    }
}
