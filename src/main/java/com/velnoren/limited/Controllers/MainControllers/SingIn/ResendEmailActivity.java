/*
 * Screen offering three actions for an account email. It takes the email from the EXTRA_EMAIL_ID
 * extra, or from the stored preference when the extra is empty. Resend makes a GET request with
 * the encoded email and shows the server message. Continue builds a login intent with the email,
 * stored token and stored password, and hands it to LoginController. Back clears the task and
 * opens LandingActivity. While alive, the activity is registered on EventBus so a
 * FinishActivityEvent can close it. An optional "message" extra is shown as a green alert on open.
 */
package com.velnoren.limited.Controllers.MainControllers.SingIn;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.android.volley.VolleyError;
import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseActivity;
import com.velnoren.limited.Controllers.GeneralControllers.LandingScreen.LandingActivity;
import com.velnoren.limited.Model.GeneralModels.ResendEmail.ResendEmailModel;
import com.velnoren.limited.Network.ApiConfig;
import com.velnoren.limited.Network.ResponseListener;
import com.velnoren.limited.Network.RestProcessor;
import com.velnoren.limited.Network.callback.FinishActivityEvent;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.DialogUtils;
import com.velnoren.limited.utils.FontUtil;
import com.velnoren.limited.utils.IConstants;
import com.velnoren.limited.utils.LogUtils;
import com.velnoren.limited.utils.NetworkUtils;
import com.velnoren.limited.utils.PreferenceUtils;
import com.velnoren.limited.utils.StringUtils;
import com.velnoren.limited.utils.Utils;
import com.velnoren.limited.views.TextViewPlus;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;

public class ResendEmailActivity extends BaseActivity {
    /**
     * Log tag for the resend request URL.
     */
    private final String TAG = ResendEmailActivity.class.getSimpleName();

    /**
     * These views are assigned by ResendEmailActivity_ViewBinding and used from onCreate onward.
     */
    @BindView(R.id.btn_resend)
    TextViewPlus btn_send;
    @BindView(R.id.btn_back)
    TextViewPlus btn_back;
    @BindView(R.id.btn_continue)
    TextViewPlus btn_continue;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.txt)
    TextViewPlus txt;
    @BindView(R.id.txt1)
    TextViewPlus txt1;

    /**
     * Default shared preferences, the source of the stored names, location and password.
     */
    private SharedPreferences spref;

    /**
     * Set once in onCreate; both the resend and continue actions read it.
     */
    private String Email;
    private String Lastname;
    private String Firstname;
    private String Location;
    private String password;

    /**
     * Runs on the main thread and lets the event decide how to finish this activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FinishActivityEvent event) {
        event.finishCallBack(this);
    }


    @Override
    protected int getActivityLayout() {
        return R.layout.activity_resend_email;
    }

    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy so no events reach a destroyed activity. The guard
        // avoids an error if it was never registered.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus rejects registering the same subscriber twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        String emailId = null;
        if (getIntent().hasExtra("EXTRA_EMAIL_ID")) {
            emailId = getIntent().getStringExtra("EXTRA_EMAIL_ID");
        }
        spref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // A missing or empty extra falls back to the email saved in preferences.
        if (StringUtils.isEmpty(emailId)) {
            Email = PreferenceUtils.getEmail();
        } else {
            Email = emailId;
        }
        // The default is the field's current value, which is still null here, so a missing key
        // leaves the field null.
        Lastname = spref.getString("lastname", Lastname);
        Firstname = spref.getString("firstname", Firstname);
        Location = spref.getString("CLocation", Location);

        txt.setTypeface(FontUtil.getSFUIDisplay_Regular());
        txt1.setTypeface(FontUtil.getSFUIDisplay_Regular());
        btn_send.setTypeface(FontUtil.getSFUIDisplay_Medium());
        btn_continue.setTypeface(FontUtil.getSFUIDisplay_Medium());
        btn_back.setTypeface(FontUtil.getSFUIDisplay_Medium());


        // A missing stored password becomes an empty string, and continue sends that value.
        password = spref.getString("pwd", "");
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            String message = extras.getString("message");
            if (StringUtils.isNotEmpty(message))
                Utils.makeAlertGreen(this, message);
        }
        btn_continue.setOnClickListener(view -> {
            // The intent names LoginService but is not started here; LoginController receives it
            // and reads the email, token and pass extras.
            Intent intent = new Intent(ResendEmailActivity.this, LoginService.class);
            intent.putExtra("email", Email);
            intent.putExtra("token", PreferenceUtils.getToken());
            intent.putExtra("pass", password);

            LoginController.sInstance.handleLoginInServiceAction(this, intent);
        });
        btn_back.setOnClickListener(view -> {
            Intent intent = new Intent(ResendEmailActivity.this, LandingActivity.class);
            // NEW_TASK with CLEAR_TASK removes every activity in the task, this one included, and
            // leaves LandingActivity as the only screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        });
        btn_send.setOnClickListener(view -> {
            try {
                doResendEmail(Email);
            } catch (JSONException e) {
                // A JSONException is only printed, and the user sees no alert.
                e.printStackTrace();
            }
        });

    }

    /**
     * Call resend api to verify user email
     *
     * @param email - email id
     * @throws JSONException
     */
    private void doResendEmail(String email) throws JSONException {
        // Without a network it returns before the progress dialog is shown.
        if (!NetworkUtils.isNetworkAvailable()) {
            Utils.makeAlert(this, getString(R.string.network_error));
            return;
        }
        // The email is URL-encoded before it is appended to the URL.
        final String url = ApiConfig.API_RESEND_EMAIL + Uri.encode(email);
        LogUtils.LOGD(TAG, "RequestUrl: " + url);
        DialogUtils.showProgressDialog(this, R.string.loading);

        // Sent with no extra headers; the body is parsed into ResendEmailModel, which supplies the
        // status and message.
        RestProcessor.INSTANCE.doGet(new HashMap<>(), url, new ResponseListener<ResendEmailModel>() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                DialogUtils.dismissProgressDialog();
                Utils.makeAlert(ResendEmailActivity.this, getString(R.string.api_error));
            }

            @Override
            public void onRestResponse(ResendEmailModel resendEmailModel) {
                DialogUtils.dismissProgressDialog();
                // A body status of SUCCESS_CODE is shown as a success alert, and any other status shows the
                // server message as an error.
                if (resendEmailModel != null) {

                    if (resendEmailModel.getStatus() == IConstants.SUCCESS_CODE) {
                        Utils.makeAlertGreen(ResendEmailActivity.this, resendEmailModel.getMessage());
                    } else {
                        Utils.makeAlert(ResendEmailActivity.this, resendEmailModel.getMessage());
                    }
                } else {
                    // A response that could not be turned into a model shows the generic API
                    // error.
                    Utils.makeAlert(ResendEmailActivity.this, getString(R.string.api_error));
                }
            }
        }, ResendEmailModel.class);

    }

}
