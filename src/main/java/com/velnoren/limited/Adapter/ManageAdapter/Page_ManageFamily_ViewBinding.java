/*
 * Fills and clears the view fields of a Page_ManageFamily holder. The constructor looks up each id
 * in the source view and assigns the result to the holder; unbind drops those references, and it
 * may run only once.
 */
package com.velnoren.limited.Adapter.ManageAdapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;
import com.velnoren.limited.views.TextViewPlus;

public class Page_ManageFamily_ViewBinding implements Unbinder {
  private Page_ManageFamily target;

  @UiThread
  public Page_ManageFamily_ViewBinding(Page_ManageFamily target, View source) {
    this.target = target;

    // A required lookup throws, naming the quoted field, if the id is missing, and the typed form
    // also throws if the view is not of the given class.
    target.layout = Utils.findRequiredViewAsType(source, R.id.ll, "field 'layout'", ViewGroup.class);
    target.txt_Main_name = Utils.findRequiredViewAsType(source, R.id.txt_main, "field 'txt_Main_name'", TextViewPlus.class);
    target.actionAddChild = Utils.findRequiredView(source, R.id.actionAddChild, "field 'actionAddChild'");
    target.actionAddPregnancy = Utils.findRequiredView(source, R.id.actionAddPregnancy, "field 'actionAddPregnancy'");
    target.actionAddElder = Utils.findRequiredView(source, R.id.actionAddElder, "field 'actionAddElder'");
    target.option = Utils.findRequiredViewAsType(source, R.id.option, "field 'option'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Page_ManageFamily target = this.target;
    // Clearing target before the fields marks this binding spent, so any repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field lets the holder stop referring to the row's views.
    target.layout = null;
    target.txt_Main_name = null;
    target.actionAddChild = null;
    target.actionAddPregnancy = null;
    target.actionAddElder = null;
    target.option = null;
  }
}
