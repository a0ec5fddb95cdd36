package com.velnoren.limited.Model.GpSoC.PrescriptionOrder;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The member's repeat medication courses, with the status and the error text of a failed call.
 */
public class MedicineCoursesResponseModel {

    @SerializedName("Courses")
    @Expose
    private List<CourseResponseModel> courses;

    @SerializedName("status")
    @Expose
    private int status;

    @SerializedName("error")
    @Expose
    private String error;

    public List<CourseResponseModel> getCourses() {
        return courses;
    }

    public int getStatus() {
        return status;
    }

    public String getError() {
        return error;
    }
}
