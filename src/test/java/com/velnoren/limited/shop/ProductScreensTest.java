/*
 * Opens a product's page through the settings' shop rows and the product list, then checks the
 * screens that page leads to. openProductPage is package-visible so ShopTest can start from the
 * same page, and it returns only once the product's item rows, with their info icons, are on
 * screen. Fragments are found by scanning the activity's fragment manager, and short idleFor calls
 * let pending fragment transactions run before each look.
 */
package com.velnoren.limited.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.velnoren.limited.AppTest;
import com.velnoren.limited.Controllers.GeneralControllers.TermsAndConditions.TermsConditionActivity;
import com.velnoren.limited.Controllers.Nook.NookControllerActivity;
import com.velnoren.limited.Controllers.Nook.NookProductInfoDialogFragment;
import com.velnoren.limited.Controllers.Nook.ReturnPolicyFragment;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.Settings.SettingsActivity;
import com.velnoren.limited.R;

import org.junit.Test;

/** The screens a product's page opens: an item's info dialog and the return policy with its terms link. */
public class ProductScreensTest extends AppTest {

    @Test
    public void itemInfoDialogAndReturnPolicyOpenFromProductPage() {
        NookControllerActivity shop = openProductPage();
        // The icon is looked up inside the items layout, so the first item's info icon is the one
        // clicked.
        shop.findViewById(R.id.ll_product_items).findViewById(R.id.iv_product_info).performClick();
        idleFor(100);
        // The dialog's text is read from the dialog's own window, which is separate from the
        // activity's views.
        NookProductInfoDialogFragment info = find(shop, NookProductInfoDialogFragment.class);
        String shown = texts(info.getDialog().getWindow().getDecorView());
        assertTrue(shown, shown.contains("Baby thermometer\nDigital."));
        info.getDialog().findViewById(R.id.tv_close).performClick();
        idleFor(100);
        // After the close the dialog fragment is gone from the manager, so find returns null.
        assertEquals(null, find(shop, NookProductInfoDialogFragment.class));

        shop.findViewById(R.id.tv_cancellation_return_policy).performClick();
        idleFor(100);
        WebView page = find(shop, ReturnPolicyFragment.class).getView().findViewById(R.id.cancellation_return_policy_web_view);
        // The policy page is loaded from a bundled asset file.
        assertEquals("file:///android_asset/nook_return_policy.html", shadowOf(page).getLastLoadedUrl());
        // False lets the WebView load an ordinary link itself; true for the terms link means the
        // app handles it by starting TermsConditionActivity, which next then expects.
        assertFalse(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://example.org/returns"));
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://app-vendor.example/home/terms"));
        next(shop, TermsConditionActivity.class);
    }

    @Test
    public void productPageShowsTheNextDayDeliveryCutOff() {
        NookControllerActivity shop = openProductPage();
        // The delivery line shows a fixed cut-off text.
        assertEquals("Next day delivery, if you order by 2pm", ((TextView) shop.findViewById(R.id.tv_delivery_date)).getText().toString());
    }

    static NookControllerActivity openProductPage() {
        signIn();
        Intent intent = new Intent(app(), SettingsActivity.class).putExtra("EXTRA_FRAGMENT_ID", 1007);
        SettingsActivity settings = launch(SettingsActivity.class, intent);
        settings.findViewById(R.id.vg_health_products).performClick();
        NookControllerActivity list = next(settings, NookControllerActivity.class);
        RecyclerView products = list.findViewById(R.id.rcv_nook_product_list);
        // The first product row must be bound before its Learn more button can be clicked.
        idleUntil(() -> products.getAdapter() != null && products.findViewHolderForAdapterPosition(0) != null);
        products.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_learn_more).performClick();
        NookControllerActivity shop = next(list, NookControllerActivity.class);
        idleUntil(() -> {
            View items = shop.findViewById(R.id.ll_product_items);
            return items != null && items.findViewById(R.id.iv_product_info) != null;
        });
        return shop;
    }

    /** The fragment of the type the activity shows, or null. */
    private static <T extends Fragment> T find(NookControllerActivity activity, Class<T> type) {
        // getFragments lists only this manager's own fragments, not their children, and the first
        // one of the type is returned.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }
}
