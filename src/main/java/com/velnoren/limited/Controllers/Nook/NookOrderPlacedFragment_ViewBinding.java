/*
 * Connects a NookOrderPlacedFragment to the views of an already inflated layout and later releases
 * them. The constructor looks up each view by resource id under the given root and stores it
 * straight into the fragment's fields, so the fragment can use those fields only after this object
 * has been built. unbind() works the other way round: it drops its own reference to the fragment
 * and sets the same fields back to null, so the fragment stops holding views from a hierarchy that
 * is going away. Binding comes first and unbinding second, once each, on the main thread.
 */
package com.velnoren.limited.Controllers.Nook;

import android.view.View;
import android.widget.ImageView;
import android.widget.ViewAnimator;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;
import com.velnoren.limited.views.TextViewPlus;

public class NookOrderPlacedFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound. It becomes null once unbind() has run, which is how a second
     * unbind() call is detected.
     */
    private NookOrderPlacedFragment target;

    /**
     * Every lookup is required. ButterKnife's Utils throws an IllegalStateException naming the
     * quoted field if the id is absent under source, and the AsType variants also fail if the view
     * found is not of the given class. A layout edit that drops or retypes one of these ids
     * therefore breaks binding at once instead of leaving a null field behind.
     */
    @UiThread
    public NookOrderPlacedFragment_ViewBinding(NookOrderPlacedFragment target, View source) {
        this.target = target;

        target.view_animator = Utils.findRequiredViewAsType(source, R.id.view_animator, "field 'view_animator'", ViewAnimator.class);
        target.mIvOrderPlacedIcon = Utils.findRequiredViewAsType(source, R.id.iv_order_placed_success, "field 'mIvOrderPlacedIcon'", ImageView.class);
        // The layout must declare these text views as TextViewPlus or a subclass of it, because a
        // plain TextView fails the cast check.
        target.mTvOrderPlacedTitle = Utils.findRequiredViewAsType(source, R.id.tv_order_placed_title, "field 'mTvOrderPlacedTitle'", TextViewPlus.class);
        target.mTvOrderedOn = Utils.findRequiredViewAsType(source, R.id.tv_ordered_on, "field 'mTvOrderedOn'", TextViewPlus.class);
        target.mTvEstimatedDeliveryDate = Utils.findRequiredViewAsType(source, R.id.tv_estimated_delivery_date, "field 'mTvEstimatedDeliveryDate'", TextViewPlus.class);
        target.mIvProductImage = Utils.findRequiredViewAsType(source, R.id.iv_product_image, "field 'mIvProductImage'", ImageView.class);
        target.mTvProductName = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'mTvProductName'", TextViewPlus.class);
        // The timeline has two sets of ImageViews per stage: the iv_delivery_timeline_* views here
        // and the iv_timeline_* views further down. All of them are ImageViews, so swapping ids
        // between the two sets would still pass the type check.
        target.mIvDeliveryTimeLineOrder = Utils.findRequiredViewAsType(source, R.id.iv_delivery_timeline_order, "field 'mIvDeliveryTimeLineOrder'", ImageView.class);
        target.mTvTimelineOrder = Utils.findRequiredViewAsType(source, R.id.tv_timeline_order, "field 'mTvTimelineOrder'", TextViewPlus.class);
        target.mIvDeliveryTimeLineShipping = Utils.findRequiredViewAsType(source, R.id.iv_delivery_timeline_shipping, "field 'mIvDeliveryTimeLineShipping'", ImageView.class);
        target.mTvTimelineShipping = Utils.findRequiredViewAsType(source, R.id.tv_timeline_shipping, "field 'mTvTimelineShipping'", TextViewPlus.class);
        target.mIvDeliveryTimeLineDeliverBy = Utils.findRequiredViewAsType(source, R.id.iv_delivery_timeline_deliver_by, "field 'mIvDeliveryTimeLineDeliverBy'", ImageView.class);
        target.mTvTimelineDelivery = Utils.findRequiredViewAsType(source, R.id.tv_timeline_delivery, "field 'mTvTimelineDelivery'", TextViewPlus.class);
        target.mIvTimelineOrder = Utils.findRequiredViewAsType(source, R.id.iv_timeline_order, "field 'mIvTimelineOrder'", ImageView.class);
        target.mIvTimelineShipping = Utils.findRequiredViewAsType(source, R.id.iv_timeline_shipping, "field 'mIvTimelineShipping'", ImageView.class);
        target.mIvTimelineDelivery = Utils.findRequiredViewAsType(source, R.id.iv_timeline_delivery, "field 'mIvTimelineDelivery'", ImageView.class);
        target.mTvShippingAddress = Utils.findRequiredViewAsType(source, R.id.tv_shipping_address, "field 'mTvShippingAddress'", TextViewPlus.class);
        target.mTvBillingAddress = Utils.findRequiredViewAsType(source, R.id.tv_billing_address, "field 'mTvBillingAddress'", TextViewPlus.class);
        target.mTvPaymentMode = Utils.findRequiredViewAsType(source, R.id.tv_payment_mode, "field 'mTvPaymentMode'", TextViewPlus.class);
        target.mTvReturnToNook = Utils.findRequiredViewAsType(source, R.id.tv_return_to_nook, "field 'mTvReturnToNook'", TextViewPlus.class);
        // Both separators are bound with findRequiredView and no class, so the fields receive a
        // plain View and only the presence of the id is checked.
        target.mViewSeparator2 = Utils.findRequiredView(source, R.id.view_separator_2, "field 'mViewSeparator2'");
        target.mViewSeparator3 = Utils.findRequiredView(source, R.id.view_separator_3, "field 'mViewSeparator3'");
        target.mTvShippingAddressTitle = Utils.findRequiredViewAsType(source, R.id.tv_shipping_address_title, "field 'mTvShippingAddressTitle'", TextViewPlus.class);
        target.mTvBillingAddressTitle = Utils.findRequiredViewAsType(source, R.id.tv_billing_address_title, "field 'mTvBillingAddressTitle'", TextViewPlus.class);
        target.mTvPaymentModeTitle = Utils.findRequiredViewAsType(source, R.id.tv_payment_mode_title, "field 'mTvPaymentModeTitle'", TextViewPlus.class);
        target.mTvTrackOrder = Utils.findRequiredViewAsType(source, R.id.tv_track_order, "field 'mTvTrackOrder'", TextViewPlus.class);
        target.mTvCancelOrder = Utils.findRequiredViewAsType(source, R.id.tv_cancel_order, "field 'mTvCancelOrder'", TextViewPlus.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NookOrderPlacedFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The resets below use the local copy, so the instance is marked as used up before any
        // field is touched.
        this.target = null;

        // The resets mirror the constructor field for field. A field added to the constructor but
        // not here keeps its view reachable after unbind.
        target.view_animator = null;
        target.mIvOrderPlacedIcon = null;
        target.mTvOrderPlacedTitle = null;
        target.mTvOrderedOn = null;
        target.mTvEstimatedDeliveryDate = null;
        target.mIvProductImage = null;
        target.mTvProductName = null;
        target.mIvDeliveryTimeLineOrder = null;
        target.mTvTimelineOrder = null;
        target.mIvDeliveryTimeLineShipping = null;
        target.mTvTimelineShipping = null;
        target.mIvDeliveryTimeLineDeliverBy = null;
        target.mTvTimelineDelivery = null;
        target.mIvTimelineOrder = null;
        target.mIvTimelineShipping = null;
        target.mIvTimelineDelivery = null;
        target.mTvShippingAddress = null;
        target.mTvBillingAddress = null;
        target.mTvPaymentMode = null;
        target.mTvReturnToNook = null;
        target.mViewSeparator2 = null;
        target.mViewSeparator3 = null;
        target.mTvShippingAddressTitle = null;
        target.mTvBillingAddressTitle = null;
        target.mTvPaymentModeTitle = null;
        target.mTvTrackOrder = null;
        target.mTvCancelOrder = null;
    }
}
