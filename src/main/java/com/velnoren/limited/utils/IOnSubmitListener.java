/*
 * Callback pair for a positive and a negative button press.
 */
package com.velnoren.limited.utils;

public interface IOnSubmitListener {
    void onPositiveButtonSubmit();

    void onNegativeButtonSubmit();
}
