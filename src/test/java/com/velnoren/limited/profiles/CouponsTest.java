/*
 * Opens the settings screen straight at the coupon list and waits until both a promo and a
 * referral code appear anywhere in its window's text.
 */
package com.velnoren.limited.profiles;

import android.content.Intent;

import com.velnoren.limited.AppTest;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.Settings.SettingsActivity;

import org.junit.Test;

public class CouponsTest extends AppTest {
    @Test
    public void couponListShowsPromoAndReferralCoupons() {
        signIn();
        Intent intent = new Intent(app(), SettingsActivity.class);
        // This extra picks which settings fragment is shown.
        intent.putExtra("EXTRA_FRAGMENT_ID", 1005);
        intent.putExtra("EXTRA_TITLE", "Coupon codes");
        SettingsActivity coupons = launch(SettingsActivity.class, intent);
        idleUntil(() -> texts(coupons.getWindow().getDecorView()).contains("WELCOME5")
                && texts(coupons.getWindow().getDecorView()).contains("FRIEND10"));
    }
}
