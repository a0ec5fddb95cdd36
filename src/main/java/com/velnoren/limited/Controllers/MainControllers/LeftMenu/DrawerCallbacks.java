package com.velnoren.limited.Controllers.MainControllers.LeftMenu;

public interface DrawerCallbacks {
    /**
     * Called when an item in the navigation drawer is selected.
     */
    void DrawerItemSelected(String featureId, String title, String identifier, String featureCategory, String memberId);
}
