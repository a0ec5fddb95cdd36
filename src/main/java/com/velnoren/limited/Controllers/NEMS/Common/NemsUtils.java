/*
 * Holds static helpers for NEMS: request codes for NEMS screens, plus two checks on the current
 * user read from UserInfoManager.
 */
package com.velnoren.limited.Controllers.NEMS.Common;

import com.velnoren.limited.Controllers.ToolsControllers.UserTools.Settings.UserInfoManager;

public class NemsUtils {

    /**
     * Distinct values, 10001 through 10005, so that a result can be matched to the request that
     * produced it.
     */
    public static int ACTIVITY_REQ_CODE_NEMS_HEARING_SCREENING = 10001;
    public static int ACTIVITY_REQ_CODE_NEMS_VACCINATION = 10002;
    public static int ACTIVITY_REQ_CODE_NEMS_BLOOD_SPOT_OUTCOME = 10003;
    public static int ACTIVITY_REQ_CODE_NEMS_NIPE_OUTCOME = 10004;
    public static int ACTIVITY_REQ_CODE_NEMS_PROFESSIONAL_CONTACTS = 10005;

    /**
     * NEMS is shown to internal users, or to users with NEMS enabled whose last sign-in was through NHS.
     */
    public static boolean showNems(){
        // The literal comes first, so a null signing method gives false rather than throwing, and
        // the comparison ignores case, so "NHS" also counts.
        return (UserInfoManager.INSTANCE.isUserInternal() || ((UserInfoManager.INSTANCE.showNems()) && ("nhs".equalsIgnoreCase(UserInfoManager.INSTANCE.getLastUsedSigningMethod()))));
    }


    public static boolean skipNEMSGPProxyFlow() {
        // Internal users never skip; other users skip when the user info or its settings are
        // missing, or when the setting asks to skip.
        return !UserInfoManager.INSTANCE.isUserInternal() && (UserInfoManager.INSTANCE.getUserInfo() == null || UserInfoManager.INSTANCE.getUserInfo().getSettingInfoModel() == null || UserInfoManager.INSTANCE.getUserInfo().getSettingInfoModel().isSkipNemsGpProxyFlow());
    }

}
