/*
 * Binds the view fields of NEMSChildMemberListFragment. The constructor looks up the member list,
 * the learn-more link and the no-content container in the source view and stores them on the
 * fragment. Each lookup is required, so a layout lacking one of these ids fails at construction.
 * unbind() clears them again.
 */
package com.velnoren.limited.Controllers.NEMS.Proxy;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;

public class NEMSChildMemberListFragment_ViewBinding implements Unbinder {
  private NEMSChildMemberListFragment target;

  @UiThread
  public NEMSChildMemberListFragment_ViewBinding(NEMSChildMemberListFragment target, View source) {
    this.target = target;

    target.rcv_member_List = Utils.findRequiredViewAsType(source, R.id.rcv_member_list, "field 'rcv_member_List'", RecyclerView.class);
    target.tv_learn_about_nems_proxy_access = Utils.findRequiredView(source, R.id.tv_learn_about_nems_proxy_access, "field 'tv_learn_about_nems_proxy_access'");
    target.no_content_view = Utils.findRequiredViewAsType(source, R.id.no_content_view, "field 'no_content_view'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NEMSChildMemberListFragment target = this.target;
    // Because the first unbind() nulls the target, a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcv_member_List = null;
    target.tv_learn_about_nems_proxy_access = null;
    target.no_content_view = null;
  }
}
