/*
 * Carries one skin assessment record as Gson reads it from JSON: string ids, dates and photo URLs,
 * four double scores, and two age strings. writeToParcel and the Parcel constructor used by
 * CREATOR move the thirteen fields in one fixed sequence that differs from the declaration order.
 * SkinAssessmentHistoryModel relies on this CREATOR to rebuild its list of records.
 */
package com.velnoren.limited.Model.ToolsModels.SkinAssessment;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;

public class SkinAssessmentModel implements Type, Parcelable {
    /**
     * age and childAge are declared first but travel last through a Parcel, so field placement
     * here has no effect on the parcel layout.
     */
    @SerializedName("age")
    @Expose
    private String age;
    @SerializedName("child_age")
    @Expose
    private String childAge;
    @SerializedName("_id")
    @Expose
    private String id;
    @SerializedName("member_id")
    @Expose
    private String memberId;
    @SerializedName("assessment_date")
    @Expose
    private String assessmentDate;
    /**
     * The four scores are primitive doubles, so a JSON key that is absent leaves 0.0, which cannot
     * be told apart from a real score of zero.
     */
    @SerializedName("dark_circle")
    @Expose
    private double darkCircle;
    @SerializedName("stain")
    @Expose
    private double stain;
    @SerializedName("acne")
    @Expose
    private double acne;
    @SerializedName("skin_health")
    @Expose
    private double skinHealth;
    @SerializedName("updated_at")
    @Expose
    private String updatedAt;
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    @SerializedName("photo_aws_url")
    @Expose
    private String photoAwsUrl;
    @SerializedName("photo_main_url")
    @Expose
    private String photoMainUrl;

    /**
     * Reads in the same order that writeToParcel writes: id, memberId, assessmentDate, the four
     * doubles, updatedAt, createdAt, the two photo URLs, childAge, age. If a double were read
     * where a string was written, every later field would be misaligned, so both methods must
     * change together.
     */
    protected SkinAssessmentModel(Parcel in) {
        id = in.readString();
        memberId = in.readString();
        assessmentDate = in.readString();
        darkCircle = in.readDouble();
        stain = in.readDouble();
        acne = in.readDouble();
        skinHealth = in.readDouble();
        updatedAt = in.readString();
        createdAt = in.readString();
        photoAwsUrl = in.readString();
        photoMainUrl = in.readString();
        childAge = in.readString();
        age = in.readString();
    }

    /**
     * Rebuilds records for callers that read this type directly and for
     * SkinAssessmentHistoryModel's createTypedArrayList. newArray only allocates an array of the
     * requested size, filled with nulls.
     */
    public static final Creator<SkinAssessmentModel> CREATOR = new Creator<SkinAssessmentModel>() {
        @Override
        public SkinAssessmentModel createFromParcel(Parcel in) {
            return new SkinAssessmentModel(in);
        }

        @Override
        public SkinAssessmentModel[] newArray(int size) {
            return new SkinAssessmentModel[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getAssessmentDate() {
        return assessmentDate;
    }

    public void setAssessmentDate(String assessmentDate) {
        this.assessmentDate = assessmentDate;
    }

    public double getDarkCircle() {
        return darkCircle;
    }

    public void setDarkCircle(double darkCircle) {
        this.darkCircle = darkCircle;
    }

    public double getStain() {
        return stain;
    }

    public void setStain(double stain) {
        this.stain = stain;
    }

    public double getAcne() {
        return acne;
    }

    public void setAcne(double acne) {
        this.acne = acne;
    }

    public double getSkinHealth() {
        return skinHealth;
    }

    public void setSkinHealth(double skinHealth) {
        this.skinHealth = skinHealth;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getPhotoAwsUrl() {
        return photoAwsUrl;
    }

    public void setPhotoAwsUrl(String photoAwsUrl) {
        this.photoAwsUrl = photoAwsUrl;
    }

    public String getPhotoMainUrl() {
        return photoMainUrl;
    }

    public void setPhotoMainUrl(String photoMainUrl) {
        this.photoMainUrl = photoMainUrl;
    }

    public String getChildAge() {
        return childAge;
    }

    public void setChildAge(String childAge) {
        this.childAge = childAge;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    @Override
    public String toString() {
        // Each value is followed directly by the next label, so the output runs together, for
        // example "id 7memberId 9assessmentDate ...".
        return ((((((((((((("id " + id) + "memberId " + memberId) + "assessmentDate " + assessmentDate) + "darkCircle " + darkCircle) + "stain " + stain) + "acne " + acne)
                + "skinHealth " + skinHealth) + "updatedAt " + updatedAt) + "createdAt " + createdAt) + "photoAwsUrl " + photoAwsUrl) + "photoMainUrl " + photoMainUrl)
                + "childAge " + childAge)
                + "age " + age);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null and readString returns it as null, so strings that were absent
        // in the JSON stay null after the round trip.
        dest.writeString(id);
        dest.writeString(memberId);
        dest.writeString(assessmentDate);
        // The doubles take fixed-width slots between the third and fourth strings, and the reader
        // must take them at the same position.
        dest.writeDouble(darkCircle);
        dest.writeDouble(stain);
        dest.writeDouble(acne);
        dest.writeDouble(skinHealth);
        dest.writeString(updatedAt);
        dest.writeString(createdAt);
        dest.writeString(photoAwsUrl);
        dest.writeString(photoMainUrl);
        // childAge and then age close the record, matching the last two reads in the constructor.
        dest.writeString(childAge);
        dest.writeString(age);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
