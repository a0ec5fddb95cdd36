/*
 * Shows the user's coupon codes in a list, either as a standalone settings screen or, when it has
 * arguments, as a picker inside the coupon popup. On first view creation it fetches the list over
 * the network and copies the returned coupons into mCouponModels. While the request runs, a
 * ViewAnimator switches between a loading child and the content child. A recreated view reuses
 * that cached list and the existing adapter instead of fetching again. The inner adapter shows
 * each coupon with a formatted amount and expiry date. In product mode each row returns the tapped
 * coupon to the hosting popup activity as its result.
 */
package com.velnoren.limited.Controllers.ToolsControllers.UserTools.Settings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ViewAnimator;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.android.volley.NoConnectionError;
import com.android.volley.VolleyError;
import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseFragment;
import com.velnoren.limited.Controllers.Nook.NookConstants;
import com.velnoren.limited.Controllers.Nook.NookControllerActivity;
import com.velnoren.limited.Model.GeneralModels.UserInfo.CouponCodeListModel;
import com.velnoren.limited.Model.GeneralModels.UserInfo.CouponCodeModel;
import com.velnoren.limited.Network.ApiConfig;
import com.velnoren.limited.Network.ResponseListener;
import com.velnoren.limited.Network.RestProcessor;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.DateTimeUtils;
import com.velnoren.limited.utils.IConstants;
import com.velnoren.limited.utils.LogUtils;
import com.velnoren.limited.utils.NetworkUtils;
import com.velnoren.limited.utils.StringUtils;
import com.velnoren.limited.utils.Utils;
import com.velnoren.limited.views.TextViewPlus;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class CouponCodeListFragment extends BaseFragment {
    private final String TAG = "NookProductListFragment";
    @BindView(R.id.view_animator)
    ViewAnimator view_animator;
    @BindView(R.id.parent_view)
    View mParentView;
    @BindView(R.id.rcv_promo_code_list)
    RecyclerView mRcvPromoCode;
    @BindView(R.id.tv_no_content)
    TextViewPlus mTvNoContentView;
    @BindView(R.id.tv_redeem_now)
    TextViewPlus mTvRedeemNow;
    /**
     * Set from the "extra_product_id" argument. When it is non-empty, the fetch is filtered by
     * product and rows become selectable.
     */
    private String mProductId;
    /**
     * True whenever any arguments bundle was supplied, even one without a product id. It hides the
     * redeem-now button.
     */
    private boolean mIsPopup;
    private DecimalFormat mDecimalFormatter;
    /**
     * Non-null only after a successful fetch. onViewCreated uses it to choose between fetching and
     * redisplaying.
     */
    private CouponCodeListModel mPromoCodeListModel;
    private PromoCodeListAdapter mPromoCodeListAdapter;
    /**
     * Holds the fetched coupons across view recreation. Each successful fetch replaces the
     * contents of this list.
     */
    private final List<CouponCodeModel> mCouponModels = new ArrayList<>();

    public CouponCodeListFragment() {
    }

    /**
     * A null bundle leaves the arguments unset, which keeps the fragment in standalone mode with
     * mIsPopup false.
     */
    public static Fragment init(Bundle bundle) {
        CouponCodeListFragment fragment = new CouponCodeListFragment();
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
            mIsPopup = true;
        }

        // The "0.00" pattern always prints two decimals and at least one integer digit, so 12.5
        // becomes "12.50" and 0.5 becomes "0.50".
        mDecimalFormatter = new DecimalFormat("0.00");
        mDecimalFormatter.setMaximumFractionDigits(2);
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_coupon_code_list;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        updateActionBar();
        // A retained model means the fragment instance survived and only its view was rebuilt, so
        // the cached coupons are shown without another request.
        if (mPromoCodeListModel == null)
            initViews();
        else
            updateViews();

        // The redeem button is hidden in popup mode. Outside it, a click opens the product list
        // through the Nook controller activity, flagged as a deep link.
        mTvRedeemNow.setVisibility(mIsPopup ? View.GONE : View.VISIBLE);
        mTvRedeemNow.setOnClickListener(view1 -> {

            Intent velnorenIntent = new Intent(getActivity(), NookControllerActivity.class);
            velnorenIntent.putExtra("EXTRA_FRAGMENT_ID", NookConstants.FRAGMENT_ID_PRODUCT_LIST);
            velnorenIntent.putExtra("EXTRA_DEEP_LINK", true);
            getActivity().startActivity(velnorenIntent);
            getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        });
    }

    @Override
    public void onBackPressed() {
        // Pops the back stack synchronously before the base class handles the back press.
        getActivity().getSupportFragmentManager().popBackStackImmediate();
        super.onBackPressed();
    }

    private void initViews() {
        Animation animIn = new AlphaAnimation(0.00f, 1.00f);
        animIn.setDuration(1000);

        Animation animOut = new AlphaAnimation(1.00f, 0.00f);
        animOut.setDuration(1000);

        view_animator.setInAnimation(animIn);
        view_animator.setOutAnimation(animOut);
        // Child 1 stays visible while the request is in flight. Every completion path of
        // fetchPromoCodeList switches back to child 0.
        view_animator.setDisplayedChild(1);

        // In product mode the backgrounds of both the animator and the parent view are removed.
        if (StringUtils.isNotEmpty(mProductId)) {
            view_animator.setBackground(null);
            mParentView.setBackground(null);
        }

        mPromoCodeListAdapter = new PromoCodeListAdapter();

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRcvPromoCode.setLayoutManager(layoutManager);
        mRcvPromoCode.setAdapter(mPromoCodeListAdapter);

        fetchPromoCodeList();
    }


    /**
     * A recreated view has a fresh RecyclerView, so the layout manager and the retained adapter
     * must be attached again before populating from mCouponModels.
     */
    private void updateViews() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRcvPromoCode.setLayoutManager(layoutManager);
        mRcvPromoCode.setAdapter(mPromoCodeListAdapter);

        populatePromoCodeList();
    }

    private void fetchPromoCodeList() {

        // Without a connection no request is sent: the content child is shown and the network
        // alert raised. mPromoCodeListModel stays null, so the next view creation tries again.
        if (!NetworkUtils.isNetworkAvailable()) {
            if (view_animator != null)
                view_animator.setDisplayedChild(0);

            Utils.makeAlert(getActivity(), getString(R.string.network_error));
            return;
        }
        String requestUrl;

        // The product filter is appended as a query parameter: id 42 yields
        // ENDPOINT_PROMO_CODE_LIST + "?product_id=42".
        if (StringUtils.isEmpty(mProductId))
            requestUrl = ApiConfig.ENDPOINT_PROMO_CODE_LIST;
        else
            requestUrl = ApiConfig.ENDPOINT_PROMO_CODE_LIST + "?product_id=" + mProductId;

        LogUtils.LOGD(TAG, "RequestUrl : " + requestUrl);

        if (view_animator != null)
            view_animator.setDisplayedChild(1);

        RestProcessor.INSTANCE.doGet(requestUrl, new ResponseListener<CouponCodeListModel>() {
            @Override
            public void onRestResponse(CouponCodeListModel response) {
                // The callback can arrive after the view is gone and its bound fields are cleared,
                // so each view access is guarded by a null check.
                if (view_animator != null)
                    view_animator.setDisplayedChild(0);

                // Only a body status of SUCCESS_CODE counts as success. Any other status, or a null body,
                // shows the generic API alert.
                if (response != null && response.getStatus() == IConstants.SUCCESS_CODE) {

                    mPromoCodeListModel = response;
                    // Clearing before addAll replaces rather than appends, so a repeated fetch
                    // never duplicates coupons.
                    mCouponModels.clear();
                    mCouponModels.addAll(mPromoCodeListModel.getCoupons());
                    // If the view is gone, the coupons stay cached and updateViews shows them on
                    // the next view creation.
                    if (mRcvPromoCode != null)
                        populatePromoCodeList();

                } else {
                    Utils.makeAlert(getActivity(), getString(R.string.api_error));
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                if (view_animator != null)
                    view_animator.setDisplayedChild(0);

                // A connection failure gets the network alert. Other Volley errors restore the
                // content child and show the generic API alert.
                if (error instanceof NoConnectionError)
                    Utils.makeAlert(getActivity(), getString(R.string.network_error));
                else
                    Utils.makeAlert(getActivity(), R.string.api_error);
            }
        }, CouponCodeListModel.class);
    }

    /**
     * An empty list hides both the list and the redeem button and shows the no-content text. A
     * non-empty list is handed to the adapter, which keeps that same list object.
     */
    private void populatePromoCodeList() {
        if (mCouponModels.size() > 0) {
            mPromoCodeListAdapter.updateList(mCouponModels);
            mRcvPromoCode.setVisibility(View.VISIBLE);
            mTvRedeemNow.setVisibility((mIsPopup ? View.GONE : View.VISIBLE));
            mTvNoContentView.setVisibility(View.GONE);
        } else {
            mRcvPromoCode.setVisibility(View.GONE);
            mTvRedeemNow.setVisibility(View.GONE);
            mTvNoContentView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void updateActionBar() {

    }

    /**
     * Only strings that parse to a positive number are reformatted. "12.5" becomes the
     * R.string.pound prefix plus "12.50". "abc", "0" and "-3" leave amount at or below zero and
     * are returned unchanged, as is an empty string.
     */
    private String getFormattedAmount(String amountString) {
        if (StringUtils.isNotEmpty(amountString)) {
            float amount = 0;

            try {
                amount = Float.parseFloat(amountString);
            } catch (NumberFormatException anException) {
                // non-numeric amounts are shown unchanged
            }

            if (amount > 0) {
                amountString = getString(R.string.pound) + mDecimalFormatter.format(amount);
            }
        }

        return amountString;
    }

    /**
     * Starts with an empty list, so getItemCount is zero until updateList is first called.
     */
    private class PromoCodeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private List<CouponCodeModel> mPromoCodeModels = new ArrayList<>();

        public void updateList(List<CouponCodeModel> promoCodeModels) {
            // Stores the caller's list itself, so later changes to mCouponModels show up after the
            // next notifyDataSetChanged.
            mPromoCodeModels = promoCodeModels;
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.coupon_code_list_item, parent, false);

            // The static holder cannot read the fragment's field, so the product id is passed in
            // to decide the arrow visibility and the enabled state.
            return new PromoCodeItemHolder(view, mProductId);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            PromoCodeItemHolder viewHolder = (PromoCodeItemHolder) holder;
            CouponCodeModel promoCodeModel = mPromoCodeModels.get(position);

            viewHolder.tvPromoCode.setText(promoCodeModel.getPromoCode());
            // The description is parsed as HTML markup.
            viewHolder.tvPromoDescription.setText(Html.fromHtml(promoCodeModel.getDescription()));
            viewHolder.tvPromoAmount.setText(getFormattedAmount(promoCodeModel.getAmount()));

            if (StringUtils.isNotEmpty(promoCodeModel.getExpiryDate())) {
                viewHolder.tvPromoExpiryDate.setVisibility(View.VISIBLE);
                // The UTC expiry is rendered as "dd MMM yyyy" inside the coupon_code_expired_on
                // string. Visibility is set in both branches because holders are reused across
                // rows.
                viewHolder.tvPromoExpiryDate.setText(getString(R.string.coupon_code_expired_on,
                        DateTimeUtils.getDateInFormatFromUTC(promoCodeModel.getExpiryDate(), "dd MMM yyyy")));
            } else {
                viewHolder.tvPromoExpiryDate.setVisibility(View.GONE);
            }

            // Selection is offered only in product mode and only takes effect when the host is
            // CouponCodePopupActivity. The tapped coupon is put under "extra_promo_code" with
            // RESULT_OK and the activity finishes.
            if (StringUtils.isNotEmpty(mProductId)) {
                viewHolder.itemView.setClickable(true);
                viewHolder.itemView.setOnClickListener(view -> {
                            if (getActivity() instanceof CouponCodePopupActivity) {
                                Intent resultIntent = new Intent();
                                resultIntent.putExtra("extra_promo_code", promoCodeModel);
                                getActivity().setResult(Activity.RESULT_OK, resultIntent);
                                getActivity().finish();
                            }
                        }
                );
            } else {
                viewHolder.itemView.setClickable(false);
            }
        }

        @Override
        public int getItemViewType(int position) {
            // With a single view type, every holder comes from onCreateViewHolder as a
            // PromoCodeItemHolder, which the cast in onBindViewHolder relies on.
            return 0;
        }

        @Override
        public int getItemCount() {
            return mPromoCodeModels.size();
        }

    }

    /**
     * Looks up the row's views once per inflated item.
     */
    static class PromoCodeItemHolder extends RecyclerView.ViewHolder {
        private final TextViewPlus tvPromoCode;
        private final TextViewPlus tvPromoDescription;
        private final TextViewPlus tvPromoAmount;
        private final TextViewPlus tvPromoExpiryDate;
        private final View arrow;

        private PromoCodeItemHolder(View itemView, String mProductId) {
            super(itemView);

            tvPromoCode = itemView.findViewById(R.id.tv_coupon_code);
            tvPromoDescription = itemView.findViewById(R.id.tv_coupon_code_description);
            tvPromoAmount = itemView.findViewById(R.id.tv_coupon_amount);
            tvPromoExpiryDate = itemView.findViewById(R.id.tv_coupon_code_expire_date);
            arrow = itemView.findViewById(R.id.iv_right_arrow);

            // Rows show the arrow and are enabled only when a product id is present.
            if (StringUtils.isNotEmpty(mProductId)) {
                arrow.setVisibility(View.VISIBLE);
                itemView.setEnabled(true);
            } else {
                arrow.setVisibility(View.GONE);
                itemView.setEnabled(false);
            }
        }
    }
}
