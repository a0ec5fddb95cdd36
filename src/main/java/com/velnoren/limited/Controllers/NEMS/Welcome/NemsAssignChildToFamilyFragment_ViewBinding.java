/*
 * Binds the assign-to-family fragment's title, list and create-family views to its fields by
 * layout id, and clears those fields again on unbind.
 */
package com.velnoren.limited.Controllers.NEMS.Welcome;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;
import com.velnoren.limited.views.TextViewPlus;

public class NemsAssignChildToFamilyFragment_ViewBinding implements Unbinder {
	private NemsAssignChildToFamilyFragment target;

	@UiThread
	public NemsAssignChildToFamilyFragment_ViewBinding(NemsAssignChildToFamilyFragment target, View source) {
		this.target = target;

		target.mTvSelectFamilyTitle = Utils.findRequiredViewAsType(source, R.id.tv_select_family_title, "field 'mTvSelectFamilyTitle'", TextViewPlus.class);
		target.mRcvFamilyListView = Utils.findRequiredViewAsType(source, R.id.rcv_nems_assign_child_family_selection_list, "field 'mRcvFamilyListView'", RecyclerView.class);
		target.mTvCreateFamily = Utils.findRequiredViewAsType(source, R.id.tv_create_family, "field 'mTvCreateFamily'", TextViewPlus.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		NemsAssignChildToFamilyFragment target = this.target;
		// Unbinding works once only. Because target is cleared first, a second call throws instead
		// of clearing the fields again.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mTvSelectFamilyTitle = null;
		target.mRcvFamilyListView = null;
		target.mTvCreateFamily = null;
	}
}
