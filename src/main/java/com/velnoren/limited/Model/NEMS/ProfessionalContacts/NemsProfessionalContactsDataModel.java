/*
 * Holds one professional-contact record that Gson fills from JSON, with each field bound to the
 * snake_case key in its @SerializedName, and carries it between Android components as a
 * Parcelable. writeToParcel writes all thirteen fields in declaration order, and the protected
 * constructor, reached through CREATOR, reads them back in the same order. A new field therefore
 * needs a matching line at the same position in both. Every field except the nested professional
 * object and the flag is a String, moved with Parcel's tagged writeValue and readValue calls.
 */
package com.velnoren.limited.Model.NEMS.ProfessionalContacts;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.velnoren.limited.Model.NEMS.Common.NemsProfessionalDataModel;

public class NemsProfessionalContactsDataModel implements Parcelable {

    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("identifier")
    @Expose
    private String identifier;

    @SerializedName("ods_code")
    @Expose
    private String odsCode;

    @SerializedName("org_name")
    @Expose
    private String orgName;

    @SerializedName("telecom")
    @Expose
    private String telecom;

    @SerializedName("part_of")
    @Expose
    private String partOf;

    /**
     * Kept as the raw JSON string. Nothing here parses or validates it as a date.
     */
    @SerializedName("start_date")
    @Expose
    private String startDate;

    @SerializedName("speciality")
    @Expose
    private String speciality;

    @SerializedName("team")
    @Expose
    private String team;

    @SerializedName("professional")
    @Expose
    private NemsProfessionalDataModel professional;

    @SerializedName("participant_role")
    @Expose
    private String participantRole;

    /**
     * Because this is a primitive, it is false when the JSON leaves the key out. It is boxed to
     * Boolean for the parcel.
     */
    @SerializedName("incorrect_marked")
    @Expose
    private boolean incorrectMarked;

    @SerializedName("incorrect_marked_by")
    @Expose
    private String incorrectMarkedBy;

    /**
     * Parcel looks up this public static field by name to rebuild instances. It is the only path
     * into the protected constructor from outside the class and its subclasses.
     */
    public static final Creator<NemsProfessionalContactsDataModel> CREATOR = new Creator<NemsProfessionalContactsDataModel>() {
        @Override
        public NemsProfessionalContactsDataModel createFromParcel(Parcel parcel) {
            return new NemsProfessionalContactsDataModel(parcel);
        }

        @Override
        public NemsProfessionalContactsDataModel[] newArray(int size) {
            // Returns an array of nulls of the requested size, which Parcel uses when it reads
            // arrays of this type.
            return new NemsProfessionalContactsDataModel[size];
        }
    };

    /**
     * Mirrors writeToParcel line for line. For example, if writeToParcel wrote team before
     * speciality while this constructor kept its order, both reads would still succeed because
     * both values are Strings, and the two values would silently swap.
     */
    protected NemsProfessionalContactsDataModel(Parcel parcel) {
        id = (String) parcel.readValue(String.class.getClassLoader());
        identifier = (String) parcel.readValue(String.class.getClassLoader());
        odsCode = (String) parcel.readValue(String.class.getClassLoader());
        orgName = (String) parcel.readValue(String.class.getClassLoader());
        telecom = (String) parcel.readValue(String.class.getClassLoader());
        partOf = (String) parcel.readValue(String.class.getClassLoader());
        startDate = (String) parcel.readValue(String.class.getClassLoader());
        speciality = (String) parcel.readValue(String.class.getClassLoader());
        team = (String) parcel.readValue(String.class.getClassLoader());
        // readValue follows the type tag stored by writeValue. This loader lets Parcel find the
        // nested class.
        professional = (NemsProfessionalDataModel) parcel.readValue(NemsProfessionalDataModel.class.getClassLoader());
        participantRole = (String) parcel.readValue(String.class.getClassLoader());
        // The Boolean written by writeValue is unboxed here. boolean.class has no class loader, so
        // null is passed, which is enough for a built-in type.
        incorrectMarked = (Boolean) parcel.readValue(boolean.class.getClassLoader());
        incorrectMarkedBy = (String) parcel.readValue(String.class.getClassLoader());
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getOdsCode() {
        return odsCode;
    }

    public void setOdsCode(String odsCode) {
        this.odsCode = odsCode;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getTelecom() {
        return telecom;
    }

    public void setTelecom(String telecom) {
        this.telecom = telecom;
    }

    public String getPartOf() {
        return partOf;
    }

    public void setPartOf(String partOf) {
        this.partOf = partOf;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getSpeciality() {
        return speciality;
    }

    public void setSpeciality(String speciality) {
        this.speciality = speciality;
    }

    public String getTeam() {
        return team;
    }

    public void setTeam(String team) {
        this.team = team;
    }

    public NemsProfessionalDataModel getProfessional() {
        return professional;
    }

    public void setProfessional(NemsProfessionalDataModel professional) {
        this.professional = professional;
    }

    public String getParticipantRole() {
        return participantRole;
    }

    public void setParticipantRole(String participantRole) {
        this.participantRole = participantRole;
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
        // Zero means no file descriptors are among the contents.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The order must match the Parcel constructor exactly. The flags argument is ignored.
        parcel.writeValue(id);
        parcel.writeValue(identifier);
        parcel.writeValue(odsCode);
        parcel.writeValue(orgName);
        parcel.writeValue(telecom);
        parcel.writeValue(partOf);
        parcel.writeValue(startDate);
        parcel.writeValue(speciality);
        parcel.writeValue(team);
        // writeValue throws a RuntimeException if this object's type is not one Parcel can write.
        parcel.writeValue(professional);
        parcel.writeValue(participantRole);
        parcel.writeValue(incorrectMarked);
        parcel.writeValue(incorrectMarkedBy);
    }
}
