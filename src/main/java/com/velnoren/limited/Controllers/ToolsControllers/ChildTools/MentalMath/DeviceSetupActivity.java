/*
 * Builds a setup guide for linking a voice assistant to the maths skill, with an Alexa version and
 * a Google Assistant version chosen from the "EXTRA_DEVICE_TYPE" string extra read once in
 * onCreate. One case-insensitive match on "alexa" decides both the button's target and the texts,
 * so the two always agree. Any other value, including a missing extra, gives the Google version.
 * Links open outside apps through ACTION_VIEW intents, falling back from the assistant app to the
 * Play Store app and then to the Play Store web page.
 */
package com.velnoren.limited.Controllers.ToolsControllers.ChildTools.MentalMath;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseActivity;
import com.velnoren.limited.R;
import com.velnoren.limited.views.TextViewPlus;

public class DeviceSetupActivity extends BaseActivity {


    /**
     * Each of these fields is filled by DeviceSetupActivity_ViewBinding, which looks up the view
     * with the id in its annotation.
     */
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tvLine1)
    TextViewPlus tvLine1;
    @BindView(R.id.tvLine2)
    TextViewPlus tvLine2;
    @BindView(R.id.tvStep1)
    TextViewPlus tvStep1;
    @BindView(R.id.tvStep2)
    TextViewPlus tvStep2;
    @BindView(R.id.tvStep3)
    TextViewPlus tvStep3;
    @BindView(R.id.tvStep4)
    TextViewPlus tvStep4;
    @BindView(R.id.tvStep5)
    TextViewPlus tvStep5;
    @BindView(R.id.btn_enable_velnoren_math)
    Button btnEnableVelnorenMath;
    @BindView(R.id.tvChatBubble)
    TextViewPlus tvChatBubble;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The title text is blanked so the toolbar shows only the back icon, and that icon just
        // closes this screen.
        setSupportActionBar(toolbar);
        setTitle("");
        toolbar.setNavigationIcon(R.drawable.back_icon);
        toolbar.setNavigationOnClickListener(view -> finish());

        // The click listener below captures this value, so the button keeps the device type the
        // screen was opened with.
        final String deviceType = getIntent().getStringExtra("EXTRA_DEVICE_TYPE");
        btnEnableVelnorenMath.setOnClickListener(view -> {
            // For Alexa, getLaunchIntentForPackage returns null when the Alexa app is absent. The
            // code then throws, so one catch block handles both that case and a failed deep-link
            // launch. It sends the user to the Play Store app, or to the Play Store web page when
            // no app can take the market: link.
            if (deviceType != null && deviceType.equalsIgnoreCase("alexa")) {
                try {
                    Uri uri = Uri.parse("alexa://alexa?fragment=skills/dp/YOUR_SKILL_ID");
                    Intent intent = getPackageManager().getLaunchIntentForPackage("com.amazon.dee.app");

                    if (intent != null) {
                        // The app's launch intent stays aimed at the Alexa package but is switched
                        // to ACTION_VIEW, with the skill page URI as its data.
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(uri);
                        startActivity(intent);
                    } else throw new Exception("No Package Found");

                } catch (Exception e) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.amazon.dee.app")));
                    } catch (ActivityNotFoundException anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.amazon.dee.app")));
                    }
                }
            } else {
                // If opening the assistant web page fails, the Google Assistant listing on the
                // Play Store web site is opened instead; that second call has no catch of its own.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://assistant.google.com/services/a/uid/YOUR_ACTION_ID")));
                } catch (Exception e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.apps.googleassistant")));
                }
            }
        });

        if (deviceType != null && deviceType.equalsIgnoreCase("alexa")) {

            tvLine1.setText("Setup Alexa for Brightwell Maths skill");
            tvLine2.setText("If you have the Alexa app installed, click the button below to enable Brightwell Maths skill");

            // The span from 9 to 21 covers "Amazon Alexa". Index 9 is the A after the leading
            // space and "Install ", and 12 characters later index 21 is the space before "app".
            // Changing this text means recounting both offsets.
            SpannableString ss = new SpannableString(" Install Amazon Alexa app from Play Store");
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View textView) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.amazon.dee.app")));
                    } catch (ActivityNotFoundException anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.amazon.dee.app")));
                    }

                }

                // Keeps the link colour the base span applies but turns off the underline.
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);
                }
            };
            ss.setSpan(clickableSpan, 9, 21, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

            tvStep1.setText(ss);
            tvStep1.setMovementMethod(LinkMovementMethod.getInstance());
            // Only the Alexa branch sets a green link colour; the Google branch keeps the view's
            // default link colour.
            tvStep1.setLinkTextColor(getResources().getColor(R.color.green));

            tvStep2.setText(" Open \"Skills\" from menu");
            tvStep3.setText(" Search for \"Brightwell Maths\" and enable the skill");
            tvStep4.setText(" Link your Brightwell account");
            tvStep5.setText(" Now ask Alexa to open \"Brightwell Maths\"");

            tvChatBubble.setText("Alexa, open Brightwell Maths");

        } else {

            tvLine1.setText("Setup Google Home for Brightwell Maths skill");
            tvLine2.setText("Click the button below to enable Brightwell Maths action");

            // Offsets 9 to 26 cover the 17 characters of "Google Assistance" in this string,
            // counted the same way as the Alexa text above.
            SpannableString ss = new SpannableString(" Install Google Assistance app from Play Store");
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View textView) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.google.android.apps.googleassistant")));
                    } catch (ActivityNotFoundException anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.apps.googleassistant")));
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);
                }
            };
            ss.setSpan(clickableSpan, 9, 26, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

            tvStep1.setText(ss);
            tvStep1.setMovementMethod(LinkMovementMethod.getInstance());

            // This version has four steps, and tvStep5 keeps whatever text the layout gives it.
            tvStep2.setText(" Search for \"Brightwell Maths\" and enable the action");
            tvStep3.setText(" Link your Brightwell account ");
            tvStep4.setText(" Now ask Google Assistance to open \"Brightwell Maths\"");

            tvChatBubble.setText("Hey google, talk to Brightwell Maths");
        }
    }

    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_device_setup;
    }


}
