/*
 * Binds the six view fields of NEMSChildProxyAccessListFragment. The constructor looks up the
 * member list, the learn-more link, the add-member button, the child name, the profile image and
 * the view animator in the source view and stores them on the fragment. Each lookup is required,
 * so a layout lacking any of these ids fails at construction, and the typed lookups also check the
 * view's class. unbind() clears every field and the target.
 */
package com.velnoren.limited.Controllers.NEMS.Proxy;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;

public class NEMSChildProxyAccessListFragment_ViewBinding implements Unbinder {
  private NEMSChildProxyAccessListFragment target;

  @UiThread
  public NEMSChildProxyAccessListFragment_ViewBinding(NEMSChildProxyAccessListFragment target,
      View source) {
    this.target = target;

    target.rcv_member_List = Utils.findRequiredViewAsType(source, R.id.rcv_member_list, "field 'rcv_member_List'", RecyclerView.class);
    target.tv_learn_about_nems_proxy_access = Utils.findRequiredView(source, R.id.tv_learn_about_nems_proxy_access, "field 'tv_learn_about_nems_proxy_access'");
    target.btn_add_another_member = Utils.findRequiredView(source, R.id.btn_add_another_member, "field 'btn_add_another_member'");
    target.tv_child_name = Utils.findRequiredViewAsType(source, R.id.tv_child_name, "field 'tv_child_name'", TextView.class);
    target.profile_image = Utils.findRequiredViewAsType(source, R.id.profile_image, "field 'profile_image'", ImageView.class);
    target.view_animator = Utils.findRequiredViewAsType(source, R.id.view_animator, "field 'view_animator'", ViewAnimator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NEMSChildProxyAccessListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields is what makes a repeated unbind() fail at the check
    // above.
    this.target = null;

    target.rcv_member_List = null;
    target.tv_learn_about_nems_proxy_access = null;
    target.btn_add_another_member = null;
    target.tv_child_name = null;
    target.profile_image = null;
    target.view_animator = null;
  }
}
