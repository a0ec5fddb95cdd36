/*
 * Binds EditAllergyActivity's annotated view fields with Butter Knife. The constructor looks up
 * each view by id under a root view and assigns it to the matching field, so every field is set
 * before any onCreate code after super.onCreate reads it. unbind sets the same fields back to null
 * and can run only once, because it clears target and throws when it finds target already null.
 */
package com.velnoren.limited.Controllers.ToolsControllers.ChildTools.HealthCard;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ViewAnimator;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;
import com.velnoren.limited.views.TextViewPlus;

public class EditAllergyActivity_ViewBinding implements Unbinder {
  private EditAllergyActivity target;

  public EditAllergyActivity_ViewBinding(EditAllergyActivity target) {
    // Uses the window's decor view as the root, so the lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public EditAllergyActivity_ViewBinding(EditAllergyActivity target, View source) {
    this.target = target;

    // Butter Knife's findRequiredViewAsType throws, with a message naming the field, when the id
    // is absent or the view has another type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.view_animator = Utils.findRequiredViewAsType(source, R.id.view_animator, "field 'view_animator'", ViewAnimator.class);
    target.tvAllergy = Utils.findRequiredViewAsType(source, R.id.tv_category, "field 'tvAllergy'", TextViewPlus.class);
    target.tvSymptoms = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvSymptoms'", TextViewPlus.class);
    target.tvSevere = Utils.findRequiredViewAsType(source, R.id.tvSevere, "field 'tvSevere'", TextViewPlus.class);
    target.etNote = Utils.findRequiredViewAsType(source, R.id.et_notes, "field 'etNote'", AppCompatEditText.class);
    target.et_date = Utils.findRequiredViewAsType(source, R.id.et_date, "field 'et_date'", RelativeLayout.class);
    target.tvAllergyDate = Utils.findRequiredViewAsType(source, R.id.tv_allergy_date, "field 'tvAllergyDate'", TextViewPlus.class);
    target.etSymptoms = Utils.findRequiredViewAsType(source, R.id.et_symptoms, "field 'etSymptoms'", RelativeLayout.class);
    target.tvSymptomsName = Utils.findRequiredViewAsType(source, R.id.tv_symptoms, "field 'tvSymptomsName'", TextViewPlus.class);
    target.rbMild = Utils.findRequiredViewAsType(source, R.id.rb_mild, "field 'rbMild'", CardView.class);
    target.rbModerate = Utils.findRequiredViewAsType(source, R.id.rb_moderate, "field 'rbModerate'", CardView.class);
    target.rbSevere = Utils.findRequiredViewAsType(source, R.id.rb_severe, "field 'rbSevere'", CardView.class);
    target.btnSave = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btnSave'", Button.class);
    target.btn_delete = Utils.findRequiredViewAsType(source, R.id.txt_delete, "field 'btn_delete'", TextViewPlus.class);
  }

  @Override
  public void unbind() {
    EditAllergyActivity target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views once the bindings are
    // cleared.
    target.toolbar = null;
    target.view_animator = null;
    target.tvAllergy = null;
    target.tvSymptoms = null;
    target.tvSevere = null;
    target.etNote = null;
    target.et_date = null;
    target.tvAllergyDate = null;
    target.etSymptoms = null;
    target.tvSymptomsName = null;
    target.rbMild = null;
    target.rbModerate = null;
    target.rbSevere = null;
    target.btnSave = null;
    target.btn_delete = null;
  }
}
