/*
 * Binds EditMileStoneActivity's layout views into its fields by id and nulls them on unbind. Each
 * lookup fails if a view is missing or has another class, and unbind may be called only once per
 * binding.
 */
package com.velnoren.limited.Controllers.ToolsControllers.ChildTools.Milestones;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;
import com.velnoren.limited.views.HorizontalListView;
import com.velnoren.limited.views.TextViewPlus;

public class EditMileStoneActivity_ViewBinding implements Unbinder {
  private EditMileStoneActivity target;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set.
   */
  public EditMileStoneActivity_ViewBinding(EditMileStoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EditMileStoneActivity_ViewBinding(EditMileStoneActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // Several fields take ids with other names: et_title comes from editText1, the two
    // accomplishment fields from tvAccomplished and tvNotYet, btn_save from btn_add_event and
    // txt_delete from skip. A layout id change must be matched here.
    target.et_title = Utils.findRequiredViewAsType(source, R.id.editText1, "field 'et_title'", TextViewPlus.class);
    target.rbMilestoneAccomplished = Utils.findRequiredViewAsType(source, R.id.tvAccomplished, "field 'rbMilestoneAccomplished'", TextViewPlus.class);
    target.rbMilestoneNotYet = Utils.findRequiredViewAsType(source, R.id.tvNotYet, "field 'rbMilestoneNotYet'", TextView.class);
    target.rlDate = Utils.findRequiredViewAsType(source, R.id.rlDate, "field 'rlDate'", RelativeLayout.class);
    target.et_date = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'et_date'", TextViewPlus.class);
    target.btn_save = Utils.findRequiredViewAsType(source, R.id.btn_add_event, "field 'btn_save'", Button.class);
    target.txt_delete = Utils.findRequiredViewAsType(source, R.id.skip, "field 'txt_delete'", AppCompatEditText.class);
    target.hlv = Utils.findRequiredViewAsType(source, R.id.hlv, "field 'hlv'", HorizontalListView.class);
  }

  @Override
  public void unbind() {
    EditMileStoneActivity target = this.target;
    // target was cleared by the first unbind, so a repeated call throws here rather than touching
    // the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.et_title = null;
    target.rbMilestoneAccomplished = null;
    target.rbMilestoneNotYet = null;
    target.rlDate = null;
    target.et_date = null;
    target.btn_save = null;
    target.txt_delete = null;
    target.hlv = null;
  }
}
