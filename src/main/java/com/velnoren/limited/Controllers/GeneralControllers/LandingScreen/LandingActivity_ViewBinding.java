/*
 * Looks up the landing screen's views and stores them in LandingActivity fields: the loading
 * overlay, the slide pager with five page-indicator dots, the bottom buttons, a GDPR layout and
 * the login options. Unbind sets those fields back to null. Construction binds every field in one
 * pass. Unbind may run only once, since a second call finds the target already null and throws.
 */
package com.velnoren.limited.Controllers.GeneralControllers.LandingScreen;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;
import com.velnoren.limited.views.TextViewPlus;

public class LandingActivity_ViewBinding implements Unbinder {
	private LandingActivity target;

	public LandingActivity_ViewBinding(LandingActivity target) {
		// The single-argument form roots the search at the window's decor view, which covers all
		// content set on the activity; building it before the layout is inflated makes the
		// required lookups fail.
		this(target, target.getWindow().getDecorView());
	}

	/**
	 * Each lookup takes the root, a layout id and a field description used in the error message
	 * when the view is absent. findRequiredViewAsType also casts to the given class, so a layout
	 * whose view has another type fails here rather than where the field is later used.
	 */
	public LandingActivity_ViewBinding(LandingActivity target, View source) {
		this.target = target;

		target.mLaunchScreenLoadingLayout = Utils.findRequiredViewAsType(source, R.id.rl_launch_screen_loading, "field 'mLaunchScreenLoadingLayout'", RelativeLayout.class);
		target.mLaunchScreenLoadingSlides = Utils.findRequiredViewAsType(source, R.id.fl_launch_screen_slides, "field 'mLaunchScreenLoadingSlides'", FrameLayout.class);
		target.mLaunchScreenLoadingSlidesDummy = Utils.findRequiredViewAsType(source, R.id.fl_launch_screen_slides_dummy, "field 'mLaunchScreenLoadingSlidesDummy'", FrameLayout.class);
		target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
		// The lay_main view is cast to RelativeLayout, so the target field's type must accept a
		// RelativeLayout.
		target.mMainLinearLayout = Utils.findRequiredViewAsType(source, R.id.lay_main, "field 'mMainLinearLayout'", RelativeLayout.class);
		target.mImageDot0 = Utils.findRequiredViewAsType(source, R.id.img_dot_0, "field 'mImageDot0'", ImageView.class);
		target.mImageDot1 = Utils.findRequiredViewAsType(source, R.id.img_dot_1, "field 'mImageDot1'", ImageView.class);
		target.mImageDot2 = Utils.findRequiredViewAsType(source, R.id.img_dot_2, "field 'mImageDot2'", ImageView.class);
		target.mImageDot3 = Utils.findRequiredViewAsType(source, R.id.img_dot_3, "field 'mImageDot3'", ImageView.class);
		target.mImageDot4 = Utils.findRequiredViewAsType(source, R.id.img_dot_4, "field 'mImageDot4'", ImageView.class);
		target.mBottomLayout = Utils.findRequiredViewAsType(source, R.id.lay_bottom, "field 'mBottomLayout'", LinearLayout.class);
		// The img_get_started view is cast to Button, so the layout must declare a Button or a
		// subclass under that id.
		target.mImageAppointMe = Utils.findRequiredViewAsType(source, R.id.img_get_started, "field 'mImageAppointMe'", Button.class);
		target.mImageLoadingScreen = Utils.findRequiredViewAsType(source, R.id.iv_launch_screen_loading_image, "field 'mImageLoadingScreen'", ImageView.class);
		target.mTvLoadingScreenTitle = Utils.findRequiredViewAsType(source, R.id.tv_launch_screen_loading_title, "field 'mTvLoadingScreenTitle'", TextView.class);
		target.mLaunchScreenProgressBar = Utils.findRequiredViewAsType(source, R.id.pb_launch_screen_progress_bar, "field 'mLaunchScreenProgressBar'", ProgressBar.class);
		target.mVelnorenIcon = Utils.findRequiredViewAsType(source, R.id.iv_velnoren_icon, "field 'mVelnorenIcon'", ImageView.class);
		target.mBtnLogin = Utils.findRequiredViewAsType(source, R.id.btn_login2, "field 'mBtnLogin'", Button.class);
		target.mBtnSignUp = Utils.findRequiredViewAsType(source, R.id.btn_signup, "field 'mBtnSignUp'", Button.class);
		target.mBtnCancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'mBtnCancel'", TextViewPlus.class);
		target.mGDPRLayout = Utils.findRequiredViewAsType(source, R.id.ll_gdpr_login_layout, "field 'mGDPRLayout'", LinearLayout.class);
		// Plain findRequiredView does no cast, so this field and the other findRequiredView fields
		// below receive a generic View and accept any view type with the id.
		target.mNHSLoginLayout = Utils.findRequiredView(source, R.id.nhs_login_layout, "field 'mNHSLoginLayout'");
		target.mBtnNHSLogin = Utils.findRequiredViewAsType(source, R.id.btn_nhs_login, "field 'mBtnNHSLogin'", Button.class);
		target.mNhsOrLayout = Utils.findRequiredView(source, R.id.nhs_or_layout, "field 'mNhsOrLayout'");
		target.mTouchIdLogin = Utils.findRequiredView(source, R.id.btn_login_with_touch_id, "field 'mTouchIdLogin'");
		target.mTouchIdOrLayout = Utils.findRequiredView(source, R.id.touch_id_or_layout, "field 'mTouchIdOrLayout'");
	}

	@Override
	public void unbind() {
		// Copies the target to a local before clearing the field, so the lines below can still
		// reach the activity.
		LandingActivity target = this.target;
		// A second call throws here, because the first call set the target to null just below.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Nulling each field drops the activity's references to the view tree; every field set in
		// the constructor is cleared here.
		target.mLaunchScreenLoadingLayout = null;
		target.mLaunchScreenLoadingSlides = null;
		target.mLaunchScreenLoadingSlidesDummy = null;
		target.mViewPager = null;
		target.mMainLinearLayout = null;
		target.mImageDot0 = null;
		target.mImageDot1 = null;
		target.mImageDot2 = null;
		target.mImageDot3 = null;
		target.mImageDot4 = null;
		target.mBottomLayout = null;
		target.mImageAppointMe = null;
		target.mImageLoadingScreen = null;
		target.mTvLoadingScreenTitle = null;
		target.mLaunchScreenProgressBar = null;
		target.mVelnorenIcon = null;
		target.mBtnLogin = null;
		target.mBtnSignUp = null;
		target.mBtnCancel = null;
		target.mGDPRLayout = null;
		target.mNHSLoginLayout = null;
		target.mBtnNHSLogin = null;
		target.mNhsOrLayout = null;
		target.mTouchIdLogin = null;
		target.mTouchIdOrLayout = null;
	}
}
