/*
 * Shows a product's name and HTML description in a dialog without a title. init() builds the
 * fragment with an optional argument bundle. onCreate() reads the "EXTRA_TITLE" and
 * "EXTRA_DESCRIPTION" strings from that bundle into fields. onCreateView() then inflates the
 * layout, fills both text views, and wires the description's links and the two close controls.
 * Links in the description open through Controllers.startInAppBrowserActivity.
 */
package com.velnoren.limited.Controllers.Nook;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.velnoren.limited.Controllers.MainControllers.SingIn.Controllers;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.StringUtils;
import com.velnoren.limited.utils.TextViewClickMovement;
import com.velnoren.limited.views.TextViewPlus;

public class NookProductInfoDialogFragment extends DialogFragment {

    private String mName;
    private String mDescription;

    /**
     * A null bundle leaves the fragment without arguments, so both texts stay null. The name then
     * shows as empty, and the description falls back to "".
     */
    public static NookProductInfoDialogFragment init(Bundle args) {
        NookProductInfoDialogFragment dialogFragment = new NookProductInfoDialogFragment();
        if (args != null) {
            dialogFragment.setArguments(args);
        }
        return dialogFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            mName = getArguments().getString("EXTRA_TITLE");
            mDescription = getArguments().getString("EXTRA_DESCRIPTION");
        }

        // setStyle has to run before the dialog is created in onCreateDialog, which is why it sits
        // in onCreate. STYLE_NO_TITLE drops the platform title bar.
        setStyle(STYLE_NO_TITLE, R.style.DialogStyle);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the root's XML layout parameters are not resolved against a
        // container.
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.nook_product_info_dialog_layout, null);

        TextViewPlus name = v.findViewById(R.id.tv_name);
        name.setText(mName);

        TextViewPlus description = v.findViewById(R.id.tv_description);
        description.setText(Html.fromHtml(mDescription != null ? mDescription : ""));
        // Link taps in the description reach this callback. Empty or null urls open nothing, but
        // the callback still returns true for them.
        description.setMovementMethod(new TextViewClickMovement(url -> {
            if (StringUtils.isNotEmpty(url)) {
                Controllers.startInAppBrowserActivity(getActivity(), url);
            }
            return true;
        }));

        // bringToFront moves btn_close to the end of its parent's drawing order, so it is drawn
        // above overlapping siblings and can still be tapped.
        v.findViewById(R.id.btn_close).bringToFront();
        // Both close controls use dismissAllowingStateLoss, which dismisses the dialog even after
        // the host's state has been saved instead of throwing.
        v.findViewById(R.id.btn_close).setOnClickListener(v1 -> {
            dismissAllowingStateLoss();
        });

        v.findViewById(R.id.tv_close).setOnClickListener(v1 -> {
            dismissAllowingStateLoss();
        });

        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }
}
