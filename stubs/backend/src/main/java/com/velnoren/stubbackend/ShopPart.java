// Stand-in backend (the app's server can't be had): the shop (Nook), its orders and subscriptions.
package com.velnoren.stubbackend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.util.HashMap;
import java.util.Map;

/**
 * Products, promo codes, default address, checkout and orders of data/shop_catalog.json, and the
 * subscription checks. No payment is ever taken here: a checkout makes an unpaid payment, an order
 * needs a paid one, and a subscription needs a purchase Play has verified, which never happens.
 */
final class ShopPart implements Part {
    private static final int PAGE_SIZE = 10;
    private static final int PAYMENT_REQUIRED = 402;
    private static volatile JsonObject sCatalog;

    @Override
    public void register(StubBackend backend) {
        JsonObject catalog = backend.data("shop_catalog.json").getAsJsonObject();
        sCatalog = catalog;
        JsonArray products = catalog.getAsJsonArray("products");
        backend.on("GET", "/nook/products.json", r -> {
            JsonObject answer = page(backend.data("shop_catalog.json").getAsJsonObject().getAsJsonArray("products"), r.param("page"), "products");
            answer.addProperty("status", 200);
            return answer;
        });
        backend.on("GET", "/nook/products/{file}", r -> {
            JsonObject product = find(products, stripJson(r.pathParam("file")));
            if (product == null) {
                return StubBackend.status(404, "Product not found.");
            }
            JsonObject answer = StubBackend.status(200, "");
            answer.add("product", product);
            return answer;
        });
        backend.on("GET", "/nook/coupons/product_coupon.json", r -> {
            JsonObject coupon = coupon(catalog, r.param("promo_code"), r.param("product_id"));
            if (coupon == null) {
                return StubBackend.status(422, "This promo code is not valid for this product.");
            }
            JsonObject answer = StubBackend.status(200, "Promo code applied.");
            answer.addProperty("discount", coupon.get("amount").getAsString());
            return answer;
        });
        backend.on("GET", "/user/coupons.json", r -> coupons(catalog, r.param("product_id"), false));
        backend.on("GET", "/user/referral_coupons.json", r -> coupons(catalog, null, true));
        backend.on("GET", "/addresses/default_address.json", r -> {
            JsonObject answer = StubBackend.status(200, "");
            for (JsonElement address : addresses(r.user(), catalog)) {
                if (address.getAsJsonObject().get("default_address").getAsBoolean()) {
                    answer.add("shipping_address", address);
                }
            }
            return answer;
        });
        backend.on("POST", "/payments/checkout.json", r -> {
            JsonObject payment = new JsonObject();
            payment.addProperty("payment_id", StubBackend.newId());
            payment.addProperty("amount", r.param("amount"));
            payment.addProperty("paid", false);
            payments(r.user()).put(payment.get("payment_id").getAsString(), payment);
            JsonObject sheet = new JsonObject();
            sheet.addProperty("payment_id", payment.get("payment_id").getAsString());
            sheet.addProperty("customer", "cus_" + r.user().id());
            sheet.addProperty("paymentIntent", "pi_" + payment.get("payment_id").getAsString());
            JsonObject answer = StubBackend.status(200, "");
            answer.add("payment", sheet);
            return answer;
        });
        backend.on("POST", "/nook/orders.json", r -> placeOrder(r, catalog));
        backend.on("GET", "/nook/orders.json", r -> {
            JsonArray listed = new JsonArray();
            for (JsonElement order : orders(r.user(), catalog)) {
                String status = order.getAsJsonObject().get("order_status").getAsString();
                if (r.param("order_status") == null || r.param("order_status").equalsIgnoreCase(status)) {
                    listed.add(order);
                }
            }
            JsonObject answer = page(listed, r.param("page"), "orders");
            answer.addProperty("status", 200);
            return answer;
        });
        backend.on("GET", "/nook/orders/{file}", r -> {
            JsonObject order = find(orders(r.user(), catalog), stripJson(r.pathParam("file")));
            if (order == null) {
                return StubBackend.status(404, "Order not found.");
            }
            JsonObject answer = StubBackend.status(200, "");
            answer.add("order", order);
            return answer;
        });
        backend.on("PUT", "/nook/orders/cancelletion.json", r -> {
            JsonObject order = find(orders(r.user(), catalog), r.param("id"));
            if (order == null) {
                return StubBackend.status(404, "Order not found.");
            }
            String status = order.get("order_status").getAsString();
            if (!"Processing".equalsIgnoreCase(status) && !"Under Process".equalsIgnoreCase(status)) {
                return StubBackend.status(422, "This order can no longer be cancelled.");
            }
            order.addProperty("order_status", "Cancelled");
            order.addProperty("cancelled_date", Instant.now().toString());
            return StubBackend.status(200, "Your order has been cancelled.");
        });
        backend.on("GET", "/event_logs/315.json", r -> StubBackend.status(200, "Logged."));
        registerSubscriptions(backend, catalog);
    }

    /** Orders need a payment of this user that was paid; the stand-in never takes one. */
    private static JsonObject placeOrder(Request r, JsonObject catalog) {
        JsonObject order = r.body().has("order") ? r.body().getAsJsonObject("order") : new JsonObject();
        JsonElement paymentId = order.get("payment_id");
        JsonObject payment = paymentId == null || paymentId.isJsonNull() ? null : payments(r.user()).get(paymentId.getAsString());
        if (payment == null || !payment.get("paid").getAsBoolean()) {
            return StubBackend.status(PAYMENT_REQUIRED, "Payment not completed.");
        }
        JsonObject placed = new JsonObject();
        placed.addProperty("_id", StubBackend.newId());
        placed.addProperty("order_status", "Processing");
        placed.addProperty("created_at", Instant.now().toString());
        placed.add("total_amount", order.get("total_amount"));
        orders(r.user(), catalog).add(placed);
        JsonObject answer = StubBackend.status(200, "Order placed.");
        answer.add("order", placed);
        return answer;
    }

    private static void registerSubscriptions(StubBackend backend, JsonObject catalog) {
        backend.on("GET", "/subscription/verify_subscription.json", r -> {
            JsonObject answer = StubBackend.status(200, "");
            JsonObject subscribed = subscriptions(r.user()).get(String.valueOf(r.param("family_id")));
            answer.addProperty("is_sufficient_subscription", subscribed != null);
            answer.addProperty("family_to_subscribe", r.param("family_id"));
            answer.addProperty("subscribed_by_member", r.user().id());
            JsonObject plans = new JsonObject();
            JsonArray subscribedPlans = new JsonArray();
            JsonArray otherPlans = new JsonArray();
            for (JsonElement element : catalog.getAsJsonArray("subscription_plans")) {
                JsonObject plan = element.getAsJsonObject().deepCopy();
                String productId = plan.get("product_id").getAsString();
                boolean held = subscribed == null ? productId.isEmpty() : productId.equals(subscribed.get("product_id").getAsString());
                // What the family may do with each plan: hold it, buy a paid one it lacks, cancel a paid one.
                plan.addProperty("is_subscribed", held);
                plan.addProperty("can_subscribe", !held && !productId.isEmpty());
                plan.addProperty("can_cancel", held && !productId.isEmpty());
                plan.addProperty("can_renew", false);
                plan.add("end_date", held && subscribed != null ? subscribed.get("end_date") : null);
                (held ? subscribedPlans : otherPlans).add(plan);
            }
            plans.add("subscribed_plan", subscribedPlans);
            plans.add("other_plans", otherPlans);
            answer.add("subscription_plans", plans);
            return answer;
        });
        backend.on("GET", "/subscription/get_tool_list.json", r -> {
            JsonObject answer = StubBackend.status(200, "");
            answer.add("tools", catalog.getAsJsonArray("subscription_tools"));
            return answer;
        });
        // A purchase token can only be checked with Play, which the stand-in can't reach, so no
        // subscription is ever recorded and the paid tools stay locked.
        backend.on("PUT", "/subscription/create_or_update_subscription.json",
                r -> StubBackend.status(PAYMENT_REQUIRED, "The purchase could not be verified."));
    }

    private static JsonObject coupons(JsonObject catalog, String productId, boolean referral) {
        JsonArray listed = new JsonArray();
        for (JsonElement element : catalog.getAsJsonArray("coupons")) {
            JsonObject coupon = element.getAsJsonObject();
            boolean isReferral = coupon.has("referral") && coupon.get("referral").getAsBoolean();
            if ((!referral || isReferral) && (productId == null || coupon.getAsJsonArray("products").toString().contains('"' + productId + '"'))) {
                listed.add(coupon);
            }
        }
        JsonObject answer = StubBackend.status(200, "");
        answer.add("coupons", listed);
        return answer;
    }

    private static JsonObject coupon(JsonObject catalog, String code, String productId) {
        for (JsonElement element : catalog.getAsJsonArray("coupons")) {
            JsonObject coupon = element.getAsJsonObject();
            if (coupon.get("promo_code").getAsString().equalsIgnoreCase(String.valueOf(code))
                    && coupon.getAsJsonArray("products").toString().contains('"' + productId + '"')) {
                return coupon;
            }
        }
        return null;
    }

    /** The user's addresses, seeded from the catalog on first use; shared with the address screens. */
    static JsonArray addresses(UserState user, JsonObject catalog) {
        return user.data("addresses", () -> catalog.getAsJsonArray("addresses").deepCopy());
    }

    private static JsonArray orders(UserState user, JsonObject catalog) {
        return user.data("shop_orders", () -> catalog.getAsJsonArray("orders").deepCopy());
    }

    private static Map<String, JsonObject> payments(UserState user) {
        return user.data("shop_payments", HashMap::new);
    }

    /**
     * The family's subscription as the family list carries it: the plan it holds, the free plan
     * while nothing was bought.
     */
    static void applySubscription(UserState user, JsonObject family) {
        JsonObject subscribed = subscriptions(user).get(family.get("_id").getAsString());
        String productId = subscribed == null ? "" : subscribed.get("product_id").getAsString();
        JsonObject answer = new JsonObject();
        for (JsonElement element : sCatalog.getAsJsonArray("subscription_plans")) {
            JsonObject plan = element.getAsJsonObject();
            if (plan.get("product_id").getAsString().equals(productId)) {
                answer.addProperty("subscription_level", plan.get("subscription_identifier").getAsInt());
                answer.addProperty("is_subscribed", subscribed != null);
                answer.add("subscribed_by_member_id", subscribed == null ? null : subscribed.get("subscribed_by"));
                answer.addProperty("subscription_plan", plan.get("plan_name").getAsString());
                answer.addProperty("subscription_plan_category", plan.get("subscription_category").getAsString());
            }
        }
        family.add("subscription", answer);
    }

    /** Whether the family's plan is a premium one, which the premium tools come with (the free plan is not). */
    static boolean hasPremiumPlan(UserState user, String familyId) {
        JsonObject family = new JsonObject();
        family.addProperty("_id", String.valueOf(familyId));
        applySubscription(user, family);
        return "premium".equals(family.getAsJsonObject("subscription").get("subscription_plan_category").getAsString());
    }

    /** The subscription of each family, by family id; stays empty (no verified purchase). */
    private static Map<String, JsonObject> subscriptions(UserState user) {
        return user.data("subscriptions", HashMap::new);
    }

    private static JsonObject page(JsonArray all, String pageParam, String key) {
        int page = pageParam == null ? 1 : Math.max(1, Integer.parseInt(pageParam));
        JsonArray items = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(all.size(), page * PAGE_SIZE); i++) {
            items.add(all.get(i));
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("current_page", page);
        answer.addProperty("no_of_pages", Math.max(1, (all.size() + PAGE_SIZE - 1) / PAGE_SIZE));
        answer.add(key, items);
        return answer;
    }

    private static JsonObject find(JsonArray items, String id) {
        for (JsonElement item : items) {
            if (item.getAsJsonObject().get("_id").getAsString().equals(id)) {
                return item.getAsJsonObject();
            }
        }
        return null;
    }

    private static String stripJson(String file) {
        return file.endsWith(".json") ? file.substring(0, file.length() - 5) : file;
    }
}
