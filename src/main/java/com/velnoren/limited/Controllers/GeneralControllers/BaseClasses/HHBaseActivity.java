/*
 * Base activity with no layout or toolbar of its own that remembers whether it was opened with the
 * FromLogin extra set.
 */
package com.velnoren.limited.Controllers.GeneralControllers.BaseClasses;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

public class HHBaseActivity extends BaseActivity {

	protected boolean fromLogin = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			fromLogin = bundle.getBoolean("FromLogin");
		}
		setTitle(null);
	}

	@Override
	protected int getActivityLayout() {
		return 0;
	}

	@Override
	public Toolbar getToolbar() {
		return null;
	}

	protected void setLoginTrue(Intent intent) {
		// The extra is added only when the flag is true; otherwise the intent is left untouched.
		if (fromLogin) {
			intent.putExtra("FromLogin", true);
		}
	}
}
