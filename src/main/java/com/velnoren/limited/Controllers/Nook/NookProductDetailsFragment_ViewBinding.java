/*
 * Attaches the view fields of NookProductDetailsFragment to an inflated layout by resource id and
 * releases them on unbind(). The constructor is the only place shown that fills those fields, so
 * the fragment must not touch them before it runs or after unbind() has nulled them. Binding
 * either succeeds in full or throws on the first missing or mistyped view. In the failing case,
 * the fields assigned before that view stay set.
 */
package com.velnoren.limited.Controllers.Nook;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.ViewAnimator;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.velnoren.limited.R;
import com.velnoren.limited.views.ButtonPlus;
import com.velnoren.limited.views.CirclePageIndicator;
import com.velnoren.limited.views.HackyViewPager;
import com.velnoren.limited.views.TextViewPlus;

public class NookProductDetailsFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind(). A null value turns any further unbind() call into
     * an IllegalStateException.
     */
    private NookProductDetailsFragment target;

    /**
     * Twenty-one views are required. Each call throws an IllegalStateException quoting the field
     * description when its id is missing under source, or, for the AsType calls, when the view is
     * not an instance of the given class.
     */
    @UiThread
    public NookProductDetailsFragment_ViewBinding(NookProductDetailsFragment target, View source) {
        this.target = target;

        target.view_animator = Utils.findRequiredViewAsType(source, R.id.view_animator, "field 'view_animator'", ViewAnimator.class);
        // Bound as a plain View, like mNhsContentLayout and mExcitingOfferView, so only the
        // presence of the id is checked, not its class.
        target.mParentLayout = Utils.findRequiredView(source, R.id.cl_nook_product_details_parent, "field 'mParentLayout'");
        // The mTvNhs* text fields are found through the generic ids tv_title, tv_description and
        // tv_content. Whatever views carry those ids in this layout are what the fragment treats
        // as these fields.
        target.mTvNhsTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvNhsTitle'", TextViewPlus.class);
        target.mIvNhsIcon = Utils.findRequiredViewAsType(source, R.id.iv_nhs_icon, "field 'mIvNhsIcon'", ImageView.class);
        target.mTvNhsDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'mTvNhsDescription'", TextViewPlus.class);
        target.mTvNhsContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvNhsContent'", TextViewPlus.class);
        target.mTvProductName = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'mTvProductName'", TextViewPlus.class);
        target.mTvProductPrice = Utils.findRequiredViewAsType(source, R.id.tv_product_price, "field 'mTvProductPrice'", TextViewPlus.class);
        target.mTvDeliveryDate = Utils.findRequiredViewAsType(source, R.id.tv_delivery_date, "field 'mTvDeliveryDate'", TextViewPlus.class);
        target.mWhatYouGetProductItemsLayout = Utils.findRequiredViewAsType(source, R.id.ll_product_items, "field 'mWhatYouGetProductItemsLayout'", LinearLayout.class);
        target.mProductAddOnsItemsLayout = Utils.findRequiredViewAsType(source, R.id.ll_product_add_ons_items, "field 'mProductAddOnsItemsLayout'", LinearLayout.class);
        target.mPricingTableLayout = Utils.findRequiredViewAsType(source, R.id.tl_pricing_layout, "field 'mPricingTableLayout'", TableLayout.class);
        target.mNhsContentLayout = Utils.findRequiredView(source, R.id.ll_nhs_content, "field 'mNhsContentLayout'");
        target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.nested_scroll_view, "field 'mNestedScrollView'", NestedScrollView.class);
        target.mTvCancellationReturnPolicy = Utils.findRequiredViewAsType(source, R.id.tv_cancellation_return_policy, "field 'mTvCancellationReturnPolicy'", TextViewPlus.class);
        target.mTvAddOns = Utils.findRequiredViewAsType(source, R.id.tv_add_ons, "field 'mTvAddOns'", TextViewPlus.class);
        target.mBtnCheckout = Utils.findRequiredViewAsType(source, R.id.btn_checkout, "field 'mBtnCheckout'", ButtonPlus.class);
        // FloatingActionButton, HackyViewPager and CirclePageIndicator must match the layout's
        // declared view or be a superclass of it, otherwise the cast check fails when the fragment
        // is bound.
        target.mBtnScrollUp = Utils.findRequiredViewAsType(source, R.id.btn_scroll_up, "field 'mBtnScrollUp'", FloatingActionButton.class);
        target.mProductImageViewPager = Utils.findRequiredViewAsType(source, R.id.product_image_pager_view, "field 'mProductImageViewPager'", HackyViewPager.class);
        target.mProductImagePagerIndicator = Utils.findRequiredViewAsType(source, R.id.product_image_pager_indicator, "field 'mProductImagePagerIndicator'", CirclePageIndicator.class);
        target.mExcitingOfferView = Utils.findRequiredView(source, R.id.ll_exciting_offer, "field 'mExcitingOfferView'");
    }

    @Override
    @CallSuper
    public void unbind() {
        NookProductDetailsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every field the constructor assigned, in the same order, so the fragment keeps no
        // reference to the old view hierarchy, including the pager and the scroll view.
        target.view_animator = null;
        target.mParentLayout = null;
        target.mTvNhsTitle = null;
        target.mIvNhsIcon = null;
        target.mTvNhsDescription = null;
        target.mTvNhsContent = null;
        target.mTvProductName = null;
        target.mTvProductPrice = null;
        target.mTvDeliveryDate = null;
        target.mWhatYouGetProductItemsLayout = null;
        target.mProductAddOnsItemsLayout = null;
        target.mPricingTableLayout = null;
        target.mNhsContentLayout = null;
        target.mNestedScrollView = null;
        target.mTvCancellationReturnPolicy = null;
        target.mTvAddOns = null;
        target.mBtnCheckout = null;
        target.mBtnScrollUp = null;
        target.mProductImageViewPager = null;
        target.mProductImagePagerIndicator = null;
        target.mExcitingOfferView = null;
    }
}
