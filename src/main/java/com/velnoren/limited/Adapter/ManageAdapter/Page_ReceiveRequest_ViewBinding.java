/*
 * Fills and clears the view fields of a Page_ReceiveRequest holder. The constructor assigns five
 * required views from the source view by id and type; unbind nulls them and may run only once.
 */
package com.velnoren.limited.Adapter.ManageAdapter;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;
import com.velnoren.limited.views.TextViewPlus;

public class Page_ReceiveRequest_ViewBinding implements Unbinder {
  private Page_ReceiveRequest target;

  @UiThread
  public Page_ReceiveRequest_ViewBinding(Page_ReceiveRequest target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, when the id is missing or the view is not of
    // the given class.
    target.txt_main = Utils.findRequiredViewAsType(source, R.id.txt_main, "field 'txt_main'", TextViewPlus.class);
    target.txt_family_id = Utils.findRequiredViewAsType(source, R.id.family_id, "field 'txt_family_id'", TextViewPlus.class);
    target.txt_family_as = Utils.findRequiredViewAsType(source, R.id.family_as, "field 'txt_family_as'", TextViewPlus.class);
    target.txt_family_by = Utils.findRequiredViewAsType(source, R.id.family_by, "field 'txt_family_by'", TextViewPlus.class);
    target.view = Utils.findRequiredViewAsType(source, R.id.ll, "field 'view'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Page_ReceiveRequest target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the holder drop its references to the row's views.
    target.txt_main = null;
    target.txt_family_id = null;
    target.txt_family_as = null;
    target.txt_family_by = null;
    target.view = null;
  }
}
