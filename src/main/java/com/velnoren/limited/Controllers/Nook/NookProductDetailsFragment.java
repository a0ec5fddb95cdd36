/*
 * Shows one shop product's detail screen: it reads a product id from the fragment arguments,
 * downloads that product's details as JSON, then fills the prices, delivery cut-off, coupon, image
 * pager, NHS content, included items, add-ons and pricing table from the result. initViews is both
 * the entry point and the re-entry point. onViewCreated calls it, and when no model is held it
 * shows the loading child and calls fetchProductDetails, whose success callback stores the
 * response and calls initViews again. Add-on buttons flip the added flag on the model's
 * ProductAddOn objects and rerun populateTotalPricingLayout. That method writes a total back into
 * the same Product instance that the checkout button later passes on. mProductDetailsModel and the
 * US-symbol mDecimalFormatter built in onCreate are the state these methods share.
 */
package com.velnoren.limited.Controllers.Nook;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.ViewAnimator;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;

import butterknife.BindView;

import com.android.volley.NoConnectionError;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseFragment;
import com.velnoren.limited.Controllers.GeneralControllers.ImageViewer.ImageViewerActivity;
import com.velnoren.limited.Controllers.MainControllers.SingIn.Controllers;
import com.velnoren.limited.Model.Nook.NookCouponModel;
import com.velnoren.limited.Model.Nook.Product;
import com.velnoren.limited.Model.Nook.ProductAddOn;
import com.velnoren.limited.Model.Nook.ProductDetailsModel;
import com.velnoren.limited.Model.Nook.ProductItem;
import com.velnoren.limited.Model.ToolsModels.Dashboard.Pregnancy.ContentModel;
import com.velnoren.limited.Network.ApiConfig;
import com.velnoren.limited.Network.ResponseListener;
import com.velnoren.limited.Network.RestProcessor;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.CustomTypefaceSpan;
import com.velnoren.limited.utils.DateTimeUtils;
import com.velnoren.limited.utils.EventLogger;
import com.velnoren.limited.utils.FontUtil;
import com.velnoren.limited.utils.IConstants;
import com.velnoren.limited.utils.LogUtils;
import com.velnoren.limited.utils.NetworkUtils;
import com.velnoren.limited.utils.StringUtils;
import com.velnoren.limited.utils.TextViewClickMovement;
import com.velnoren.limited.utils.Utils;
import com.velnoren.limited.views.ButtonPlus;
import com.velnoren.limited.views.CirclePageIndicator;
import com.velnoren.limited.views.HackyViewPager;
import com.velnoren.limited.views.TextViewPlus;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The same String TAG also serves as the fragment-manager tag for the info dialog opened by
 * openInfoDialog, so the log tag and that dialog lookup must stay in step.
 */
public class NookProductDetailsFragment extends BaseFragment {

    private final String TAG = "NookProductDetailsFragment";

    /**
     * Made visible by initViews only once a model with a non-null product is present, just before
     * the views are filled.
     */
    @BindView(R.id.cl_nook_product_details_parent)
    View mParentLayout;

    @BindView(R.id.btn_scroll_up)
    FloatingActionButton mBtnScrollUp;

    @BindView(R.id.nested_scroll_view)
    NestedScrollView mNestedScrollView;

    @BindView(R.id.tv_product_name)
    TextViewPlus mTvProductName;

    @BindView(R.id.tv_product_price)
    TextViewPlus mTvProductPrice;

    @BindView(R.id.tv_delivery_date)
    TextViewPlus mTvDeliveryDate;

    @BindView(R.id.product_image_pager_view)
    HackyViewPager mProductImageViewPager;

    @BindView(R.id.product_image_pager_indicator)
    CirclePageIndicator mProductImagePagerIndicator;

    @BindView(R.id.tv_title)
    TextViewPlus mTvNhsTitle;

    @BindView(R.id.tv_description)
    TextViewPlus mTvNhsDescription;

    @BindView(R.id.iv_nhs_icon)
    ImageView mIvNhsIcon;

    @BindView(R.id.tv_content)
    TextViewPlus mTvNhsContent;

    @BindView(R.id.tv_cancellation_return_policy)
    TextViewPlus mTvCancellationReturnPolicy;

    @BindView(R.id.ll_product_items)
    LinearLayout mWhatYouGetProductItemsLayout;

    @BindView(R.id.tv_add_ons)
    TextViewPlus mTvAddOns;

    @BindView(R.id.ll_product_add_ons_items)
    LinearLayout mProductAddOnsItemsLayout;

    @BindView(R.id.tl_pricing_layout)
    TableLayout mPricingTableLayout;

    /**
     * Child 1 is displayed while a details request is in flight or about to start, and child 0
     * once it ends, fails or is skipped for lack of network.
     */
    @BindView(R.id.view_animator)
    ViewAnimator view_animator;

    @BindView(R.id.btn_checkout)
    ButtonPlus mBtnCheckout;

    @BindView(R.id.ll_exciting_offer)
    View mExcitingOfferView;

    @BindView(R.id.ll_nhs_content)
    View mNhsContentLayout;

    /**
     * Read in onCreate from the "extra_product_id" argument and appended to the details endpoint
     * to form the request URL.
     */
    private String mProductId;
    /**
     * Stays null until a response arrives, and initViews treats null, or a null product inside it,
     * as the signal to fetch. Every populate method reads the product through this field rather
     * than taking it as a parameter.
     */
    private ProductDetailsModel mProductDetailsModel;

    private ProductImageViewPagerAdapter mProductImageViewPagerAdapter;

    /**
     * Used both to display two-decimal prices and to round floats, because formatted strings are
     * parsed back into floats in populateTotalPricingLayout.
     */
    private DecimalFormat mDecimalFormatter;

    public NookProductDetailsFragment() {
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_nook_product_details;
    }

    @Override
    public void updateActionBar() {

    }

    /**
     * Arguments are attached only for a non-null bundle. Without them onCreate finds no product id
     * and pops the screen at once.
     */
    public static Fragment init(Bundle bundle) {
        Fragment fragment = new NookProductDetailsFragment();
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mProductId = getArguments().getString("extra_product_id");
        }

        // Navigates back when no id was supplied, but onCreate does not return here, so the
        // formatter below is still built.
        if (StringUtils.isEmpty(mProductId)) {
            onBackPressed();
        }

        // formatted values are parsed back with Float.parseFloat, so a '.' decimal separator is required
        mDecimalFormatter = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
        // With the "0.00" pattern, DecimalFormat's default half-even rounding gives "3.50" for 3.5
        // and "3.46" for 3.456. The result always has exactly two fraction digits.
        mDecimalFormatter.setMaximumFractionDigits(2);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        updateActionBar();
        // On first creation no model is held yet, so this call only starts the download. A
        // recreated view with a stored model renders straight away without refetching.
        initViews();
    }

    @Override
    public void onBackPressed() {
        // The back stack is popped synchronously before the base class handling runs. This is also
        // the path onCreate takes when the product id is missing.
        getActivity().getSupportFragmentManager().popBackStackImmediate();
        super.onBackPressed();
    }

    /**
     * This method will fetch product details
     */
    private void fetchProductDetails() {
        // When offline, no request is sent. The user is alerted and the animator returns to child
        // 0 so the loading state does not stay on screen.
        if (!NetworkUtils.isNetworkAvailable()) {
            Utils.makeAlert(getActivity(), getString(R.string.network_error));
            if (view_animator != null) {
                view_animator.setDisplayedChild(0);
            }
            return;
        }
        if (view_animator != null) {
            view_animator.setDisplayedChild(1);
        }

        // For a product id of "42" the URL is the details endpoint followed by "42.json", so the
        // id must already be in the form the endpoint expects.
        String requestUrl = ApiConfig.ENDPOINT_NOOK_PRODUCTS_DETAILS + mProductId + ".json";
        LogUtils.LOGD(TAG, "RequestUrl : " + requestUrl);

        // Sent as a GET with the basic-auth header, and the JSON body is mapped onto
        // ProductDetailsModel before either callback runs.
        RestProcessor.INSTANCE.doGet(RestProcessor.BASIC_AUTH_HEADER,
                                     requestUrl,
                                     new ResponseListener<ProductDetailsModel>() {
                                         @Override
                                         public void onRestResponse(ProductDetailsModel response) {
                                             // Leaves the loading child first, so the spinner
                                             // stops even when the fragment has since detached and
                                             // the rest is skipped.
                                             if (view_animator != null) {
                                                 view_animator.setDisplayedChild(0);
                                             }
                                             // Stored before the attachment check, so a later
                                             // initViews call on a recreated view can render this
                                             // response without another request.
                                             mProductDetailsModel = response;
                                             // A detached fragment has no context for getString or
                                             // getActivity and no views to fill, so nothing
                                             // further is touched.
                                             if (!isAdded() || getView() == null) {
                                                 return;
                                             }

                                             if (mProductDetailsModel != null) {
                                                 LogUtils.LOGD(TAG, "ProductDetails: " + mProductDetailsModel.toString());
                                                 // A body that parses but carries a status other than
                                                 // SUCCESS_CODE is treated like a network failure,
                                                 // and only a generic alert is shown.
                                                 if (mProductDetailsModel.getStatus() == IConstants.SUCCESS_CODE) {
                                                     // Re-enters initViews, which now renders if the
                                                     // response holds a product and otherwise starts
                                                     // another fetch.
                                                     initViews();
                                                 } else {
                                                     Utils.makeAlert(getActivity(), getString(R.string.network_error));
                                                 }
                                             } else {
                                                 Utils.makeAlert(getActivity(), getString(R.string.network_error));
                                             }
                                         }

                                         @Override
                                         public void onErrorResponse(VolleyError error) {
                                             if (view_animator != null) {
                                                 view_animator.setDisplayedChild(0);
                                             }
                                             // Only a missing connection is reported to the user.
                                             // Every other Volley error is logged, and the screen
                                             // is left on child 0.
                                             if (error instanceof NoConnectionError) {
                                                 Utils.makeAlert(getActivity(), R.string.network_error);
                                             } else {
                                                 LogUtils.LOGE(TAG, "VolleyError", error);
                                             }
                                         }
                                     },
                                     ProductDetailsModel.class);
    }

    /**
     * This method will init views
     */
    private void initViews() {
        // The one-second fade in and fade out are installed before switching to child 1, so the
        // later switch back to content fades as well.
        if (mProductDetailsModel == null || mProductDetailsModel.getProduct() == null) {
            Animation inAnimation = new AlphaAnimation(0.0f, 1.0f);
            inAnimation.setDuration(1000);

            Animation outAnimation = new AlphaAnimation(1.0f, 0.0f);
            outAnimation.setDuration(1000);

            if (view_animator != null) {
                view_animator.setInAnimation(inAnimation);
                view_animator.setOutAnimation(outAnimation);
                view_animator.setDisplayedChild(1);
            }

            fetchProductDetails();
            return;
        }
        mParentLayout.setVisibility(View.VISIBLE);

        final Product product = mProductDetailsModel.getProduct();

        // (Log Event)
        Map<String, Object> eventMap = new HashMap<>();
        // The product name goes to the analytics event under "BundleName", with a fixed value of 1
        // per view of the details screen.
        eventMap.put("BundleName", product.getProductName());
        eventMap.put("Value", 1);
        EventLogger.INSTANCE.logEvent("Nook Details", null, eventMap);

        // ProductName
        mTvProductName.setText(product.getProductName());

        /// ProductPrice & OldPrice
        String priceAndOldPriceString = getString(R.string.pound) + product.getProductPrice(true) +
                "\n" +
                getString(R.string.pound) + product.getRrpProductPrice();
        // The text is the pound sign and discounted price, a newline, then the pound sign and RRP
        // price. The span offsets below count the pound sign as the single character "£", so the
        // pound string resource must be one character long.
        SpannableStringBuilder priceAndOldPriceSpanString = new SpannableStringBuilder(priceAndOldPriceString);
        int priceLendth = 0;
        int oldPriceLendth = 0;

        if (StringUtils.isNotEmpty(product.getProductPrice(true))) {
            // For a discounted price of "12.50" this gives 1 + 5 = 6, the end of "£12.50", which
            // is where the pink span stops.
            priceLendth = priceLendth + String.valueOf("£").length() + product.getProductPrice(true).length();
        }

        if (StringUtils.isNotEmpty(product.getProductOldPrice())) {
            // oldPriceLendth is an end offset, not a length. For a price of "12.50" and an RRP
            // price of "15.00", it is 6 + 1 + 1 + 5 = 13, the end of the whole string.
            oldPriceLendth = oldPriceLendth + priceLendth + String.valueOf("£").length() + String.valueOf("\n").length() + product.getRrpProductPrice().length();
        }

        // The pink colour covers the pound sign and discounted price only when a price string
        // exists; an empty price leaves the first line unstyled.
        if (priceLendth != 0) {
            priceAndOldPriceSpanString.setSpan(
                    new ForegroundColorSpan(getResources().getColor(R.color.pink_ee3758)),
                    0,
                    priceLendth,
                    0);
        }
        // The second line starts one past priceLendth, skipping the newline. In the 12.50/15.00
        // example this is 7 to 13, which is "£15.00" in black, shrunk to 85% and struck through.
        if (oldPriceLendth != 0) {
            priceAndOldPriceSpanString.setSpan(
                    new ForegroundColorSpan(Color.BLACK),
                    priceLendth + String.valueOf("\n").length(),
                    oldPriceLendth,
                    0);
            priceAndOldPriceSpanString.setSpan(new RelativeSizeSpan(0.85f),
                                               priceLendth + String.valueOf("\n").length(),
                                               oldPriceLendth,
                                               0);
            priceAndOldPriceSpanString.setSpan(new StrikethroughSpan(),
                                               priceLendth + String.valueOf("\n").length(),
                                               oldPriceLendth,
                                               0);
        }
        mTvProductPrice.setText(priceAndOldPriceSpanString);

        /// DeliveryCutOffDate
        String deliveryCutOffDateString = getString(R.string.next_day_delivery) + getString(R.string.if_order_by) + " " + product.getDeliveryCutOffTime();
        // The text is the next-day label, the "if order by" label, a space, then the cut-off time.
        // All offsets come from the two resource strings' lengths, so changing either string keeps
        // the spans aligned.
        SpannableStringBuilder deliveryCutOffDateSpanString = new SpannableStringBuilder(deliveryCutOffDateString);
        deliveryCutOffDateSpanString.setSpan(new RelativeSizeSpan(1.0f),
                                             String.valueOf(getString(R.string.next_day_delivery)).length(),
                                             String.valueOf(getString(R.string.next_day_delivery)).length() + getString(R.string.if_order_by).length(),
                                             0);
        // The "if order by" label alone gets the regular typeface at normal size, which sets it
        // apart from the label before it and the time after it.
        deliveryCutOffDateSpanString.setSpan(new CustomTypefaceSpan("", FontUtil.getSFUIDisplay_Regular()),
                                             String.valueOf(getString(R.string.next_day_delivery)).length(),
                                             String.valueOf(getString(R.string.next_day_delivery)).length() + getString(R.string.if_order_by).length(),
                                             0);
        // Everything after the "if order by" label, meaning the space and the cut-off time, is
        // drawn 5% larger, and the following span makes both labels' tail grey.
        deliveryCutOffDateSpanString.setSpan(new RelativeSizeSpan(1.05f),
                                             String.valueOf(getString(R.string.next_day_delivery)).length() + getString(R.string.if_order_by).length(),
                                             deliveryCutOffDateString.length(),
                                             0);
        deliveryCutOffDateSpanString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.grey_96989b)),
                                             String.valueOf(getString(R.string.next_day_delivery)).length(),
                                             deliveryCutOffDateString.length(),
                                             0);

        mTvDeliveryDate.setText(deliveryCutOffDateSpanString);

        /// init Coupon Details & Product Images View
        populateCouponDetails();
        // A null or empty image list is still given a single page, so the pager never has zero
        // pages.
        populateProductImages(product.getProductImages());

        // init NHSContent
        if (product.getNhsContent() == null) {
            // The NHS block is hidden outright when the product has no content, and
            // populateNhsContent runs only when there is content to show.
            mNhsContentLayout.setVisibility(View.GONE);
        } else {
            mNhsContentLayout.setVisibility(View.VISIBLE);
            populateNhsContent();
        }

        // init ReturnPolicyFragment
        mTvCancellationReturnPolicy.setOnClickListener(view -> {
            // The return-policy screen opens only when the host is NookControllerActivity. Under
            // any other host the tap does nothing.
            if (getActivity() instanceof NookControllerActivity) {
                ((NookControllerActivity) getActivity()).showReturnPolicyFragment();
            }
        });

        // init add products
        populateWhatYouGet();

        // init Add-Ons
        populateAddOns();

        // init Pricing
        populateTotalPricingLayout();

        /// Check ProductAvailble.
        if (product.isProductAvailable()) {
            // Init Checkout
            mBtnCheckout.setOnClickListener(view -> {
                // Passes the same Product instance whose total including add-ons was last written
                // by populateTotalPricingLayout, so the checkout sees the current add-on
                // selection.
                if (getActivity() instanceof NookControllerActivity) {
                    ((NookControllerActivity) getActivity()).showProductCheckoutFragment(product);
                }
            });
        } else {
            // A sold-out product gets grey styling and the sold-out label, and no click listener
            // is attached, so checkout cannot start from here.
            mBtnCheckout.setText(R.string.sold_out);
            mBtnCheckout.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.grey_858585)));
            mBtnCheckout.setTextColor(getResources().getColor(R.color.white));
        }

        // scrollY is in pixels, so the scroll-up button appears once the content has moved more
        // than 100 pixels, whatever the screen density.
        mNestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // on scroll change we are checking when users scroll as specific distance
                if (scrollY > 100) {
                    // show scroll-up button
                    mBtnScrollUp.setVisibility(View.VISIBLE);
                } else {
                    // hide scroll-up button
                    mBtnScrollUp.setVisibility(View.GONE);
                }
            }
        });

        // on click action
        mBtnScrollUp.setOnClickListener(view -> {
            // on click start scroll our nested layout to 0, 0 position
            mNestedScrollView.smoothScrollTo(0, 0);
        });
    }

    /**
     * This method will populateProductImages
     *
     * @param productImageUrlsList
     */
    private void populateProductImages(List<String> productImageUrlsList) {
        // The caller's list is used directly, not copied. When the product supplies an empty list,
        // the placeholder entry below is added to that same list.
        List<String> imageUrlsList = productImageUrlsList;
        if (imageUrlsList == null) {
            imageUrlsList = new ArrayList<>();
        }
        if (imageUrlsList.size() == 0) {
            // An empty URL stands in for a missing image, so the pager shows one placeholder page
            // that the adapter makes non-clickable.
            imageUrlsList.add("");
        }
        mProductImageViewPagerAdapter = new ProductImageViewPagerAdapter(imageUrlsList);
        mProductImageViewPager.setAdapter(mProductImageViewPagerAdapter);
        // The dot indicator is bound only when there is more than one page to swipe between.
        if (imageUrlsList.size() > 1) {
            mProductImagePagerIndicator.setViewPager(mProductImageViewPager);
        }
    }

    /**
     * The pager adapter, which provides the pages to the view pager widget.
     */
    private class ProductImageViewPagerAdapter extends PagerAdapter {

        /**
         * The initial empty list is replaced by the constructor argument, so getCount reflects
         * whatever list populateProductImages passed in.
         */
        private List<String> mImageUrlsList = new ArrayList<>();
        private LayoutInflater inflater;

        public ProductImageViewPagerAdapter(List<String> imageUrlsList) {
            mImageUrlsList = imageUrlsList;
        }

        @Override
        public int getCount() {
            return mImageUrlsList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Each page is a plain ImageView built in code. The 20dp right padding leaves a gap
            // between neighbouring images.
            ImageView ivProductImage = new ImageView(getActivity());
            ivProductImage.setPadding(0, 0, Utils.dpToPx(20), 0);

            final String url = mImageUrlsList.get(position);

            // Glide shows the placeholder until the URL loads, then centre-crops and rounds the
            // corners with a 16-pixel radius. The radius is raw pixels, unlike the dp-converted
            // thumbnails below.
            RequestBuilder requestBuilder = Glide.with(getActivity())
                    .load(url)
                    .placeholder(R.drawable.product_place_holder_image)
                    .transform(new CenterCrop(), new RoundedCorners(16));
            requestBuilder.into(ivProductImage);

            container.addView(ivProductImage);

            // Only pages with a real URL open the viewer. It receives a copy of the whole URL list
            // and the tapped position, so it starts on the tapped image.
            if (mImageUrlsList != null && mImageUrlsList.size() > 0 && StringUtils.isNotEmpty(url)) {
                ivProductImage.setOnClickListener(view -> openImageViewer(new ArrayList<>(mImageUrlsList), position));
            }
            return ivProductImage;
        }

        @Override
        public void destroyItem(ViewGroup collection, int position, Object view) {
            // instantiateItem returns the ImageView itself as the page key, which is why removal
            // casts it back and isViewFromObject compares by identity.
            collection.removeView((View) view);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }


    // (populateNhsContent)
    private void populateNhsContent() {
        // Returns early when the product has no NHS content. initViews also checks this, but the
        // method guards itself.
        if (mProductDetailsModel.getProduct().getNhsContent() == null) {
            return;
        }

        ContentModel nhsContentModel = mProductDetailsModel.getProduct().getNhsContent();

        // The icon opens the in-app browser only when the content has a non-empty URL; otherwise
        // the tap is ignored.
        mIvNhsIcon.setOnClickListener(view -> {
            if (StringUtils.isNotEmpty(nhsContentModel.getUrl())) {
                Controllers.startInAppBrowserActivity(getActivity(), mProductDetailsModel.getProduct().getNhsContent().getUrl());
            }
        });

        mTvNhsTitle.setText(nhsContentModel.getTitle());

        mTvNhsDescription.setText(nhsContentModel.getDescription());

        // The HTML body is rendered into spans so that its links can be intercepted by the
        // movement method below.
        mTvNhsContent.setText(Html.fromHtml(nhsContentModel.getHtmlStr()));
        // Non-empty links open in the in-app browser unless they contain the host string checked
        // here, in which case they are ignored. Returning true marks every link tap as handled.
        mTvNhsContent.setMovementMethod(new TextViewClickMovement(link -> {
            if (StringUtils.isNotEmpty(link)) {
                if (!link.contains("api.nhs.uk")) {
                    Controllers.startInAppBrowserActivity(getActivity(), link);
                }
            }
            return true;
        }));
    }

    // (populateWhatYouGet)
    private void populateWhatYouGet() {
        // A product with no items adds nothing, and the container keeps whatever children it
        // already has.
        List<ProductItem> productItemList = mProductDetailsModel.getProduct().getItems();
        if (productItemList == null || productItemList.size() == 0) {
            return;
        }

        int arrIdx = 0;
        for (final ProductItem productItem : productItemList) {
            // Inflated with no parent, so the row carries no layout params until the loop sets
            // them or the LinearLayout supplies its defaults on addView.
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.nook_product_wyg_layout, null, true);
            // The first row keeps the default params; each later row is full width with a 20dp top
            // margin to space it from the one above.
            if (arrIdx > 0) {
                ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                                                                       ViewGroup.LayoutParams.WRAP_CONTENT);
                params.topMargin = Utils.dpToPx(20);
                view.setLayoutParams(params);
            }
            // The thumbnail is loaded only for a non-empty image URL, otherwise the layout's own
            // image stays in place.
            if (StringUtils.isNotEmpty(productItem.getItemImageUrl())) {
                ImageView ivProductThumbnail = (ImageView) view.findViewById(R.id.iv_product_thumbnail);
                RequestBuilder requestBuilder = Glide.with(getActivity())
                        .load(productItem.getItemImageUrl())
                        .placeholder(R.drawable.product_place_holder_image)
                        .transform(new CenterCrop(), new RoundedCorners(Utils.dpToPx(4)));
                requestBuilder.into(ivProductThumbnail);
                ivProductThumbnail.setOnClickListener(view1 -> {
                });
            }
            // The row text is the item name, a newline, then the manufacturer. For a name "Cot"
            // the grey, 85% span starts at 3 + 1 = 4, the first manufacturer character, and runs
            // to the end.
            String productContentStr = productItem.getItemName() + "\n" + productItem.getItemManufacturer();
            SpannableStringBuilder productContentSpanStr = new SpannableStringBuilder(productContentStr);
            productContentSpanStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.grey_96989b)),
                                          productItem.getItemName().length() + 1,
                                          productContentStr.length(),
                                          0);
            productContentSpanStr.setSpan(new RelativeSizeSpan(0.85f),
                                          productItem.getItemName().length() + 1,
                                          productContentStr.length(),
                                          0);
            TextViewPlus tvProductContent = (TextViewPlus) view.findViewById(R.id.tv_product_content);
            tvProductContent.setText(productContentSpanStr);

            View ivProductInfo = view.findViewById(R.id.iv_product_info);
            // The info icon is shown only when the item has a description, which is what the
            // dialog displays along with the name.
            ivProductInfo.setVisibility(StringUtils.isNotEmpty(productItem.getItemDescription()) ? View.VISIBLE : View.GONE);
            ivProductInfo.setOnClickListener(v -> openInfoDialog(productItem.getItemName(), productItem.getItemDescription()));

            mWhatYouGetProductItemsLayout.addView(view);
            arrIdx++;
        }
    }

    // (populateAddOns)
    private void populateAddOns() {
        // With no add-ons the section header is hidden and no rows are added.
        List<ProductAddOn> productAddOnList = mProductDetailsModel.getProduct().getAddOns();
        if (productAddOnList == null || productAddOnList.size() == 0) {
            mTvAddOns.setVisibility(View.GONE);
            return;
        }
        mTvAddOns.setVisibility(View.VISIBLE);

        int arrIdx = 0;
        for (final ProductAddOn productAddOn : productAddOnList) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.nook_product_add_ons_layout, null, true);
            if (arrIdx > 0) {
                ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                                                                       ViewGroup.LayoutParams.WRAP_CONTENT);
                params.topMargin = Utils.dpToPx(20);
                view.setLayoutParams(params);
            }
            if (StringUtils.isNotEmpty(productAddOn.getProductImageUrl())) {
                ImageView ivProductThumbnail = (ImageView) view.findViewById(R.id.iv_product_thumbnail);
                RequestBuilder requestBuilder = Glide.with(getActivity())
                        .load(productAddOn.getProductImageUrl())
                        .placeholder(R.drawable.product_place_holder_image)
                        .transform(new CenterCrop(), new RoundedCorners(Utils.dpToPx(4)));
                requestBuilder.into(ivProductThumbnail);
                // The thumbnail opens the full-screen viewer at the first image only when the
                // add-on has its own image list, separate from the thumbnail URL.
                if (productAddOn.getProductImages() != null && productAddOn.getProductImages().size() > 0) {
                    ivProductThumbnail.setOnClickListener(view1 -> openImageViewer(new ArrayList<>(productAddOn.getProductImages()), 0));
                }
            }
            // Both prices are parsed and re-formatted to two decimals, so "7.5" displays as
            // "7.50". The span offsets below use these formatted lengths, not the raw strings.
            String productPrice = mDecimalFormatter.format(Float.parseFloat(productAddOn.getProductPrice(true)));
            String productOldPrice = mDecimalFormatter.format(Float.parseFloat(productAddOn.getRrpProductPrice()));

            // The layout is name, newline, manufacturer, newline, pound sign and price, three
            // spaces, pound sign and old price. The offsets below assume that exact order and a
            // one-character pound sign.
            String productContentStr = productAddOn.getProductName() +
                    "\n" +
                    productAddOn.getProductManufacturer() +
                    "\n" +
                    getString(R.string.pound) +
                    productPrice +
                    "   " +
                    getString(R.string.pound) +
                    productOldPrice;
            int nameLength = productAddOn.getProductName().length();
            int productLength = productAddOn.getProductManufacturer().length();
            int productPriceLength = productPrice.length();
            int productOldPriceLength = productOldPrice.length();
            SpannableStringBuilder productContentSpanStr = new SpannableStringBuilder(productContentStr);

            // The manufacturer runs from nameLength + 1 to nameLength + productLength + 1. For
            // "Mat" and a four-character manufacturer that is 4 to 8.
            productContentSpanStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.grey_96989b)),
                                          nameLength + 1,
                                          productLength + nameLength + 1,
                                          0);
            productContentSpanStr.setSpan(new RelativeSizeSpan(0.85f),
                                          nameLength + 1,
                                          productLength + nameLength + 1,
                                          0);

            // This span starts at the second newline and ends after the price. In the "Mat"
            // example with price "7.50" it covers 8 to 14, the newline, "£" and "7.50".
            productContentSpanStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.pink_ee3758)),
                                          nameLength + productLength + 1,
                                          nameLength + productLength + productPriceLength + 3,
                                          0);
            productContentSpanStr.setSpan(new RelativeSizeSpan(0.85f),
                                          nameLength + productLength + 1,
                                          nameLength + productLength + productPriceLength + 3,
                                          0);

            // This span skips the three spaces. With the same example and old price "9.99" it runs
            // from 17, the second "£", to 22, the end of the string.
            productContentSpanStr.setSpan(new StrikethroughSpan(),
                                          nameLength + productLength + productPriceLength + 6,
                                          nameLength + productLength + productPriceLength + productOldPriceLength + 7,
                                          0);
            productContentSpanStr.setSpan(new RelativeSizeSpan(0.85f),
                                          nameLength + productLength + productPriceLength + 6,
                                          nameLength + productLength + productPriceLength + productOldPriceLength + 7,
                                          0);

            TextViewPlus tvProductContent = (TextViewPlus) view.findViewById(R.id.tv_product_content);
            tvProductContent.setText(productContentSpanStr);

            View ivProductInfo = view.findViewById(R.id.iv_product_info);
            ivProductInfo.setOnClickListener(v -> openInfoDialog(productAddOn.getProductName(), productAddOn.getProductDescription()));

            TextViewPlus tvAddRemove = (TextViewPlus) view.findViewById(R.id.tv_add_remove);

            // Only an available add-on gets the add/remove toggle. Its starting label and colours
            // reflect the add-on's current added flag.
            if (productAddOn.isProductAvailable()) {
                if (productAddOn.isAdded()) {
                    tvAddRemove.setText(R.string.remove);
                    tvAddRemove.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.pink_fde3e6)));
                    tvAddRemove.setTextColor(getResources().getColor(R.color.pink_ee3449));
                } else {
                    tvAddRemove.setText(R.string.add);
                    tvAddRemove.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.green_c8f6da)));
                    tvAddRemove.setTextColor(getResources().getColor(R.color.green_38a763));
                }
                // A tap flips the added flag on the model's ProductAddOn, restyles the button to
                // match, and recomputes the totals, which read that flag.
                view.findViewById(R.id.tv_add_remove).setOnClickListener(v -> {
                    if (productAddOn.isAdded()) {
                        productAddOn.setAdded(false);
                        tvAddRemove.setText(R.string.add);
                        tvAddRemove.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.green_c8f6da)));
                        tvAddRemove.setTextColor(getResources().getColor(R.color.green_38a763));
                    } else {
                        productAddOn.setAdded(true);
                        tvAddRemove.setText(R.string.remove);
                        tvAddRemove.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.pink_fde3e6)));
                        tvAddRemove.setTextColor(getResources().getColor(R.color.pink_ee3449));
                    }
                    populateTotalPricingLayout();
                });
            } else {
                // A sold-out add-on gets grey styling and no listener, so it can never be counted
                // in the totals.
                tvAddRemove.setText(R.string.sold_out);
                tvAddRemove.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.grey_858585)));
                tvAddRemove.setTextColor(getResources().getColor(R.color.white));
            }

            mProductAddOnsItemsLayout.addView(view);
            arrIdx++;
        }
    }

    // (populateTotalPricingLayout)
    private void populateTotalPricingLayout() {
        // Recomputed from scratch on every call, from the product and the current added flags. It
        // runs at first render and after each add-on toggle.
        Product product = mProductDetailsModel.getProduct();

        // bundlePrice uses the discounted price and totalPrice the no-argument price, both plus
        // shipping. Savings are the RRP minus the discounted price, so shipping never counts as a
        // saving.
        float bundlePrice = Float.parseFloat(product.getProductPrice(true)) + Float.parseFloat(product.getShippingPrice());
        float totalPrice = Float.parseFloat(product.getProductPrice()) + Float.parseFloat(product.getShippingPrice());
        float totalSavings = Float.parseFloat(product.getRrpProductPrice()) - Float.parseFloat(product.getProductPrice(true));

        float addOnsBundlePrice = 0.0f;
        float addOnsTotalPrice = 0.0f;
        float addOnsSavings = 0.0f;
        List<ProductAddOn> productAddOnList = mProductDetailsModel.getProduct().getAddOns();
        if (productAddOnList != null && productAddOnList.size() > 0) {
            for (ProductAddOn addOn : productAddOnList) {
                // Only add-ons currently flagged as added contribute to the three running sums.
                if (addOn.isAdded()) {
                    addOnsBundlePrice = addOnsBundlePrice + Float.parseFloat(addOn.getProductPrice(true));
                    addOnsTotalPrice = addOnsTotalPrice + Float.parseFloat(addOn.getProductPrice());
                    addOnsSavings = addOnsSavings + (Float.parseFloat(addOn.getRrpProductPrice()) - Float.parseFloat(addOn.getProductPrice(true)));
                }
            }
        }
        bundlePrice = bundlePrice + addOnsBundlePrice;
        totalPrice = totalPrice + addOnsTotalPrice;
        totalSavings = totalSavings + addOnsSavings;

        // Format-then-parse rounds to two decimals, for example 19.999998 becomes "20.00" and then
        // 20.0. This keeps float noise out of the displayed numbers.
        bundlePrice = Float.parseFloat(mDecimalFormatter.format(bundlePrice));
        totalSavings = Float.parseFloat(mDecimalFormatter.format(totalSavings));

        // Stored unrounded via String.valueOf on the shared Product, which the checkout button
        // passes on.
        mProductDetailsModel.getProduct().setTotalPriceIncludingAddOns(String.valueOf(totalPrice));

        String priceVatString = getString(R.string.you_pay);
        SpannableStringBuilder priceVatSpanString = new SpannableStringBuilder(priceVatString);
        TextViewPlus priceVatTextView = (TextViewPlus) mPricingTableLayout.findViewById(R.id.tv_price_vat_included);
        priceVatTextView.setText(priceVatSpanString);

        // Savings plus bundle price equals the RRP sum plus shipping, which is shown struck
        // through after the amount actually paid.
        float customerPayPrice = Float.parseFloat(mDecimalFormatter.format(totalSavings + bundlePrice));
        // The floats are concatenated directly, so 20.0 prints as "20.0" rather than "20.00", and
        // the span offset below is taken from that same String.valueOf text.
        String customerPayPriceString = getString(R.string.pound) +
                bundlePrice +
                "   " +
                getString(R.string.pound) +
                customerPayPrice;
        int bundlePriceLength = String.valueOf(bundlePrice).length();
        int customerPriceStrLength = customerPayPriceString.length();
        SpannableStringBuilder customerPayPriceSpanString = new SpannableStringBuilder(customerPayPriceString);
        // The start is the pound sign plus the bundle price plus three spaces. For "£20.0   £35.0"
        // it is 4 + 3 + 1 = 8, the second pound sign, so only the higher figure is black and
        // struck through.
        customerPayPriceSpanString.setSpan(new ForegroundColorSpan(Color.BLACK),
                                           bundlePriceLength + 3 + 1,
                                           customerPriceStrLength,
                                           0);
        customerPayPriceSpanString.setSpan(new StrikethroughSpan(),
                                           bundlePriceLength + 3 + 1,
                                           customerPriceStrLength,
                                           0);
        TextViewPlus totalPriceTextView = (TextViewPlus) mPricingTableLayout.findViewById(R.id.tv_total_price);
        totalPriceTextView.setText(customerPayPriceSpanString);

        // Only the exact shipping string "0" is shown as free; any other value is printed after
        // the pound sign as it stands.
        if ("0".equals(product.getShippingPrice())) {
            TextViewPlus shippingPriceTextView = (TextViewPlus) mPricingTableLayout.findViewById(R.id.tv_shipping_price);
            shippingPriceTextView.setText(R.string.free);
        } else {
            TextViewPlus shippingPriceTextView = (TextViewPlus) mPricingTableLayout.findViewById(R.id.tv_shipping_price);
            shippingPriceTextView.setText(getString(R.string.pound) + product.getShippingPrice());
        }

        TextViewPlus dateTextView = (TextViewPlus) mPricingTableLayout.findViewById(R.id.tv_estimated_delivery_date);
        // The estimated delivery date is treated as UTC and reformatted into day, short month and
        // year for display.
        dateTextView.setText(DateTimeUtils.getDateInFormatFromUTC(product.getEstimatedDeliveryDate(), "dd MMM yyyy"));
    }

    /**
     * The viewer receives the URL list and the starting index as intent extras and opens with a
     * slide-in-from-right transition.
     */
    private void openImageViewer(ArrayList<String> imageUrls, int selectedIndex) {
        Intent intent = new Intent(getActivity(), ImageViewerActivity.class);
        intent.putStringArrayListExtra("EXTRA_IMAGE_URLS", imageUrls);
        intent.putExtra("EXTRA_PREVIEW_IMAGE_INDEX", selectedIndex);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    private void openInfoDialog(String title, String description) {
        Bundle arguments = new Bundle();
        arguments.putString("EXTRA_TITLE", title);
        arguments.putString("EXTRA_DESCRIPTION", description);
        // Title and description travel as arguments so that the dialog fragment can rebuild its
        // text itself.
        NookProductInfoDialogFragment fragment = NookProductInfoDialogFragment.init(arguments);

        FragmentTransaction transaction
                                 = getActivity().getSupportFragmentManager().beginTransaction();

        // Any earlier dialog under this tag is removed in the same transaction that adds the new
        // one, so repeated taps replace the dialog instead of stacking copies.
        Fragment prev = getActivity().getSupportFragmentManager().findFragmentByTag(TAG);
        if (prev != null) {
            transaction.remove(prev);
        }
        transaction.add(fragment, TAG);
        // Commits even after the activity has saved its state, accepting that this transaction may
        // be lost on restore instead of throwing.
        transaction.commitAllowingStateLoss();
    }

    // (populateCouponDetails)
    private void populateCouponDetails() {
        // The offer block is hidden whenever there is no model, no product, or an empty or null
        // coupon list.
        if (mProductDetailsModel == null
                || mProductDetailsModel.getProduct() == null
                || mProductDetailsModel.getProduct().getNookCouponModels() == null
                || mProductDetailsModel.getProduct().getNookCouponModels().size() <= 0) {
            mExcitingOfferView.setVisibility(View.GONE);
            return;
        }

        // Only the last coupon in the list is shown; earlier entries are ignored.
        NookCouponModel nookCouponModel =
                mProductDetailsModel.getProduct().getNookCouponModels().get(mProductDetailsModel.getProduct().getNookCouponModels().size() - 1);
        // A null last coupon, or one with an empty description, also hides the block, since the
        // description is the only content shown.
        if (nookCouponModel == null || !StringUtils.isNotEmpty(nookCouponModel.getDescription())) {
            mExcitingOfferView.setVisibility(View.GONE);
            return;
        }

        mExcitingOfferView.setVisibility(View.VISIBLE);

        TextViewPlus tvCouponDescription = (TextViewPlus) mExcitingOfferView.findViewById(R.id.tv_coupon_description);
        // The description is rendered as HTML, so markup in it shows as formatting rather than raw
        // tags.
        tvCouponDescription.setText(Html.fromHtml(nookCouponModel.getDescription()));
    }
}
