/*
 * Converts between date strings, Date and Calendar values and display text. Parsing uses either a
 * caller-given SimpleDateFormat pattern or a shared list of accepted formats tried in order. The
 * results feed display formatting, relative ages, ordinal dates, pregnancy weeks and tenure
 * counts. Most methods build a fresh formatter for each call, but getSupportedFormatForTimestamp
 * hands out the shared list's own instances; callers then set a time zone on them, and that zone
 * stays set for later calls. Failed parses are mostly logged and answered with a fallback: the
 * input unchanged, an empty string, null or the current time, depending on the method.
 */
package com.velnoren.limited.utils;

import android.os.Build;

import com.google.gson.internal.bind.util.ISO8601Utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class DateTimeUtils {

    /**
     * Millisecond counts for one second, minute, hour and day; DAY comes to 86,400,000, which
     * still fits in an int.
     */
    public static final int SECOND = 1000;
    public static final int MINUTE = 60 * SECOND;
    public static final int HOUR = 60 * MINUTE;
    public static final int DAY = 24 * HOUR;
    public static final String TAG = DateTimeUtils.class.getSimpleName();
    /**
     * Candidate patterns, in the order getSupportedFormatForTimestamp tries them.
     * SimpleDateFormat.parse(String) succeeds on a matching prefix, so offset-bearing timestamps
     * must come before the plain "yyyy-MM-dd"; otherwise that pattern would also accept the date
     * part of a full timestamp. The first entry uses XXX (ISO 8601 offsets such as +05:30) when
     * ApiUtils.hasN_MR1() is true, and Z like the second entry otherwise.
     */
    private static final SimpleDateFormat[] ACCEPTED_TIMESTAMP_FORMATS = new SimpleDateFormat[]{
            new SimpleDateFormat(ApiUtils.hasN_MR1() ? "yyyy-MM-dd'T'HH:mm:ssXXX" : "yyyy-MM-dd'T'HH:mm:ssZ"/*ISO8601*/, Locale.US),
            new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ"/*ISO8601*/, Locale.US),
            new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US),
            new SimpleDateFormat("dd MMM yyyy HH:mm", Locale.US),
            new SimpleDateFormat("dd MMM yyyy", Locale.US),
            new SimpleDateFormat("yyyy-MM-dd", Locale.US),
    };

    /**
     * Returns the first shared format that parses the start of timestamp, or null when none does.
     * For example, "2021-03-04" fails the three 'T' patterns and both "dd MMM" ones, then matches
     * "yyyy-MM-dd". The returned object is the array's own instance, so any time zone a caller
     * sets on it stays set for later calls.
     */
    public static SimpleDateFormat getSupportedFormatForTimestamp(String timestamp) {
        for (SimpleDateFormat format : ACCEPTED_TIMESTAMP_FORMATS) {
            try {
                // Any exception thrown by parse counts as no match, and the next pattern is tried.
                format.parse(timestamp);
                return format;
            } catch (Exception e) {
                //ignore if parsing failed
            }
        }
        return null;
    }

    /**
     * Parses the string as London wall-clock time, reformats and reparses it in the device zone,
     * then adds London's DST savings (3,600,000 ms) only when the date itself falls in British
     * summer time. An unparseable string gives the current time instead of null.
     */
    public static Date getDateFromFormattedString(String dateString) {
        Date date = null;
        try {
            SimpleDateFormat dateFormat = getSupportedFormatForTimestamp(dateString);
            if (dateFormat == null) {
                // When no accepted pattern matches, the current time is returned rather than null.
                return Calendar.getInstance().getTime();
            }

            TimeZone londonTimeZone = TimeZone.getTimeZone("Europe/London");
            // Sets London on the shared instance, where it stays for the next caller that gets
            // this format. The parse reads the string as London wall-clock time unless the string
            // carries its own offset.
            dateFormat.setTimeZone(londonTimeZone);
            date = dateFormat.parse(dateString);

            SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ"/*ISO8601*/, Locale.US);

            TimeZone localTZ = TimeZone.getDefault();

            outputFormat.setTimeZone(localTZ);
            // Formats in the device zone with an explicit offset and parses that text back, so the
            // instant keeps its value to the second. For example, with the device in UTC+5:30,
            // 10:00 London in January becomes "…T15:30:00+0530", which reads back as the same
            // moment.
            dateString = outputFormat.format(date);
            date = outputFormat.parse(dateString);
            // Keyed on the date itself: 10:00 on 15 July read as London (UTC+1) is 09:00 UTC and
            // becomes 10:00 UTC after the addition, while 10:00 on 15 January gets nothing added.
            date.setTime(date.getTime() + (londonTimeZone.inDaylightTime(date) ? londonTimeZone.getDSTSavings() : 0)); //Add the London DST offset
            LogUtils.LOGD(TAG, "Date is : " + date.toString());
        } catch (ParseException e) {
            LogUtils.LOGE(TAG, "Exception while parsing date", e);
        }

        // date is null here only when parse threw, so a failed parse also yields the current time.
        if (null == date) {
            date = Calendar.getInstance().getTime();
        }
        return date;
    }

    public static String getDateAsFormattedString(String dateString,
                                                  String outFormat) {
        // Goes through the London reading of getDateFromFormattedString, so an unrecognised string
        // formats as the current date and time.
        Date date = getDateFromFormattedString(dateString);
        return getFormattedStringFromDate(date, outFormat);
    }

    public static String getFormattedStringFromDate(Date date, String outputFormat) {
        if (!StringUtils.isNotEmpty(outputFormat)) {
            outputFormat = "dd MMM yyyy";
        }
        // Uses the device locale, so MMM gives localised month abbreviations, such as "Mar" in
        // English.
        SimpleDateFormat hoursFormatter = new SimpleDateFormat(outputFormat, Locale.getDefault());
        return hoursFormatter.format(date);
    }

    /**
     * Splits the age of dateInString into approximate units: 365-day years, then 30-day months,
     * each taken off the remainder before the next unit is computed. For example, 400 days gives 1
     * year with 35 days left, which gives 1 month with 5 days left, so the result is "1 year 1
     * month 5 days". Parsing uses the device locale, and a string that fails to parse gives "".
     */
    public static String getRelativeTime(String dateInString, String inputFormat, boolean showTodayYesterday) {

        //Set the input date format
        SimpleDateFormat sdf = new SimpleDateFormat(inputFormat, Locale.getDefault());

        //get current date time with Calendar()
        Calendar cal = Calendar.getInstance();

        try {

            Date inputDate = sdf.parse(dateInString);
            Calendar inputCal = Calendar.getInstance();
            inputCal.setTime(inputDate);

            // The difference is positive for past dates. A future date gives a negative
            // difference, which the clamps below turn into zero units, so it reads as "Today", or
            // as "1 day" without the today/yesterday wording.
            long diffInMilliSec = cal.getTimeInMillis() - inputCal.getTimeInMillis();

            long years = diffInMilliSec / 1000 / 3600 / 24 / 365;

            if (years < 0) {
                years = 0;
            }
            // The product is computed in long, since years is long and multiplication runs left to
            // right.
            diffInMilliSec = diffInMilliSec - years * 365 * 24 * 3600 * 1000;
            long months = diffInMilliSec / 1000 / 3600 / 24 / 30;
            if (months < 0) {
                months = 0;
            }
            diffInMilliSec = diffInMilliSec - months * 30 * 24 * 3600 * 1000;
            long days = diffInMilliSec / 1000 / 3600 / 24;
            if (days < 0) {
                days = 0;
            }

            String TOD = "day";
            String TODs = "days";
            String MONTH = "month";
            String MONTHs = "months";
            String YEAR = "year";
            String YEARs = "years";
            if (days > 1) {
                TOD = TODs;
            }
            if (months > 1) {
                MONTH = MONTHs;
            }
            if (years > 1) {
                YEAR = YEARs;
            }
            String returnString = "";

            if (years == 0) {
                if (months == 0) {
                    if (showTodayYesterday) {
                        // Zero days covers anything under a full day; exactly one full day gives
                        // "Yesterday", and more gives text such as "3 days".
                        if (days <= 0) {
                            returnString = "Today";
                        } else if (days == 1) {
                            returnString = "Yesterday";
                        } else {
                            returnString = days + " " + TOD;
                        }
                    } else {
                        // Counts the current day as well. The long addition runs before the
                        // concatenation, so 0 full days gives "1 day" and 2 gives "3 days".
                        returnString = days + 1 + " " + (days >= 1 ? TODs : TOD);
                    }
                } else {
                    // days here is the remainder after whole months, with "day" used for 0 or 1,
                    // e.g. "2 months 0 day".
                    returnString = months + " " + MONTH + " " + days + " " + TOD;
                }
            } else {
                if(months==0) {
                    returnString = years + " " + YEAR + " " + days + " " + TOD;
                }else{
                    returnString = years + " " + YEAR + " " + months + " " + MONTH + " " + days + " " + TOD;
                }

            }
            return returnString;

        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Reached only after a ParseException.
        return "";
    }

    /**
     * Counts whole 365-day years since dateInString, clamped at zero, with "year" for 0 or 1 and
     * "years" above. For example, 800 days gives "2 years" and 100 days gives "0 year". Returns ""
     * when parsing fails.
     */
    public static String getRelativeTimeInYears(String dateInString, String inputFormat, boolean showTodayYesterday) {

        //Set the input date format
        SimpleDateFormat sdf = new SimpleDateFormat(inputFormat, Locale.getDefault());

        //get current date time with Calendar()
        Calendar cal = Calendar.getInstance();

        try {

            Date inputDate = sdf.parse(dateInString);
            Calendar inputCal = Calendar.getInstance();
            inputCal.setTime(inputDate);

            long diffInMilliSec = cal.getTimeInMillis() - inputCal.getTimeInMillis();

            long years = diffInMilliSec / 1000 / 3600 / 24 / 365;

            if (years < 0) {
                years = 0;
            }
            String YEAR = "year";
            String YEARs = "years";
            if (years > 1) {
                YEAR = YEARs;
            }
            return years + " " + YEAR;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Picks the same pattern as the first accepted timestamp format, XXX when ApiUtils.hasN_MR1()
     * is true and Z otherwise, and keeps the "Today"/"Yesterday" wording.
     */
    public static String getRelativeTime(String updatedAtTime) {
        return getRelativeTime(updatedAtTime, ApiUtils.hasN_MR1() ? "yyyy-MM-dd'T'HH:mm:ssXXX" : "yyyy-MM-dd'T'HH:mm:ssZ"/*ISO8601*/);
    }

    public static String getRelativeTime(String updatedAtTime, String timeFormat) {
        return getRelativeTime(updatedAtTime, timeFormat, true);
    }

    public static String getRelativeTimeInYears(String updatedAtTime, String timeFormat) {
        return getRelativeTimeInYears(updatedAtTime, timeFormat, false);
    }

    public static String getRelativeTimeWithoutTodayYesterday(String updatedAtTime) {
        // Same parsing as getRelativeTime(String), but with the day count that includes today,
        // e.g. "1 day" for a timestamp within the last 24 hours.
        return getRelativeTime(updatedAtTime, ApiUtils.hasN_MR1() ? "yyyy-MM-dd'T'HH:mm:ssXXX" : "yyyy-MM-dd'T'HH:mm:ssZ"/*ISO8601*/, false);
    }

    public static String getDateForToday() {
        Calendar calendar = Calendar.getInstance();
        // No locale is given, so the device locale names the month; the date is the device's
        // current local date.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMM yyyy");
        return simpleDateFormat.format(calendar.getTime());
    }

    public static String getStartTimeForToday() {
        Calendar calendar = Calendar.getInstance();
        // 24-hour time of the current moment in the device zone, e.g. "14:05".
        SimpleDateFormat stf = new SimpleDateFormat("HH:mm");
        return stf.format(calendar.getTime());
    }

    /**
     * Returns time unchanged when it does not parse, so callers may get back text still in the
     * input format.
     */
    public static String getTimeInFormat(String time, String inputFormat, String outputFormat) {
        DateFormat inputFormatter = new SimpleDateFormat(inputFormat, Locale.getDefault());
        DateFormat outputFormatter = new SimpleDateFormat(outputFormat, Locale.getDefault());
        Date date = null;
        try {
            date = inputFormatter.parse(time);
        } catch (ParseException e) {
            LogUtils.LOGE(TAG, "Exception while parsing time", e);
        }

        if (null != date) {
            time = outputFormatter.format(date);
        }

        return time;
    }

    public static String getTimeInAMPM(String startTime) {
        // Converts 24-hour text to 12-hour text, e.g. "14:05" becomes "02:05 PM" in an English
        // locale.
        return getTimeInFormat(startTime, "HH:mm", "hh:mm a");
    }

    public static String getEndTimeForToday(int duration) {
        Calendar calendar = Calendar.getInstance();
        // duration is in seconds; e.g. 90 puts the end 90,000 ms after now, formatted as "HH:mm".
        calendar.setTimeInMillis(calendar.getTimeInMillis() + duration * 1000);
        SimpleDateFormat stf = new SimpleDateFormat("HH:mm");
        return stf.format(calendar.getTime());
    }

    public static String getDateFormatDMMYYY(String dateValue) throws ParseException {
        // Strings shorter than ten characters return "" without parsing. Longer ones are read from
        // their leading yyyy-MM-dd, and a failed parse is thrown to the caller.
        if (dateValue.length() >= "yyyy-MM-dd".length()) {
            // Convert string to date
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            SimpleDateFormat dayFormat = new SimpleDateFormat("dd", Locale.US);
            Date x = dateFormat.parse(dateValue);
            String dd = dayFormat.format(x);
            String ordinalSuffixDay = getDayNumberSuffix(Integer.parseInt(dd));
            // Convert date to d'th' MMMM yyyy
            SimpleDateFormat format = new SimpleDateFormat(" d'" + ordinalSuffixDay + "' MMMM yyyy", Locale.US);
            // The suffix sits in quotes inside the pattern so that it prints literally; e.g.
            // "2021-03-22" gives " 22nd March 2021", leading space included.
            return format.format(x);
        }
        return "";

    }

    public static String getDateAsDDMMMMYYYY(String initialDate) {
        // Expects yyyy-MM-dd input; e.g. "2021-03-04" gives "04 Mar 2021" in an English locale,
        // and unparseable input comes back unchanged.
        return getDateInFormat(initialDate, "dd MMM yyyy");
    }

    public static String getDateAsDDMMMMYY(String initialDate) {
        // Same conversion as above with a two-digit year, e.g. "04 Mar 21".
        return getDateInFormat(initialDate, "dd MMM yy");
    }

    public static String getDateAsYYYY(Date date){
        SimpleDateFormat yyyyFormat = new SimpleDateFormat("yyyy", Locale.US);
        return yyyyFormat.format(date);
    }

    public static String getDateAsYYYY(String dateString){
        return getDateInFormat(dateString, "yyyy");
    }

    public static String getDateInFormat(String initialDate, String inputFormat, String outputFormat) {
        // Starts as the input, so empty input or a parse failure returns it unchanged.
        String date = initialDate;
        if (StringUtils.isNotEmpty(initialDate)) {
            // Both formatters use the device locale and zone. The input pattern only has to match
            // a prefix, so trailing text after a match is ignored.
            SimpleDateFormat inputFormatter = new SimpleDateFormat(inputFormat);
            if (!StringUtils.isNotEmpty(outputFormat)) {
                outputFormat = "dd MMM yyyy";
            }
            SimpleDateFormat outputFormatter = new SimpleDateFormat(outputFormat);
            try {
                Date d = inputFormatter.parse(initialDate);
                date = outputFormatter.format(d);
            } catch (ParseException e) {
                LogUtils.LOGE(TAG, "Exception while parsing date", e);
            }
        }
        return date;
    }

    /**
     * Returns null when initialDate is empty or does not match inputFormat, so callers must handle
     * null.
     */
    public static Date getDateObject(String initialDate, String inputFormat) {
        Date date = null;
        if (StringUtils.isNotEmpty(initialDate)) {
            SimpleDateFormat inputFormatter = new SimpleDateFormat(inputFormat);
            try {
                date = inputFormatter.parse(initialDate);
            } catch (ParseException e) {
                LogUtils.LOGE(TAG, "Exception while parsing date", e);
            }
        }
        return date;
    }

    public static String getDateInFormatFromUTC(String initialDate, String outputFormat) {

        String date = initialDate;
        if (StringUtils.isNotEmpty(initialDate)) {
            // Detects the pattern from the shared list; unrecognised text comes back unchanged.
            SimpleDateFormat inputFormatter = getSupportedFormatForTimestamp(initialDate);
            if (null == inputFormatter) {
                return date;
            }
            // Reads timestamps without an offset as UTC and shows them in the device zone. For
            // example, "2021-03-04T23:30:00" in a UTC+5:30 zone gives "05 Mar 2021". This zone is
            // set on the shared format and stays set there.
            inputFormatter.setTimeZone(TimeZone.getTimeZone("UTC"));
            if (!StringUtils.isNotEmpty(outputFormat)) {
                outputFormat = "dd MMM yyyy";
            }
            SimpleDateFormat outputFormatter = new SimpleDateFormat(outputFormat);
            try {
                Date d = inputFormatter.parse(initialDate);
                date = outputFormatter.format(d);
            } catch (ParseException e) {
                LogUtils.LOGE(TAG, "Exception while parsing date", e);
            }
        }
        return date;
    }

    public static String getDateInFormatFromUTC(String initialDate, String inputFormat, String outputFormat) {
        String date = initialDate;
        if (StringUtils.isNotEmpty(initialDate)) {
            // Works like the two-argument version but with an explicit input pattern, built fresh
            // for each call, so no shared format is touched.
            SimpleDateFormat inputFormatter = new SimpleDateFormat(inputFormat);
            inputFormatter.setTimeZone(TimeZone.getTimeZone("UTC"));
            if (!StringUtils.isNotEmpty(outputFormat)) {
                outputFormat = "dd MMM yyyy";
            }
            SimpleDateFormat outputFormatter = new SimpleDateFormat(outputFormat);
            try {
                Date d = inputFormatter.parse(initialDate);
                date = outputFormatter.format(d);
            } catch (ParseException e) {
                LogUtils.LOGE(TAG, "Exception while parsing date", e);
            }
        }
        return date;
    }

    public static String getDateInFormat(String initialDate, String outputFormat) {
        return getDateInFormat(initialDate, "yyyy-MM-dd", outputFormat);
    }

    /**
     * Converts an ISO-8601 instant to the given format in the device time zone.
     */
    public static String getImmunisationDateInFormat(String initialDate, String outputFormat) {
        // Instant.parse needs a full ISO-8601 instant, and the result is shown in the device zone.
        // For example, "2021-03-04T23:30:00Z" in a UTC+5:30 zone gives "05 Mar 2021".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                Instant instant = Instant.parse(initialDate);
                LocalDateTime date = LocalDateTime.ofInstant(instant, ZoneId.systemDefault());

                if (!StringUtils.isNotEmpty(outputFormat)) {
                    outputFormat = "dd MMM yyyy";
                }
                return date.format(DateTimeFormatter.ofPattern(outputFormat));
            } catch (Exception e) {
                // fall back to SimpleDateFormat parsing below
            }
        }

        // Below API 26, or when parsing or the pattern throws, the code falls back to yyyy-MM-dd
        // parsing. That reads the leading date as written, with no zone shift, so the same input
        // gives "04 Mar 2021" here.
        return getDateInFormat(initialDate, outputFormat);
    }

    public static String getDateInFormatUsingInstant(String initialDate, String outputFormat) {
        // Same conversion and fallback as getImmunisationDateInFormat.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                Instant instant = Instant.parse(initialDate);
                LocalDateTime date = LocalDateTime.ofInstant(instant, ZoneId.systemDefault());

                if (!StringUtils.isNotEmpty(outputFormat)) {
                    outputFormat = "dd MMM yyyy";
                }
                return date.format(DateTimeFormatter.ofPattern(outputFormat));
            } catch (Exception e) {
                // fall back to SimpleDateFormat parsing below
            }
        }

        return getDateInFormat(initialDate, outputFormat);
    }

    public static void setCalendarDate(String dateString, Calendar calendar) {
        // The US locale lets English month abbreviations such as "Mar" parse on any device. On
        // failure, calendar keeps whatever time it already held.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.US);
        try {
            Date date = simpleDateFormat.parse(dateString);
            calendar.setTime(date);
        } catch (ParseException e) {
            LogUtils.LOGE(TAG, "Exception while parsing date", e);
        }
    }

    public static String getDayNumberSuffix(int day) {
        // Days 11 to 13 take "th" even though they end in 1 to 3; otherwise the last digit
        // decides, e.g. 22 gives "nd", 12 gives "th" and 31 gives "st".
        if (day >= 11 && day <= 13) {
            return "th";
        }
        switch (day % 10) {
            case 1:
                return "st";
            case 2:
                return "nd";
            case 3:
                return "rd";
            default:
                return "th";
        }
    }

    /**
     * Get a number with ordinal suffix appended
     *
     * @param num number to add a suffix to
     * @return eg 1st, 23rd
     */
    public static String getDayNumberWithOrdinal(int num) {
        // Same rule as getDayNumberSuffix with the number prepended, e.g. 23 gives "23rd".
        if (num >= 11 && num <= 13) {
            return num + "th";
        }
        switch (num % 10) {
            case 1:
                return num + "st";
            case 2:
                return num + "nd";
            case 3:
                return num + "rd";
            default:
                return num + "th";
        }
    }

    /**
     * Treats dateString as a "dd MMM yyyy" date and takes the start as the date 40 weeks earlier;
     * if dateString fails to parse, the start is 40 weeks before now. It then counts whole weeks
     * between the start and now, measured from the earlier date's day number minus its
     * DAY_OF_WEEK. For example, a Wednesday start (DAY_OF_WEEK 4) at day 100 and now at day 170
     * gives 170 - 96 = 74, and 74 / 7 = "10 weeks".
     */
    public static String getPregnancyInWeeks(String dateString) throws ParseException {
        String weeks = "";
        int weekOfYear = 0;
        Calendar lmpDate = Calendar.getInstance();
        setCalendarDate(dateString, lmpDate);
        // Go back 40 weeks from the given date.
        lmpDate.add(Calendar.WEEK_OF_YEAR, -40);
        Calendar currentCalendar = Calendar.getInstance();
        // A start still in the future counts from now's adjusted day to the start instead, so the
        // result is positive either way.
        if (lmpDate.compareTo(currentCalendar) > 0) {
            int daysPassedCurrentWeek = currentCalendar.get(Calendar.DAY_OF_WEEK);
            // TimeUnit.toDays truncates epoch milliseconds, so these day numbers are UTC days,
            // while DAY_OF_WEEK follows the device zone.
            int dateInDays = (int) TimeUnit.MILLISECONDS.toDays(currentCalendar.getTimeInMillis());
            int newDateInDays = dateInDays - daysPassedCurrentWeek;
            int diff = (int) TimeUnit.MILLISECONDS.toDays(lmpDate.getTimeInMillis()) - newDateInDays;
            weekOfYear = diff / 7;
            weeks = weekOfYear + " weeks";
        } else {
            int daysPassedCurrentWeek = lmpDate.get(Calendar.DAY_OF_WEEK);
            int dateInDays = (int) TimeUnit.MILLISECONDS.toDays(lmpDate.getTimeInMillis());
            int newDateInDays = dateInDays - daysPassedCurrentWeek;
            int diff = (int) TimeUnit.MILLISECONDS.toDays(currentCalendar.getTimeInMillis()) - newDateInDays;
            weekOfYear = diff / 7;
            weeks = weekOfYear + " weeks";
        }
        return weeks;
    }

    /**
     * Keeps the full time of day, not just the date; it only places date into a Calendar in the
     * device zone.
     */
    private static Calendar getDatePart( Date date ){
        Calendar cal = Calendar.getInstance();       // get calendar instance
        cal.setTimeZone(TimeZone.getDefault());
        cal.setTime( date );            // set cal to date

        return cal;
    }

    public static String getTenureInDaysFromDate(String recordedDate) {
        // Starts at -1 and steps one day per loop until the date is no longer before now, so the
        // result counts full elapsed days: a date 2.5 days ago steps three times and gives "2". A
        // date not before now gives "-1". That includes the current time returned by
        // getDateFromFormattedString for an unrecognised string, since it is read after
        // calendarInstance.
        long daysBetween = -1;
        Calendar calendarInstance = Calendar.getInstance();
        calendarInstance.setTimeZone(TimeZone.getDefault());
        Date convertedDate = DateTimeUtils.getDateFromFormattedString(recordedDate);

        Calendar calendarFromDate = getDatePart(convertedDate);

        while (calendarFromDate.before(calendarInstance)) {
            calendarFromDate.add(Calendar.DAY_OF_MONTH, 1);
            daysBetween++;
        }

        LogUtils.LOGD(TAG, "DateInString: " + recordedDate + " daysBetween:" + daysBetween);

        return String.valueOf(daysBetween);

    }

    public static String getTenureInMonthsFromDate(String recordedDate) {
        long monthsBetween = 0;
        Calendar calendarInstance = Calendar.getInstance();
        calendarInstance.setTimeZone(TimeZone.getDefault());
        Date convertedDate = DateTimeUtils.getDateFromFormattedString(recordedDate);
        Calendar calendarFromDate = getDatePart(convertedDate);
        // Takes the calendar-month difference, less one when today's day of month has not reached
        // the start date's. For example, from 15 Jan 2021 to 10 Mar 2021: 10 - 15 = -5,
        // daysInThisMonth = 31 + 10 - 15 = 26 > 0, so the result is -1 + (2 - 0) + 0 * 12 = 1
        // month.
        int dayFrom = calendarInstance.get(Calendar.DAY_OF_MONTH) - calendarFromDate.get(Calendar.DAY_OF_MONTH);
        if(dayFrom < 0) {
            // day of month not reached yet in the current month
            int finalDay = calendarInstance.getActualMaximum(Calendar.DAY_OF_MONTH);
            int daysInThisMonth = finalDay + calendarInstance.get(Calendar.DAY_OF_MONTH)-calendarFromDate.get(Calendar.DAY_OF_MONTH);
            // daysInThisMonth drops to zero or below only when the start day exceeds today's by at
            // least the current month's length. For example, a start on the 31st with today on 1
            // February in a 28-day year gives 28 + 1 - 31 = -2, so two are taken off.
            monthsBetween =  daysInThisMonth > 0 ? -1 : -2;
        }
        long totalMonths = monthsBetween + (calendarInstance.get(Calendar.MONTH) - calendarFromDate.get(Calendar.MONTH)) + (calendarInstance.get(Calendar.YEAR)-calendarFromDate.get(Calendar.YEAR))*12L;
        LogUtils.LOGD(TAG, "DateInString: " + recordedDate + " monthsBetween:" + totalMonths);
        return String.valueOf(totalMonths);
    }

    /**
     * Week thresholds: up to 12 gives "1", 13 to 27 gives "2", 28 to 42 gives "3", and above 42
     * gives "Post term"; zero and negative weeks give "1".
     */
    public static String getTrimesterForPregnancy(int numberOfWeeks) {
        String trimester = "";
        if (numberOfWeeks <= 12) {
            trimester = "1";
        } else if (numberOfWeeks <= 27) {
            trimester = "2";
        } else if (numberOfWeeks <= 42) {
            trimester = "3";
        } else {
            trimester = "Post term";
        }

        return trimester;
    }

    /**
     * Parses with the caller's pattern in the device locale and zone and returns 24-hour "HH:mm",
     * or "" when parsing fails.
     */
    public static String getTimeFomDateString(String dateString, String dateFormat) {
        String time = "";
        try {
            SimpleDateFormat inputFormatter = new SimpleDateFormat(dateFormat);
            Date date = inputFormatter.parse(dateString);

            SimpleDateFormat outputFormatter = new SimpleDateFormat("HH:mm");
            time = outputFormatter.format(date);
        } catch (ParseException e) {
            LogUtils.LOGE(TAG, "Exception in getTimeFomDateString: " + e);
        }
        return time;
    }

    public static String getFormattedDateAndTimeString(String dateString, String timeString) {
        String date = "";
        String dateFormat = "dd MMM yyyy HH:mm";
        try {
            SimpleDateFormat formatter = new SimpleDateFormat(dateFormat);
            // Joins the parts with a space to match "dd MMM yyyy HH:mm", read in the device locale
            // and zone, e.g. "04 Mar 2021" and "10:30".
            Date dateTime = formatter.parse(dateString + " " + timeString);
            // Gson's ISO8601Utils.format writes UTC with a Z suffix, so in a UTC+5:30 zone the
            // example gives "2021-03-04T05:00:00Z". A parse failure leaves "".
            date = ISO8601Utils.format(dateTime);
        } catch (ParseException e) {
            LogUtils.LOGE(TAG, "Exception in getFormattedDateAndTimeString: " + e);
        }

        return date;
    }
}
