/*
 * Fetches the current user's info with one GET request that the constructor itself starts, so
 * creating an instance is the call, and results reach the caller only through the IUserInfoService
 * callbacks. The request goes through the shared RestProcessor with the basic auth header, and its
 * body is parsed into UserInfoModel.
 */
package com.velnoren.limited.Controllers.MainControllers.SingIn;

import com.android.volley.VolleyError;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.Settings.UserInfoManager;
import com.velnoren.limited.Model.GeneralModels.UserInfo.UserInfoModel;
import com.velnoren.limited.Network.ApiConfig;
import com.velnoren.limited.Network.ResponseListener;
import com.velnoren.limited.Network.RestProcessor;
import com.velnoren.limited.utils.IConstants;
import com.velnoren.limited.utils.LogUtils;

public class UserInfoService {

    public interface IUserInfoService {
        void onUserInfoSuccess(UserInfoModel userInfoModel);

        void onUserInfoError();
    }

    public UserInfoService(final IUserInfoService userInfoService) {
        String url = ApiConfig.ENDPOINT_USER_INFO;
        LogUtils.LOGD("UserInfoUrl", url);
        RestProcessor.INSTANCE.doGet(RestProcessor.BASIC_AUTH_HEADER, url, new ResponseListener<UserInfoModel>() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Every failure ends here and the VolleyError is dropped, so the caller learns
                // nothing about the cause.
                userInfoService.onUserInfoError();
            }

            @Override
            public void onRestResponse(UserInfoModel object) {
                // Cached user info is updated only for a non-null body with status SUCCESS_CODE.
                if (object != null) {
                    if (object.getStatus() == IConstants.SUCCESS_CODE) {
                        LogUtils.LOGD("UserInfo", String.valueOf(object.getStatus()));
                        UserInfoManager.INSTANCE.updateUserInfo(object);
                    }
                }
                // Called for every response, including a null model or a non-success status, so
                // the listener must check both itself.
                userInfoService.onUserInfoSuccess(object);
            }
        }, UserInfoModel.class);
    }
}
