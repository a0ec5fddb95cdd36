/*
 * Holds one vaccination entry for a member, filled by Gson from the JSON keys in the
 * @SerializedName annotations and passed between Android components as a Parcelable. Gson sets the
 * annotated fields directly, and other code reads and changes them through the plain getters and
 * setters. writeToParcel and the Parcel constructor form a pair: the constructor must read exactly
 * the sequence of types that writeToParcel writes, and CREATOR is how Android reaches that
 * constructor. The unannotated itemType field travels in the parcel twice but carries no JSON key
 * annotation.
 */
package com.velnoren.limited.Model.ToolsModels.Immunisations;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.velnoren.limited.Model.ToolsModels.NHSSyndicate.SyndicatedContent;

import java.util.ArrayList;
import java.util.List;

public class VaccinationModel2 implements Parcelable {


    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("estimated_date")
    @Expose
    private String estimatedDate;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("status")
    @Expose
    private String status;
    /**
     * A primitive, so a response without jab_number leaves it at 0 rather than null.
     */
    @SerializedName("jab_number")
    @Expose
    private int jabNumber;
    /**
     * Like optedOut and administered, this is a primitive boolean that stays false when its key is
     * absent; the parcel code boxes and unboxes it through writeValue and readValue.
     */
    @SerializedName("planned_booked")
    @Expose
    private boolean plannedBooked;
    @SerializedName("planned_booked_date")
    @Expose
    private String plannedBookedDate;
    @SerializedName("planned_booked_by")
    @Expose
    private String plannedBookedBy;
    @SerializedName("opted_out")
    @Expose
    private boolean optedOut;
    @SerializedName("opted_out_by")
    @Expose
    private String optedOutBy;
    @SerializedName("vaccin_type")
    @Expose
    private String vaccinType;
    @SerializedName("route")
    @Expose
    private String route;
    @SerializedName("administered")
    @Expose
    private boolean administered;
    @SerializedName("administered_date")
    @Expose
    private String administeredDate;
    @SerializedName("due_on_for_mapping")
    @Expose
    private String dueOnForMapping;
    @SerializedName("bundle_name_for_mapping")
    @Expose
    private String bundleNameForMapping;
    @SerializedName("member_id")
    @Expose
    private String memberId;
    /**
     * A nested object that Gson builds from member_vaccination_status; it is parcelled with
     * writeValue, which also records a null, so it can come back as null.
     */
    @SerializedName("member_vaccination_status")
    @Expose
    private MemberVaccinationStatusModel memberVaccinationStatus;
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    @SerializedName("updated_at")
    @Expose
    private String updatedAt;
    @SerializedName("status_text")
    @Expose
    private String statusText;
    @SerializedName("status_color_code")
    @Expose
    private String statusColorCode;
    @SerializedName("color")
    @Expose
    private String color;
    /**
     * Starts as an empty list so a model made with the no-argument constructor has a list to
     * iterate, but a JSON null for syndicated_content replaces it with null.
     */
    @SerializedName("syndicated_content")
    @Expose
    private List<SyndicatedContent> syndicatedContent = new ArrayList<>();
    @SerializedName("system_vaccination_bundle_id")
    @Expose
    private String systemVaccinationBundleId;
    @SerializedName("jab_id")
    @Expose
    private String jabId;

    /**
     * Has no Gson annotations and defaults to -1 until setItemType runs or a parcel restores it;
     * the parcel holds it twice, once after jabId and once after nemsMessageId.
     */
    private int itemType = -1;

    @SerializedName("nems_message_id")
    @Expose
    private String nemsMessageId;

    /**
     * Fields keep their declared defaults: nulls, 0, false, an empty content list and itemType -1.
     */
    public VaccinationModel2() {
    }

    /**
     * Rebuilds the model from a parcel made by writeToParcel, reading each value in the same order
     * and with the same type; changing the order in one method without the other makes every later
     * field read the wrong data.
     */
    protected VaccinationModel2(Parcel in) {
        id = in.readString();
        title = in.readString();
        estimatedDate = in.readString();
        name = in.readString();
        status = in.readString();
        jabNumber = in.readInt();
        // writeToParcel always boxes a primitive boolean at this position, so the Boolean read
        // back is never null and the cast unboxes it to the field.
        plannedBooked = (Boolean) in.readValue(Boolean.class.getClassLoader());
        plannedBookedDate = in.readString();
        plannedBookedBy = in.readString();
        optedOut = (Boolean) in.readValue(Boolean.class.getClassLoader());
        optedOutBy = in.readString();
        vaccinType = in.readString();
        route = in.readString();
        administered = (Boolean) in.readValue(Boolean.class.getClassLoader());
        administeredDate = in.readString();
        dueOnForMapping = in.readString();
        bundleNameForMapping = in.readString();
        memberId = in.readString();
        // readValue uses the class loader of MemberVaccinationStatusModel to rebuild the nested
        // object that writeValue stored, and returns null when a null was stored.
        memberVaccinationStatus = (MemberVaccinationStatusModel) in.readValue(MemberVaccinationStatusModel.class.getClassLoader());
        createdAt = in.readString();
        updatedAt = in.readString();
        statusText = in.readString();
        statusColorCode = in.readString();
        color = in.readString();
        // createTypedArrayList returns null when writeTypedList was given a null list, so the
        // restored field can be null even though its declared default is an empty list.
        syndicatedContent = in.createTypedArrayList(SyndicatedContent.CREATOR);
        systemVaccinationBundleId = in.readString();
        jabId = in.readString();
        // First of the two itemType reads; it matches the writeInt that follows jabId in
        // writeToParcel.
        itemType = in.readInt();
        nemsMessageId = in.readString();
        // Second itemType read, matching the last writeInt; it overwrites the first, and since
        // both copies come from the same field they hold the same value.
        itemType = in.readInt();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getEstimatedDate() {
        return estimatedDate;
    }

    public void setEstimatedDate(String estimatedDate) {
        this.estimatedDate = estimatedDate;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getJabNumber() {
        return jabNumber;
    }

    public void setJabNumber(int jabNumber) {
        this.jabNumber = jabNumber;
    }

    public boolean isPlannedBooked() {
        return plannedBooked;
    }

    public void setPlannedBooked(boolean plannedBooked) {
        this.plannedBooked = plannedBooked;
    }

    public String getPlannedBookedDate() {
        return plannedBookedDate;
    }

    public void setPlannedBookedDate(String plannedBookedDate) {
        this.plannedBookedDate = plannedBookedDate;
    }

    /**
     * Returns the String field typed as Object, so callers must cast it to use it as text.
     */
    public Object getPlannedBookedBy() {
        return plannedBookedBy;
    }

    public void setPlannedBookedBy(String plannedBookedBy) {
        this.plannedBookedBy = plannedBookedBy;
    }

    public boolean isOptedOut() {
        return optedOut;
    }

    public void setOptedOut(boolean optedOut) {
        this.optedOut = optedOut;
    }

    /**
     * As with getPlannedBookedBy, the String value comes back typed as Object.
     */
    public Object getOptedOutBy() {
        return optedOutBy;
    }

    public void setOptedOutBy(String optedOutBy) {
        this.optedOutBy = optedOutBy;
    }

    public String getVaccinType() {
        return vaccinType;
    }

    public void setVaccinType(String vaccinType) {
        this.vaccinType = vaccinType;
    }

    public String getRoute() {
        return route;
    }

    public void setRoute(String route) {
        this.route = route;
    }

    public boolean isAdministered() {
        return administered;
    }

    public void setAdministered(boolean administered) {
        this.administered = administered;
    }

    public String getAdministeredDate() {
        return administeredDate;
    }

    public void setAdministeredDate(String administeredDate) {
        this.administeredDate = administeredDate;
    }

    public String getDueOnForMapping() {
        return dueOnForMapping;
    }

    public void setDueOnForMapping(String dueOnForMapping) {
        this.dueOnForMapping = dueOnForMapping;
    }

    public String getBundleNameForMapping() {
        return bundleNameForMapping;
    }

    public void setBundleNameForMapping(String bundleNameForMapping) {
        this.bundleNameForMapping = bundleNameForMapping;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public MemberVaccinationStatusModel getMemberVaccinationStatus() {
        return memberVaccinationStatus;
    }

    public void setMemberVaccinationStatus(MemberVaccinationStatusModel memberVaccinationStatus) {
        this.memberVaccinationStatus = memberVaccinationStatus;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getStatusText() {
        return statusText;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    public String getStatusColorCode() {
        return statusColorCode;
    }

    public void setStatusColorCode(String statusColorCode) {
        this.statusColorCode = statusColorCode;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public List<SyndicatedContent> getSyndicatedContent() {
        return syndicatedContent;
    }

    /**
     * Stores the given reference as is, null included, so later changes to the caller's list show
     * up here.
     */
    public void setSyndicatedContent(List<SyndicatedContent> syndicatedContent) {
        this.syndicatedContent = syndicatedContent;
    }

    public String getSystemVaccinationBundleId() {
        return systemVaccinationBundleId;
    }

    public void setSystemVaccinationBundleId(String systemVaccinationBundleId) {
        this.systemVaccinationBundleId = systemVaccinationBundleId;
    }

    public String getJabId() {
        return jabId;
    }

    public void setJabId(String jabId) {
        this.jabId = jabId;
    }

    public String getNemsMessageId() {
        return nemsMessageId;
    }

    public void setNemsMessageId(String nemsMessageId) {
        this.nemsMessageId = nemsMessageId;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    /**
     * 0 means the parcelled contents include no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes every field in the fixed order that the Parcel constructor reads back; flags is not
     * used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(estimatedDate);
        dest.writeString(name);
        dest.writeString(status);
        dest.writeInt(jabNumber);
        // writeValue boxes the boolean and tags it with its type, which the matching readValue in
        // the constructor relies on.
        dest.writeValue(plannedBooked);
        dest.writeString(plannedBookedDate);
        dest.writeString(plannedBookedBy);
        dest.writeValue(optedOut);
        dest.writeString(optedOutBy);
        dest.writeString(vaccinType);
        dest.writeString(route);
        dest.writeValue(administered);
        dest.writeString(administeredDate);
        dest.writeString(dueOnForMapping);
        dest.writeString(bundleNameForMapping);
        dest.writeString(memberId);
        dest.writeValue(memberVaccinationStatus);
        dest.writeString(createdAt);
        dest.writeString(updatedAt);
        dest.writeString(statusText);
        dest.writeString(statusColorCode);
        dest.writeString(color);
        // Writes the list length, or a null marker, followed by each element's own parcel data;
        // the constructor reads this back with SyndicatedContent.CREATOR.
        dest.writeTypedList(syndicatedContent);
        dest.writeString(systemVaccinationBundleId);
        dest.writeString(jabId);
        dest.writeInt(itemType);
        dest.writeString(nemsMessageId);
        // Second itemType write; the constructor reads both copies, so dropping one here means
        // dropping the matching read there.
        dest.writeInt(itemType);
    }

    /**
     * The text lists the fields up to jabId; itemType and nemsMessageId are left out.
     */
    @Override
    public String toString() {
        return "VaccinationModel2{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", estimatedDate='" + estimatedDate + '\'' +
                ", name='" + name + '\'' +
                ", status='" + status + '\'' +
                ", jabNumber=" + jabNumber +
                ", plannedBooked=" + plannedBooked +
                ", plannedBookedDate='" + plannedBookedDate + '\'' +
                ", plannedBookedBy='" + plannedBookedBy + '\'' +
                ", optedOut=" + optedOut +
                ", optedOutBy='" + optedOutBy + '\'' +
                ", vaccinType='" + vaccinType + '\'' +
                ", route='" + route + '\'' +
                ", administered=" + administered +
                ", administeredDate='" + administeredDate + '\'' +
                ", dueOnForMapping='" + dueOnForMapping + '\'' +
                ", bundleNameForMapping='" + bundleNameForMapping + '\'' +
                ", memberId='" + memberId + '\'' +
                ", memberVaccinationStatus=" + memberVaccinationStatus +
                ", createdAt='" + createdAt + '\'' +
                ", updatedAt='" + updatedAt + '\'' +
                ", statusText='" + statusText + '\'' +
                ", statusColorCode='" + statusColorCode + '\'' +
                ", color='" + color + '\'' +
                ", syndicatedContent=" + syndicatedContent +
                ", systemVaccinationBundleId=" + systemVaccinationBundleId +
                ", jabId='" + jabId + '\'' +
                '}';
    }

    /**
     * Android finds this public static field by the name CREATOR to rebuild instances from a
     * parcel and to size arrays of them.
     */
    public static final Parcelable.Creator<VaccinationModel2> CREATOR = new Parcelable.Creator<VaccinationModel2>() {
        @Override
        public VaccinationModel2 createFromParcel(Parcel source) {
            return new VaccinationModel2(source);
        }

        @Override
        public VaccinationModel2[] newArray(int size) {
            return new VaccinationModel2[size];
        }
    };
}
