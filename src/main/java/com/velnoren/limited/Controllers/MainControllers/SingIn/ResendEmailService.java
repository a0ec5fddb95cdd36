/*
 * Asks the server to resend an email to one address and reports the outcome on the given activity.
 * The constructor stores the activity and the address. doResendEmail checks connectivity, builds a
 * GET URL from the resend endpoint plus the encoded address, and shows a progress dialog. The
 * server reply then becomes a green success alert or a red error alert. Nothing is cached between
 * calls, so doResendEmail can be called again for another attempt.
 */
package com.velnoren.limited.Controllers.MainControllers.SingIn;

import android.app.Activity;
import android.net.Uri;

import com.android.volley.VolleyError;
import com.velnoren.limited.Model.GeneralModels.ResendEmail.ResendEmailModel;
import com.velnoren.limited.Network.ApiConfig;
import com.velnoren.limited.Network.ResponseListener;
import com.velnoren.limited.Network.RestProcessor;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.DialogUtils;
import com.velnoren.limited.utils.IConstants;
import com.velnoren.limited.utils.LogUtils;
import com.velnoren.limited.utils.NetworkUtils;
import com.velnoren.limited.utils.Utils;

import java.util.HashMap;

import org.json.JSONException;

public class ResendEmailService {

    Activity mContext;
    String mEmail;

    public ResendEmailService(Activity mContext, String email) {
        this.mContext = mContext;
        this.mEmail = email;
    }

    /**
     * With no network, only an alert is shown and no request or dialog is started. Otherwise the
     * progress dialog shown before the request is dismissed first in both listener methods, so a
     * reply or an error always closes it before any alert appears.
     */
    public void doResendEmail() throws JSONException {

        if (!NetworkUtils.isNetworkAvailable()) {
            Utils.makeAlert(mContext, mContext.getString(R.string.network_error));
        } else {

            // The address is URL-encoded before it is appended to the endpoint.
            String param = ApiConfig.API_RESEND_EMAIL + Uri.encode(mEmail);
            LogUtils.LOGD("pass perametre",param);

            DialogUtils.showProgressDialog(mContext, R.string.loading);

            // The header map is empty and the whole request lives in the URL.
            // ResendEmailModel.class is passed as the type that onRestResponse receives.
            RestProcessor.INSTANCE.doGet(new HashMap<>(), param, new ResponseListener<ResendEmailModel>() {
                @Override
                public void onRestResponse(ResendEmailModel resendEmailModelData) {

                    DialogUtils.dismissProgressDialog();
                    // A null model is treated like a transport failure and gets the same generic
                    // api_error text as onErrorResponse.
                    if (resendEmailModelData != null) {
                        // Only a status of SUCCESS_CODE counts as success. Any other status shows the
                        // server's own message as an error alert.
                        if (resendEmailModelData.getStatus().intValue() == IConstants.SUCCESS_CODE) {
                            //success
                            Utils.makeAlertGreen(mContext, resendEmailModelData.getMessage());
                        } else {
                            Utils.makeAlert(mContext, resendEmailModelData.getMessage());
                        }
                    } else {
                        //server error
                        Utils.makeAlert(mContext, mContext.getString(R.string.api_error));
                    }
                }


                @Override
                public void onErrorResponse(VolleyError error) {
                    DialogUtils.dismissProgressDialog();
                    // The VolleyError itself is not shown or inspected, so every kind of failure
                    // produces the same api_error alert.
                    Utils.makeAlert(mContext, mContext.getString(R.string.api_error));
                }
            }, ResendEmailModel.class);
        }

    }

}
