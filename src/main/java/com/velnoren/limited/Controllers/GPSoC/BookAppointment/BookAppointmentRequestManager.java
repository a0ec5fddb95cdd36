/*
 * Keeps one appointment-booking flow's choices in a single process-wide object. Screens fill it
 * through the setters, toJSONObject turns the chosen member, clinician, slot, purpose, date and
 * times into the create-appointment body, and reset clears it for the next flow. The member id
 * also drives the family and clinic lookups through FamilyManager. Each field keeps whatever the
 * last setter wrote until reset runs, so every screen that asks for the instance sees the same
 * values.
 */
package com.velnoren.limited.Controllers.GPSoC.BookAppointment;

import com.velnoren.limited.Controllers.ToolsControllers.UserTools.ManageFamily.FamilyManager;
import com.velnoren.limited.Model.GpSoC.BookAppointment.BookingAppointmentConfirmationModel;
import com.velnoren.limited.Model.GpSoC.ClinicDetailsModel;
import com.velnoren.limited.Model.ToolsModels.ManageFamily.FamilyMemberModel;
import com.velnoren.limited.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Process-wide holder of one booking flow's choices (doctor, purpose, date and slot), shared by the
 * booking activity and its fragments; toJSONObject builds the create-appointment request.
 */
public class BookAppointmentRequestManager {

    private static final String TAG = BookAppointmentRequestManager.class.getSimpleName();
    /**
     * volatile, so a thread that sees a non-null reference in the unlocked first check also sees a
     * fully built instance.
     */
    private static volatile BookAppointmentRequestManager sINSTANCE;

    private String mMemberId;
    private String mDoctorId;
    private String mDoctorName;
    private String mPurpose;
    private String mStartDate;
    private String mStartTime;
    private String mEndTime;
    private String mAppointmentId;
    private String mSlotId;
    private String mResponseToReturn;
    private boolean mShouldRefreshDataSet;
    private BookingAppointmentConfirmationModel mAppointmentConfirmationModel;

    private BookAppointmentRequestManager() {
    }

    public static BookAppointmentRequestManager getInstance() {
        // Double-checked creation: the unlocked test skips the lock once the instance exists, and
        // the second test inside the lock stops two threads that both saw null from each creating
        // one.
        if (sINSTANCE == null) {
            synchronized (BookAppointmentRequestManager.class) {
                if (sINSTANCE == null) {
                    sINSTANCE = new BookAppointmentRequestManager();
                }
            }
        }
        return sINSTANCE;
    }

    /**
     * Returns every field to its starting value (null strings, a false refresh flag and no
     * confirmation model), so a new flow cannot send the previous member, slot or times.
     */
    public void reset() {
        mMemberId = null;
        mDoctorId = null;
        mDoctorName = null;
        mPurpose = null;
        mStartDate = null;
        mStartTime = null;
        mEndTime = null;
        mAppointmentId = null;
        mSlotId = null;
        mResponseToReturn = null;
        mShouldRefreshDataSet = false;
        mAppointmentConfirmationModel = null;
    }

    /**
     * The create-appointment body: member, clinician, slot ids, purpose, date (yyyy-MM-dd) and
     * times (hh:mm).
     */
    public JSONObject toJSONObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            // Android's org.json removes a key when put is given a null value, so any field never
            // set (for example right after reset) is left out of the body rather than sent as
            // null.
            jsonObject.put("member_id", mMemberId);
            jsonObject.put("clinician_id", mDoctorId);
            jsonObject.put("appointment_id", mAppointmentId);
            jsonObject.put("slot_id", mSlotId);
            jsonObject.put("purpose", mPurpose);
            jsonObject.put("start_date", mStartDate);
            jsonObject.put("start_time", mStartTime);
            jsonObject.put("end_time", mEndTime);
        } catch (JSONException e) {
            // On failure the keys already put stay in the returned object, so the caller still
            // gets a body, possibly missing later fields.
            LogUtils.LOGE(TAG, "JSONException while creating request object", e);
        }
        return jsonObject;
    }

    public FamilyMemberModel getFamilyMemberModel() {
        // Resolves the stored member id through FamilyManager on every call, so the result follows
        // the family data as it is at that moment.
        return FamilyManager.INSTANCE.getFamilyMemberById(mMemberId);
    }

    /**
     * The member's own clinic; null when the member or the clinic is unknown.
     */
    public ClinicDetailsModel getClinicDetailsModel() {
        FamilyMemberModel familyMemberModel = getFamilyMemberModel();
        // Guards the member lookup, so an unknown member gives null instead of throwing.
        return familyMemberModel != null ? familyMemberModel.getClinicDetailsModel() : null;
    }

    public boolean shouldRefreshDataSet() {
        return mShouldRefreshDataSet;
    }

    /**
     * Overloaded with the getter above: no argument reads the flag, a boolean argument sets it,
     * and reset puts it back to false.
     */
    public void shouldRefreshDataSet(boolean shouldRefreshDataSet) {
        mShouldRefreshDataSet = shouldRefreshDataSet;
    }

    public String getMemberId() {
        return mMemberId;
    }

    public void setMemberId(String memberId) {
        mMemberId = memberId;
    }

    public String getDoctorId() {
        return mDoctorId;
    }

    public void setDoctorId(String doctorId) {
        mDoctorId = doctorId;
    }

    public String getDoctorName() {
        return mDoctorName;
    }

    public void setDoctorName(String doctorName) {
        mDoctorName = doctorName;
    }

    public String getPurpose() {
        return mPurpose;
    }

    public void setPurpose(String purpose) {
        mPurpose = purpose;
    }

    public String getStartDate() {
        return mStartDate;
    }

    public void setStartDate(String startDate) {
        mStartDate = startDate;
    }

    public String getStartTime() {
        return mStartTime;
    }

    public void setStartTime(String startTime) {
        mStartTime = startTime;
    }

    public String getEndTime() {
        return mEndTime;
    }

    public void setEndTime(String endTime) {
        mEndTime = endTime;
    }

    public String getAppointmentId() {
        return mAppointmentId;
    }

    public void setAppointmentId(String appointmentId) {
        mAppointmentId = appointmentId;
    }

    /**
     * There is no getter; the value only leaves through toJSONObject, as slot_id.
     */
    public void setSlotId(String slotId) {
        mSlotId = slotId;
    }

    public String getResponseToReturn() {
        return mResponseToReturn;
    }

    public void setResponseToReturn(String responseToReturn) {
        mResponseToReturn = responseToReturn;
    }

    public BookingAppointmentConfirmationModel getAppointmentConfirmationModel() {
        return mAppointmentConfirmationModel;
    }

    public void setAppointmentConfirmationModel(BookingAppointmentConfirmationModel appointmentConfirmationModel) {
        mAppointmentConfirmationModel = appointmentConfirmationModel;
    }
}
