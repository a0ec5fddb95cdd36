package com.velnoren.limited.Model.GeneralModels.JoinFamily;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.velnoren.limited.Model.GeneralModels.BasicSetup.WelcomeToFamily.WelcomeToFamilyScreen;

/**
 * The answer to accepting a family invitation: the joined family's welcome screen.
 */
public class AcceptInvitationResponseModel {

    @Expose
    @SerializedName("welcome_to_family_screen")
    private WelcomeToFamilyScreen welcomeToFamilyScreen;

    public WelcomeToFamilyScreen getWelcomeToFamilyScreen() {
        return welcomeToFamilyScreen;
    }
}
