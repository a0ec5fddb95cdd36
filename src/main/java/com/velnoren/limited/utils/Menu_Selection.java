/*
 * Callback that PopupWindowDogs uses to report its int key and the picked row.
 */
package com.velnoren.limited.utils;

public interface Menu_Selection {
    void PositionMenu(int parent, int selected);
}
