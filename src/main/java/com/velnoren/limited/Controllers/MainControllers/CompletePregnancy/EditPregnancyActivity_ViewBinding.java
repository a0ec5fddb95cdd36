/*
 * Holds the Butter Knife view bindings for EditPregnancyActivity. The constructor finds each id
 * under the given root and assigns it to the matching field, and unbind nulls those fields exactly
 * once. It uses many of the same layout ids as EditCompletedPregnancyActivity_ViewBinding under
 * other field names, so et_dob becomes etPregnancyDueDate here and etEdd there. It also binds
 * iv_pregnancy_dp and btn_marke_preg, which the other binding does not.
 */
package com.velnoren.limited.Controllers.MainControllers.CompletePregnancy;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;
import com.velnoren.limited.views.TextViewPlus;

public class EditPregnancyActivity_ViewBinding implements Unbinder {
    private EditPregnancyActivity target;

    @UiThread
    public EditPregnancyActivity_ViewBinding(EditPregnancyActivity target) {
        // With no root given, the window's decor view is searched, which covers the whole activity
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EditPregnancyActivity_ViewBinding(EditPregnancyActivity target, View source) {
        this.target = target;

        target.etPregnancyName = Utils.findRequiredViewAsType(source, R.id.et_preg_name, "field 'etPregnancyName'", EditText.class);
        target.mPregnancyDp = Utils.findRequiredViewAsType(source, R.id.iv_pregnancy_dp, "field 'mPregnancyDp'", ImageView.class);
        target.etPregnancyDueDate = Utils.findRequiredViewAsType(source, R.id.et_dob, "field 'etPregnancyDueDate'", EditText.class);
        target.btnSaveProceed = Utils.findRequiredViewAsType(source, R.id.btn_save_proceed, "field 'btnSaveProceed'", Button.class);
        // btn_marke_preg is bound as a TextViewPlus, so the view with that id must be one, or the
        // lookup throws.
        target.btnCompletePregnancy = Utils.findRequiredViewAsType(source, R.id.btn_marke_preg, "field 'btnCompletePregnancy'", TextViewPlus.class);
        // The mother field is bound as AppCompatEditText here, while the other binding binds the
        // same id as EditText.
        target.et_selectedMotherName = Utils.findRequiredViewAsType(source, R.id.et_selectedMother, "field 'et_selectedMotherName'", AppCompatEditText.class);
        target.iv_action_delete = Utils.findRequiredView(source, R.id.iv_action_delete, "field 'iv_action_delete'");
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }

    @Override
    public void unbind() {
        EditPregnancyActivity target = this.target;
        // A second unbind throws, because the first call has already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etPregnancyName = null;
        target.mPregnancyDp = null;
        target.etPregnancyDueDate = null;
        target.btnSaveProceed = null;
        target.btnCompletePregnancy = null;
        target.et_selectedMotherName = null;
        target.iv_action_delete = null;
        target.toolbar = null;
    }
}
