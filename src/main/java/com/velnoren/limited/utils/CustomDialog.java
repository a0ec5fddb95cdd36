/*
 * Builds a bottom-anchored AlertDialog from a custom layout whose message and two buttons are each
 * set from optional Bundle strings, where a missing string hides its view. Each button click calls
 * the listener and then cancels and drops the dialog, so one instance is shown at most once and a
 * new one is needed to show again.
 */
package com.velnoren.limited.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.velnoren.limited.R;

public class CustomDialog {

    public static final String DIALOG_MESSAGE = "dialog_message";
    public static final String DIALOG_POSITIVE_BUTTON_TEXT = "button_positive_text";
    public static final String DIALOG_NEGATIVE_BUTTON_TEXT = "button_negative_text";

    private static final String TAG = CustomDialog.class.getSimpleName();

    /**
     * Assigned by the caller; both button handlers call it directly, so it must be set before any
     * visible button is clicked.
     */
    public IOnSubmitListener mListener;

    AlertDialog dialog;

    public static boolean isDialogOnTop;

    public CustomDialog(Bundle bundle, Activity activity) {

        // A theme id of 0 lets the builder take the activity's default alert dialog theme.
        dialog = new AlertDialog.Builder(activity, 0).create();

        LayoutInflater li = LayoutInflater.from(activity);
        View v = li.inflate(R.layout.layout_custom_dialog, null, false);

        TextView txtTitle = (TextView) v.findViewById(R.id.txt_title);

        // Each key is optional: with no message the title view is hidden, and with no button text
        // the button is hidden and never gets a click handler.
        if(bundle.getString(DIALOG_MESSAGE) != null){
            txtTitle.setText(bundle.getString(DIALOG_MESSAGE));
        } else {
            txtTitle.setVisibility(View.GONE);
        }

        Button positiveButton = (Button) v.findViewById(R.id.btnPositive);

        if(bundle.getString(DIALOG_POSITIVE_BUTTON_TEXT) != null) {
            positiveButton.setText(bundle.getString(DIALOG_POSITIVE_BUTTON_TEXT));
            positiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mListener.onPositiveButtonSubmit();
                    cancelDialog();
                }
            });
        } else {
            positiveButton.setVisibility(View.GONE);
        }

        Button negativeButton = (Button) v.findViewById(R.id.btnNegative);

        if(bundle.getString(DIALOG_NEGATIVE_BUTTON_TEXT) != null) {
            negativeButton.setText(bundle.getString(DIALOG_NEGATIVE_BUTTON_TEXT));
            negativeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mListener.onNegativeButtonSubmit();
                    cancelDialog();
                }
            });
        } else {
            negativeButton.setVisibility(View.GONE);
        }

        dialog.setView(v);
        dialog.getWindow().getAttributes().gravity= Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
    }

    public static CustomDialog getInstance(Bundle message, Activity activity) {
        return new CustomDialog(message, activity);
    }

    /**
     * The null check turns a call after a button click into a no-op, and isShowing keeps an open
     * dialog from being shown twice.
     */
    public void showDialog() {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public boolean isAlertDialogShowing() {
        if (dialog != null) {
            return dialog.isShowing();
        }
        return false;
    }

    /**
     * Nulling the field after cancel makes later calls to showDialog do nothing and
     * isAlertDialogShowing return false.
     */
    private void cancelDialog() {
        if (dialog != null) {
            dialog.cancel();
            dialog = null;
        }
    }
}
