/*
 * Static wrapper around the app's default SharedPreferences that stores account details, display
 * settings and one-off flags under fixed string keys. Every accessor first calls verify, so
 * nothing works until App.getAppContext() returns a context, and each call fetches the preferences
 * or a new editor afresh. Email, password, tokens, names, ids, the Firebase token and the
 * biometric entries go through AESUtil.encrypt on save and AESUtil.decrypt on read, both with the
 * flag true, while the other strings and the booleans are stored as given. Every string saver
 * except savePhoneNumber removes the key instead of storing a value that StringUtils counts as
 * empty. deleteUserData and handleInsecurePreferenceEntries combine the getters and savers to wipe
 * or rewrite entries in a set order.
 */
package com.velnoren.limited.utils;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.velnoren.limited.App;
import com.velnoren.limited.Network.Security.AESUtil;

public class PreferenceUtils implements IConstants {

    /**
     * Guards every read and write: with no application context there is no preferences file to
     * open, so it throws NullPointerException before PreferenceManager is reached.
     */
    private static void verify(){
        if(App.getAppContext() == null){
            throw new NullPointerException("Context is NULL, PreferenceUtils.initialize(context) should be called first.");
        }
    }

    /**
     * Getters call this on each use instead of keeping a reference, so each read goes back to
     * PreferenceManager with the current application context.
     */
    private static SharedPreferences getSharedPreferences(){
        verify();
        return PreferenceManager.getDefaultSharedPreferences(App.getAppContext());
    }

    /**
     * Each call returns a new editor, so every saver puts and applies only its own key.
     */
    private static SharedPreferences.Editor getSharedPreferenceEditor(){
        verify();
        return PreferenceManager.getDefaultSharedPreferences(App.getAppContext()).edit();
    }


    /**
     * The email is encrypted before it is stored under "Email". Null, "" or "null" in any letter
     * case deletes the key instead, so saveEmail("NULL") leaves no email stored.
     */
    public static void saveEmail(String email){

        if(StringUtils.isNotEmpty(email))
        getSharedPreferenceEditor().putString("Email", AESUtil.encrypt(email,true)).apply();
        else
        getSharedPreferenceEditor().remove("Email").apply();

    }

    /**
     * When "Email" is absent, the empty default is what gets passed to AESUtil.decrypt, so the
     * result for a missing email depends on that method.
     */
    public static String getEmail(){
        return AESUtil.decrypt(getSharedPreferences().getString("Email", ""),true);
    }


    /**
     * Stored encrypted under the short key "pwd". getPassword must read the same key.
     */
    public static void savePassword(String password){

        if(StringUtils.isNotEmpty(password))
            getSharedPreferenceEditor().putString("pwd", AESUtil.encrypt(password,true)).apply();
        else
            getSharedPreferenceEditor().remove("pwd").apply();
    }

    public static String getPassword(){
        return AESUtil.decrypt(getSharedPreferences().getString("pwd", ""),true);
    }

    /**
     * Access and refresh tokens live under separate keys, "token" and "refresh_token", and both
     * are encrypted. Clearing one with an empty value leaves the other in place.
     */
    public static void saveToken(String token){

        if(StringUtils.isNotEmpty(token))
            getSharedPreferenceEditor().putString("token", AESUtil.encrypt(token,true)).apply();
        else
            getSharedPreferenceEditor().remove("token").apply();
    }

    public static String getToken(){
        return AESUtil.decrypt(getSharedPreferences().getString("token", ""),true);
    }

    public static void saveRefreshToken(String token){

        if(StringUtils.isNotEmpty(token))
        getSharedPreferenceEditor().putString("refresh_token", AESUtil.encrypt(token,true)).apply();
        else
            getSharedPreferenceEditor().remove("refresh_token").apply();

    }

    public static String getRefreshToken(){
        return AESUtil.decrypt(getSharedPreferences().getString("refresh_token", ""),true);
    }

    /**
     * The image URL, units, score, subscription, notification, country code, time zone and
     * location are stored as plain strings, and their getters return "" when the key is absent.
     */
    public static void saveUserImageUrl(String userImageUrl) {

        if(StringUtils.isNotEmpty(userImageUrl))
            getSharedPreferenceEditor().putString("Userimage", userImageUrl).apply();
        else
            getSharedPreferenceEditor().remove("Userimage").apply();
    }

    public static String getUserImageUrl(){
        return getSharedPreferences().getString("Userimage", "");
    }

    /**
     * The key is spelled "Lenghtunit", and getLengthUnit reads the same spelling. Any code that
     * reads or moves this value must use that exact string.
     */
    public static void saveLengthUnit(String lenghtunit) {

        if(StringUtils.isNotEmpty(lenghtunit))
            getSharedPreferenceEditor().putString("Lenghtunit", lenghtunit).apply();
        else
            getSharedPreferenceEditor().remove("Lenghtunit").apply();
    }

    public static String getLengthUnit(){
        return getSharedPreferences().getString("Lenghtunit", "");
    }

    public static void saveScorePoints(String score) {

        if(StringUtils.isNotEmpty(score))
            getSharedPreferenceEditor().putString("score", score).apply();
        else
            getSharedPreferenceEditor().remove("score").apply();
    }

    public static String getScore(){
        return getSharedPreferences().getString("score", "");
    }

    /**
     * The key is "MailSubsription", exactly as written. getMailSubscription reads the same string.
     */
    public static void saveMailSubscription(String mail) {
        if(StringUtils.isNotEmpty(mail))
            getSharedPreferenceEditor().putString("MailSubsription", mail).apply();
        else
            getSharedPreferenceEditor().remove("MailSubsription").apply();
    }

    public static String getMailSubscription(){
        return getSharedPreferences().getString("MailSubsription", "");
    }

    /**
     * The notification setting is held as a string rather than a boolean, so the text a caller
     * passes is returned unchanged by getNotification.
     */
    public static void saveNotification(String enable) {
        if(StringUtils.isNotEmpty(enable))
            getSharedPreferenceEditor().putString("Notification", enable).apply();
        else
            getSharedPreferenceEditor().remove("Notification").apply();
    }

    public static String getNotification(){
        return getSharedPreferences().getString("Notification", "");
    }

    public static void saveCountryCode(String country_code) {
        if(StringUtils.isNotEmpty(country_code))
            getSharedPreferenceEditor().putString("country_code", country_code).apply();
        else
            getSharedPreferenceEditor().remove("country_code").apply();
    }

    public static String getCountryCode(){
        return getSharedPreferences().getString("country_code", "");
    }

    /**
     * First and last names are encrypted like the credentials, and their getters decrypt with the
     * same flag.
     */
    public static void saveLastName(String lastname) {

        if(StringUtils.isNotEmpty(lastname))
            getSharedPreferenceEditor().putString("lastname", AESUtil.encrypt(lastname,true)).apply();
        else
            getSharedPreferenceEditor().remove("lastname").apply();
    }

    public static String getLastName(){
        return AESUtil.decrypt(getSharedPreferences().getString("lastname", ""),true);
    }

    public static void saveFirstName(String firstname) {

        if(StringUtils.isNotEmpty(firstname))
            getSharedPreferenceEditor().putString("firstname", AESUtil.encrypt(firstname,true)).apply();
        else
            getSharedPreferenceEditor().remove("firstname").apply();
    }

    public static String getFirstName(){
        return AESUtil.decrypt(getSharedPreferences().getString("firstname", ""),true);
    }

    public static void saveWeightUnit(String weightunit) {
        if(StringUtils.isNotEmpty(weightunit))
            getSharedPreferenceEditor().putString("weightunit", weightunit).apply();
        else
            getSharedPreferenceEditor().remove("weightunit").apply();
    }

    public static String getWeightUnit(){
        return getSharedPreferences().getString("weightunit", "");
    }

    public static void saveTimeZone(String timeZone) {
        if(StringUtils.isNotEmpty(timeZone))
            getSharedPreferenceEditor().putString("timezone", timeZone).apply();
        else
            getSharedPreferenceEditor().remove("timezone").apply();
    }

    public static String getTimeZone(){
        return getSharedPreferences().getString("timezone", "");
    }

    /**
     * "id" and "member_id" are separate encrypted keys. saveId does not touch getMemberId's value,
     * and saveMemberId does not touch getId's value.
     */
    public static void saveId(String memberId){

        if(StringUtils.isNotEmpty(memberId))
            getSharedPreferenceEditor().putString("id", AESUtil.encrypt(memberId,true)).apply();
        else
            getSharedPreferenceEditor().remove("id").apply();
    }

    public static String getId(){
        return AESUtil.decrypt(getSharedPreferences().getString("id", ""),true);
    }

    /**
     * The provider is written under the key "BMI", so getProvider and getBMI return the same
     * stored string, and saving a provider changes what getBMI reports.
     */
    public static void saveProvider(String provider) {

        if(StringUtils.isNotEmpty(provider))
            getSharedPreferenceEditor().putString("BMI", provider).apply();
        else
            getSharedPreferenceEditor().remove("BMI").apply();

    }

    public static String getProvider(){
        return getSharedPreferences().getString("BMI", "");
    }

    public static String getBMI(){
        return getSharedPreferences().getString("BMI", "");
    }

    public static String getFamilyId(){
        return getSharedPreferences().getString("familyId", "");
    }

    public static void saveLocation(String location) {
        if(StringUtils.isNotEmpty(location))
            getSharedPreferenceEditor().putString("location", location).apply();
        else
            getSharedPreferenceEditor().remove("location").apply();

    }

    public static String getLocation(){
        return getSharedPreferences().getString("location", "");
    }

    /**
     * Defaults to false, so calendar sync stays off until setCalendarSyncEnabled(true) is called.
     */
    public static boolean isCalendarSyncEnabled(){
        return getSharedPreferences().getBoolean("synccalender",false);
    }

    public static void setCalendarSyncEnabled(boolean state){
        getSharedPreferenceEditor().putBoolean("synccalender",state).apply();
    }

    /**
     * Stored as plain text under "hh_childId", unlike the encrypted member ids.
     */
    public static void saveHHChildId(String id){
        if(StringUtils.isNotEmpty(id))
            getSharedPreferenceEditor().putString("hh_childId", id).apply();
        else
            getSharedPreferenceEditor().remove("hh_childId").apply();
    }

    public static String getMemberId(){
        return AESUtil.decrypt(getSharedPreferences().getString("member_id", ""),true);
    }

    public static void saveMemberId(String memberId){
        if(StringUtils.isNotEmpty(memberId))
            getSharedPreferenceEditor().putString("member_id", AESUtil.encrypt(memberId,true)).apply();
        else
            getSharedPreferenceEditor().remove("member_id").apply();
    }

    public static void saveShouldShowWalkThroughScreens(boolean state){
        getSharedPreferenceEditor().putBoolean("PREF_SHOW_WALKTHROUGH_SCREENS",state).apply();
    }

    /**
     * Defaults to true, so a fresh or cleared store shows the walkthrough until false is saved.
     */
    public static boolean shouldShowWalkThroughScreens(){
        return getSharedPreferences().getBoolean("PREF_SHOW_WALKTHROUGH_SCREENS",true);
    }

    public static void saveShouldRefreshDashboard(boolean state){
        getSharedPreferenceEditor().putBoolean("PREF_SHOULD_REFRESH_DASHBOARD",state).apply();
    }

    /**
     * The dashboard, events and guidances refresh flags all default to false and stay set until a
     * caller saves false.
     */
    public static boolean shouldRefreshDashboard(){
        return getSharedPreferences().getBoolean("PREF_SHOULD_REFRESH_DASHBOARD",false);
    }

    public static void saveShouldRefreshEvents(boolean state){
        getSharedPreferenceEditor().putBoolean("PREF_SHOULD_REFRESH_EVENTS",state).apply();
    }

    public static boolean shouldRefreshEvents(){
        return getSharedPreferences().getBoolean("PREF_SHOULD_REFRESH_EVENTS",false);
    }

    /**
     * Unlike the other string getters, this one defaults to null. Because setCalendarLastSyncedOn
     * removes the key for empty input, this also returns null after an empty time is saved.
     */
    public static String getCalendarLastSyncedOn(){
        return getSharedPreferences().getString("PREF_CALENDAR_SYNCED_ON",null);
    }

    public static void setCalendarLastSyncedOn(String time){
        if(StringUtils.isNotEmpty(time))
            getSharedPreferenceEditor().putString("PREF_CALENDAR_SYNCED_ON", time).apply();
        else
            getSharedPreferenceEditor().remove("PREF_CALENDAR_SYNCED_ON").apply();
    }

    /**
     * Removes every key, including the encrypted and biometric entries and "secure_pref". commit
     * writes the change synchronously before returning, so deleteUserData's restores happen only
     * after the clear.
     */
    public static void clearAllPreferences(){
        getSharedPreferenceEditor().clear().commit();
    }

    public static void saveShouldShowCalendarSyncDialog(boolean state){
        getSharedPreferenceEditor().putBoolean("PREF_SHOULD_SHOW_CALENDAR_SYNC_DIALOG",state).apply();
    }

    /**
     * Defaults to true, like the walkthrough flag.
     */
    public static boolean shouldShowCalendarSyncDialog(){
        return getSharedPreferences().getBoolean("PREF_SHOULD_SHOW_CALENDAR_SYNC_DIALOG",true);
    }

    /**
     * Logs the user out but keeps device-level settings. The kept values must be read before the
     * clear, because clearAllPreferences removes them too.
     */
    public static void deleteUserData() {
        //Save some items
        String email = getEmail();
        boolean showWalkThroughScreens = shouldShowWalkThroughScreens();
        boolean showCalenderSyncDialog = shouldShowCalendarSyncDialog();
        boolean enableCalendarSync = isCalendarSyncEnabled();
        // The getters return decrypted text, and the savers re-encrypt it on restore.
        String firebaseInstanceToken = getFirebaseInstanceToken();
        boolean useProdURL = shouldUseProductionUrl();
        boolean isBiometricLoginEnabled=isBiometricLoginEnabled();
        String biometricLoginRefreshToken=getBiometricRefreshToken();


        clearAllPreferences();

        //Restore these values
        saveEmail(email);
        // Values are written back through the normal savers, so an empty email or token is removed
        // rather than stored. The booleans are rewritten even when they equal their defaults.
        saveShouldShowCalendarSyncDialog(showCalenderSyncDialog);
        saveShouldShowWalkThroughScreens(showWalkThroughScreens);
        setCalendarSyncEnabled(enableCalendarSync);
        saveFirebaseInstanceToken(firebaseInstanceToken);
        saveShouldUseProductionUrl(useProdURL);
        enableBiometricLogin(isBiometricLoginEnabled);
        saveBiometricRefreshToken(biometricLoginRefreshToken);

        // App is told about the logout only after the store holds just the kept values.
        App.setLoggedOut();
    }

    public static void saveFirebaseInstanceToken(String token) {
        if(StringUtils.isNotEmpty(token))
            getSharedPreferenceEditor().putString("PREF_FIREBASE_INSTANCE_TOKEN", AESUtil.encrypt(token,true)).apply();
        else
            getSharedPreferenceEditor().remove("PREF_FIREBASE_INSTANCE_TOKEN").apply();
    }

    /**
     * Here the default passed to AESUtil.decrypt is null rather than "", unlike the other
     * encrypted getters.
     */
    public static String getFirebaseInstanceToken(){
        return AESUtil.decrypt(getSharedPreferences().getString("PREF_FIREBASE_INSTANCE_TOKEN", null),true);
    }

    /**
     * Defaults to false. deleteUserData carries this flag across a logout.
     */
    public static boolean shouldUseProductionUrl(){
        return getSharedPreferences().getBoolean("PREF_USE_PRODUCTION_SERVER_URL",false);
    }

    public static void saveShouldUseProductionUrl(boolean state){
        getSharedPreferenceEditor().putBoolean("PREF_USE_PRODUCTION_SERVER_URL",state).apply();
    }

    /**
     * The pending flag and the request object are separate keys, so each must be cleared on its
     * own.
     */
    public static boolean isReqSubscriptionPending(){
        return getSharedPreferences().getBoolean("isReqUpdateSubsPending", false);
    }

    public static void setReqSubscriptionPending(boolean flag){
        getSharedPreferenceEditor().putBoolean("isReqUpdateSubsPending", flag).apply();
    }

    public static String getReqSubscriptionObject(){
        return getSharedPreferences().getString("reqUpdateSubsObject", "");
    }

    /**
     * The check is written as isEmpty with the branches swapped, but the effect matches the other
     * savers: empty input removes the key.
     */
    public static void setReqSubscriptionObject(String object){
        if(StringUtils.isEmpty(object))
            getSharedPreferenceEditor().remove("reqUpdateSubsObject").apply();
        else
            getSharedPreferenceEditor().putString("reqUpdateSubsObject", object).apply();
    }

    /**
     * Private marker read and written only by handleInsecurePreferenceEntries, and false when
     * absent.
     */
    private static boolean isSharedPreferenceSecured(){
        return getSharedPreferences().getBoolean("secure_pref", false);
    }

    private static void saveSharedPreferenceSecured(boolean flag){
        getSharedPreferenceEditor().putBoolean("secure_pref", flag).apply();
    }

    /**
     * While "secure_pref" is false, each listed value is read through its getter and written back
     * through its saver, which encrypts it. Because clearAllPreferences also removes the marker,
     * the pass runs again on the first call after a clear.
     */
    public static void handleInsecurePreferenceEntries(){

        boolean securePref = isSharedPreferenceSecured();

        if(!securePref){

            String email = getEmail();
            String first_name = getFirstName();
            String id = getId();
            String member_id = getMemberId();
            String importantItem3 = getLastName();
            String importantItem4 = getToken();
            String importantItem5 = getRefreshToken();
            String importantItem6 = getPassword();
            String importantItem7 = getFirebaseInstanceToken();

            // Any value a getter returns as empty is removed by its saver instead of being
            // rewritten.
            saveEmail(email);
            saveFirstName(first_name);
            saveId(id);
            saveMemberId(member_id);
            saveLastName(importantItem3);
            saveToken(importantItem4);
            saveRefreshToken(importantItem5);
            savePassword(importantItem6);
            saveFirebaseInstanceToken(importantItem7);

            // The marker is set last, so a run that stops partway repeats on the next call.
            saveSharedPreferenceSecured(true);
        }
    }

    public static boolean isReAuthScreenShown() {
        return getSharedPreferences().getBoolean("PREF_KEY_RE_AUTH_SCREEN_SHOWN", false);
    }

    /**
     * Uses commit, so the flag is on disk before the method returns.
     */
    public static void setReAuthScreenShown(boolean flag) {
        getSharedPreferenceEditor().putBoolean("PREF_KEY_RE_AUTH_SCREEN_SHOWN", flag).commit();
    }

    public static String getPhoneNumber() {
        return getSharedPreferences().getString("PREF_KEY_PHONE_NUMBER", "");
    }

    /**
     * Has no empty check, unlike the other string savers: the value is put as given and written
     * synchronously with commit.
     */
    public static void savePhoneNumber(String phone) {
        getSharedPreferenceEditor().putString("PREF_KEY_PHONE_NUMBER", phone).commit();
    }

    public static boolean shouldRefreshGuidances() {
        return getSharedPreferences().getBoolean("PREF_SHOULD_REFRESH_GUIDANCES", false);
    }

    public static void saveShouldRefreshGuidances(boolean state){
        getSharedPreferenceEditor().putBoolean("PREF_SHOULD_REFRESH_GUIDANCES",state).apply();
    }

    /**
     * Both the key and the value are encrypted. The key is rebuilt from the same literal on each
     * call, so isBiometricLoginEnabled finds the entry only if AESUtil.encrypt returns the same
     * output for the same input.
     */
    public static void enableBiometricLogin(boolean state) {
        String key = AESUtil.encrypt("biometric_login", true);
        String value = AESUtil.encrypt((state ? "true" : "false"), true);
        getSharedPreferenceEditor().putString(key, value).apply();
    }

    /**
     * Returns false when nothing is stored under the encrypted key. For example, after
     * enableBiometricLogin(false) the stored value decrypts to "false", so this also returns
     * false.
     */
    public static boolean isBiometricLoginEnabled() {
        String key = AESUtil.encrypt("biometric_login", true);
        String strValue = getSharedPreferences().getString(key, "");
        if (StringUtils.isEmpty(strValue)) {
            return false;
        } else {
            // Decrypts with true, matching how the value was encrypted; anything other than the
            // exact string "true" counts as disabled.
            return "true".equals(AESUtil.decrypt(strValue, true));
        }
    }

    /**
     * Uses the same encrypted-key scheme as the biometric flag. An empty token removes the entry,
     * which deleteUserData relies on when there is nothing to restore.
     */
    public static void saveBiometricRefreshToken(String token) {
        String key = AESUtil.encrypt("biometric_refresh_token", true);
        if (StringUtils.isNotEmpty(token))
            getSharedPreferenceEditor().putString(key, AESUtil.encrypt(token, true)).apply();
        else
            getSharedPreferenceEditor().remove(key).apply();
    }

    public static String getBiometricRefreshToken() {
        String key = AESUtil.encrypt("biometric_refresh_token", true);
        return AESUtil.decrypt(getSharedPreferences().getString(key, ""), true);
    }

}
