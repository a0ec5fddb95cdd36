package com.velnoren.limited.Model.GeneralModels.ResendEmail;

import com.velnoren.limited.Model.GeneralModels.ForgotPassword.ForgetPassResponseModel;

/**
 * The answer to the request to send the confirmation email again: its status and the message to show, as in the
 * forgot-password answer.
 */
public class ResendEmailModel extends ForgetPassResponseModel {
}
