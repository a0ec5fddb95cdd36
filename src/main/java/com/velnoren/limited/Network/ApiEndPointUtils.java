/*
 * Builds REST endpoint URLs by joining the base URL from ApiConfig with fixed path constants and,
 * for two endpoints, query parameters. Each getter logs the URL it built at info level. Every path
 * ends in '?', so parameters can follow directly.
 */
package com.velnoren.limited.Network;

import android.util.Log;

public class ApiEndPointUtils {

    private static final String TAG = ApiEndPointUtils.class.getSimpleName();
    public static final String API_UPLOAD_IMAGE = "/users/upload_image_multipart.json?";
    public static final String API_USERS = "/users.json?";
    public static final String API_UPDATE_CURRENT_MEMBER = "/member/update_current_member.json?";
    public static final String API_USER_INFO = "/users/user_info.json?";
    public static final String API_UPLOAD_COVER_IMAGE = "/users/upload_cover_image.json?";
    public static final String API_REMOVE_COVER_IMAGE = "/users/set_default_cover_image.json?";
    public static final String API_GET_PREG_INFO = "/pregnancy/get_pregnancy_week_detail.json?";
    public static final String API_GET_CHILD_MONTH_DETAIL = "/childs/get_child_month_detail.json?";
    //Subscription Api
    public static final String API_CREATE_UPDATE_SUBSCRIPTION = ApiConfig.getApiBaseUrl() + "/subscription/create_or_update_subscription.json?";
    /**
     * This and the neighbouring subscription URLs already include the base URL, fixed once when
     * the class is initialized, whereas the getter methods call ApiConfig.getApiBaseUrl() on every
     * call.
     */
    public static final String API_VERIFY_SUBSCRIPTION = ApiConfig.getApiBaseUrl() + "/subscription/verify_subscription.json?";
    public static final String API_SUBSCRIPTION_TOOLS_LIST = ApiConfig.getApiBaseUrl() + "/subscription/get_tool_list.json?";

    /**
     * Takes no parameters, so the returned URL ends in the bare '?' from the path constant.
     */
    public static String getUploadCoverImageUrl() {
        String apiUrl = ApiConfig.getApiBaseUrl() + API_UPLOAD_COVER_IMAGE;
        Log.i(TAG, "API Url : " + apiUrl);
        return apiUrl;
    }

    public static String getApiGetPregInfo(int week, String pregnancyId) {
        // For example, week 12 and id p1 give base +
        // /pregnancy/get_pregnancy_week_detail.json?pregnancy_week=12&pregnancy_id=p1; the id is
        // concatenated as given.
        String apiUrl = ApiConfig.getApiBaseUrl() + API_GET_PREG_INFO + "pregnancy_week=" + week + "&pregnancy_id=" + pregnancyId;
        Log.i(TAG, "API Url : " + apiUrl);
        return apiUrl;
    }

    public static String getApiGetChildMonthDetailInfo(int month, String member_id) {
        // Same shape as the pregnancy URL: month 6 yields
        // ...get_child_month_detail.json?age_in_month=6&member_id= followed by the id.
        String apiUrl = ApiConfig.getApiBaseUrl() + API_GET_CHILD_MONTH_DETAIL + "age_in_month=" + month + "&member_id=" + member_id;
        Log.i(TAG, "API Url : " + apiUrl);
        return apiUrl;
    }

    public static String getRemoveCoverImageUrl() {
        String apiUrl = ApiConfig.getApiBaseUrl() + API_REMOVE_COVER_IMAGE;
        Log.i(TAG, "API Url : " + apiUrl);
        return apiUrl;
    }

    public static String getUserInfoUrl() {
        String apiUrl = ApiConfig.getApiBaseUrl() + API_USER_INFO;
        Log.i(TAG, "API Url : " + apiUrl);
        return apiUrl;
    }

    public static String getUpdateCurrentMemberUrl() {
        String apiUrl = ApiConfig.getApiBaseUrl() + API_UPDATE_CURRENT_MEMBER;
        Log.i(TAG, "API Url : " + apiUrl);
        return apiUrl;
    }

    public static String getUsersUrl() {
        String apiUrl = ApiConfig.getApiBaseUrl() + API_USERS;
        Log.i(TAG, "API Url : " + apiUrl);
        return apiUrl;
    }

    public static String getUploadImageUrl() {
        String apiUrl = ApiConfig.getApiBaseUrl() + API_UPLOAD_IMAGE;
        Log.i(TAG, "API Url : " + apiUrl);
        return apiUrl;
    }
}
