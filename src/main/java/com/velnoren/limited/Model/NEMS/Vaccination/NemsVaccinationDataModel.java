/*
 * Holds one vaccination record as Gson fills it from JSON: mostly raw strings, two nested model
 * objects and one boolean flag. Every field is parcelled with Parcel.writeValue and read back with
 * readValue, which store a type tag before each value, so null fields come back as null.
 * writeToParcel and the Parcel constructor must list the fields in the same sequence; one field
 * out of step shifts every later read. No values are parsed or checked here; dates, statuses and
 * the other text fields stay exactly as the JSON gave them.
 */
package com.velnoren.limited.Model.NEMS.Vaccination;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.velnoren.limited.Model.NEMS.Common.NemsHealthcareServicesModel;
import com.velnoren.limited.Model.NEMS.Common.NemsProfessionalDataModel;

public class NemsVaccinationDataModel implements Parcelable {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("message_id")
    @Expose
    private String messageId;
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * Kept as a string, not a boolean, so callers compare its text rather than test it as a flag.
     */
    @SerializedName("not_given")
    @Expose
    private String notGiven;
    @SerializedName("immunisation_status")
    @Expose
    private String immunisationStatus;
    @SerializedName("dosage_amount")
    @Expose
    private String dosageAmount;
    /**
     * The date stays in whatever text form the JSON used; nothing here parses it.
     */
    @SerializedName("immunisation_date")
    @Expose
    private String immunisationDate;
    @SerializedName("route")
    @Expose
    private String route;
    @SerializedName("site")
    @Expose
    private String site;
    @SerializedName("vaccine_product")
    @Expose
    private String vaccineProduct;
    @SerializedName("manufacturer")
    @Expose
    private String manufacturer;
    @SerializedName("lot_number")
    @Expose
    private String lotNumber;
    @SerializedName("explanation")
    @Expose
    private String explanation;
    @SerializedName("primary_source")
    @Expose
    private String primarySource;
    /**
     * Gson fills this from a nested JSON object; it is parcelled through writeValue, like the
     * health care service below.
     */
    @SerializedName("professional")
    @Expose
    private NemsProfessionalDataModel professional;
    @SerializedName("location")
    @Expose
    private String location;
    @SerializedName("responsible_org_name")
    @Expose
    private String responsibleOrgName;
    @SerializedName("health_care_service")
    @Expose
    private NemsHealthcareServicesModel healthCareService;
    @SerializedName("dosage_sequence")
    @Expose
    private String dosageSequence;
    @SerializedName("report_origin")
    @Expose
    private String reportOrigin;
    /**
     * Stays false when the JSON key is absent.
     */
    @SerializedName("incorrect_marked")
    @Expose
    private boolean incorrectMarked;
    @SerializedName("incorrect_marked_by")
    @Expose
    private String incorrectMarkedBy;

    /**
     * Each readValue call consumes one tagged value in the order writeToParcel wrote them. For
     * strings the loader argument makes no difference. For the two nested models, their own class
     * loader is passed so Parcel can find the class it needs to rebuild them.
     */
    protected NemsVaccinationDataModel(Parcel in) {
        id = (String) in.readValue(String.class.getClassLoader());
        messageId = (String) in.readValue(String.class.getClassLoader());
        name = (String) in.readValue(String.class.getClassLoader());
        notGiven = (String) in.readValue(String.class.getClassLoader());
        immunisationStatus = (String) in.readValue(String.class.getClassLoader());
        dosageAmount = (String) in.readValue(String.class.getClassLoader());
        immunisationDate = (String) in.readValue(String.class.getClassLoader());
        route = (String) in.readValue(String.class.getClassLoader());
        site = (String) in.readValue(String.class.getClassLoader());
        vaccineProduct = (String) in.readValue(String.class.getClassLoader());
        manufacturer = (String) in.readValue(String.class.getClassLoader());
        lotNumber = (String) in.readValue(String.class.getClassLoader());
        explanation = (String) in.readValue(String.class.getClassLoader());
        primarySource = (String) in.readValue(String.class.getClassLoader());
        // Passing NemsProfessionalDataModel's loader lets readValue find that class when
        // rebuilding the nested object; a null value comes back as null.
        professional = (NemsProfessionalDataModel) in.readValue(NemsProfessionalDataModel.class.getClassLoader());
        location = (String) in.readValue(String.class.getClassLoader());
        responsibleOrgName = (String) in.readValue(String.class.getClassLoader());
        healthCareService = (NemsHealthcareServicesModel) in.readValue(NemsHealthcareServicesModel.class.getClassLoader());
        dosageSequence = (String) in.readValue(String.class.getClassLoader());
        reportOrigin = (String) in.readValue(String.class.getClassLoader());
        // readValue returns a boxed Boolean that is cast and then unboxed. This is safe from null
        // because writeToParcel boxes a primitive boolean, which is never null.
        incorrectMarked = (Boolean) in.readValue(boolean.class.getClassLoader());
        incorrectMarkedBy = (String) in.readValue(String.class.getClassLoader());
    }

    /**
     * Android finds this static field by name when it rebuilds records from a Parcel; newArray
     * returns an array of null slots.
     */
    public static final Creator<NemsVaccinationDataModel> CREATOR = new Creator<NemsVaccinationDataModel>() {
        @Override
        public NemsVaccinationDataModel createFromParcel(Parcel in) {
            return new NemsVaccinationDataModel(in);
        }

        @Override
        public NemsVaccinationDataModel[] newArray(int size) {
            return new NemsVaccinationDataModel[size];
        }
    };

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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNotGiven() {
        return notGiven;
    }

    public void setNotGiven(String notGiven) {
        this.notGiven = notGiven;
    }

    public String getImmunisationStatus() {
        return immunisationStatus;
    }

    public void setImmunisationStatus(String immunisationStatus) {
        this.immunisationStatus = immunisationStatus;
    }

    public String getDosageAmount() {
        return dosageAmount;
    }

    public void setDosageAmount(String dosageAmount) {
        this.dosageAmount = dosageAmount;
    }

    public String getImmunisationDate() {
        return immunisationDate;
    }

    public void setImmunisationDate(String immunisationDate) {
        this.immunisationDate = immunisationDate;
    }

    public String getRoute() {
        return route;
    }

    public void setRoute(String route) {
        this.route = route;
    }

    public String getSite() {
        return site;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public String getVaccineProduct() {
        return vaccineProduct;
    }

    public void setVaccineProduct(String vaccineProduct) {
        this.vaccineProduct = vaccineProduct;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public String getLotNumber() {
        return lotNumber;
    }

    public void setLotNumber(String lotNumber) {
        this.lotNumber = lotNumber;
    }

    public String getExplanation() {
        return explanation;
    }

    public void setExplanation(String explanation) {
        this.explanation = explanation;
    }

    public String getPrimarySource() {
        return primarySource;
    }

    public void setPrimarySource(String primarySource) {
        this.primarySource = primarySource;
    }

    public NemsProfessionalDataModel getProfessional() {
        return professional;
    }

    public void setProfessional(NemsProfessionalDataModel professional) {
        this.professional = professional;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getResponsibleOrgName() {
        return responsibleOrgName;
    }

    public void setResponsibleOrgName(String responsibleOrgName) {
        this.responsibleOrgName = responsibleOrgName;
    }

    public NemsHealthcareServicesModel getHealthCareService() {
        return healthCareService;
    }

    public void setHealthCareService(NemsHealthcareServicesModel healthCareService) {
        this.healthCareService = healthCareService;
    }

    public String getDosageSequence() {
        return dosageSequence;
    }

    public void setDosageSequence(String dosageSequence) {
        this.dosageSequence = dosageSequence;
    }

    public String getReportOrigin() {
        return reportOrigin;
    }

    public void setReportOrigin(String reportOrigin) {
        this.reportOrigin = reportOrigin;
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
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue stores a type tag and then the value, so a null string costs only a tag and
        // reads back as null in the constructor.
        dest.writeValue(id);
        dest.writeValue(messageId);
        dest.writeValue(name);
        dest.writeValue(notGiven);
        dest.writeValue(immunisationStatus);
        dest.writeValue(dosageAmount);
        dest.writeValue(immunisationDate);
        dest.writeValue(route);
        dest.writeValue(site);
        dest.writeValue(vaccineProduct);
        dest.writeValue(manufacturer);
        dest.writeValue(lotNumber);
        dest.writeValue(explanation);
        dest.writeValue(primarySource);
        // writeValue accepts only value types Parcel knows how to store; if a non-null nested
        // model is of any other type, this call throws.
        dest.writeValue(professional);
        dest.writeValue(location);
        dest.writeValue(responsibleOrgName);
        dest.writeValue(healthCareService);
        dest.writeValue(dosageSequence);
        dest.writeValue(reportOrigin);
        // The primitive flag is boxed to Boolean here, which is why the constructor can cast and
        // unbox it.
        dest.writeValue(incorrectMarked);
        dest.writeValue(incorrectMarkedBy);
    }
}
