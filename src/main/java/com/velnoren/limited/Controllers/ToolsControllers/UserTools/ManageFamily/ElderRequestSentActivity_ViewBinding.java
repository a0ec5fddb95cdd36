/*
 * Binds the proceed button and the success text of ElderRequestSentActivity to its fields. Both
 * ids must exist under the root view with the declared types, or binding throws. The one-argument
 * form searches the window's decor view. unbind clears both fields and throws
 * IllegalStateException if called again.
 */
package com.velnoren.limited.Controllers.ToolsControllers.UserTools.ManageFamily;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;
import com.velnoren.limited.views.TextViewPlus;

public class ElderRequestSentActivity_ViewBinding implements Unbinder {
  private ElderRequestSentActivity target;

  public ElderRequestSentActivity_ViewBinding(ElderRequestSentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ElderRequestSentActivity_ViewBinding(ElderRequestSentActivity target, View source) {
    this.target = target;

    target.btnSaveProceed = Utils.findRequiredViewAsType(source, R.id.btn_save_proceed, "field 'btnSaveProceed'", Button.class);
    target.successFulTV = Utils.findRequiredViewAsType(source, R.id.successful_text, "field 'successFulTV'", TextViewPlus.class);
  }

  @Override
  public void unbind() {
    ElderRequestSentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnSaveProceed = null;
    target.successFulTV = null;
  }
}
