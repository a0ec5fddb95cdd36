/*
 * Callback reporting a chosen value both raw and as formatted text.
 */
package com.velnoren.limited.Controllers.ToolsControllers.ChildTools.Measurements;

public interface SelectedValueListener {
    void onValueSelected(String Value, String formattedValue);
}
