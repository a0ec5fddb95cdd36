/*
 * Checks the shop's orders list and order details against two orders the stub backend holds: the
 * first still in process, the second delivered. Most tests reach the list through openOrders,
 * signing in and going through the settings' shop rows. Three tests run a screen's whole lifecycle
 * before its request answers and pass if the later answer or failure throws nothing. One test
 * checks that the list's fragment leaves the default EventBus when the screen closes.
 */
package com.velnoren.limited.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.velnoren.limited.AppTest;
import com.velnoren.limited.Controllers.Nook.NookControllerActivity;
import com.velnoren.limited.Controllers.Nook.OrdersControllerActivity;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.Settings.SettingsActivity;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.PreferenceUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The orders of the shop, from the settings' shop services: listed, filtered to past ones, one cancelled, the list and an
 * order left before their answer; a closed list takes no later order updates.
 */
public class OrdersTest extends AppTest {

    @Test
    public void listsOrdersAndCancelsOneInProcess() {
        OrdersControllerActivity orders = openOrders();
        RecyclerView list = orders.findViewById(R.id.rcv_orders_list);
        // The second row must be bound too, so that texts covers both rows.
        idleUntil(() -> list.getAdapter().getItemCount() == 2 && list.findViewHolderForAdapterPosition(1) != null);
        String shown = texts(list);
        assertTrue(shown, shown.contains("Newborn Care Box\nQuantity: 1\n£35.00"));
        assertTrue(shown, shown.contains("Delivered\nTeething Kit"));

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Tapping a row opens that order's details in NookControllerActivity.
        NookControllerActivity details = next(orders, NookControllerActivity.class);
        View cancel = details.findViewById(R.id.tv_cancel_order);
        // The cancel link shows for this in-process order once the details have loaded, and stays
        // gone for the delivered one in the past tab.
        idleUntil(() -> cancel.getVisibility() == View.VISIBLE);
        assertTrue(texts(details.getWindow().getDecorView()).contains("Order number: NK-1001"));
        cancel.performClick();
        // Confirming the dialog sends the cancellation, and the details screen then finishes.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(details::isFinishing);
        // The list reloads with the first order now marked Cancelled.
        idleUntil(() -> texts(list).startsWith("Cancelled\nNewborn Care Box"));
        JsonArray stored = backend().findUser(EMAIL).data("shop_orders", JsonArray::new);
        // The stored order shows the cancellation reached the backend, not just the screen.
        assertEquals("Cancelled", stored.get(0).getAsJsonObject().get("order_status").getAsString());
    }

    @Test
    public void pastTabListsDeliveredOrdersWhichCantBeCancelled() {
        OrdersControllerActivity orders = openOrders();
        RecyclerView list = orders.findViewById(R.id.rcv_orders_list);
        idleUntil(() -> list.getAdapter().getItemCount() == 2);
        orders.findViewById(R.id.layout_tab_past).performClick();
        // The past tab keeps only the delivered order, so the two rows become one.
        idleUntil(() -> list.getAdapter().getItemCount() == 1 && list.findViewHolderForAdapterPosition(0) != null);
        assertTrue(texts(list).contains("Teething Kit"));
        assertFalse(texts(list).contains("Newborn Care Box"));
        // On the past tab the header info title is hidden.
        assertEquals(View.GONE, orders.findViewById(R.id.tv_header_info_title).getVisibility());

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        NookControllerActivity details = next(orders, NookControllerActivity.class);
        idleUntil(() -> texts(details.getWindow().getDecorView()).contains("Your order has been delivered"));
        assertEquals(View.GONE, details.findViewById(R.id.tv_cancel_order).getVisibility());
    }

    @Test
    public void ordersLeftBeforeTheirAnswerDoNotCrash() {
        signIn();
        Intent intent = new Intent(app(), OrdersControllerActivity.class);
        // Going through destroy at once leaves the list's request in flight, and idleFor then lets
        // its answer reach the destroyed screen.
        Robolectric.buildActivity(OrdersControllerActivity.class, intent).create().start().resume().pause().stop().destroy();
        idleFor(500);
        // the session ran out, so the list's request fails
        backend().endSession(PreferenceUtils.getToken());
        Robolectric.buildActivity(OrdersControllerActivity.class, intent).create().start().resume().pause().stop().destroy();
        idleFor(500);
    }

    @Test
    public void closedOrdersListTakesNoLaterOrderUpdates() {
        signIn();
        ActivityController<OrdersControllerActivity> controller = Robolectric.buildActivity(OrdersControllerActivity.class,
                new Intent(app(), OrdersControllerActivity.class)).setup();
        RecyclerView list = controller.get().findViewById(R.id.rcv_orders_list);
        idleUntil(() -> list.getAdapter().getItemCount() == 2);
        Fragment shown = controller.get().getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertNotNull(shown);
        // Back is pressed first, so the screen closes through its own back handling before the
        // controller destroys it.
        controller.get().onBackPressed();
        controller.pause().stop().destroy();
        // Had the fragment stayed registered, it would still receive order update events posted
        // later.
        assertFalse(EventBus.getDefault().isRegistered(shown));
    }

    @Test
    public void orderDetailsLeftBeforeTheirAnswerDoNotCrash() {
        OrdersControllerActivity orders = openOrders();
        RecyclerView list = orders.findViewById(R.id.rcv_orders_list);
        idleUntil(() -> list.getAdapter().getItemCount() > 0 && list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent opened = shadowOf(orders).getNextStartedActivity();
        // The details screen is built from the started intent and destroyed before its request
        // answers.
        Robolectric.buildActivity(NookControllerActivity.class, opened).create().start().resume().pause().stop().destroy();
        idleFor(500);
    }

    private static OrdersControllerActivity openOrders() {
        signIn();
        // The settings screen opened with this fragment id holds the orders row clicked next.
        Intent intent = new Intent(app(), SettingsActivity.class).putExtra("EXTRA_FRAGMENT_ID", 1007);
        SettingsActivity settings = launch(SettingsActivity.class, intent);
        settings.findViewById(R.id.vg_nook_orders).performClick();
        return next(settings, OrdersControllerActivity.class);
    }
}
