/*
 * Connects GuidancesFragment's view fields to its layout and later clears them. The constructor
 * looks up each id in the inflated source view, checks its type and assigns it to the matching
 * fragment field. unbind sets the same fields back to null and may be called only once.
 */
package com.velnoren.limited.Controllers.MainControllers.Home;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;

public class GuidancesFragment_ViewBinding implements Unbinder {
  private GuidancesFragment target;

  public GuidancesFragment_ViewBinding(GuidancesFragment target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing or the view has another type, with the field name
    // in the message, so a layout mismatch fails at bind time.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rcv_guidance_pointers = Utils.findRequiredViewAsType(source, R.id.rcv_guidance_pointers, "field 'rcv_guidance_pointers'", RecyclerView.class);
    target.rcv_guidance_faqs = Utils.findRequiredViewAsType(source, R.id.rcv_guidance_faqs, "field 'rcv_guidance_faqs'", RecyclerView.class);
    target.rcv_guidance_nhs = Utils.findRequiredViewAsType(source, R.id.rcv_guidance_nhs, "field 'rcv_guidance_nhs'", RecyclerView.class);
    target.rootview_guidance_nhs = Utils.findRequiredViewAsType(source, R.id.rootview_guidance_nhs, "field 'rootview_guidance_nhs'", ViewGroup.class);
    target.rootview_guidance_pointers = Utils.findRequiredViewAsType(source, R.id.rootview_guidance_pointers, "field 'rootview_guidance_pointers'", ViewGroup.class);
    target.rootview_guidance_faqs = Utils.findRequiredViewAsType(source, R.id.rootview_guidance_faqs, "field 'rootview_guidance_faqs'", ViewGroup.class);
    target.memberListRecyclerView = Utils.findRequiredViewAsType(source, R.id.members_scroll_view, "field 'memberListRecyclerView'", RecyclerView.class);
    target.no_content_view = Utils.findRequiredViewAsType(source, R.id.no_content_view, "field 'no_content_view'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    GuidancesFragment target = this.target;
    // Clearing target first makes a second unbind fail rather than touch the fragment again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point the fragment's view fields are null, which the null check on
    // memberListRecyclerView in renderMembersList depends on.
    target.toolbar = null;
    target.rcv_guidance_pointers = null;
    target.rcv_guidance_faqs = null;
    target.rcv_guidance_nhs = null;
    target.rootview_guidance_nhs = null;
    target.rootview_guidance_pointers = null;
    target.rootview_guidance_faqs = null;
    target.memberListRecyclerView = null;
    target.no_content_view = null;
  }
}
