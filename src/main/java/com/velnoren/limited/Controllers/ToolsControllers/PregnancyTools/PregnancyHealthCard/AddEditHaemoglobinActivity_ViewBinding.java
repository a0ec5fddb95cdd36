/*
 * Binds the views of the haemoglobin edit screen to the fields of an AddEditHaemoglobinActivity by
 * resource id, and later releases them. One constructor searches the window's decor view and the
 * other searches any given root. Both assign all the fields in one pass, so the activity can use
 * them right after construction. Calling unbind nulls the same fields, and a second call throws.
 */
package com.velnoren.limited.Controllers.ToolsControllers.PregnancyTools.PregnancyHealthCard;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;
import com.velnoren.limited.views.EditTextPlus;
import com.velnoren.limited.views.TextViewPlus;

public class AddEditHaemoglobinActivity_ViewBinding implements Unbinder {
  private AddEditHaemoglobinActivity target;

  public AddEditHaemoglobinActivity_ViewBinding(AddEditHaemoglobinActivity target) {
    // The activity must have its content view set before this constructor runs. Otherwise the
    // decor view holds none of these ids and the first required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  public AddEditHaemoglobinActivity_ViewBinding(AddEditHaemoglobinActivity target, View source) {
    this.target = target;

    // Each call looks the id up under source and checks the view's class. On failure it throws,
    // naming the quoted field, so one missing id aborts the whole binding and leaves any later
    // fields unset.
    target.et_date = Utils.findRequiredViewAsType(source, R.id.et_date, "field 'et_date'", AppCompatEditText.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextViewPlus.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.btn_done = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btn_done'", Button.class);
    target.tvmeasurementTypeText = Utils.findRequiredViewAsType(source, R.id.tv_mesurement_type, "field 'tvmeasurementTypeText'", TextViewPlus.class);
    // These two fields are bound as EditTextPlus despite their tv prefix. The layout must
    // therefore hold editable views under the two haemoglobin unit ids, or the type check fails.
    target.tvMeasurement = Utils.findRequiredViewAsType(source, R.id.txt_haemoglobin_unit, "field 'tvMeasurement'", EditTextPlus.class);
    target.tvMeasurementDecimal = Utils.findRequiredViewAsType(source, R.id.txt_haemoglobin_unit_decimal, "field 'tvMeasurementDecimal'", EditTextPlus.class);
    target.tvMeasurementType = Utils.findRequiredViewAsType(source, R.id.txt_measurement_unit_type, "field 'tvMeasurementType'", TextViewPlus.class);
    // Only the reference is stored here; this binding attaches no adapter or layout manager.
    target.rulerRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_ruler_view, "field 'rulerRecyclerView'", RecyclerView.class);
    target.ivMeasurement = Utils.findRequiredViewAsType(source, R.id.iv_measurement, "field 'ivMeasurement'", ImageView.class);
    target.tv_measure = Utils.findRequiredViewAsType(source, R.id.tv_measure, "field 'tv_measure'", TextViewPlus.class);
    target.downArrow = Utils.findRequiredViewAsType(source, R.id.iv_down_arrow, "field 'downArrow'", ImageView.class);
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
    target.deleteTv = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'deleteTv'", TextViewPlus.class);
  }

  @Override
  public void unbind() {
    AddEditHaemoglobinActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping this.target first is what makes a repeated unbind call throw.
    this.target = null;

    // Every field assigned in the constructor is nulled here. When a binding is added above, a
    // matching line must be added here, or the activity keeps a reference to that view.
    target.et_date = null;
    target.tvDate = null;
    target.toolbar = null;
    target.btn_done = null;
    target.tvmeasurementTypeText = null;
    target.tvMeasurement = null;
    target.tvMeasurementDecimal = null;
    target.tvMeasurementType = null;
    target.rulerRecyclerView = null;
    target.ivMeasurement = null;
    target.tv_measure = null;
    target.downArrow = null;
    target.checkbox = null;
    target.deleteTv = null;
  }
}
