// Stand-in backend (the app's server can't be had): sign-in, user info and the app-version check.
package com.velnoren.stubbackend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Seeds the users of data/users.json and answers the secure sign-in (email and AES-encrypted
 * password, or the token of an earlier sign-in) and the user-info call. The sign-in answer also
 * carries NYVersionCheckerController, computed from the app_version sent against
 * data/app_versions.json.
 */
final class AccountBasicsPart implements Part {
    /** Result codes the app's sign-in reads: email unknown, and wrong email or password. */
    private static final int EMAIL_NOT_REGISTERED = 102;
    private static final int INVALID_EMAIL_OR_PASSWORD = 103;
    /** Creates the users of data/users.json. */
    static void seed(StubBackend backend) {
        for (JsonElement seed : backend.data("users.json").getAsJsonArray()) {
            JsonObject user = seed.getAsJsonObject().deepCopy();
            String email = user.remove("email").getAsString();
            String password = user.remove("password").getAsString();
            backend.createUser(email, password, user);
        }
    }

    /** The user is blocked (see AccountPart). */
    private static final int USER_BLOCKED = 101;

    @Override
    public void register(StubBackend backend) {
        seed(backend);
        backend.on("POST", "/users/secure_sign_in.json", r -> signIn(backend, r));
        backend.on("GET", "/users/user_info.json", r -> {
            JsonObject answer = userBasicInfo(r.user(), r.token());
            answer.addProperty("status", 200);
            return answer;
        });
    }

    private static JsonObject signIn(StubBackend backend, Request r) {
        UserState user;
        if (r.param("email") == null && r.token() != null) {
            user = r.user();
        } else {
            user = backend.findUser(r.param("email"));
            if (user == null) {
                return StubBackend.status(EMAIL_NOT_REGISTERED, "This email address is not registered.");
            }
            if (!user.hasPassword(decrypt(r.param("password")))) {
                return StubBackend.status(INVALID_EMAIL_OR_PASSWORD, "Invalid email or password.");
            }
            JsonObject account = user.account().getAsJsonObject("user");
            if (account.has("blocked") && account.get("blocked").getAsBoolean()) {
                return StubBackend.status(USER_BLOCKED, "Your account has been blocked. Please contact support.");
            }
            if (account.has("multifactor_enabled") && account.get("multifactor_enabled").getAsBoolean()) {
                return AccountPart.multiFactorAnswer(user);
            }
        }
        AccountPart.acceptInvitations(user, r.param("invitation_id"));
        return signedInAnswer(backend, user, r.param("app_version"));
    }

    /**
     * The answer to a successful sign-in (or sign-up) with a new session: status 200,
     * user_basic_info with the token, the version check and every part's sign-in extras.
     */
    static JsonObject signedInAnswer(StubBackend backend, UserState user, String appVersion) {
        JsonObject answer = StubBackend.status(200, "Signed in successfully.");
        answer.add("user_basic_info", userBasicInfo(user, backend.startSession(user)));
        answer.getAsJsonObject("user_basic_info").addProperty("sign_in_count", user.countSignIn());
        answer.add("NYVersionCheckerController", versionCheck(backend.data("app_versions.json").getAsJsonObject(), appVersion));
        backend.fillSignInExtras(user, answer);
        return answer;
    }

    /** The account as the app's UserInfoModel reads it, with the session's token. */
    private static JsonObject userBasicInfo(UserState user, String token) {
        JsonObject info = user.account().deepCopy();
        info.addProperty("token", token);
        info.addProperty("refresh_token", token);
        return info;
    }

    /**
     * One screen for an app older than the data's minimum version (force update) or latest
     * version (update), none for a current app or a call that names no version.
     */
    private static JsonArray versionCheck(JsonObject versions, String appVersion) {
        JsonArray screens = new JsonArray();
        String key = null;
        if (appVersion == null || appVersion.trim().isEmpty()) {
            return screens;
        } else if (compareVersions(appVersion, versions.get("minimum_version").getAsString()) < 0) {
            key = "version_checker_force_update_screen";
        } else if (compareVersions(appVersion, versions.get("latest_version").getAsString()) < 0) {
            key = "version_checker_update_screen";
        }
        if (key != null) {
            JsonObject screen = versions.getAsJsonObject(key).deepCopy();
            screen.addProperty("url", versions.get("store_url").getAsString());
            JsonObject entry = new JsonObject();
            entry.add(key, screen);
            screens.add(entry);
        }
        return screens;
    }

    /** Compares dotted version numbers part by part, e.g. 2.7.10 after 2.7.9. */
    static int compareVersions(String a, String b) {
        String[] left = a == null ? new String[0] : a.trim().split("\\.");
        String[] right = b.trim().split("\\.");
        for (int i = 0; i < Math.max(left.length, right.length); i++) {
            int l = i < left.length ? parseNumber(left[i]) : 0;
            int r = i < right.length ? parseNumber(right[i]) : 0;
            if (l != r) {
                return Integer.compare(l, r);
            }
        }
        return a == null ? -1 : 0;
    }

    private static int parseNumber(String part) {
        String digits = part.replaceAll("\\D.*", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    /**
     * Decrypts the password as the app's AESUtil encrypted it: the run's algorithm and
     * transformation, with the key's bytes as key and IV; null when it does not decrypt.
     */
    static String decrypt(String cipherText) {
        if (cipherText == null) {
            return null;
        }
        try {
            byte[] key = StubBackend.env("VELNOREN_ENC_KEY").getBytes(StandardCharsets.UTF_8);
            Cipher cipher = Cipher.getInstance(StubBackend.env("VELNOREN_ENC_TRANSFORMATION"));
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, StubBackend.env("VELNOREN_ENC_ALGORITHM")), new IvParameterSpec(key));
            return new String(cipher.doFinal(Base64.getMimeDecoder().decode(cipherText)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }
}
