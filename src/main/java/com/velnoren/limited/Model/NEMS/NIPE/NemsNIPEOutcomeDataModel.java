/*
 * Holds one outcome record that Gson fills from JSON, with each field bound to the snake_case key
 * in its @SerializedName, and lets it pass between Android components as a Parcelable.
 * writeToParcel writes the eleven fields in a fixed order, and the Parcel constructor, reached
 * through CREATOR, reads them back in that same order, so the two must change together. Nested
 * procedures, observations and the professional object go through Parcel's generic list and value
 * calls, which tag each element with its type. Getters and setters store and return values with no
 * checks.
 */
package com.velnoren.limited.Model.NEMS.NIPE;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.velnoren.limited.Model.NEMS.Common.NemsProfessionalDataModel;
import com.velnoren.limited.Model.NEMS.Common.NemsTestObservationsModel;
import com.velnoren.limited.Model.NEMS.Common.NemsTestProcedureModel;

import java.util.ArrayList;
import java.util.List;

public class NemsNIPEOutcomeDataModel implements Parcelable {

    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("message_id")
    @Expose
    private String messageId;

    /**
     * Null until Gson fills it or setProcedures runs. After unparcelling it is always a list,
     * possibly empty, because the constructor creates one before reading.
     */
    @SerializedName("procedures")
    @Expose
    private List<NemsTestProcedureModel> procedures = null;

    @SerializedName("responsible_org_name")
    @Expose
    private String responsibleOrgName;

    @SerializedName("date_of_screening")
    @Expose
    private String dateOfScreening;

    @SerializedName("location")
    @Expose
    private String location;

    @SerializedName("observations")
    @Expose
    private List<NemsTestObservationsModel> observations = null;

    @SerializedName("professional")
    @Expose
    private NemsProfessionalDataModel professional;

    @SerializedName("comments")
    @Expose
    private String comments;

    /**
     * Because this is a primitive, it stays false when the JSON has no such key. It is boxed to
     * Boolean when parcelled.
     */
    @SerializedName("incorrect_marked")
    @Expose
    private boolean incorrectMarked;

    @SerializedName("incorrect_marked_by")
    @Expose
    private String incorrectMarkedBy;

    /**
     * Parcel finds this public static field by its name to rebuild instances. createFromParcel
     * hands off to the protected constructor, so the read order is kept in one place.
     */
    public static final Creator<NemsNIPEOutcomeDataModel> CREATOR = new Creator<NemsNIPEOutcomeDataModel>() {
        @Override
        public NemsNIPEOutcomeDataModel createFromParcel(Parcel parcel) {
            return new NemsNIPEOutcomeDataModel(parcel);
        }

        @Override
        public NemsNIPEOutcomeDataModel[] newArray(int size) {
            return new NemsNIPEOutcomeDataModel[size];
        }
    };

    /**
     * Reads each field in exactly the order writeToParcel wrote it. Adding, dropping or swapping a
     * line on only one side shifts every later read, so values land in the wrong field or a cast
     * fails.
     */
    protected NemsNIPEOutcomeDataModel(Parcel parcel) {
        id = (String) parcel.readValue(String.class.getClassLoader());
        messageId = (String) parcel.readValue(String.class.getClassLoader());
        // The list is created before readList adds to it, so the field is never null after
        // unparcelling.
        procedures = new ArrayList<>();
        parcel.readList(procedures, NemsTestProcedureModel.class.getClassLoader());
        responsibleOrgName = (String) parcel.readValue(String.class.getClassLoader());
        dateOfScreening = (String) parcel.readValue(String.class.getClassLoader());
        location = (String) parcel.readValue(String.class.getClassLoader());
        observations = new ArrayList<>();
        parcel.readList(observations, NemsTestObservationsModel.class.getClassLoader());
        professional = (NemsProfessionalDataModel) parcel.readValue(NemsProfessionalDataModel.class.getClassLoader());
        comments = (String) parcel.readValue(String.class.getClassLoader());
        // writeValue boxed the flag as a Boolean, and this cast unboxes it. boolean.class has no
        // class loader, so null is passed, which is enough for a built-in type.
        incorrectMarked = (Boolean) parcel.readValue(boolean.class.getClassLoader());
        incorrectMarkedBy = (String) parcel.readValue(String.class.getClassLoader());
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public List<NemsTestProcedureModel> getProcedures() {
        return procedures;
    }

    public void setProcedures(List<NemsTestProcedureModel> procedures) {
        this.procedures = procedures;
    }

    public String getResponsibleOrgName() {
        return responsibleOrgName;
    }

    public void setResponsibleOrgName(String responsibleOrgName) {
        this.responsibleOrgName = responsibleOrgName;
    }

    public String getDateOfScreening() {
        return dateOfScreening;
    }

    public void setDateOfScreening(String dateOfScreening) {
        this.dateOfScreening = dateOfScreening;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public List<NemsTestObservationsModel> getObservations() {
        return observations;
    }

    public void setObservations(List<NemsTestObservationsModel> observations) {
        this.observations = observations;
    }

    public NemsProfessionalDataModel getProfessional() {
        return professional;
    }

    public void setProfessional(NemsProfessionalDataModel professional) {
        this.professional = professional;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public boolean isIncorrectMarked() {
        return incorrectMarked;
    }

    public void setIncorrectMarked(boolean incorrectMarked) {
        this.incorrectMarked = incorrectMarked;
    }

    public String getIncorrectMarkedBy() {
        return incorrectMarkedBy;
    }

    public void setIncorrectMarkedBy(String incorrectMarkedBy) {
        this.incorrectMarkedBy = incorrectMarkedBy;
    }

    @Override
    public int describeContents() {
        // Zero means none of the parcelled contents are file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // This order is the contract with the Parcel constructor. The flags argument is not used.
        parcel.writeValue(id);
        parcel.writeValue(messageId);
        parcel.writeList(procedures);
        parcel.writeValue(responsibleOrgName);
        parcel.writeValue(dateOfScreening);
        parcel.writeValue(location);
        parcel.writeList(observations);
        // writeValue throws a RuntimeException if the professional object's type is not one Parcel
        // can write, such as a Parcelable or a Serializable.
        parcel.writeValue(professional);
        parcel.writeValue(comments);
        parcel.writeValue(incorrectMarked);
        parcel.writeValue(incorrectMarkedBy);
    }
}
