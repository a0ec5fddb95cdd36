/*
 * Callback for a tap on an info icon, given the selected list position.
 */
package com.velnoren.limited.Controllers.ToolsControllers.UserTools.HomeScreen;

public interface InfoIconClickListener {
    void onInfoClick(int position);
}
