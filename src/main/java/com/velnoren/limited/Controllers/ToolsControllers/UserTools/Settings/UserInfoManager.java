/*
 * Keeps the signed-in user's session data in one shared instance: the parsed user info model, its
 * raw JSON, a cover image, the subscription and mental-math popup models, and two popup flags.
 * User info can arrive as JSON parsed on a new thread, as JSON parsed on the caller's thread, as a
 * ready model, or from a GET request whose successful reply is stored as a model. A counter
 * guarded by mLock lets the newest write win: every model write and cleanup raises it, and a
 * background parse stores its result only if the counter has not moved since the parse began. Most
 * remaining getters read unit settings and min/max limits from the model, and fall back to fixed
 * defaults chosen by unit when the model, its settings or a value is missing or zero.
 */
package com.velnoren.limited.Controllers.ToolsControllers.UserTools.Settings;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.velnoren.limited.Model.GeneralModels.UserInfo.EyeChartMinMaxValue;
import com.velnoren.limited.Model.GeneralModels.UserInfo.MeasurementMinMaxValue;
import com.velnoren.limited.Model.GeneralModels.UserInfo.MemberModel;
import com.velnoren.limited.Model.GeneralModels.UserInfo.MentalMathPopupModel;
import com.velnoren.limited.Model.GeneralModels.UserInfo.MetricSystemModel;
import com.velnoren.limited.Model.GeneralModels.UserInfo.PregnancyHealthMinMaxValue;
import com.velnoren.limited.Model.GeneralModels.UserInfo.SubscriptionPopupModel;
import com.velnoren.limited.Model.GeneralModels.UserInfo.UserInfoModel;
import com.velnoren.limited.Model.GeneralModels.UserInfo.UserModel;
import com.velnoren.limited.Model.ToolsModels.Dashboard.CoverImageModel;
import com.velnoren.limited.Model.ToolsModels.ManageFamily.FamilyMemberModel;
import com.velnoren.limited.Network.ApiConfig;
import com.velnoren.limited.Network.ResponseListener;
import com.velnoren.limited.Network.RestProcessor;
import com.velnoren.limited.utils.LogUtils;
import com.velnoren.limited.utils.StringUtils;

public class UserInfoManager {
    /**
     * The one shared instance, created when the class loads; the private constructor stops other
     * instances from being made.
     */
    public static UserInfoManager INSTANCE = new UserInfoManager();
    private static final String TAG = "UserInfoManager";

    private CoverImageModel mCoverImage;
    private String mJSONResponse;
    /**
     * Volatile so that getters, which read without taking mLock, see the latest model reference
     * written under the lock.
     */
    private volatile UserInfoModel mUserInfoModel;
    private SubscriptionPopupModel mSubscriptionModel;
    private MentalMathPopupModel mMentalMathPopupModel;
    /**
     * Guards the version counter, the model, the raw response and the cover image; the
     * subscription and mental-math models and the popup flags are written without it.
     */
    final Object mLock = new Object();
    /**
     * Raised by every model write and by cleanup; a background parse compares its captured value
     * with this one to tell whether a newer write has happened since it started.
     */
    private long mUserInfoVersion;
    private boolean shouldShowAppReferralPopup;
    private boolean shouldShowAppReviewPopup;

    private UserInfoManager() {
    }

    public String getResponse() {
        return mJSONResponse;
    }

    public void setResponse(String jsonResponse) {
        synchronized (mLock) {
            this.mJSONResponse = jsonResponse;
        }
    }

    public CoverImageModel getCoverImage() {
        return mCoverImage;
    }

    public void setCoverImage(CoverImageModel image) {
        synchronized (mLock) {
            this.mCoverImage = image;
        }
    }

    //Allows the json parsing logic to be decoupled and handled in background.
    public void updateUserInfo(final String userInfoResponse) {
        // When this check fails nothing is stored and no thread starts, so the current model stays
        // as it is.
        if (StringUtils.isNotEmpty(userInfoResponse)) {
            final long version;
            synchronized (mLock) {
                // The version is taken under the lock before the thread starts, so each call gets
                // its own number. For example, if two calls take versions 3 and 4 and the first
                // parse finishes last, it sees 3 != 4 and drops its result.
                version = ++mUserInfoVersion;
            }
            new Thread(new Runnable() {
                public void run() {
                    // Parsing runs outside the lock so other callers are not blocked. Malformed
                    // JSON makes Gson throw on this thread, and the model is left unchanged.
                    UserInfoModel parsed = new Gson().fromJson(userInfoResponse, UserInfoModel.class);
                    synchronized (mLock) {
                        // A result also goes stale if cleanup or a synchronous update has raised
                        // the counter in the meantime.
                        if (version == mUserInfoVersion) {
                            mUserInfoModel = parsed;
                        }
                    }
                }
            }).start();
        }
    }

    /**
     * Unlike updateUserInfo(String), this parses on the calling thread and returns only after the
     * model is stored.
     */
    public void updateUserInfoOnBackgroundThread(final String userInfoResponse) {
        if (StringUtils.isNotEmpty(userInfoResponse)) {
            updateUserInfoInternal(userInfoResponse);
        }
    }

    /**
     * Assigns under mLock and supersedes any background parse that is still running.
     */
    private void updateUserInfoInternal(final String userInfoResponse) {
        // Parsing happens before the lock is taken, and a Gson exception from malformed JSON
        // reaches the caller with nothing changed.
        UserInfoModel parsed = new Gson().fromJson(userInfoResponse, UserInfoModel.class);
        synchronized (mLock) {
            mUserInfoVersion++;
            mUserInfoModel = parsed;
        }
    }

    public void updateSubscriptionInfo(final String subscriptionResponse) {
        if (StringUtils.isNotEmpty(subscriptionResponse)) {
            // Parsed and assigned on the caller's thread with no lock and no version check, so the
            // last call to finish wins.
            mSubscriptionModel = new Gson().fromJson(subscriptionResponse, SubscriptionPopupModel.class);
        }
    }


    /**
     * Also used by the success path of requestUpdateUserInfoData. Raising the counter stops any
     * background parse that is still running from overwriting this model, and passing null clears
     * the stored model.
     */
    public void updateUserInfo(UserInfoModel userInfoModel) {
        synchronized (mLock) {
            mUserInfoVersion++;
            this.mUserInfoModel = userInfoModel;
        }
    }

    public UserInfoModel getUserInfo() {
        return mUserInfoModel;
    }

    public SubscriptionPopupModel getSubscriptionInfo() {
        return mSubscriptionModel;
    }

    /**
     * Falls back to "cms" when the model, its settings, the metric system or the unit is missing.
     * The height and head-circumference getters below treat every other value as the
     * non-centimetre case.
     */
    public String getLengthMetric() {
        if (UserInfoManager.INSTANCE.getUserInfo() != null && UserInfoManager.INSTANCE.getUserInfo().getSettingInfoModel() != null && UserInfoManager.INSTANCE.getUserInfo().getSettingInfoModel().getMetricSystem() != null) {
            MetricSystemModel metricSystemModel = UserInfoManager.INSTANCE.getUserInfo().getSettingInfoModel().getMetricSystem();
            if (metricSystemModel.getLengthUnit() != null) {
                return metricSystemModel.getLengthUnit();
            }
        }
        return "cms";
    }

    /**
     * Falls back to "kgs". The weight getters below check only for "lbs", so any other value gets
     * the kilogram defaults.
     */
    public String getWeightMetric() {
        if (UserInfoManager.INSTANCE.getUserInfo() != null && UserInfoManager.INSTANCE.getUserInfo().getSettingInfoModel() != null && UserInfoManager.INSTANCE.getUserInfo().getSettingInfoModel().getMetricSystem() != null) {
            MetricSystemModel metricSystemModel = UserInfoManager.INSTANCE.getUserInfo().getSettingInfoModel().getMetricSystem();
            if (metricSystemModel.getWeightUnit() != null) {
                return metricSystemModel.getWeightUnit();
            }
        }
        return "kgs";
    }

    /**
     * The key is matched case-insensitively against a fixed set of names, so "Weight_Min" works
     * too; an unknown key, or missing settings, gives 0f. The key must not be null, because
     * equalsIgnoreCase is called on it.
     */
    public Float getPregMinMaxValues(String vital) {
        if (UserInfoManager.INSTANCE.getUserInfo() != null && UserInfoManager.INSTANCE.getUserInfo().getSettingInfoModel() != null && UserInfoManager.INSTANCE.getUserInfo().getSettingInfoModel().getPregnancyHealthMinMaxValue() != null) {
            PregnancyHealthMinMaxValue minMaxModel = UserInfoManager.INSTANCE.getUserInfo().getSettingInfoModel().getPregnancyHealthMinMaxValue();
            if (vital.equalsIgnoreCase("weight_min")) {
                return minMaxModel.getWeightMin();
            } else if (vital.equalsIgnoreCase("weight_max")) {
                return minMaxModel.getWeightMax();

            } else if (vital.equalsIgnoreCase("height_min")) {
                return minMaxModel.getHeightMin();

            } else if (vital.equalsIgnoreCase("height_max")) {
                return minMaxModel.getHeightMax();

            } else if (vital.equalsIgnoreCase("systolic_max")) {
                return minMaxModel.getSystolicMax();

            } else if (vital.equalsIgnoreCase("systolic_min")) {
                return minMaxModel.getSystolicMin();

            } else if (vital.equalsIgnoreCase("diastolic_max")) {
                return minMaxModel.getDiastolicMax();

            } else if (vital.equalsIgnoreCase("diastolic_min")) {
                return minMaxModel.getDiastolicMin();

            } else if (vital.equalsIgnoreCase("pulses_max")) {
                return minMaxModel.getPulsesMax();

            } else if (vital.equalsIgnoreCase("pulses_min")) {
                return minMaxModel.getPulsesMin();

            } else if (vital.equalsIgnoreCase("hemoglobin_min")) {
                return minMaxModel.getHemoglobinMin();

            } else if (vital.equalsIgnoreCase("hemoglobin_max")) {
                return minMaxModel.getHemoglobinMax();

            }
        }

        return 0f;
    }

    /**
     * Returns 0f when nothing matches, and the getChild*Value methods treat that 0 as "not set".
     */
    public Float getMeasurementsMetricValues(String vital) {
        if (UserInfoManager.INSTANCE.getUserInfo() != null && UserInfoManager.INSTANCE.getUserInfo().getSettingInfoModel() != null && UserInfoManager.INSTANCE.getUserInfo().getSettingInfoModel().getMeasurementMinMaxValue() != null) {
            MeasurementMinMaxValue minMaxModel = UserInfoManager.INSTANCE.getUserInfo().getSettingInfoModel().getMeasurementMinMaxValue();
            if (vital.equalsIgnoreCase("weight_min")) {
                return minMaxModel.getWeightMin();
            } else if (vital.equalsIgnoreCase("weight_max")) {
                // Only weight_max is cut to a whole number through intValue, so a setting of 99.7
                // comes back as 99.0.
                return (float) minMaxModel.getWeightMax().intValue();
            } else if (vital.equalsIgnoreCase("height_min")) {
                return minMaxModel.getHeightMin();
            } else if (vital.equalsIgnoreCase("height_max")) {
                return minMaxModel.getHeightMax();
            } else if (vital.equalsIgnoreCase("head_circum_min")) {
                return minMaxModel.getHeadCircumMin();
            } else if (vital.equalsIgnoreCase("head_circum_max")) {
                return minMaxModel.getHeadCircumMax();
            }
        }

        return 0f;
    }

    /**
     * Zero stands for "not set", so a real minimum of 0 from settings also falls through to the
     * defaults. With no settings, "lbs" gives 1.1 and any other unit gives 0.5.
     */
    public Float getChildWeightMinValue() {
        float min = getMeasurementsMetricValues("weight_min");
        if (min != 0) {
            return min;
        } else {
            String weightMetric = getWeightMetric();
            switch (weightMetric) {
                case "lbs":
                    return 1.1f;
                case "kgs":
                default:
                    return 0.5f;
            }
        }
    }

    /**
     * Same rule as the minimum: a stored 0 uses the defaults, which are 166 for "lbs" and 100 for
     * every other unit.
     */
    public Float getChildWeightMaxValue() {
        float max = getMeasurementsMetricValues("weight_max");
        if (max != 0) {
            return max;
        } else {
            String weightMetric = getWeightMetric();
            switch (weightMetric) {
                case "lbs":
                    return 166.0f;
                case "kgs":
                default:
                    return 100.0f;
            }
        }
    }


    /**
     * A fixed starting weight chosen by unit alone; the settings model is not read.
     */
    public float getChildWeightValue() {
        String weightMetric = getWeightMetric();
        switch (weightMetric) {
            case "lbs":
                return 60f;
            case "kgs":
            default: {
                return 25f;
            }
        }
    }

    /**
     * Only "cms" gets 50; any other length unit gets 25.
     */
    public float getChildHeightValue() {
        String lengthMetric = getLengthMetric();
        switch (lengthMetric) {
            case "cms":
                return 50f;
            default: {
                return 25f;
            }
        }
    }


    /**
     * Starting weight by unit only: 150 for "lbs", 68 for any other unit.
     */
    public float getMotherWeightValue() {
        String weightMetric = getWeightMetric();
        switch (weightMetric) {
            case "lbs":
                return 150f;
            case "kgs":
            default: {
                return 68f;
            }
        }
    }

    /**
     * Starting height by unit only: 170 for "cms", 66 for any other unit.
     */
    public float getMotherHeightValue() {
        String lengthMetric = getLengthMetric();
        switch (lengthMetric) {
            case "cms":
                return 170f;
            default: {
                return 66f;
            }
        }
    }

    /**
     * Uses the height_max setting when it is non-zero, otherwise 200 for "cms" and 80 for any
     * other unit.
     */
    public Float getChildHeightMaxValue() {
        float height = getMeasurementsMetricValues("height_max");
        if (height != 0) {
            return height;
        } else {

            String lengthMetric = getLengthMetric();
            switch (lengthMetric) {
                case "cms":
                    return 200.0f;
                default: {
                    return 80.0f;
                }
            }
        }
    }

    /**
     * Uses the height_min setting when it is non-zero, otherwise 30 for "cms" and 11 for any other
     * unit.
     */
    public Float getChildHeightMinValue() {
        float height = getMeasurementsMetricValues("height_min");
        if (height != 0) {
            return height;
        } else {

            String lengthMetric = getLengthMetric();
            switch (lengthMetric) {
                case "cms":
                    return 30.0f;
                default: {
                    return 11.0f;
                }
            }
        }
    }

    /**
     * Uses the head_circum_min setting when it is non-zero, otherwise 20 for "cms" and 7 for any
     * other unit.
     */
    public Float getChildHeadCFMinValue() {
        float headCF = getMeasurementsMetricValues("head_circum_min");
        if (headCF != 0) {
            return headCF;
        } else {

            String lengthMetric = getLengthMetric();
            switch (lengthMetric) {
                case "cms":
                    return 20.0f;
                default: {
                    return 7.0f;
                }
            }
        }
    }

    /**
     * Uses the head_circum_max setting when it is non-zero, otherwise 75 for "cms" and 30 for any
     * other unit.
     */
    public Float getChildHeadCFMaxValue() {
        float headCF = getMeasurementsMetricValues("head_circum_max");
        if (headCF != 0) {
            return headCF;
        } else {

            String lengthMetric = getLengthMetric();
            switch (lengthMetric) {
                case "cms":
                    return 75.0f;
                default: {
                    return 30.0f;
                }
            }
        }
    }

    /**
     * Starting head circumference by unit only: 47 for "cms", 18.5 for any other unit.
     */
    public float getChildHeadCFValue() {
        String lengthMetric = getLengthMetric();
        switch (lengthMetric) {
            case "cms":
                return 47f;
            default: {
                return 18.5f;
            }
        }
    }

    /**
     * These vital-sign starting values are constants that depend on neither the settings nor the
     * units.
     */
    public float getSystolicValue() {
        return 120f;
    }

    public float getDiastolicValue() {
        return 80f;
    }

    public float getPulsesValue() {
        return 150f;
    }

    public float getHemoglobinValue() {
        return 12f;
    }

    /**
     * Every eye-chart limit goes through intValue, which drops the fractional part toward zero, so
     * -0.75 becomes 0.0 and 2.5 becomes 2.0. An unknown key or missing settings gives 0f, and the
     * key must not be null.
     */
    public Float getEyeChartMinMax(String key) {
        if (UserInfoManager.INSTANCE.getUserInfo() != null && UserInfoManager.INSTANCE.getUserInfo().getSettingInfoModel() != null && UserInfoManager.INSTANCE.getUserInfo().getSettingInfoModel().getEyeChartMinMaxValue() != null) {
            EyeChartMinMaxValue minMaxModel = UserInfoManager.INSTANCE.getUserInfo().getSettingInfoModel().getEyeChartMinMaxValue();
            if (key.equalsIgnoreCase("spherical_min")) {
                return (float) minMaxModel.getSphericalMin().intValue();
            } else if (key.equalsIgnoreCase("spherical_max")) {
                return (float) minMaxModel.getSphericalMax().intValue();
            } else if (key.equalsIgnoreCase("cylindrical_min")) {
                return (float) minMaxModel.getCylindricalMin().intValue();
            } else if (key.equalsIgnoreCase("cylindrical_max")) {
                return (float) minMaxModel.getCylindricalMax().intValue();
            } else if (key.equalsIgnoreCase("axis_min")) {
                return (float) minMaxModel.getAxisMin().intValue();
            } else if (key.equalsIgnoreCase("axis_max")) {
                return (float) minMaxModel.getAxisMax().intValue();
            } else if (key.equalsIgnoreCase("vision_min")) {
                return (float) minMaxModel.getVisionMin().intValue();
            } else if (key.equalsIgnoreCase("vision_max")) {
                return (float) minMaxModel.getVisionMax().intValue();
            }
        }

        return 0f;
    }

    /**
     * Fixed starting values for the eye-chart inputs. These do not read the min/max settings
     * above.
     */
    public float getSpherical() {
      return 0f;
    }

    public float getCyl() {
        return 0f;
    }

    public float getAxisValue() {
        return 0f;
    }

    public float getVision() {
        return 6f;
    }


    /**
     * Resets session data. The two popup flags are deliberately left as they are, and a background
     * parse still running does not write its model back after this clears it.
     */
    public void cleanup() {
        // Raising the counter inside the same lock that clears the model means a background parse
        // started before cleanup finds a newer version and does not store its result.
        synchronized (mLock) {
            mUserInfoVersion++;
            mCoverImage = null;
            mJSONResponse = null;
            mUserInfoModel = null;
        }
        // These two models are cleared outside the lock, in the same way they are written
        // elsewhere.
        mSubscriptionModel = null;
        mMentalMathPopupModel = null;
    }

    /**
     * Changes the settings of the current model in place, without a version bump. When there is no
     * model or no settings, the new metric system is dropped.
     */
    public void updateMetricSystem(MetricSystemModel metricSystem) {
        if (mUserInfoModel != null && mUserInfoModel.getSettingInfoModel() != null) {
            mUserInfoModel.getSettingInfoModel().setMetricSystem(metricSystem);
        }
    }

    public MentalMathPopupModel getMentalMathPopupModel() {
        return mMentalMathPopupModel;
    }

    public void setMentalMathPopupModel(MentalMathPopupModel mentalMathPopupModel) {
        this.mMentalMathPopupModel = mentalMathPopupModel;
    }

    /**
     * Putting the constant first means a null user type gives false instead of throwing; the match
     * ignores case.
     */
    public boolean isUserInternal() {
        if (mUserInfoModel != null && mUserInfoModel.getUser() != null) {
            return "Internal".equalsIgnoreCase(mUserInfoModel.getUser().getUserType());
        }
        return false;
    }

    /**
     * Null when there is no model or no user; otherwise whatever the user model holds.
     */
    public String getLastUsedSigningMethod() {
        if (mUserInfoModel != null && mUserInfoModel.getUser() != null) {
            return mUserInfoModel.getUser().getLastUsedSigninMethod();
        }
        return null;
    }

    /**
     * Sends an asynchronous GET with the basic auth header. A failure is only logged, so the
     * previously stored model stays in place.
     */
    public void requestUpdateUserInfoData() {
        String url = ApiConfig.ENDPOINT_USER_INFO;
        LogUtils.LOGD(TAG, "RequestUrl:" + url);


        RestProcessor.INSTANCE.doGet(RestProcessor.BASIC_AUTH_HEADER, url, new ResponseListener<UserInfoModel>() {

            @Override
            public void onErrorResponse(VolleyError error) {
                LogUtils.LOGE(TAG, "Error while fetching UserInfo data", error);
            }

            @Override
            public void onRestResponse(UserInfoModel model) {
                // Only a non-null reply with status 200 replaces the model, through the
                // version-raising updateUserInfo(UserInfoModel).
                if (model != null && model.getStatus() == 200) {
                    LogUtils.LOGD(TAG, "ApiResponse: " + model.getStatus());
                    UserInfoManager.INSTANCE.updateUserInfo(model);
                }
            }

        }, UserInfoModel.class);
    }

    /**
     * Only the single member held in the user info is checked, and null is returned when its id
     * differs from memberId or when there is no model or member. Fields are copied one by one into
     * a new FamilyMemberModel, and both role and type are set from the member's role.
     */
    public FamilyMemberModel getFamilyMemberModelFromUserMemberModel(String memberId) {
        FamilyMemberModel familyMember;
        UserInfoModel userInfoModel;
        if (mUserInfoModel != null) {
            // Copying into a local lets the rest of the method work on one model even if another
            // thread replaces the field.
            userInfoModel = mUserInfoModel;
            if (userInfoModel.getMember() != null) {
                if (!userInfoModel.getMember().getId().equals(memberId))
                    return null;
                MemberModel memberItem = userInfoModel.getMember();
                familyMember = new FamilyMemberModel();
                familyMember.setId(memberItem.getId());
                familyMember.setBirthDate(memberItem.getBirthDate());
                familyMember.setClinicDetailsModel(memberItem.getClinicDetailsModel());
                familyMember.setClinicLinkState(memberItem.getClinicLinkState());
                familyMember.setCreatedAt(memberItem.getCreatedAt());
                familyMember.setEmail(memberItem.getEmail());
                familyMember.setFirstName(memberItem.getFirstName());
                familyMember.setGpSocApiRequestCount(memberItem.getGpSocApiRequestCount());
                familyMember.setLastName(memberItem.getLastName());
                familyMember.setTimeZone(memberItem.getTimeZone());
                familyMember.setRole(memberItem.getRole());
                familyMember.setUpdatedAt(memberItem.getUpdatedAt());
                familyMember.setType(memberItem.getRole());
                return familyMember;
            }
        }
        return null;
    }

    public boolean shouldShowAppReferralPopup() {
        return shouldShowAppReferralPopup;
    }

    public void setShouldShowAppReferralPopup(boolean shouldShowAppReferralPopup) {
        this.shouldShowAppReferralPopup = shouldShowAppReferralPopup;
    }
    public boolean shouldShowAppReviewPopup() {
        return shouldShowAppReviewPopup;
    }

    public void setShouldShowAppReviewPopup(boolean shouldShowAppReviewPopup) {
        this.shouldShowAppReviewPopup = shouldShowAppReviewPopup;
    }

    /**
     * Gives "" when there is no model or no user. Otherwise it returns the user's member id, which
     * may itself be null.
     */
    public String getCurrentUserId() {
        UserInfoModel userInfoModel;
        String userId="";

        if (mUserInfoModel != null) {
            userInfoModel = mUserInfoModel;
            if (userInfoModel.getUser() != null) {
                userId =userInfoModel.getUser().getMemberId();
            }
        }
        return userId;
    }

    /**
     * False when there is no model or no user; otherwise the user's flag.
     */
    public boolean showNems()
    {
        if(mUserInfoModel!=null&&mUserInfoModel.getUser()!=null)
        {
            return mUserInfoModel.getUser().isNemsLaunch();
        }
        return false;
    }

    /**
     * False when there is no model or no user; otherwise the user's flag.
     */
    public boolean showSwitchNhsLogin() {
        if(mUserInfoModel!=null&&mUserInfoModel.getUser()!=null)
        {
            return mUserInfoModel.getUser().isShowSwitchNhsLogin();
        }
        return false;
    }

    /**
     * Gives "" when there is no model or no user, but the user's own email value is passed through
     * as it is.
     */
    public String getUserEmail()
    {
        String email="";
        if(mUserInfoModel!=null&&mUserInfoModel.getUser()!=null)
        {
            email= mUserInfoModel.getUser().getEmail();
        }
        return email;
    }

    /**
     * False when there is no model or no user; otherwise the user's referral flag.
     */
    public boolean showReferralBranch() {
        if(mUserInfoModel!=null&&mUserInfoModel.getUser()!=null)
        {
            return mUserInfoModel.getUser().isShowReferral();
        }
        return false;
    }

    /**
     * Null when no model is stored, and also when the model has no user.
     */
    public UserModel getUser() {
        if(mUserInfoModel!=null)
        {
            return mUserInfoModel.getUser();
        }
        return null;
    }

    /**
     * Gives "" when the model or user is missing; otherwise the stored price string unchanged.
     */
    public String getReferrerCouponPrice() {
        String referrerCouponPrice = "";
        if(mUserInfoModel!=null&&mUserInfoModel.getUser()!=null)
        {
            referrerCouponPrice=mUserInfoModel.getUser().getReferrerCouponPrice();
        }
        return referrerCouponPrice;
    }

    /**
     * Gives "" when the model or user is missing; otherwise the stored price string unchanged.
     */
    public String getRefereeCouponPrice() {
        String refereeCouponPrice = "";
        if(mUserInfoModel!=null&&mUserInfoModel.getUser()!=null)
        {
            refereeCouponPrice=mUserInfoModel.getUser().getRefereeCouponPrice();
        }
        return refereeCouponPrice;
    }

    /**
     * True on the first sign-in and on every count divisible by 4. For example, counts 1, 4 and 8
     * give true while 2, 3 and 5 give false, and a count of 0 also gives true because 0 % 4 == 0.
     */
    public boolean shouldRequestNotificationPermission() {
        return mUserInfoModel != null &&
                (mUserInfoModel.getSignInCount() == 1 || mUserInfoModel.getSignInCount() % 4 == 0);
    }

    /**
     * Returns null when the user, the member or its clinic details are missing.
     */
    public String getNhsPhoneNumber() {
        // The user must be present as well, even though the number itself comes from the member's
        // clinic details.
        if(mUserInfoModel!=null&&mUserInfoModel.getUser()!=null&&mUserInfoModel.getMember()!=null&&mUserInfoModel.getMember().getClinicDetailsModel()!=null)
        {
            return mUserInfoModel.getMember().getClinicDetailsModel().getPhoneNo();
        }
        return null;
    }
}
