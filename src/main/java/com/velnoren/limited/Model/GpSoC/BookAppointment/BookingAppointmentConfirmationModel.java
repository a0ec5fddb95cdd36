/*
 * Carries the reply to a booking request: the status and re-authentication flags, a message, a
 * booking flag and the booked appointment as a nested AppointmentModel. Gson fills it from JSON,
 * and it passes between Android components as a Parcelable, where the nested appointment is
 * written and read through its own Parcelable code. The constructor that takes an AppointmentModel
 * builds a reply in code, leaving every other field at its default value.
 */
package com.velnoren.limited.Model.GpSoC.BookAppointment;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;

public class BookingAppointmentConfirmationModel implements Type, Parcelable {

    @Expose
    @SerializedName("reauthentication_required")
    private boolean reauthenticationRequired;
    @Expose
    @SerializedName("status")
    private int status;
    /**
     * Declared as Object, so Gson keeps the error in whatever JSON type it arrives as, such as a
     * String or a Map for an object.
     */
    @Expose
    @SerializedName("error")
    private Object error;
    @Expose
    @SerializedName("appointment")
    private AppointmentModel appointmentModel;
    @Expose
    @SerializedName("message")
    private String message;
    @Expose
    @SerializedName("booking_status")
    private boolean bookingStatus;


    public BookingAppointmentConfirmationModel(AppointmentModel appointmentModel) {
        this.appointmentModel = appointmentModel;
    }

    /**
     * Reads in the order writeToParcel writes: flag byte, int, nested appointment, string, flag
     * byte. Any mismatch shifts all the values that follow.
     */
    protected BookingAppointmentConfirmationModel(Parcel in) {
        reauthenticationRequired = in.readByte() != 0;
        status = in.readInt();
        // readParcelable uses this class loader to resolve the class name stored before the object
        // and find its CREATOR; a null written there comes back as null.
        appointmentModel = in.readParcelable(AppointmentModel.class.getClassLoader());
        message = in.readString();
        bookingStatus = in.readByte() != 0;
    }

    public boolean isReauthenticationRequired() {
        return reauthenticationRequired;
    }

    public void setReauthenticationRequired(boolean reauthenticationRequired) {
        this.reauthenticationRequired = reauthenticationRequired;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public Object getError() {
        return error;
    }

    public void setError(Object error) {
        this.error = error;
    }

    public AppointmentModel getAppointment() {
        return appointmentModel;
    }

    public void setAppointment(AppointmentModel appointmentModel) {
        this.appointmentModel = appointmentModel;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean isBookingStatus() {
        return bookingStatus;
    }

    public void setBookingStatus(boolean bookingStatus) {
        this.bookingStatus = bookingStatus;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (reauthenticationRequired ? 1 : 0));
        dest.writeInt(status);
        // writeParcelable stores the class name first, then calls AppointmentModel.writeToParcel
        // and passes flags on to it.
        dest.writeParcelable(appointmentModel, flags);
        dest.writeString(message);
        dest.writeByte((byte) (bookingStatus ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BookingAppointmentConfirmationModel> CREATOR = new Creator<BookingAppointmentConfirmationModel>() {
        @Override
        public BookingAppointmentConfirmationModel createFromParcel(Parcel in) {
            return new BookingAppointmentConfirmationModel(in);
        }

        @Override
        public BookingAppointmentConfirmationModel[] newArray(int size) {
            return new BookingAppointmentConfirmationModel[size];
        }
    };
}
