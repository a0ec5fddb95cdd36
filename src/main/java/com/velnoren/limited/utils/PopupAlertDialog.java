/*
 * Builds a bottom-aligned AlertDialog from a layout resource and a Bundle of texts, then shows it
 * on request. The constructor inflates the layout and fills the title from DIALOG_MESSAGE, hiding
 * the title when that key is absent. It wires the cancel button and up to three action buttons,
 * labelled from DIALOG_ACTION_TEXT_1 to DIALOG_ACTION_TEXT_3. Every wired button passes its View
 * to mListener and then cancels the dialog, which drops the reference so the instance cannot be
 * shown again.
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

/*
* Advertises PopUp Dialog to be shown in Full with
* and aligned to Bottom of the device accordingly
* */
public class PopupAlertDialog implements IConstants {
    private static final String TAG = "PopupAlertDialog";
    AlertDialog dialog;
    public static boolean isDialogOnTop = false;
    /**
     * Must be set before any wired button is clicked, because the click handlers call it without
     * checking for null.
     */
    public IOnViewClickListener mListener;

    public PopupAlertDialog(Bundle bundle, Activity activity, int dialog_layout) {
        dialog = new AlertDialog.Builder(activity, R.style.DialogStyleFullWidth).create();

        LayoutInflater inflator = LayoutInflater.from(activity);
        View layout = inflator.inflate(dialog_layout, null, false);

        TextView message = layout.findViewById(R.id.txt_title);

        if (message != null) {
            if (bundle.getString("DIALOG_MESSAGE") != null)
                message.setText(bundle.getString("DIALOG_MESSAGE"));
            else
                message.setVisibility(View.GONE);
        }

        Button btn_cancel = layout.findViewById(R.id.btn_cancel);
        if (btn_cancel != null) {
            btn_cancel.setOnClickListener(view -> {
                mListener.onViewClicked(view);
                cancelDialog();
            });
        }

        Button btn_action_1 = layout.findViewById(R.id.btn_action_1);
        // An action button whose text key is missing from the Bundle keeps its layout label and
        // gets no click handler.
        if (btn_action_1 != null && bundle.getString("DIALOG_ACTION_TEXT_1") != null) {
            btn_action_1.setText(bundle.getString("DIALOG_ACTION_TEXT_1"));

            btn_action_1.setOnClickListener(view -> {
                mListener.onViewClicked(view);
                cancelDialog();
            });
        }

        Button btn_action_2 = layout.findViewById(R.id.btn_action_2);
        if (btn_action_2 != null && bundle.getString("DIALOG_ACTION_TEXT_2") != null) {
            btn_action_2.setText(bundle.getString("DIALOG_ACTION_TEXT_2"));

            btn_action_2.setOnClickListener(view -> {
                mListener.onViewClicked(view);
                cancelDialog();
            });
        }

        Button btn_action_3 = layout.findViewById(R.id.btn_action_3);
        if (btn_action_3 != null && bundle.getString("DIALOG_ACTION_TEXT_3") != null) {
            btn_action_3.setText(bundle.getString("DIALOG_ACTION_TEXT_3"));

            btn_action_3.setOnClickListener(view -> {
                mListener.onViewClicked(view);
                cancelDialog();
            });
        }

        dialog.setView(layout);
        // The gravity is set on the window's existing attributes after setView, which puts the
        // dialog at the bottom edge, centred horizontally.
        dialog.getWindow().getAttributes().gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
    }

    public static PopupAlertDialog getInstance(Bundle bundle, Activity activity, int layout) {
        return new PopupAlertDialog(bundle, activity, layout);
    }

    public void showDialog() {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public boolean isAlertDialogShowing() {
        if (dialog != null)
            return dialog.isShowing();
        return false;
    }

    /**
     * Once dialog is null, later showDialog calls do nothing and isAlertDialogShowing returns
     * false.
     */
    private void cancelDialog() {
        if (dialog != null) {
            dialog.cancel();
            dialog = null;
        }
    }
}
