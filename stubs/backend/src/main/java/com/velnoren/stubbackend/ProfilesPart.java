// Stand-in backend (the app's server can't be had): member profiles and account settings.
package com.velnoren.stubbackend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A member's profile details, computed from what the GP-link and NEMS parts hold for the user,
 * and the account settings: the password, the phone number for multi-factor codes and requests
 * for a copy of the account's data ("profiles.download_requests"), the addresses and the referral
 * screen's visits and shares ("profiles.referral_visits", "profiles.referral_shares").
 */
final class ProfilesPart implements Part {

    @Override
    public void register(StubBackend backend) {
        backend.on("GET", "/profile/member_details.json", r -> memberDetails(r));
        backend.on("PUT", "/passwords/secure_update.json", r -> changePassword(r));
        registerAddresses(backend);
        backend.addSignInExtra((user, answer) -> referralDetails(backend, user, answer));
        // Referral: visits of the invite screen by source, the popup skipped, and shares made.
        backend.on("GET", "/invitations/invite_friend_to_velnoren.json", r -> {
            r.user().data("profiles.referral_visits", ArrayList::new).add(String.valueOf(r.param("source")));
            return StubBackend.status(200, "Invite your friends.");
        });
        backend.on("GET", "/invitations/skip_app_refferal_popup.json", r -> {
            r.user().account().getAsJsonObject("user").addProperty("skip_app_referral_popup", true);
            return StubBackend.status(200, "The referral popup will not be shown again.");
        });
        backend.on("GET", "/event_logs/457.json", r -> {
            r.user().data("profiles.referral_shares", ArrayList::new).add(System.currentTimeMillis());
            return StubBackend.status(200, "Logged.");
        });
        backend.on("POST", "/users/download_record_request.json", r -> {
            UserState user = r.user();
            user.data("profiles.download_requests", ArrayList::new).add(System.currentTimeMillis());
            return StubBackend.status(200, "We will email a copy of your data to " + user.email() + ".");
        });
        // Push notifications: the device's token (sent after each sign-in and on a new token) is
        // kept, and the account's notification setting is on from then.
        backend.on("POST", "/users/enable_push_notification.json", r -> {
            String token = r.param("device_token");
            if (token == null || token.isBlank()) {
                return StubBackend.status(422, "A device token is required.");
            }
            r.user().data("profiles.push_tokens", LinkedHashSet::new).add(r.param("platform") + ":" + token);
            r.user().account().getAsJsonObject("setting_info").addProperty("notification", "true");
            return StubBackend.status(200, "Push notifications are on.");
        });
        backend.on("PUT", "/users.json", r -> updateName(r));
        backend.on("POST", "/two_factor_auth/add_phone_number.json", r -> {
            String phone = r.param("full_phone_number");
            if (phone == null || !phone.matches("\\+?\\d{12}")) {
                return StubBackend.status(422, "Please enter a valid phone number.");
            }
            JsonObject user = r.user().account().getAsJsonObject("user");
            user.addProperty("full_phone_number", phone);
            user.addProperty("phone_number", phone);
            user.addProperty("is_phone_number_verified", false);
            return StubBackend.status(200, "Your phone number has been saved.");
        });
    }

    /**
     * The user's referral code and the coupons of a referral (the catalog's referral coupon for
     * both the referrer and the friend), kept on the account and sent with each sign-in, and
     * whether the referral popup follows the sign-in.
     */
    private static void referralDetails(StubBackend backend, UserState user, JsonObject answer) {
        JsonObject account = user.account().getAsJsonObject("user");
        for (JsonElement e : catalog(backend).getAsJsonArray("coupons")) {
            JsonObject coupon = e.getAsJsonObject();
            if (!account.has("referral_code") && coupon.has("referral") && coupon.get("referral").getAsBoolean()) {
                account.addProperty("referral_code", user.id().substring(0, 8).toUpperCase(Locale.UK));
                for (String role : new String[]{"referrer", "referee"}) {
                    account.add(role + "_coupon_id", coupon.get("promo_code"));
                    account.add(role + "_coupon_price", coupon.get("amount"));
                }
            }
        }
        // The referral popup follows a sign-in of a user the referral scheme is open to, until they skip it.
        answer.addProperty("show_app_referral_popup", account.has("show_referral") && account.get("show_referral").getAsBoolean()
                && !account.has("skip_app_referral_popup"));
        JsonObject sent = answer.getAsJsonObject("user_basic_info").getAsJsonObject("user");
        for (String field : new String[]{"referral_code", "referrer_coupon_id", "referrer_coupon_price", "referee_coupon_id", "referee_coupon_price"}) {
            sent.add(field, account.get(field));
        }
    }

    /**
     * The user's addresses (shared with the shop's checkout, see ShopPart.addresses) and the
     * search by postcode in data/profiles_postcodes.json (spaces and case ignored).
     */
    private static void registerAddresses(StubBackend backend) {
        backend.on("GET", "/addresses.json", r -> addressAnswer(ShopPart.addresses(r.user(), catalog(backend)), "Addresses"));
        backend.on("GET", "/addresses/search_address.json", r -> {
            r.user();
            String wanted = normalise(r.param("postcode"));
            JsonArray found = new JsonArray();
            for (Map.Entry<String, JsonElement> entry : backend.data("profiles_postcodes.json").getAsJsonObject().entrySet()) {
                if (!wanted.isEmpty() && normalise(entry.getKey()).startsWith(wanted)) {
                    for (JsonElement e : entry.getValue().getAsJsonArray()) {
                        JsonObject address = e.getAsJsonObject().deepCopy();
                        address.addProperty("post_code", entry.getKey());
                        address.addProperty("country", "United Kingdom");
                        found.add(address);
                    }
                }
            }
            return addressAnswer(found, found.size() + " addresses found.");
        });
        backend.on("POST", "/addresses.json", r -> saveAddress(backend, r, null));
        backend.on("PUT", "/addresses/{file}", r -> saveAddress(backend, r, r.pathParam("file").replace(".json", "")));
        backend.on("DELETE", "/addresses/{file}", r -> {
            JsonArray all = ShopPart.addresses(r.user(), catalog(backend));
            JsonObject address = address(all, r.pathParam("file").replace(".json", ""));
            all.remove(address);
            return StubBackend.status(200, "Address deleted.");
        });
    }

    /** Adds (id null) or changes the address; a default one makes the others not default. */
    private static JsonObject saveAddress(StubBackend backend, Request r, String id) {
        UserState user = r.user();
        JsonArray all = ShopPart.addresses(user, catalog(backend));
        JsonObject in = r.body().getAsJsonObject("address");
        for (String field : new String[]{"address_line1", "city", "post_code"}) {
            if (in == null || text(in, field) == null || text(in, field).isBlank()) {
                return StubBackend.status(422, "The address needs a house, a town and a postcode.");
            }
        }
        JsonObject address = id == null ? new JsonObject() : address(all, id);
        for (String field : new String[]{"address_line1", "address_line2", "city", "county", "country", "post_code", "first_name", "last_name"}) {
            address.addProperty(field, text(in, field));
        }
        boolean isDefault = "1".equals(text(in, "default_address")) || "true".equals(text(in, "default_address"));
        if (isDefault) {
            all.forEach(a -> a.getAsJsonObject().addProperty("default_address", false));
        }
        address.addProperty("default_address", isDefault);
        if (id == null) {
            address.addProperty("_id", StubBackend.newId());
            address.addProperty("user_id", user.id());
            all.add(address);
        }
        return StubBackend.status(200, id == null ? "Address added." : "Address updated.");
    }

    private static JsonObject address(JsonArray all, String id) {
        for (JsonElement a : all) {
            if (id.equals(text(a.getAsJsonObject(), "_id"))) {
                return a.getAsJsonObject();
            }
        }
        throw new StubBackend.HttpError(404, "Address not found");
    }

    private static JsonObject addressAnswer(JsonArray addresses, String message) {
        JsonObject answer = StubBackend.status(200, message);
        answer.add("addresses", addresses);
        return answer;
    }

    private static JsonObject catalog(StubBackend backend) {
        return backend.data("shop_catalog.json").getAsJsonObject();
    }

    private static String normalise(String postcode) {
        return postcode == null ? "" : postcode.replaceAll("\\s", "").toUpperCase(Locale.UK);
    }

    /** Changes the user's (and their member's) first and last name; a first name is required. */
    private static JsonObject updateName(Request r) {
        JsonObject in = r.body().getAsJsonObject("user");
        String first = in == null ? null : text(in, "first_name");
        if (first == null || first.isBlank()) {
            return StubBackend.status(422, "Please enter your first name.");
        }
        String last = text(in, "last_name") == null ? "" : text(in, "last_name").trim();
        for (String part : new String[]{"user", "member"}) {
            r.user().account().getAsJsonObject(part).addProperty("first_name", first.trim());
            r.user().account().getAsJsonObject(part).addProperty("last_name", last);
        }
        return StubBackend.status(200, "Your profile has been updated.");
    }

    /** Changes the password when the current one is right and the two new ones (AES, as sign-in) agree. */
    private static JsonObject changePassword(Request r) {
        UserState user = r.user();
        JsonObject in = r.body().getAsJsonObject("user");
        if (in == null || !user.hasPassword(AccountBasicsPart.decrypt(text(in, "current_password")))) {
            return StubBackend.status(422, "Your current password is not correct.");
        }
        String password = AccountBasicsPart.decrypt(text(in, "password"));
        if (password == null || password.length() < 8 || !password.equals(AccountBasicsPart.decrypt(text(in, "password_confirmation")))) {
            return StubBackend.status(422, "The new passwords do not match.");
        }
        user.setPassword(password);
        return StubBackend.status(200, "Your password has been changed.");
    }

    /**
     * The member of member_id (else the user's own member): GP and NEMS link state, and the members
     * with proxy access (NEMS: the user when they linked it; GP: the members the user links to).
     */
    private static JsonObject memberDetails(Request r) {
        UserState user = r.user();
        JsonObject own = user.account().getAsJsonObject("member");
        String memberId = r.param("member_id") == null ? own.get("_id").getAsString() : r.param("member_id");
        JsonObject details = new JsonObject();
        details.addProperty("member_id", memberId);
        if (memberId.equals(own.get("_id").getAsString())) {
            details.add("nhs_number", own.get("nhs_number"));
            details.add("date_of_birth", own.get("birth_date"));
        }
        JsonObject clinic = GPLinkPart.clinicOf(user, memberId);
        details.addProperty("fully_linked_to_gp", clinic != null
                && clinic.get("clinic_link_state").getAsInt() == GPLinkPart.STATE_LINKED);
        String nems = NemsPart.subscriptions(user).get(memberId);
        boolean linked = nems != null && !"pending".equals(nems);
        details.addProperty("linked_to_nhs_nems", linked);
        JsonArray nemsProxies = new JsonArray();
        if (linked) {
            nemsProxies.add(own.get("_id"));
        }
        details.add("nems_proxy_access_members", nemsProxies);
        JsonArray gpProxies = new JsonArray();
        if (memberId.equals(own.get("_id").getAsString())) {
            user.<Map<String, String>>data("gp_proxy_links", ConcurrentHashMap::new).values().forEach(gpProxies::add);
        }
        details.add("gp_proxy_access_members", gpProxies);
        details.add("health_report_action_list", new JsonArray());
        JsonObject answer = StubBackend.status(200, "Member details");
        answer.add("member_details", details);
        return answer;
    }

    private static String text(JsonObject object, String name) {
        return object.has(name) && !object.get(name).isJsonNull() ? object.get(name).getAsString() : null;
    }
}
