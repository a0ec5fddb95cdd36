/*
 * Binds the fragment's view fields to the views in its inflated layout by id, and unbind sets them
 * all back to null. Each lookup except toolbar is required, so a missing id throws with the field
 * named in the message. Toolbar is optional and is left null when absent. unbind can run only
 * once; a second call throws IllegalStateException.
 */
package com.velnoren.limited.Controllers.ToolsControllers.UserTools.ManageFamily;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ViewAnimator;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;

public class ManageFamilyFragment_ViewBinding implements Unbinder {
    private ManageFamilyFragment target;

    public ManageFamilyFragment_ViewBinding(ManageFamilyFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.lv_immu, "field 'mRecyclerView'", RecyclerView.class);
        target.btn_action_add_new_family = Utils.findRequiredView(source, R.id.btn_action_add_new_family, "field 'btn_action_add_new_family'");
        target.mViewAnimator = Utils.findRequiredViewAsType(source, R.id.view_animator, "field 'mViewAnimator'", ViewAnimator.class);
        target.mRL_No_Content = Utils.findRequiredViewAsType(source, R.id.nocontent, "field 'mRL_No_Content'", RelativeLayout.class);
        // Optional lookup: a layout without R.id.toolbar leaves the field null instead of failing.
        target.toolbar = Utils.findOptionalViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.btnAddFamily = Utils.findRequiredViewAsType(source, R.id.btn_save_proceed, "field 'btnAddFamily'", Button.class);
    }

    @Override
    public void unbind() {
        ManageFamilyFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target first makes any later unbind hit the "already cleared" exception.
        this.target = null;

        target.mRecyclerView = null;
        target.btn_action_add_new_family = null;
        target.mViewAnimator = null;
        target.mRL_No_Content = null;
        target.toolbar = null;
        target.btnAddFamily = null;
    }
}
