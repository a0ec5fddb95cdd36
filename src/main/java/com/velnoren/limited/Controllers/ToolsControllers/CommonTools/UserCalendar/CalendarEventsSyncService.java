/*
 * Copies events from three sources into a local calendar that the app owns in the Android Calendar
 * provider, and deletes single events from it, all as queued IntentService work. The three sources
 * are the server's past and upcoming user events, a member's checkup plans, and a kick-counter
 * schedule passed in the intent. The static starters put an action and extras in an Intent, and
 * onHandleIntent dispatches on that action. Each sync handler clears the shared lists, fills
 * mCalendarEventSyncModels, then calls syncEventsToVelnorenCalendar, which finds or creates the
 * calendar and inserts or updates a row for each entry with usable times, keyed by its server id.
 */
package com.velnoren.limited.Controllers.ToolsControllers.CommonTools.UserCalendar;

import android.app.IntentService;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcelable;
import android.provider.CalendarContract;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.velnoren.limited.App;
import com.velnoren.limited.Model.ToolsModels.Calendar.CalendarEventModel;
import com.velnoren.limited.Model.ToolsModels.Calendar.CalendarEventSyncModel;
import com.velnoren.limited.Model.ToolsModels.Calendar.CalendarEventsModel;
import com.velnoren.limited.Model.ToolsModels.CheckupPlanner.CheckupPlanModel;
import com.velnoren.limited.Model.ToolsModels.CheckupPlanner.CheckupPlansModel;
import com.velnoren.limited.Model.ToolsModels.KickCounter.KickCounterUpcomingScheduleModel;
import com.velnoren.limited.Network.ApiConfig;
import com.velnoren.limited.Network.ResponseListener;
import com.velnoren.limited.Network.RestProcessor;
import com.velnoren.limited.utils.IConstants;
import com.velnoren.limited.utils.PermissionsChecker;
import com.velnoren.limited.utils.PreferenceUtils;
import com.velnoren.limited.utils.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static com.velnoren.limited.utils.LogUtils.LOGD;
import static com.velnoren.limited.utils.LogUtils.LOGE;
import static com.velnoren.limited.utils.LogUtils.LOGW;

public class CalendarEventsSyncService extends IntentService implements IConstants {

    /**
     * Account name that, paired with ACCOUNT_TYPE_LOCAL, identifies the app's calendar:
     * getCalendarId queries by this pair, and the calendar creation and event writes put it in
     * their sync-adapter URIs.
     */
    private static final String VELNOREN_ACCOUNT_NAME = "com.velnoren";
    private static final String CALENDAR_NAME = "Velnoren";
    private static final String CALENDAR_DISPLAY_NAME = "Velnoren Calendar";
    /**
     * The action strings are prefixed with the package name and built when the class loads, so
     * App.getAppContext() must already return a context by then; the starters and onHandleIntent
     * compare against these same constants.
     */
    private static final String ACTION_SYNC_USER_CALENDAR = App.getAppContext().getPackageName() + ".action.SYNC_USER_CALENDAR";
    private static final String ACTION_DELETE_CALENDAR_EVENT = App.getAppContext().getPackageName() + ".action.DELETE_CALENDAR_EVENT";
    private static final String ACTION_SYNC_CHECKUP_PLANS = App.getAppContext().getPackageName() + ".action.SYNC_CHECKUP_PLANS";
    private static final String ACTION_SYNC_KICK_COUNTER_SCHEDULE = App.getAppContext().getPackageName() + ".action.SYNC_KICK_COUNTER_SCHEDULE";
    private static final String TAG = CalendarEventsSyncService.class.getSimpleName();
    /**
     * Every provider method below asks this checker for PERMISSIONS_WRITE_CALENDAR_EVENT before
     * touching the resolver, including the read-only queries.
     */
    private final PermissionsChecker permissionsChecker = new PermissionsChecker(App.getAppContext());
    /**
     * Flat list of events to write, shared between the parse step and the sync step; each sync
     * handler clears it first, and the past and upcoming requests both append to it before a
     * single sync.
     */
    private final List<CalendarEventSyncModel> mCalendarEventSyncModels = new ArrayList<CalendarEventSyncModel>();
    /**
     * Filled by processCalendarEventsResponse with one entry built from each group key, followed
     * by one entry per event in that group; cleared together with the sync list.
     */
    private final List<CalendarEventsModel> mCalendarEventsList = new ArrayList<CalendarEventsModel>();
    /**
     * Calendar row id, or a sentinel: -1 not found, -100 no permission, -200 when creating the
     * calendar got a null Uri. getEventId builds its selection from this field, so it has to be
     * set before any event lookup.
     */
    private long mVelnorenCalendarId = -1;

    public CalendarEventsSyncService() {
        // TAG doubles as the name IntentService gives its worker thread.
        super(TAG);
    }

    /**
     * Starts this service to perform action Sync User Calendar. If
     * the service is already performing a task this action will be queued.
     *
     * @see IntentService
     */
    public static void startSyncingCalendarEvents(Context context) {
        Intent intent = new Intent(context, CalendarEventsSyncService.class);
        intent.setAction(ACTION_SYNC_USER_CALENDAR);
        context.startService(intent);
    }

    /**
     * Starts this service to perform action Sync Checkup Plans. If
     * the service is already performing a task this action will be queued.
     *
     * @see IntentService
     */
    public static void startSyncingCheckupPlans(Context context, String memberId) {
        Intent intent = new Intent(context, CalendarEventsSyncService.class);
        // The extra keys are plain string literals that onHandleIntent reads back, so both sides
        // must use the same text.
        intent.putExtra("EXTRA_MEMBER_ID", memberId);
        intent.setAction(ACTION_SYNC_CHECKUP_PLANS);
        context.startService(intent);
    }

    /**
     * Starts this service to perform action Sync Kick Counter. If
     * the service is already performing a task this action will be queued.
     *
     * @see IntentService
     */
    public static void startSyncingKickCounterSchedule(Context context, String memberId, String pregnancyId,
                                                       List<KickCounterUpcomingScheduleModel> kickCounterUpcomingScheduleModels, boolean isEdit) {
        Intent intent = new Intent(context, CalendarEventsSyncService.class);
        intent.putExtra("EXTRA_MEMBER_ID", memberId);
        intent.putExtra("EXTRA_PREGNANCY_ID", pregnancyId);
        intent.putExtra("EXTRA_IS_EDIT", isEdit);
        // The list extra is added only when non-empty; a null or empty list leaves it out,
        // onHandleIntent then passes null, and both the delete and the parse steps do nothing. The
        // copy into an ArrayList<Parcelable> is the type putParcelableArrayListExtra accepts.
        if (kickCounterUpcomingScheduleModels != null && kickCounterUpcomingScheduleModels.size() > 0) {
            intent.putParcelableArrayListExtra("EXTRA_PARCELABLE", new ArrayList<Parcelable>(kickCounterUpcomingScheduleModels));
        }
        intent.setAction(ACTION_SYNC_KICK_COUNTER_SCHEDULE);
        context.startService(intent);
    }

    /**
     * Starts this service to perform action DeleteCalendarEvent. If
     * the service is already performing a task this action will be queued.
     *
     * @see IntentService
     */
    public static void deleteCalendarEntryForEventId(Context context, String eventId) {
        Intent intent = new Intent(context, CalendarEventsSyncService.class);
        intent.setAction(ACTION_DELETE_CALENDAR_EVENT);
        // This is the server-side id, not a provider row id; it is matched later against
        // SYNC_DATA1.
        intent.putExtra("EVENT_ID", eventId);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // IntentService can hand over a null intent when the system restarts the service; that
        // case and any unknown action are ignored.
        if (intent != null) {
            final String action = intent.getAction();
            if (ACTION_SYNC_USER_CALENDAR.equals(action)) {
                handleActionSyncUserCalendar();
            } else if (ACTION_DELETE_CALENDAR_EVENT.equals(action)) {
                String eventId = intent.getStringExtra("EVENT_ID");
                handleActionDeleteCalendarEvent(eventId);
            } else if (ACTION_SYNC_CHECKUP_PLANS.equals(action)) {
                String memberId = intent.getStringExtra("EXTRA_MEMBER_ID");
                handleActionSyncCheckupPlans(memberId);
            } else if (ACTION_SYNC_KICK_COUNTER_SCHEDULE.equals(action)) {
                String memberId = intent.getStringExtra("EXTRA_MEMBER_ID");
                String pregnancyId = intent.getStringExtra("EXTRA_PREGNANCY_ID");
                boolean isEdit = intent.getBooleanExtra("EXTRA_IS_EDIT", false);
                ArrayList<KickCounterUpcomingScheduleModel> kickCounterUpcomingScheduleModels;
                // A missing list extra becomes null, which the kick-counter handler tolerates.
                if (intent.hasExtra("EXTRA_PARCELABLE"))
                    kickCounterUpcomingScheduleModels = intent.getParcelableArrayListExtra("EXTRA_PARCELABLE");
                else
                    kickCounterUpcomingScheduleModels = null;
                handleActionSyncKickCounterSchedule(memberId, pregnancyId, kickCounterUpcomingScheduleModels, isEdit);
            }
        }
    }

    /**
     * Handle Delete Calendar Event action in the provided background thread with the provided
     * parameters.
     */
    private void handleActionDeleteCalendarEvent(String eventIdString) {
        // The assignment also stores the calendar id in the field, which getEventId needs for its
        // selection. A missing calendar (-1) or missing permission (-100) fails the test and
        // nothing is deleted. getEventId's -1 and -100 results both fail the > 0 test, so only a
        // real row id reaches the delete; for example server id 42 stored in SYNC_DATA1 of row 17
        // deletes row 17.
        if ((mVelnorenCalendarId = getCalendarId()) > 0) {
            long eventId = getEventId(eventIdString);
            if (eventId > 0) {
                deleteCalendarEventWithId(eventId);
            } else {
                LOGD(TAG, "Event not found for id : " + eventIdString);
            }
        }
    }

    private long deleteCalendarEventWithId(long eventId) {
        long rows;
        // Unlike the sync writes, this matches on the provider's own _ID and uses the plain Events
        // URI without sync-adapter parameters. Returns the deleted row count, or -100 without
        // permission.
        final String selection = CalendarContract.Events._ID + " = ?";
        final String[] selectionArgs = new String[]{String.valueOf(eventId)};
        if (permissionsChecker.lacksPermissions(PERMISSIONS_WRITE_CALENDAR_EVENT)) {
            // not have permissions
            return -100;
        } else {
            // have permissions
            rows = getContentResolver().delete(CalendarContract.Events.CONTENT_URI, selection, selectionArgs);
        }
        LOGD(TAG, "Event Deleted : " + String.valueOf(rows));
        return rows;
    }

    /**
     * Handle Sync User Calendar action in the provided background thread with the provided
     * parameters.
     */
    private void handleActionSyncUserCalendar() {
        // Only starts the past-events request; parsing, the upcoming request and the sync all
        // follow from its listeners.
        fetchCalendarEventsForUser();
    }

    /**
     * Handle Sync Checkup Plans action in the provided background thread with the provided
     * parameters.
     */
    private void handleActionSyncCheckupPlans(String memberId) {
        doRequestGetCheckupPlansForMember(memberId);
    }

    /**
     * Handle Sync Kick Counter action in the provided background thread with the provided
     * parameters.
     */
    private synchronized void handleActionSyncKickCounterSchedule(String memberId, String pregnancyId,
                                                     ArrayList<KickCounterUpcomingScheduleModel> kickCounterUpcomingScheduleModels, boolean isEdit) {
        // Works from the list passed in the intent with no network request, so deleting, parsing
        // and writing run in order on the service's worker thread. With isEdit, each incoming id
        // first has its existing row deleted, so the entries are then written by insert rather
        // than update.
        mCalendarEventsList.clear();
        mCalendarEventSyncModels.clear();
        if (isEdit) {
            deleteOldKickCounterScheduleEntries(kickCounterUpcomingScheduleModels);
        }
        processKickCounterScheduleResponse(kickCounterUpcomingScheduleModels);
        syncEventsToVelnorenCalendar();
    }

    private synchronized void doRequestGetCheckupPlansForMember(String memberId) {
        mCalendarEventsList.clear();
        mCalendarEventSyncModels.clear();
        // The member id is appended right after the endpoint constant, so that constant has to end
        // where a query parameter can follow.
        String requestUrl = ApiConfig.ENDPOINT_GET_CHECKUP_PLANS + "member_id=" + memberId;
        LOGD(TAG, "RequestUrl : " + requestUrl);
        RestProcessor.INSTANCE.doGet(RestProcessor.BASIC_AUTH_HEADER, requestUrl, new ResponseListener<CheckupPlansModel>() {
            @Override
            public void onRestResponse(CheckupPlansModel response) {
                LOGD(TAG, "ApiResponse : " + response);
                if (response != null && response.getStatus() == SUCCESS_CODE) {
                    CalendarEventsSyncService.this.processCheckupPlansResponse(response);
                }
                // The sync runs even when the status is not SUCCESS_CODE. With an empty list, it still
                // creates the calendar if needed and records a new last-synced date.
                syncEventsToVelnorenCalendar();
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                LOGE(TAG, "onErrorResponse", error);
                // On a network error the sync, and with it the last-synced date and the EventBus
                // notice, is skipped unless the shared list already holds entries.
                if (mCalendarEventSyncModels.size() > 0) {
                    syncEventsToVelnorenCalendar();
                }
            }
        }, CheckupPlansModel.class);
    }

    private synchronized void fetchCalendarEventsForUser() {
        mCalendarEventsList.clear();
        mCalendarEventSyncModels.clear();
        // Past events are requested first; the upcoming request is chained from both listeners
        // below, so the list gathers both sets before one sync.
        String requestUrl = ApiConfig.getApiBaseUrl() + "/users/user_events.json?calendar_type=parent&event_type=past" +
                "&member_id=" + PreferenceUtils.getMemberId() + "&calendar_version=1";
        LOGD(TAG, "RequestUrl : " + requestUrl);
        RestProcessor.INSTANCE.doGet(requestUrl, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(final JSONObject response) {
                        // Parsing and provider writes are moved onto a new thread instead of
                        // running in the listener; processCalendarEventsResponse is synchronized
                        // on the service, so it waits for any other synchronized step holding the
                        // lock.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                CalendarEventsSyncService.this.processCalendarEventsResponse(response);
                                fetchUpcomingCalendarEvents();
                            }
                        }).start();

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        LOGW(TAG, "onErrorResponse", error);
                        // Have to fetch Upcoming Events even if past one fails.
                        fetchUpcomingCalendarEvents();
                    }
                });
    }

    private void fetchUpcomingCalendarEvents() {
        // Not synchronized and does not clear the lists, so it appends upcoming events to whatever
        // the past request added.
        String requestUrl = ApiConfig.getApiBaseUrl() + "/users/user_events.json?calendar_type=parent&event_type=upcoming" +
                "&member_id=" + PreferenceUtils.getMemberId() + "&calendar_version=1";
        LOGD(TAG, "RequestUrl : " + requestUrl);
        RestProcessor.INSTANCE.doGet(requestUrl, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(final JSONObject response) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                CalendarEventsSyncService.this.processCalendarEventsResponse(response);
                                // One sync writes past and upcoming entries together.
                                syncEventsToVelnorenCalendar();
                            }
                        }).start();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        LOGW(TAG, "onErrorResponse", error);
                        // If only the upcoming request fails, the past entries already parsed are
                        // still written.
                        if (mCalendarEventSyncModels.size() > 0) {
                            syncEventsToVelnorenCalendar();
                        }
                    }
                });
    }

    private synchronized void processCheckupPlansResponse(CheckupPlansModel response) {
        // Each plan becomes one timed entry (all-day 0), so the sync needs both a start and an end
        // string for it.
        List<CheckupPlanModel> checkupPlanModelList = response.getCheckupPlans();
        if (checkupPlanModelList != null) {
            for (CheckupPlanModel element : checkupPlanModelList) {
                CalendarEventSyncModel eventSyncModel = new CalendarEventSyncModel();
                eventSyncModel.setId(element.getId());
                eventSyncModel.setTitle(element.getTitle());
                eventSyncModel.setDescription(element.getDescription());
                // Start and end are composed as date + "T" + time + ":00Z"; a plan whose date text
                // is D, with start 09:30 and end 10:15, gives "DT09:30:00Z" and "DT10:15:00Z". A
                // null time turns into the text "null", which fails to parse in the sync, so that
                // entry is logged and skipped.
                eventSyncModel.setStartTime(element.getCheckupDate() + "T" + element.getCheckupStartTime() + ":00Z");
                eventSyncModel.setEndTime(element.getCheckupDate() + "T" + element.getCheckupEndTime() + ":00Z");
                eventSyncModel.setAllDay(0);
                mCalendarEventSyncModels.add(eventSyncModel);
            }
            LOGD(TAG, "ApiResponse : " + checkupPlanModelList.size());
        }
    }

    private void processKickCounterScheduleResponse(ArrayList<KickCounterUpcomingScheduleModel> kickCounterUpcomingScheduleModels) {
        // Each schedule item becomes an all-day entry with a fixed title and no description or end
        // time; the sync derives the end as one UTC day after the start.
        if (kickCounterUpcomingScheduleModels != null) {
            for (KickCounterUpcomingScheduleModel element : kickCounterUpcomingScheduleModels) {
                CalendarEventSyncModel eventSyncModel = new CalendarEventSyncModel();
                eventSyncModel.setId(element.getId());
                eventSyncModel.setTitle("Start kick counter in Velnoren");
                // The start string must begin in yyyy-MM-dd'T'HH:mm:ss form; anything else throws
                // ParseException in the sync, which logs it and skips that entry.
                eventSyncModel.setStartTime(element.getStartTime());
                eventSyncModel.setAllDay(1);
                mCalendarEventSyncModels.add(eventSyncModel);
            }
            LOGD(TAG, "ApiResponse : " + kickCounterUpcomingScheduleModels.size());
        }
    }

    private synchronized void processCalendarEventsResponse(JSONObject response) {
        try {
            // The response is expected to hold an object under "recent" whose keys name groups and
            // whose values are arrays of events; a missing or non-object "recent" adds nothing.
            JSONObject itemsObject = response.optJSONObject("recent");
            if (itemsObject != null) {
                Iterator<String> iter = itemsObject.keys();
                while (iter.hasNext()) {
                    String key = iter.next();
                    // Empty keys are skipped along with their events.
                    if (StringUtils.isNotEmpty(key)) {
                        mCalendarEventsList.add(new CalendarEventsModel(key));
                        JSONArray jsonArray = itemsObject.optJSONArray(key);
                        if (jsonArray != null) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject itemObject = jsonArray.getJSONObject(i);
                                // Each item is re-serialized to text and mapped by Gson onto
                                // CalendarEventModel, with a new Gson instance per item.
                                CalendarEventModel eventModel = new Gson().fromJson(itemObject.toString(), CalendarEventModel.class);
                                mCalendarEventsList.add(new CalendarEventsModel(eventModel));

                                CalendarEventSyncModel eventSyncModel = new CalendarEventSyncModel();
                                // The event-detail id becomes the entry id, which the sync stores
                                // in SYNC_DATA1 to find the row again on later syncs.
                                eventSyncModel.setId(eventModel.getEventDatail().getId());
                                eventSyncModel.setTitle(eventModel.getTitle());
                                eventSyncModel.setDescription(eventModel.getDescription());
                                eventSyncModel.setStartTime(eventModel.getEventDatail().getStartTime());
                                eventSyncModel.setEndTime(eventModel.getEventDatail().getEndTime());
                                eventSyncModel.setAllDay(eventModel.getEventDatail().getFullday() ? 1 : 0);
                                eventSyncModel.setIsRecurringEvent(eventModel.getRecurring());
                                mCalendarEventSyncModels.add(eventSyncModel);
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            LOGE(TAG, "Exception while parsing JSON", e);
        }
    }

    private synchronized void syncEventsToVelnorenCalendar() {
        // Looked up fresh on every run; a -100 here stops the sync before anything is written,
        // including the last-synced date.
        mVelnorenCalendarId = getCalendarId();
        LOGD(TAG, "Velnoren CalendarId : " + mVelnorenCalendarId);

        if (mVelnorenCalendarId == -100) {
            LOGD(TAG, "Permission Denied, So can not access User's Calendar");
            return;
        }

        // A missing calendar is created here, so the first sync with permission sets it up; the
        // check below repeats because creation can return -100 as well.
        if (mVelnorenCalendarId == -1) {
            mVelnorenCalendarId = createCalendarForVelnoren();
        }

        if (mVelnorenCalendarId == -100) {
            LOGD(TAG, "Permission Denied, So can not access User's Calendar");
            return;
        }

        // Each entry is handled in its own try block, so a parse or provider error skips that
        // entry and the loop goes on.
        for (int i = 0; i < mCalendarEventSyncModels.size(); i++) {
            CalendarEventSyncModel eventSyncModel = mCalendarEventSyncModels.get(i);
            // The pattern has no zone field, so timed events are read in the device's default time
            // zone and all-day events in UTC. Text after the seconds, such as a trailing "Z", is ignored because parse reads
            // only the leading part of the string.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
            try {
                Calendar startCalendar = Calendar.getInstance();
                Calendar endCalendar = Calendar.getInstance();
                ContentValues values = new ContentValues();
                // All-day example: start text ending in T00:00:00 is read as midnight UTC, DTSTART
                // is that instant and DTEND exactly 24 hours later, stored with zone UTC so the
                // event covers that single calendar day.
                if (eventSyncModel.getAllDay() == 1) {
                    // events without a start time are skipped
                    if (StringUtils.isEmpty(eventSyncModel.getStartTime())) {
                        continue;
                    }
                    simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                    Date date = simpleDateFormat.parse(eventSyncModel.getStartTime());
                    startCalendar.setTime(date);
                    long start = startCalendar.getTimeInMillis();
                    values.put(CalendarContract.Events.DTSTART, start);
                    // The end calendar is switched to UTC before adding a day, so the added day is
                    // always 24 hours and no daylight-saving change in the device zone can shift
                    // it.
                    endCalendar.setTimeZone(TimeZone.getTimeZone("UTC"));
                    endCalendar.setTime(date);
                    endCalendar.add(Calendar.DATE, 1);
                    long end = endCalendar.getTimeInMillis();
                    values.put(CalendarContract.Events.DTEND, end);
                    values.put(CalendarContract.Events.EVENT_TIMEZONE, "UTC");
                } else {
                    // events without a start or end time are skipped
                    if (StringUtils.isEmpty(eventSyncModel.getStartTime())) {
                        continue;
                    }
                    // Timed example: start "...T09:30:00" and end "...T10:15:00" in the device
                    // zone give a 45-minute event. The start is parsed before the end is checked,
                    // so an entry with an unparsable start and no end logs a parse error instead
                    // of being skipped quietly.
                    startCalendar.setTime(simpleDateFormat.parse(eventSyncModel.getStartTime()));
                    long start = startCalendar.getTimeInMillis();
                    if (StringUtils.isEmpty(eventSyncModel.getEndTime())) {
                        continue;
                    }
                    endCalendar.setTime(simpleDateFormat.parse(eventSyncModel.getEndTime()));
                    long end = endCalendar.getTimeInMillis();
                    values.put(CalendarContract.Events.DTSTART, start);
                    values.put(CalendarContract.Events.DTEND, end);
                    // The stored zone is the device default, the same zone the parser used, so the
                    // instants and their zone agree.
                    values.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
                }
                values.put(CalendarContract.Events.CALENDAR_ID, mVelnorenCalendarId);
                values.put(CalendarContract.Events.TITLE, eventSyncModel.getTitle());
                values.put(CalendarContract.Events.DESCRIPTION, eventSyncModel.getDescription());
                values.put(CalendarContract.Events.EVENT_LOCATION, "Velnoren");
                // ALL_DAY is forced to 0 or 1 even if the model holds another value, matching the
                // branch above, which treats only exactly 1 as all-day.
                values.put(CalendarContract.Events.ALL_DAY, eventSyncModel.getAllDay() == 1 ? 1 : 0);
                values.put(CalendarContract.Events.AVAILABILITY, CalendarContract.Events.AVAILABILITY_BUSY);
                // SYNC_DATA1 is the key that getEventId and the update where-clause match on, so
                // re-syncing the same id updates its row instead of adding a duplicate.
                values.put(CalendarContract.Events.SYNC_DATA1, eventSyncModel.getId());
                // Losing permission mid-loop returns from the whole method, so the remaining
                // entries, the last-synced date and the EventBus post are all skipped.
                if (permissionsChecker.lacksPermissions(PERMISSIONS_WRITE_CALENDAR_EVENT)) {
                    // not have permissions
                    return;
                } else {
                    // have permissions
                    //noinspection MissingPermission
                    Uri.Builder builder = CalendarContract.Events.CONTENT_URI.buildUpon();
                    // The sync-adapter parameters with this account name and local type let the
                    // provider accept writes to sync columns such as SYNC_DATA1.
                    builder.appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true");
                    builder.appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, VELNOREN_ACCOUNT_NAME);
                    builder.appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL);
                    long eventID = getEventId(eventSyncModel.getId());
                    // A found row is updated by calendar id and SYNC_DATA1 rather than by its _ID,
                    // so every row carrying that server id in this calendar receives the new
                    // values.
                    if (eventID > -1) {
                        final String where = CalendarContract.Events.CALENDAR_ID + " = ? AND " + CalendarContract.Events.SYNC_DATA1 + " = ? ";
                        final String[] whereArgs = new String[]{String.valueOf(mVelnorenCalendarId), eventSyncModel.getId()};
                        getContentResolver().update(builder.build(), values, where, whereArgs);
                        LOGD(TAG, "Event Updated with id : " + eventSyncModel.getId());
                    } else {
                        getContentResolver().insert(builder.build(), values);
                        LOGD(TAG, "Event Created for id : " + eventSyncModel.getId());
                    }
                }
            } catch (ParseException e) {
                LOGE(TAG, "Exception while parsing Date", e);
            } catch (Exception e) {
                LOGE(TAG, "Exception while Syncing Events", e);
            }
        }

        // Reached whenever the loop finishes, even with an empty list, so a sync that wrote
        // nothing still records the current date in dd MMM yyyy form and posts it to EventBus
        // subscribers as "Synced on" plus that date.
        String lastSyncedOn = new SimpleDateFormat("dd MMM yyyy", Locale.US).format(Calendar.getInstance().getTime());
        PreferenceUtils.setCalendarLastSyncedOn(lastSyncedOn);
        EventBus.getDefault().post(new CalendarSynchronizedEvent("Synced on " + lastSyncedOn));
    }

    /**
     * @return the id of the Velnoren calendar, -1 if it doesn't exist yet, or -100 if the
     * calendar permission is missing.
     */
    private long getCalendarId() {
        // Takes the first calendar matching the account name and local type; -1 is kept when no
        // row matches or the query returns no cursor.
        long calendarId = -1;
        String[] projection = new String[]{CalendarContract.Calendars._ID};
        final String selection = CalendarContract.Calendars.ACCOUNT_NAME + " = ? AND " + CalendarContract.Calendars.ACCOUNT_TYPE + " = ? ";
        final String[] selectionArgs = new String[]{VELNOREN_ACCOUNT_NAME, CalendarContract.ACCOUNT_TYPE_LOCAL};
        // The query only reads, yet it is gated on the write permission constant, so lacking it
        // yields -100.
        if (permissionsChecker.lacksPermissions(PERMISSIONS_WRITE_CALENDAR_EVENT)) {
            // not have permissions
            return -100;
        } else {
            // have permissions
            Cursor cursor = getContentResolver().
                    query(CalendarContract.Calendars.CONTENT_URI, projection, selection, selectionArgs, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    calendarId = cursor.getLong(0);
                }
                cursor.close();
            }
        }
        return calendarId;
    }

    /**
     * The calendar is inserted through a sync-adapter URI for its own local account, which the
     * Calendar provider requires for creating calendars.
     */
    private long createCalendarForVelnoren() {
        long newCalendarId = -1;
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Calendars.ACCOUNT_NAME, VELNOREN_ACCOUNT_NAME);
        values.put(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL);
        values.put(CalendarContract.Calendars.NAME, CALENDAR_NAME);
        values.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, CALENDAR_DISPLAY_NAME);
        values.put(CalendarContract.Calendars.CALENDAR_COLOR, -16352464);
        values.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.CalendarEntity.CAL_ACCESS_OWNER);
        values.put(CalendarContract.Calendars.OWNER_ACCOUNT, PreferenceUtils.getEmail());
        values.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, TimeZone.getDefault().getID());
        // SYNC_EVENTS set to 1 tells the provider to keep this calendar's events on the device.
        values.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        Uri.Builder builder = CalendarContract.Calendars.CONTENT_URI.buildUpon();
        builder.appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true");
        builder.appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, VELNOREN_ACCOUNT_NAME);
        builder.appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL);
        if (permissionsChecker.lacksPermissions(PERMISSIONS_WRITE_CALENDAR_EVENT)) {
            // not have permissions
            return -100;
        } else {
            // have permissions
            //noinspection MissingPermission
            Uri newUri = getContentResolver().insert(builder.build(), values);
            if (newUri != null) {
                LOGD(TAG, "Calendar Created with ID : " + newUri.getLastPathSegment());
                // The new row id is the last path segment of the returned Uri; a null Uri gives
                // -200 instead.
                newCalendarId = Long.parseLong(newUri.getLastPathSegment());
            } else {
                // content provider returned a null value
                return -200;
            }
        }
        return newCalendarId;
    }

    private long removeCalendarForVelnoren() {
        // Uses whatever id the field holds, so the field must hold a real calendar id first;
        // returns the deleted row count or -100.
        String[] idString = {String.valueOf(mVelnorenCalendarId)};
        final String where = CalendarContract.Calendars._ID + " = ? ";

        if (permissionsChecker.lacksPermissions(PERMISSIONS_WRITE_CALENDAR_EVENT)) {
            // not have permissions
            return -100;
        } else {
            // have permissions
            long rows = getContentResolver().delete(CalendarContract.Calendars.CONTENT_URI, where, idString);
            LOGD(TAG, "Calendar Removed with ID : " + String.valueOf(rows));
            return rows;
        }
    }

    private long removeCalendarEvents() {
        // Deletes every event whose CALENDAR_ID equals the field's value, again relying on the
        // field being set first; returns the row count or -100.
        String[] idString = {String.valueOf(mVelnorenCalendarId)};
        final String where = CalendarContract.Events.CALENDAR_ID + " = ? ";

        if (permissionsChecker.lacksPermissions(PERMISSIONS_WRITE_CALENDAR_EVENT)) {
            // not have permissions
            return -100;
        } else {
            // have permissions
            long rows = getContentResolver().delete(CalendarContract.Events.CONTENT_URI, where, idString);
            LOGD(TAG, "Events Removed : " + String.valueOf(rows));
            return rows;
        }
    }

    /**
     * Maps a server id to the provider's row _ID by matching SYNC_DATA1 within the current
     * calendar. Returns the first match, -1 when none, or -100 without permission.
     */
    private long getEventId(String eventID) {
        long eventId = -1;
        String[] projection = new String[]{CalendarContract.Events._ID};
        final String selection = CalendarContract.Events.CALENDAR_ID + " = ? AND " + CalendarContract.Events.SYNC_DATA1 + " = ? ";
        // The selection depends on mVelnorenCalendarId, so callers must set it before looking up
        // an event.
        final String[] selectionArgs = new String[]{String.valueOf(mVelnorenCalendarId), eventID};
        if (permissionsChecker.lacksPermissions(PERMISSIONS_WRITE_CALENDAR_EVENT)) {
            // not have permissions
            return -100;
        } else {
            // have permissions
            Cursor cursor = getContentResolver().
                    query(CalendarContract.Events.CONTENT_URI, projection, selection, selectionArgs, null);
            if (cursor.moveToFirst()) {
                eventId = cursor.getLong(0);
            }
            if (cursor != null) {
                cursor.close();
            }
            LOGD(TAG, "Get EventId " + eventId);
            return eventId;
        }

    }

    private void deleteOldKickCounterScheduleEntries(ArrayList<KickCounterUpcomingScheduleModel> kickCounterUpcomingScheduleModels) {
        // A null list does nothing; each id goes through the full delete action, which looks up
        // the calendar id again before every deletion.
        if (kickCounterUpcomingScheduleModels != null) {
            for (KickCounterUpcomingScheduleModel element : kickCounterUpcomingScheduleModels) {
                handleActionDeleteCalendarEvent(element.getId());
            }
        }
    }
}
