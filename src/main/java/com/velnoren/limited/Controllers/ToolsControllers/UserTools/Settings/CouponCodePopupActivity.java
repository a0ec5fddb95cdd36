/*
 * Hosts the coupon list as a popup. It reads the product id from the launching intent and places a
 * CouponCodeListFragment in the fragment container with slide transitions. It closes when the
 * close button is tapped. A coupon chosen in the list is returned by the fragment through this
 * activity's result.
 */
package com.velnoren.limited.Controllers.ToolsControllers.UserTools.Settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.transition.Slide;

import butterknife.BindView;

import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseActivity;
import com.velnoren.limited.R;

public class CouponCodePopupActivity extends BaseActivity {

    private final String TAG = "CouponCodePopupActivity";
    @BindView(R.id.btn_close)
    ImageButton btn_close;
    private String mProductId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent callerIntent = getIntent();
        // Null when the caller sends no extra. The fragment then fetches the unfiltered list but
        // still runs in popup mode.
        mProductId = callerIntent.getStringExtra("extra_product_id");

        showPromoCodeListFragment();

        btn_close.setOnClickListener(view -> {
            finish();
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_layout_promo_code_popup;
    }

    @Override
    public Toolbar getToolbar() {
        return null;
    }

    private void showPromoCodeListFragment() {
        // The bundle passed to init is never null, so the fragment always runs in popup mode with
        // the redeem button hidden.
        Bundle bundle = new Bundle();
        Fragment promoCodeListFragment = CouponCodeListFragment.init(bundle);
        bundle.putString("extra_product_id", mProductId);

        // The list slides in from the end edge and out toward the start edge.
        promoCodeListFragment.setEnterTransition(new Slide(Gravity.END));
        promoCodeListFragment.setExitTransition(new Slide(Gravity.START));

        replaceFragment(R.id.fragment_container, promoCodeListFragment);
    }
}
