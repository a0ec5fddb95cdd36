/*
 * Connects AddAllergyActivity's annotated fields to views in its layout and later detaches them.
 * The constructor looks up each field by its resource id inside a source view, and the
 * one-argument form uses the activity window's decor view. Each lookup is required, so a missing
 * view or one of the wrong type throws at bind time, with the quoted field name in the message.
 * unbind() nulls every bound field and drops the target reference, so the binding can be released
 * only once.
 */
package com.velnoren.limited.Controllers.ToolsControllers.ChildTools.HealthCard;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ViewAnimator;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;
import com.velnoren.limited.views.TextViewPlus;

public class AddAllergyActivity_ViewBinding implements Unbinder {
  private AddAllergyActivity target;

  @UiThread
  public AddAllergyActivity_ViewBinding(AddAllergyActivity target) {
    // The whole window is the search root, so the binding must happen after the activity's content
    // view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddAllergyActivity_ViewBinding(AddAllergyActivity target, View source) {
    this.target = target;

    // The description string names the field in the exception thrown when the id is absent or the
    // view cannot be cast to the requested class.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.view_animator = Utils.findRequiredViewAsType(source, R.id.view_animator, "field 'view_animator'", ViewAnimator.class);
    target.tvAll = Utils.findRequiredViewAsType(source, R.id.tv_all, "field 'tvAll'", TextViewPlus.class);
    target.tvDrug = Utils.findRequiredViewAsType(source, R.id.tv_drug, "field 'tvDrug'", TextViewPlus.class);
    target.tvFood = Utils.findRequiredViewAsType(source, R.id.tv_food, "field 'tvFood'", TextViewPlus.class);
    target.tvEnvironmental = Utils.findRequiredViewAsType(source, R.id.tv_environmental, "field 'tvEnvironmental'", TextViewPlus.class);
    target.cvCategoryAll = Utils.findRequiredViewAsType(source, R.id.card_view_all_category, "field 'cvCategoryAll'", CardView.class);
    target.cvCategoryDrug = Utils.findRequiredViewAsType(source, R.id.card_view_drug_category, "field 'cvCategoryDrug'", CardView.class);
    target.cvCategoryFood = Utils.findRequiredViewAsType(source, R.id.card_view_food_category, "field 'cvCategoryFood'", CardView.class);
    target.cvCategoryEnvironmental = Utils.findRequiredViewAsType(source, R.id.card_view_environmental_category, "field 'cvCategoryEnvironmental'", CardView.class);
    target.tvAdd = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'tvAdd'", ImageView.class);
    target.etAdd = Utils.findRequiredViewAsType(source, R.id.et_add, "field 'etAdd'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.btnSave = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btnSave'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddAllergyActivity target = this.target;
    // A second unbind() call fails here, because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields are nulled, so any later call hits the check
    // above.
    this.target = null;

    target.toolbar = null;
    target.view_animator = null;
    target.tvAll = null;
    target.tvDrug = null;
    target.tvFood = null;
    target.tvEnvironmental = null;
    target.cvCategoryAll = null;
    target.cvCategoryDrug = null;
    target.cvCategoryFood = null;
    target.cvCategoryEnvironmental = null;
    target.tvAdd = null;
    target.etAdd = null;
    target.recyclerView = null;
    target.btnSave = null;
  }
}
