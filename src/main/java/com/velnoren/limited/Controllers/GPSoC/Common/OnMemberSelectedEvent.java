/*
 * Carries a selected member's id and a success flag as one value, set only through the constructor
 * and read through getters, with no setters.
 */
package com.velnoren.limited.Controllers.GPSoC.Common;

public class OnMemberSelectedEvent {
    private String mMemberId;
    private boolean isSuccess;

    public OnMemberSelectedEvent(String memberId, boolean isSuccess) {
        mMemberId = memberId;
        this.isSuccess = isSuccess;
    }

    public String getMemberId() {
        return mMemberId;
    }

    public boolean isSuccess() {
        return isSuccess;
    }
}
