/*
 * Shows a swipeable gallery of images given as URLs in the launching intent, opening at a chosen
 * index. onCreate reads EXTRA_IMAGE_URLS and EXTRA_PREVIEW_IMAGE_INDEX. initViews then attaches
 * the inner adapter, links the page indicator and jumps to the start page. The adapter inflates
 * one zoomable page per URL on demand and removes it when the pager discards it. Closing, by the
 * close image or by back, leaves with a slide animation.
 */
package com.velnoren.limited.Controllers.GeneralControllers.ImageViewer;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.PagerAdapter;

import butterknife.BindView;

import com.github.chrisbanes.photoview.PhotoView;
import com.velnoren.limited.App;
import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseActivity;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.Utils;
import com.velnoren.limited.views.CirclePageIndicator;
import com.velnoren.limited.views.HackyViewPager;

import java.util.ArrayList;
import java.util.List;

public class ImageViewerActivity extends BaseActivity {

    @BindView(R.id.pagerView)
    HackyViewPager                   mViewPager;
    @BindView(R.id.indicator)
    CirclePageIndicator              mPagerIndicator;
    @BindView(R.id.iv_height)
    ImageView                        mViewerCloseImageView;
    private List<String>             mImageUrlsList;
    private ViewPagerAdapter         mViewPagerAdapter;
    private int previewImageIndex;

    /**
     * Starts with an empty list so getCount returns 0 when the intent carries no URLs.
     */
    public ImageViewerActivity() {
        mImageUrlsList = new ArrayList<>();
        previewImageIndex = 0 ;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(getIntent() != null){
            if (getIntent().hasExtra("EXTRA_IMAGE_URLS")) {
                mImageUrlsList = getIntent().getStringArrayListExtra("EXTRA_IMAGE_URLS");
            }
        }

        // Defaults to the first page when the extra is missing.
        previewImageIndex = getIntent().getIntExtra("EXTRA_PREVIEW_IMAGE_INDEX", 0);

        mViewPagerAdapter = new ViewPagerAdapter();
        initViews();
    }

    private void initViews() {
        // The adapter must be set before the indicator is linked and before setCurrentItem.
        // ViewPager clamps the index to the available pages, so an index past the end shows the
        // last image.
        mViewPager.setAdapter(mViewPagerAdapter);
        mPagerIndicator.setViewPager(mViewPager);
        mViewPager.setCurrentItem(previewImageIndex);

        mViewerCloseImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }
        });
    }


    private class ViewPagerAdapter extends PagerAdapter {

        private          LayoutInflater inflater;

        @Override
        public int getCount() {
            return mImageUrlsList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View viewLayout = inflater.inflate(R.layout.raw_time_image_activity, container, false);
            PhotoView  photoView = (PhotoView) viewLayout.findViewById(R.id.rw);

            String imageUrl = mImageUrlsList.get(position);
            // Each page requests its image only when it is created, so images load as the user
            // swipes.
            Utils.loadImageWithGlidePreviewImage(App.getAppContext(), imageUrl, null, R.color.transparent, photoView);

            container.addView(viewLayout);
            return viewLayout;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The inflated page layout itself is the key object returned by instantiateItem, so an
            // identity comparison is enough.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes the activity, and the transition override must come after
        // it to replace the default exit animation.
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_timeline__image_;
    }

    @Override
    public Toolbar getToolbar() {
        // This screen has no toolbar.
        return null;
    }
}
