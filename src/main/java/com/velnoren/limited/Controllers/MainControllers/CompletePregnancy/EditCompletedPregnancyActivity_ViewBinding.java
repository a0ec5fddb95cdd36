/*
 * Binds the view fields of EditCompletedPregnancyActivity in the Butter Knife pattern. The
 * constructor finds each id under a root view and assigns it to the activity's package-visible
 * field, and unbind clears those fields. The constructor must run after the layout is set, because
 * findRequiredView and findRequiredViewAsType throw when an id is missing or has the wrong type.
 */
package com.velnoren.limited.Controllers.MainControllers.CompletePregnancy;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;
import com.velnoren.limited.views.TextViewPlus;

public class EditCompletedPregnancyActivity_ViewBinding implements Unbinder {
    private EditCompletedPregnancyActivity target;

    @UiThread
    public EditCompletedPregnancyActivity_ViewBinding(EditCompletedPregnancyActivity target) {
        // With no root given, the window's decor view is searched, which covers the whole activity
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EditCompletedPregnancyActivity_ViewBinding(EditCompletedPregnancyActivity target, View source) {
        this.target = target;

        target.txtDate = Utils.findRequiredViewAsType(source, R.id.txt_date, "field 'txtDate'", TextViewPlus.class);
        target.et_selectedMother = Utils.findRequiredViewAsType(source, R.id.et_selectedMother, "field 'et_selectedMother'", EditText.class);
        target.rcv_member_List = Utils.findRequiredViewAsType(source, R.id.rcv_member_list, "field 'rcv_member_List'", RecyclerView.class);
        target.etName = Utils.findRequiredViewAsType(source, R.id.et_preg_name, "field 'etName'", EditText.class);
        target.etEdd = Utils.findRequiredViewAsType(source, R.id.et_dob, "field 'etEdd'", EditText.class);
        target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btn_save_proceed, "field 'btnLogin'", Button.class);
        // iv_action_delete is bound as a plain View, so no type is checked for it.
        target.iv_action_delete = Utils.findRequiredView(source, R.id.iv_action_delete, "field 'iv_action_delete'");
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }

    @Override
    public void unbind() {
        EditCompletedPregnancyActivity target = this.target;
        // A second unbind throws, because the first call has already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field drops the activity's references to its views once they are unbound.
        target.txtDate = null;
        target.et_selectedMother = null;
        target.rcv_member_List = null;
        target.etName = null;
        target.etEdd = null;
        target.btnLogin = null;
        target.iv_action_delete = null;
        target.toolbar = null;
    }
}
