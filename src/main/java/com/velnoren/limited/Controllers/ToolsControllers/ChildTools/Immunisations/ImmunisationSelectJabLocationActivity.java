/*
 * Shows six possible injection or administration sites and lets the user pick one, returning the
 * chosen label to the caller as an activity result. onCreate sets up the toolbar's back arrow,
 * highlights any site passed in through the "jab_location" extra, and gives each of the six option
 * rows a listener that highlights its site and stores its label in mSelectedLocation.
 * handleSelectedLocation does all the highlighting: it resets every site to white, then tints the
 * one whose label matches. The save control returns mSelectedLocation under the same
 * "jab_location" key with RESULT_OK, then closes the screen.
 */
package com.velnoren.limited.Controllers.ToolsControllers.ChildTools.Immunisations;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseActivity;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.StringUtils;

public class ImmunisationSelectJabLocationActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Six tappable option rows, one for each site; their listeners in onCreate drive the
     * selection.
     */
    @BindView(R.id.jab_location_mouth)
    LinearLayout jabMouthLayout;
    @BindView(R.id.jab_location_nostril)
    LinearLayout jabNostrilLayout;
    @BindView(R.id.jab_location_left_arm)
    LinearLayout jabLeftArmLayout;
    @BindView(R.id.jab_location_right_arm)
    LinearLayout jabRightArmLayout;
    @BindView(R.id.jab_location_left_thigh)
    LinearLayout jabLeftThighLayout;
    @BindView(R.id.jab_location_right_thigh)
    LinearLayout jabRightThighLayout;

    /**
     * Six site backgrounds, tinted by handleSelectedLocation to show which site is selected; each
     * pairs with the option row of the same site.
     */
    @BindView(R.id.mouth)
    RelativeLayout mouth;
    @BindView(R.id.nostril)
    RelativeLayout nostril;
    @BindView(R.id.left_arm)
    RelativeLayout leftArm;
    @BindView(R.id.right_arm)
    RelativeLayout rightArm;
    @BindView(R.id.left_thigh)
    RelativeLayout leftThigh;
    @BindView(R.id.right_thigh)
    RelativeLayout rightThigh;

    /**
     * Bound as an AppCompatEditText but used only through its click listener, as the
     * save-and-close button.
     */
    @BindView(R.id.btn_save_proceed)
    AppCompatEditText btnSaveProceed;

    /**
     * Set only by the option rows' listeners, so it stays null until the user taps a site on this
     * screen. A location preselected from the intent is highlighted but not stored here.
     */
    private String mSelectedLocation;

    private static final String TAG = "ImmunisationSelectJabLocationActivity";

    @Override
    protected int getActivityLayout() {
        return R.layout.select_jab_location_layout;
    }

    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }

    /**
     * These labels are both the value returned to the caller and the values matched by the literal
     * cases in handleSelectedLocation, so a label changed here must be changed in that switch too.
     */
    private final String JAB_LOCATION_MOUTH = "Mouth";
    private final String JAB_LOCATION_NOSTRIL = "Nostril";
    private final String JAB_LOCATION_LEFT_ARM = "Left Hand";
    private final String JAB_LOCATION_RIGHT_ARM = "Right Hand";
    private final String JAB_LOCATION_LEFT_THIGH = "Left Thigh";
    private final String JAB_LOCATION_RIGHT_THIGH = "Right Thigh";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        toolbar.setNavigationIcon(R.drawable.back_icon);
        setSupportActionBar(toolbar);
        // Handling click on back button in toolbar
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                onBackPressed();
                // Called after onBackPressed so the screen slides out to the right as it closes.
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }
        });

        // The caller's current choice, if it sent one. A String switch throws NullPointerException
        // on null, so the value is checked before it reaches handleSelectedLocation.
        String jabLocation = getIntent().getStringExtra("jab_location");
        if(StringUtils.isNotEmpty(jabLocation)){
            handleSelectedLocation(jabLocation);
        }

        jabMouthLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The highlight comes first, then the label is stored; save reads only the stored
                // label.
                handleSelectedLocation(JAB_LOCATION_MOUTH);
                mSelectedLocation = JAB_LOCATION_MOUTH;
            }
        });
        jabNostrilLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleSelectedLocation(JAB_LOCATION_NOSTRIL);
                mSelectedLocation = JAB_LOCATION_NOSTRIL;
            }
        });
        jabLeftArmLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleSelectedLocation(JAB_LOCATION_LEFT_ARM);
                mSelectedLocation = JAB_LOCATION_LEFT_ARM;
            }
        });
        jabRightArmLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleSelectedLocation(JAB_LOCATION_RIGHT_ARM);
                mSelectedLocation = JAB_LOCATION_RIGHT_ARM;
            }
        });
        jabLeftThighLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleSelectedLocation(JAB_LOCATION_LEFT_THIGH);
                mSelectedLocation = JAB_LOCATION_LEFT_THIGH;
            }
        });
        jabRightThighLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleSelectedLocation(JAB_LOCATION_RIGHT_THIGH);
                mSelectedLocation = JAB_LOCATION_RIGHT_THIGH;
            }
        });

        btnSaveProceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If no site was tapped, no result is set, so the caller gets the default
                // cancelled result. For example, opening with "Mouth" preselected and pressing
                // save straight away returns no location.
                if (StringUtils.isNotEmpty(mSelectedLocation)) {
                    Intent intent = new Intent();
                    intent.putExtra("jab_location", mSelectedLocation);
                    setResult(Activity.RESULT_OK, intent);
                }
                // Runs in both cases, so the screen always closes when this control is tapped.
                finish();
            }
        });
    }

    /**
     * Keeps exactly one site highlighted, or none if the label matches no case. For example, after
     * "Left Hand" then "Right Thigh", only rightThigh stays tinted, because every call clears all
     * six first.
     */
    private void handleSelectedLocation(String location) {

        // Each background is reset to white first, so a site selected earlier loses its highlight.
        // SRC_ATOP tints the drawable while keeping its shape and transparency.
        mouth.getBackground().setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.SRC_ATOP);
        nostril.getBackground().setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.SRC_ATOP);
        leftArm.getBackground().setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.SRC_ATOP);
        rightArm.getBackground().setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.SRC_ATOP);
        leftThigh.getBackground().setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.SRC_ATOP);
        rightThigh.getBackground().setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.SRC_ATOP);

        // The cases are literal strings equal to the JAB_LOCATION_* fields, so "Left Hand" tints
        // leftArm. Any other label matches no case, and all six stay white.
        switch (location) {
            case "Mouth":
                mouth.getBackground().setColorFilter(ContextCompat.getColor(this, R.color.immunisation_route_type_checked_bg), PorterDuff.Mode.SRC_ATOP);
                break;
            case "Nostril":
                nostril.getBackground().setColorFilter(ContextCompat.getColor(this, R.color.immunisation_route_type_checked_bg), PorterDuff.Mode.SRC_ATOP);
                break;
            case "Left Hand":
                leftArm.getBackground().setColorFilter(ContextCompat.getColor(this, R.color.immunisation_route_type_checked_bg), PorterDuff.Mode.SRC_ATOP);
                break;
            case "Right Hand":
                rightArm.getBackground().setColorFilter(ContextCompat.getColor(this, R.color.immunisation_route_type_checked_bg), PorterDuff.Mode.SRC_ATOP);
                break;
            case "Left Thigh":
                leftThigh.getBackground().setColorFilter(ContextCompat.getColor(this, R.color.immunisation_route_type_checked_bg), PorterDuff.Mode.SRC_ATOP);
                break;
            case "Right Thigh":
                rightThigh.getBackground().setColorFilter(ContextCompat.getColor(this, R.color.immunisation_route_type_checked_bg), PorterDuff.Mode.SRC_ATOP);
                break;
        }

    }
}
