/*
 * Screen that collects an adult's email for the add-adult flow run by AddAdultController. onCreate
 * reads the can-skip flag, role and pregnancy-flow flag from the launching intent, then sets up
 * the toolbar, the role image and which header is visible. While resumed the screen listens to the
 * controller. A valid email is handed to the controller, which sends the request and reports back
 * through the callback, and the screen then closes. The top-right item either skips the flow or
 * submits it, and leaving via back resets the controller.
 */
package com.velnoren.limited.Controllers.MainControllers.AddAdult;

import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseActivity;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.DialogUtils;
import com.velnoren.limited.utils.StringUtils;
import com.velnoren.limited.utils.Utils;
import com.velnoren.limited.views.TextViewPlus;

import org.json.JSONObject;

public class AddAdultActivity extends BaseActivity {

    @BindView(R.id.et_email)
    EditText mETEmail;

    @BindView(R.id.btn_save_proceed)
    Button btn_send;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.add_elder_header)
    TextViewPlus elderHeaderTV;

    @BindView(R.id.add_elder_pregnancy_header)
    TextViewPlus elderPregnancyHeaderTV;

    @BindView(R.id.profile_image)
    ImageView profile_image;

    /**
     * Set only from the intent extras in onCreate; it decides whether the menu item reads Skip or
     * Done.
     */
    private boolean canSkip;
    private String role;
    private boolean isFromPregnancyFlow = false;

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_manage_family_add_elder;
    }

    /**
     * On success the screen just closes. On failure it shows the server message, or the
     * invalid-email text when the message is null, then closes with a slide-back animation. A
     * status change only dismisses the progress dialog, for example when onSkipped reports
     * CONTROLLER_STATUS_SKIPPED.
     */
    private final AddAdultController.AddAdultControllerCallback mOnAddAdultControllerCallback = new AddAdultController.AddAdultControllerCallback() {
        @Override
        public void onSuccess(JSONObject elderMember) {
            DialogUtils.dismissProgressDialog();

            finishUI();
        }

        @Override
        public void onFailure(int errorCode, String errorMessage) {
            DialogUtils.dismissProgressDialog();
            Utils.makeAlert(AddAdultActivity.this, (null == errorMessage) ? getString(R.string.error_invalid_email) : errorMessage);

            finishUI();
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }

        @Override
        public void onStatusChanged(int status) {
            DialogUtils.dismissProgressDialog();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without extras the fields keep their defaults: canSkip false, role null and
        // isFromPregnancyFlow false.
        if (null != getIntent().getExtras()) {

            Bundle extras = getIntent().getExtras();

            canSkip = extras.getBoolean("EXTRA_CAN_SKIP", false);
            role = extras.getString("ROLE");
            isFromPregnancyFlow = extras.getBoolean("EXTRA_FROM_EDIT_PREGNANCY_FLOW", false);
        }

        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Registered only while resumed and removed in onPause, so callbacks reach this screen
        // only in the foreground. AddAdultController must already be initialized here, since
        // getInstance returns null before initialize.
        AddAdultController.getInstance().addListener(mOnAddAdultControllerCallback);
    }

    @Override
    protected void onPause() {
        super.onPause();

        AddAdultController.getInstance().removeListener(mOnAddAdultControllerCallback);
    }

    private void initViews() {

        setTitle(null);
        profile_image.setImageResource(Utils.getDefaultRoleSelectorImageForRole(role));

        toolbar.setNavigationIcon(R.drawable.back_icon);
        setSupportActionBar(toolbar);
        // Back navigation goes through onBackPressed, so it also resets the controller, and then
        // plays the reverse slide.
        toolbar.setNavigationOnClickListener(v -> {
            onBackPressed();
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        });

        elderPregnancyHeaderTV.setText(Html.fromHtml(getString(R.string.header_add_adult_as_mother)));
        // Exactly one header is shown: the pregnancy header in the pregnancy flow, the plain elder
        // header otherwise.
        elderPregnancyHeaderTV.setVisibility(isFromPregnancyFlow ? View.VISIBLE : View.GONE);
        elderHeaderTV.setVisibility(isFromPregnancyFlow ? View.GONE : View.VISIBLE);

        btn_send.setOnClickListener(listener -> requestAddAdult());
    }

    private void requestAddAdult() {

        Utils.hideKeyboard(this);

        // The email is trimmed before validation, so surrounding spaces do not make a valid
        // address fail.
        String email = mETEmail.getText().toString().trim();
        if (StringUtils.isEmailValid(email)) {

            DialogUtils.showProgressDialog(this, R.string.please_wait);

            // setEmailAddress runs startController, which posts the request only when the
            // controller also holds a role.
            AddAdultController.getInstance().setEmailAddress(email);
        } else {
            Utils.makeAlert(this, getString(R.string.error_invalid_email));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_top_right_done, menu);
        updateMenu(menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.action_done) {

            Utils.hideKeyboard(this);

            // The action is chosen by the item's current title, which updateMenu sets from
            // canSkip, so these comparisons must use the same strings. Skip notifies every
            // controller listener with CONTROLLER_STATUS_SKIPPED and resets the controller before
            // this screen closes.
            if (item.getTitle().equals(getString(R.string.Skip))) {

                AddAdultController.getInstance().onSkipped();
                finishUI();

            } else if (item.getTitle().equals(getString(R.string.Done))) {
                requestAddAdult();
            }

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void finishUI() {
        finish();
    }

    private void updateMenu(Menu menu) {

        MenuItem    btn_skip            = menu.findItem(R.id.action_done);

        if (btn_skip != null) {

            // A single item serves both actions: it is titled Skip when skipping is allowed and
            // Done otherwise.
            btn_skip.setTitle(getString(canSkip ? R.string.Skip : R.string.Done));
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // The reset runs after the back navigation and clears the controller's inputs and every
        // listener, so the flow must be started again to continue.
        AddAdultController.getInstance().finishController();
    }

    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }
}
