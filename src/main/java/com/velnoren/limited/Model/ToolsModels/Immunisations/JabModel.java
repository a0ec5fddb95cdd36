/*
 * Holds one immunisation dose record. Gson fills the @Expose fields from the JSON keys named in
 * @SerializedName, and the Parcelable half lets the object pass between Android components. Every
 * field is a string except fullday (boolean), index (int) and vaccineModel, which is a nested
 * VaccineModel. The Parcel constructor and writeToParcel move all 27 fields in the same fixed
 * order, which is declaration order, so the two must always change together. The accessors read
 * and replace fields with no checks or copying.
 */
package com.velnoren.limited.Model.ToolsModels.Immunisations;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;

/**
 * Implementing java.lang.reflect.Type adds no methods here, since its only method getTypeName has
 * a default; Parcelable requires describeContents, writeToParcel and the CREATOR field below.
 */
public class JabModel implements Type,Parcelable {
    @Expose
    @SerializedName("_id")       private String id;
    @Expose
    @SerializedName("status") private String status;
    @Expose
    @SerializedName("vaccination_id") private String vaccinationId;
    @Expose
    @SerializedName("name") private String name;
    @Expose
    @SerializedName("desc") private String desc;
    @Expose
    @SerializedName("doc_name") private String docName;
    @Expose
    @SerializedName("due_on") private String dueOn;
    @Expose
    @SerializedName("facility") private String facility;
    @Expose
    @SerializedName("manufacturer") private String manufacturer;
    @Expose
    @SerializedName("jab_location") private String jabLocation;
    @Expose
    @SerializedName("note") private String note;
    @Expose
    @SerializedName("route") private String route;
    @Expose
    @SerializedName("est_due_time") private String estDueTime;
    @Expose
    @SerializedName("fullday") private boolean fullday;
    @Expose
    @SerializedName("start_time") private String startTime;
    @Expose
    @SerializedName("end_time") private String endTime;
    @Expose
    @SerializedName("index") private int index;
    @Expose   @SerializedName("status_text") private String statusText;
    @Expose   @SerializedName("status_color_code") private String statusColorCode;
    @Expose   @SerializedName("vaccine_title") private String vaccineTitle;
    @Expose   @SerializedName("color") private String color;
    @Expose   @SerializedName("data_source") private String dataSource;
    @Expose   @SerializedName("trade_name") private String tradeName;
    @Expose   @SerializedName("jab_status_value") private String jabStatusValue;
    @Expose
    @SerializedName("due_on_from_data_source") private String dueOnFromDataSource;
    /**
     * Nested object parsed from the "vaccine" key; it may be null, and it travels through the
     * Parcel as its own Parcelable.
     */
    @Expose   @SerializedName("vaccine") private VaccineModel vaccineModel;
    @Expose @SerializedName("nems_message_id") private String nemsMessageId;

    public String getTradeName() {
        return tradeName;
    }

    public void setTradeName(String tradeName) {
        this.tradeName = tradeName;
    }

    public String getJabStatusValue() {
        return jabStatusValue;
    }

    public void setJabStatusValue(String jabStatusValue) {
        this.jabStatusValue = jabStatusValue;
    }

    public String getDueOnFromDataSource() {
        return dueOnFromDataSource;
    }

    public void setDueOnFromDataSource(String dueOnFromDataSource) {
        this.dueOnFromDataSource = dueOnFromDataSource;
    }

    /**
     * Rebuilds a record from a Parcel written by writeToParcel. Each read must consume the same
     * type in the same position, because a Parcel carries no field names and one mismatched read
     * shifts every later field.
     */
    protected JabModel(Parcel in) {
        id = in.readString();
        status = in.readString();
        vaccinationId = in.readString();
        name = in.readString();
        desc = in.readString();
        docName = in.readString();
        dueOn = in.readString();
        facility = in.readString();
        manufacturer = in.readString();
        jabLocation = in.readString();
        note = in.readString();
        route = in.readString();
        estDueTime = in.readString();
        // writeToParcel stores fullday as byte 1 or 0, and any non-zero byte reads back as true.
        fullday = in.readByte() != 0;
        startTime = in.readString();
        endTime = in.readString();
        // Read as an int between the two groups of strings, exactly where writeToParcel put it.
        index = in.readInt();
        statusText = in.readString();
        statusColorCode = in.readString();
        vaccineTitle = in.readString();
        color = in.readString();
        dataSource = in.readString();
        tradeName = in.readString();
        jabStatusValue = in.readString();
        dueOnFromDataSource = in.readString();
        // The VaccineModel class loader lets Android resolve the class named in the Parcel; a null
        // written by writeParcelable reads back as null.
        vaccineModel = in.readParcelable(VaccineModel.class.getClassLoader());
        // Last value in the Parcel, so a new field appended at the end of both methods leaves
        // earlier positions unchanged.
        nemsMessageId = in.readString();
    }

    /**
     * Android finds this factory by the name CREATOR when unparcelling a JabModel, so it must stay
     * public, static and named this way.
     */
    public static final Creator<JabModel> CREATOR = new Creator<JabModel>() {
        @Override
        public JabModel createFromParcel(Parcel in) {
            // Delegates to the protected constructor, which reads every field in order.
            return new JabModel(in);
        }

        @Override
        public JabModel[] newArray(int size) {
            // Returns an array of nulls of the requested size, used when Android unparcels arrays
            // of this type.
            return new JabModel[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getVaccinationId() {
        return vaccinationId;
    }

    public void setVaccinationId(String vaccinationId) {
        this.vaccinationId = vaccinationId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getDocName() {
        return docName;
    }

    public void setDocName(String docName) {
        this.docName = docName;
    }

    public String getDueOn() {
        return dueOn;
    }

    public void setDueOn(String dueOn) {
        this.dueOn = dueOn;
    }

    public String getFacility() {
        return facility;
    }

    public void setFacility(String facility) {
        this.facility = facility;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public String getJabLocation() {
        return jabLocation;
    }

    public void setJabLocation(String jabLocation) {
        this.jabLocation = jabLocation;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getRoute() {
        return route;
    }

    public void setRoute(String route) {
        this.route = route;
    }

    public String getEstDueTime() {
        return estDueTime;
    }

    public void setEstDueTime(String estDueTime) {
        this.estDueTime = estDueTime;
    }

    /**
     * Returns false unless the JSON, the Parcel or setFullday set it to true.
     */
    public boolean isFullday() {
        return fullday;
    }

    public void setFullday(boolean fullday) {
        this.fullday = fullday;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    /**
     * Plain stored value; nothing here keeps it unique or in step with any list position.
     */
    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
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

    public String getVaccineTitle() {
        return vaccineTitle;
    }

    public void setVaccineTitle(String vaccineTitle) {
        this.vaccineTitle = vaccineTitle;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getDataSource() {
        return dataSource;
    }

    public void setDataSource(String dataSource) {
        this.dataSource = dataSource;
    }

    public VaccineModel getVaccineModel() {
        return vaccineModel;
    }

    public void setVaccineModel(VaccineModel vaccineModel) {
        this.vaccineModel = vaccineModel;
    }

    public String getNemsMessageId() {
        return nemsMessageId;
    }

    public void setNemsMessageId(String nemsMessageId) {
        this.nemsMessageId = nemsMessageId;
    }

    /**
     * Zero reports no file descriptors among the contents, which matches the written data: only
     * strings, primitives and a nested model.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes all 27 fields in declaration order, and the constructor above reads them back in that
     * order, so any insertion, removal or type change here has to be mirrored there.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(status);
        dest.writeString(vaccinationId);
        dest.writeString(name);
        dest.writeString(desc);
        dest.writeString(docName);
        dest.writeString(dueOn);
        dest.writeString(facility);
        dest.writeString(manufacturer);
        dest.writeString(jabLocation);
        dest.writeString(note);
        dest.writeString(route);
        dest.writeString(estDueTime);
        // A boolean becomes one byte: true as 1, false as 0.
        dest.writeByte((byte) (fullday ? 1 : 0));
        dest.writeString(startTime);
        dest.writeString(endTime);
        dest.writeInt(index);
        dest.writeString(statusText);
        dest.writeString(statusColorCode);
        dest.writeString(vaccineTitle);
        dest.writeString(color);
        dest.writeString(dataSource);
        dest.writeString(tradeName);
        dest.writeString(jabStatusValue);
        dest.writeString(dueOnFromDataSource);
        // Writes the nested model's class name and contents and passes flags on; a null field is
        // written as null and restored as null.
        dest.writeParcelable(vaccineModel, flags);
        dest.writeString(nemsMessageId);
    }
}
