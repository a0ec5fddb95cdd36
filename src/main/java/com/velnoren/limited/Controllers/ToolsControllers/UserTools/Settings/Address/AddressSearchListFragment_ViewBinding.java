/*
 * Connects the fragment's annotated view fields to views in the inflated layout, and clears them
 * again. The constructor looks up each id in source and assigns it; Butter Knife's required
 * lookups throw if a view is missing or of the wrong type. unbind nulls every field and the stored
 * target, so each binding can be released only once. The constructor must run after the fragment
 * layout has been inflated, with source as its root view.
 */
package com.velnoren.limited.Controllers.ToolsControllers.UserTools.Settings.Address;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;
import com.velnoren.limited.views.ButtonPlus;
import com.velnoren.limited.views.TextViewPlus;

public class AddressSearchListFragment_ViewBinding implements Unbinder {
  private AddressSearchListFragment target;

  public AddressSearchListFragment_ViewBinding(AddressSearchListFragment target, View source) {
    this.target = target;

    // The search layout is bound as a plain View, so no type check is made for it.
    target.mSearchLayout = Utils.findRequiredView(source, R.id.search_layout, "field 'mSearchLayout'");
    target.mEtPostSearch = Utils.findRequiredViewAsType(source, R.id.et_post_search, "field 'mEtPostSearch'", EditText.class);
    target.rcv_address_list = Utils.findRequiredViewAsType(source, R.id.rcv_address_list, "field 'rcv_address_list'", RecyclerView.class);
    target.tv_address_count = Utils.findRequiredViewAsType(source, R.id.tv_address_count, "field 'tv_address_count'", TextViewPlus.class);
    target.action_add_address_manually = Utils.findRequiredViewAsType(source, R.id.action_add_address_manually, "field 'action_add_address_manually'", TextViewPlus.class);
    target.no_content = Utils.findRequiredViewAsType(source, R.id.no_content, "field 'no_content'", ViewGroup.class);
    target.address_list_layout = Utils.findRequiredViewAsType(source, R.id.address_list_layout, "field 'address_list_layout'", ViewGroup.class);
    target.btn_action_add_manually = Utils.findRequiredViewAsType(source, R.id.btn_action_add_manually, "field 'btn_action_add_manually'", ButtonPlus.class);
  }

  @Override
  public void unbind() {
    AddressSearchListFragment target = this.target;
    // A second unbind call finds target already null and throws instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchLayout = null;
    target.mEtPostSearch = null;
    target.rcv_address_list = null;
    target.tv_address_count = null;
    target.action_add_address_manually = null;
    target.no_content = null;
    target.address_list_layout = null;
    target.btn_action_add_manually = null;
  }
}
