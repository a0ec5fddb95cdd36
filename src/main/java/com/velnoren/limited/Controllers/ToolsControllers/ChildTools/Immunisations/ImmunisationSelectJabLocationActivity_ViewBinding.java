/*
 * ButterKnife binding for ImmunisationSelectJabLocationActivity: it looks up each bound view by
 * id, assigns it to the activity's package-private fields, and clears those fields again on
 * unbind. The activity relies on all of these fields being set before onCreate wires its
 * listeners.
 */
package com.velnoren.limited.Controllers.ToolsControllers.ChildTools.Immunisations;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;

public class ImmunisationSelectJabLocationActivity_ViewBinding implements Unbinder {
    private ImmunisationSelectJabLocationActivity target;

    public ImmunisationSelectJabLocationActivity_ViewBinding(ImmunisationSelectJabLocationActivity target) {
        // Uses the window's decor view as the root, so every id must be present somewhere in the
        // layout the activity has already set.
        this(target, target.getWindow().getDecorView());
    }

    public ImmunisationSelectJabLocationActivity_ViewBinding(ImmunisationSelectJabLocationActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType finds the view by id and casts it to the given class; it fails if
        // the view is missing or of another type. The quoted field name appears in that failure's
        // message.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);

        target.jabMouthLayout = Utils.findRequiredViewAsType(source, R.id.jab_location_mouth, "field 'jabMouthLayout'", LinearLayout.class);
        target.jabNostrilLayout = Utils.findRequiredViewAsType(source, R.id.jab_location_nostril, "field 'jabNostrilLayout'", LinearLayout.class);
        target.jabLeftArmLayout = Utils.findRequiredViewAsType(source, R.id.jab_location_left_arm, "field 'jabLeftArmLayout'", LinearLayout.class);
        target.jabRightArmLayout = Utils.findRequiredViewAsType(source, R.id.jab_location_right_arm, "field 'jabRightArmLayout'", LinearLayout.class);
        target.jabLeftThighLayout = Utils.findRequiredViewAsType(source, R.id.jab_location_left_thigh, "field 'jabLeftThighLayout'", LinearLayout.class);
        target.jabRightThighLayout = Utils.findRequiredViewAsType(source, R.id.jab_location_right_thigh, "field 'jabRightThighLayout'", LinearLayout.class);

        target.mouth = Utils.findRequiredViewAsType(source, R.id.mouth, "field 'mouth'", RelativeLayout.class);
        target.nostril = Utils.findRequiredViewAsType(source, R.id.nostril, "field 'nostril'", RelativeLayout.class);
        target.leftArm = Utils.findRequiredViewAsType(source, R.id.left_arm, "field 'leftArm'", RelativeLayout.class);
        target.rightArm = Utils.findRequiredViewAsType(source, R.id.right_arm, "field 'rightArm'", RelativeLayout.class);
        target.leftThigh = Utils.findRequiredViewAsType(source, R.id.left_thigh, "field 'leftThigh'", RelativeLayout.class);
        target.rightThigh = Utils.findRequiredViewAsType(source, R.id.right_thigh, "field 'rightThigh'", RelativeLayout.class);

        // The save control is bound as an AppCompatEditText, so the layout's view with this id
        // must be of that type for the cast to succeed.
        target.btnSaveProceed = Utils.findRequiredViewAsType(source, R.id.btn_save_proceed, "field 'btnSaveProceed'", AppCompatEditText.class);
    }

    @Override
    public void unbind() {
        // The target is copied to a local and this.target is cleared before the fields are reset,
        // so a second unbind call hits the null check and throws.
        ImmunisationSelectJabLocationActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Setting every bound field to null drops this binding's references to the views.
        target.toolbar = null;

        target.jabMouthLayout = null;
        target.jabNostrilLayout = null;
        target.jabLeftArmLayout = null;
        target.jabRightArmLayout = null;
        target.jabLeftThighLayout = null;
        target.jabRightThighLayout = null;

        target.mouth = null;
        target.nostril = null;
        target.leftArm = null;
        target.rightArm = null;
        target.leftThigh = null;
        target.rightThigh = null;

        target.btnSaveProceed = null;
    }
}
