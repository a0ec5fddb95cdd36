/*
 * Callback that receives the clicked View; PopupAlertDialog passes each of its wired buttons here.
 */
package com.velnoren.limited.utils;

import android.view.View;

/**
 * On/View Click listener
 */

public interface IOnViewClickListener {
    void onViewClicked(View view);
}
