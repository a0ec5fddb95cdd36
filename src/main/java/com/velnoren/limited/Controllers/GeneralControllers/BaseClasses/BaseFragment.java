/*
 * Base fragment that logs its lifecycle and inflates the layout a subclass names, or reuses a view
 * it still holds. It binds views with ButterKnife once the view is created and unbinds them when
 * the view is destroyed. It also offers an empty back hook and helpers that close the host
 * activity, using BaseActivity's slide animation when the host is one.
 */
package com.velnoren.limited.Controllers.GeneralControllers.BaseClasses;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.velnoren.limited.utils.IConstants;
import com.velnoren.limited.utils.IJSONFields;

import static com.velnoren.limited.utils.LogUtils.LOGD;

public abstract class BaseFragment extends Fragment implements IConstants, IJSONFields, OnBackPressed {

	public static final String TAG = "BaseFragment";

	private Unbinder unbinder;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		LOGD(TAG, "onAttach");
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Every subclass takes part in options menu callbacks.
		setHasOptionsMenu(true);
		LOGD(TAG, "onCreate");
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

		LOGD(TAG, "onCreateView");

		if (getView() != null) {
			LOGD(TAG, "onCreateView: reusing view");
		}

		// Layout 0 returns null, so no view exists and onViewCreated is not called; otherwise a
		// view still held from getView() is returned instead of inflating a new one.
		return getFragmentLayout() != 0 ? getView() != null ? getView() : inflater.inflate(getFragmentLayout(), container, false) : null;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		LOGD(TAG, "onViewCreated");

		// Binding only when a layout is named matches the check in onCreateView.
		if (getFragmentLayout() != 0) {
			BindViews(view);
		}
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		LOGD(TAG, "onActivityCreated");
	}

	@Override
	public void onStart() {
		super.onStart();
		LOGD(TAG, "onStart");
	}

	@Override
	public void onStop() {
		super.onStop();
		LOGD(TAG, "onStop");
	}

	/**
	 * Empty by default; subclasses override it to handle back presses.
	 */
	@Override
	public void onBackPressed() {

	}

	protected abstract int getFragmentLayout();

	private void BindViews(View view) {
		// Kept so onDestroyView can release the bindings; it stays null when no layout was bound.
		unbinder = ButterKnife.bind(this, view);
	}

	public void updateActionBar() {}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		LOGD(TAG, "onDestroyView");

		if (unbinder != null) {
			unbinder.unbind();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		LOGD(TAG, "onDestroy");
	}

	public void finishActivity() {
		// Does nothing when the fragment is not attached to an activity.
		if (getActivity() != null) {
			if (getActivity() instanceof BaseActivity) {
				((BaseActivity) getActivity()).finishActivity();
			} else {
				getActivity().finish();
			}
		}
	}

	public void finishActivityAffinity() {
		if (getActivity() != null) {
			if (getActivity() instanceof BaseActivity) {
				((BaseActivity) getActivity()).finishActivityAffinity();
			} else {
				getActivity().finishAffinity();
			}
		}
	}
}
