package com.velnoren.limited.Controllers.ToolsControllers.ChildTools.MentalMath;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;

import com.velnoren.limited.Controllers.MainControllers.SingIn.Controllers;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.Settings.UserInfoManager;
import com.velnoren.limited.Model.GeneralModels.UserInfo.MentalMathPopupModel;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.EventLogger;
import com.velnoren.limited.utils.StringUtils;
import com.velnoren.limited.views.TextViewPlus;

/**
 * Shows the mental maths offer popup as a full-screen dialog and wires its buttons. onCreateDialog
 * builds the Dialog and stores it in mDialog. onCreateView inflates the popup layout again,
 * stretches mDialog's window and returns that view. onViewCreated then fills the view from
 * UserInfoManager's MentalMathPopupModel. The close and add-skill buttons both record the popup as
 * skipped through MentalMathsBannerActivity before dismissing, and add-skill also adds the skill.
 */
public class MentalMathsBannerDialogFragment extends DialogFragment {

    public MentalMathsBannerDialogFragment() {

    }

    /**
     * Set in onCreateDialog, which DialogFragment calls before onCreateView, where this field is
     * read to size the window.
     */
    private Dialog mDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_mental_maths_banner_popup, container, false);
        // MATCH_PARENT on both axes makes the popup cover the whole screen instead of wrapping its
        // content.
        mDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        EventLogger.INSTANCE.logMentalMathsPopup(
                null,
                1.0
        );
        String title = null;
        String description = null;
        String validity = null;
        // With no model, title, description and validity all stay null.
        MentalMathPopupModel model = UserInfoManager.INSTANCE.getMentalMathPopupModel();
        if (model != null) {
            title = model.getTitle2();
            description = model.getDescription();
            validity = model.getOffervalid();
        }

        if (StringUtils.isNotEmpty(title)) {
            try {
                Spannable wordtoSpan = new SpannableString(title);
                // Highlight the "Mental Maths" part of the title
                int start = title.indexOf("Mental");
                // indexOf returns -1 when the title has no "Mental", so setSpan throws
                // IndexOutOfBoundsException; the empty catch then skips setText, and the title
                // view keeps its layout text. Math.min keeps the span end inside the title: for
                // "Try Mental Maths", start is 4 and the end is min(16, 16) = 16, and for "Mental"
                // alone the end is min(12, 6) = 6.
                wordtoSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.yellow)), start,
                        Math.min(start + "Mental Maths".length(), title.length()), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                TextViewPlus textViewPlus = view.findViewById(R.id.tv_mental_maths_banner_title);
                textViewPlus.setText(wordtoSpan);
            } catch (IndexOutOfBoundsException ex) {

            }
        }

        if (StringUtils.isNotEmpty(description)) {
            TextViewPlus textViewPlus = view.findViewById(R.id.tv_mental_maths_banner_description);
            textViewPlus.setText(description);
        }

        if (StringUtils.isNotEmpty(validity)) {
            TextViewPlus textViewPlus = view.findViewById(R.id.tv_mental_maths_banner_offer_validity);
            textViewPlus.setText(validity);
        }

        // Tapping the background closes the popup without recording a skip.
        view.findViewById(R.id.rl_mental_maths_banner_popup_parent)
                .setOnClickListener(v -> dismissAllowingStateLoss());

        view.findViewById(R.id.btn_icon_close)
                .setOnClickListener(v -> {
                    MentalMathsBannerActivity.doUpdateMentalMathsPopupSkipped(getActivity(), null);
                    // dismissAllowingStateLoss avoids the exception a plain dismiss raises if the
                    // activity's state has already been saved.
                    dismissAllowingStateLoss();
                });


        view.findViewById(R.id.btn_add_skills).setOnClickListener(v -> {
            MentalMathsBannerActivity.doUpdateMentalMathsPopupSkipped(getActivity(), null);
            MentalMathsBannerActivity.addMentalMathsSkill(getActivity());
            dismissAllowingStateLoss();
        });

        view.findViewById(R.id.tv_watch_video).setOnClickListener(view1 -> {
            // The popup stays open while the video opens in the in-app browser.
            Controllers.startInAppBrowserActivity(getActivity(), "https://www.youtube.com/watch?v=f9-nHDfqJiw");
        });
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mDialog = new Dialog(getActivity(), R.style.DialogFragment);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // params is a copy of the window's current attributes and is set back without edits.
        params.copyFrom(mDialog.getWindow().getAttributes());
        View view = View.inflate(getActivity(), R.layout.activity_mental_maths_banner_popup, null);

        mDialog.getWindow().setAttributes(params);
        mDialog.setContentView(view);
        return mDialog;
    }
}
