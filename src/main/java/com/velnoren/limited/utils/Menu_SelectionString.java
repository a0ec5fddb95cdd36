/*
 * Callback that PopupWindowDogsString uses to report the picked row with three caller strings.
 */
package com.velnoren.limited.utils;

public interface Menu_SelectionString {
    void PositionMenu(String parent, int selected, String entryFrom, String organizationId);
}
