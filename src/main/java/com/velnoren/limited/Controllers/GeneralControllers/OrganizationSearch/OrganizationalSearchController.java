/*
 * A single shared helper that packs the member id, organisation type id and name into a bundle and
 * starts OrganizationSearchActivity with it. The first overload also puts the fragment id the
 * activity is to show. The second takes the type id from this object's orgTypeId field and puts no
 * fragment id.
 */
package com.velnoren.limited.Controllers.GeneralControllers.OrganizationSearch;

import android.app.Activity;
import android.os.Bundle;

import com.velnoren.limited.Controllers.MainControllers.SingIn.Controllers;

/**
 * Helper controller in order to start required activity
 */
public class OrganizationalSearchController {

    /**
     * The only instance, since the constructor is private.
     */
    public static final OrganizationalSearchController sINSTANCE
            = new OrganizationalSearchController();
    public static final String TAG = "OrganizationalSearchController";
    /**
     * Fields of the shared instance; orgTypeId supplies the type id for the three-argument
     * startController.
     */
    private String orgTypeName;
    private String orgTypeId;

    private OrganizationalSearchController() {

    }

    /**
     * aControllerId is stored as EXTRA_FRAGMENT_ID, the same key the list fragment sets to 2.
     */
    public void startController(Activity act, String aMemberId, String aOrgTypeId,
                                String aOrgTypeName, int aControllerId) {
        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_MEMBER_ID", aMemberId);
        bundle.putString("EXTRA_ORG_TYPE_ID", aOrgTypeId);
        bundle.putString("EXTRA_ORG_TYPE_NAME", aOrgTypeName);
        bundle.putInt("EXTRA_FRAGMENT_ID", aControllerId);
        Controllers.startActivity(act, OrganizationSearchActivity.class, bundle);
    }

    public void startController(Activity act, String aMemberId, String aOrgTypeName) {
        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_MEMBER_ID", aMemberId);
        bundle.putString("EXTRA_ORG_TYPE_ID", orgTypeId);
        bundle.putString("EXTRA_ORG_TYPE_NAME", aOrgTypeName);
        Controllers.startActivity(act, OrganizationSearchActivity.class, bundle);
    }
}
