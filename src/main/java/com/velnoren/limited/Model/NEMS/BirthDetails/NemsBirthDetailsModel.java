/*
 * Holds one birth record parsed from JSON by Gson and passes it between Android components as a
 * Parcelable. Each field is bound to a snake_case JSON key through @SerializedName. writeToParcel
 * flattens the eleven fields in a fixed order with writeValue, and the Parcel constructor, reached
 * through CREATOR, reads them back in that same order. The nested birth place travels as its own
 * tagged value. Beyond that pairing, the getters and setters are plain field accessors with no
 * checks.
 */
package com.velnoren.limited.Model.NEMS.BirthDetails;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NemsBirthDetailsModel implements Parcelable {

    /**
     * Android looks up this static CREATOR field to rebuild instances, so createFromParcel hands
     * the Parcel to the protected constructor and newArray supplies typed arrays of the requested
     * size.
     */
    public static final Creator<NemsBirthDetailsModel> CREATOR = new Creator<NemsBirthDetailsModel>() {
        @Override
        public NemsBirthDetailsModel createFromParcel(Parcel source) {
            return new NemsBirthDetailsModel(source);
        }

        @Override
        public NemsBirthDetailsModel[] newArray(int size) {
            return new NemsBirthDetailsModel[size];
        }
    };
    /**
     * Every value except the birth place and the flag is kept as a raw string, so dates, weight
     * and gestation stay unparsed, in whatever format the JSON carries.
     */
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("message_id")
    @Expose
    private String messageId;
    @SerializedName("birth_order")
    @Expose
    private String birthOrder;
    @SerializedName("gender")
    @Expose
    private String gender;
    @SerializedName("nhs_number")
    @Expose
    private String nhsNumber;
    @SerializedName("dob")
    @Expose
    private String dob;
    @SerializedName("birth_place")
    @Expose
    private NemsBirthPlaceModel birthPlace;
    @SerializedName("weight")
    @Expose
    private String weight;
    @SerializedName("gestation")
    @Expose
    private String gestation;
    /**
     * A missing JSON key leaves this primitive at false.
     */
    @SerializedName("incorrect_marked")
    @Expose
    private boolean incorrectMarked;
    @SerializedName("incorrect_marked_by")
    @Expose
    private String incorrectMarkedBy;

    /**
     * A Parcel is a plain stream with no field names, so these reads must follow writeToParcel
     * exactly, field for field. Swapping or adding a read shifts every later value, and the casts
     * then either throw or fill the wrong field.
     */
    protected NemsBirthDetailsModel(Parcel in) {
        this.id = ((String) in.readValue(String.class.getClassLoader()));
        this.messageId = ((String) in.readValue(String.class.getClassLoader()));
        this.birthOrder = ((String) in.readValue(String.class.getClassLoader()));
        this.gender = ((String) in.readValue(String.class.getClassLoader()));
        this.nhsNumber = ((String) in.readValue(String.class.getClassLoader()));
        this.dob = ((String) in.readValue(String.class.getClassLoader()));
        // The nested model is read with its own class loader so the parcelled object can be
        // recreated as that type.
        this.birthPlace = ((NemsBirthPlaceModel) in.readValue(NemsBirthPlaceModel.class.getClassLoader()));
        this.weight = ((String) in.readValue(String.class.getClassLoader()));
        this.gestation = ((String) in.readValue(String.class.getClassLoader()));
        // writeValue stores the primitive as a boxed Boolean, which cannot be null, so this
        // unboxing cast only fails if the reads have drifted out of step with the writes.
        this.incorrectMarked = (Boolean) in.readValue(boolean.class.getClassLoader());
        this.incorrectMarkedBy = (String) in.readValue(String.class.getClassLoader());
    }

    /**
     * Used when a record is built directly or by Gson; the fields stay null and the flag false
     * until they are set.
     */
    public NemsBirthDetailsModel() {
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

    public String getBirthOrder() {
        return birthOrder;
    }

    public void setBirthOrder(String birthOrder) {
        this.birthOrder = birthOrder;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getNhsNumber() {
        return nhsNumber;
    }

    public void setNhsNumber(String nhsNumber) {
        this.nhsNumber = nhsNumber;
    }

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public NemsBirthPlaceModel getBirthPlace() {
        return birthPlace;
    }

    public void setBirthPlace(NemsBirthPlaceModel birthPlace) {
        this.birthPlace = birthPlace;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getGestation() {
        return gestation;
    }

    public void setGestation(String gestation) {
        this.gestation = gestation;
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

    /**
     * Any new field has to be written here and read in the Parcel constructor at the same
     * position, or the two sides no longer line up.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.id);
        dest.writeValue(this.messageId);
        dest.writeValue(this.birthOrder);
        dest.writeValue(this.gender);
        dest.writeValue(this.nhsNumber);
        dest.writeValue(this.dob);
        dest.writeValue(this.birthPlace);
        dest.writeValue(this.weight);
        dest.writeValue(this.gestation);
        dest.writeValue(this.incorrectMarked);
        dest.writeValue(this.incorrectMarkedBy);
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
