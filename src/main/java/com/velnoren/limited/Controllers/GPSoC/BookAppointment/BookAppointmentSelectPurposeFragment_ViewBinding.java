/*
 * Binds the four views that BookAppointmentSelectPurposeFragment uses, a header label, the purpose
 * list, a ViewAnimator and an empty-state label, from an inflated layout into the fragment's
 * fields, and clears them again on unbind. Utils.findRequiredViewAsType looks up each id and casts
 * the view to the given class. The quoted field name is what ButterKnife reports when a view is
 * missing or of the wrong type. mTvNoPurposeListAvailable is bound to R.id.tv_no_content.
 */
package com.velnoren.limited.Controllers.GPSoC.BookAppointment;

import android.view.View;
import android.widget.ViewAnimator;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;
import com.velnoren.limited.views.TextViewPlus;

public class BookAppointmentSelectPurposeFragment_ViewBinding implements Unbinder {

    private BookAppointmentSelectPurposeFragment target;

    public BookAppointmentSelectPurposeFragment_ViewBinding(BookAppointmentSelectPurposeFragment target, View source) {
        this.target = target;

        target.tv_select_purpose_header = Utils.findRequiredViewAsType(source, R.id.tv_select_purpose_header, "field 'tv_select_purpose_header'", TextViewPlus.class);
        target.rcv_purpose_selection_list = Utils.findRequiredViewAsType(source, R.id.rcv_purpose_selection_list, "field 'rcv_purpose_selection_list'", RecyclerView.class);
        target.view_animator = Utils.findRequiredViewAsType(source, R.id.view_animator, "field 'view_animator'", ViewAnimator.class);
        target.mTvNoPurposeListAvailable = Utils.findRequiredViewAsType(source, R.id.tv_no_content, "field 'mTvNoPurposeListAvailable'", TextViewPlus.class);
    }

    @Override
    public void unbind() {
        BookAppointmentSelectPurposeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_select_purpose_header = null;
        target.rcv_purpose_selection_list = null;
        target.view_animator = null;
        target.mTvNoPurposeListAvailable = null;
    }
}
