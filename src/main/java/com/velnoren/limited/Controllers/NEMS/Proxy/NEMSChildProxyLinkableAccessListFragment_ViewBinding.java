/*
 * Assigns the list fragment's seven view fields by id from the given root view, and clears them
 * all in unbind.
 */
package com.velnoren.limited.Controllers.NEMS.Proxy;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;

public class NEMSChildProxyLinkableAccessListFragment_ViewBinding implements Unbinder {
  private NEMSChildProxyLinkableAccessListFragment target;

  /**
   * Each required lookup throws with the quoted field name when its id is absent from the layout.
   * A layout missing any of these views therefore fails here, at bind time, rather than at first
   * use.
   */
  public NEMSChildProxyLinkableAccessListFragment_ViewBinding(
      NEMSChildProxyLinkableAccessListFragment target, View source) {
    this.target = target;

    target.rcv_member_List = Utils.findRequiredViewAsType(source, R.id.rcv_member_list, "field 'rcv_member_List'", RecyclerView.class);
    target.tv_learn_about_nems_proxy_access = Utils.findRequiredView(source, R.id.tv_learn_about_nems_proxy_access, "field 'tv_learn_about_nems_proxy_access'");
    target.tv_child_name = Utils.findRequiredViewAsType(source, R.id.tv_child_name, "field 'tv_child_name'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.profile_image = Utils.findRequiredViewAsType(source, R.id.profile_image, "field 'profile_image'", ImageView.class);
    target.no_content_view = Utils.findRequiredViewAsType(source, R.id.no_content_view, "field 'no_content_view'", ViewGroup.class);
    target.content_view = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'content_view'", ViewGroup.class);
  }

  /**
   * target is cleared on the first call, so a second unbind throws IllegalStateException. Nulling
   * the fields drops the fragment's references to the old view tree.
   */
  @Override
  public void unbind() {
    NEMSChildProxyLinkableAccessListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcv_member_List = null;
    target.tv_learn_about_nems_proxy_access = null;
    target.tv_child_name = null;
    target.tv_title = null;
    target.profile_image = null;
    target.no_content_view = null;
    target.content_view = null;
  }
}
