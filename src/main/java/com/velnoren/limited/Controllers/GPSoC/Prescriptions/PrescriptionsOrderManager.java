/*
 * Holds the state of one prescription order flow in a process-wide singleton: the member id, the
 * selected courses, pharmacy data, the requested prescription, and the result data.
 * PrescriptionsOrderControllerActivity turns the refresh flag and response string into its
 * activity result. startController records the member id and a weak reference to the launching
 * activity, then starts that activity for a result. The activity clears this state through reset
 * when it is created with no requested prescription held, and again when it finishes.
 */
package com.velnoren.limited.Controllers.GPSoC.Prescriptions;

import android.content.Intent;
import android.os.Bundle;

import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseActivity;
import com.velnoren.limited.Model.GpSoC.PrescriptionOrder.CourseResponseModel;
import com.velnoren.limited.Model.GpSoC.PrescriptionOrder.ListPharmaciesResponseModel;
import com.velnoren.limited.Model.GpSoC.PrescriptionOrder.NominatedPharmacyModel;
import com.velnoren.limited.Model.GpSoC.PrescriptionOrder.PharmacyModel;
import com.velnoren.limited.Model.GpSoC.PrescriptionOrder.RequestedPrescriptionModel;
import com.velnoren.limited.utils.IConstants;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class PrescriptionsOrderManager {

    private static final String TAG = PrescriptionsOrderManager.class.getSimpleName();
    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    private static volatile PrescriptionsOrderManager sINSTANCE;

    /**
     * A weak reference, so the manager does not keep the launching activity from being garbage
     * collected.
     */
    private WeakReference<BaseActivity> mActivityContext;
    private String mMemberId;
    private String returnResponse;
    private boolean shouldRefreshDataSet;
    /**
     * Starts empty rather than null. reset empties it in place, while setSelectedCourseModelList
     * replaces it with a copy.
     */
    private List<CourseResponseModel> mSelectedCourseModelList = new ArrayList<>();
    private ListPharmaciesResponseModel mListPharmaciesResponseModel;
    private RequestedPrescriptionModel mRequestedPrescriptionModel;
    private NominatedPharmacyModel mNominatedPharmacyModel;
    private PharmacyModel mPharmacyModel;

    private PrescriptionsOrderManager() {
    }

    public static PrescriptionsOrderManager getInstance() {

        // The outer check skips the lock once the instance exists. The inner check stops two
        // threads that both saw null from creating two instances.
        if (sINSTANCE == null) {
            synchronized (PrescriptionsOrderManager.class) {
                if (sINSTANCE == null) {
                    sINSTANCE = new PrescriptionsOrderManager();
                }
            }
        }
        return sINSTANCE;
    }

    /**
     * Initialize controller fields
     */
    private void initializeController() {

    }

    /**
     * The nominated pharmacy model is cleared too, so a cached nomination is shown only within the
     * flow of the member it was fetched for.
     */
    public void reset() {
        // mActivityContext is not cleared, so the reference to the last launching activity
        // survives a reset.
        mMemberId = null;
        returnResponse = null;
        shouldRefreshDataSet = false;
        mSelectedCourseModelList.clear();
        mListPharmaciesResponseModel = null;
        mRequestedPrescriptionModel = null;
        mNominatedPharmacyModel = null;
        mPharmacyModel = null;
    }

    public String getMemberId() {
        return mMemberId;
    }

    public void setMemberId(String mMemberId) {
        this.mMemberId = mMemberId;
    }

    public boolean shouldRefreshDataSet() {
        return shouldRefreshDataSet;
    }

    public void shouldRefreshDataSet(boolean shouldRefreshDataSet) {
        this.shouldRefreshDataSet = shouldRefreshDataSet;
    }

    public String getResponseToReturn() {
        return returnResponse;
    }

    public void setResponseToReturn(String responseToReturn) {
        this.returnResponse = responseToReturn;
    }

    /**
     * Start Prescriptions Order with passed parameters
     *
     * @param baseActivity Activity context of BaseActivity.
     * @param memberId     Unique member identifier
     */
    public void startController(BaseActivity baseActivity, String memberId) {

        this.mMemberId = memberId;

        // Release previous activity context
        if (mActivityContext != null)
            mActivityContext.clear();

        // Initialize new controller
        initializeController();

        // Set Activity context for this controller
        mActivityContext = new WeakReference<>(baseActivity);

        Intent intent;
        Bundle mBundle;

        intent = new Intent(mActivityContext.get(), PrescriptionsOrderControllerActivity.class);
        mBundle = new Bundle();
        // These keys must match the ones PrescriptionsOrderControllerActivity reads in onCreate.
        mBundle.putString("EXTRA_MEMBER_ID", mMemberId);
        intent.putExtra("EXTRA_BUNDLE", mBundle);

        startControllerActivity(intent);
    }

    /**
     * Starts the Controller Activity
     *
     * @param intent intent that will be passed to Controller Activity
     */
    private void startControllerActivity(Intent intent) {

        // Nothing starts if the activity has already been collected. The request code lets the
        // launching activity recognise this flow's result.
        if (mActivityContext.get() != null)
            mActivityContext.get().startActivityForResult(intent, IConstants.REQUEST_CODE_PRESCRIPTIONS_ORDER);
    }

    public List<CourseResponseModel> getSelectedCourseModelList() {
        // Returns the live list, so changes made by callers change the selection itself.
        return mSelectedCourseModelList;
    }

    public void setSelectedCourseModelList(List<CourseResponseModel> selectedCourseModelList) {
        // Copies the argument, so later edits to the caller's list do not affect the selection. A
        // null argument throws NullPointerException.
        mSelectedCourseModelList = new ArrayList<>(selectedCourseModelList);
    }

    public boolean containsCourseModel(CourseResponseModel courseModel) {

        for(CourseResponseModel mCourseModel : mSelectedCourseModelList){
            // Courses match by medication course GUID ignoring case, not by object identity, so
            // "ab12" and "AB12" count as the same course. Stored courses need a non-null GUID.
            if (mCourseModel.getMedicationCourseGuid().equalsIgnoreCase(courseModel.getMedicationCourseGuid()))
                return true;
        }

        return false;
    }

    public void addCourseToSelectedList(CourseResponseModel courseModel) {

        // Keeps each GUID in the list at most once.
        if(!containsCourseModel(courseModel))
            mSelectedCourseModelList.add(courseModel);
    }

    public void removeCourseFromSelectedList(CourseResponseModel courseModel) {

        for(CourseResponseModel mCourseModel : mSelectedCourseModelList){
            if (mCourseModel.getMedicationCourseGuid().equalsIgnoreCase(courseModel.getMedicationCourseGuid())) {
                // The break right after remove ends the for-each before its iterator advances
                // again, which would otherwise throw ConcurrentModificationException. Only the
                // first match is removed.
                mSelectedCourseModelList.remove(mCourseModel);
                break;
            }
        }
    }

    public ListPharmaciesResponseModel getPharmaciesResponseModel() {
        return mListPharmaciesResponseModel;
    }

    public void setPharmaciesResponseModel(ListPharmaciesResponseModel listPharmaciesResponseModel) {
        mListPharmaciesResponseModel = listPharmaciesResponseModel;
    }

    public RequestedPrescriptionModel getRequestedPrescriptionModel() {
        return mRequestedPrescriptionModel;
    }

    public void setRequestedPrescriptionModel(RequestedPrescriptionModel requestedPrescriptionModel) {
        mRequestedPrescriptionModel = requestedPrescriptionModel;
    }

    public NominatedPharmacyModel getNominatedPharmacyModel() {
        return mNominatedPharmacyModel;
    }

    public void setNominatedPharmacyModel(NominatedPharmacyModel nominatedPharmacyModel) {
        mNominatedPharmacyModel = nominatedPharmacyModel;
    }

    public PharmacyModel getPharmacyModel() {
        return mPharmacyModel;
    }

    public void setPharmacyModel(PharmacyModel pharmacyModel) {
        mPharmacyModel = pharmacyModel;
    }

    public void cleanup() {
        // The next getInstance builds a fresh instance with empty state. Code still holding the
        // old instance keeps using it.
        sINSTANCE = null;
    }
}
