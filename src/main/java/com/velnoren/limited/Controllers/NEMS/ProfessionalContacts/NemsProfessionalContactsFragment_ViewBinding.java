/*
 * Binds the fragment's annotated view fields to views found under the given source view, and nulls
 * them again on unbind. The ButterKnife lookups throw if a required view is missing or has another
 * type. After unbind, the fragment's null checks on view_animator and mParentLayout see the
 * cleared fields.
 */
package com.velnoren.limited.Controllers.NEMS.ProfessionalContacts;

import android.view.View;
import android.widget.ImageView;
import android.widget.ViewAnimator;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;
import com.velnoren.limited.views.TextViewPlus;

public class NemsProfessionalContactsFragment_ViewBinding implements Unbinder {
    private NemsProfessionalContactsFragment target;

    public NemsProfessionalContactsFragment_ViewBinding(NemsProfessionalContactsFragment target, View source) {
        this.target = target;

        target.view_animator = Utils.findRequiredViewAsType(source, R.id.view_animator, "field 'view_animator'", ViewAnimator.class);
        target.mTvNoContentView = Utils.findRequiredViewAsType(source, R.id.tv_no_content, "field 'mTvNoContentView'", TextViewPlus.class);
        target.mIvMemberDp = Utils.findRequiredViewAsType(source, R.id.iv_member_dp, "field 'mIvMemberDp'", ImageView.class);
        target.mTvMemberName = Utils.findRequiredViewAsType(source, R.id.txt_member_name, "field 'mTvMemberName'", TextViewPlus.class);
        // mParentLayout is declared as a plain View, so it is looked up without a type check.
        target.mParentLayout = Utils.findRequiredView(source, R.id.ll_link_nems_parent_layout, "field 'mParentLayout'");
        target.mRcvNemsProfessionalContacts = Utils.findRequiredViewAsType(source, R.id.rcv_nems_professional_contacts, "field 'mRcvNemsProfessionalContacts'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        NemsProfessionalContactsFragment target = this.target;
        // The first unbind nulls target, so a second call throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.view_animator = null;
        target.mTvNoContentView = null;
        target.mIvMemberDp = null;
        target.mTvMemberName = null;
        target.mParentLayout = null;
        target.mRcvNemsProfessionalContacts = null;
    }
}
