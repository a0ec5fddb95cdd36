/*
 * Shows a paged, vertically scrolling list of products fetched from the server, each row with a
 * swipeable image strip and a button that opens that product's detail screen. onViewCreated either
 * builds everything and requests page 1 (initViews) or, when a response is already held from an
 * earlier view, rewires the kept adapter, scroll listener and product list to the new views
 * (updateViews). The endless scroll listener advances mCurrentPage and calls fetchProductList; a
 * successful response appends its products to mProductModels, which the adapter shares by
 * reference, while every failure path goes through pageFailed to step the page back. The host
 * activity's default toolbar is switched on in onViewCreated and onResume and off in onStop.
 */
package com.velnoren.limited.Controllers.Nook;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.ViewAnimator;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import butterknife.BindView;

import com.android.volley.NoConnectionError;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseFragment;
import com.velnoren.limited.Controllers.GeneralControllers.ImageViewer.ImageViewerActivity;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.Settings.UserInfoManager;
import com.velnoren.limited.Model.Nook.Product;
import com.velnoren.limited.Model.Nook.ProductListModel;
import com.velnoren.limited.Network.ApiConfig;
import com.velnoren.limited.Network.ResponseListener;
import com.velnoren.limited.Network.RestProcessor;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.EndlessRecyclerViewScrollListener;
import com.velnoren.limited.utils.IConstants;
import com.velnoren.limited.utils.LogUtils;
import com.velnoren.limited.utils.NetworkUtils;
import com.velnoren.limited.utils.StringUtils;
import com.velnoren.limited.utils.Utils;
import com.velnoren.limited.views.ButtonPlus;
import com.velnoren.limited.views.CirclePageIndicator;
import com.velnoren.limited.views.HackyViewPager;
import com.velnoren.limited.views.TextViewPlus;

import java.util.ArrayList;
import java.util.List;

public class NookProductListFragment extends BaseFragment {
    private final String TAG = "NookProductListFragment";

    /**
     * Accumulates products across all loaded pages; it is cleared only when a page-1 response
     * arrives, and after populateProductList the adapter reads this same list.
     */
    private final List<Product> mProductModels = new ArrayList<>();
    /**
     * 1-based page to request next; the scroll listener raises it, a successful response
     * overwrites it with the server's page and pageFailed lowers it.
     */
    private int mCurrentPage = 1;
    /**
     * Page count from the last successful response; it stays 0 until then, so onLoadMore's page <=
     * mTotalPages check blocks every later page before page 1 has loaded.
     */
    private int mTotalPages;
    @BindView(R.id.view_animator)
    ViewAnimator view_animator;
    @BindView(R.id.tv_nook_product_header)
    TextViewPlus mTvNookProductHeader;
    @BindView(R.id.rcv_nook_product_list)
    RecyclerView mRcvNookProduct;
    private EndlessRecyclerViewScrollListener mEndlessScrollListener;

    private ProductListAdapter mProductListAdapter;
    /**
     * Last successful response; null means nothing has loaded yet, which onViewCreated uses to
     * choose a full setup over a rebind.
     */
    private ProductListModel mProductListModel;
    private int mSelectedItemPosition = 0;

    public static Fragment init(Bundle bundle) {
        NookProductListFragment fragment = new NookProductListFragment();
        // A null bundle leaves the fragment without arguments.
        if (bundle != null) fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        updateActionBar();
        // When the view is recreated but the fragment instance survives, adapter, listener and
        // list are kept, so only the new views are wired instead of fetching again.
        if (mProductListModel == null) {
            initViews();
        } else {
            updateViews();
        }
    }

    @Override
    public void updateActionBar() {
        if (getActivity() instanceof NookControllerActivity) {
            ((NookControllerActivity) getActivity()).setDefaultToolBar(true);
        }
    }

    @Override
    public void onBackPressed() {
        FragmentManager fm = getActivity().getSupportFragmentManager();
        // The back stack is popped at once, before the base class handles the press.
        fm.popBackStackImmediate();
        super.onBackPressed();
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_nook_product_list;
    }

    @Override
    public void onResume() {
        // Runs on every return to the foreground, undoing the toolbar change made in onStop.
        if (getActivity() instanceof NookControllerActivity) {
            ((NookControllerActivity) getActivity()).setDefaultToolBar(true);
        }
        super.onResume();
    }

    @Override
    public void onStop() {
        if (getActivity() instanceof NookControllerActivity) {
            ((NookControllerActivity) getActivity()).setDefaultToolBar(false);
        }
        super.onStop();
    }

    private void initViews() {
        // Both directions fade over 1000 ms; child 1 is the loading state and child 0 is shown
        // once a first-page request ends.
        view_animator.setInAnimation(new AlphaAnimation(0f, 1f));
        view_animator.getInAnimation().setDuration(1000);
        view_animator.setOutAnimation(new AlphaAnimation(1f, 0f));
        view_animator.getOutAnimation().setDuration(1000);
        view_animator.setDisplayedChild(1);

        setNookProductHeader();
        mProductListAdapter = new ProductListAdapter();

        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(RecyclerView.VERTICAL);

        mRcvNookProduct.setLayoutManager(llm);
        mRcvNookProduct.setAdapter(mProductListAdapter);

        // A load fires only for a page beyond the current one and within the total, e.g. with
        // mCurrentPage 2 and mTotalPages 3, page 3 is fetched and page 4 is ignored.
        mEndlessScrollListener = new EndlessRecyclerViewScrollListener(llm) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                if ((page > mCurrentPage) && page <= mTotalPages) {
                    mCurrentPage = page;
                    fetchProductList();
                }
            }
        };
        mRcvNookProduct.addOnScrollListener(mEndlessScrollListener);
        fetchProductList();
    }

    private void updateViews() {
        setNookProductHeader();
        // The recreated RecyclerView needs its own layout manager; the kept scroll listener is
        // reattached so its page count carries on.
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(RecyclerView.VERTICAL);

        mRcvNookProduct.setLayoutManager(llm);
        mRcvNookProduct.setAdapter(mProductListAdapter);
        mRcvNookProduct.addOnScrollListener(mEndlessScrollListener);

        populateProductList();
    }

    /**
     * Shows the greeting with the user's first name, or hides the header when there is no user or
     * the name is empty.
     */
    private void setNookProductHeader() {
        String firstName = "";
        if (UserInfoManager.INSTANCE.getUserInfo() != null && UserInfoManager.INSTANCE.getUserInfo().getUser() != null) {
            firstName = UserInfoManager.INSTANCE.getUserInfo().getUser().getFirstName();
        }
        if (StringUtils.isNotEmpty(firstName)) {
            mTvNookProductHeader.setText(getString(R.string.hand_picked_nook_products, firstName));
        } else {
            mTvNookProductHeader.setVisibility(View.GONE);
        }
    }

    private void fetchProductList() {
        // With no network, the loading view is swapped out so it does not spin forever;
        // a page the scroll listener advanced to is stepped back, to be asked for again.
        if (!NetworkUtils.isNetworkAvailable()) {
            if (view_animator != null) {
                view_animator.setDisplayedChild(0);
            }
            Utils.makeAlert(getActivity(), getString(R.string.network_error));
            pageFailed();
            return;
        }
        // The page number is appended to the endpoint constant, e.g. page 2 ends the URL with
        // "page=2".
        String requestUrl = ApiConfig.ENDPOINT_NOOK_PRODUCTS_LIST + "page=" + mCurrentPage;
        LogUtils.LOGD(TAG, "RequestUrl : " + requestUrl);
        // Only the first page shows the full loading view; later pages load beneath the list
        // already shown.
        if (view_animator != null && mCurrentPage == 1) {
            view_animator.setDisplayedChild(1);
        }
        RestProcessor.INSTANCE.doGet(requestUrl, new ResponseListener<ProductListModel>() {
            @Override
            public void onRestResponse(ProductListModel resultJson) {
                // The null checks skip the animator once its binding field has been set to null.
                if (view_animator != null && mCurrentPage == 1) view_animator.setDisplayedChild(0);

                // Any status other than SUCCESS_CODE, or a null body, keeps the items already shown.
                if (resultJson == null || resultJson.getStatus() != IConstants.SUCCESS_CODE) {
                    Utils.makeAlert(getActivity(), R.string.api_error);
                    pageFailed();
                    return;
                }
                mProductListModel = resultJson;
                // A page-1 response replaces the list instead of appending to it.
                if (mProductListModel.getCurrentPage() == 1) {
                    mProductModels.clear();
                }
                // The server's page number replaces the local one, so later scroll checks compare
                // against what was actually loaded.
                mCurrentPage = mProductListModel.getCurrentPage();
                mTotalPages = mProductListModel.getNoOfPages();

                mProductModels.addAll(mProductListModel.getProductList());
                populateProductList();
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                if (view_animator != null && mCurrentPage == 1) view_animator.setDisplayedChild(0);
                // Only a missing connection raises an alert; other errors just step the page back.
                if (error instanceof NoConnectionError) {
                    Utils.makeAlert(getActivity(), R.string.network_error);
                }
                pageFailed();
            }
        }, ProductListModel.class);
    }

    /** Steps back a later page that failed, in the fragment and the scroll listener, so the next scroll asks for it again. */
    private void pageFailed() {
        // Page 1 is never stepped back, so mCurrentPage stays at least 1; a failed page 3 leaves
        // it at 2.
        if (mCurrentPage > 1) {
            mCurrentPage--;
            mEndlessScrollListener.pageFailed();
        }
    }

    private void populateProductList() {
        // Passes the fragment's own list, not a copy, and notifyDataSetChanged redraws every row.
        mProductListAdapter.updateList(mProductModels);
        if (mRcvNookProduct != null) mRcvNookProduct.setVisibility(View.VISIBLE);
    }

    /**
     * The viewer receives every image URL of the product plus the tapped index to start from.
     */
    private void openImageViewer(ArrayList<String> imageUrlArray, int position) {
        Intent imageViewerIntent = new Intent(getActivity(), ImageViewerActivity.class);
        imageViewerIntent.putStringArrayListExtra("EXTRA_IMAGE_URLS", imageUrlArray);
        imageViewerIntent.putExtra("EXTRA_PREVIEW_IMAGE_INDEX", position);
        startActivity(imageViewerIntent);
        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Caches the views of one product row so binding does no lookups.
     */
    static class ProductItemHolder extends RecyclerView.ViewHolder {
        private final TextViewPlus tvProductTitle;
        private final TextViewPlus tvProductName;
        private final TextViewPlus tvProductDescription;
        private final ButtonPlus btnLearnMore;
        private final HackyViewPager productImageViewPager;
        private final CirclePageIndicator productImagePagerIndicator;

        private ProductItemHolder(View view) {
            super(view);
            this.tvProductTitle = view.findViewById(R.id.tv_scenario_title);
            this.tvProductName = view.findViewById(R.id.tv_product_title);
            this.tvProductDescription = view.findViewById(R.id.tv_product_description);
            this.btnLearnMore = view.findViewById(R.id.btn_learn_more);
            this.productImageViewPager = view.findViewById(R.id.product_image_pager_view);
            this.productImagePagerIndicator = view.findViewById(R.id.product_image_pager_indicator);
        }
    }

    /**
     * Adapter with a single row type, bound to the list handed over in updateList.
     */
    private class ProductListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<Product> mProductModels = new ArrayList<>();

        public void updateList(List<Product> productList) {
            // Keeps the given reference, so later changes to that list show up at the next notify.
            mProductModels = productList;
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.product_list_item, parent, false);
            return new ProductItemHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ProductItemHolder productItemHolder = (ProductItemHolder) holder;
            Product product = mProductModels.get(position);

            productItemHolder.tvProductTitle.setText(product.getScenarioTitle());
            productItemHolder.tvProductName.setText(product.getProductName());
            productItemHolder.tvProductDescription.setText(product.getProductDescription());

            List<String> imageUrls = product.getProductImages();
            // A missing or empty image list becomes one empty URL, so the pager still has a single
            // page showing the placeholder, and that page gets no click handler.
            if (imageUrls == null) imageUrls = new ArrayList<>();

            if (imageUrls.size() == 0) imageUrls.add("");

            ProductImageViewPagerAdapter imagePagerAdapter = new ProductImageViewPagerAdapter(imageUrls);
            productItemHolder.productImageViewPager.setAdapter(imagePagerAdapter);

            // The page indicator is attached only when there is more than one image.
            if (imageUrls.size() > 1) {
                productItemHolder.productImagePagerIndicator.setViewPager(productItemHolder.productImageViewPager);
            }

            // Starts the host activity again, asking for the product detail screen with this
            // product's id.
            productItemHolder.btnLearnMore.setOnClickListener(clickedView -> {
                mSelectedItemPosition = position;
                Intent intent = new Intent(getActivity(), NookControllerActivity.class);
                intent.putExtra("EXTRA_MEMBER_ID", "");
                // FRAGMENT_ID_PRODUCT_DETAILS selects the product detail screen
                intent.putExtra("EXTRA_FRAGMENT_ID", NookConstants.FRAGMENT_ID_PRODUCT_DETAILS);
                intent.putExtra("extra_product_id", product.getId());
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            });
        }

        @Override
        public int getItemCount() {
            return mProductModels.size();
        }

        @Override
        public int getItemViewType(int position) {
            return 0;
        }
    }

    /**
     * Pager over one product's image URLs; each page is a plain ImageView loaded by Glide with a
     * placeholder and rounded, center-cropped corners.
     */
    private class ProductImageViewPagerAdapter extends PagerAdapter {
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
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ImageView imageView = new ImageView(getActivity());
            // The 20 dp right padding leaves a gap between neighbouring images.
            imageView.setPadding(0, 0, Utils.dpToPx(20), 0);
            String imageUrl = mImageUrlsList.get(position);
            Glide.with(getActivity()).load(imageUrl)
                    .placeholder(R.drawable.product_place_holder_image)
                    .transform(new CenterCrop(), new RoundedCorners(16))
                    .into(imageView);
            container.addView(imageView);

            // An empty URL (the placeholder page) gets no click; any other image opens the viewer
            // on a copy of the list at the tapped position.
            if (mImageUrlsList != null && mImageUrlsList.size() > 0 && StringUtils.isNotEmpty(imageUrl)) {
                imageView.setOnClickListener(clickedView -> openImageViewer(new ArrayList<>(mImageUrlsList), position));
            }

            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // The page key is the ImageView itself, returned by instantiateItem, which
            // isViewFromObject matches by identity.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }
    }
}
