// Stand-in backend (the app's server can't be had): GP practice search, clinic link, proxies and the NHS login page.
package com.velnoren.stubbackend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.ArrayList;
import java.time.Period;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiConsumer;

/**
 * Practices of data/gplink_practices.json found by postcode; a member's clinic goes from set up
 * (link state 1) to authenticated with full access (3), and back to none when delinked. The
 * practice's proxy patients link to the user's children. Clinic states live per user under
 * "gp_clinics" (member id to {clinic_link_state, clinic_details}); applyClinic copies one onto a
 * member object (the account's own member is kept up to date here). The GP two-factor check sends
 * a six-digit code (kept under "gp_two_factor_otps", member id to code) and clears
 * show_two_factor_auth of the member's clinic once verified; a practice with two_factor_auth asks
 * for it when its GP account is linked. NHS login (a sign-in service) is a plain
 * stand-in page whose people are those of data/gplink_nhs_logins.json; those with a GP account
 * (practice, account id, linkage key) are the practices' patients who can link.
 */
final class GPLinkPart implements Part {
    static final int STATE_SET_UP = 1;
    static final int STATE_LINKED = 3;

    @Override
    public void register(StubBackend backend) {
        backend.on("GET", "/gp_soc/search_gp_practices.json", r -> search(backend, r));
        backend.on("POST", "/clinic/setup_clinic.json", r -> setup(backend, r));
        backend.on("POST", "/clinic/authenticate_user_by_clinic.json", r -> authenticate(backend, r));
        backend.on("PUT", "/clinic/delink_with_clinic", r -> delink(r));
        backend.on("GET", "/clinic/get_proxy_users.json", r -> proxyUsers(backend, r));
        backend.on("POST", "/clinic/link_proxy_user.json", r -> linkProxy(backend, r));
        backend.on("GET", "/clinic/get_clinic_linkable_status.json", r -> linkable(backend, r));
        backend.on("GET", "/clinic/get_clinic_services.json", r -> services(backend, r));
        backend.on("POST", "/two_factor_auth/send_otp.json", r -> sendOtp(r));
        backend.on("POST", "/two_factor_auth/verify_otp.json", r -> verifyOtp(r));
        backend.on("POST", "/users/expire_token.json", r -> {
            r.user().data("reauth_expired_tokens", ArrayList::new).add(r.token());
            return StubBackend.status(200, "Session expired.");
        });
        backend.on("POST", "/users/reauthenticate_user.json", r -> reauthenticate(backend, r));
        backend.on("GET", "/nhs/initiate_user_authentication", r -> nhsLoginPage(nhsLoginType(r), r.param("email"), ""));
        backend.on("POST", "/nhs/nhs_authentication_completed", r -> nhsLoginCompleted(backend, r));
    }

    /** Member id to clinic state of this user. */
    static Map<String, JsonObject> clinics(UserState user) {
        return user.data("gp_clinics", ConcurrentHashMap::new);
    }

    /** The member's clinic state, or null when the member has no clinic. */
    static JsonObject clinicOf(UserState user, String memberId) {
        return memberId == null ? null : clinics(user).get(memberId);
    }

    /** Copies the member's clinic state onto member (a member object as the app reads it); unlinked: empty details. */
    static void applyClinic(UserState user, JsonObject member) {
        JsonObject clinic = member.has("_id") ? clinicOf(user, member.get("_id").getAsString()) : null;
        if (clinic == null) {
            member.addProperty("clinic_link_state", 0);
            member.add("clinic_details", new JsonObject());
        } else {
            member.addProperty("clinic_link_state", clinic.get("clinic_link_state").getAsInt());
            member.add("clinic_details", clinic.getAsJsonObject("clinic_details").deepCopy());
        }
    }

    private static void store(UserState user, String memberId, JsonObject clinic) {
        if (clinic == null) {
            clinics(user).remove(memberId);
        } else {
            clinics(user).put(memberId, clinic);
        }
        applyClinic(user, user.account().getAsJsonObject("member"));
    }

    private static String normalise(String postcode) {
        return postcode == null ? "" : postcode.replaceAll("\\s", "").toUpperCase(Locale.UK);
    }

    private static JsonObject practice(StubBackend backend, String odsCodeOrUid) {
        for (JsonElement element : backend.data("gplink_practices.json").getAsJsonArray()) {
            JsonObject practice = element.getAsJsonObject();
            if (practice.get("ods_code").getAsString().equalsIgnoreCase(odsCodeOrUid)
                    || practice.get("uid").getAsString().equals(odsCodeOrUid)) {
                return practice;
            }
        }
        return null;
    }

    private static String requireMember(Request r) {
        String memberId = r.param("member_id");
        if (memberId == null || memberId.isEmpty()) {
            throw new StubBackend.HttpError(400, "member_id is required");
        }
        return memberId;
    }

    /** Practices whose postcode starts with the given one (spaces and case ignored). */
    private static JsonObject search(StubBackend backend, Request r) {
        r.user();
        String query = normalise(r.param("postcode"));
        if (query.length() < 2) {
            return StubBackend.status(422, "Please enter a valid postcode.");
        }
        JsonArray found = new JsonArray();
        for (JsonElement element : backend.data("gplink_practices.json").getAsJsonArray()) {
            JsonObject practice = element.getAsJsonObject().deepCopy();
            if (normalise(practice.get("postcode").getAsString()).startsWith(query)) {
                practice.remove("proxy_patients");
                found.add(practice);
            }
        }
        JsonObject answer = StubBackend.status(200, found.size() == 0 ? "No practices found." : "Practices found.");
        answer.add("gp_practices", found);
        return answer;
    }

    /** Links the member to a known, linkable practice (link state 1: still to authenticate). */
    private static JsonObject setup(StubBackend backend, Request r) {
        UserState user = r.user();
        String memberId = requireMember(r);
        JsonObject practice = practice(backend, r.param("uid"));
        if (practice == null) {
            return StubBackend.status(404, "Unknown practice.");
        }
        if (!practice.get("linkable_status").getAsBoolean()) {
            return StubBackend.status(422, "This practice does not offer online services yet.");
        }
        JsonObject details = new JsonObject();
        details.addProperty("id", StubBackend.newId());
        details.addProperty("organization_uid", practice.get("uid").getAsString());
        details.addProperty("title", practice.get("title").getAsString());
        details.addProperty("postcode", practice.get("postcode").getAsString());
        details.addProperty("ods_code", practice.get("ods_code").getAsString());
        details.addProperty("address", practice.get("address").getAsString());
        details.addProperty("phone_no", practice.get("phone_no").getAsString());
        details.addProperty("email", practice.get("email").getAsString());
        details.addProperty("organization_type", practice.get("organisation_type").getAsString());
        details.addProperty("delinkable", true);
        details.addProperty("is_full_access", false);
        details.addProperty("access_level", 0);
        JsonObject clinic = new JsonObject();
        clinic.addProperty("clinic_link_state", STATE_SET_UP);
        clinic.add("clinic_details", details);
        store(user, memberId, clinic);
        return StubBackend.status(200, "Clinic set up.");
    }

    /**
     * Authenticates the member's set-up clinic with the GP account id and linkage key, which must
     * be a patient's of that practice; the practice code must be the clinic's. Gives full access
     * (link state 3).
     */
    private static JsonObject authenticate(StubBackend backend, Request r) {
        UserState user = r.user();
        String memberId = requireMember(r);
        JsonObject clinic = clinicOf(user, memberId);
        if (clinic == null) {
            return StubBackend.status(422, "Please set up your GP practice first.");
        }
        JsonObject detail = r.body().has("clinic_link_detail") ? r.body().getAsJsonObject("clinic_link_detail") : new JsonObject();
        JsonObject details = clinic.getAsJsonObject("clinic_details");
        String odsCode = detail.has("practice_ods_code") ? detail.get("practice_ods_code").getAsString() : "";
        if (!details.get("ods_code").getAsString().equalsIgnoreCase(odsCode)) {
            return StubBackend.status(422, "The practice code does not match your GP practice.");
        }
        if (detail.has("register_with_pindocument") && !detail.get("register_with_pindocument").getAsBoolean()) {
            return registerWithoutPin(user, memberId, detail);
        }
        if (!detail.has("account_id") || !detail.has("account_linkage_key")) {
            return StubBackend.status(422, "Account ID and linkage key are required.");
        }
        if (!knownAccount(backend, odsCode, detail.get("account_id").getAsString(),
                AccountBasicsPart.decrypt(detail.get("account_linkage_key").getAsString()))) {
            return StubBackend.status(422, "The account ID or linkage key is not correct.");
        }
        JsonObject linked = clinic.deepCopy();
        linked.addProperty("clinic_link_state", STATE_LINKED);
        linked.getAsJsonObject("clinic_details").addProperty("is_full_access", true);
        linked.getAsJsonObject("clinic_details").addProperty("access_level", 1);
        JsonObject answer = StubBackend.status(200, "Your GP account is linked.");
        JsonObject practice = practice(backend, odsCode);
        if (practice != null && practice.has("two_factor_auth") && practice.get("two_factor_auth").getAsBoolean()) {
            // The practice asks for a code first, sent to the account's verified e-mail or mobile (none: no code)
            linked.getAsJsonObject("clinic_details").addProperty("show_two_factor_auth", true);
            JsonObject account = user.account().getAsJsonObject("user");
            answer.addProperty("show_two_factor_auth", true);
            answer.addProperty("email", verified(account, "is_email_verified") ? user.email() : "");
            answer.addProperty("phone_number", verified(account, "is_phone_number_verified") && account.has("phone_number")
                    ? account.get("phone_number").getAsString() : "");
        }
        store(user, memberId, linked);
        return answer;
    }

    /** Whether the practice has a patient with this GP account id and linkage key (people of data/gplink_nhs_logins.json). */
    private static boolean knownAccount(StubBackend backend, String odsCode, String accountId, String linkageKey) {
        for (JsonElement element : backend.data("gplink_nhs_logins.json").getAsJsonArray()) {
            JsonObject person = element.getAsJsonObject();
            if (person.has("gp_ods_code") && person.get("gp_ods_code").getAsString().equalsIgnoreCase(odsCode)
                    && person.get("gp_user_id").getAsString().equals(accountId)
                    && person.get("gp_linkage_key").getAsString().equals(linkageKey)) {
                return true;
            }
        }
        return false;
    }

    private static boolean verified(JsonObject account, String key) {
        return account.has(key) && account.get(key).getAsBoolean();
    }

    /**
     * A member without a PIN document asks the practice to register them for online services: the
     * request (kept under "gp_registration_requests", member id to details) leaves the link state.
     */
    private static JsonObject registerWithoutPin(UserState user, String memberId, JsonObject detail) {
        for (String key : new String[]{"title", "first_name", "surname", "date_of_birth", "email", "postcode", "town"}) {
            if (!detail.has(key) || detail.get(key).getAsString().trim().isEmpty()) {
                return StubBackend.status(422, "Please provide your " + key.replace('_', ' ') + ".");
            }
        }
        user.data("gp_registration_requests", ConcurrentHashMap<String, JsonObject>::new).put(memberId, detail.deepCopy());
        return StubBackend.status(200, "Your registration request has been sent to your GP practice.");
    }

    private static JsonObject delink(Request r) {
        UserState user = r.user();
        String memberId = requireMember(r);
        if (clinicOf(user, memberId) == null) {
            return StubBackend.status(422, "This member has no GP practice linked.");
        }
        store(user, memberId, null);
        user.data("gp_proxy_links", ConcurrentHashMap<String, String>::new).values().removeIf(memberId::equals);
        return StubBackend.status(200, "GP practice delinked.");
    }

    /** The proxy patients of the member's linked practice, each marked linked or not. */
    private static JsonObject proxyUsers(StubBackend backend, Request r) {
        UserState user = r.user();
        JsonObject clinic = clinicOf(user, requireMember(r));
        if (clinic == null || clinic.get("clinic_link_state").getAsInt() != STATE_LINKED) {
            return StubBackend.status(403, "Link your GP account first.");
        }
        JsonObject details = clinic.getAsJsonObject("clinic_details");
        JsonObject practice = practice(backend, details.get("ods_code").getAsString());
        Map<String, String> links = user.data("gp_proxy_links", ConcurrentHashMap::new);
        JsonArray users = new JsonArray();
        for (JsonElement element : practice.getAsJsonArray("proxy_patients")) {
            JsonObject proxy = element.getAsJsonObject().deepCopy();
            int age = Period.between(LocalDate.parse(proxy.get("dob").getAsString()), LocalDate.now()).getYears();
            proxy.addProperty("full_name", proxy.get("first_name").getAsString() + " " + proxy.get("last_name").getAsString());
            proxy.addProperty("age_value", age);
            proxy.addProperty("age", age + (age == 1 ? " year" : " years"));
            proxy.addProperty("clinic_name", details.get("title").getAsString());
            proxy.addProperty("ods_code", details.get("ods_code").getAsString());
            proxy.addProperty("association_type", "Parent");
            proxy.addProperty("proxy_active_status", true);
            String linkedTo = links.get(proxy.get("patient_uid").getAsString());
            proxy.addProperty("proxy_linked", linkedTo != null);
            if (linkedTo != null) {
                proxy.addProperty("proxy_linked_member_id", linkedTo);
            }
            users.add(proxy);
        }
        JsonObject answer = StubBackend.status(200, "Proxy patients.");
        answer.add("proxy_users", users);
        return answer;
    }

    /** Links a proxy patient of a linked parent's practice to a member: full access there. */
    private static JsonObject linkProxy(StubBackend backend, Request r) {
        UserState user = r.user();
        String memberId = requireMember(r);
        String patientUid = r.param("patient_uid");
        JsonObject practice = practice(backend, String.valueOf(r.param("practice_ods_code")));
        JsonObject parentClinic = clinicOf(user, user.account().getAsJsonObject("member").get("_id").getAsString());
        if (practice == null || parentClinic == null
                || !parentClinic.getAsJsonObject("clinic_details").get("ods_code").getAsString().equals(practice.get("ods_code").getAsString())) {
            return StubBackend.status(422, "This practice is not linked to your account.");
        }
        boolean known = false;
        for (JsonElement element : practice.getAsJsonArray("proxy_patients")) {
            known |= element.getAsJsonObject().get("patient_uid").getAsString().equals(patientUid);
        }
        Map<String, String> links = user.data("gp_proxy_links", ConcurrentHashMap::new);
        if (!known || links.containsKey(patientUid)) {
            return StubBackend.status(422, "This patient can't be linked.");
        }
        links.put(patientUid, memberId);
        JsonObject clinic = parentClinic.deepCopy();
        clinic.getAsJsonObject("clinic_details").addProperty("id", StubBackend.newId());
        store(user, memberId, clinic);
        return StubBackend.status(200, "Linked.");
    }

    /** Whether the practice with the organization_uid offers online linking. */
    private static JsonObject linkable(StubBackend backend, Request r) {
        r.user();
        JsonObject practice = practice(backend, String.valueOf(r.param("organization_uid")));
        if (practice == null) {
            return StubBackend.status(404, "Unknown practice.");
        }
        JsonObject answer = StubBackend.status(200, "Linkable status.");
        answer.addProperty("linkable", practice.get("linkable_status").getAsBoolean());
        return answer;
    }

    /**
     * The member's GP services: with full access every service is on and the record categories
     * are listed; a set-up clinic shows them off with the reason.
     */
    private static JsonObject services(StubBackend backend, Request r) {
        UserState user = r.user();
        String memberId = requireMember(r);
        JsonObject clinic = clinicOf(user, memberId);
        if (clinic == null) {
            return StubBackend.status(422, "This member has no GP practice linked.");
        }
        JsonObject details = clinic.getAsJsonObject("clinic_details");
        boolean full = clinic.get("clinic_link_state").getAsInt() == STATE_LINKED && details.get("is_full_access").getAsBoolean();
        JsonObject answer = StubBackend.status(200, "Clinic services.");
        answer.addProperty("full_access", full);
        answer.addProperty("access_level", full ? 1 : 0);
        answer.addProperty("delinkable", true);
        answer.addProperty("email", details.get("email").getAsString());
        answer.addProperty("phone_number", details.get("phone_no").getAsString());
        answer.addProperty("access_reason", full ? "" : "Link your GP account to use these services.");
        JsonObject status = new JsonObject();
        for (String service : new String[]{"appointment_booking", "repeat_prescription", "view_health_records", "manage_messages", "immunisations"}) {
            status.addProperty(service, full);
        }
        answer.add("clinic_services_status", status);
        JsonArray records = new JsonArray();
        if (full) {
            for (JsonElement element : backend.data("gpservices_records.json").getAsJsonObject().getAsJsonArray("categories")) {
                JsonObject action = element.getAsJsonObject().deepCopy();
                action.addProperty("active_status", true);
                records.add(action);
            }
        }
        answer.add("health_report_action_list", records);
        JsonObject member = user.account().getAsJsonObject("member");
        if (member.get("_id").getAsString().equals(memberId)) {
            JsonObject userDetails = new JsonObject();
            for (String key : new String[]{"first_name", "last_name", "gender"}) {
                if (member.has(key)) {
                    userDetails.add(key, member.get(key));
                }
            }
            if (member.has("birth_date")) {
                userDetails.add("date_of_birth", member.get("birth_date"));
            }
            answer.add("user_details", userDetails);
        }
        return answer;
    }

    private static final SecureRandom RANDOM = new SecureRandom();

    private static Map<String, String> otps(UserState user) {
        return user.data("gp_two_factor_otps", ConcurrentHashMap::new);
    }

    /** Sends a new code by the method asked for ("phone" or "email"). */
    private static JsonObject sendOtp(Request r) {
        UserState user = r.user();
        String memberId = requireMember(r);
        String method = String.valueOf(r.param("method"));
        JsonObject account = user.account().getAsJsonObject("user");
        String to = "phone".equals(method) && account.has("phone_number") ? account.get("phone_number").getAsString()
                : "email".equals(method) ? user.email() : null;
        if (to == null) {
            return StubBackend.status(422, "Please add your " + method + " details first.");
        }
        otps(user).put(memberId, String.format(Locale.UK, "%06d", RANDOM.nextInt(1000000)));
        return StubBackend.status(200, "We have sent a verification code to " + to + ".");
    }

    private static JsonObject verifyOtp(Request r) {
        UserState user = r.user();
        String memberId = requireMember(r);
        String code = otps(user).get(memberId);
        if (code == null || !code.equals(r.param("otp"))) {
            return StubBackend.status(400, "The code is not valid.");
        }
        otps(user).remove(memberId);
        if ("phone_verification".equals(r.param("used_for"))) {   // the phone of multi-factor set-up is verified
            user.account().getAsJsonObject("user").addProperty("is_phone_number_verified", true);
            user.account().getAsJsonObject("user").addProperty("multifactor_enabled", true);
        }
        JsonObject clinic = clinicOf(user, memberId);
        if (clinic != null) {
            JsonObject verified = clinic.deepCopy();
            verified.getAsJsonObject("clinic_details").addProperty("show_two_factor_auth", false);
            store(user, memberId, verified);
        }
        return StubBackend.status(200, "Code verified.");
    }

    /**
     * Confirms the signed-in user again after the app went idle, by password (as AESUtil encrypts
     * it) or by the refresh token of one of the user's sessions; starts a new session.
     */
    private static JsonObject reauthenticate(StubBackend backend, Request r) {
        UserState user = r.user();
        String refreshToken = r.param("refresh_token");
        boolean confirmed = refreshToken != null ? backend.userForToken(refreshToken) == user
                : user.email().equalsIgnoreCase(String.valueOf(r.param("email"))) && user.hasPassword(AccountBasicsPart.decrypt(r.param("password")));
        if (!confirmed) {
            return StubBackend.status(422, "The password is not correct.");
        }
        String token = backend.startSession(user);
        JsonObject info = user.account().deepCopy();
        info.addProperty("token", token);
        info.addProperty("refresh_token", token);
        JsonObject answer = StubBackend.status(200, "Welcome back.");
        answer.add("user_info", info);
        answer.add("member", user.account().get("member").deepCopy());
        return answer;
    }

    /** Where NHS login sends the app back: the address the app's login web view watches for. */
    private static final String NHS_LOGIN_CALLBACK = "https://www.app-host.example/nhs_authentication_completed";

    /** "auth" (sign in or up with NHS login) or "im1" (GP access). */
    private static String nhsLoginType(Request r) {
        String type = r.param("type");
        if (!"auth".equals(type) && !"im1".equals(type)) {
            throw new StubBackend.HttpError(400, "Unknown NHS login type.");
        }
        return type;
    }

    /** The stand-in NHS login page: a plain sign-in form, posted to nhs_authentication_completed. */
    private static StubBackend.Page nhsLoginPage(String type, String email, String error) {
        String value = email == null ? "" : email.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;");
        return StubBackend.Page.html("<!DOCTYPE html><html><head><title>NHS login</title></head><body><h1>NHS login</h1><p>" + error
                + "</p><form method=\"post\" action=\"" + StubBackend.API_PREFIX + "/nhs/nhs_authentication_completed\">"
                + "<input type=\"hidden\" name=\"type\" value=\"" + type + "\">"
                + "<label>Email <input type=\"email\" name=\"email\" value=\"" + value + "\"></label>"
                + "<label>Password <input type=\"password\" name=\"password\"></label>"
                + "<button type=\"submit\">Continue</button></form></body></html>");
    }

    /**
     * Signs the person with this email and password in and sends the browser back to the app with
     * their details, whether an account with their email is here, and their GP account (IM1) details
     * and practice when they have them. Signing in (auth) to an NHS login account gives a session of
     * it as api_access_token; without an account, a token to sign up with. A wrong email or password
     * shows the page again.
     */
    private static StubBackend.Page nhsLoginCompleted(StubBackend backend, Request r) {
        String type = nhsLoginType(r);
        JsonObject person = null;
        for (JsonElement element : backend.data("gplink_nhs_logins.json").getAsJsonArray()) {
            JsonObject candidate = element.getAsJsonObject();
            if (candidate.get("email").getAsString().equalsIgnoreCase(String.valueOf(r.param("email")).trim())
                    && candidate.get("password").getAsString().equals(r.param("password"))) {
                person = candidate;
            }
        }
        if (person == null) {
            return nhsLoginPage(type, r.param("email"), "The email or password is not correct.");
        }
        StringBuilder url = new StringBuilder(NHS_LOGIN_CALLBACK);
        BiConsumer<String, Object> add = (key, value) -> url.append(url.indexOf("?") < 0 ? '?' : '&')
                .append(key).append('=').append(URLEncoder.encode(String.valueOf(value), StandardCharsets.UTF_8).replace("+", "%20"));
        String family = person.get("family_name").getAsString();
        add.accept("uid", person.get("sub").getAsString());
        add.accept("nhs_number", person.get("nhs_number").getAsString());
        add.accept("first_name", person.get("given_name").getAsString());
        add.accept("last_name", family);
        add.accept("surname", family);
        add.accept("family_name", family);
        add.accept("date_of_birth", person.get("birthdate").getAsString());
        add.accept("user_email", person.get("email").getAsString());
        add.accept("email_verified", true);
        add.accept("refresh_token", StubBackend.newId());
        UserState account = backend.findUser(person.get("email").getAsString());
        JsonObject user = account == null ? null : account.account().getAsJsonObject("user");
        boolean nhsAccount = user != null && user.has("allowed_sign_in_method") && "Nhs".equalsIgnoreCase(user.get("allowed_sign_in_method").getAsString());
        add.accept("is_account_already_exist", account != null);
        add.accept("is_nhs_account", nhsAccount);
        if ("auth".equals(type) && (nhsAccount || account == null)) {
            add.accept("api_access_token", nhsAccount ? backend.startSession(account) : StubBackend.newId());
        }
        if (person.has("gp_ods_code")) {
            add.accept("account_id", person.get("gp_user_id").getAsString());
            add.accept("account_linkage_key", person.get("gp_linkage_key").getAsString());
            add.accept("practice_ods_code", person.get("gp_ods_code").getAsString());
            JsonObject practice = practice(backend, person.get("gp_ods_code").getAsString());
            if (practice != null) {
                add.accept("ods_code", practice.get("ods_code").getAsString());
                add.accept("organization_uid", practice.get("uid").getAsString());
                add.accept("name", practice.get("title").getAsString());
                add.accept("address", practice.get("address").getAsString());
                add.accept("postcode", practice.get("postcode").getAsString());
                add.accept("clinic_type", practice.get("organisation_type").getAsString());
                add.accept("phone_number", practice.get("phone_no").getAsString());
                add.accept("email", practice.get("email").getAsString());
                add.accept("linkable_status", practice.get("linkable_status").getAsBoolean());
            }
        }
        return StubBackend.Page.redirect(url.toString());
    }
}
