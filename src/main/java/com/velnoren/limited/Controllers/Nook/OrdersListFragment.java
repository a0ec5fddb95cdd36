/*
 * Shows orders as a paged list inside OrdersControllerActivity, and refetches page 1 whenever that
 * activity's tab changes or an OrderInfoUpdatedEvent arrives. doFetchOrderList builds the request
 * from mCurrentPage and the selected tab. Its callback merges each page into mOrderModels, which
 * OrderListAdapter shares and renders. Scrolling asks for further pages through the endless scroll
 * listener, bounded by the page count of the last successful answer. onAttach must set
 * mControllerActivity before onViewCreated runs, since view setup, tab handling and requests all
 * read it.
 */
package com.velnoren.limited.Controllers.Nook;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ViewAnimator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.android.volley.NoConnectionError;
import com.android.volley.VolleyError;
import com.velnoren.limited.App;
import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseFragment;
import com.velnoren.limited.Controllers.MainControllers.SingIn.Controllers;
import com.velnoren.limited.GlideApp;
import com.velnoren.limited.Model.Nook.OrderModel;
import com.velnoren.limited.Model.Nook.OrdersResponseModel;
import com.velnoren.limited.Model.Nook.ProductModel;
import com.velnoren.limited.Network.ApiConfig;
import com.velnoren.limited.Network.ResponseListener;
import com.velnoren.limited.Network.RestProcessor;
import com.velnoren.limited.Network.Security.AESUtil;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.DateTimeUtils;
import com.velnoren.limited.utils.EndlessRecyclerViewScrollListener;
import com.velnoren.limited.utils.IConstants;
import com.velnoren.limited.utils.LogUtils;
import com.velnoren.limited.utils.NetworkUtils;
import com.velnoren.limited.utils.StringUtils;
import com.velnoren.limited.utils.Utils;
import com.velnoren.limited.views.TextViewPlus;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrdersListFragment extends BaseFragment {

    /**
     * OrdersListFragment_ViewBinding fills these fields and sets them to null on unbind; the
     * response callbacks test view_animator for that null.
     */
    @BindView(R.id.tv_header_info_title)    TextViewPlus tv_header_info_title;
    @BindView(R.id.rcv_orders_list) RecyclerView rcv_orders_list;
    @BindView(R.id.no_content)  ViewGroup no_content;
    @BindView(R.id.view_animator)   ViewAnimator  view_animator;

    private OrdersControllerActivity mControllerActivity;
    /**
     * Holds the last response received, whether or not its status was success.
     */
    private OrdersResponseModel  mOrderResponseModel;
    /**
     * Holds the orders of every page loaded so far; it is handed to the adapter by reference, so
     * the adapter shows this same list.
     */
    private final List<OrderModel> mOrderModels = new ArrayList<>();

    private OrderListAdapter   mOrderListAdapter;
    private EndlessRecyclerViewScrollListener   mEndlessScrollListener;

    /**
     * Holds the page last requested or, after a successful answer, the page the server reported;
     * mTotalPages stays 0 until that first answer, so the scroll listener ignores every page
     * before then.
     */
    private int mCurrentPage = 1;
    private int mTotalPages;

    /**
     * Sets the bundle as arguments only when it is non-null; a null bundle leaves the fragment
     * with no arguments.
     */
    public static Fragment init(Bundle bundle) {
        Fragment fragment = new OrdersListFragment();
        if(bundle != null) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_orders_list;
    }

    @Override public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        // Each tab change in the activity resets to page 1 and fetches again through
        // handleTabSelection.
        mControllerActivity.setOnTabSelectedListener(this::handleTabSelection);
        // The guard skips a second registration, which EventBus rejects, when the view is
        // recreated while still registered, since onStop unregisters only on removal or finish;
        // registering also delivers any sticky OrderInfoUpdatedEvent at once, which fetches page
        // 1.
        if(!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
    }

    private void initView() {
        // The empty-state view and the list both start hidden until renderDataFromResponse picks
        // one.
        no_content.setVisibility(View.GONE);
        rcv_orders_list.setVisibility(View.GONE);

        mOrderListAdapter = new OrderListAdapter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mControllerActivity);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rcv_orders_list.setLayoutManager(linearLayoutManager);
        rcv_orders_list.setAdapter(mOrderListAdapter);

        mEndlessScrollListener = new EndlessRecyclerViewScrollListener(linearLayoutManager) {
            @Override public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // Only a page above the current one and within the reported count is fetched; for
                // example, with mCurrentPage 2 and mTotalPages 3, page 3 is requested and page 4
                // is ignored.
                if(page <= mCurrentPage || page > mTotalPages) return;
                mCurrentPage = page;
                doFetchOrderList();
            }
        };

        rcv_orders_list.addOnScrollListener(mEndlessScrollListener);
        // Runs the first fetch for whichever tab is selected when the view is created.
        handleTabSelection();
    }

    private void handleTabSelection() {
        // TAB_PAST lists delivered orders only
        if(mControllerActivity.mSelectedTab == OrdersControllerActivity.TAB_PAST) {
            tv_header_info_title.setVisibility(View.GONE);
        } else {
            tv_header_info_title.setVisibility(View.VISIBLE);
        }
        // Resetting to page 1 makes the request show the loading child and makes the answer
        // replace the list instead of appending to it.
        mCurrentPage = 1;
        doFetchOrderList();
    }

    @Override public void updateActionBar() {
    }

    @Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first leaves only this screen's menu items.
        menu.clear();
        inflater.inflate(R.menu.menu_top_right_done, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override public void onPrepareOptionsMenu(Menu menu) {
        /*Disabling the 'Done' */
        MenuItem menuItem =  menu.findItem(R.id.action_done);
        if (menuItem != null) {
            menuItem.setIcon(R.drawable.ic_cross_pink);
            // The item is hidden and disabled, so this menu does not offer the close path in
            // onOptionsItemSelected.
            menuItem.setVisible(false).setEnabled(false);
        }
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == R.id.action_done) {
            finishUI();
        }
        return super.onOptionsItemSelected(item);
    }

    private void finishUI() {
        mControllerActivity.finishUI();
    }

    @Override public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        try {
            // The host must be an OrdersControllerActivity; any other host fails here with a
            // ClassCastException that names the context.
            mControllerActivity = (OrdersControllerActivity) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()+ " must extend OrdersControllerActivity");
        }
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }


    /*Network Calls*/

    private void doFetchOrderList() {
        // With no network, only an alert is shown; no request is made and the views stay as they
        // were.
        if(!NetworkUtils.isNetworkAvailable()) {
            Utils.makeAlert(mControllerActivity, getString(R.string.network_error));
            return;
        }
        // The query follows the endpoint constant directly; for example, page 2 on TAB_PAST adds
        // "page=2&order_status=Delivered".
        String url = ApiConfig.ENDPOINT_NOOK_FETCH_ORDERS + "page=" + mCurrentPage;
        if(mControllerActivity.mSelectedTab == OrdersControllerActivity.TAB_PAST) {
            url += "&order_status=Delivered";
        }
        LogUtils.LOGD(TAG, "RequestUrl : " + url);

        if(mCurrentPage == 1) {
            // The animator switches to child 1 only for a first-page request, so loading later
            // pages leaves the list on screen.
            view_animator.setDisplayedChild(1);
        }

        RestProcessor.INSTANCE.doGet(url, new ResponseListener<OrdersResponseModel>() {
            @Override public void onRestResponse(OrdersResponseModel ordersResponseModel) {
                // The views are unbound, and the fragment detached, when the answer comes after the
                // user left the screen.
                if(view_animator == null) return;
                // Child 0 comes back only when the request was for page 1, which matches the
                // switch made before the request.
                if(mCurrentPage == 1) {
                    view_animator.setDisplayedChild(0);
                }
                mOrderResponseModel = ordersResponseModel;
                // On a status other than SUCCESS_CODE the existing list and page counters stay untouched.
                if(ordersResponseModel.getStatus() != IConstants.SUCCESS_CODE) {
                    Utils.makeAlert(getActivity(), "Unable to fetch orders.");
                    return;
                }
                // A first-page answer replaces the list and later pages are appended; for example,
                // pages 1 and 2 of 10 orders each give 20 rows.
                if(mOrderResponseModel.getCurrentPage() == 1) {
                    mOrderModels.clear();
                }
                // Takes the server's page numbers, which bound the next request the scroll
                // listener makes.
                mCurrentPage = mOrderResponseModel.getCurrentPage();
                mTotalPages = mOrderResponseModel.getNumberOfPages();
                mOrderModels.addAll(mOrderResponseModel.getOrders());
                renderDataFromResponse();
            }

            @Override public void onErrorResponse(VolleyError error) {
                // Uses the same check for unbound views as the success path.
                if(view_animator == null) return;
                if(mCurrentPage == 1) {
                    view_animator.setDisplayedChild(0);
                }
                // Only a no-connection error shows an alert; other errors just restore the
                // animator child.
                if (error instanceof NoConnectionError) {
                    Utils.makeAlert(getActivity(), getString(R.string.network_error));
                }
            }
        }, OrdersResponseModel.class);
    }

    private void renderDataFromResponse() {
        // An empty list shows the no-content view and hides the header title on either tab.
        if(mOrderModels.size() == 0) {
            tv_header_info_title.setVisibility(View.GONE);
            no_content.setVisibility(View.VISIBLE);
            rcv_orders_list.setVisibility(View.GONE);
        } else {
            // Passes the shared list itself, and the adapter then redraws every row after each
            // page.
            mOrderListAdapter.updateList(mOrderModels);
            no_content.setVisibility(View.GONE);
            rcv_orders_list.setVisibility(View.VISIBLE);
        }
    }

    /*Handle Order Item Clicks*/

    private void onHandleOrderItemClick(OrderModel orderModel) {
        // Opens the order details in NookControllerActivity, with the order id carried under
        // "extra_order_id".
        Intent intent = new Intent(getActivity(), NookControllerActivity.class);
        // Fragment id FRAGMENT_ID_ORDER_DETAILS is read by NookControllerActivity to pick the screen it opens with this
        // order id.
        intent.putExtra("EXTRA_FRAGMENT_ID", NookConstants.FRAGMENT_ID_ORDER_DETAILS);
        intent.putExtra("extra_order_id", orderModel.getId());
        startActivity(intent);
    }

    /**
     * Because the subscription is sticky, an event posted before registration is still delivered
     * on registering; it runs on the main thread because it touches views, and each event fetches
     * again from page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessageEvent(OrderInfoUpdatedEvent orderInfoUpdatedEvent){
        mCurrentPage = 1;
        doFetchOrderList();
    }

    @Override public void onStop() {
        super.onStop();
        // Unregistering only when the fragment is being removed, or closed with its finishing
        // activity, keeps it subscribed while merely stopped in the background.
        if(isRemoving() || requireActivity().isFinishing()) {
            if(EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        }
    }

    /*RecyclerView Adapter & Holder*/

    private class OrderListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Stays empty until updateList puts in the fragment's list.
         */
        private List<OrderModel> mModels = new ArrayList<>();

        public void updateList(List<OrderModel> models) {
            // Keeps the caller's list reference, not a copy, and then redraws all rows.
            mModels = models;
            notifyDataSetChanged();
        }

        @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_orders_list_item, parent, false);
            return new OrderItemHolder(itemView);
        }

        @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            OrderItemHolder mHolder = (OrderItemHolder) holder;
            final OrderModel orderModel = mModels.get(position);

            // The first product, if there is one, supplies the row image; with no products an
            // empty string is passed to decryptImageUrl.
            ProductModel productModel = null;
            if(orderModel.getProducts().size() > 0) {
                productModel = orderModel.getProducts().get(0);
            }

            StringBuilder orderName = new StringBuilder();
            for(ProductModel inner : orderModel.getProducts()) {
                // A separator is added only once the builder holds text; for example, products "A"
                // and "B" give "A + B", and an empty first name leaves no leading separator.
                if(StringUtils.isNotEmpty(orderName.toString())) {
                    orderName.append(" + ");
                }
                orderName.append(inner.getProductName());
            }
            mHolder.tv_order_name.setText(orderName.toString());

            mHolder.tv_order_status.setText(orderModel.getOrderStatus());
            // Glide is given the application context, so loads are not tied to this fragment's
            // lifecycle.
            GlideApp.with(App.getAppContext()).
                    load(AESUtil.decryptImageUrl((productModel != null) ? productModel.getProductImageUrl() : ""))
                    .placeholder(R.drawable.product_place_holder_image)
                    .centerCrop()
                    .into(mHolder.iv_order_image);

            mHolder.tv_order_price.setText(getString(R.string.order_price, String.valueOf(orderModel.getTotalAmount())));
            mHolder.tv_order_quantity.setText(getString(R.string.order_quantity, 1));


            // Status checks ignore case, and each matched status shows a different date:
            // delivered, shipped, created or cancelled.
            if("Delivered".equalsIgnoreCase(orderModel.getOrderStatus())){
                mHolder.iv_tool_icon.setImageResource(R.drawable.ic_order_delivery);
                mHolder.iv_tool_icon.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.green)));
                mHolder.tv_order_date.setText(getString(R.string.order_date, DateTimeUtils.getDateAsDDMMMMYY(orderModel.getDeliveredDate())));
            } else if("Shipped".equalsIgnoreCase(orderModel.getOrderStatus())) {
                mHolder.iv_tool_icon.setImageResource(R.drawable.ic_order_delivery);
                mHolder.iv_tool_icon.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.yello)));
                mHolder.tv_order_date.setText(getString(R.string.order_date, DateTimeUtils.getDateAsDDMMMMYY(orderModel.getShippedDate())));
            } else if("Under Process".equalsIgnoreCase(orderModel.getOrderStatus()) || "Processing".equalsIgnoreCase(orderModel.getOrderStatus())) {
                // Both processing spellings show the same processing label, which replaces the raw
                // status text set above.
                mHolder.tv_order_status.setText(getString(R.string.processing));
                mHolder.tv_order_date.setText(getString(R.string.order_placed_on_date, DateTimeUtils.getDateAsDDMMMMYY(orderModel.getCreatedAt())));
                mHolder.iv_tool_icon.setImageResource(R.drawable.ic_order_delivery);
                mHolder.iv_tool_icon.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.yello)));
            } else if("Cancelled".equalsIgnoreCase(orderModel.getOrderStatus())) {
                mHolder.tv_order_date.setText(getString(R.string.order_date, DateTimeUtils.getDateAsDDMMMMYY(orderModel.getCancelledDate())));
                mHolder.iv_tool_icon.setImageResource(R.drawable.ic_order_cancelled);
                mHolder.iv_tool_icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                mHolder.iv_tool_icon.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.text_links_color)));
            }

            // The listener captures this row's order, so binding a reused view again replaces it
            // with the new order.
            mHolder.itemView.setOnClickListener(v-> onHandleOrderItemClick(orderModel));

            // The track link shows only for a non-empty tracking URL and is hidden otherwise,
            // because row views are reused.
            if(StringUtils.isNotEmpty(orderModel.getTrackingUrl())) {
                mHolder.tv_track_order.setVisibility(View.VISIBLE);
                mHolder.tv_track_order.setOnClickListener(view -> {
                   Controllers.startInAppBrowserActivity(getActivity(), orderModel.getTrackingUrl());
                });
            } else {
                mHolder.tv_track_order.setVisibility(View.GONE);
            }
        }

        @Override public int getItemCount() {
            return mModels.size();
        }
    }

    /**
     * The class is static, so it holds no reference to the fragment; each holder looks up its
     * views once and reuses them on every bind.
     */
    static class OrderItemHolder extends RecyclerView.ViewHolder {

        private ImageView iv_tool_icon;
        private ImageView iv_order_image;
        private TextViewPlus tv_order_status, tv_order_name, tv_order_quantity, tv_order_price, tv_order_date, tv_track_order;

        private OrderItemHolder(View v) {
            super(v);
            iv_tool_icon = v.findViewById(R.id.iv_tool_icon);
            iv_order_image = v.findViewById(R.id.iv_order_image);

            tv_order_status = v.findViewById(R.id.tv_order_status);
            tv_order_name = v.findViewById(R.id.tv_order_name);

            tv_order_quantity = v.findViewById(R.id.tv_order_quantity);
            tv_order_price = v.findViewById(R.id.tv_order_price);
            tv_order_date = v.findViewById(R.id.tv_order_date);
            tv_track_order = v.findViewById(R.id.tv_track_order);
        }
    }
}
