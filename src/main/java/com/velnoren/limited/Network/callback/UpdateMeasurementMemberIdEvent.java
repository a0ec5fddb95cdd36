package com.velnoren.limited.Network.callback;

/**
 * <p>
 * Use this callback to send the member id to other Activity
 * </p>
 **/
public class UpdateMeasurementMemberIdEvent
{
    public String memberId;

    public UpdateMeasurementMemberIdEvent(String memberId)
    {
        this.memberId = memberId;
    }
}
