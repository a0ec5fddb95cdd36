package com.velnoren.limited.shop;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.gson.Gson;
import com.velnoren.limited.AppTest;
import com.velnoren.limited.Controllers.MainControllers.subscription.SubscriptionConfirmationScreen;
import com.velnoren.limited.Controllers.MainControllers.subscription.SubscriptionManager;
import com.velnoren.limited.Model.ToolsModels.subscription.SubscriptionPlanModel;
import com.velnoren.limited.R;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

public class SubscriptionTest extends AppTest {
    @Test
    public void playBillingAnswersUnpaidSoNoSubscriptionIsRecorded() {
        signIn();
        SubscriptionPlanModel plan = new Gson().fromJson("{\"plan_name\":\"Premium Monthly\",\"product_id\":\"velnoren_premium_monthly\","
                + "\"subscription_identifier\":1,\"subscription_category\":\"premium\",\"plan_duration\":\"Month\"}", SubscriptionPlanModel.class);
        Intent intent = new Intent(app(), SubscriptionConfirmationScreen.class);
        intent.putExtra("EXTRA_PARCELABLE", plan);
        intent.putExtra("EXTRA_FAMILY_ID", "family-1");
        SubscriptionConfirmationScreen screen = launch(SubscriptionConfirmationScreen.class, intent);
        assertTrue(texts(screen.getWindow().getDecorView()).contains("Premium Monthly"));

        screen.findViewById(R.id.btn_subscribe).performClick();
        idleFor(500);

        // Play billing can't be reached: no product details, no purchase, no subscription.
        assertNull(SubscriptionManager.INSTANCE.getProductDetails("velnoren_premium_monthly"));
        assertFalse(screen.isFinishing());
        Map<String, ?> subscriptions = backend().findUser(EMAIL).data("subscriptions", HashMap::new);
        assertTrue(subscriptions.isEmpty());
    }
}
