/*
 * Binds WelcomeToFamilyActivity's recyclerView and proceedBtn from its view tree through
 * ButterKnife, and clears them on unbind. The binding holds the activity only until the first
 * unbind.
 */
package com.velnoren.limited.Controllers.MainControllers.Welcome;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;

public class WelcomeToFamilyActivity_ViewBinding implements Unbinder {
  private WelcomeToFamilyActivity target;

  @UiThread
  public WelcomeToFamilyActivity_ViewBinding(WelcomeToFamilyActivity target) {
    // With only the activity given, the lookup starts at the window's decor view, so the layout
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WelcomeToFamilyActivity_ViewBinding(WelcomeToFamilyActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.act_join_setup_rcv, "field 'recyclerView'", RecyclerView.class);
    target.proceedBtn = Utils.findRequiredViewAsType(source, R.id.act_join_setup_btn_got_it, "field 'proceedBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WelcomeToFamilyActivity target = this.target;
    // unbind works once: the first call clears target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.proceedBtn = null;
  }
}
