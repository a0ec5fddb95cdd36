/*
 * Runs one two-hour kick-count session, kept in a single shared instance, and posts its result to
 * the server. A caller starts a session with the three-argument startCounter, which stores the
 * pregnancy id, start and end strings and zeroes the count, then starts a CountDownTimer that
 * ticks each second. Each tick formats the remaining time and writes it to whatever text view and
 * button are attached; these and the finish callback can be reattached later, but only for the
 * matching pregnancy id. When the timer ends, stopCounter derives an end time and resets state,
 * and the kick count goes either to the callback or to createEntryEvent, which sends it through
 * RestProcessor.
 */
package com.velnoren.limited.Controllers.ToolsControllers.PregnancyTools.KickCounter;

import android.app.Activity;
import android.net.ParseException;
import android.os.CountDownTimer;
import android.widget.Button;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velnoren.limited.Network.ApiConfig;
import com.velnoren.limited.Network.RestProcessor;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.DateTimeUtils;
import com.velnoren.limited.utils.DialogUtils;
import com.velnoren.limited.utils.EventLogger;
import com.velnoren.limited.utils.IConstants;
import com.velnoren.limited.utils.LogUtils;
import com.velnoren.limited.utils.NetworkUtils;
import com.velnoren.limited.utils.StringUtils;
import com.velnoren.limited.utils.Utils;
import com.velnoren.limited.views.TextViewPlus;

import java.text.SimpleDateFormat;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class KickCounterRecordTracker {
    private static final String TAG = KickCounterRecordTracker.class.getSimpleName();
    /**
     * Also the base that stopCounter subtracts the last remaining time from to get the elapsed
     * time.
     */
    private final int COUNTER_DURATION = 1000 * 60 * 60 * 2; // 2 hours duration
    private final SimpleDateFormat mDateFormatter = new SimpleDateFormat("HH:mm:ss");
    private String mMemberId;
    private String mPregnancyId;
    private String mStartDateTime;
    private String mEndDateTime;
    private int mNoOfKicks;
    private boolean mIsCounterRunning;
    private TextViewPlus mTextViewPlus;
    private Button mButton;

    private CountDownTimer mCountDownTimer;
    /**
     * Last formatted remaining time, empty after a reset; reattached views are filled from it so
     * they show the count before the next tick.
     */
    private String mLastCountDownTime;
    /**
     * Remaining milliseconds from the latest tick; zero before the first tick and after a reset.
     */
    private long mLastCountDownTimeInMs;
    private IKickCounterRecorder mOnFinishCallBack;

    public String getMemberId() {
        return mMemberId;
    }

    public void setMemberId(String memberId) {
        this.mMemberId = memberId;
    }

    public String getPregnancyId() {
        return mPregnancyId;
    }

    public void setPregnancyId(String pregnancyId) {
        mPregnancyId = pregnancyId;
    }

    public String getStartDateTime() {
        return mStartDateTime;
    }

    public void setStartDateTime(String startDateTime) {
        mStartDateTime = startDateTime;
    }

    public String getEndDateTime() {
        return mEndDateTime;
    }

    public void setEndDateTime(String endDateTime) {
        mEndDateTime = endDateTime;
    }

    public int getNoOfKicks() {
        return mNoOfKicks;
    }

    /**
     * Ignored unless a session's pregnancy id is set and matches, ignoring case, so updates meant
     * for another pregnancy never change the count.
     */
    public void setNoOfKicks(int noOfKicks, String pregnancyId) {
        if (StringUtils.isNotEmpty(mPregnancyId) && mPregnancyId.equalsIgnoreCase(pregnancyId)) {
            this.mNoOfKicks = noOfKicks;
        }
    }

    public boolean isCounterRunning() {
        return mIsCounterRunning;
    }

    public TextViewPlus getTextViewPlus() {
        return mTextViewPlus;
    }

    /**
     * Writes the last value at once, so a recreated screen does not wait up to a second for the
     * next tick; passing null detaches the view so ticks skip it.
     */
    public void setTextViewPlus(TextViewPlus textViewPlus, String pregnancyId) {
        if (StringUtils.isNotEmpty(mPregnancyId) && mPregnancyId.equalsIgnoreCase(pregnancyId)) {
            mTextViewPlus = textViewPlus;
            if (mTextViewPlus != null && StringUtils.isNotEmpty(mLastCountDownTime)) {
                LogUtils.LOGD(TAG, "setTextViewPlus : " + mTextViewPlus);
                mTextViewPlus.invalidate();
                mTextViewPlus.setText(mLastCountDownTime);
            }
        }
    }

    public Button getButton() {
        return mButton;
    }

    /**
     * Same guard and immediate refresh as setTextViewPlus, with the button text carrying a fixed
     * prefix.
     */
    public void setButton(Button button, String pregnancyId) {
        if (StringUtils.isNotEmpty(mPregnancyId) && mPregnancyId.equalsIgnoreCase(pregnancyId)) {
            mButton = button;
            if (mButton != null && StringUtils.isNotEmpty(mLastCountDownTime)) {
                mButton.invalidate();
                mButton.setText("Counter recording: " + mLastCountDownTime);
            }
        }
    }

    /**
     * When no callback is attached at finish, onFinish posts the entry itself.
     */
    public void setOnFinishCallBack(IKickCounterRecorder onFinishCallBack, String pregnancyId) {
        if (StringUtils.isNotEmpty(mPregnancyId) && mPregnancyId.equalsIgnoreCase(pregnancyId)) {
            mOnFinishCallBack = onFinishCallBack;
        }
    }

    /**
     * The constructor is private, so every caller shares this one instance and its session state.
     */
    public static KickCounterRecordTracker INSTANCE = new KickCounterRecordTracker();

    private KickCounterRecordTracker() {

    }

    /**
     * Acts only when the id matches the stored one, so a session must first be set up through the
     * three-argument overload; returns false whether or not it started.
     */
    public boolean startCounter(String pregnancyId) {
        if (StringUtils.isNotEmpty(mPregnancyId) && mPregnancyId.equalsIgnoreCase(pregnancyId)) {
            mCountDownTimer = new CountDownTimer(COUNTER_DURATION, 1000) {
                public void onTick(long millisUntilFinished) {
                    mLastCountDownTimeInMs = millisUntilFinished;
                    // For example 5,025,000 ms gives 5025 s, hour 1, minutes (5025-3600)/60 = 23,
                    // second 5025-3600-1380 = 45, shown as "01:23:45".
                    int seconds = (int) (millisUntilFinished / 1000);
                    int hour = seconds / 3600;
                    int minutes = (seconds - (hour * 3600)) / 60;
                    int second = (seconds - ((hour * 3600) + (minutes * 60)));
                    String time = String.format("%02d", hour) + ':' + String.format("%02d", minutes) + ':'
                            + String.format("%02d", second);
                    mLastCountDownTime = time;
                    LogUtils.LOGD(TAG, "onTick : " + mLastCountDownTime + ", " + mTextViewPlus);
                    if (mTextViewPlus != null) {
                        mTextViewPlus.invalidate();
                        mTextViewPlus.setText(mLastCountDownTime);
                    }

                    if (mButton != null) {
                        mButton.invalidate();
                        mButton.setText("Counter recording: " + mLastCountDownTime);
                    }
                }

                public void onFinish() {
                    LogUtils.LOGD(TAG, "onFinish mOnFinishCallBack : " + mOnFinishCallBack);
                    // Read before stopCounter, because resetCounter zeroes mNoOfKicks.
                    int kickCount = getNoOfKicks();
                    // Passing false makes stopCounter derive the end time from the last tick.
                    stopCounter(mPregnancyId, false);
                    if (mOnFinishCallBack != null) {
                        mOnFinishCallBack.onCountDownFinish(kickCount);
                    } else {
                        // With a null activity no dialog or alert is shown, so a failed post is
                        // only logged.
                        try {
                            createEntryEvent(null, kickCount);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            };
            mCountDownTimer.start();
            mIsCounterRunning = true;
        }

        return false;
    }

    /**
     * With keepEndTime true the stored end time stays; returns true only when the id matches and
     * the session was reset.
     */
    public boolean stopCounter(String pregnancyId, boolean keepEndTime) {
        if (StringUtils.isNotEmpty(mPregnancyId) && mPregnancyId.equalsIgnoreCase(pregnancyId)) {
            if (!keepEndTime) { // derive the end time from the elapsed counter time
                LogUtils.LOGD(TAG, "stopCounter mLastCountDownTimeInMs : " + mLastCountDownTimeInMs);
                // For example a last tick of 4,500,000 ms leaves 2,700,000 ms elapsed, 0 hours and
                // 45 minutes; seconds are dropped. If no tick has run yet, the remaining time is
                // still 0 and the elapsed time comes out as the full two hours.
                long diff = COUNTER_DURATION - mLastCountDownTimeInMs;
                long diffInHours = TimeUnit.MILLISECONDS.toHours(diff);
                long diffInMin = TimeUnit.MILLISECONDS.toMinutes(diff) % 60;
                LogUtils.LOGD(TAG, "stopCounter diffInHours:diffInMin " + diffInHours + ":" + diffInMin);
                // The start string is split on spaces and its fourth token must begin "HH:mm"; a
                // string with fewer than four tokens throws ArrayIndexOutOfBoundsException.
                String[] startDateTimeParts = getStartDateTime().split(" ");
                String[] timeParts = startDateTimeParts[3].split(":");
                int startHour = Integer.parseInt(timeParts[0]);
                int startMinute = Integer.parseInt(timeParts[1]);
                // The end hour wraps at 24, so a 23:30 start plus 1h45m gives 1:15. The date part
                // comes from today, the day the count stopped, not from the start string.
                int endHour = startHour + (int) (diffInHours);
                int endMinute = startMinute + (int) (diffInMin);
                // carry overflowing minutes into the hour
                if (endMinute >= 60) {
                    endHour++;
                    endMinute -= 60;
                }
                endHour %= 24;
                // The end string is today's date plus "HH:mm", with no seconds.
                String endTime = DateTimeUtils.getDateForToday() + " " + String.format("%02d", endHour) + ":"
                        + String.format("%02d", endMinute);
                setEndDateTime(endTime);
                LogUtils.LOGD(TAG, "stopRecorder startDateTime : " + getStartDateTime() + ", endDateTime : " + getEndDateTime());
            }

            // Views and callback stay attached; only the timer and counters are cleared.
            resetCounter();
            return true;
        }
        return false;
    }

    /**
     * Stores the id before calling the one-argument form so its guard passes; any earlier kick
     * count is discarded. Returns false.
     */
    public boolean startCounter(String pregnancyId, String startDateTime, String endDateTime) {
        this.mPregnancyId = pregnancyId;
        this.mStartDateTime = startDateTime;
        this.mEndDateTime = endDateTime;
        this.mNoOfKicks = 0;
        startCounter(pregnancyId);
        return false;
    }

    /**
     * Leaves the pregnancy id and the start and end strings in place, so createEntryEvent can
     * still read them after onFinish has stopped the counter.
     */
    private void resetCounter() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        mIsCounterRunning = false;
        mLastCountDownTimeInMs = 0;
        mLastCountDownTime = "";
        mNoOfKicks = 0;
    }

    /*
  to create KickCounter entry
  @param mActivity
  @param noOfKicks
  */
    public void createEntryEvent(final Activity mActivity, int noOfKicks) throws JSONException,
            ParseException {
        // Without a network the entry is not sent, and with a null activity nothing is shown, so
        // the finished count is lost.
        if (!NetworkUtils.isNetworkAvailable()) {
            if (mActivity != null) {
                Utils.makeAlert(mActivity, mActivity.getString(R.string.network_error));
            }
            return;
        }

        String startDate = getStartDateTime();
        String endDate = getEndDateTime();

        JSONObject json = new JSONObject();
        // Builds {"kick_counter_data": {...}} with the kick count sent as a string rather than a
        // number.
        JSONObject object = new JSONObject();
        object.put("start_time", startDate);
        object.put("end_time", endDate);
        object.put("kick_count", String.valueOf(noOfKicks));
        object.put("pregnancy_id", mPregnancyId);
        json.put("kick_counter_data", object);
        String requestData = json.toString();
        // Every backslash is removed from the serialized text, such as the "\/" that org.json
        // writes for a slash, before it is parsed back into a JSONObject for the request.
        addKickCounterRequest(mActivity, requestData.replace("\\", ""));
    }

    /*
     * call kick counter API to add a kick counter entry
     * */
    private void addKickCounterRequest(final Activity mActivity, String requestData) throws JSONException {
        String requestUrl = ApiConfig.ENDPOINT_ADD_KICK_COUNTER;

        if (mActivity != null) {
            // Shown only with an activity; both listeners dismiss it under the same condition.
            DialogUtils.showProgressDialog(mActivity, R.string.loading);
        }
        LogUtils.LOGD(TAG, "RequestUrl : " + requestUrl);
        LogUtils.LOGD(TAG, "RequestUrl data: " + requestData);

        RestProcessor.INSTANCE.doPost(RestProcessor.BASIC_AUTH_HEADER, requestUrl, new JSONObject(requestData),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Logged on every HTTP response, before the status field is checked.
                        EventLogger.INSTANCE.logKickCounterEvent(mMemberId,1,"Add",false ,null);
                        if (mActivity != null) {
                            DialogUtils.dismissProgressDialog();
                        }

                        LogUtils.LOGD(TAG, "ApiResponse : " + response);
                        try {

                            // A missing "status" or "message" key throws JSONException, which is
                            // printed, and neither the callback nor an alert fires.
                            if (response.getInt("status") == IConstants.SUCCESS_CODE) {
                                LogUtils.LOGD(TAG, "ApiResponse mOnFinishCallBack : " + mOnFinishCallBack);

                                if (mOnFinishCallBack != null) {
                                    mOnFinishCallBack.onAddRecordEntryRequest(response.getString("message"));
                                }
                            } else {
                                if (mActivity != null) {
                                    Utils.makeAlert(mActivity, response.getString("message"));
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The callback is not told about a failed request; only an activity, when
                        // present, gets an alert.
                        LogUtils.LOGE("Error Code:", "" + error);
                        if (mActivity != null) {
                            DialogUtils.dismissProgressDialog();
                            Utils.makeAlert(mActivity, mActivity.getString(R.string.api_error));
                        }
                    }
                });
    }
}
