/*
 * Holds seven on/off flags for record categories, which Gson reads from capitalised JSON keys such
 * as "Immunisations" and "Allergy". It is Parcelable so it can travel inside ClinicServicesStatus,
 * which passes it through writeValue and readValue. writeToParcel emits one byte per flag in
 * declaration order, 1 for true and 0 for false. The Parcel constructor walks the same seven flags
 * in the same declaration order.
 */
package com.velnoren.limited.Model.GpSoC.GPDetails;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HealthCard implements Parcelable {


    /**
     * Gson matches keys case-sensitively by default, so a lowercase "immunisations" key would
     * leave this flag at false; the same applies to its siblings.
     */
    @SerializedName("Immunisations")
    @Expose
    private boolean immunisations;
    @SerializedName("Allergy")
    @Expose
    private boolean allergy;
    @SerializedName("Consultations")
    @Expose
    private boolean consultations;
    @SerializedName("Problems")
    @Expose
    private boolean problems;
    @SerializedName("Medication")
    @Expose
    private boolean medication;
    @SerializedName("Investigations")
    @Expose
    private boolean investigations;
    @SerializedName("Documents")
    @Expose
    private boolean documents;

    /**
     * Each flag is true when the value read is nonzero.
     */
    protected HealthCard(Parcel in) {
        immunisations = in.readInt() != 0;
        allergy = in.readInt() != 0;
        consultations = in.readInt() != 0;
        problems = in.readInt() != 0;
        medication = in.readInt() != 0;
        investigations = in.readInt() != 0;
        documents = in.readInt() != 0;
    }

    /**
     * Gson uses this constructor; all seven flags start as false.
     */
    public HealthCard() {

    }

    /**
     * Lets readValue in ClinicServicesStatus rebuild a HealthCard from the parcel.
     */
    public static final Creator<HealthCard> CREATOR = new Creator<HealthCard>() {
        @Override
        public HealthCard createFromParcel(Parcel in) {
            return new HealthCard(in);
        }

        @Override
        public HealthCard[] newArray(int size) {
            return new HealthCard[size];
        }
    };

    public boolean isImmunisations() {
        return immunisations;
    }

    public void setImmunisations(boolean immunisations) {
        this.immunisations = immunisations;
    }

    public boolean isAllergy() {
        return allergy;
    }

    public void setAllergy(boolean allergy) {
        this.allergy = allergy;
    }

    public boolean isConsultations() {
        return consultations;
    }

    public void setConsultations(boolean consultations) {
        this.consultations = consultations;
    }

    public boolean isProblems() {
        return problems;
    }

    public void setProblems(boolean problems) {
        this.problems = problems;
    }

    public boolean isMedication() {
        return medication;
    }

    public void setMedication(boolean medication) {
        this.medication = medication;
    }

    public boolean isInvestigations() {
        return investigations;
    }

    public void setInvestigations(boolean investigations) {
        this.investigations = investigations;
    }

    public boolean isDocuments() {
        return documents;
    }

    public void setDocuments(boolean documents) {
        this.documents = documents;
    }

    /**
     * Zero means the flattened data holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Each ternary turns true into 1 and false into 0 before the cast to byte.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (immunisations ? 1 : 0));
        dest.writeByte((byte) (allergy ? 1 : 0));
        dest.writeByte((byte) (consultations ? 1 : 0));
        dest.writeByte((byte) (problems ? 1 : 0));
        dest.writeByte((byte) (medication ? 1 : 0));
        dest.writeByte((byte) (investigations ? 1 : 0));
        dest.writeByte((byte) (documents ? 1 : 0));
    }
}
