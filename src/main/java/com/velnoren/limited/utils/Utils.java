/*
 * Static helpers used across the app's screens: header maps for the REST layer, unit and screen
 * conversions, snackbar alerts, lookups from role, tool, plan and vaccine names to drawable ids,
 * Glide image loading with a fallback URL, member avatar rendering, contact and share intents, and
 * logging calls to the server. The helpers keep no state of their own. They read shared state
 * through singletons such as FamilyManager, UserInfoManager, PreferenceUtils and App's application
 * context, so those must be ready before use. Network helpers post through RestProcessor.INSTANCE
 * and only log or drop the response.
 */
package com.velnoren.limited.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.crashlytics.internal.common.CommonUtils;
import com.velnoren.limited.App;
import com.velnoren.limited.Controllers.GPSoC.Common.ContactGPActionFragment;
import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseActivity;
import com.velnoren.limited.Controllers.MainControllers.DeeplinkController.DeeplinkDataSource;
import com.velnoren.limited.Controllers.MainControllers.SingIn.Controllers;
import com.velnoren.limited.Controllers.MainControllers.subscription.SubscriptionPlansScreen;
import com.velnoren.limited.Controllers.MainControllers.subscription.SubscriptionPopup;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.ManageFamily.FamilyManager;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.Settings.UserInfoManager;
import com.velnoren.limited.GlideApp;
import com.velnoren.limited.Model.GeneralModels.UserInfo.UserInfoModel;
import com.velnoren.limited.Model.GpSoC.ClinicDetailsModel;
import com.velnoren.limited.Model.ToolsModels.ManageFamily.FamilyMemberModel;
import com.velnoren.limited.Model.ToolsModels.ManageFamily.FamilyModel;
import com.velnoren.limited.Model.ToolsModels.subscription.SubscriptionsModel;
import com.velnoren.limited.Network.ApiConfig;
import com.velnoren.limited.Network.RestProcessor;
import com.velnoren.limited.Network.Security.AESUtil;
import com.velnoren.limited.R;
import com.velnoren.limited.views.TextViewPlus;
import com.velnoren.limited.views.ViewTooltip;

import io.branch.referral.Branch;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.Currency;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements IConstants so that interface's constants are visible here unqualified; every member
 * is static and the class holds no instance state.
 */
public class Utils implements IConstants {
    private static final String TAG = Utils.class.getSimpleName();

    /**
     * Each constant is a key string for stored preferences or JSON fields; changing a value
     * changes which stored entry or field the key addresses.
     */
    public static final String ONEEMAIL = "Email";
    public static final String ONEPASSWORD = "pwd";
    public static final String REFRESH_TOKEN = "refresh_token";

    public static final String TOKEN = "token";

    //for json data obj
    public static final String ID = "id";
    public static final String FAMILYID = "familyId";
    public static final String MEMBER_ID = "member_id";
    public static final String FIRSTNAME = "firstname";
    public static final String LASTNAME = "lastname";
    public static final String WEIGHTUNIT = "weightunit";
    public static final String LENGHTUNIT = "Lenghtunit";
    public static final String TIMEZONE = "timezone";
    public static final String NOTIFICATION = "Notification";
    public static final String USERIMAGE = "Userimage";
    public static final String LOCATION = "location";
    //score to save in the SP which will be used in pointers.
    public static final String SCORE = "score";

    public static final String SYNC = "synccalender";
    public static final String SYNC1 = "synccalender1";
    public static final String BMI = "BMI";
    public static final String COUNTRYCODE = "country_code";
    public static final String MAILSUBSCRIPTION = "MailSubsription";

    //save health hub family childs and no of pregnancies
    public static final String HHCHILD_ID = "hh_childId";
    public static final String PREG_CHILDCOUNTHH = "HHpreg_childcount";


    //GPSoC identifier for BMI
    public static final String PROVIDER = "BMI";

    //constant fingerprint and pin
    public static final String SECURE_PREF = "secure_pref";
    public static final String BIOMETRIC_REFRESH_TOKEN = "biometric_refresh_token";

    //family invitation
    public static final String INVITATION_ID = "invitationId";
    public static final String INVITATION_DATA = "invitation_data";

    public static final String IS_CREATOR = "is_creator";


    /**
     * Covers the whole string with one TypefaceSpans span using exclusive-exclusive flags, so text
     * inserted later at either edge does not take the typeface; an empty string gets a zero-length
     * span.
     */
    public static SpannableString OneTypface(Context context, String value) {
        SpannableString s = new SpannableString(value);
        s.setSpan(new TypefaceSpans(context), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return s;
    }

    /**
     * Forwards to LogUtils.LOGE only when IsSandbox is true; otherwise nothing is logged.
     */
    public static void Log(String errorlog, String logmessage, boolean IsSandbox) {
        if (IsSandbox) {
            LogUtils.LOGE(errorlog, logmessage);
        }
    }


    /**
     * The token header comes from PreferenceUtils.getToken(), not from the arguments, and is
     * paired with a JSON content type.
     */
    public static Map<String, String> createBasicAuthHeader(String username, String password) {
        Map<String, String> headers = new HashMap<>();
        headers.put(TOKEN, PreferenceUtils.getToken());
        headers.put("Content-Type", "application/json; charset=utf-8");
        return headers;
    }

    /**
     * Returns an empty map when token is null or empty. Otherwise the refreshtoken header uses the
     * stored refresh token and falls back to the passed token: with token "abc" and no stored
     * refresh token, both headers are "abc".
     */
    public static Map<String, String> createSignInAuthHeader(String token) {
        Map<String, String> headers = new HashMap<>();
        String refreshtoken = PreferenceUtils.getRefreshToken();
        if (StringUtils.isNotEmpty(token)) {
            headers.put(TOKEN, token);
            headers.put("refreshtoken", StringUtils.isNotEmpty(refreshtoken) ? refreshtoken : token);
            headers.put("Content-Type", "application/json; charset=utf-8");
        }
        return headers;
    }

    /**
     * Returns an empty map for a missing token; otherwise it adds an Authorization header of the
     * form "Bearer " plus the token, e.g. "Bearer xyz", and the JSON content type.
     */
    public static Map<String, String> createMultiFactorInAuthHeader(String accessToken){
        Map<String, String> headers = new HashMap<>();
        if (StringUtils.isNotEmpty(accessToken)) {
            headers.put("Authorization", "Bearer " +accessToken);
            headers.put("Content-Type", "application/json; charset=utf-8");
        }
        return headers;
    }

    /**
     * Scales by the system display density and truncates toward zero: at density 2.75, 10 dp is
     * 27.5 and returns 27. Needs no Context, unlike the overload that takes one.
     */
    public static int dpToPx(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Inverse of dpToPx(int) with the same truncation: 100 px at density 2.75 is 36.36 and returns
     * 36, so a round trip can lose a unit.
     */
    public static int pxToDp(int px) {
        return (int) (px / Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Both screen getters read the system Resources' display metrics, which need no Context, and
     * return raw pixel counts.
     */
    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    /**
     * Compresses at JPEG quality 100 and Base64-encodes with NO_WRAP, so the result is a single
     * line. Any exception, such as from a null bitmap, is swallowed and the empty string is
     * returned, so failure looks the same as no data.
     */
    public static String getBytes(Bitmap bitmap) {
        String encodedImage = "";
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            byte[] imageBytes = baos.toByteArray();
            encodedImage = Base64.encodeToString(imageBytes, Base64.NO_WRAP);
        } catch (Exception e) {}
        return encodedImage;
    }

    /**
     * Resolves the string through the application context and delegates; the activity only
     * supplies the view that the snackbar attaches to.
     */
    public static void makeAlert(Activity activity, int resourceId) {
        makeAlert(activity, App.getAppContext().getString(resourceId));
    }

    /**
     * Does nothing for a null activity or empty message. Otherwise it shows a long snackbar on the
     * activity's content root, restyled with the error background, up to four lines, a leading
     * cancel icon and the app's regular font.
     */
    public static void makeAlert(Activity activity, String message) {
        if (activity != null && StringUtils.isNotEmpty(message)) {
            Snackbar snackbar = Snackbar.make(activity.findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG);
            View snakBar = snackbar.getView();
            snakBar.setBackgroundColor(ContextCompat.getColor(activity, R.color.error_alert_color));
            TextView txt = snakBar.findViewById(R.id.snackbar_text);
            txt.setGravity(Gravity.CENTER_VERTICAL);
            txt.setMaxLines(4);
            txt.setCompoundDrawablePadding(10);
            txt.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.cancel_pink, 0, 0, 0);
            txt.setTypeface(FontUtil.getSFUIDisplay_Regular());
            snackbar.setActionTextColor(activity.getResources().getColor(R.color.white));
            snackbar.show();
        }
    }

    /**
     * Same layout as makeAlert but with the success background, a checked icon and black text;
     * colors are resolved through the application context, not the activity.
     */
    public static void makeAlertGreen(Activity mActivity, String message) {
        if (mActivity != null && StringUtils.isNotEmpty(message)) {
            Snackbar snackbar = Snackbar.make(mActivity.findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG);
            View snakBar = snackbar.getView();
            snakBar.setBackgroundColor(ContextCompat.getColor(App.getAppContext(), R.color.success_alert_color));
            TextView txt = snakBar.findViewById(R.id.snackbar_text);
            txt.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_list_checked_green, 0, 0, 0);
            txt.setCompoundDrawablePadding(10);
            txt.setMaxLines(4);
            txt.setGravity(Gravity.CENTER_VERTICAL);
            txt.setTextColor(ContextCompat.getColor(App.getAppContext(), R.color.black));
            txt.setTypeface(FontUtil.getSFUIDisplay_Regular());
            snackbar.show();
        }
    }

    /**
     * Matches case-insensitively in order: female adult roles, male adult roles, "Son",
     * "Daughter", then "isExpected". Null, empty or unmatched values give the generic small user
     * icon. Returns the same ids as getDashboardPlaceholderImageForRole.
     */
    public static int getPlaceholderImageForRole(String relation) {
        if (StringUtils.isNotEmpty(relation)) {
            if ("Aunt".equalsIgnoreCase(relation) || "Grand Mother".equalsIgnoreCase(relation) || "Mother".equalsIgnoreCase(relation) || "Sister".equalsIgnoreCase(relation)) {
                return R.drawable.ic_female_adult_v2;
            }

            if ("Brother".equalsIgnoreCase(relation) || "Uncle".equalsIgnoreCase(relation) || "Father".equalsIgnoreCase(relation) || "Grand Father".equalsIgnoreCase(relation)) {
                return R.drawable.ic_male_adult_v2;
            }
            
            if ("Son".equalsIgnoreCase(relation)) {
                return R.drawable.ic_boy_image_60_x_60;
            } 
            
            if ("Daughter".equalsIgnoreCase(relation)) {
                return R.drawable.ic_girl_image_60_x_60;
            }
            
            if ("isExpected".equalsIgnoreCase(relation)) {
                return R.drawable.ic_pregnancy_60_x_60;
            }
        }
        return R.drawable.ic_user_generic_small;
    }

    /**
     * Uses the same role groups as getPlaceholderImageForRole but returns the non-v2 icons, one
     * shared child icon for son and daughter, and the full-size generic icon as fallback.
     */
    public static int getPlaceholderImageForRoleNew(String relation) {
        if (StringUtils.isNotEmpty(relation)) {
            if ("Aunt".equalsIgnoreCase(relation) || "Grand Mother".equalsIgnoreCase(relation) || "Mother".equalsIgnoreCase(relation) || "Sister".equalsIgnoreCase(relation)) {
                return R.drawable.ic_female_adult;
            }

            if ("Brother".equalsIgnoreCase(relation) || "Uncle".equalsIgnoreCase(relation) || "Father".equalsIgnoreCase(relation) || "Grand Father".equalsIgnoreCase(relation)) {
                return R.drawable.ic_male_adult;
            }

            if ("Son".equalsIgnoreCase(relation) || "Daughter".equalsIgnoreCase(relation)) {
                return R.drawable.ic_child;
            }
            
            if ("isExpected".equalsIgnoreCase(relation)) {
                return R.drawable.ic_addpregnancy_icon;
            }
        }
        return R.drawable.ic_user_generic;
    }

    /**
     * The avatar renderers below use this as the Glide error image for members not marked as
     * expected.
     */
    public static int getDashboardPlaceholderImageForRole(String relation) {
        if (StringUtils.isNotEmpty(relation)) {
            if ("Aunt".equalsIgnoreCase(relation) || "Grand Mother".equalsIgnoreCase(relation) || "Mother".equalsIgnoreCase(relation) || "Sister".equalsIgnoreCase(relation)) {
                return R.drawable.ic_female_adult_v2;
            }

            if ("Brother".equalsIgnoreCase(relation) || "Uncle".equalsIgnoreCase(relation) || "Father".equalsIgnoreCase(relation) || "Grand Father".equalsIgnoreCase(relation)) {
                return R.drawable.ic_male_adult_v2;
            }

            if ("Son".equalsIgnoreCase(relation)) {
                return R.drawable.ic_boy_image_60_x_60;
            }

            if ("Daughter".equalsIgnoreCase(relation)) {
                return R.drawable.ic_girl_image_60_x_60;
            }

            if ("isExpected".equalsIgnoreCase(relation)) {
                return R.drawable.ic_pregnancy_60_x_60;
            }
        }
        return R.drawable.ic_user_generic_small;
    }

    /**
     * Unlike the placeholder lookups, this switch is case-sensitive and needs exact text: "father"
     * misses "Father" and falls to the default mother selector. A null relation throws
     * NullPointerException, as any switch on a null String does. It also covers "Nanny" and
     * "Guardian", which the placeholder lookups do not.
     */
    public static int getDefaultRoleSelectorImageForRole(String relation) {
        switch (relation) {
            case "Father":
                return R.drawable.father_role_selector;

            case "Grand Father":
                return R.drawable.grandfather_role_selector;

            case "Mother":
                return R.drawable.mother_role_selector;

            case "Grand Mother":
                return R.drawable.grandmother_role_selector;

            case "Aunt":
                return R.drawable.aunt_role_selector;

            case "Uncle":
                return R.drawable.uncle_role_selector;

            case "Brother":
                return R.drawable.brother_role_selector;

            case "Sister":
                return R.drawable.sister_role_selector;

            case "Nanny":
                return R.drawable.nanny_role_selector;

            case "Guardian":
                return R.drawable.guardian_role_selector;
                
            default:
                return R.drawable.mother_role_selector;
        }

    }

    /**
     * Maps 1 to 5 to "first" through "fifth"; every other value, including 0, negatives and
     * anything above 5, gives "next".
     */
    public static String getTextRespectiveToNumber(int yetToLoadChildId) {
        if (yetToLoadChildId == 1) {
            return "first";
        } else if (yetToLoadChildId == 2) {
            return "second";
        } else if (yetToLoadChildId == 3) {
            return "third";
        } else if (yetToLoadChildId == 4) {
            return "fourth";
        } else if (yetToLoadChildId == 5) {
            return "fifth";
        }
        return "next";
    }

    /**
     * Loads the decrypted originalUrl center-cropped with a cross-fade, showing placeHolder while
     * loading and on error. If that fails, a request for the decrypted alternateUrl into the same
     * view is posted to the main looper, so it starts in a later message after the failed
     * request's callbacks return. The listeners return false so Glide still applies its own error
     * drawable. If the fallback fails too, only a debug line naming originalUrl is logged.
     */
    public static void loadImageWithGlide(Context context, String originalUrl, String alternateUrl, int placeHolder, ImageView imageView) {
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(placeHolder)
                .error(placeHolder);

        GlideApp
                .with(context)
                .load(AESUtil.decryptImageUrl(originalUrl))
                .apply(requestOptions.centerCrop())
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // The fallback reuses the captured context, requestOptions and imageView,
                        // so it keeps the same placeholder and target; starting it replaces
                        // whatever request the view holds at that moment.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                GlideApp
                                        .with(context)
                                        .load(AESUtil.decryptImageUrl(alternateUrl))
                                        .apply(requestOptions.centerCrop())
                                        .listener(new RequestListener<Drawable>() {
                                            @Override
                                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                                LogUtils.LOGD(TAG, "Glide failed loading image " + originalUrl);
                                                return false;
                                            }

                                            @Override
                                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                                return false;
                                            }
                                        })
                                        .transition(DrawableTransitionOptions.withCrossFade())
                                        .into(imageView);
                            }
                        });

                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                })
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(imageView);
    }

    /**
     * Same fallback flow as loadImageWithGlide, except the first attempt uses fitCenter so the
     * whole image stays visible; the fallback to alternateUrl still uses centerCrop.
     */
    public static void loadImageWithGlidePreviewImage(Context context, String originalUrl, String alternateUrl, int placeHolder, ImageView imageView) {
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(placeHolder)
                .error(placeHolder);

        GlideApp
                .with(context)
                .load(AESUtil.decryptImageUrl(originalUrl))
                .apply(requestOptions.fitCenter())
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                GlideApp
                                        .with(context)
                                        .load(AESUtil.decryptImageUrl(alternateUrl))
                                        .apply(requestOptions.centerCrop())
                                        .listener(new RequestListener<Drawable>() {
                                            @Override
                                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                                LogUtils.LOGD(TAG, "Glide failed loading image " + originalUrl);
                                                return false;
                                            }

                                            @Override
                                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                                return false;
                                            }
                                        })
                                        .transition(DrawableTransitionOptions.withCrossFade())
                                        .into(imageView);
                            }
                        });

                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                })
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(imageView);
    }

    /**
     * Returns true at once below API 23, where the permission is granted at install. On 23 and
     * above, a missing grant starts a request with code 1 and returns false. The user's answer
     * arrives later in the activity's onRequestPermissionsResult, so the caller has to resume its
     * action from there.
     */
    public static boolean isStoragePermissionGranted(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                Log.v(TAG, "Permission is granted");
                return true;
            } else {
                Log.v(TAG, "Permission is revoked");
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                return false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            Log.v(TAG, "Permission is granted");
            return true;
        }
    }

    /**
     * The decor view's token works even when no view has focus; HIDE_NOT_ALWAYS leaves the
     * keyboard open if it was shown with SHOW_FORCED.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        //Use the decor view to grab a window token.
        View view = activity.getWindow().getDecorView();
        imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * For callers that hold only a window token, e.g. from a view's getWindowToken(); the manager
     * comes from the application context instead of an activity.
     */
    public static void hideKeyboard(IBinder windowToken) {
        InputMethodManager imm = (InputMethodManager) App.getAppContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Uses only the SIM's ISO country code, upper-cased, so "gb" becomes "GB". An empty code, as
     * with no SIM, falls back to "GB".
     */
    public static String getCountryCode(Activity activity) {
        TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        String code = tm.getSimCountryIso().toUpperCase();
        return StringUtils.isEmpty(code) ? "GB" : code;
    }

    /**
     * Flattens one level of a JSON object into bracketed keys: rootTag "user" with
     * {"name":"Ann","age":3} yields "user[name]"→"Ann" and "user[age]"→"3", since optString turns
     * each value into text. Nested objects become their JSON text, not deeper keys, and a null
     * object yields an empty map.
     */
    public static HashMap<String, String> getJSONObjectParamsAsMap(String rootTag, JSONObject jsonObject) {
        HashMap<String, String> params = new HashMap<String, String>();
        if (jsonObject != null) {
            Iterator<String> i = jsonObject.keys();
            while (i.hasNext()) {
                String key = i.next();
                String value = jsonObject.optString(key);
                params.put(rootTag + "[" + key + "]", value);
            }
        }
        return params;
    }

    /**
     * Unlike dpToPx(int), this scales by the physical horizontal dpi over the 160 dpi baseline and
     * rounds to nearest: at xdpi 320, 10 dp gives 20 px. It can differ from the density-based
     * overload on the same device.
     */
    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * getPixelScaleFactor(context));
    }

    /**
     * Inverse scaling with the same rounding: 45 px at xdpi 320 is 22.5, which rounds to 23.
     */
    public static int pxToDp(Context context, int pixel) {
        return Math.round(pixel / getPixelScaleFactor(context));
    }

    /**
     * xdpi is the measured horizontal dots per inch, not the density bucket, so the factor need
     * not be a round number.
     */
    private static float getPixelScaleFactor(Context context) {
        return (context.getResources().getDisplayMetrics().xdpi / DisplayMetrics.DENSITY_DEFAULT);
    }

    /**
     * The context must be an Activity, because it is cast directly and anything else throws
     * ClassCastException. A null message becomes the generic API error string; an empty one passes
     * through, and makeAlert then shows nothing.
     */
    public static void toastError(Context context, String message) {
        if (message != null) {
            makeAlert((Activity) context, message);
        } else {
            makeAlert((Activity) context, context.getString(R.string.api_error));
        }
    }

    /**
     * Sets the ListView's height to fit every row. Each row is measured with the list's current
     * width as the upper bound and unlimited height, and dividers are added only between rows. For
     * example, three 40 px rows with 2 px dividers give 120 + 2 × 2 = 124 px. Without an adapter,
     * nothing changes.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null)
            return;
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.AT_MOST);
        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            // A null convertView makes the adapter build a fresh row for each position, used for
            // measuring only.
            View view = listAdapter.getView(i, null, listView);
            view.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
            totalHeight += view.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
        listView.requestLayout();
    }

    /**
     * Trims the name, then compares it case-insensitively in order; the first matching branch
     * wins. Several names share one icon, e.g. "Immunisations" and "Vaccinations". Both display
     * names and snake_case identifiers such as "manage_messages" are accepted. Unknown names give
     * the generic tool icon, and a null name throws at trim().
     */
    public static int getDrawableForToolName(String toolName) {
        toolName = toolName.trim();
        if ("Measurements".equalsIgnoreCase(toolName)) {
            return R.drawable.ic_measurement_bc;

        } else if ("Calendar".equalsIgnoreCase(toolName)) {
            return R.drawable.ic_calendar_ic_bc;

        } else if ("Documents".equalsIgnoreCase(toolName)) {
            return R.drawable.document_tools_icon_bc;

        } else if ("Milestones".equalsIgnoreCase(toolName)) {
            return R.drawable.milestone_icon_bc;

        } else if ("Timeline".equalsIgnoreCase(toolName)) {
            return R.drawable.timeline_icon_bc;

        } else if ("Immunisations".equalsIgnoreCase(toolName) || "Vaccinations".equalsIgnoreCase(toolName)) {
            return R.drawable.ic_immunisation_bc;

        } else if ("Pregnancy Health Card".equalsIgnoreCase(toolName)) {
            return R.drawable.ic_preg_health_card_tool_bc;

        } else if ("Prenatal Tests".equalsIgnoreCase(toolName)) {
            return R.drawable.new_prenatal_test_bc;

        } else if ("Child Health Card".equalsIgnoreCase(toolName) || "Health Report".equalsIgnoreCase(toolName)) {
            return R.drawable.ic_child_health_card_icon_bc;

        } else if ("Checkup Planner".equalsIgnoreCase(toolName)) {
            return R.drawable.ic_checkup_planner_bc;

        } else if ("Pointers".equalsIgnoreCase(toolName)) {
            return R.drawable.ic_pointer_icon_bc;

        } else if ("Z score".equalsIgnoreCase(toolName)) {
            return R.drawable.ic_z_score_icon_square_bc;

        } else if ("Activity Planner".equalsIgnoreCase(toolName)) {
            return R.drawable.ic_tool_activity_planner_bc;

        } else if ("Kick Counter".equalsIgnoreCase(toolName)) {
            return R.drawable.ic_tool_kick_counter_bc;

        } else if ("Tooth Chart".equalsIgnoreCase(toolName) || "Dental health".equalsIgnoreCase(toolName)) {
            return R.drawable.ic_toothchart_square_bc;

        } else if ("Skin assessment".equalsIgnoreCase(toolName)) {
            return R.drawable.ic_tool_skin_assessment;

        } else if ("Contraction Timer".equalsIgnoreCase(toolName)) {
            return R.drawable.ic_tool_contraction_timer_bc;

        } else if ("Mental Maths".equalsIgnoreCase(toolName)) {
            return R.drawable.ic_tool_mental_maths_square_bc;

        } else if ("FAQ".equalsIgnoreCase(toolName)) {
            return R.drawable.ic_faq_icon;

        } else if ("NHS Library".equalsIgnoreCase(toolName)) {
            return R.drawable.ic_nhs_library;
        } else if ("Vision Health".equalsIgnoreCase(toolName)) {
            return R.drawable.ic_menu_vision_health;
        } else if ("Nook".equalsIgnoreCase(toolName)) {
            return R.drawable.ic_nook_store;
        } else if ("Health Report".equalsIgnoreCase(toolName)) {
            return R.drawable.ic_menu_child_healthcard;
        } else if ("health_records".equalsIgnoreCase(toolName) || "Health Records".equalsIgnoreCase(toolName)) {
            return R.drawable.ic_health_records;
        } else if ("manage_messages".equalsIgnoreCase(toolName) || "Messages".equalsIgnoreCase(toolName)) {
            return R.drawable.ic_menu_messages;
        } else if ("manage_prescription".equalsIgnoreCase(toolName) || "Prescriptions".equalsIgnoreCase(toolName)) {
            return R.drawable.ic_menu_prescriptions;
        } else if ("book_appointment".equalsIgnoreCase(toolName) || "manage_appointment".equalsIgnoreCase(toolName) || "Appointments".equalsIgnoreCase(toolName)){
            return R.drawable.ic_manage_appointment_icon;
        }  else if ("Family".equalsIgnoreCase(toolName)) {
            return R.drawable.ic_family;
        } else if ("Child".equalsIgnoreCase(toolName)) {
            return R.drawable.ic_child_thumb;
        } else if ("Picture".equalsIgnoreCase(toolName)) {
            return R.drawable.ic_child_picture;
        } else if ("AddSpouse".equalsIgnoreCase(toolName)) {
            return R.drawable.ic_user;
        } else if ("premium_subscription".equalsIgnoreCase(toolName)) {
            return R.drawable.ic_premium_tools_medium;
        } else if ("app_referral".equalsIgnoreCase(toolName)) {
            return R.drawable.ic_share_icon;
        } else {
            return R.drawable.ic_generic_tool_bc;
        }
    }

    /**
     * Matches the same way as getDrawableForToolName but returns a separate icon set and accepts
     * more identifiers. "Pointers" and every unmatched name share the new-tool icon, and a null
     * name throws at trim().
     */
    public static int getHHIconForTool(String toolName) {
        int drawableId;
        toolName = toolName.trim();
        if ("Measurements".equalsIgnoreCase(toolName)) {
            drawableId = R.drawable.ic_hh_measurement_icon;

        } else if ("Calendar".equalsIgnoreCase(toolName)) {
            drawableId = R.drawable.ic_hh_calendar_icon;

        } else if ("Documents".equalsIgnoreCase(toolName)) {
            drawableId = R.drawable.ic_hh_document_icon;

        } else if ("Milestones".equalsIgnoreCase(toolName)) {
            drawableId = R.drawable.ic_hh_milestone_icon;

        } else if ("Timeline".equalsIgnoreCase(toolName)) {
            drawableId = R.drawable.ic_hh_timeline_icon;

        } else if ("Immunisations".equalsIgnoreCase(toolName) || "Vaccinations".equalsIgnoreCase(toolName)) {
            drawableId = R.drawable.ic_hh_immunisation_icon;

        } else if ("Pregnancy Health Card".equalsIgnoreCase(toolName)) {
            drawableId = R.drawable.ic_hh_pregnancy_health_card_icon;

        } else if ("Prenatal Tests".equalsIgnoreCase(toolName)) {
            drawableId = R.drawable.ic_hh_prenatal_test_icon;

        } else if ("Child Health Card".equalsIgnoreCase(toolName) || "Health Report".equalsIgnoreCase(toolName)) {
            drawableId = R.drawable.ic_hh_child_health_card_icon;

        } else if ("Checkup Planner".equalsIgnoreCase(toolName)) {
            drawableId = R.drawable.ic_hh_checkup_planner_icon;

        } else if ("Z score".equalsIgnoreCase(toolName)) {
            drawableId = R.drawable.ic_hh_zscore_icon;

        } else if ("Activity Planner".equalsIgnoreCase(toolName)) {
            drawableId = R.drawable.ic_hh_activity_planner_icon;

        } else if ("Kick Counter".equalsIgnoreCase(toolName)) {
            drawableId = R.drawable.ic_hh_kick_counter_icon;

        } else if ("Tooth Chart".equalsIgnoreCase(toolName) || "Dental health".equalsIgnoreCase(toolName)) {
            drawableId = R.drawable.ic_hh_dental_health_icon;

        } else if ("Pointers".equalsIgnoreCase(toolName)) {
            drawableId = R.drawable.ic_hh_new_tool_icon;

        } else if ("Skin assessment".equalsIgnoreCase(toolName)) {
            drawableId = R.drawable.ic_hh_skin_assessment_icon;

        } else if ("Contraction Timer".equalsIgnoreCase(toolName)) {
            drawableId = R.drawable.ic_hh_contraction_timer_icon;

        } else if ("Mental Maths".equalsIgnoreCase(toolName)) {
            drawableId = R.drawable.ic_hh_alexa_maths_icon;
        } else if("nhs_library".equalsIgnoreCase(toolName)){
            drawableId = R.drawable.ic_blue_rounded_info_icon;
        } else if ("manage_clinic".equalsIgnoreCase(toolName)) {
            drawableId = R.drawable.ic_manage_gp_icon;
        } else if ("manage_appointment".equalsIgnoreCase(toolName)) {
            drawableId = R.drawable.ic_manage_appointment_icon;
        } else if ("manage_documents".equalsIgnoreCase(toolName)) {
            drawableId = R.drawable.ic_document_ic;
        } else if ("manage_messages".equalsIgnoreCase(toolName)) {
            drawableId = R.drawable.ic_email;
        } else if ("manage_prescription".equalsIgnoreCase(toolName)) {
            drawableId = R.drawable.ic_rx_icon;
        } else if ("manage_proxy_access".equalsIgnoreCase(toolName)) {
            drawableId = R.drawable.ic_proxy_access;
        }
        else if ("book_appointment".equalsIgnoreCase(toolName)) {
            drawableId = R.drawable.ic_doctor_icon;
        } else if ("health_records".equalsIgnoreCase(toolName)) {
            drawableId = R.drawable.ic_health_records_30dp;
        } else if ("nems_birth_details".equalsIgnoreCase(toolName)) {
            drawableId = R.drawable.ic_nems_birth_details;
        } else if ("nems_nipe_outcome".equalsIgnoreCase(toolName)) {
            drawableId = R.drawable.ic_nems_nipe;
        } else if ("nems_blood_spot_outcome".equalsIgnoreCase(toolName)) {
            drawableId = R.drawable.ic_nems_blood_spot_test;
        } else if ("nems_new_born_hearing".equalsIgnoreCase(toolName)) {
            drawableId = R.drawable.ic_nems_hearing_screening;
        }

        else if ("call_gp".equalsIgnoreCase(toolName)) {
            drawableId = R.drawable.ic_phone_home_widget;
        }
        else {
            drawableId = R.drawable.ic_hh_new_tool_icon;
        }

        return drawableId;
    }

    /**
     * Color.parseColor accepts "#RRGGBB", "#AARRGGBB" or a known color name and throws
     * IllegalArgumentException for anything else, before any span is built.
     */
    public static SpannableString getHighlightedText(String color, String originalText, String textToBoHighlighted) {
        return getHighlightedText(Color.parseColor(color), originalText, textToBoHighlighted);
    }

    /**
     * Colors only the first occurrence: in "Hello world" with "world", indexOf gives 6 and the
     * span covers 6 to 11. The text to highlight must occur in originalText, because the span
     * start comes straight from indexOf.
     */
    public static SpannableString getHighlightedText(int highlightColor, String originalText, String textToBoHighlighted) {
        SpannableString spannableStringBuilder = new SpannableString(originalText);
        int startIndex = originalText.indexOf(textToBoHighlighted);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(highlightColor), startIndex, startIndex + textToBoHighlighted.length(), 0);
        return spannableStringBuilder;
    }

    /**
     * Only the dialog's message text view changes; a null typeface falls back to the regular app
     * font. A null dialog, or one without a message view, is left unchanged.
     */
    public static void changeTypefaceInDialog(AlertDialog dialog, Typeface typeface) {
        if (dialog != null) {
            TextView messageView = dialog.findViewById(android.R.id.message);
            if (messageView != null) {
                messageView.setTypeface(typeface == null ? FontUtil.getSFUIDisplay_Regular() : typeface);
            }
        }
    }

    public static void changeTypefaceInDialog(AlertDialog dialog) {
        changeTypefaceInDialog(dialog, FontUtil.getSFUIDisplay_Regular());
    }

    /**
     * Runs only when both a session token and a Firebase instance token are stored. It posts
     * {"platform":"android","device_token":...} to the push endpoint and ignores both the response
     * and any error.
     */
    public static void sendRegistrationToServer() {
        if (StringUtils.isNotEmpty(PreferenceUtils.getToken()) && StringUtils.isNotEmpty(PreferenceUtils.getFirebaseInstanceToken())) {
            String url = ApiConfig.ENDPOINT_ENABLE_PUSH_NOTIFICATION;
            JSONObject object = new JSONObject();
            try {
                object.put("platform", "android");
                object.put("device_token", PreferenceUtils.getFirebaseInstanceToken());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            LogUtils.LOGD(TAG,"sendRegistrationToServer RequestObject : "+object);
            RestProcessor.INSTANCE.doPost(url, object,
                    response -> {
                    },
                    error -> {
                    });
        }
    }

    /**
     * Case-insensitively turns "GBP" into its symbol in the UK locale (£) and "USD" into its
     * symbol in the US locale ($). Any other code, an empty string or null is returned unchanged.
     */
    public static String getCurrencySymbol(String currencyCode) {
        if (StringUtils.isNotEmpty(currencyCode)) {
            if (currencyCode.equalsIgnoreCase("GBP")) {
                currencyCode = Currency.getInstance(currencyCode).getSymbol(Locale.UK);
            } else if (currencyCode.equalsIgnoreCase("USD")) {
                currencyCode = Currency.getInstance(currencyCode).getSymbol(Locale.US);
            }
        }
        return currencyCode;
    }

    /**
     * Takes List.toString's "[a, b]" form and replaces every '[', ']', '.', '+' and whitespace
     * character with a space, keeping the commas. So ["a","b"] becomes " a, b ", and "v1.2" inside
     * an item becomes "v1 2".
     */
    public static String listToString(List<String> list) {
        String ret = list.toString()
                .replaceAll("[\\[.\\].\\s+]", " ");
        return ret;
    }

    /**
     * A BitmapDrawable hands back its own bitmap, not a copy. Other drawables are drawn into a new
     * ARGB_8888 bitmap sized from their bounds if set, else from their intrinsic size. Sizes of
     * zero or below become 1, so a drawable reporting intrinsic width -1 yields a bitmap 1 pixel
     * wide.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }

        // We ask for the bounds if they have been set as they would be most
        // correct, then we check we are  > 0
        final int width = !drawable.getBounds().isEmpty() ?
                drawable.getBounds().width() : drawable.getIntrinsicWidth();

        final int height = !drawable.getBounds().isEmpty() ?
                drawable.getBounds().height() : drawable.getIntrinsicHeight();

        // Now we check we are > 0
        final Bitmap bitmap = Bitmap.createBitmap(width <= 0 ? 1 : width, height <= 0 ? 1 : height,
                Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);
        // Overwrites the drawable's own bounds with the bitmap size, which also changes how it
        // draws anywhere else it is used.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);

        return bitmap;
    }

    /**
     * Matches the permission name by substring, in order: "android.permission.CAMERA" gives
     * "ACCESS_CAMERA", and "POST_NOTIFICATIONS" matches the "POST_NOTIFICATION" test and gives
     * "Notifications". Any other name returns null, and a null name throws.
     */
    public static String getPermissionNameToDisplay(String deniedPermissionName) {
        if (deniedPermissionName.contains("STORAGE")) {
            return "ACCESS_STORAGE";
        } else if (deniedPermissionName.contains("CALENDAR")) {
            return "ACCESS_CALENDAR";
        } else if (deniedPermissionName.contains("CONTACTS")) {
            return "ACCESS_CONTACTS";
        } else if (deniedPermissionName.contains("CAMERA")) {
            return "ACCESS_CAMERA";
        } else if (deniedPermissionName.contains("POST_NOTIFICATION")) {
            return "Notifications";
        } else
            return null;
    }

    /**
     * Returns an empty string, not null, when FamilyManager has no member with this id.
     */
    public static String getPregnancyId(String memberId){
        FamilyMemberModel memberModel = FamilyManager.INSTANCE.getFamilyMemberById(memberId);
        if(memberModel != null){
            return memberModel.getPregnancyId();
        }
        return "";
    }

    /**
     * Returns at once when offline, with nothing queued. Otherwise it posts the pointer id,
     * reference link id and platform, and only logs the response or error.
     */
    public static void sendPointerRefClickedEventToServer(String pointerId, String pointerReferenceId) {
        if (!NetworkUtils.isNetworkAvailable()) {
            return;
        }
        String url = ApiConfig.ENDPOINT_POINTER_REF_CLICKED_EVENT;
        JSONObject requestObject = new JSONObject();
        try {
            requestObject.put("pointer_id", pointerId);
            requestObject.put("pointer_reference_link_id", pointerReferenceId);
            requestObject.put("platform", "android");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils.LOGD(TAG,"sendPointerRefClickedEventToServer RequestObject : "+requestObject);
        RestProcessor.INSTANCE.doPost(url, requestObject,
                response -> {
                    LogUtils.LOGD(TAG, "sendPointerRefClickedEventToServer Response : " + response);
                },
                error -> {
                    LogUtils.LOGD(TAG, "sendPointerRefClickedEventToServer error : " + error);
                });
    }

    /**
     * When rendering is on and the value is non-empty, shows the layout with the text value + " Go
     * premium" and draws the suffix green without underline. For example, "3 months" gives "3
     * months Go premium", with the span from 9 to 19. Otherwise it sets the layout to GONE. The
     * return value tells the caller which branch ran.
     */
    public static boolean renderPreviewToolFreeTrialLayout(View layout, String syllabicMonthValue, boolean shouldRenderFreeTrial) {
        if (shouldRenderFreeTrial && StringUtils.isNotEmpty(syllabicMonthValue)) {
            String title = syllabicMonthValue + " Go premium";
            layout.setVisibility(View.VISIBLE);
            TextViewPlus tv = layout.findViewById(R.id.tv_free_trial_info);

            SpannableString ss = new SpannableString(title);

            int index = title.indexOf("Go premium");
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint textPaint) {
                    super.updateDrawState(textPaint);
                    textPaint.setUnderlineText(false);
                    textPaint.setColor(layout.getContext().getResources().getColor(R.color.green));
                }

                @Override
                public void onClick(View view) {

                }
            };

            // The end offset 10 is the length of "Go premium"; new wording needs a matching end
            // offset.
            ss.setSpan(clickableSpan, index, index + 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            tv.setText(ss);
            return true;
        } else {
            layout.setVisibility(View.GONE);
            return false;
        }
    }

    /**
     * Resolves the member by id; for an unknown id the internal method does nothing, because it
     * ignores null members.
     */
    public static void setProfileIcon(int position, ImageView imageView, String memberId, Context context) {
        FamilyMemberModel memberModel = FamilyManager.INSTANCE.getFamilyMemberById(memberId);
        setProfileIconInternal(position, imageView, memberModel, context);
    }

    public static void setProfileIcon(int position, ImageView imageView, FamilyMemberModel memberModel, Context mContext) {
        setProfileIconInternal(position, imageView, memberModel, mContext);
    }

    /**
     * Tints the round background by position modulo 4 and by FamilyManager.getGender, picking one
     * of four male or four female colors. Position 6 gives 6 % 4 = 2, the third color. A negative
     * position gives a negative remainder, matches no branch and leaves the background untinted.
     */
    private static void setProfileIconInternal(int position, ImageView profileImageView, FamilyMemberModel memberModel, Context mContext) {
        if (memberModel != null) {
            int drawableRes = R.drawable.round_pointers_member;
            Drawable mDrawable = mContext.getResources().getDrawable(drawableRes);
            if (position % 4 == 0) {
                if ("Male".equalsIgnoreCase(FamilyManager.INSTANCE.getGender(memberModel))) {
                    mDrawable.setColorFilter(new PorterDuffColorFilter(mContext.getResources().getColor(R.color.male_thumbnail_color_1), PorterDuff.Mode.MULTIPLY));
                } else {
                    mDrawable.setColorFilter(new PorterDuffColorFilter(mContext.getResources().getColor(R.color.female_thumbnail_color_1), PorterDuff.Mode.MULTIPLY));
                }

            } else if (position % 4 == 1) {
                if ("Male".equalsIgnoreCase(FamilyManager.INSTANCE.getGender(memberModel))) {
                    mDrawable.setColorFilter(new PorterDuffColorFilter(mContext.getResources().getColor(R.color.male_thumbnail_color_2), PorterDuff.Mode.MULTIPLY));
                } else {
                    mDrawable.setColorFilter(new PorterDuffColorFilter(mContext.getResources().getColor(R.color.female_thumbnail_color_2), PorterDuff.Mode.MULTIPLY));
                }

            } else if (position % 4 == 2) {
                if ("Male".equalsIgnoreCase(FamilyManager.INSTANCE.getGender(memberModel))) {
                    mDrawable.setColorFilter(new PorterDuffColorFilter(mContext.getResources().getColor(R.color.male_thumbnail_color_3), PorterDuff.Mode.MULTIPLY));
                } else {
                    mDrawable.setColorFilter(new PorterDuffColorFilter(mContext.getResources().getColor(R.color.female_thumbnail_color_3), PorterDuff.Mode.MULTIPLY));
                }

            } else if (position % 4 == 3) {
                if ("Male".equalsIgnoreCase(FamilyManager.INSTANCE.getGender(memberModel))) {
                    mDrawable.setColorFilter(new PorterDuffColorFilter(mContext.getResources().getColor(R.color.male_thumbnail_color_4), PorterDuff.Mode.MULTIPLY));
                } else {
                    mDrawable.setColorFilter(new PorterDuffColorFilter(mContext.getResources().getColor(R.color.female_thumbnail_color_4), PorterDuff.Mode.MULTIPLY));
                }
            }

            // An empty profile image gets 10 dp padding so the placeholder sits inside the circle;
            // a real image fills it with zero padding.
            profileImageView.setBackground(mDrawable);
            // Expected members always get the pregnancy icon and others the role placeholder;
            // Glide shows it as the error image when the load fails.
            int placeHolderImage = memberModel.getIsExpected() ? R.drawable.ic_pregnancy_60_x_60 : Utils.getDashboardPlaceholderImageForRole(memberModel.getRole());
            if (StringUtils.isEmpty(memberModel.getProfileImage())) {
                int pixel = Utils.dpToPx(10);
                profileImageView.setPadding(pixel, pixel, pixel, pixel);
            } else {
                profileImageView.setPadding(0, 0, 0, 0);
            }

            // Loading through the application context ties the request to the app, not to an
            // activity, so the screen's lifecycle does not pause or clear it.
            GlideApp.with(App.getAppContext())
                    .load(AESUtil.decryptImageUrl(memberModel.getProfileImage()))
                    .error(AppCompatResources.getDrawable(App.getAppContext(), placeHolderImage))
                    .transform(new CircleCrop())
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(profileImageView);
        }
    }

    /**
     * Matches case-insensitively; "Drops" and "Oral" share the drop icon, which is also the result
     * for null and unknown types.
     */
    public static int getImmunisationCategoryIcon(String type) {
        if ("Drops".equalsIgnoreCase(type) || "Oral".equalsIgnoreCase(type)) {
            return R.drawable.ic_drop_jab_icon;

        } else if ("Injection".equalsIgnoreCase(type)) {
            return R.drawable.ic_injection_jab;

        } else if ("Nasal Spray".equalsIgnoreCase(type)) {
            return R.drawable.ic_nasal_drop;
        }
        return R.drawable.ic_drop_jab_icon;
    }

    /**
     * Resolves the member by id, then renders; this overload takes position first, while the
     * member overload takes it last.
     */
    @SuppressLint("ResourceType")
    public static void renderToolbarProfileImage(int position, ImageView imageView, String memberId) {
        FamilyMemberModel memberModel = FamilyManager.INSTANCE.getFamilyMemberById(memberId);
        renderToolbarProfileImage(memberModel, imageView, position);
    }

    /**
     * Uses the same position-based tint as setProfileIconInternal, but also makes the view visible
     * and needs a non-null view. Padding here is in raw pixels: 10 when there is no profile image.
     * The failure listener changes it to 7 and returns false, so Glide still sets the error
     * drawable.
     */
    public static void renderToolbarProfileImage(FamilyMemberModel memberModel, ImageView profileImageView, int position) {
        if (memberModel != null && profileImageView != null) {
            profileImageView.setVisibility(View.VISIBLE);
            Drawable mDrawable = App.getAppContext().getResources().getDrawable(R.drawable.round_pointers_member);
            if (position % 4 == 0) {
                if ("Male".equalsIgnoreCase(FamilyManager.INSTANCE.getGender(memberModel))) {
                    mDrawable.setColorFilter(new PorterDuffColorFilter(App.getAppContext().getResources().getColor(R.color.male_thumbnail_color_1), PorterDuff.Mode.MULTIPLY));
                } else {
                    mDrawable.setColorFilter(new PorterDuffColorFilter(App.getAppContext().getResources().getColor(R.color.female_thumbnail_color_1), PorterDuff.Mode.MULTIPLY));
                }

            } else if (position % 4 == 1) {
                if ("Male".equalsIgnoreCase(FamilyManager.INSTANCE.getGender(memberModel))) {
                    mDrawable.setColorFilter(new PorterDuffColorFilter(App.getAppContext().getResources().getColor(R.color.male_thumbnail_color_2), PorterDuff.Mode.MULTIPLY));
                } else {
                    mDrawable.setColorFilter(new PorterDuffColorFilter(App.getAppContext().getResources().getColor(R.color.female_thumbnail_color_2), PorterDuff.Mode.MULTIPLY));
                }

            } else if (position % 4 == 2) {
                if ("Male".equalsIgnoreCase(FamilyManager.INSTANCE.getGender(memberModel))) {
                    mDrawable.setColorFilter(new PorterDuffColorFilter(App.getAppContext().getResources().getColor(R.color.male_thumbnail_color_3), PorterDuff.Mode.MULTIPLY));
                } else {
                    mDrawable.setColorFilter(new PorterDuffColorFilter(App.getAppContext().getResources().getColor(R.color.female_thumbnail_color_3), PorterDuff.Mode.MULTIPLY));
                }

            } else if (position % 4 == 3) {
                if ("Male".equalsIgnoreCase(FamilyManager.INSTANCE.getGender(memberModel))) {
                    mDrawable.setColorFilter(new PorterDuffColorFilter(App.getAppContext().getResources().getColor(R.color.male_thumbnail_color_4), PorterDuff.Mode.MULTIPLY));
                } else {
                    mDrawable.setColorFilter(new PorterDuffColorFilter(App.getAppContext().getResources().getColor(R.color.female_thumbnail_color_4), PorterDuff.Mode.MULTIPLY));
                }
            }

            profileImageView.setBackground(mDrawable);
            int placeHolderImage = memberModel.getIsExpected() ? R.drawable.ic_pregnancy_60_x_60 : Utils.getDashboardPlaceholderImageForRole(memberModel.getRole());
            if (StringUtils.isEmpty(memberModel.getProfileImage())) {
                profileImageView.setPadding(10, 10, 10, 10);
            } else {
                profileImageView.setPadding(0, 0, 0, 0);
            }

            GlideApp
                    .with(App.getAppContext())
                    .load(AESUtil.decryptImageUrl(memberModel.getProfileImage()))
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            profileImageView.setPadding(7, 7, 7, 7);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            return false;
                        }
                    })
                    .error(AppCompatResources.getDrawable(App.getAppContext(), placeHolderImage))
                    .transform(new CircleCrop())
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(profileImageView);
        }
    }

    /**
     * Sets a tooltip on each of three panel parts: create family, add child or pregnancy, and
     * activate tools. Each click closes any open tooltip before showing its own above the view, so
     * at most one is visible. The switch then greys parts of the panel by flow step and never
     * restores enabled colors, so those come from the layout. A null step throws at the switch.
     */
    public static void renderAddChildOrPregnancyToolTipPanel(Context context, View addChildOrPregnancyIndicatorPanel, AddChildPregnancyFlowScreens currentFlowScreen) {
        AppCompatImageView createFamilyIcon = addChildOrPregnancyIndicatorPanel.findViewById(R.id.iv_create_family);
        createFamilyIcon.setOnClickListener(v -> {
            if (ViewTooltip.getToolTipView() != null) {
                ViewTooltip.getToolTipView().closeNow();
            }
            ViewTooltip.on(createFamilyIcon)
                    .position(ViewTooltip.Position.TOP)
                    .withShadow(false)
                    .text(context.getResources().getString(R.string.create_join_family))
                    .textTypeFace(FontUtil.getSFUIDisplay_Medium())
                    .textSize(TypedValue.COMPLEX_UNIT_SP, 16)
                    .show();
        });

        View layout = addChildOrPregnancyIndicatorPanel.findViewById(R.id.ll_add_child_preg);
        layout.setOnClickListener(v -> {
            if (ViewTooltip.getToolTipView() != null) {
                ViewTooltip.getToolTipView().closeNow();
            }
            ViewTooltip.on(layout)
                    .position(ViewTooltip.Position.TOP)
                    .withShadow(false)
                    .text(context.getResources().getString(R.string.add_child_pregnancy))
                    .textTypeFace(FontUtil.getSFUIDisplay_Medium())
                    .textSize(TypedValue.COMPLEX_UNIT_SP, 16)
                    .show();
        });

        AppCompatImageView addPregnancyIcon = addChildOrPregnancyIndicatorPanel.findViewById(R.id.iv_add_pregnancy);
        AppCompatImageView childIcon = addChildOrPregnancyIndicatorPanel.findViewById(R.id.iv_add_child);

        AppCompatImageView toolsIcon = addChildOrPregnancyIndicatorPanel.findViewById(R.id.iv_activate_tool);
        toolsIcon.setOnClickListener(v -> {
            if (ViewTooltip.getToolTipView() != null) {
                ViewTooltip.getToolTipView().closeNow();
            }
            ViewTooltip.on(toolsIcon)
                    .position(ViewTooltip.Position.TOP)
                    .withShadow(false)
                    .text(context.getResources().getString(R.string.activate_tools))
                    .textTypeFace(FontUtil.getSFUIDisplay_Medium())
                    .textSize(TypedValue.COMPLEX_UNIT_SP, 16)
                    .show();
        });

        ImageView forwardArrow = addChildOrPregnancyIndicatorPanel.findViewById(R.id.iv_second_arrow);
        switch (currentFlowScreen){
            case StartPregnancy:
            case PregnancyExpectedDueDate:
            case AddChild:
            case AddChildDOB:
            case AddChildGender:
                // Child and pregnancy entry steps disable only the forward arrow and the tools
                // icon; relation and family steps below also disable the add panel and the child
                // and pregnancy icons.
                forwardArrow.setColorFilter(ContextCompat.getColor(context, R.color.add_child_preg_flow_arrow_grey), PorterDuff.Mode.MULTIPLY);
                toolsIcon.setImageResource(R.drawable.ic_tools_icon_coloured_disabled);
                toolsIcon.setSupportBackgroundTintList(ContextCompat.getColorStateList(context, R.color.add_child_preg_flow_disabled_icon_bg));
                break;

            case RelationSelector:
            case AssignFamily:
            case JoinFamily:
                forwardArrow.setColorFilter(ContextCompat.getColor(context, R.color.add_child_preg_flow_arrow_grey), PorterDuff.Mode.MULTIPLY);
                toolsIcon.setImageResource(R.drawable.ic_tools_icon_coloured_disabled);
                toolsIcon.setSupportBackgroundTintList(ContextCompat.getColorStateList(context, R.color.add_child_preg_flow_disabled_icon_bg));
                layout.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.add_child_preg_flow_disabled_icon_bg)));
                addPregnancyIcon.setImageResource(R.drawable.ic_addpregnancy_icon_disabled);
                addPregnancyIcon.setSupportBackgroundTintList(ContextCompat.getColorStateList(context, R.color.add_child_preg_flow_disabled_icon_bg));
                childIcon.setImageResource(R.drawable.ic_child_image_disabled);
                childIcon.setSupportBackgroundTintList(ContextCompat.getColorStateList(context, R.color.add_child_preg_flow_disabled_icon_bg));
                break;
        }
    }

    /**
     * Can start two screens. The plans screen opens when shouldDisplayTools is true. The popup
     * opens whenever neither the user has premium nor the target family is subscribed, landing on
     * top of the plans screen if both open. Both receive the model under "EXTRA_PARCELABLE", and
     * the popup also gets the family id and tool identifier. A null model throws at
     * getFamilyToSubscribe().
     */
    public static void startSubscriptionPopup(Activity currentActivity, SubscriptionsModel subscriptionsModel, boolean shouldDisplayTools, String subscribedToolIdentifier){
        if(shouldDisplayTools){
            Intent plansScreen = new Intent(currentActivity, SubscriptionPlansScreen.class);
            plansScreen.putExtra("EXTRA_PARCELABLE",subscriptionsModel);
            currentActivity.startActivity(plansScreen);
            currentActivity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }

        // This check runs whether or not the plans screen was started above.
        boolean familySubscribed = FamilyManager.isFamilySubscribed(subscriptionsModel.getFamilyToSubscribe());
        if(!userHasPremiumSubscription() && !familySubscribed){
            Intent subscriptionPopup = new Intent(currentActivity, SubscriptionPopup.class);
            subscriptionPopup.putExtra("EXTRA_PARCELABLE", subscriptionsModel);
            subscriptionPopup.putExtra("EXTRA_FAMILY_ID", subscriptionsModel.getFamilyToSubscribe());
            subscriptionPopup.putExtra("EXTRA_TOOL_IDENTIFIER", subscribedToolIdentifier);
            currentActivity.startActivity(subscriptionPopup);
            currentActivity.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
        }
    }

    /**
     * False while user info or its user is not loaded; otherwise the user's premium flag.
     */
    public static boolean userHasPremiumSubscription() {
        UserInfoModel userInfoModel = UserInfoManager.INSTANCE.getUserInfo();
        if(userInfoModel == null || userInfoModel.getUser() == null){
            return false;
        }
        if(userInfoModel.getUser().getHasPremiumSubscription()){
            return userInfoModel.getUser().getHasPremiumSubscription();
        }
        return false;
    }

    /**
     * Reads the raw resource one byte at a time and decodes it with the platform default charset,
     * which is UTF-8 on Android. Try-with-resources closes the stream on every path. Any failure,
     * such as an unknown resource id, is logged and returns null.
     */
    public static String readStringFromRawResource(int resId) {
        try (InputStream inputStream = App.getAppContext().getResources().openRawResource(resId)) {

            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            int ctr = inputStream.read();
            while (ctr != -1) {
                byteArrayOutputStream.write(ctr);
                ctr = inputStream.read();
            }
            return byteArrayOutputStream.toString();
        } catch (Exception e) {
            LogUtils.LOGD(TAG, "Exception while reading resource", e);
            return null;
        }
    }

    /**
     * True only when write-storage permission is granted, the path is non-empty, the file exists
     * and File.delete succeeds; each failed condition returns false without throwing.
     * Context.checkSelfPermission needs API 23 or above.
     */
    public static boolean deleteFileFromExternalStorage(String filePath){
        if(App.getAppContext().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && StringUtils.isNotEmpty(filePath)){
            File fileToDelete = new File(filePath);
            if(fileToDelete.exists()){
                return fileToDelete.delete();
            }
        }
        return false;
    }

    /**
     * Delegates with the looked-up member; an unknown id leaves the view as it is.
     */
    public static void loadProfileIconForMemberIntoView(ImageView imageView, String memberId){
        FamilyMemberModel familyMemberModel = FamilyManager.INSTANCE.getFamilyMemberById(memberId);
        loadProfileIconForMemberIntoView(imageView, familyMemberModel);
    }

    /**
     * Picks the color by role, not position: "Son", or any role containing "Father" such as "Grand
     * Father", gets the first male tint, and every other role the first female tint. The role must
     * be non-null because contains is called on it. Uses 16 dp padding when there is no profile
     * image.
     */
    public static void loadProfileIconForMemberIntoView(ImageView profileImageView, FamilyMemberModel memberModel){
        if (memberModel != null) {
            Drawable mDrawable = App.getAppContext().getResources().getDrawable(R.drawable.round_pointers_member);
            if ("Son".equalsIgnoreCase(memberModel.getRole()) || memberModel.getRole().contains("Father")) {
                mDrawable.setColorFilter(new PorterDuffColorFilter(App.getAppContext().getResources().getColor(R.color.male_thumbnail_color_1), PorterDuff.Mode.MULTIPLY));
            } else {
                mDrawable.setColorFilter(new PorterDuffColorFilter(App.getAppContext().getResources().getColor(R.color.female_thumbnail_color_1), PorterDuff.Mode.MULTIPLY));
            }

            profileImageView.setBackground(mDrawable);
            int placeHolderImage = memberModel.getIsExpected() ? R.drawable.ic_pregnancy_60_x_60 : Utils.getDashboardPlaceholderImageForRole(memberModel.getRole());
            if (StringUtils.isEmpty(memberModel.getProfileImage())) {
                int pixel = Utils.dpToPx(16);
                profileImageView.setPadding(pixel, pixel, pixel, pixel);
            } else {
                profileImageView.setPadding(0, 0, 0, 0);
            }

            GlideApp
                    .with(App.getAppContext())
                    .load(AESUtil.decryptImageUrl(memberModel.getProfileImage()))
                    .error(AppCompatResources.getDrawable(App.getAppContext(), placeHolderImage))
                    .transform(new CircleCrop())
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(profileImageView);
        }
    }

    /**
     * True when the parent member has clinic details with an email or phone number, the same cases
     * in which doContactGPForAccess takes an action.
     */
    public static boolean shouldShowContactGPForAccess(){
        FamilyMemberModel currentUserModel = FamilyManager.INSTANCE.getParentFamilyMemberModel();
        if(currentUserModel != null) {
            if (currentUserModel.getClinicDetailsModel() != null) {
                ClinicDetailsModel clinicDetailsModel = currentUserModel.getClinicDetailsModel();
                if (StringUtils.isNotEmpty(clinicDetailsModel.getEmail()) || StringUtils.isNotEmpty(clinicDetailsModel.getPhoneNo())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Chooses how to reach the clinic from the parent member's details. With both phone and email,
     * it opens ContactGPActionFragment with the member id, phone and email so the user picks. With
     * only one, it goes straight to the dialer or the mail app. With neither, it does nothing.
     */
    public static void doContactGPForAccess(BaseActivity currentActivity){
        FamilyMemberModel currentUserModel = FamilyManager.INSTANCE.getParentFamilyMemberModel();
        if(currentUserModel != null) {
            if (currentUserModel.getClinicDetailsModel() != null) {
                String phoneNumber = currentUserModel.getClinicDetailsModel().getPhoneNo();
                String emailId = currentUserModel.getClinicDetailsModel().getEmail();
                if(StringUtils.isNotEmpty(phoneNumber) && StringUtils.isNotEmpty(emailId)){
                    Bundle arguments = new Bundle();
                    arguments.putString("EXTRA_MEMBER_ID",currentUserModel.getId());
                    arguments.putString("EXTRA_GP_PHONE_NUMBER",phoneNumber);
                    arguments.putString("EXTRA_GP_EMAIL_ADDRESS",emailId);
                    Controllers.startFragment(currentActivity, ContactGPActionFragment.init(arguments), true);
                } else if(StringUtils.isNotEmpty(phoneNumber)){
                    doActionDial(currentActivity, phoneNumber);
                } else if(StringUtils.isNotEmpty(emailId)){
                    doActionEmail(currentActivity, emailId);
                }
            }
        }
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in and needs no call permission; a
     * device with no dialer logs the ActivityNotFoundException.
     */
    public static void doActionDial(
            BaseActivity currentActivity,
            String phoneNumber
    ) {
        if (StringUtils.isNotEmpty(phoneNumber)) {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + phoneNumber));
            try {
                currentActivity.startActivity(intent);
            } catch (ActivityNotFoundException examException) {
                LogUtils.LOGE(TAG, "ActivityNotFoundException", examException);
            }
        }
    }

    /**
     * ACTION_SENDTO with a mailto URI limits handlers to mail apps and pre-fills the recipient; if
     * no handler exists the exception is only logged.
     */
    public static void doActionEmail(
            BaseActivity currentActivity,
            String emailId
    ) {
        if (StringUtils.isNotEmpty(emailId)) {
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + emailId));
            try {
                currentActivity.startActivity(intent);
            } catch (ActivityNotFoundException examException) {
                LogUtils.LOGE(TAG, "ActivityNotFoundException", examException);
            }
        }
    }

    /**
     * Builds a maps directions URI whose destination is "lat,lng", e.g. "51.5,-0.12". Both strings
     * must be non-empty and are inserted unchanged.
     */
    public static void doActionNavigate(
            BaseActivity currentActivity,
            String lat,
            String lng
    ) {
        if (StringUtils.isNotEmpty(lat) && StringUtils.isNotEmpty(lng)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?daddr=" + lat + "," + lng));
            try {
                currentActivity.startActivity(intent);
            } catch (ActivityNotFoundException examException) {
                LogUtils.LOGE(TAG, "ActivityNotFoundException", examException);
            }
        }
    }

    /**
     * Setting the WhatsApp package limits the send intent to that app, with body as the message
     * text. If the app is missing, the catch opens its store listing instead.
     */
    public static void shareViaWhatsApp(BaseActivity currentActivity, String subject, String body) {
        Intent whatsappIntent = new Intent(android.content.Intent.ACTION_SEND);
        whatsappIntent.setType("text/plain");
        whatsappIntent.setPackage("com.whatsapp");
        whatsappIntent.putExtra(Intent.EXTRA_TEXT, body);
        try {
            currentActivity.startActivity(whatsappIntent);
        } catch (android.content.ActivityNotFoundException ex) {
            currentActivity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=com.whatsapp")));
        }
    }

    /**
     * A plain ACTION_SEND without a chooser lets the system resolve a handler; if none exists the
     * failure is logged.
     */
    public static void shareViaOthers(BaseActivity currentActivity, String subject, String body) {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT, body);
        try {
            currentActivity.startActivity(sendIntent);
        } catch (ActivityNotFoundException examException) {
            LogUtils.LOGE(TAG, "ActivityNotFoundException", examException);
        }
    }

    /**
     * Shows the Facebook SDK share dialog for a fixed store link, with subject as the quoted text.
     */
    public static void shareViaFacebook(BaseActivity currentActivity, String subject, String body) {
        ShareDialog shareDialog = new ShareDialog(currentActivity);
        ShareLinkContent linkContent = new ShareLinkContent.Builder()
                .setContentUrl(Uri.parse("https://play.google.com/store/apps/details?id=com.velnoren.app"))
                .setQuote(subject)
                .build();
        shareDialog.show(linkContent);
    }

    /**
     * A bare "mailto:" opens a draft with subject and body filled in and the recipient left for
     * the user.
     */
    public static void shareViaEmail(BaseActivity currentActivity, String subject, String body) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        try {
            currentActivity.startActivity(intent);
        } catch (ActivityNotFoundException examException) {
            LogUtils.LOGE(TAG, "ActivityNotFoundException", examException);
        }
    }

    /**
     * Returns when offline; otherwise sends a GET with RestProcessor's basic auth header to the
     * event-log endpoint and only logs the outcome.
     */
    public static void logHappityEvent() {
        if (!NetworkUtils.isNetworkAvailable()) {
            return;
        }
        String url = ApiConfig.ENDPOINT_HAPPITY_LOG_EVENT;
        LogUtils.LOGD(TAG, "RequestUrl: " + url);

        RestProcessor.INSTANCE.doGet(RestProcessor.BASIC_AUTH_HEADER, url,
                response -> LogUtils.LOGD(TAG, "Response: " + response),
                error -> LogUtils.LOGE(TAG, "VolleyError", error));
    }

    /**
     * Appends the guide code unencoded to the endpoint path, then sends it like the call above.
     */
    public static void logGuidanceActionEventAPI(String guideCode) {
        if (!NetworkUtils.isNetworkAvailable()) {
            return;
        }
        String url = ApiConfig.ENDPOINT_NOOK_GUIDANCE_ACTION_EVENT_LOG + guideCode;
        LogUtils.LOGD(TAG, "RequestUrl: " + url);

        RestProcessor.INSTANCE.doGet(RestProcessor.BASIC_AUTH_HEADER, url,
                response -> LogUtils.LOGD(TAG, "Response: " + response),
                error -> LogUtils.LOGE(TAG, "VolleyError", error));
    }

    /**
     * Joins the nonzero counts in the order pregnancies, children, adults. It uses the singular
     * for 1 and the plural otherwise, and adds a comma after a part only when a later part
     * follows. For example, 1 pregnancy, 2 children and 0 adults give "1 pregnancy ,2 children ",
     * and all zeros give "". Each part ends in a space, so the text keeps a trailing space.
     */
    public static String getFamilyStatus(FamilyModel familyModel) {
        String familyStatus = "";
        if (familyModel.getNoOfPregnancy() != 0) {
            if (familyModel.getNoOfPregnancy() == 1) {
                familyStatus = familyModel.getNoOfPregnancy() + " pregnancy ";

            } else {
                familyStatus = familyModel.getNoOfPregnancy() + " pregnancies ";
            }

            if (familyModel.getNoOfKids() != 0 || familyModel.getNoOfElders() != 0) {
                familyStatus += ",";
            }
        }

        if (familyModel.getNoOfKids() != 0) {
            if (familyModel.getNoOfKids() == 1) {
                familyStatus += familyModel.getNoOfKids() + " child ";

            } else {
                familyStatus += familyModel.getNoOfKids() + " children ";
            }

            if (familyModel.getNoOfElders() != 0) {
                familyStatus += ",";
            }
        }

        if (familyModel.getNoOfElders() != 0) {
            if (familyModel.getNoOfElders() == 1) {
                familyStatus += familyModel.getNoOfElders() + " adult member ";

            } else {
                familyStatus += familyModel.getNoOfElders() + " adult members ";
            }
        }

        return familyStatus;
    }

    /**
     * True if any check fires: the Crashlytics root check, known su paths or suspicious system
     * properties. The checks run left to right and stop at the first hit.
     */
    public static boolean isDeviceRooted() {
        return CommonUtils.isRooted() || RootCheckerUtils.checkKnownSuPaths() || RootCheckerUtils.checkForDangerousProps();
    }

    /**
     * Sends the server logout first, then deletes stored user data. It removes every sticky
     * EventBus event so none is delivered to later subscribers, cleans DeeplinkDataSource and logs
     * out of Branch.
     */
    public static void logOutUser(){
        App.logOutAPI();
        PreferenceUtils.deleteUserData();
        EventBus.getDefault().removeAllStickyEvents();
        DeeplinkDataSource.getInstance().clean();
        Branch.getInstance().logout();
    }

    /**
     * Plan id 1 gives the silver tag and 2 the gold tag; every other id, including 0, keeps the
     * free tag.
     */
    public static int getDrawableForSubscriptionPlanName(int planId){
        int drawableRes = R.drawable.free_tag;
        switch (planId){
            case 1:
                drawableRes = R.drawable.silver_tag;
                break;

            case 2:
                drawableRes = R.drawable.gold_tag;
                break;
        }

        return drawableRes;
    }

    /**
     * Steps of the add-child and pregnancy flow. renderAddChildOrPregnancyToolTipPanel greys icons
     * for the entry, relation and family steps. It leaves the panel unchanged for
     * PregnancyToolsActivated, ChildToolsActivated and WelcomeIntroduction.
     */
    public enum AddChildPregnancyFlowScreens{
        StartPregnancy,
        PregnancyExpectedDueDate,
        PregnancyToolsActivated,
        AddChild,
        AddChildDOB,
        AddChildGender,
        ChildToolsActivated,
        RelationSelector,
        AssignFamily,
        JoinFamily,
        WelcomeIntroduction
    }
}
