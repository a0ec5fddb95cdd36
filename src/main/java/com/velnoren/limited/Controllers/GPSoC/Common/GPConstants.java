/*
 * Shared GP constants: clinic link states, an access-denied status code, and organisation type
 * strings matched against a clinic's type.
 */
package com.velnoren.limited.Controllers.GPSoC.Common;

public class GPConstants {

    public static final int CLINIC_LINK_STATE_SETUP = 2;
    public static final int CLINIC_LINK_STATE_LINKED = 3;

    public static final int STATUS_GP_ACCESS_DENIED = 403;

    public static final String GP_ORGANISATION_TYPE_EMIS = "emis";
    public static final String GP_ORGANISATION_TYPE_TPP = "tpp";
}
