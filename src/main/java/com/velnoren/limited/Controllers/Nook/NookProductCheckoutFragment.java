/*
 * Drives a single-product checkout screen: it loads the product from the fragment arguments,
 * fetches the user's default shipping and billing addresses, lets the user apply or remove a promo
 * code, and then runs payment and order placement. Control starts in onViewCreated and goes to
 * fetchDefaultAddress, whose first successful response builds the views, applies any pre-applied
 * coupon and fills the address cards. The checkout button validates the form, posts the amount to
 * the payments endpoint and presents the Stripe payment sheet; a completed result then posts the
 * order. The promo code, discount, payment id and payment method are kept on the shared Product
 * object, which the pricing rows, the amount sent for payment and the order body all read.
 */
package com.velnoren.limited.Controllers.Nook;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ViewAnimator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.android.volley.NoConnectionError;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.google.gson.Gson;
import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseFragment;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.Settings.Address.AddAddressControllerActivity;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.Settings.Address.AddressControllerActivity;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.Settings.CouponCodePopupActivity;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.Settings.UserInfoManager;
import com.velnoren.limited.Model.GeneralModels.UserInfo.Addresses.UserAddressModel;
import com.velnoren.limited.Model.GeneralModels.UserInfo.CouponCodeModel;
import com.velnoren.limited.Model.Nook.NookUserAddressModel;
import com.velnoren.limited.Model.Nook.Product;
import com.velnoren.limited.Model.Nook.ProductAddOn;
import com.velnoren.limited.Network.ApiConfig;
import com.velnoren.limited.Network.ResponseListener;
import com.velnoren.limited.Network.RestProcessor;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.CustomTypefaceSpan;
import com.velnoren.limited.utils.DateTimeUtils;
import com.velnoren.limited.utils.DialogUtils;
import com.velnoren.limited.utils.EventLogger;
import com.velnoren.limited.utils.FontUtil;
import com.velnoren.limited.utils.IConstants;
import com.velnoren.limited.utils.LogUtils;
import com.velnoren.limited.utils.NetworkUtils;
import com.velnoren.limited.utils.PreferenceUtils;
import com.velnoren.limited.utils.StringUtils;
import com.velnoren.limited.utils.Utils;
import com.velnoren.limited.views.ButtonPlus;
import com.velnoren.limited.views.TextViewPlus;
import com.stripe.android.paymentsheet.PaymentSheet;
import com.stripe.android.paymentsheet.PaymentSheetResult;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The host activity must be a NookControllerActivity: presentPaymentSheet casts the host to that
 * type and uses its payment sheet, and the sheet's outcome comes back through
 * onPaymentSheetResult.
 */
public class NookProductCheckoutFragment extends BaseFragment {

    private final String TAG = "NookProductCheckoutFragment";
    @BindView(R.id.view_animator)
    ViewAnimator view_animator;
    @BindView(R.id.iv_product_image)
    ImageView mIvProduct;
    @BindView(R.id.tv_product_name)
    TextViewPlus mTvProductName;
    @BindView(R.id.tv_all_promo_codes)
    TextViewPlus mTvAllPromoCodes;
    @BindView(R.id.et_promo_code)
    AppCompatEditText mEtPromoCode;
    @BindView(R.id.tv_apply_promotion_code)
    TextViewPlus mTvApplyPromoCode;
    @BindView(R.id.et_phone_number)
    AppCompatEditText mEtPhoneNumber;
    @BindView(R.id.tv_email)
    TextViewPlus mTvEmail;
    @BindView(R.id.shipping_address_layout)
    View mShippingAddressLayout;
    @BindView(R.id.cb_billing_same_as_shipping_addr)
    CheckBox mCbBillingSameAsShipping;
    @BindView(R.id.view_separator_2)
    View mBillingAddressSeparator;
    @BindView(R.id.tv_billing_address)
    TextViewPlus mTvBillingAddress;
    @BindView(R.id.billing_address_layout)
    View mBillingAddressLayout;
    @BindView(R.id.product_checkout_pricing_layout)
    View mPricingLayout;
    @BindView(R.id.btn_checkout)
    ButtonPlus mBtnCheckout;
    @BindView(R.id.rl_promo_code)
    RelativeLayout mPromoCodeLayout;
    /**
     * Holds all pricing and payment state for this checkout, including the promo code, the
     * discount, the payment id and the payment method. Every price shown and every request built
     * here reads this object.
     */
    private Product mProduct;
    /**
     * Built in onCreate with US symbols, so the decimal separator is always a dot. makePayment
     * depends on this when it strips the dot to send the amount in minor units.
     */
    private DecimalFormat mDecimalFormatter;
    /**
     * Null until the first successful default-address response. The change-address results write
     * into it, and they can only arrive after it is set, because the change links are attached
     * only in the non-null branch of updateAddressUI.
     */
    private NookUserAddressModel mNookUserAddressModel;
    /**
     * Request code for the coupon list screen; onActivityResult reads the chosen coupon under this
     * code.
     */
    private final int ACTIVITY_REQ_CODE_PROMO_CODES = 5001;

    /**
     * Arguments are attached only when they are non-null. onCreate expects a Product parcelable
     * under extra_product.
     */
    public static Fragment init(Bundle fragArgs) {
        NookProductCheckoutFragment fragment = new NookProductCheckoutFragment();
        if (fragArgs != null) {
            fragment.setArguments(fragArgs);
        }
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mProduct = getArguments().getParcelable("extra_product");
        }
        // Without a product the fragment leaves at once, since the pricing, promo and payment
        // steps all read mProduct.
        if (mProduct == null) {
            LogUtils.LOGI(TAG, "product null");
            onBackPressed();
        }
        // The pattern 0.00 always gives exactly two decimals, so 40 becomes 40.00 and 12.5 becomes
        // 12.50.
        mDecimalFormatter = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
        mDecimalFormatter.setMaximumFractionDigits(2);
        // The view event is sent as soon as the fragment is created, separately from the address
        // fetch.
        logCheckoutEvent();
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_nook_product_checkout;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        updateActionBar();
        // Each switch of the animator fades the old child out and the new child in, each over one
        // second.
        Animation in = new AlphaAnimation(0f, 1f);
        in.setDuration(1000);
        Animation out = new AlphaAnimation(1f, 0f);
        out.setDuration(1000);
        view_animator.setInAnimation(in);
        view_animator.setOutAnimation(out);
        // Child 1 stays on screen while the address request is in flight. fetchDefaultAddress
        // switches to child 0 when the request finishes or cannot start.
        view_animator.setDisplayedChild(1);
        // Passing true makes the first successful response build the views. Later refetches from
        // onActivityResult pass false, so the listeners and pricing are not set up a second time.
        fetchDefaultAddress(true);
    }

    @Override
    public void updateActionBar() {

    }

    @Override
    public void onBackPressed() {
        // Pops this fragment off the host's back stack synchronously, before the base handling
        // runs.
        getActivity().getSupportFragmentManager().popBackStackImmediate();
        super.onBackPressed();
    }

    /**
     * Draws the two address cards in one of two states. If there is no model, or neither address
     * is set, both cards show the add-address prompt and the same-as-shipping box is hidden.
     * Otherwise each card shows the name, then a blank line, then the address on one line.
     */
    private void updateAddressUI() {
        if (mNookUserAddressModel == null || (mNookUserAddressModel.getShippingAddress() == null && mNookUserAddressModel.getBillingAddress() == null)) {
            mCbBillingSameAsShipping.setVisibility(View.GONE);
            mShippingAddressLayout.findViewById(R.id.cl_address).setVisibility(View.GONE);
            mShippingAddressLayout.findViewById(R.id.tv_add_address).setVisibility(View.VISIBLE);
            // Both prompts open the add-address screen. The request code only records which card
            // started it, and onActivityResult handles both codes the same way, by refetching.
            mShippingAddressLayout.findViewById(R.id.tv_add_address).setOnClickListener(view -> addSelectAddress(NookConstants.REQUEST_CODE_SELECT_ADDRESS_FOR_SHIPPING));
            mBillingAddressLayout.findViewById(R.id.cl_address).setVisibility(View.GONE);
            mBillingAddressLayout.findViewById(R.id.tv_add_address).setVisibility(View.VISIBLE);
            mBillingAddressLayout.findViewById(R.id.tv_add_address).setOnClickListener(view -> addSelectAddress(NookConstants.REQUEST_CODE_SELECT_ADDRESS_FOR_BILLING));
        } else {
            mCbBillingSameAsShipping.setVisibility(View.VISIBLE);
            SpannableStringBuilder shippingAddressSpannableText = null;
            // When only a billing address exists, the shipping card keeps whatever state it
            // already had.
            if (mNookUserAddressModel.getShippingAddress() != null) {
                UserAddressModel shippingAddress = mNookUserAddressModel.getShippingAddress();
                mShippingAddressLayout.findViewById(R.id.tv_add_address).setVisibility(View.GONE);
                mShippingAddressLayout.findViewById(R.id.cl_address).setVisibility(View.VISIBLE);
                mShippingAddressLayout.findViewById(R.id.cl_address).findViewById(R.id.tv_change_address).setOnClickListener(view -> changeAddress(NookConstants.REQUEST_CODE_CHANGE_ADDRESS_FOR_SHIPPING));
                String text = shippingAddress.getFullUserName() + "\n\n" + shippingAddress.getAddressInOneLine();
                shippingAddressSpannableText = new SpannableStringBuilder(text);
                // The spans start at the length of the name, so the blank line and the address are
                // drawn smaller and in the regular face while the name keeps its default style.
                // For a name of 7 characters, the spans cover index 7 to the end of the text.
                shippingAddressSpannableText.setSpan(new RelativeSizeSpan(0.8f), shippingAddress.getFullUserName().length(), text.length(), 0);
                shippingAddressSpannableText.setSpan(new CustomTypefaceSpan("", FontUtil.getSFUIDisplay_Regular()), shippingAddress.getFullUserName().length(), text.length(), 0);
                ((TextViewPlus) mShippingAddressLayout.findViewById(R.id.cl_address).findViewById(R.id.tv_address)).setText(shippingAddressSpannableText);
            }
            // In this branch at least one address exists. A missing billing address therefore
            // means the shipping text was built above, and that text is reused for the billing
            // card.
            if (mNookUserAddressModel.getBillingAddress() == null) {
                ((TextViewPlus) mBillingAddressLayout.findViewById(R.id.cl_address).findViewById(R.id.tv_address)).setText(shippingAddressSpannableText);
            } else {
                UserAddressModel billingAddress = mNookUserAddressModel.getBillingAddress();
                String text = billingAddress.getFullUserName() + "\n\n" + billingAddress.getAddressInOneLine();
                SpannableStringBuilder spannableString = new SpannableStringBuilder(text);
                spannableString.setSpan(new RelativeSizeSpan(0.8f), billingAddress.getFullUserName().length(), text.length(), 0);
                spannableString.setSpan(new CustomTypefaceSpan("", FontUtil.getSFUIDisplay_Regular()), billingAddress.getFullUserName().length(), text.length(), 0);
                ((TextViewPlus) mBillingAddressLayout.findViewById(R.id.cl_address).findViewById(R.id.tv_address)).setText(spannableString);
            }
            mBillingAddressLayout.findViewById(R.id.tv_add_address).setVisibility(View.GONE);
            mBillingAddressLayout.findViewById(R.id.cl_address).setVisibility(View.VISIBLE);
            mBillingAddressLayout.findViewById(R.id.cl_address).findViewById(R.id.tv_change_address).setOnClickListener(view -> changeAddress(NookConstants.REQUEST_CODE_CHANGE_ADDRESS_FOR_BILLING));
        }
    }

    /**
     * Opens the add-address screen. The member id is added only when both the user info and the
     * member are known, and the same bundle is passed as intent extras and as the launch options.
     */
    private void addSelectAddress(int reqCode) {
        EventLogger.INSTANCE.logEvent("Checkout Add Address Started");
        Bundle args = new Bundle();
        if (UserInfoManager.INSTANCE.getUserInfo() != null && UserInfoManager.INSTANCE.getUserInfo().getMember() != null) {
            args.putString("EXTRA_MEMBER_ID", UserInfoManager.INSTANCE.getUserInfo().getMember().getId());
        }
        Intent intent = new Intent(getActivity(), AddAddressControllerActivity.class);
        intent.putExtras(args);
        startActivityForResult(intent, reqCode, args);
        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Opens the address list. Unlike addSelectAddress, it always sends a member id, using an empty
     * string when none is known. The chosen address comes back as JSON under EXTRA_RESPONSE.
     */
    private void changeAddress(int reqCode) {
        Bundle args = new Bundle();
        String memberId = "";
        if (UserInfoManager.INSTANCE.getUserInfo() != null && UserInfoManager.INSTANCE.getUserInfo().getMember() != null) {
            memberId = UserInfoManager.INSTANCE.getUserInfo().getMember().getId();
        }
        args.putString("EXTRA_MEMBER_ID", memberId);
        Intent intent = new Intent(getActivity(), AddressControllerActivity.class);
        intent.putExtra("EXTRA_MEMBER_ID", memberId);
        startActivityForResult(intent, reqCode, args);
        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results are handled; a cancelled screen leaves the current addresses and
        // promo state as they were.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case NookConstants.REQUEST_CODE_SELECT_ADDRESS_FOR_SHIPPING:
                case NookConstants.REQUEST_CODE_SELECT_ADDRESS_FOR_BILLING:
                    // A newly added address is not returned in the result. The default addresses
                    // are therefore fetched again, without rebuilding the views.
                    fetchDefaultAddress(false);
                    break;
                case NookConstants.REQUEST_CODE_CHANGE_ADDRESS_FOR_SHIPPING:
                    String shippingAddressResponse = data.getStringExtra("EXTRA_RESPONSE");
                    if (StringUtils.isNotEmpty(shippingAddressResponse)) {
                        // Gson parses the returned JSON into an address model. Empty text is
                        // skipped, and the card is redrawn only when parsing produces an object.
                        UserAddressModel shippingAddressModel = new Gson().fromJson(shippingAddressResponse, UserAddressModel.class);
                        if (shippingAddressModel != null) {
                            mNookUserAddressModel.setShippingAddress(shippingAddressModel);
                            updateAddressUI();
                        }
                    }
                    break;
                case NookConstants.REQUEST_CODE_CHANGE_ADDRESS_FOR_BILLING:
                    String billingAddressResponse = data.getStringExtra("EXTRA_RESPONSE");
                    if (StringUtils.isNotEmpty(billingAddressResponse)) {
                        UserAddressModel billingAddressModel = new Gson().fromJson(billingAddressResponse, UserAddressModel.class);
                        if (billingAddressModel != null) {
                            mNookUserAddressModel.setBillingAddress(billingAddressModel);
                            updateAddressUI();
                        }
                    }
                    break;
                case ACTIVITY_REQ_CODE_PROMO_CODES:
                    // The coupon amount must be a numeric string, because Float.parseFloat throws
                    // on anything else. The code and amount then follow the same path as a code
                    // the server has validated.
                    CouponCodeModel couponCodeModel = data.getParcelableExtra("extra_promo_code");
                    if (couponCodeModel != null) {
                        promoCodeApplied(couponCodeModel.getPromoCode(), Float.parseFloat((couponCodeModel.getAmount())));
                        updatePromoCodeUI(true, couponCodeModel.getPromoCode());
                    }
                    break;
            }
        }
        // The base class receives every result, whether it was handled here or not.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Builds the static part of the screen once, after the first successful address response. It
     * must wait until then because the listeners it sets read both mProduct and
     * mNookUserAddressModel.
     */
    private void initViews() {
        // Glide loads the product image with a placeholder, crops it to the centre and rounds its
        // corners by 16 pixels.
        Glide.with(getActivity()).load(mProduct.getProductImageUrl()).
                placeholder(R.drawable.product_place_holder_image).
                transform(new CenterCrop(), new RoundedCorners(16)).
                into(mIvProduct);
        // The title joins the product name with every add-on that is marked as added. For example,
        // a product named Base with the add-on Extra added shows Base + Extra.
        StringBuilder productNameString = new StringBuilder(mProduct.getProductName());
        List<ProductAddOn> productAddOnList = mProduct.getAddOns();
        if (productAddOnList != null && productAddOnList.size() > 0) {
            for (ProductAddOn productAddOn : productAddOnList) {
                if (productAddOn.isAdded()) {
                    productNameString.append(" + ").append(productAddOn.getProductName());
                }
            }
        }
        // The pay line starts as the unformatted total including add-ons. promoCodeApplied
        // replaces it with a formatted figure once a discount is set.
        mTvProductName.setText(productNameString);
        ((TextViewPlus) mPricingLayout.findViewById(R.id.tv_you_pay))
                .setText(getString(R.string.pound).concat(mProduct.getTotalPriceIncludingAddOns()));
        ((TextViewPlus) mPricingLayout.findViewById(R.id.tv_estimated_delivery_date))
                .setText(DateTimeUtils.getDateInFormatFromUTC(mProduct.getEstimatedDeliveryDate(), "dd MMM yyyy"));
        // The apply label works as a toggle. While it has text, a tap validates the typed code.
        // After updatePromoCodeUI has emptied it and shown a close icon, a tap removes the code
        // instead.
        mTvApplyPromoCode.setOnClickListener(view -> {
            if (mTvApplyPromoCode.getText().length() > 0) {
                if (mEtPromoCode.getText().toString().length() > 0) {
                    validatePromoteCode(mEtPromoCode.getText().toString());
                } else {
                    Utils.makeAlert(getActivity(), getString(R.string.enter_valid_coupon_code));
                }
            } else {
                // A discount of -1 takes the non-positive branch of promoCodeApplied, which clears
                // the code and the discount and restores the full price.
                promoCodeApplied(null, -1);
                mEtPromoCode.setText("");
                mTvApplyPromoCode.setText(R.string.apply);
                mTvApplyPromoCode.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                mPromoCodeLayout.setBackgroundResource(R.drawable.edit_text_box_light);
            }
        });
        // The coupon list link is shown only when UserInfoManager allows it. The product id is
        // passed to the list whenever a product is set.
        if (UserInfoManager.INSTANCE.showReferralBranch()) {
            mTvAllPromoCodes.setVisibility(View.VISIBLE);
            mTvAllPromoCodes.setOnClickListener(view -> {
                Intent intent = new Intent(getActivity(), CouponCodePopupActivity.class);
                if (mProduct != null) {
                    intent.putExtra("extra_product_id", mProduct.getId());
                }
                startActivityForResult(intent, ACTIVITY_REQ_CODE_PROMO_CODES);
            });
        } else {
            mTvAllPromoCodes.setVisibility(View.GONE);
        }
        // The label and the email sit on two lines; from index 5 to the end the text is drawn
        // smaller, grey and in the regular face.
        String text = getString(R.string.action_email) + "\n" + getEmailAddress();
        SpannableStringBuilder spannableString = new SpannableStringBuilder(text);
        spannableString.setSpan(new RelativeSizeSpan(0.9f), 5, text.length(), 0);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_light_grey)), 5, text.length(), 0);
        spannableString.setSpan(new CustomTypefaceSpan("", FontUtil.getSFUIDisplay_Regular()), 5, text.length(), 0);
        mTvEmail.setText(spannableString);
        // The phone number is pre-filled from preferences. It is written back only after the
        // payment request succeeds.
        mEtPhoneNumber.setText(PreferenceUtils.getPhoneNumber());
        // Checking the box hides the whole billing section, and placeOrder then sends the shipping
        // address id as the billing id.
        mCbBillingSameAsShipping.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b) {
                mBillingAddressSeparator.setVisibility(View.GONE);
                mTvBillingAddress.setVisibility(View.GONE);
                mBillingAddressLayout.setVisibility(View.GONE);
            } else {
                mBillingAddressSeparator.setVisibility(View.VISIBLE);
                mTvBillingAddress.setVisibility(View.VISIBLE);
                mBillingAddressLayout.setVisibility(View.VISIBLE);
            }
        });
        // The form is validated here and again at the start of makePayment. Each run clears any
        // payment id left on the product.
        mBtnCheckout.setOnClickListener(view -> {
            if (isReadyToMakePayment()) {
                makePayment();
            }
        });
    }

    /**
     * Returns whatever getEmail gives, or an empty string when the user info or its user is
     * missing.
     */
    private String getEmailAddress() {
        String email = "";
        if (UserInfoManager.INSTANCE.getUserInfo() != null && UserInfoManager.INSTANCE.getUserInfo().getUser() != null) {
            email = UserInfoManager.INSTANCE.getUserInfo().getUser().getEmail();
        }
        return email;
    }

    /**
     * Checks a typed code with the server for this product. On status 200 the discount string from
     * the response is applied and the field shows the code as applied. Otherwise the server
     * message, or a generic error when that message is empty, is shown and the field marks the
     * code as invalid.
     */
    private void validatePromoteCode(String promoCode) {
        if (!NetworkUtils.isNetworkAvailable()) {
            Utils.makeAlert(getActivity(), getString(R.string.network_error));
            return;
        }
        // The endpoint is a format string, filled first with the promo code and then with the
        // product id.
        String requestUrl = String.format(ApiConfig.ENDPOINT_NOOK_APPLY_PROMO_CODE, promoCode, mProduct.getId());
        LogUtils.LOGD("RequestUrl: ", requestUrl);
        DialogUtils.showProgressDialog(getActivity(), R.string.loading);
        RestProcessor.INSTANCE.doGet(RestProcessor.BASIC_AUTH_HEADER, requestUrl, response -> {
            DialogUtils.dismissProgressDialog();
            // A null response gets a generic error and leaves the field as the user typed it.
            if (response != null) {
                LogUtils.LOGD("Response: ", response.toString());
                if (response.optInt("status") == 200) {
                    promoCodeApplied(promoCode, Float.parseFloat(response.optString("discount")));
                    updatePromoCodeUI(true, promoCode);
                    Utils.hideKeyboard(mEtPromoCode.getWindowToken());
                } else {
                    String api_message = response.optString("message");
                    if (!StringUtils.isNotEmpty(api_message)) {
                        api_message = getString(R.string.api_error);
                    }
                    Utils.makeAlert(getActivity(), api_message);
                    updatePromoCodeUI(false, promoCode);
                    Utils.hideKeyboard(mEtPromoCode.getWindowToken());
                }
            } else {
                Utils.makeAlert(getActivity(), getString(R.string.api_error));
            }
        }, error -> {
            // On a transport error the dialog is closed and an alert is shown, and the promo state
            // does not change.
            DialogUtils.dismissProgressDialog();
            LogUtils.LOGE(TAG, "VolleyError", error);
            Utils.makeAlert(getActivity(), getString(R.string.api_error));
        });
    }

    /**
     * Applies a discount to the product and the pricing rows. A discount of zero or less clears
     * the code and hides the rows. Otherwise the payable amount is the total minus the discount,
     * raised to the product's minimum price if it falls below it. When that floor applies, the
     * stored discount is cut by the shortfall and a warning asks whether to continue; No leaves
     * the checkout. Example: total 50, discount 20 and minimum 40 give 30, so the discount becomes
     * 10 and the rows read 50.00, 10.00 and 40.00.
     */
    private void promoCodeApplied(String promoCode, float discount) {
        if (discount <= 0) {
            mProduct.setPromoCode(null);
            mProduct.setPromoDiscount(0f);
            ((TextViewPlus) mPricingLayout.findViewById(R.id.tv_total_price)).setText("");
            ((TextViewPlus) mPricingLayout.findViewById(R.id.tv_discount)).setText("");
            mPricingLayout.findViewById(R.id.tr_total_price).setVisibility(View.GONE);
            mPricingLayout.findViewById(R.id.tr_discount_price).setVisibility(View.GONE);
            ((TextViewPlus) mPricingLayout.findViewById(R.id.tv_you_pay)).setText(getString(R.string.pound).concat(mProduct.getTotalPriceIncludingAddOns()));
        } else {
            mProduct.setPromoCode(promoCode);
            mProduct.setPromoDiscount(discount);
            mPricingLayout.findViewById(R.id.tr_total_price).setVisibility(View.VISIBLE);
            mPricingLayout.findViewById(R.id.tr_discount_price).setVisibility(View.VISIBLE);
            // Adding the discount back gives the undiscounted total shown in the total row.
            float youPay = Float.parseFloat(mProduct.getTotalPriceIncludingAddOns()) - discount;
            float totalPayable = youPay + discount;
            float minPrice = 0;
            // A missing or unparsable minimum leaves minPrice at 0, so no floor applies.
            try {
                minPrice = Float.parseFloat(mProduct.getMinPrice());
            } catch (NumberFormatException | NullPointerException nfe) {
                LogUtils.LOGE(TAG, "parsing min price exception: " + nfe);
            }
            if (minPrice > youPay) {
                discount = discount - (minPrice - youPay);
                mProduct.setPromoDiscount(discount);
                youPay = minPrice;
                AlertDialog.Builder alertBox = new AlertDialog.Builder(getActivity());
                alertBox.setTitle(R.string.warning)
                        .setMessage(getString(R.string.min_price_nook_checkout_message, mDecimalFormatter.format(minPrice)))
                        .setPositiveButton(R.string.yes, (dialogInterface, i) -> dialogInterface.dismiss())
                        .setNegativeButton(R.string.no, (dialogInterface, i) -> onBackPressed());
                final AlertDialog alertDialog = alertBox.create();
                alertDialog.show();
                Utils.changeTypefaceInDialog(alertDialog);
            }
            ((TextViewPlus) mPricingLayout.findViewById(R.id.tv_total_price)).setText(getString(R.string.pound).concat(mDecimalFormatter.format(totalPayable)));
            ((TextViewPlus) mPricingLayout.findViewById(R.id.tv_discount)).setText(getString(R.string.pound).concat(mDecimalFormatter.format(discount)));
            ((TextViewPlus) mPricingLayout.findViewById(R.id.tv_you_pay)).setText(getString(R.string.pound).concat(mDecimalFormatter.format(youPay)));
        }
    }

    /**
     * Writes the result into the code field itself: the code in bold in a status colour,
     * green-style when valid and pink when invalid, followed by the status text. It also switches
     * the apply label into remove mode by emptying it and showing a close icon.
     */
    private void updatePromoCodeUI(boolean promoCodeValid, String promoCode) {
        mTvApplyPromoCode.setText("");
        mTvApplyPromoCode.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_close_btn_grey, 0, 0, 0);
        SpannableStringBuilder spannableString;
        if (promoCodeValid) {
            mPromoCodeLayout.setBackgroundResource(R.drawable.edit_text_box_green);
            String stringText = promoCode + " " + getString(R.string.code_applied);
            spannableString = new SpannableStringBuilder(stringText);
            spannableString.setSpan(new CustomTypefaceSpan("", FontUtil.getSFUIDisplay_Bold()), 0, promoCode.length(), 0);
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.immunisation_administered)), 0, promoCode.length(), 0);
        } else {
            mPromoCodeLayout.setBackgroundResource(R.drawable.edit_text_box_pink);
            String stringText = promoCode + " " + getString(R.string.code_invalid);
            spannableString = new SpannableStringBuilder(stringText);
            spannableString.setSpan(new CustomTypefaceSpan("", FontUtil.getSFUIDisplay_Bold()), 0, promoCode.length(), 0);
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.pink_ff8383)), 0, promoCode.length(), 0);
        }
        mEtPromoCode.setText(spannableString);
        mEtPromoCode.clearFocus();
    }

    /**
     * Loads the default shipping and billing addresses. When offline, it alerts and shows child 0
     * without sending a request, so initViews is not reached on that path. On a status equal to
     * IConstants.SUCCESS_CODE it stores the model, builds the views and the pre-applied coupon
     * when asked, and then redraws the address cards.
     */
    private void fetchDefaultAddress(boolean initiateUI) {
        if (!NetworkUtils.isNetworkAvailable()) {
            Utils.makeAlert(getActivity(), getString(R.string.network_error));
            view_animator.setDisplayedChild(0);
            return;
        }
        view_animator.setDisplayedChild(1);
        String requestUrl = ApiConfig.ENDPOINT_NOOK_GET_DEFAULT_ADDRESS;
        RestProcessor.INSTANCE.doGet(requestUrl, new ResponseListener<NookUserAddressModel>() {
            @Override
            public void onRestResponse(NookUserAddressModel response) {
                // A callback can arrive after the fragment is detached or its view is destroyed.
                // The response is dropped in that case, so no views are touched.
                if (!isAdded() || getView() == null) {
                    return;
                }
                view_animator.setDisplayedChild(0);
                if (response != null && response.getStatus() == IConstants.SUCCESS_CODE) {
                    mNookUserAddressModel = response;
                    if (initiateUI) {
                        initViews();
                        // Runs after initViews, so the pre-applied discount overwrites the full
                        // price that initViews wrote.
                        applyPreAppliedCoupons();
                    }
                    updateAddressUI();
                } else {
                    Utils.makeAlert(getActivity(), getString(R.string.api_error));
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                if (!isAdded() || getView() == null) {
                    return;
                }
                view_animator.setDisplayedChild(0);
                // A missing connection gets the network message; every other Volley error gets the
                // generic one.
                if (error instanceof NoConnectionError) {
                    Utils.makeAlert(getActivity(), getString(R.string.network_error));
                } else {
                    Utils.makeAlert(getActivity(), getString(R.string.api_error));
                }
            }
        }, NookUserAddressModel.class);
    }

    /**
     * Applies a code that came with the product only when both the code and its amount are
     * non-empty. The amount must then parse as a float.
     */
    private void applyPreAppliedCoupons() {
        String preAppliedCoupon = mProduct.getPreApplyPromoCode();
        String preAppliedCouponAmount = mProduct.getPreApplyPromoCodeAmount();
        if (StringUtils.isNotEmpty(preAppliedCoupon) && StringUtils.isNotEmpty(preAppliedCouponAmount)) {
            promoCodeApplied(preAppliedCoupon, Float.parseFloat((preAppliedCouponAmount)));
            updatePromoCodeUI(true, preAppliedCoupon);
        }
    }


    //------------------- Payments and place orders ------------------//

    private void makePayment() {
        // Repeats the form check and returns without a request when it fails.
        if (!isReadyToMakePayment()) {
            return;
        }
        // Records the method that placeOrder later sends as payment_method.
        mProduct.setPaymentMethod("stripe");
        Map<String, Object> eventMap = new HashMap<>();
        eventMap.put("BundleName", mProduct.getProductName());
        eventMap.put("Value", 1);
        EventLogger.INSTANCE.logEvent("Nook Checkout Started", null, eventMap);
        DialogUtils.showProgressDialog(getActivity(), R.string.loading);
        String requestUrl = ApiConfig.ENDPOINT_NOOK_PAYMENTS_CHECKOUT;
        try {

            JSONObject requestBody = new JSONObject();
            requestBody.put("currency", "GBP");
            // The amount is sent in minor units by dropping the dot from the two-decimal total.
            // For example, 40.00 becomes 4000 and 12.50 becomes 1250.
            requestBody.put("amount", getTotalAmount().replace(".", ""));
            LogUtils.LOGD(TAG, "RequestUrl : " + requestUrl);
            RestProcessor.INSTANCE.doPost(requestUrl, requestBody, response -> {
                // the response carries payment secrets, so only the status is logged
                LogUtils.LOGD(TAG, "ApiResponse status : " + response.optInt("status"));
                // Only a 200 status with a payment object starts the sheet. The host's Stripe
                // setup receives the publishable key first. The customer, ephemeral key, intent
                // secret and payment id then go to the sheet.
                if (response.optInt("status") == 200) {
                    JSONObject payment = response.optJSONObject("payment");
                    if (payment != null) {
                        if (getActivity() instanceof NookControllerActivity) {
                            ((NookControllerActivity) getActivity()).initStripeConfiguration(payment.optString("stripe_publishable_key"));
                        }
                        startStripePayment(payment.optString("customer"), payment.optString("ephemeralKey"), payment.optString("paymentIntent"), payment.optString("payment_id"));
                        // The phone number is saved only once the payment session has been
                        // created.
                        PreferenceUtils.savePhoneNumber(mEtPhoneNumber.getText().toString());
                    }
                } else {
                    String api_message = response.optString("message");
                    if (!StringUtils.isNotEmpty(api_message)) {
                        api_message = getString(R.string.api_error);
                    }
                    Utils.makeAlert(getActivity(), api_message);
                }
                // The dialog is dismissed after either branch, including a 200 response with no
                // payment object.
                DialogUtils.dismissProgressDialog();
            }, error -> {
                LogUtils.LOGE(TAG, "VolleyError", error);
                Utils.makeAlert(getActivity(), getString(R.string.api_error));
                DialogUtils.dismissProgressDialog();
            });
        } catch (JSONException e) {
            // The exception is logged and no request is sent.
            LogUtils.LOGE(TAG, "JSONException while creating ReAuth request", e);
        }
    }

    /**
     * Clears any earlier payment id and hides the keyboard, then checks in order that a phone
     * number is entered, that it has exactly 10 characters, that the shipping card is not showing
     * its add prompt, and that the network is up. The first check that fails shows its alert and
     * returns false.
     */
    private boolean isReadyToMakePayment() {
        mProduct.setPaymentId(null);
        Utils.hideKeyboard(mEtPromoCode.getWindowToken());
        if (mEtPhoneNumber.getText() == null || mEtPhoneNumber.getText().toString().length() <= 0) {
            Utils.makeAlert(getActivity(), R.string.please_enter_phone_number);
            return false;
        } else if (!isPhoneNumberValid(mEtPhoneNumber.getText().toString())) {
            Utils.makeAlert(getActivity(), R.string.please_enter_valid_phone_number);
            return false;
        } else if (mShippingAddressLayout.findViewById(R.id.tv_add_address).getVisibility() == View.VISIBLE) {
            Utils.makeAlert(getActivity(), R.string.please_add_shipping_address);
            return false;
        } else if (!NetworkUtils.isNetworkAvailable()) {
            Utils.makeAlert(getActivity(), getString(R.string.network_error));
            return false;
        } else {
            return true;
        }
    }

    /**
     * Only the length is checked, so 0123456789 passes while a 9-character entry does not.
     */
    private boolean isPhoneNumberValid(String phoneNumber) {
        return (phoneNumber.length() == 10);
    }

    private void startStripePayment(String customerId, String customerEphemeralKey, String paymentIntentClientSecret, String paymentId) {
        presentPaymentSheet(customerId, customerEphemeralKey, paymentIntentClientSecret, paymentId);
    }

    /**
     * Stores the payment id on the product before showing the sheet, so that placeOrder can send
     * it after completion. The sheet uses the customer id and ephemeral key, with Google Pay in
     * the production environment for country GB, and the host's payment sheet presents it with the
     * intent's client secret.
     */
    private void presentPaymentSheet(String customerId, String customerEphemeralKey, String paymentIntentClientSecret, String paymentId) {
        mProduct.setPaymentId(paymentId);
        final PaymentSheet.Configuration configuration = new PaymentSheet.Configuration(
                "Example Merchant",
                new PaymentSheet.CustomerConfiguration(
                        customerId,
                        customerEphemeralKey
                )
        );
        configuration.setGooglePay(new PaymentSheet.GooglePayConfiguration(
                PaymentSheet.GooglePayConfiguration.Environment.Production,
                "GB"
        ));
        ((NookControllerActivity) getActivity()).getPaymentSheet().presentWithPaymentIntent(paymentIntentClientSecret, configuration);
    }


    /**
     * Public so that the payment sheet result can be delivered from outside the fragment.
     * Cancelled and failed results drop the stored payment id, and only a failure shows an alert.
     * A completed result places the order using that id.
     */
    public void onPaymentSheetResult(final PaymentSheetResult paymentSheetResult) {
        LogUtils.LOGD(TAG, "onPaymentSheetResult: " + paymentSheetResult);
        if (paymentSheetResult instanceof PaymentSheetResult.Canceled) {
            LogUtils.LOGD(TAG, "Payment Canceled");
            mProduct.setPaymentId(null);
        } else if (paymentSheetResult instanceof PaymentSheetResult.Failed) {
            LogUtils.LOGD(TAG, "Payment Failed" + ((PaymentSheetResult.Failed) paymentSheetResult).getError());
            Utils.makeAlert(getActivity(), R.string.payment_failed);
            mProduct.setPaymentId(null);
        } else if (paymentSheetResult instanceof PaymentSheetResult.Completed) {
            LogUtils.LOGD(TAG, "Payment Complete");
            placeOrder();
        }
    }

    /**
     * Shown when placing the order cannot start or the request fails, which only happens after the
     * payment has completed. Back presses and outside taps cannot close it; Yes retries placeOrder
     * and No closes it.
     */
    private void showPlaceOrderRetry(String message) {
        AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(R.string.yes, (dialogInterface, i) -> placeOrder())
                .setNegativeButton(R.string.no, (dialogInterface, i) -> dialogInterface.dismiss())
                .create();
        alertDialog.show();
        Utils.changeTypefaceInDialog(alertDialog);
    }

    /**
     * Posts the order for the completed payment. The body holds the address ids, contact details,
     * payment id and method, the products, the prices and the promo fields. On status 200 with an
     * order object it opens the order details; other statuses show the server message, and
     * transport errors offer a retry.
     */
    private void placeOrder() {
        if (!NetworkUtils.isNetworkAvailable()) {
            showPlaceOrderRetry(getString(R.string.network_error));
            return;
        }
        DialogUtils.showProgressDialog(getActivity(), R.string.loading);
        String requestUrl = ApiConfig.ENDPOINT_NOOK_PLACE_ORDER;
        try {

            JSONObject requestBody = new JSONObject();
            JSONObject orderObject = new JSONObject();
            // The shipping id is used as the billing id when the box is checked or no billing
            // address exists. This line and the shipping id line both expect a shipping address to
            // be set.
            orderObject.put("billing_address_id", (mNookUserAddressModel.getBillingAddress() == null || mCbBillingSameAsShipping.isChecked()) ? mNookUserAddressModel.getShippingAddress().id : mNookUserAddressModel.getBillingAddress().id);
            orderObject.put("currency", "GBP");
            orderObject.put("email", getEmailAddress());
            orderObject.put("payment_id", mProduct.getPaymentId());
            orderObject.put("payment_method", mProduct.getPaymentMethod());
            orderObject.put("phone_number", "+44" + mEtPhoneNumber.getText().toString());
            orderObject.put("phone_number", mEtPhoneNumber.getText().toString());
            // Products are sent as an array: the main product first, then each added add-on, each
            // with quantity 1.
            JSONArray productIdArray = new JSONArray();
            JSONObject productJson = new JSONObject();
            productJson.put("product_id", mProduct.getId());
            productJson.put("quantity", "1");
            productIdArray.put(productJson);
            List<ProductAddOn> productAddOnList = mProduct.getAddOns();
            if (productAddOnList != null && productAddOnList.size() > 0) {
                for (ProductAddOn productAddOn : productAddOnList) {
                    if (productAddOn.isAdded()) {
                        JSONObject addOnJson = new JSONObject();
                        addOnJson.put("product_id", productAddOn.getId());
                        addOnJson.put("quantity", "1");
                        productIdArray.put(addOnJson);
                    }
                }
            }
            orderObject.put("product_ids", productIdArray);
            // product_price is the total minus shipping. total_amount is the discounted and
            // floored amount, the same figure makePayment charged.
            orderObject.put("product_price", getProductPrice());
            orderObject.put("promo_code", mProduct.getPromoCode());
            orderObject.put("promo_code_discount", mProduct.getPromoDiscount());
            orderObject.put("quantity", "1");
            orderObject.put("shipping_address_id", mNookUserAddressModel.getShippingAddress().id);
            orderObject.put("shipping_price", mProduct.getShippingPrice());
            orderObject.put("total_amount", getTotalAmount());
            requestBody.put("order", orderObject);
            LogUtils.LOGD(TAG, "RequestUrl : " + requestUrl);
            RestProcessor.INSTANCE.doPost(requestUrl, requestBody, response -> {
                LogUtils.LOGD(TAG, "ApiResponse : " + response);
                if (response.optInt("status") == 200) {
                    Map<String, Object> eventMap = new HashMap<>();
                    // The event uses the displayed title, which includes the names of any added
                    // add-ons.
                    eventMap.put("BundleName", mTvProductName.getText().toString());
                    eventMap.put("Amount", getTotalAmount());
                    eventMap.put("Value", 1);
                    EventLogger.INSTANCE.logNookOrderPlacedEvent("Nook Order Placed", null, eventMap);
                    JSONObject orderJson = response.optJSONObject("order");
                    if (orderJson != null) {
                        // Order details open in a new NookControllerActivity, with the order id
                        // and a flag marking the order as new. This fragment is popped only after
                        // that activity has been started.
                        Intent intent = new Intent(getActivity(), NookControllerActivity.class);
                        intent.putExtra("EXTRA_FRAGMENT_ID", NookConstants.FRAGMENT_ID_ORDER_DETAILS);
                        intent.putExtra("extra_order_id", orderJson.optString("_id"));
                        intent.putExtra("extra_new_order", true);
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        onBackPressed();
                    }
                } else {
                    String api_message = response.optString("message");
                    if (!StringUtils.isNotEmpty(api_message)) {
                        api_message = getString(R.string.api_error);
                    }
                    Utils.makeAlert(getActivity(), api_message);
                }
                DialogUtils.dismissProgressDialog();
            }, error -> {
                LogUtils.LOGE(TAG, "VolleyError", error);
                DialogUtils.dismissProgressDialog();
                showPlaceOrderRetry(getString(R.string.api_error));
            });
        } catch (JSONException e) {
            LogUtils.LOGE(TAG, "JSONException while creating ReAuth request", e);
        }
    }

    /**
     * Takes the shipping price off the total including add-ons; a shipping price of exactly "0" is
     * not parsed. Example: a total of 55 with shipping 5 gives 50.00.
     */
    private String getProductPrice() {
        float totalPrice = Float.parseFloat(mProduct.getTotalPriceIncludingAddOns());
        float deliveryPrice = !"0".equals(mProduct.getShippingPrice()) ? Float.parseFloat(mProduct.getShippingPrice()) : 0;
        return mDecimalFormatter.format(totalPrice - deliveryPrice);
    }

    /**
     * Recomputes the payable amount from the stored discount, using the same minimum floor as
     * promoCodeApplied. Because that method has already cut the discount to fit the floor, total
     * 50 with a stored discount of 10 and a minimum of 40 gives 40.00 here without reaching the
     * floor. With no promo, the floor still raises a total that is below the minimum.
     */
    private String getTotalAmount() {
        float totalPrice = Float.parseFloat(mProduct.getTotalPriceIncludingAddOns());
        float appliedCoupon = mProduct.getPromoDiscount();
        float youPay = totalPrice - appliedCoupon;
        try {
            float minPrice = Float.parseFloat(mProduct.getMinPrice());
            if (minPrice > youPay) {
                youPay = minPrice;
            }
        } catch (NumberFormatException | NullPointerException nfe) {
            LogUtils.LOGE(TAG, "parsing min price exception: " + nfe);
        }
        return mDecimalFormatter.format(youPay);
    }

    /**
     * Sends a best-effort event: it is skipped when offline, the product id is appended to the
     * endpoint, and the response or error is only logged.
     */
    public void logCheckoutEvent() {
        if (!NetworkUtils.isNetworkAvailable()) {
            return;
        }
        String requestUrl = ApiConfig.ENDPOINT_NOOK_CHECKOUT_EVENT + mProduct.getId();
        LogUtils.LOGD(TAG, "RequestUrl: " + requestUrl);
        RestProcessor.INSTANCE.doGet(RestProcessor.BASIC_AUTH_HEADER, requestUrl, response -> {
            LogUtils.LOGD(TAG, "Response: " + response);
        }, error -> {
            LogUtils.LOGE(TAG, "VolleyError", error);
        });
    }
}
