/*
 * Base for the app's activities: it inflates and binds an optional layout, tracks whether the
 * activity sits between onResume and onPause, and routes fragment replacements through that flag.
 * Replacements asked for while paused are queued and committed in request order in onPostResume,
 * after which the shared idle timer is checked. User touches reset that timer while logged in.
 * Subclasses supply the layout id and toolbar.
 */
package com.velnoren.limited.Controllers.GeneralControllers.BaseClasses;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.velnoren.limited.App;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.AppIdleTimeoutTimer;
import com.velnoren.limited.utils.IConstants;

import java.util.ArrayDeque;
import java.util.Queue;

public abstract class BaseActivity extends AppCompatActivity implements IConstants {

	public static final String TAG = "BaseActivity";
	/**
	 * ArrayDeque.remove() takes the oldest entry first, so queued replacements replay in the order
	 * they were requested.
	 */
	private Queue<DeferredFragmentTransaction> deferredFragmentTransactions = new ArrayDeque<>(); //Used as FIFO
	/**
	 * True only from onResume to onPause; read by both replace methods and isAppInForeground().
	 */
	private boolean isRunning = false;

	public boolean isAppInForeground() {
		return isRunning;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A layout id of 0 means no content view is set here, so ButterKnife binding is skipped
		// too.
		if (getActivityLayout() != 0) {
			setContentView(getActivityLayout());
			BindViews();
		}
		setTitle(null);
	}

	protected abstract int getActivityLayout();

	private void BindViews() {
		ButterKnife.bind(this);
	}

	@Override
	public void finish() {
		super.finish();
		// Passing 0, 0 turns off the exit animation for every finish() call.
		overridePendingTransition(0, 0);
	}

	public abstract Toolbar getToolbar();

	@Override
	protected void onResume() {
		super.onResume();
		isRunning = true;
	}

	@Override
	protected void onPostResume() {
		super.onPostResume();

		// Drained here, once the activity has resumed, so commits do not run while it is paused,
		// when a commit after state is saved would throw.
		while (!deferredFragmentTransactions.isEmpty()) {
			DeferredFragmentTransaction deferredFragmentTransaction = deferredFragmentTransactions.remove();
			
			deferredFragmentTransaction.commit();
		}

		// Checked after the queue is drained, so handling of an expired timer runs once queued
		// fragments are in place.
		if(AppIdleTimeoutTimer.getInstance().isIdleTimerExpired()) {
			AppIdleTimeoutTimer.getInstance().handleOnIdleTimerExpired();
		}
	}
	
		@Override
		protected void onPause() {
		super.onPause();
		isRunning = false;
	}


	public void replaceFragmentAddToBackStack(final int contentFrameId, final Fragment replacingFragment) {
		DeferredFragmentTransaction deferredFragmentTransaction;

		if (!isRunning) {
			// The frame id and fragment are stored on the deferred object and read back through
			// its getters when commit() runs later.
			deferredFragmentTransaction = new DeferredFragmentTransaction() {
				@Override
				public void commit() {
					replaceFragmentAddToBackStackInternal(getContentFrameId(), getReplacingFragment());
				}
			};
			deferredFragmentTransaction.setContentFrameId(contentFrameId);
			deferredFragmentTransaction.setReplacingFragment(replacingFragment);
			deferredFragmentTransactions.add(deferredFragmentTransaction);
		} else {
			replaceFragmentAddToBackStackInternal(contentFrameId, replacingFragment);
		}
	}

	private void replaceFragmentAddToBackStackInternal(int contentFrameId, Fragment replacingFragment) {
		// The back stack entry is named by the fragment's simple class name, so back navigation
		// can return to the fragment this one replaced.
		getSupportFragmentManager().beginTransaction().replace(contentFrameId, replacingFragment).addToBackStack(replacingFragment.getClass().getSimpleName()).commit();
	}

	public void replaceFragment(final int contentFrameId, final Fragment replacingFragment) {
		DeferredFragmentTransaction deferredFragmentTransaction;

		if (!isRunning) {
			deferredFragmentTransaction = new DeferredFragmentTransaction() {
				@Override
				public void commit() {
					replaceFragmentInternal(getContentFrameId(), getReplacingFragment());
				}
			};
			deferredFragmentTransaction.setContentFrameId(contentFrameId);
			deferredFragmentTransaction.setReplacingFragment(replacingFragment);
			deferredFragmentTransactions.add(deferredFragmentTransaction);
		} else {
			replaceFragmentInternal(contentFrameId, replacingFragment);
		}
	}

	private void replaceFragmentInternal(int contentFrameId, Fragment replacingFragment) {
		// No back stack entry is added, so back will not restore the fragment replaced here.
		getSupportFragmentManager().beginTransaction().replace(contentFrameId, replacingFragment).commit();
	}


	@Override
	public void onUserInteraction() {
		super.onUserInteraction();
		// Only logged-in sessions reset the idle timer; touches before login leave it alone.
		if(App.isLoggedIn()) {
			AppIdleTimeoutTimer.getInstance().resetIdleTimer();
		}
	}

	public void finishActivity(){
		finish();
		// finish() already set no animation; this later call sets the slide animations in its
		// place.
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	public void finishActivityAffinity() {
		finishAffinity();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}
}
