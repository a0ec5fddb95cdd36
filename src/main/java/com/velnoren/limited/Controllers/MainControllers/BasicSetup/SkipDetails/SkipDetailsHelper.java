package com.velnoren.limited.Controllers.MainControllers.BasicSetup.SkipDetails;

import com.velnoren.limited.Network.ApiConfig;
import com.velnoren.limited.Network.RestProcessor;
import com.velnoren.limited.utils.LogUtils;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Collects which basic-setup and hand-hold steps were shown ("0") or skipped ("1") and sends them
 * to the server in one request when the flow ends.
 */
public enum SkipDetailsHelper {
    INSTANCE;

    private static final String TAG = "SkipDetailsHelper";
    private static final String API_SKIP_DETAILS = "/users/update_skip_details.json";

    /** One record per step and model; a later call for the same step replaces the earlier one. */
    private final Map<String, JSONObject> mSkipDetails = new LinkedHashMap<>();

    public synchronized void updateSkipDetailInfo(String modelType, String modelId, String modelTitle, String section, String isSkipped) {
        try {
            JSONObject detail = new JSONObject();
            detail.put("model_type", modelType);
            detail.put("model_id", modelId);
            detail.put("model_title", modelTitle);
            detail.put("section", section);
            detail.put("is_skipped", "1".equals(isSkipped));
            mSkipDetails.put(modelType + ":" + modelId, detail);
        } catch (JSONException e) {
            LogUtils.LOGE(TAG, "skip detail not stored", e);
        }
    }

    /** Sends the collected records, if any, and starts a new collection. */
    public synchronized void skippedDetailsAPI() {
        if (mSkipDetails.isEmpty()) {
            return;
        }
        JSONObject body = new JSONObject();
        try {
            body.put("skip_details", new JSONArray(mSkipDetails.values()));
        } catch (JSONException e) {
            return;
        }
        mSkipDetails.clear();
        RestProcessor.INSTANCE.doPost(RestProcessor.BASIC_AUTH_HEADER, ApiConfig.getApiBaseUrl() + API_SKIP_DETAILS, body,
                response -> LogUtils.LOGD(TAG, "skip details sent"),
                error -> LogUtils.LOGE(TAG, "skip details not sent", error));
    }
}
