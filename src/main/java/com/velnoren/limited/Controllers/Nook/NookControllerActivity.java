/*
 * Hosts the Nook shop screens in one container, along with the Stripe payment sheet they share.
 * Each intent carries a fragment id that selects the product list, product details or order
 * details, and deep links first clear the back stack. Fragments push the other screens by calling
 * the public show methods. Payment results return through the sheet's callback to the checkout
 * fragment, while activity results and back presses go to every BaseFragment.
 */
package com.velnoren.limited.Controllers.Nook;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.transition.Slide;

import butterknife.BindView;

import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseActivity;
import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseFragment;
import com.velnoren.limited.Model.Nook.Product;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.EventLogger;
import com.stripe.android.PaymentConfiguration;
import com.stripe.android.paymentsheet.PaymentSheet;

import java.util.HashMap;
import java.util.Map;

public class NookControllerActivity extends BaseActivity {

    private final String TAG = NookControllerActivity.class.getSimpleName();

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.parent_layout)
    ViewGroup mParentLayout;

    private PaymentSheet mPaymentSheet;

    private boolean isStripeConfigInitialized;

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_nook_fragment_place_holder;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The sheet registers for activity results, which must happen before the activity starts,
        // so it is built here. Its callback hands the result to the first checkout fragment it
        // finds and drops the result when none is attached.
        mPaymentSheet = new PaymentSheet(this, paymentSheetResult -> {
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                if (fragment instanceof NookProductCheckoutFragment) {
                    ((NookProductCheckoutFragment) fragment).onPaymentSheetResult(paymentSheetResult);
                    break;
                }
            }
        });

        handleIntent(getIntent());

        mToolbar.setNavigationIcon(R.drawable.back_icon_pink);

        setSupportActionBar(mToolbar);

        mToolbar.setNavigationOnClickListener(v -> onBackPressed());
    }


    @Override
    protected void onNewIntent(Intent intent) {
        // Handled before super so the screen for the new intent is pushed. getIntent() still
        // returns the launch intent.
        handleIntent(intent);
        super.onNewIntent(intent);
    }

    public void setBackKeyEnabled(boolean isEnabled) {
        // Passing false removes the icon, which hides the arrow. setDefaultToolBar then keeps it
        // hidden.
        mToolbar.setNavigationIcon(isEnabled ? getResources().getDrawable(R.drawable.back_icon_pink) : null);
    }

    public void setDefaultToolBar(boolean enable){
        mToolbar.setBackgroundColor(enable? getResources().getColor(R.color.primary):getResources().getColor(R.color.transparent));
        mToolbar.setTitle(enable? getString(R.string.nook):"");
        // The icon is swapped only while one is shown, so an arrow hidden through
        // setBackKeyEnabled(false) stays hidden. Enabled gives the primary colour, the Nook title
        // and a white arrow; disabled gives a transparent bar, no title and a pink arrow.
        if (mToolbar.getNavigationIcon()!=null)
        mToolbar.setNavigationIcon(enable ? getResources().getDrawable(R.drawable.back_icon_white) : getResources().getDrawable(R.drawable.back_icon_pink));
    }
    private void handleIntent(Intent intent) {
        // With no intent or no extras there is no screen to choose, so the activity is closed
        // instead of being left empty.
        if (intent == null || intent.getExtras() == null) {
            finishActivity();
            return;
        }

        // The value is -1 when the extra is absent. It matches none of the branches below, so
        // nothing is shown and the activity stays open.
        int fragmentId = intent.getExtras().getInt("EXTRA_FRAGMENT_ID", -1);

        if (fragmentId == NookConstants.FRAGMENT_ID_PRODUCT_LIST) {
            if (intent.getBooleanExtra("EXTRA_DEEP_LINK", false)) {
                removeClearFragmentsStack();
            }
            showProductListFragment();
        } else if (fragmentId == NookConstants.FRAGMENT_ID_PRODUCT_DETAILS) {
            // Example: a deep link to details clears the stack, then pushes the list and the
            // details. That leaves two entries, so back returns to the list. Without the deep-link
            // flag, only the details are pushed on top of whatever is already stacked.
            if (intent.getBooleanExtra("EXTRA_DEEP_LINK", false)) {
                removeClearFragmentsStack();
                showProductListFragment();
            }
            showNookProductDetailsFragment(intent.getStringExtra("EXTRA_MEMBER_ID"), intent.getStringExtra("extra_product_id"));
        } else if (fragmentId == NookConstants.FRAGMENT_ID_ORDER_DETAILS) {
            if (intent.getBooleanExtra("EXTRA_DEEP_LINK", false)) {
                removeClearFragmentsStack();
            }
            // The intent carries no product object, so only the order id and the new-order flag
            // reach the order screen.
            showPlacedOrderDetails(null , intent.getStringExtra("extra_order_id"), intent.getBooleanExtra("extra_new_order", false));
        }
    }

    @Override
    public Toolbar getToolbar() {
        return mToolbar;
    }

    @Override
    public void onBackPressed() {
        // With more than one entry the fragments handle back. With one, the activity finishes and
        // slides out toward the right.
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            notifyFragmentsOnBackPressed();
        } else {
            finish();
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every attached BaseFragment receives the result, including the address request codes,
        // and each must check requestCode itself.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment != null && fragment instanceof BaseFragment) {
                (((BaseFragment) fragment)).onActivityResult(requestCode, resultCode, data);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    // Notify back pressed to all fragments
    private void notifyFragmentsOnBackPressed() {
        // Every attached BaseFragment is told, and whether the stack pops is up to them.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment != null && fragment instanceof BaseFragment) {
                (((BaseFragment) fragment)).onBackPressed();
            }
        }
    }

    private void showProductListFragment() {
        EventLogger.INSTANCE.logEvent("Nook List", null, 1d);
        Fragment fragment = NookProductListFragment.init(new Bundle());
        fragment.setEnterTransition(new Slide(Gravity.END));
        fragment.setExitTransition(new Slide(Gravity.START));
        replaceFragmentAddToBackStack(R.id.container, fragment);
    }

    private void showNookProductDetailsFragment(String memberId, String productId) {
        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_MEMBER_ID", memberId);
        bundle.putString("extra_product_id", productId);

        Fragment fragment = NookProductDetailsFragment.init(bundle);
        fragment.setEnterTransition(new Slide(Gravity.END));
        fragment.setExitTransition(new Slide(Gravity.START));
        replaceFragmentAddToBackStack(R.id.container, fragment);
    }

    public void showReturnPolicyFragment() {
        Fragment fragment = ReturnPolicyFragment.init(new Bundle());
        fragment.setEnterTransition(new Slide(Gravity.END));
        fragment.setExitTransition(new Slide(Gravity.START));
        replaceFragmentAddToBackStack(R.id.container, fragment);
    }

    public void showProductCheckoutFragment(Product product) {
        // BundleName is logged only when a product is passed, while Value is always 1.
        Map<String,Object> props = new HashMap<>();
        if (product!=null){
            props.put("BundleName",product.getProductName());
        }
        props.put("Value",1);
        EventLogger.INSTANCE.logEvent("Nook Checkout Screen", null, props);

        Bundle bundle = new Bundle();
        Fragment fragment = NookProductCheckoutFragment.init(bundle);

        bundle.putParcelable("extra_product", product);

        fragment.setEnterTransition(new Slide(Gravity.END));
        fragment.setExitTransition(new Slide(Gravity.START));

        replaceFragmentAddToBackStack(R.id.container, fragment);
    }

    public void showPlacedOrderDetails(Product product, String orderID, boolean isNewOrder) {
        EventLogger.INSTANCE.logEvent("Order Details Screen",null,1d);
        Bundle bundle = new Bundle();
        Fragment fragment = NookOrderPlacedFragment.init(bundle);
        bundle.putParcelable("extra_product", product);
        bundle.putString("extra_order_id", orderID);
        bundle.putBoolean("extra_new_order",isNewOrder);
        fragment.setEnterTransition(new Slide(Gravity.END));
        fragment.setExitTransition(new Slide(Gravity.START));
        replaceFragmentAddToBackStack(R.id.container, fragment);
    }

    public void initStripeConfiguration(String publishableKey) {
        // Only the first key passed to this activity instance is applied, and later calls are
        // ignored. The flag is not saved, so a recreated activity initialises again.
        if (!isStripeConfigInitialized) {
            PaymentConfiguration.init(this, publishableKey);
            isStripeConfigInitialized = true;
        }
    }

    public PaymentSheet getPaymentSheet() {
        return this.mPaymentSheet;
    }

    public void removeClearFragmentsStack(){
        // Pops every back-stack entry synchronously, so a replace that follows starts from an
        // empty stack.
        getSupportFragmentManager().popBackStackImmediate(null,androidx.fragment.app.FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    public void changeParentLayoutBackground(int color){
        // Expects a colour value, not a colour resource id.
        mParentLayout.setBackgroundColor(color);
    }

}
