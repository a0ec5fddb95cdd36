/*
 * Shows the details of one placed order, fetched from the server by the order id in the fragment
 * arguments, and lets the user cancel an order that is still processing. The fragment first shows
 * the loader child of its view animator. It then requests the order JSON, switches to the content
 * child and fills the timeline, product, address and payment views from the returned OrderModel. A
 * new-order flag from the arguments changes the options menu, the host's back-key handling and
 * which buttons appear. Cancelling goes through a confirmation dialog and a PUT request, then
 * posts an EventBus event and finishes the host activity.
 */
package com.velnoren.limited.Controllers.Nook;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.ViewAnimator;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.android.volley.NoConnectionError;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseFragment;
import com.velnoren.limited.Controllers.MainControllers.SingIn.Controllers;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.Settings.ReferralActivity;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.Settings.UserInfoManager;
import com.velnoren.limited.Model.Nook.OrderModel;
import com.velnoren.limited.Model.Nook.PlacedOrderModel;
import com.velnoren.limited.Model.Nook.ProductModel;
import com.velnoren.limited.Network.ApiConfig;
import com.velnoren.limited.Network.ResponseListener;
import com.velnoren.limited.Network.RestProcessor;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.CustomTypefaceSpan;
import com.velnoren.limited.utils.DateTimeUtils;
import com.velnoren.limited.utils.DialogUtils;
import com.velnoren.limited.utils.FontUtil;
import com.velnoren.limited.utils.IConstants;
import com.velnoren.limited.utils.LogUtils;
import com.velnoren.limited.utils.NetworkUtils;
import com.velnoren.limited.utils.StringUtils;
import com.velnoren.limited.utils.Utils;
import com.velnoren.limited.views.TextViewPlus;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class NookOrderPlacedFragment extends BaseFragment {

    private final String TAG = "NookOrderPlacedFragment";

    @BindView(R.id.tv_order_placed_title)
    TextViewPlus mTvOrderPlacedTitle;
    @BindView(R.id.tv_ordered_on)
    TextViewPlus mTvOrderedOn;

    @BindView(R.id.iv_order_placed_success)
    ImageView mIvOrderPlacedIcon;

    @BindView(R.id.view_separator_2)
    View mViewSeparator2;
    @BindView(R.id.view_separator_3)
    View mViewSeparator3;

    /**
     * Child 0 is the content pane and child 1 is the loader. The null checks before each use cover
     * callbacks that arrive after the views are unbound.
     */
    @BindView(R.id.view_animator)
    ViewAnimator view_animator;

    @BindView(R.id.iv_timeline_order)
    ImageView mIvTimelineOrder;
    @BindView(R.id.tv_timeline_order)
    TextViewPlus mTvTimelineOrder;
    /**
     * Marker of the first timeline step; a cancelled order swaps it for the pink cancel icon.
     */
    @BindView(R.id.iv_delivery_timeline_order)
    ImageView mIvDeliveryTimeLineOrder;

    @BindView(R.id.iv_timeline_shipping)
    ImageView mIvTimelineShipping;
    @BindView(R.id.tv_timeline_shipping)
    TextViewPlus mTvTimelineShipping;
    /**
     * Marker of the shipping step, set to the checkbox drawable once the status is Shipped or
     * Delivered.
     */
    @BindView(R.id.iv_delivery_timeline_shipping)
    ImageView mIvDeliveryTimeLineShipping;

    @BindView(R.id.iv_timeline_delivery)
    ImageView mIvTimelineDelivery;
    @BindView(R.id.tv_timeline_delivery)
    TextViewPlus mTvTimelineDelivery;
    /**
     * Marker of the delivery step, checked only for Delivered.
     */
    @BindView(R.id.iv_delivery_timeline_deliver_by)
    ImageView mIvDeliveryTimeLineDeliverBy;
    @BindView(R.id.tv_estimated_delivery_date)
    TextViewPlus mTvEstimatedDeliveryDate;

    @BindView(R.id.iv_product_image)
    ImageView mIvProductImage;
    @BindView(R.id.tv_product_name)
    TextViewPlus mTvProductName;

    @BindView(R.id.tv_shipping_address_title)
    TextViewPlus mTvShippingAddressTitle;
    @BindView(R.id.tv_shipping_address)
    TextViewPlus mTvShippingAddress;

    @BindView(R.id.tv_billing_address_title)
    TextViewPlus mTvBillingAddressTitle;
    @BindView(R.id.tv_billing_address)
    TextViewPlus mTvBillingAddress;

    @BindView(R.id.tv_payment_mode_title)
    TextViewPlus mTvPaymentModeTitle;
    @BindView(R.id.tv_payment_mode)
    TextViewPlus mTvPaymentMode;

    @BindView(R.id.tv_track_order)
    TextViewPlus mTvTrackOrder;

    @BindView(R.id.tv_cancel_order)
    TextViewPlus mTvCancelOrder;

    @BindView(R.id.tv_return_to_nook)
    TextViewPlus mTvReturnToNook;

    /**
     * Read from "extra_order_id" and concatenated into the detail URL. It stays null when no
     * arguments were passed, and concatenation then writes the text "null" into the URL.
     */
    private String mOrderedId;
    /**
     * Assigned only after a successful fetch. Both populateOrderDetails and cancelOrder read it,
     * so they rely on that fetch having succeeded first.
     */
    private OrderModel mOrderModel;
    /**
     * From "extra_new_order"; Bundle.getBoolean yields false when the key is absent, so the
     * fragment then behaves as an order opened from history.
     */
    private boolean mIsNewOrder;

    /**
     * Arguments are attached only when non-null. Callers put the order id and the new-order flag
     * under the keys read in onCreate.
     */
    public static Fragment init(Bundle args) {
        NookOrderPlacedFragment fragment = new NookOrderPlacedFragment();

        if (args != null) {
            fragment.setArguments(args);
        }

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            // Read in onCreate so both values are set before onViewCreated starts the fetch.
            mOrderedId = getArguments().getString("extra_order_id");
            mIsNewOrder = getArguments().getBoolean("extra_new_order");
        }

        // Only a NookControllerActivity host gets the grey background; onDestroy sets it back to
        // white under the same check.
        if (getActivity() instanceof NookControllerActivity) {
            ((NookControllerActivity)getActivity()).changeParentLayoutBackground(getResources().getColor(R.color.v2_background_color));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initViews();
    }

    /**
     * Sets up the cross-fade, shows the loader and starts the fetch. It runs from onViewCreated,
     * so the bound views exist when it is called.
     */
    private void initViews() {
        updateActionBar();

        //Fade In animation of main layout(id = view_animator)
        Animation in = new AlphaAnimation(0.0f, 1.0f);
        // Both fades last 1000 ms, so every setDisplayedChild switch cross-fades over one second.
        in.setDuration(1000);
        //Fade Out animation of main layout(id = view_animator)
        Animation out = new AlphaAnimation(1.0f, 0.0f);
        out.setDuration(1000);
        view_animator.setInAnimation(in);
        view_animator.setOutAnimation(out);
        //LOADER
        view_animator.setDisplayedChild(1);

        fetchProductDetails();
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_placed_order_details;
    }

    @Override
    public void updateActionBar() {

    }

    @Override
    public void onResume() {
        // The back key is disabled before super.onResume, and only for a new order. onDestroy
        // re-enables it under the same condition, so the two calls stay paired.
        if (mIsNewOrder && getActivity() instanceof NookControllerActivity) {
            ((NookControllerActivity)getActivity()).setBackKeyEnabled(false);
        }
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // Pops the top entry of the host's back stack at once, before the base class handles the
        // press.
        getActivity().getSupportFragmentManager().popBackStackImmediate();

        super.onBackPressed();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // For a new order the existing menu is cleared and replaced by the single done menu; other
        // orders keep whatever menu was already inflated.
        if (mIsNewOrder) {
            menu.clear();
            inflater.inflate(R.menu.menu_top_right_done, menu);
        }

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // findItem returns null when no inflated menu holds action_done, so the null check leaves
        // other menus untouched.
        MenuItem menuItem = menu.findItem(R.id.action_done);
        if (menuItem != null) {
            menuItem.setIcon(R.drawable.ic_cross_pink);
            menuItem.setVisible(true).setEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        switch (itemId) {
            case R.id.action_done:
                // Done may first open the referral screen, tagging "settings" as the source in a
                // nested bundle. The host activity is finished in both branches.
                if (UserInfoManager.INSTANCE.showReferralBranch()) {
                    Bundle mBundle = new Bundle();
                    mBundle.putString("EXTRA_REFERRAL_SOURCE", "settings");
                    Intent mReferralActivity = new Intent(getActivity(), ReferralActivity.class);
                    mReferralActivity.putExtra("EXTRA_BUNDLE", mBundle);
                    startActivity(mReferralActivity);
                    requireActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }
                getActivity().finish();
                break;
        }
        // Returns the base result rather than true, even after handling the done item.
        return super.onOptionsItemSelected(item);
    }

    private void fetchProductDetails() {

        // Offline: the content pane is shown instead of the loader, a network alert appears and no
        // request is sent.
        if (!NetworkUtils.isNetworkAvailable()) {
            if (view_animator != null)
            view_animator.setDisplayedChild(0);
            Utils.makeAlert(getActivity(), getString(R.string.network_error));
            return;
        }

        // Example: an order id of "42" gives the endpoint followed by "42.json".
        String url = ApiConfig.ENDPOINT_NOOK_PLACED_ORDER_DETAIL + mOrderedId + ".json";
        LogUtils.LOGD(TAG, "RequestUrl : " + url);
        if (view_animator != null)
        view_animator.setDisplayedChild(1);

        // The response body is parsed into PlacedOrderModel before onRestResponse receives it.
        RestProcessor.INSTANCE.doGet(url, new ResponseListener<PlacedOrderModel>() {
            @Override
            public void onRestResponse(final PlacedOrderModel orderListModel) {

                // The views are unbound, and the fragment detached, when the answer comes after the
                // user left the screen.
                if (view_animator == null) return;
                view_animator.setDisplayedChild(0);
                // The second operand's null test is redundant after the first; the condition is
                // true for a null body or any status other than SUCCESS_CODE.
                if(orderListModel == null || (orderListModel != null && orderListModel.getStatus() != IConstants.SUCCESS_CODE)) {
                    // Shows the content pane (child 0) before the status check, so both outcomes
                    // leave the loader hidden. A null body and a body with any status other than
                    // SUCCESS_CODE get the same generic API alert.
                    Utils.makeAlert(getActivity(),getString(R.string.api_error));
                } else {
                    mOrderModel = orderListModel.getOrderModel();
                    populateOrderDetails();
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {

                if (view_animator == null) return;
                view_animator.setDisplayedChild(0);
                // Only NoConnectionError produces an alert. Any other Volley error just reveals
                // the content pane with no message.
                if (volleyError instanceof NoConnectionError) {
                    Utils.makeAlert(getActivity(), getString(R.string.network_error));
                }
            }
        }, PlacedOrderModel.class);
    }

    /**
     * Fills every bound view from mOrderModel. It needs a non-null product list with at least one
     * entry and a non-null shipping address, because both are dereferenced without checks.
     */
    private void populateOrderDetails() {

        // These two flags, set by the status branches, later choose the summary text, the date
        // line and the delivery block.
        boolean isDelivered = false, isCancelled = false;

        // Orders opened from history hide the success icon and the return link; only a new order
        // wires the link.
        if (!mIsNewOrder) {
            mIvOrderPlacedIcon.setVisibility(View.GONE);
            mTvReturnToNook.setVisibility(View.GONE);
        } else {
            // Clears the host's fragment stack and then starts a fresh controller activity on
            // fragment id FRAGMENT_ID_PRODUCT_LIST, so back cannot return to the placed order.
            mTvReturnToNook.setOnClickListener(view -> {
                Intent mIntent = new Intent(getActivity(), NookControllerActivity.class);
                mIntent.putExtra("EXTRA_FRAGMENT_ID", NookConstants.FRAGMENT_ID_PRODUCT_LIST);
                if (getActivity() instanceof NookControllerActivity) {
                    ((NookControllerActivity)getActivity()).removeClearFragmentsStack();
                }
                startActivity(mIntent);
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            });
        }

        //Set order status
        if ("Under Process".equalsIgnoreCase(mOrderModel.getOrderStatus())
                    || "Processing".equalsIgnoreCase(mOrderModel.getOrderStatus())) {

            mTvOrderPlacedTitle.setText(R.string.processing_your_order);

            // Cancelling is offered only for processing orders opened from history, not on the
            // confirmation screen of a new order.
            if (!mIsNewOrder) {
                mTvCancelOrder.setVisibility(View.VISIBLE);
                mTvCancelOrder.setOnClickListener(view -> confirmCancellation());
            }
        } else if ("Shipped".equalsIgnoreCase(mOrderModel.getOrderStatus())) {

            mTvOrderPlacedTitle.setText(R.string.your_order_shipped);
            mIvDeliveryTimeLineShipping.setImageResource(R.drawable.checkbox);
        } else if ("Delivered".equalsIgnoreCase(mOrderModel.getOrderStatus())) {

            mTvOrderPlacedTitle.setText(R.string.your_order_delivered);
            mIvDeliveryTimeLineShipping.setImageResource(R.drawable.checkbox);
            mIvDeliveryTimeLineDeliverBy.setImageResource(R.drawable.checkbox);
            isDelivered = true;
        } else if ("Cancelled".equalsIgnoreCase(mOrderModel.getOrderStatus())) {

            mTvOrderPlacedTitle.setText(R.string.order_cancelled);
            mIvDeliveryTimeLineOrder.setImageResource(R.drawable.cancel_pink);
            // This text is temporary: the cancelled-on date written further down replaces it.
            mTvOrderedOn.setText(getString(R.string.order_cancelled));

            // A MULTIPLY filter with half-transparent black dims the icons of the two later steps,
            // marking them as never reached.
            mIvTimelineShipping.setColorFilter(ContextCompat.getColor(getContext(), R.color.black_transparent_50), android.graphics.PorterDuff.Mode.MULTIPLY);
            mIvTimelineDelivery.setColorFilter(ContextCompat.getColor(getContext(), R.color.black_transparent_50), android.graphics.PorterDuff.Mode.MULTIPLY);

            mTvTimelineShipping.setTextColor(getResources().getColor(R.color.black_transparent_50));
            mTvTimelineDelivery.setTextColor(getResources().getColor(R.color.black_transparent_50));

            // Separators, addresses and payment mode are hidden for a cancelled order, so that
            // screen shows only the timeline and the product.
            mViewSeparator2.setVisibility(View.GONE);
            mViewSeparator3.setVisibility(View.GONE);

            mTvShippingAddressTitle.setVisibility(View.GONE);
            mTvShippingAddress.setVisibility(View.GONE);
            mTvBillingAddressTitle.setVisibility(View.GONE);
            mTvBillingAddress.setVisibility(View.GONE);
            mTvPaymentModeTitle.setVisibility(View.GONE);
            mTvPaymentMode.setVisibility(View.GONE);

            isCancelled = true;
        }

        //Order
        String orderStatus = (isCancelled) ? getString(R.string.order_cancelled) : getString(R.string.order_placed);
        // The first line is the status label. A newline follows, then the formatted order number.
        String orderStatusNumber = orderStatus + "\n" + getString(R.string.order_number,mOrderModel.getOrderNumber());

        SpannableStringBuilder summaryBuilder = new SpannableStringBuilder(orderStatusNumber);

        // All three spans start at the status label's length, so they cover the newline and the
        // number. Only the second line is drawn at 90% size in the regular typeface and light
        // grey.
        summaryBuilder.setSpan(new RelativeSizeSpan(0.9f), orderStatus.length(), orderStatusNumber.length(), 0);
        summaryBuilder.setSpan(new CustomTypefaceSpan("", FontUtil.getSFUIDisplay_Regular()), orderStatus.length(), orderStatusNumber.length(), 0);
        summaryBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_light_grey)), orderStatus.length(), orderStatusNumber.length(), 0);
        mTvTimelineOrder.setText(summaryBuilder);

        if (isCancelled) {
            // UTC timestamps are converted by DateTimeUtils and shown as two-digit day, short
            // month, year and 12-hour time with AM/PM.
            mTvOrderedOn.setText(String.format(getString(R.string.order_cancelled_on), DateTimeUtils.getDateInFormatFromUTC(mOrderModel.getCancelledDate(), "dd MMM yyyy hh:mm a")));
        } else {
            mTvOrderedOn.setText(String.format((mIsNewOrder) ? getString(R.string.new_order_placed_on_date) : getString(R.string.order_placed_on_date), DateTimeUtils.getDateInFormatFromUTC(mOrderModel.getCreatedAt(), "dd MMM yyyy hh:mm a")));
        }

        //Estimated delivery date
        ProductModel productModel = mOrderModel.getProducts().get(0);
        if (!isCancelled) {
            String deliveryStatus = (isDelivered) ? getString(R.string.delivered_on) : getString(R.string.estimated_delivery_by_without_colon);
            String estimatedDeliveryDate = mOrderModel.getEstimatedDeliveryDate();
            // A delivered order shows its actual delivery date, and every other non-cancelled
            // order shows the estimate. Both are formatted without a time of day.
            String deliveryDate = (isDelivered) ? mOrderModel.getDeliveredDate() : estimatedDeliveryDate;

            String deliveryStatusDate = deliveryStatus + "\n" + DateTimeUtils.getDateInFormatFromUTC(deliveryDate, "dd MMM yyyy");

            SpannableStringBuilder deliveryBuilder = new SpannableStringBuilder(deliveryStatusDate);

            // The date line, after the label, is enlarged to 120% and set semibold.
            deliveryBuilder.setSpan(new RelativeSizeSpan(1.2f), deliveryStatus.length(), deliveryStatusDate.length(), 0);
            deliveryBuilder.setSpan(new CustomTypefaceSpan("", FontUtil.getSFUIDisplay_SemiBold()), deliveryStatus.length(), deliveryStatusDate.length(), 0);
            mTvEstimatedDeliveryDate.setText(deliveryBuilder);
        } else {
            mTvEstimatedDeliveryDate.setVisibility(View.GONE);
        }

        //Product Image
        Glide.with(getActivity()).
                load(productModel.getProductImageUrl()).
                placeholder(R.drawable.product_place_holder_image).
                transform(new CenterCrop(), new RoundedCorners(16)).
                into(mIvProductImage);

        //Product Name + Quantity + Price
        StringBuilder productNameSB = new StringBuilder();
        List<ProductModel> order_products = mOrderModel.getProducts();

        if (order_products != null && order_products.size() > 0) {
            // Names are joined with " + " and no separator follows the last; products A, B and C
            // give "A + B + C".
            for(int q=0; q<order_products.size(); q++) {
                productNameSB.append(order_products.get(q).getProductName());
                if(q != order_products.size() -1)
                    productNameSB.append(" + ");
            }
        }

        // The quantity line always reads 1, whatever the number of products.
        int quantity = 1;
        String productDetail = productNameSB.toString() + "\n" + getString(R.string.order_quantity, quantity) + "\n" + getString(R.string.total_amount_paid, mOrderModel.getTotalAmount());
        SpannableStringBuilder productDetailBuilder = new SpannableStringBuilder(productDetail);

        // Spans start where the names end, so the quantity and total lines are 80% size and light
        // grey while the names keep the default style.
        productDetailBuilder.setSpan(new RelativeSizeSpan(0.8f), productNameSB.length(), productDetail.length(), 0);
        productDetailBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_light_grey)), productNameSB.length(), productDetail.length(), 0);

        mTvProductName.setText(productDetailBuilder);

        //Shipping address
        String shippingAddress = mOrderModel.getShippingAddress().getFullUserName() + ", " + mOrderModel.getShippingAddress().getAddressInOneLine();
        mTvShippingAddress.setText(shippingAddress);

        //Billing address
        if(mOrderModel.getBillingAddress() == null) {
            mTvBillingAddress.setText(shippingAddress);
        } else {
            String billingAddress = mOrderModel.getBillingAddress().getFullUserName() + ", " + mOrderModel.getBillingAddress().getAddressInOneLine();
            mTvBillingAddress.setText(billingAddress);
        }

        //Payment Mode
        if("stripe".equals(mOrderModel.getPaymentMethod())) {
            mTvPaymentMode.setText(R.string.credit_debit_card);
        } else {
            mTvPaymentMode.setText(mOrderModel.getPaymentMethod());
        }

        //Track Order
        if(StringUtils.isNotEmpty(mOrderModel.getTrackingUrl())) {
            mTvTrackOrder.setVisibility(View.VISIBLE);
            mTvTrackOrder.setOnClickListener(view -> Controllers.startInAppBrowserActivity(getActivity(), mOrderModel.getTrackingUrl()));
        } else {
            mTvTrackOrder.setVisibility(View.GONE);
        }
    }

    /**
     * Yes calls cancelOrder. No passes a null listener, so the dialog just closes. The typeface
     * change is applied after show, once the dialog's views exist.
     */
    private void confirmCancellation() {
        AlertDialog.Builder alertDlgBuilder = new AlertDialog.Builder(getActivity());
        alertDlgBuilder.setMessage(R.string.order_cancel_confirmation)
                .setPositiveButton(R.string.yes, (dialogInterface, i) -> cancelOrder())
                .setNegativeButton(R.string.no, null);

        AlertDialog alert = alertDlgBuilder.create();
        alert.show();
        Utils.changeTypefaceInDialog(alert);
    }

    /**
     * Sends the order's id in a PUT request. On success it shows any server message, posts
     * OrderInfoUpdatedEvent and finishes the host activity.
     */
    private void cancelOrder() {
        if(!NetworkUtils.isNetworkAvailable()) {
            Utils.makeAlert(getActivity(), getString(R.string.network_error));
            return;
        }

        String url = ApiConfig.ENDPOINT_NOOK_CANCEL_ORDER;
        LogUtils.LOGD(TAG, "RequestUrl : " + url);

        JSONObject params = new JSONObject();
        try {
            params.put("id",mOrderModel.getId());

            LogUtils.LOGD(TAG, "RequestObject : " + params);

            // The progress dialog is dismissed on every failure path. On success it is not
            // dismissed here; the activity finishes right after.
            DialogUtils.showProgressDialog(getActivity(), R.string.please_wait);
            RestProcessor.INSTANCE.doPut(RestProcessor.BASIC_AUTH_HEADER, url, params, response -> {
                LogUtils.LOGD(TAG, "ApiResponse : " + response);

                if (response != null) {
                    // Success is judged by the body's "status" field; optInt returns 0 when the
                    // field is missing, which takes the failure branch.
                    if (response.optInt("status") == 200) {

                        String message = response.optString("message");
                        if (StringUtils.isNotEmpty(message)) {
                            Utils.makeAlertGreen(getActivity(), message);
                        }

                        //Notify subscribers that the order was updated
                        EventBus.getDefault().post(new OrderInfoUpdatedEvent("Updated"));

                        getActivity().finish();
                    } else {
                        DialogUtils.dismissProgressDialog();
                        String errorMsg = response.optString("message");
                        // The server's message is shown when non-empty; otherwise the generic API
                        // error is used.
                        Utils.makeAlert(getActivity(), StringUtils.isNotEmpty(errorMsg)? errorMsg : getString(R.string.api_error));
                    }
                } else {
                    DialogUtils.dismissProgressDialog();
                    Utils.makeAlert(getActivity(), getString(R.string.api_error));
                }
            }, error -> {
                LogUtils.LOGE(TAG, "VolleyError ", error);
                DialogUtils.dismissProgressDialog();
                Utils.makeAlert(getActivity(), getString(R.string.api_error));
            });

        } catch (JSONException e) {
            // A JSONException from building the request body is rethrown unchecked.
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onDestroy() {
        // Restores the white background and, for a new order, re-enables the back key disabled in
        // onResume.
        if (getActivity() instanceof NookControllerActivity) {
            ((NookControllerActivity)getActivity()).changeParentLayoutBackground(getResources().getColor(R.color.white));
            if (mIsNewOrder && getActivity() instanceof NookControllerActivity) {
                ((NookControllerActivity) getActivity()).setBackKeyEnabled(true);
            }
        }
        super.onDestroy();
    }
}
