/*
 * Wires the edit-timeline screen's views into EditTimeLineActivity's fields and nulls them on
 * unbind, including a delete control found under R.id.skip. Lookups search a given root view or,
 * by default, the decor view, so the layout must already be in place. The binder holds the
 * activity until unbind, which can run only once.
 */
package com.velnoren.limited.Controllers.ToolsControllers.CommonTools.TimeLine;

import android.view.View;
import android.view.ViewGroup;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;
import com.velnoren.limited.views.HorizontalListView;

/**
 * Binds the views EditTimeLineActivity looks up, and clears them again.
 */
public class EditTimeLineActivity_ViewBinding implements Unbinder {
  private EditTimeLineActivity target;

  public EditTimeLineActivity_ViewBinding(EditTimeLineActivity target) {
    // The decor view covers the whole window, so an id anywhere in the content layout is found.
    this(target, target.getWindow().getDecorView());
  }

  public EditTimeLineActivity_ViewBinding(EditTimeLineActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.editText1, "field 'etTitle'", AppCompatEditText.class);
    target.etDesc = Utils.findRequiredViewAsType(source, R.id.editText2, "field 'etDesc'", AppCompatEditText.class);
    target.hlv = Utils.findRequiredViewAsType(source, R.id.hlv, "field 'hlv'", HorizontalListView.class);
    target.txtDelete = Utils.findRequiredViewAsType(source, R.id.skip, "field 'txtDelete'", AppCompatEditText.class);
    target.btnSave = Utils.findRequiredViewAsType(source, R.id.btn_add_event, "field 'btnSave'", AppCompatEditText.class);
    target.vg_date = Utils.findRequiredViewAsType(source, R.id.vg_date, "field 'vg_date'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    EditTimeLineActivity target = this.target;
    // Guards against a double unbind, since target is null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to views of its old layout.
    target.toolbar = null;
    target.etTitle = null;
    target.etDesc = null;
    target.hlv = null;
    target.txtDelete = null;
    target.btnSave = null;
    target.vg_date = null;
  }
}
