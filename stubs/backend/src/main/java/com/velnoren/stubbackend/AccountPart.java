// Stand-in backend (the app's server can't be had): sign-up, password reset, confirmation email, multi-factor sign-in, notifications, sign-out.
package com.velnoren.stubbackend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The account calls beside sign-in. One-time codes are kept in the user's state ("account.otp"
 * by purpose), where a test reads them as the user reads their mail. A user whose "user" object
 * has "multifactor_enabled" first gets a temporary token at sign-in, and a user marked "blocked"
 * is refused (see AccountBasicsPart).
 */
final class AccountPart implements Part {
    private static final SecureRandom RANDOM = new SecureRandom();
    /** Temporary multi-factor tokens and api access tokens to their users. */
    private static final Map<String, UserState> TEMP_TOKENS = new ConcurrentHashMap<>();

    @Override
    public void register(StubBackend backend) {
        backend.addSignInExtra(AccountPart::welcome);
        backend.on("GET", "/web/{page}", r -> webPage(backend, r.pathParam("page")));
        backend.on("POST", "/registrations/secure_signup.json", r -> signUp(backend, r));
        backend.on("POST", "/users/password.json", r -> {
            JsonObject user = r.body().getAsJsonObject("user");
            UserState state = backend.findUser(user == null ? null : text(user, "email"));
            if (state == null) {
                return StubBackend.status(102, "This email address is not registered.");
            }
            newOtp(state, "reset_password");
            return StubBackend.status(200, "We have sent a verification code to " + state.email() + ".");
        });
        backend.on("POST", "/two_factor_auth/verify_reset_password_otp.json", r -> {
            UserState state = backend.findUser(r.param("email"));
            return state != null && otpMatches(state, "reset_password", r.param("otp"))
                    ? StubBackend.status(200, "Code verified.") : StubBackend.status(400, "The code is not valid.");
        });
        backend.on("POST", "/passwords/create_new_password_by_otp.json", r -> {
            JsonObject user = r.body().getAsJsonObject("user");
            UserState state = user == null ? null : backend.findUser(text(user, "email"));
            if (state == null || !otpMatches(state, "reset_password", text(user, "otp"))) {
                return StubBackend.status(400, "The code is not valid.");
            }
            String password = AccountBasicsPart.decrypt(text(user, "password"));
            if (password == null || !password.equals(AccountBasicsPart.decrypt(text(user, "password_confirmation")))) {
                return StubBackend.status(400, "The passwords do not match.");
            }
            state.setPassword(password);
            otps(state).remove("reset_password");
            return StubBackend.status(200, "Your password has been changed.");
        });
        backend.on("GET", "/users/resend_confirmation_link.json", r -> {
            UserState state = backend.findUser(r.param("email"));
            if (state == null) {
                return StubBackend.status(102, "This email address is not registered.");
            }
            List<Long> sent = state.data("account.confirmation_emails", ArrayList::new);
            sent.add(System.currentTimeMillis());
            return StubBackend.status(200, "We have sent the confirmation email to " + state.email() + " again.");
        });
        backend.on("POST", "/two_factor_auth/send_authorization_otp.json", r -> {
            UserState state = multiFactorUser(backend, r);
            newOtp(state, r.param("used_for"));
            return StubBackend.status(200, "We have sent a verification code.");
        });
        backend.on("POST", "/two_factor_auth/verify_authorization_otp.json", r -> {
            UserState state = multiFactorUser(backend, r);
            if (!otpMatches(state, r.param("used_for"), r.param("otp"))) {
                return StubBackend.status(400, "The code is not valid.");
            }
            otps(state).remove(r.param("used_for"));
            if ("phone_verification".equals(r.param("used_for"))) {
                state.account().getAsJsonObject("user").addProperty("multifactor_enabled", true);
            }
            JsonObject answer = StubBackend.status(200, "Code verified.");
            answer.addProperty("api_access_token", accessToken(state));
            return answer;
        });
        backend.on("GET", "/users/get_api_access_token.json", r -> {
            JsonObject answer = StubBackend.status(200, "OK");
            answer.addProperty("api_access_token", accessToken(multiFactorUser(backend, r)));
            return answer;
        });
        backend.on("GET", "/users/get_user_details.json", r -> {
            UserState state = TEMP_TOKENS.remove(String.valueOf(r.token()));
            if (state == null) {
                throw new StubBackend.HttpError(401, "Invalid or expired token");
            }
            return AccountBasicsPart.signedInAnswer(backend, state, r.param("app_version"));
        });
        backend.on("GET", "/notifications.json", r -> {
            JsonArray all = notifications(backend, r.user());
            int page = r.param("page") == null ? 1 : Integer.parseInt(r.param("page"));
            JsonArray items = new JsonArray();
            for (int i = (page - 1) * 10; i < Math.min(all.size(), page * 10); i++) {
                JsonObject parent = new JsonObject();
                parent.add("notification", all.get(i));
                items.add(parent);
            }
            JsonObject answer = StubBackend.status(200, "OK");
            answer.add("notifications", items);
            answer.addProperty("total_pages", Math.max(1, (all.size() + 9) / 10));
            return answer;
        });
        backend.on("PUT", "/notifications/mark_user_notification_responded", r -> {
            UserState state = r.token() != null ? r.user() : backend.userForToken(r.param("token"));
            if (state == null) {
                throw new StubBackend.HttpError(401, "Invalid or expired token");
            }
            for (JsonElement n : notifications(backend, state)) {
                if (n.getAsJsonObject().get("_id").getAsString().equals(r.param("notification_id"))) {
                    n.getAsJsonObject().addProperty("checked", true);
                }
            }
            return StubBackend.status(200, "OK");
        });
        backend.on("POST", "/users/account_switch.json", r -> {
            UserState state = r.user();
            if (r.param("nhs_number") == null || r.param("nhs_referesh_token") == null) {
                return StubBackend.status(422, "NHS login details are missing.");
            }
            if (r.param("email") != null && !r.param("email").isBlank() && !backend.changeEmail(state, r.param("email"))) {
                return StubBackend.status(409, "This email address is already registered.");
            }
            JsonObject user = state.account().getAsJsonObject("user");
            user.addProperty("allowed_sign_in_method", r.param("allowed_sign_in_method"));
            user.addProperty("nhs_number", r.param("nhs_number"));
            for (String name : new String[]{"first_name", "last_name"}) {
                if (r.param(name) != null) {
                    user.addProperty(name, r.param(name));
                    state.account().getAsJsonObject("member").addProperty(name, r.param(name));
                }
            }
            return StubBackend.status(200, "Your account now signs in with NHS login.");
        });
        backend.on("GET", "/users/user_sign_out.json", r -> {
            r.user().data("account.signed_out", ArrayList::new).add(r.token());
            backend.endSession(r.token());
            return StubBackend.status(200, "Signed out.");
        });
    }

    /** Creates the account from the sign-up form (or an NHS login) and signs it in. */
    private static JsonObject signUp(StubBackend backend, Request r) {
        JsonObject user = r.body().getAsJsonObject("user");
        String email = user == null ? null : text(user, "email");
        if (email == null || email.isBlank() || text(user, "first_name") == null || text(user, "last_name") == null) {
            return StubBackend.status(422, "Email, first name and last name are required.");
        }
        String password = AccountBasicsPart.decrypt(text(user, "password"));
        boolean nhs = "NHS".equalsIgnoreCase(r.param("provider")) && r.param("nhs_access_token") != null;
        if (!nhs && (password == null || !password.equals(AccountBasicsPart.decrypt(text(user, "password_confirmation"))))) {
            return StubBackend.status(422, "The passwords do not match.");
        }
        JsonObject account = new JsonObject();
        JsonObject names = new JsonObject();
        names.addProperty("first_name", text(user, "first_name"));
        names.addProperty("last_name", text(user, "last_name"));
        if (nhs) {
            names.addProperty("allowed_sign_in_method", "Nhs");
        }
        // The country of the phone the user signs up on, as the locale it reports names it ("en_AE").
        String[] locale = String.valueOf(r.param("user_locale")).split("[_#]");
        if (locale.length > 1 && locale[1].length() == 2) {
            names.addProperty("country_code", locale[1].toUpperCase(Locale.ROOT));
        }
        account.add("user", names);
        UserState state = backend.createUser(email, nhs ? null : password, account);
        if (state == null) {
            return StubBackend.status(409, "This email address is already registered.");
        }
        if (r.param("invitation_id") != null) {
            state.<List<String>>data("account.invitations", ArrayList::new).add(r.param("invitation_id"));
        }
        JsonObject answer = AccountBasicsPart.signedInAnswer(backend, state, r.param("app_version"));
        state.data("account.welcome", AtomicBoolean::new).set(true);
        return answer;
    }

    /**
     * Accepts the invitation a sign-in carried and those the account signed up through; one no
     * longer pending is passed over.
     */
    static void acceptInvitations(UserState state, String invitationId) {
        List<String> ids = state.data("account.invitations", ArrayList::new);
        if (invitationId != null && !invitationId.isEmpty()) {
            ids.add(invitationId);
        }
        for (String id : ids) {
            try {
                family().answerInvitation(state, id, true);
            } catch (StubBackend.HttpError e) {
                // answered or withdrawn meanwhile
            }
        }
        ids.clear();
    }

    /** The backend's family part, which holds the invitations. */
    private static FamilyPart family() {
        for (Part part : Parts.ALL) {
            if (part instanceof FamilyPart) {
                return (FamilyPart) part;
            }
        }
        throw new IllegalStateException("no family part");
    }

    /** A new account without a family is welcomed once, at its first sign-in after the sign-up. */
    private static void welcome(UserState user, JsonObject answer) {
        if (user.data("account.welcome", AtomicBoolean::new).getAndSet(false) && answer.getAsJsonArray("families").size() == 0) {
            JsonArray steps = new JsonArray();
            JsonObject step = new JsonObject();
            step.add("NYWelcomeScreen", new JsonObject());
            steps.add(step);
            steps.addAll(answer.getAsJsonArray("NYBasicSetupController"));
            answer.add("NYBasicSetupController", steps);
        }
    }

    /**
     * The answer to a password sign-in of a user with multi-factor enabled: a temporary token
     * for the code steps instead of the session.
     */
    static JsonObject multiFactorAnswer(UserState state) {
        String temp = StubBackend.newId() + StubBackend.newId();
        TEMP_TOKENS.put("Bearer " + temp, state);
        JsonObject answer = StubBackend.status(200, "Verification required.");
        answer.addProperty("show_multifactor", true);
        answer.addProperty("temp_access_token", temp);
        answer.addProperty("member_id", state.account().getAsJsonObject("member").get("_id").getAsString());
        answer.addProperty("multifactor_method", "email");
        answer.addProperty("multifactor_auth_email", state.email());
        return answer;
    }

    /** The user of the Bearer token of the multi-factor steps, else the member id's user. */
    private static UserState multiFactorUser(StubBackend backend, Request r) {
        UserState state = TEMP_TOKENS.get(String.valueOf(r.header("Authorization")));
        if (state == null && r.token() != null) {
            state = backend.userForToken(r.token());
        }
        if (state == null || r.param("member_id") != null
                && !r.param("member_id").equals(state.account().getAsJsonObject("member").get("_id").getAsString())) {
            throw new StubBackend.HttpError(401, "Invalid or expired token");
        }
        return state;
    }

    private static String accessToken(UserState state) {
        String token = StubBackend.newId() + StubBackend.newId();
        TEMP_TOKENS.put(token, state);
        return token;
    }

    private static Map<String, String> otps(UserState state) {
        return state.data("account.otp", ConcurrentHashMap::new);
    }

    private static void newOtp(UserState state, String purpose) {
        otps(state).put(purpose == null ? "authentication" : purpose, String.valueOf(100000 + RANDOM.nextInt(900000)));
    }

    private static boolean otpMatches(UserState state, String purpose, String otp) {
        String expected = otps(state).get(purpose == null ? "authentication" : purpose);
        return expected != null && expected.equals(otp == null ? null : otp.trim());
    }

    /** The user's notifications, made at first use from data/account_notifications.json. */
    private static JsonArray notifications(StubBackend backend, UserState state) {
        return state.data("account.notifications", () -> {
            JsonArray list = new JsonArray();
            for (JsonElement template : backend.data("account_notifications.json").getAsJsonArray()) {
                JsonObject n = template.getAsJsonObject().deepCopy();
                n.addProperty("_id", StubBackend.newId());
                n.addProperty("user_notification_id", StubBackend.newId());
                n.addProperty("member_id", state.account().getAsJsonObject("member").get("_id").getAsString());
                n.addProperty("checked", false);
                list.add(n);
            }
            return list;
        });
    }

    private static String text(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    /**
     * A page of the web host (the privacy policy, the terms and conditions): its title and
     * paragraphs from data/account_pages.json, as plain HTML.
     */
    private static StubBackend.Page webPage(StubBackend backend, String name) {
        JsonObject page = backend.data("account_pages.json").getAsJsonObject().getAsJsonObject(name);
        if (page == null) {
            throw new StubBackend.HttpError(404, "Not found: /" + name);
        }
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><title>" + text(page, "title") + "</title></head><body><h1>"
                + text(page, "title") + "</h1>");
        for (JsonElement paragraph : page.getAsJsonArray("paragraphs")) {
            html.append("<p>").append(paragraph.getAsString()).append("</p>");
        }
        return StubBackend.Page.html(html.append("</body></html>").toString());
    }
}
