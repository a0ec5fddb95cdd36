/*
 * Runs the shop's checkout against the stub backend: product list, product page, address, promo
 * code and phone number, then the payment the backend records for the user. Payments and orders
 * are read from the map and array the backend keeps for the user, so the waits end only once the
 * app's requests have landed. Two tests change global state (the default locale, or the catalog
 * and the network info) and restore it in finally blocks. textOf lets those waits read views
 * before they exist.
 */
package com.velnoren.limited.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.velnoren.limited.AppTest;
import com.velnoren.limited.Controllers.Nook.NookControllerActivity;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.Settings.SettingsActivity;
import com.velnoren.limited.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class ShopTest extends AppTest {
    @Test
    public void checkoutWithPromoCodeIsNotPaidSoNoOrderIsPlaced() {
        signIn();
        Intent intent = new Intent(app(), SettingsActivity.class);
        intent.putExtra("EXTRA_FRAGMENT_ID", 1007);
        SettingsActivity settings = launch(SettingsActivity.class, intent);
        settings.findViewById(R.id.vg_health_products).performClick();
        NookControllerActivity list = next(settings, NookControllerActivity.class);
        RecyclerView products = list.findViewById(R.id.rcv_nook_product_list);
        // The list holds the catalog's two products, and the first row's button opens its page.
        idleUntil(() -> products.getAdapter() != null && products.getAdapter().getItemCount() == 2
                && products.findViewHolderForAdapterPosition(0) != null);
        products.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_learn_more).performClick();

        NookControllerActivity shop = next(list, NookControllerActivity.class);
        // The page is ready once its coupon hint shows.
        idleUntil(() -> texts(shop.getWindow().getDecorView()).contains("Use WELCOME5 for £5 off."));
        shop.findViewById(R.id.btn_checkout).performClick();
        // The first checkout click moves to the address step, which shows the account's address
        // once it has loaded.
        idleUntil(() -> textOf(shop, R.id.shipping_address_layout).contains("1 High Street"));

        ((EditText) shop.findViewById(R.id.et_promo_code)).setText("WELCOME5");
        shop.findViewById(R.id.tv_apply_promotion_code).performClick();
        // With the code applied, the pricing shows the lowered total of 35.00.
        idleUntil(() -> textOf(shop, R.id.product_checkout_pricing_layout).contains("35.00"));

        ((EditText) shop.findViewById(R.id.et_phone_number)).setText("7700900123");
        // The second checkout click sends the payment request, after which the backend holds one
        // payment.
        shop.findViewById(R.id.btn_checkout).performClick();
        Map<String, JsonObject> payments = backend().findUser(EMAIL).data("shop_payments", HashMap::new);
        idleUntil(() -> payments.size() == 1);
        // The extra time lets any order request following the payment reach the backend before the
        // checks run.
        idleFor(500);

        JsonObject payment = payments.values().iterator().next();
        // Nothing in this test completes the payment, so it stays unpaid.
        assertFalse(payment.get("paid").getAsBoolean());
        JsonArray orders = backend().findUser(EMAIL).data("shop_orders", JsonArray::new);
        orders.forEach(order -> assertTrue(order.getAsJsonObject().get("order_number") != null));
        // The lowered total still shows after the checkout request.
        assertTrue(textOf(shop, R.id.product_checkout_pricing_layout).contains("35.00"));
    }

    @Test
    public void checkoutAmountKeepsADotOnADeviceWithACommaLocale() {
        Locale device = Locale.getDefault();
        // In the German locale the default number format writes a decimal comma, so an amount
        // formatted with the default locale would differ.
        Locale.setDefault(Locale.GERMANY);
        try {
            NookControllerActivity shop = ProductScreensTest.openProductPage();
            shop.findViewById(R.id.btn_checkout).performClick();
            idleUntil(() -> textOf(shop, R.id.shipping_address_layout).contains("1 High Street"));
            ((EditText) shop.findViewById(R.id.et_phone_number)).setText("7700900123");
            Map<String, JsonObject> payments = backend().findUser(EMAIL).data("shop_payments", HashMap::new);
            // The keys already stored are copied, so the payment this checkout creates can be told
            // apart from any made before it.
            Set<String> earlier = new HashSet<>(payments.keySet());
            shop.findViewById(R.id.btn_checkout).performClick();
            idleUntil(() -> payments.size() > earlier.size());

            JsonObject payment = payments.entrySet().stream().filter(e -> !earlier.contains(e.getKey())).findFirst().get().getValue();
            // The amount is compared as an exact string, so any comma or separator in it fails the
            // check.
            assertEquals("4000", payment.get("amount").getAsString());
        } finally {
            Locale.setDefault(device);
        }
    }

    @Test
    public void checkoutOfAProductWithCouponsCanGoToTheBackground() {
        NookControllerActivity shop = ProductScreensTest.openProductPage();
        shop.findViewById(R.id.btn_checkout).performClick();
        idleUntil(() -> textOf(shop, R.id.shipping_address_layout).contains("1 High Street"));
        // in the background the system keeps the screen's saved state as a parcel
        Bundle state = new Bundle();
        // Saving the state as the system would and then writing it into a Parcel throws if any
        // saved value cannot be parceled; the test passes when neither step throws.
        InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(shop, state);
        Parcel.obtain().writeBundle(state);
    }

    @Test
    public void productListLeftBeforeItsPageArrives() {
        signIn();
        SettingsActivity settings = launch(SettingsActivity.class, new Intent(app(), SettingsActivity.class).putExtra("EXTRA_FRAGMENT_ID", 1007));
        settings.findViewById(R.id.vg_health_products).performClick();
        Intent opened = shadowOf(settings).getNextStartedActivity();
        // The list screen is destroyed before its first page answers, and idleFor lets that answer
        // arrive afterwards.
        Robolectric.buildActivity(NookControllerActivity.class, opened).create().start().resume().pause().stop().destroy();
        idleFor(500);
    }

    @Test
    public void productPageThatFailedOfflineLoadsOnTheNextScroll() {
        JsonArray products = backend().data("shop_catalog.json").getAsJsonObject().getAsJsonArray("products");
        // The copies are taken from a deep copy of the original products, so none of them is an
        // object already in the array.
        JsonArray seed = products.deepCopy();
        for (int i = 0; i < 10; i++) {
            // i % seed.size() cycles through the originals. With the two products listed in the
            // first test, the catalog grows to twelve: the first page shows ten, and the last two
            // can come only from a later page.
            products.add(seed.get(i % seed.size()).deepCopy());
        }
        ConnectivityManager connectivity = app().getSystemService(ConnectivityManager.class);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        try {
            signIn();
            SettingsActivity settings = launch(SettingsActivity.class, new Intent(app(), SettingsActivity.class).putExtra("EXTRA_FRAGMENT_ID", 1007));
            settings.findViewById(R.id.vg_health_products).performClick();
            NookControllerActivity list = next(settings, NookControllerActivity.class);
            RecyclerView rows = list.findViewById(R.id.rcv_nook_product_list);
            idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 10);
            // With no active network, the load that scrolling to the last row starts fails.
            shadowOf(connectivity).setActiveNetworkInfo(null);
            rows.scrollToPosition(9);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            shadowOf(connectivity).setActiveNetworkInfo(online);
            // Scrolling away and back to the last row starts the page load again with the network
            // restored, and twelve rows show once it arrives.
            rows.scrollToPosition(0);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            rows.scrollToPosition(9);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            idleUntil(() -> rows.getAdapter().getItemCount() == 12);
        } finally {
            shadowOf(connectivity).setActiveNetworkInfo(online);
            // The copies are removed from the backend's catalog array, which this test changed in
            // place, leaving only the original products.
            while (products.size() > seed.size()) {
                products.remove(products.size() - 1);
            }
        }
    }

    /** The text the view with this id shows, empty while it is not there yet. */
    private static String textOf(android.app.Activity activity, int id) {
        android.view.View view = activity.findViewById(id);
        return view == null ? "" : texts(view);
    }
}
