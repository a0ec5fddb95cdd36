/*
 * Assigns ImageViewerActivity's pager, page indicator and close image from views found by id in
 * the given root, which is the window's decor view by default. unbind clears these fields again.
 * Each lookup fails at once if the id is missing or the view is of another type.
 */
package com.velnoren.limited.Controllers.GeneralControllers.ImageViewer;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;
import com.velnoren.limited.views.CirclePageIndicator;
import com.velnoren.limited.views.HackyViewPager;

public class ImageViewerActivity_ViewBinding implements Unbinder {
  private ImageViewerActivity target;

  @UiThread
  public ImageViewerActivity_ViewBinding(ImageViewerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImageViewerActivity_ViewBinding(ImageViewerActivity target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.pagerView, "field 'mViewPager'", HackyViewPager.class);
    target.mViewerCloseImageView = Utils.findRequiredViewAsType(source, R.id.iv_height, "field 'mViewerCloseImageView'", ImageView.class);
    target.mPagerIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mPagerIndicator'", CirclePageIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageViewerActivity target = this.target;
    // Guards against unbinding twice: target is cleared before the fields, so a repeat call is
    // caught here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mViewerCloseImageView = null;
    target.mPagerIndicator = null;
  }
}
