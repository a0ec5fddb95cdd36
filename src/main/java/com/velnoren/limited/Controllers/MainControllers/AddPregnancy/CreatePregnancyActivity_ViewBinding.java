/*
 * Binds the four view fields of CreatePregnancyActivity by id from a root view and clears them
 * again on unbind. The one-argument constructor uses the window's decor view as the root.
 */
package com.velnoren.limited.Controllers.MainControllers.AddPregnancy;

import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;
import com.velnoren.limited.views.TextViewPlus;

public class CreatePregnancyActivity_ViewBinding implements Unbinder {
    private CreatePregnancyActivity target;

    public CreatePregnancyActivity_ViewBinding(CreatePregnancyActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public CreatePregnancyActivity_ViewBinding(CreatePregnancyActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing or the view has another type,
        // naming the field in the message.
        target.btnSaveProceed = Utils.findRequiredViewAsType(source, R.id.btn_save_proceed, "field 'btnSaveProceed'", Button.class);
        target.txt = Utils.findRequiredViewAsType(source, R.id.txt, "field 'txt'", TextViewPlus.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", AppCompatEditText.class);
    }

    @Override
    public void unbind() {
        CreatePregnancyActivity target = this.target;
        // A second unbind throws because target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnSaveProceed = null;
        target.txt = null;
        target.toolbar = null;
        target.et_name = null;
    }
}
