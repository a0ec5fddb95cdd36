/*
 * Event whose memberId lets NemsMemberSelectionFragment resume routing; its nhsNumber is not read
 * there.
 */
package com.velnoren.limited.Controllers.NEMS;

public class NhsNumberEnteredEvent {
    public final String memberId;
    public final String nhsNumber;

    public NhsNumberEnteredEvent(String memberId, String nhsNumber) {
        this.memberId = memberId;
        this.nhsNumber = nhsNumber;
    }
}
