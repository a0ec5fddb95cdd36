package com.velnoren.limited.Controllers.MainControllers.LeftMenu;

public interface NavDrawerCallbacks {
	/**
	 * Called when an item in the navigation drawer is selected.
	 */
	void onNavDrawerItemSelected(int listItemPosition, String featureId, String title, String identifier, String featureCategory);
}
