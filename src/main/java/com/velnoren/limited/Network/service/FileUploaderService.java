/*
 * Uploads form fields and image files to a server as a multipart POST on the IntentService worker
 * thread, then reports the result through a local broadcast. The two static starters pack a URL,
 * string params, optional JSON params and file paths into an Intent, and onHandleIntent unpacks
 * them by action and routes them to one of two builders. Both builders add the form parts, attach
 * every file that exists, call sendRequestToServer, and broadcast
 * LOCAL_BROADCAST_ACTION_IMAGE_UPLOAD with the raw response and, when it parses as JSON, its
 * status. Queued intents are handled one at a time.
 */
package com.velnoren.limited.Network.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.velnoren.limited.utils.IConstants;
import com.velnoren.limited.utils.LocalBroadcaster;
import com.velnoren.limited.utils.LogUtils;
import com.velnoren.limited.utils.PreferenceUtils;
import com.velnoren.limited.utils.StringUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <h1>Use to upload multipart image files as multipart</h1>
 * Upload image to server and receive response using local broadcast receiver using action specified in IConstants
 */

public class FileUploaderService extends IntentService implements IConstants {

    /**
     * These action strings are the only thing onHandleIntent uses to choose a handler, so the
     * starters and the dispatcher must use the same constants.
     */
    private static final String ACTION_UPLOAD_IMAGE_AS_MULTIPART = "UPLOAD_PHOTO";
    private static final String ACTION_UPLOAD_IMAGE_AS_MULTIPART_ARRAY = "UPLOAD_MULTIPLE_IMAGES";

    /**
     * Extra keys shared by the starters and onHandleIntent; a key changed on only one side makes
     * the value arrive as null.
     */
    private static final String EXTRA_REQUEST_URL = "REQUEST_URL";
    private static final String EXTRA_STRING_REQUEST_PARAMS = "STRING_REQUEST_PARAMS";
    private static final String EXTRA_JSON_REQUEST_PARAMS = "JSON_REQUEST_PARAMS";
    private static final String EXTRA_MEDIA_FILES = "MEDIA_FILES";
    private static final String TAG = FileUploaderService.class.getSimpleName();

    public FileUploaderService() {
        super("FileUploaderService");
        // With redelivery off, an intent whose upload is cut short by the process being killed is
        // not delivered again, so that upload is dropped.
        setIntentRedelivery(false);
    }

    /**
     * Starts this service to upload images with the given parameters. If
     * the service is already performing a task this action will be queued.
     *
     * @see IntentService
     */
    public static void startActionUploadImage(Context context, String requestUrl, HashMap<String, String> requestParams, ArrayList<String> mediaFiles) {
        Intent intent = new Intent(context, FileUploaderService.class);
        intent.setAction(ACTION_UPLOAD_IMAGE_AS_MULTIPART);
        intent.putExtra(EXTRA_REQUEST_URL, requestUrl);
        // HashMap is Serializable, so it is stored as a Serializable extra and read back in
        // onHandleIntent with getSerializableExtra and a cast.
        intent.putExtra(EXTRA_STRING_REQUEST_PARAMS, requestParams);
        intent.putStringArrayListExtra(EXTRA_MEDIA_FILES, mediaFiles);
        context.startService(intent);
    }

    /**
     * Starts this service to upload JSON parameters and images as an array. If
     * the service is already performing a task this action will be queued.
     *
     * @see IntentService
     */
    public static void startActionUploadJSONWithImagesAsArray(Context context, String requestUrl, HashMap<String, String> requestParams, HashMap<String, String> jsonRequestParams, ArrayList<String> mediaFiles) {
        Intent intent = new Intent(context, FileUploaderService.class);
        intent.setAction(ACTION_UPLOAD_IMAGE_AS_MULTIPART_ARRAY);
        intent.putExtra(EXTRA_REQUEST_URL, requestUrl);
        intent.putExtra(EXTRA_STRING_REQUEST_PARAMS, requestParams);
        intent.putExtra(EXTRA_JSON_REQUEST_PARAMS, jsonRequestParams);
        intent.putStringArrayListExtra(EXTRA_MEDIA_FILES, mediaFiles);
        context.startService(intent);
    }

    /**
     * Writes the whole body, including any file parts, into an in-memory buffer and reads it as
     * UTF-8 text for the debug log; an IOException yields a fixed text instead of failing the
     * upload.
     */
    private static String bodyToString(final RequestBody request) {
        try {
            final Buffer buffer = new Buffer();
            request.writeTo(buffer);
            return buffer.readUtf8();
        } catch (final IOException e) {
            return "did not work";
        }
    }

    /**
     * @param type 2 for PUT, 1 for POST; anything else is sent as POST
     */
    public static String sendRequestToServer(int type, String strUrl, RequestBody strRequest) {
        // The empty string is the failure result: it is returned on an IOException, a non-2xx
        // status or a missing body.
        String strResult = "";
        try {
            Request.Builder requestBuilder = new Request.Builder().url(strUrl);
            // The token is read from preferences on every call, so a token saved later is picked
            // up by the next upload.
            requestBuilder.addHeader("token", PreferenceUtils.getToken());
            // Only REQUEST_TYPE_PUT gets PUT; REQUEST_TYPE_POST and any other value are sent as
            // POST.
            if (type == REQUEST_TYPE_PUT) {
                requestBuilder.put(strRequest);
            } else if (type == REQUEST_TYPE_POST) {
                requestBuilder.post(strRequest);
            } else {
                requestBuilder.post(strRequest);
            }
            Request request = requestBuilder.build();
            LogUtils.LOGD(TAG, "RequestUrl " + strUrl);
            LogUtils.LOGD(TAG, "RequestBody " + bodyToString(strRequest));

            // A new client is built for each request, using the connect, read and write timeouts
            // from IConstants.
            OkHttpClient okHttp = new OkHttpClient.Builder().
                    connectTimeout(DEFAULT_CONNECT_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS).
                    readTimeout(DEFAULT_READ_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS).
                    writeTimeout(DEFAULT_WRITE_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS).build();
            // execute blocks until the response arrives, which suits the IntentService worker
            // thread but not the main thread.
            Response okResponse = okHttp.newCall(request).execute();

            // The body is read only for a successful (2xx) response, so an error body never
            // reaches the caller.
            if (okResponse != null && okResponse.isSuccessful() && okResponse.body() != null) {
                strResult = okResponse.body().string();
            }
            if (okResponse != null) {
                // Closing releases the connection, both when the body was read and when it was
                // not.
                okResponse.close();
            }
        } catch (IOException e) {
            LogUtils.LOGE(TAG, "IOException while uploading images", e);
        }
        LogUtils.LOGD(TAG, "Response : " + strResult);
        return strResult;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // An intent with any other action is ignored, and then no broadcast is sent.
        if (intent != null) {
            final String action = intent.getAction();
            if (ACTION_UPLOAD_IMAGE_AS_MULTIPART.equals(action)) {
                final String requestUrl = intent.getStringExtra(EXTRA_REQUEST_URL);
                // The params may be null if the extra was not set; the handlers check for null
                // before looping.
                final HashMap<String, String> requestParams = (HashMap<String, String>) intent.getSerializableExtra(EXTRA_STRING_REQUEST_PARAMS);
                final ArrayList<String> mediaFiles = intent.getStringArrayListExtra(EXTRA_MEDIA_FILES);
                handleActionUploadImageAsMultipart(requestUrl, requestParams, mediaFiles);
            } else if (ACTION_UPLOAD_IMAGE_AS_MULTIPART_ARRAY.equals(action)) {
                final String requestUrl = intent.getStringExtra(EXTRA_REQUEST_URL);
                final HashMap<String, String> requestParams = (HashMap<String, String>) intent.getSerializableExtra(EXTRA_STRING_REQUEST_PARAMS);
                final HashMap<String, String> jsonRequestParams = (HashMap<String, String>) intent.getSerializableExtra(EXTRA_JSON_REQUEST_PARAMS);
                final ArrayList<String> mediaFiles = intent.getStringArrayListExtra(EXTRA_MEDIA_FILES);
                handleActionUploadImageAsMultipartArray(requestUrl, requestParams, jsonRequestParams, mediaFiles);
            }
        }
    }

    private void handleActionUploadImageAsMultipart(String requestUrl, HashMap<String, String> requestParams, ArrayList<String> mediaFiles) {
        // The intent is created outside the try, so the broadcast is still sent after a
        // JSONException, with whatever extras were set before it.
        Intent intent = new Intent(LOCAL_BROADCAST_ACTION_IMAGE_UPLOAD);
        try {
            MultipartBody.Builder multipartBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            if (requestParams != null) {
                for (Map.Entry<String, String> pairs : requestParams.entrySet()) {
                    multipartBuilder.addFormDataPart(pairs.getKey(), pairs.getValue());
                }
            }
            if (mediaFiles != null) {
                for (String filePath : mediaFiles) {
                    File imgFile = new File(filePath);
                    // Paths that do not exist are skipped without notice, so the upload can go
                    // ahead with fewer files or none; each part is named "media_files", carries
                    // the full path as its file name and is typed MEDIA_TYPE_JPG.
                    if (imgFile.exists()) {
                        multipartBuilder.addFormDataPart("media_files", filePath, RequestBody.create(MEDIA_TYPE_JPG, imgFile));
                    }
                }
            }

            RequestBody request = multipartBuilder.build();
            String strResponse = sendRequestToServer(REQUEST_TYPE_POST, requestUrl, request);
            // The raw response is set before any parsing, so listeners get it even when it is not
            // JSON; on failure it is the empty string.
            intent.putExtra("EXTRA_RESPONSE", strResponse);
            if (StringUtils.isNotEmpty(strResponse)) {
                JSONObject jsonResponse = new JSONObject(strResponse);
                // optInt gives 0 when "status" is missing or not numeric, and EXTRA_STATUS_CODE is
                // left out entirely when the response was empty.
                int statusCode = jsonResponse.optInt("status");
                intent.putExtra("EXTRA_STATUS_CODE", statusCode);
            }
        } catch (JSONException e) {
            LogUtils.LOGE(TAG, "JSONException while parsing response ", e);
        }
        LocalBroadcaster.INSTANCE.sendLocalBroadcast(intent);
    }

    /**
     * Same flow as the single variant, except that the JSON params are flattened into bracketed
     * field names and the files are sent as "media_files[]" with MEDIA_TYPE_IMG.
     */
    private void handleActionUploadImageAsMultipartArray(String requestUrl, HashMap<String, String> requestParams, HashMap<String, String> jsonRequestParams, ArrayList<String> mediaFiles) {
        Intent intent = new Intent(LOCAL_BROADCAST_ACTION_IMAGE_UPLOAD);
        try {
            MultipartBody.Builder multipartBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            if (requestParams != null) {
                for (Map.Entry<String, String> pairs : requestParams.entrySet()) {
                    multipartBuilder.addFormDataPart(pairs.getKey(), pairs.getValue());
                }
            }
            if (jsonRequestParams != null) {
                for (Map.Entry<String, String> pairs : jsonRequestParams.entrySet()) {
                    // Each value must be a JSON object string. For example, key "child" with value
                    // {"name":"A","age":"3"} gives the parts child[name]=A and child[age]=3. A
                    // value that is not a JSON object throws here, which skips the request and
                    // broadcasts an intent with no extras.
                    JSONObject jsonObject = new JSONObject(pairs.getValue());
                    Iterator<String> keys = jsonObject.keys();
                    while ( keys.hasNext() ) {
                        String key = keys.next();
                        // Only one level is flattened: optString turns a nested object or array
                        // into its JSON text as the field value.
                        multipartBuilder.addFormDataPart(pairs.getKey() + "[" + key + "]", jsonObject.optString(key));
                    }
                }
            }
            if (mediaFiles != null) {
                for (String filePath : mediaFiles) {
                    File imgFile = new File(filePath);
                    if (imgFile.exists()) {
                        // Repeating the part name "media_files[]" sends all the files under one
                        // array field.
                        multipartBuilder.addFormDataPart("media_files[]", filePath, RequestBody.create(MEDIA_TYPE_IMG, imgFile));
                    }
                }
            }

            RequestBody request = multipartBuilder.build();
            String strResponse = sendRequestToServer(REQUEST_TYPE_POST, requestUrl, request);
            intent.putExtra("EXTRA_RESPONSE", strResponse);
            if (StringUtils.isNotEmpty(strResponse)) {
                JSONObject jsonResponse = new JSONObject(strResponse);
                int statusCode = jsonResponse.optInt("status");
                intent.putExtra("EXTRA_STATUS_CODE", statusCode);
            }
        } catch (JSONException e) {
            LogUtils.LOGE(TAG, "JSONException while parsing response ", e);
        }
        // Reached on every path, so each handled upload intent produces exactly one broadcast.
        LocalBroadcaster.INSTANCE.sendLocalBroadcast(intent);
    }
}
