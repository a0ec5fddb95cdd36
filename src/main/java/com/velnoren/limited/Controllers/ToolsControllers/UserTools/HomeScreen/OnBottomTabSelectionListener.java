/*
 * Callback asking the receiver to select the bottom tab at an index.
 */
package com.velnoren.limited.Controllers.ToolsControllers.UserTools.HomeScreen;

public interface OnBottomTabSelectionListener {
    void selectBottomTab(int index);
}
