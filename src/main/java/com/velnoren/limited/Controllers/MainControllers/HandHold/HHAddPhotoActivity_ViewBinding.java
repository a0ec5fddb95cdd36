/*
 * Binds the activity's @BindView fields for ButterKnife: the constructor looks up each view by id
 * under the given root, which defaults to the window's decor view, and assigns it to the matching
 * field. unbind sets those fields back to null and throws if called a second time.
 */
package com.velnoren.limited.Controllers.MainControllers.HandHold;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;
import com.velnoren.limited.views.TextViewPlus;

public class HHAddPhotoActivity_ViewBinding implements Unbinder {
  private HHAddPhotoActivity target;

  public HHAddPhotoActivity_ViewBinding(HHAddPhotoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HHAddPhotoActivity_ViewBinding(HHAddPhotoActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the field when the id is absent or the
    // view has another type.
    target.txt_save_proceed = Utils.findRequiredViewAsType(source, R.id.txt_save_proceed, "field 'txt_save_proceed'", TextViewPlus.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextViewPlus.class);
    target.img_pic = Utils.findRequiredViewAsType(source, R.id.img_pic, "field 'img_pic'", ImageView.class);
    target.profileImage = Utils.findRequiredViewAsType(source, R.id.profile_image, "field 'profileImage'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    HHAddPhotoActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_save_proceed = null;
    target.text = null;
    target.img_pic = null;
    target.profileImage = null;
    target.toolbar = null;
  }
}
