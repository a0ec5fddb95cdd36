/*
 * Drives the subscription screens under Robolectric: each test signs in, taps the Subscription row
 * of settings and then follows the activities the app starts, launching each one from its captured
 * intent. Families are added straight through the backend's families call, and then
 * FamilyManager.INSTANCE is refreshed, because the screens read their family data from that
 * manager. Test b adds the first family and test c a second one, so c's wait for two families and
 * its pick of the second row depend on b's family still being there.
 */
package com.velnoren.limited.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.velnoren.limited.AppTest;
import com.velnoren.limited.Controllers.MainControllers.AddFamily.CreateFamilyActivity;
import com.velnoren.limited.Controllers.MainControllers.subscription.FamiliesToSubscribeScreen;
import com.velnoren.limited.Controllers.MainControllers.subscription.SubscriptionConfirmationScreen;
import com.velnoren.limited.Controllers.MainControllers.subscription.SubscriptionNeedFamilyScreen;
import com.velnoren.limited.Controllers.MainControllers.subscription.SubscriptionPlansScreen;
import com.velnoren.limited.Controllers.MainControllers.subscription.SubscriptionPopup;
import com.velnoren.limited.Controllers.MainControllers.subscription.SubscriptionToolsListScreen;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.ManageFamily.FamilyManager;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.Settings.SettingsActivity;
import com.velnoren.limited.Model.ToolsModels.subscription.SubscriptionsModel;
import com.velnoren.limited.R;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import java.util.HashMap;
import java.util.Map;

/**
 * Settings → Subscription: without a family it asks for one; with one family the plans and the plans popup open,
 * a paid plan goes to confirmation and ends unpaid (Play billing answers unpaid), the tools stay locked; with two
 * families a picker lists each family with its plan. The tests build on each other, in name order.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SubscriptionTest extends AppTest {

    @Test
    public void a_withoutAFamilyItAsksToCreateOne() {
        signIn();
        SettingsActivity settings = openSubscription();
        // With no family yet, the Subscription row leads to the need-family screen instead of the
        // plans.
        SubscriptionNeedFamilyScreen need = next(settings, SubscriptionNeedFamilyScreen.class);
        need.findViewById(R.id.btn_create_family).performClick();
        // Only the start request is checked, through the shadow's next started activity; the
        // create-family screen itself is not run.
        assertEquals(CreateFamilyActivity.class.getName(), shadowOf(need).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void b_oneFamilyChoosesAPlanThatEndsUnpaid() {
        signIn();
        // The count is 1 because the user has no family when this test begins.
        String familyId = addFamily("Morgan", 1);
        openSubscription();
        // The popup opens over the plans screen, which it starts first.
        Intent popupIntent = waitForStart(SubscriptionPopup.class);
        SubscriptionPlansScreen plans = launch(SubscriptionPlansScreen.class, waitForStart(SubscriptionPlansScreen.class));
        SubscriptionPopup popup = launch(SubscriptionPopup.class, popupIntent);
        RecyclerView popupTools = popup.findViewById(R.id.rcv_subscription_basic_tools_for_children);
        // The popup's list fills after the screen starts, so the item count is read only once an
        // adapter is set and row 0 is bound.
        idleUntil(() -> popupTools.getAdapter() != null && popupTools.findViewHolderForAdapterPosition(0) != null);
        assertEquals(6, popupTools.getAdapter().getItemCount());

        RecyclerView subscribed = plans.findViewById(R.id.rv_subscribed_plans);
        RecyclerView others = plans.findViewById(R.id.rv_other_subscription_plans);
        // Row 1 of the other plans is clicked below, so the test waits until that row is bound.
        idleUntil(() -> others.findViewHolderForAdapterPosition(1) != null);
        assertTrue(texts(subscribed).contains("Free"));
        assertTrue(texts(others).contains("Premium Yearly"));
        others.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_plan_action_status).performClick();

        SubscriptionConfirmationScreen confirm = next(plans, SubscriptionConfirmationScreen.class);
        assertTrue(texts(confirm.getWindow().getDecorView()).contains("Premium Yearly"));
        confirm.findViewById(R.id.btn_subscribe).performClick();
        // Idling gives the purchase attempt time to answer; because it answers unpaid, the
        // confirmation screen stays open.
        idleFor(500);
        assertFalse(confirm.isFinishing());
        // The empty HashMap default stands in when the user has no recorded subscriptions, so an
        // empty map means nothing was bought.
        Map<String, ?> bought = backend().findUser(EMAIL).data("subscriptions", HashMap::new);
        assertTrue(bought.isEmpty());
        // The families are refreshed from the backend, so the checks below read the server's
        // current plan and not a cached one.
        FamilyManager.INSTANCE.requestUpdateFamiliesData();
        idleFor(300);
        assertFalse(FamilyManager.isFamilySubscribed(familyId));
        assertEquals("Free", FamilyManager.INSTANCE.getFamilyById(familyId).getFamilySubscriptionModel().getSubscriptionPlan());

        plans.findViewById(R.id.tv_subscription_show_all_tools).performClick();
        SubscriptionToolsListScreen tools = next(plans, SubscriptionToolsListScreen.class);
        RecyclerView toolRows = tools.findViewById(R.id.rcv_subscription_basic_tools_for_children);
        // The tools list also fills after start, so its rows are read only once row 0 is bound.
        idleUntil(() -> toolRows.getAdapter() != null && toolRows.findViewHolderForAdapterPosition(0) != null);
        assertTrue(texts(toolRows).contains("Measurements"));
    }

    @Test
    public void c_twoFamiliesArePickedFromAList() {
        signIn();
        String second = addFamily("Lee", 2);
        SettingsActivity settings = openSubscription();
        FamiliesToSubscribeScreen picker = next(settings, FamiliesToSubscribeScreen.class);
        RecyclerView list = picker.findViewById(R.id.subscription_family_selection_list);
        // Row 1 is the second family, the one added in this test.
        idleUntil(() -> list.findViewHolderForAdapterPosition(1) != null);
        assertTrue(texts(list).contains("Lee\nFree"));

        // The tap goes to the list as a down event and an up event at the same time and point, 5
        // pixels inside the row's corner. getX and getY are relative to the list, which matches
        // the coordinates that the list's dispatchTouchEvent expects.
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            list.dispatchTouchEvent(MotionEvent.obtain(now, now, action, row.getX() + 5, row.getY() + 5, 0));
        }
        // The plans screen gets the picked family's SubscriptionsModel under EXTRA_PARCELABLE, and
        // it must name the second family.
        SubscriptionsModel chosen = waitForStart(SubscriptionPlansScreen.class).getParcelableExtra("EXTRA_PARCELABLE");
        assertEquals(second, chosen.getFamilyToSubscribe());
    }

    /** Adds a family as the create-family screen does and waits until the app lists count families. */
    private static String addFamily(String name, int count) {
        // The new family's id is read from family._id in the answer.
        String id = call("POST", "/families.json", null, "{\"role\":\"Mother\",\"family\":{\"name\":\"" + name + "\"}}")
                .getAsJsonObject().getAsJsonObject("family").get("_id").getAsString();
        FamilyManager.INSTANCE.requestUpdateFamiliesData();
        // count is the total number of families expected after the refresh, not how many this call
        // adds.
        idleUntil(() -> FamilyManager.INSTANCE.getFamilyList().size() == count);
        return id;
    }

    /** Settings, then a tap on its Subscription row. */
    private static SettingsActivity openSubscription() {
        SettingsActivity settings = launch(SettingsActivity.class, new Intent(app(), SettingsActivity.class));
        // The Subscription row is found by its text within the settings list.
        tap(settings.findViewById(R.id.rcv_settings), "Subscription");
        return settings;
    }

}
