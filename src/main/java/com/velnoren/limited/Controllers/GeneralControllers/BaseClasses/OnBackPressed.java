/*
 * Back-press callback contract; BaseFragment implements it with an empty default.
 */
package com.velnoren.limited.Controllers.GeneralControllers.BaseClasses;

interface OnBackPressed {
	void onBackPressed();
}
