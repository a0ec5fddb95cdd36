/*
 * Binds the view fields of a NookProductCheckoutFragment to the views of its inflated layout and
 * clears them again. The constructor resolves each id under the given root and assigns the result
 * directly to the fragment. unbind() then nulls the same fields along with its own reference,
 * after which the instance cannot be reused.
 */
package com.velnoren.limited.Controllers.Nook;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ViewAnimator;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;
import com.velnoren.limited.views.ButtonPlus;
import com.velnoren.limited.views.TextViewPlus;

public class NookProductCheckoutFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind(). A null value here is what makes a repeated
     * unbind() throw.
     */
    private NookProductCheckoutFragment target;

    /**
     * Each lookup is required and throws an IllegalStateException naming the quoted field if the
     * id is missing or the view is of another class. The layout must therefore hold all sixteen
     * ids.
     */
    @UiThread
    public NookProductCheckoutFragment_ViewBinding(NookProductCheckoutFragment target, View source) {
        this.target = target;

        target.view_animator = Utils.findRequiredViewAsType(source, R.id.view_animator, "field 'view_animator'", ViewAnimator.class);
        target.mIvProduct = Utils.findRequiredViewAsType(source, R.id.iv_product_image, "field 'mIvProduct'", ImageView.class);
        target.mTvProductName = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'mTvProductName'", TextViewPlus.class);
        // The promo code and phone fields must be AppCompatEditText or a subclass in the layout,
        // since a plain EditText fails the cast.
        target.mEtPromoCode = Utils.findRequiredViewAsType(source, R.id.et_promo_code, "field 'mEtPromoCode'", AppCompatEditText.class);
        // Layout containers and the separator are bound as plain Views with no class check.
        // mBillingAddressSeparator is found through the id view_separator_2, so its field name and
        // its id do not match.
        target.mPricingLayout = Utils.findRequiredView(source, R.id.product_checkout_pricing_layout, "field 'mPricingLayout'");
        target.mTvApplyPromoCode = Utils.findRequiredViewAsType(source, R.id.tv_apply_promotion_code, "field 'mTvApplyPromoCode'", TextViewPlus.class);
        target.mTvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'mTvEmail'", TextViewPlus.class);
        target.mEtPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_phone_number, "field 'mEtPhoneNumber'", AppCompatEditText.class);
        target.mCbBillingSameAsShipping = Utils.findRequiredViewAsType(source, R.id.cb_billing_same_as_shipping_addr, "field 'mCbBillingSameAsShipping'", CheckBox.class);
        target.mTvBillingAddress = Utils.findRequiredViewAsType(source, R.id.tv_billing_address, "field 'mTvBillingAddress'", TextViewPlus.class);
        target.mShippingAddressLayout = Utils.findRequiredView(source, R.id.shipping_address_layout, "field 'mShippingAddressLayout'");
        target.mBillingAddressSeparator = Utils.findRequiredView(source, R.id.view_separator_2, "field 'mBillingAddressSeparator'");
        target.mBillingAddressLayout = Utils.findRequiredView(source, R.id.billing_address_layout, "field 'mBillingAddressLayout'");
        target.mPromoCodeLayout = Utils.findRequiredViewAsType(source, R.id.rl_promo_code, "field 'mPromoCodeLayout'", RelativeLayout.class);
        target.mBtnCheckout = Utils.findRequiredViewAsType(source, R.id.btn_checkout, "field 'mBtnCheckout'", ButtonPlus.class);
        target.mTvAllPromoCodes = Utils.findRequiredViewAsType(source, R.id.tv_all_promo_codes, "field 'mTvAllPromoCodes'", TextViewPlus.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NookProductCheckoutFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Each field set in the constructor is reset here so the fragment holds no views after
        // unbinding, which means the two lists have to be kept in step.
        target.view_animator = null;
        target.mIvProduct = null;
        target.mTvProductName = null;
        target.mEtPromoCode = null;
        target.mPricingLayout = null;
        target.mTvApplyPromoCode = null;
        target.mTvEmail = null;
        target.mEtPhoneNumber = null;
        target.mCbBillingSameAsShipping = null;
        target.mTvBillingAddress = null;
        target.mShippingAddressLayout = null;
        target.mBillingAddressSeparator = null;
        target.mBillingAddressLayout = null;
        target.mPromoCodeLayout = null;
        target.mBtnCheckout = null;
        target.mTvAllPromoCodes = null;
    }
}
