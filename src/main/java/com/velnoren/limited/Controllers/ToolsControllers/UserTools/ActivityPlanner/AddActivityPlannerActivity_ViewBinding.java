/*
 * Looks up fourteen views of an AddActivityPlannerActivity by id and stores each in one of its
 * fields; unbind sets them all back to null. Every lookup is required, so a missing id or a view
 * of a different class throws, and the message names the field concerned.
 */
package com.velnoren.limited.Controllers.ToolsControllers.UserTools.ActivityPlanner;

import android.view.View;
import android.widget.RadioButton;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.velnoren.limited.R;
import com.velnoren.limited.views.TextViewPlus;

public class AddActivityPlannerActivity_ViewBinding implements Unbinder {
  private AddActivityPlannerActivity target;

  /**
   * Searches the window's decor view, so the activity's whole content tree is covered. This works
   * only after the content view has been set.
   */
  public AddActivityPlannerActivity_ViewBinding(AddActivityPlannerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each view is checked against the class given to it. For example, btn_add_event and
   * txt_delete_activity must both be AppCompatEditText, or binding fails.
   */
  public AddActivityPlannerActivity_ViewBinding(AddActivityPlannerActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mTvActivityName = Utils.findRequiredViewAsType(source, R.id.txt_activity_name, "field 'mTvActivityName'", TextViewPlus.class);
    target.mAddActivityBtn = Utils.findRequiredViewAsType(source, R.id.btn_add_event, "field 'mAddActivityBtn'", AppCompatEditText.class);
    target.mStartDate = Utils.findRequiredViewAsType(source, R.id.et_start_date, "field 'mStartDate'", AppCompatEditText.class);
    target.mOtherLocationOrAddress = Utils.findRequiredViewAsType(source, R.id.et_other_location_or_address, "field 'mOtherLocationOrAddress'", AppCompatEditText.class);
    target.mOtherLocationOrAddressLayout = Utils.findRequiredViewAsType(source, R.id.input_layout_other_location_or_address, "field 'mOtherLocationOrAddressLayout'", TextInputLayout.class);
    target.mParticipants = Utils.findRequiredViewAsType(source, R.id.participants, "field 'mParticipants'", AppCompatEditText.class);
    target.mStartTime = Utils.findRequiredViewAsType(source, R.id.et_start_time, "field 'mStartTime'", AppCompatEditText.class);
    target.mEndTime = Utils.findRequiredViewAsType(source, R.id.et_end_time, "field 'mEndTime'", AppCompatEditText.class);
    target.mMemberHorizontalListView = Utils.findRequiredViewAsType(source, R.id.members_scroll_view, "field 'mMemberHorizontalListView'", RecyclerView.class);
    target.mRbOursHome = Utils.findRequiredViewAsType(source, R.id.rb_ours_home, "field 'mRbOursHome'", RadioButton.class);
    target.mRbOthersHome = Utils.findRequiredViewAsType(source, R.id.rb_others_home, "field 'mRbOthersHome'", RadioButton.class);
    target.mRbOtherLocation = Utils.findRequiredViewAsType(source, R.id.rb_others_location, "field 'mRbOtherLocation'", RadioButton.class);
    target.mTvDelete = Utils.findRequiredViewAsType(source, R.id.txt_delete_activity, "field 'mTvDelete'", AppCompatEditText.class);
  }

  @Override
  public void unbind() {
    AddActivityPlannerActivity target = this.target;
    // Allows only one unbind; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields means the activity no longer holds references to these views.
    target.toolbar = null;
    target.mTvActivityName = null;
    target.mAddActivityBtn = null;
    target.mStartDate = null;
    target.mOtherLocationOrAddress = null;
    target.mOtherLocationOrAddressLayout = null;
    target.mParticipants = null;
    target.mStartTime = null;
    target.mEndTime = null;
    target.mMemberHorizontalListView = null;
    target.mRbOursHome = null;
    target.mRbOthersHome = null;
    target.mRbOtherLocation = null;
    target.mTvDelete = null;
  }
}
