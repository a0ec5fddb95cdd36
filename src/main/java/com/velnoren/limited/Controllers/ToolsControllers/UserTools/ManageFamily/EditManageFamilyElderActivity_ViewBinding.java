/*
 * Binds the views of an EditManageFamilyElderActivity layout onto that activity's fields, and
 * clears them again on unbind. The one-argument constructor uses the window's decor view as the
 * search root, so the activity's content view must already be set. The two-argument constructor
 * looks up each id under the given root, and ButterKnife throws IllegalStateException, naming the
 * quoted field, when a view is missing or has the wrong type. unbind nulls every bound field and
 * works only once.
 */
package com.velnoren.limited.Controllers.ToolsControllers.UserTools.ManageFamily;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;

public class EditManageFamilyElderActivity_ViewBinding implements Unbinder {
  private EditManageFamilyElderActivity target;

  public EditManageFamilyElderActivity_ViewBinding(EditManageFamilyElderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EditManageFamilyElderActivity_ViewBinding(EditManageFamilyElderActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", AppCompatEditText.class);
    target.et_Surname = Utils.findRequiredViewAsType(source, R.id.et_surname, "field 'et_Surname'", AppCompatEditText.class);
    // The field mLocationText is filled from the et_location id, so the field name and the layout
    // id differ here.
    target.mLocationText = Utils.findRequiredViewAsType(source, R.id.et_location, "field 'mLocationText'", AppCompatEditText.class);
    target.et_email = Utils.findRequiredViewAsType(source, R.id.et_Email, "field 'et_email'", AppCompatEditText.class);
    // btn_save and tv_action_delete are bound as plain View with no type check, so any widget type
    // under these ids is accepted.
    target.btn_save = Utils.findRequiredView(source, R.id.btn_save, "field 'btn_save'");
    // profile_pic comes from the imageView1 id, not from an id that matches its name.
    target.profile_pic = Utils.findRequiredViewAsType(source, R.id.imageView1, "field 'profile_pic'", ImageView.class);
    target.tv_member_role = Utils.findRequiredViewAsType(source, R.id.tv_member_role, "field 'tv_member_role'", AppCompatTextView.class);
    target.tv_action_delete = Utils.findRequiredView(source, R.id.tv_action_delete, "field 'tv_action_delete'");
  }

  @Override
  public void unbind() {
    EditManageFamilyElderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any second unbind call hit the exception above
    // instead of nulling the fields again.
    this.target = null;

    target.toolbar = null;
    target.et_name = null;
    target.et_Surname = null;
    target.mLocationText = null;
    target.et_email = null;
    target.btn_save = null;
    target.profile_pic = null;
    target.tv_member_role = null;
    target.tv_action_delete = null;
  }
}
