/*
 * Fixed fragment ids that the scan flow passes as "EXTRA_FRAGMENT_ID", plus a maximum scan image
 * size.
 */
package com.velnoren.limited.Controllers.RedbookScan;

public class RedbookScanConstants {

    public static final int FRAGMENT_ID_SELECT_MEMBER = 1001;
    public static final int FRAGMENT_ID_IMMUNISATION_OPTIONS = 1002;
    public static final int FRAGMENT_ID_SCANNED_DATA = 1003;

    public static final int MAX_SCAN_IMAGE_SIZE = 240000;
}
