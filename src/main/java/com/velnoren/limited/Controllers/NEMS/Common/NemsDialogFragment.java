/*
 * Shows a dialog with no title bar whose content is picked by the int stored under
 * "EXTRA_LAYOUT_ID" in the arguments. For 1 it inflates the NEMS linking layout with a close
 * button, and for any other value onCreateView returns null, so the fragment supplies no content
 * view. init attaches the bundle, and onCreate reads it before the view is built.
 */
package com.velnoren.limited.Controllers.NEMS.Common;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.velnoren.limited.R;

public class NemsDialogFragment extends DialogFragment {


    /**
     * Matched against the "EXTRA_LAYOUT_ID" argument, so callers must put this exact int there to
     * get any content.
     */
    public static final int DIALOG_TYPE_NHS_NEMS_LINKING = 1;

    // region - Members
    private int mWhichDialog;
    private String mMemberId = null;
    // endregion


    // region - Life cycle
    public static NemsDialogFragment init(Bundle aBundle) {
        NemsDialogFragment fragment = new NemsDialogFragment();
        // With a null bundle no arguments are set, so onCreate leaves mWhichDialog at 0 and the
        // dialog gets no view.
        if(aBundle!=null){
            fragment.setArguments(aBundle);
        }
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // getInt yields 0 when the key is missing, and 0 matches no dialog type.
            mWhichDialog = getArguments().getInt("EXTRA_LAYOUT_ID");
            mMemberId = getArguments().getString("EXTRA_MEMBER_ID");
        }
        // setStyle only takes effect if it is called before the dialog is created, which is why it
        // sits in onCreate, ahead of onCreateDialog.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogStyle);
    }


    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mDialogView = null;

        if(mWhichDialog == DIALOG_TYPE_NHS_NEMS_LINKING){
            mDialogView = LayoutInflater.from(getActivity()).inflate(R.layout.nhs_nems_linking_dialog_layout, null);
            // bringToFront raises the close button to the top of its parent's drawing order, so
            // overlapping siblings don't cover it.
            mDialogView.findViewById(R.id.btn_close).bringToFront();
            mDialogView.findViewById(R.id.btn_close).setOnClickListener(view -> {
                        // Allowing state loss lets the close tap dismiss the dialog even after the
                        // host has saved its state, where a plain dismiss would throw.
                        dismissAllowingStateLoss();
            });
        }
        return mDialogView;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }
    // endregion
}
