/*
 * Binds OrdersListFragment's four annotated view fields to the layout views with matching ids, and
 * clears them again on unbind.
 */
package com.velnoren.limited.Controllers.Nook;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewAnimator;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;
import com.velnoren.limited.views.TextViewPlus;

public class OrdersListFragment_ViewBinding implements Unbinder {
  private OrdersListFragment target;

  @UiThread
  public OrdersListFragment_ViewBinding(OrdersListFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at once, naming the field, if an id is missing or the view has
    // another type.
    target.tv_header_info_title = Utils.findRequiredViewAsType(source, R.id.tv_header_info_title, "field 'tv_header_info_title'", TextViewPlus.class);
    target.rcv_orders_list = Utils.findRequiredViewAsType(source, R.id.rcv_orders_list, "field 'rcv_orders_list'", RecyclerView.class);
    target.no_content = Utils.findRequiredViewAsType(source, R.id.no_content, "field 'no_content'", ViewGroup.class);
    target.view_animator = Utils.findRequiredViewAsType(source, R.id.view_animator, "field 'view_animator'", ViewAnimator.class);
  }

  @Override
  public void unbind() {
    OrdersListFragment target = this.target;
    // A second unbind throws, so each binding can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null lets the fragment's response callbacks see, through
    // view_animator, that the screen is gone.
    target.tv_header_info_title = null;
    target.rcv_orders_list = null;
    target.no_content = null;
    target.view_animator = null;
  }
}
