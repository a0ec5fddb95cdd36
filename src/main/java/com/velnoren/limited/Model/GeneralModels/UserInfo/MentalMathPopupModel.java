/*
 * Holds the popup texts parsed from the sign-in answer, plus a show flag that is set afterwards
 * through its setter.
 */
package com.velnoren.limited.Model.GeneralModels.UserInfo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The mental maths offer popup of the sign-in answer ("mental_math_popup"); whether to show it
 * comes from the answer's "show_mental_math_popup".
 */
public class MentalMathPopupModel {

    @SerializedName("title2")
    @Expose
    private String title2;
    @SerializedName("title3")
    @Expose
    private String title3;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("offervalid")
    @Expose
    private String offervalid;
    private boolean showMentalMathPopup;

    public String getTitle2() {
        return title2;
    }

    public String getTitle3() {
        return title3;
    }

    public String getDescription() {
        return description;
    }

    public String getOffervalid() {
        return offervalid;
    }

    public boolean isShowMentalMathPopup() {
        return showMentalMathPopup;
    }

    public void setShowMentalMathPopup(boolean showMentalMathPopup) {
        this.showMentalMathPopup = showMentalMathPopup;
    }
}
