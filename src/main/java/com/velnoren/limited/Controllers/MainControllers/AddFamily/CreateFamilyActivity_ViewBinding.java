/*
 * Assigns the five view fields of CreateFamilyActivity from its layout by id and sets them back to
 * null on unbind.
 */
package com.velnoren.limited.Controllers.MainControllers.AddFamily;

import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;
import com.velnoren.limited.views.TextViewPlus;

public class CreateFamilyActivity_ViewBinding implements Unbinder {

	private CreateFamilyActivity target;

	public CreateFamilyActivity_ViewBinding(CreateFamilyActivity target) {
		// Searches the activity window's decor view, so the content view must already be set.
		this(target, target.getWindow().getDecorView());
	}

	/**
	 * Each lookup is required; a missing view, or one of the wrong type, throws with the field
	 * name in the message.
	 */
	public CreateFamilyActivity_ViewBinding(CreateFamilyActivity target, View source) {
		this.target = target;

		target.btn_save_proceed = Utils.findRequiredViewAsType(source, R.id.btn_save_proceed, "field 'btn_save_proceed'",
				Button.class);
		target.btn_join_existing = Utils.findRequiredViewAsType(source, R.id.btn_join_existing, "field 'btn_join_existing'",
				TextViewPlus.class);
		target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", AppCompatEditText.class);
		target.txt = Utils.findRequiredViewAsType(source, R.id.txt, "field 'txt'", TextViewPlus.class);
		target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
	}

	@Override
	public void unbind() {
		CreateFamilyActivity target = this.target;
		// Clearing target first makes a second unbind throw instead of clearing the fields again.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.btn_save_proceed = null;
		target.btn_join_existing = null;
		target.et_name = null;
		target.txt = null;
		target.toolbar = null;
	}
}
