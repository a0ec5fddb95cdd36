/*
 * Wraps a participants response: a status code, the participants list and an error string. Both
 * the list and the error come back as parsed, so either is null when its key is absent.
 */
package com.velnoren.limited.Model.ToolsModels.ActivityPlanner;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer of the participants endpoints: the participants of an activity.
 */
public class ParticipantsModel {

    @SerializedName("status")
    private int status;
    @SerializedName("participants")
    private List<ParticipantModel> participants;
    @SerializedName("error")
    private String error;

    public int getStatus() {
        return status;
    }

    public List<ParticipantModel> getParticipants() {
        return participants;
    }

    public String getError() {
        return error;
    }
}
