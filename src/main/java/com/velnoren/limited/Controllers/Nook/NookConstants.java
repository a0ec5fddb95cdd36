/*
 * Shared integer keys for the Nook screens. They cover the fragment ids chosen through the
 * EXTRA_FRAGMENT_ID extra and the request codes for address selection and change results.
 */
package com.velnoren.limited.Controllers.Nook;

public class NookConstants {
    /**
     * These ids must differ from -1, the value handleIntent uses when the extra is missing.
     */
    public static final int FRAGMENT_ID_PRODUCT_LIST = 1;
    public static final int FRAGMENT_ID_PRODUCT_DETAILS = 2;
    public static final int FRAGMENT_ID_ORDER_DETAILS = 3;

    // Request Codes
    public static final int REQUEST_CODE_SELECT_ADDRESS_FOR_SHIPPING = 1001;
    public static final int REQUEST_CODE_SELECT_ADDRESS_FOR_BILLING = 1002;
    public static final int REQUEST_CODE_CHANGE_ADDRESS_FOR_SHIPPING = 1003;
    public static final int REQUEST_CODE_CHANGE_ADDRESS_FOR_BILLING = 1004;

}
