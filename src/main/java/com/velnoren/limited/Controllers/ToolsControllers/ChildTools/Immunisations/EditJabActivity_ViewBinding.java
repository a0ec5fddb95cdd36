/*
 * Binds twenty-three views of the edit-jab layout onto the matching fields of an EditJabActivity
 * and clears them again in unbind. Either constructor fills every field at once, so the activity
 * can use those fields only after a binding is built, and no longer after unbind has run. The
 * target reference is the only state held. Bind and unbind are meant to be called once each, in
 * that order.
 */
package com.velnoren.limited.Controllers.ToolsControllers.ChildTools.Immunisations;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ViewAnimator;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;
import com.velnoren.limited.views.TextViewPlus;

/**
 * Binds the edit-jab screen's views from the activity's window.
 */
public class EditJabActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; a null value here is how a second unbind is
     * detected.
     */
    private EditJabActivity target;

    /**
     * Searches the whole activity window through its decor view, so this form needs the activity's
     * content view to be set beforehand.
     */
    public EditJabActivity_ViewBinding(EditJabActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup by ButterKnife's Utils fails at once if the id is missing from source or the
     * view has another type, so the layout and these field types must be kept in step.
     */
    public EditJabActivity_ViewBinding(EditJabActivity target, View source) {
        this.target = target;

        target.jabName = Utils.findRequiredViewAsType(source, R.id.txt_title_2, "field 'jabName'", TextViewPlus.class);
        target.vaccineName = Utils.findRequiredViewAsType(source, R.id.tv_vaccine_name, "field 'vaccineName'", TextViewPlus.class);
        target.estimatedDate = Utils.findRequiredViewAsType(source, R.id.tv_estimated_date, "field 'estimatedDate'", TextViewPlus.class);
        // btn_save is bound as a plain View with no type check, so any kind of view under that id
        // is accepted.
        target.btn_save = Utils.findRequiredView(source, R.id.btn_save_proceed, "field 'btn_save'");
        // The field named btn_delet is taken from the view whose id is skip.
        target.btn_delet = Utils.findRequiredViewAsType(source, R.id.skip, "field 'btn_delet'", TextViewPlus.class);
        target.jabDate = Utils.findRequiredViewAsType(source, R.id.jab_date, "field 'jabDate'", CardView.class);
        target.jabLocation = Utils.findRequiredViewAsType(source, R.id.jab_location, "field 'jabLocation'", CardView.class);
        target.jabTime = Utils.findRequiredViewAsType(source, R.id.jab_time, "field 'jabTime'", CardView.class);
        target.tvJabDate = Utils.findRequiredViewAsType(source, R.id.tv_jab_date, "field 'tvJabDate'", TextViewPlus.class);
        target.tvJabTime = Utils.findRequiredViewAsType(source, R.id.tv_jab_time, "field 'tvJabTime'", TextViewPlus.class);
        target.tvJabLocation = Utils.findRequiredViewAsType(source, R.id.tv_jab_location, "field 'tvJabLocation'", TextViewPlus.class);
        target.etDoctorName = Utils.findRequiredViewAsType(source, R.id.et_add_doctor_name, "field 'etDoctorName'", AppCompatEditText.class);
        target.etHospitalName = Utils.findRequiredViewAsType(source, R.id.et_add_hospital_details, "field 'etHospitalName'", AppCompatEditText.class);
        target.etNotes = Utils.findRequiredViewAsType(source, R.id.et_add_notes, "field 'etNotes'", AppCompatEditText.class);
        target.jabDetailsLayout = Utils.findRequiredViewAsType(source, R.id.jab_details_layout, "field 'jabDetailsLayout'", LinearLayout.class);
        target.addAdditionalInfoLayout = Utils.findRequiredViewAsType(source, R.id.ll_add_jab_addition_info_parent, "field 'addAdditionalInfoLayout'", ViewGroup.class);
        target.checkPlanned = Utils.findRequiredViewAsType(source, R.id.check_planned, "field 'checkPlanned'", CardView.class);
        target.checkAdministered = Utils.findRequiredViewAsType(source, R.id.check_administered, "field 'checkAdministered'", CardView.class);
        target.viewAnimator = Utils.findRequiredViewAsType(source, R.id.view_animator, "field 'viewAnimator'", ViewAnimator.class);
        target.parentLayout = Utils.findRequiredViewAsType(source, R.id.edit_jab_parent_layout, "field 'parentLayout'", LinearLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.mSwitchOptOut = Utils.findRequiredViewAsType(source, R.id.switch_opt_out, "field 'mSwitchOptOut'", SwitchCompat.class);
        target.mTvOptOut = Utils.findRequiredViewAsType(source, R.id.tv_opt_out, "field 'mTvOptOut'", TextViewPlus.class);
    }

    /**
     * Clears each field that the constructor set, so the activity keeps no views once the binding
     * is released.
     */
    @Override
    public void unbind() {
        EditJabActivity target = this.target;
        // A second call finds target already null and throws instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.jabName = null;
        target.vaccineName = null;
        target.estimatedDate = null;
        target.btn_save = null;
        target.btn_delet = null;
        target.jabDate = null;
        target.jabLocation = null;
        target.jabTime = null;
        target.tvJabDate = null;
        target.tvJabTime = null;
        target.tvJabLocation = null;
        target.etDoctorName = null;
        target.etHospitalName = null;
        target.etNotes = null;
        target.jabDetailsLayout = null;
        target.addAdditionalInfoLayout = null;
        target.checkPlanned = null;
        target.checkAdministered = null;
        target.viewAnimator = null;
        target.parentLayout = null;
        target.toolbar = null;
        target.mSwitchOptOut = null;
        target.mTvOptOut = null;
    }
}
