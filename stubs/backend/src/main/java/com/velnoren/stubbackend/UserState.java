// Stand-in backend (the app's server can't be had): what it holds for one user.
package com.velnoren.stubbackend;

import com.google.gson.JsonObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

/**
 * One user's account and the parts' data for that user. The account holds the "user", "member"
 * and "setting_info" objects as the app reads them; the password is kept apart and never sent.
 */
public final class UserState {
    private final JsonObject mAccount;
    private final Map<String, Object> mParts = new ConcurrentHashMap<>();
    private volatile String mPassword;
    private int mSignInCount;

    UserState(JsonObject account, String password) {
        mAccount = account;
        mPassword = password;
    }

    /** The account: "user", "member" and "setting_info"; change it in place. */
    public JsonObject account() {
        return mAccount;
    }

    public String id() {
        return mAccount.getAsJsonObject("user").get("_id").getAsString();
    }

    public String email() {
        return mAccount.getAsJsonObject("user").get("email").getAsString();
    }

    public boolean hasPassword(String password) {
        return password != null && password.equals(mPassword);
    }

    /** Sets a new password, e.g. after a reset. */
    public void setPassword(String password) {
        mPassword = password;
    }

    synchronized int countSignIn() {
        return ++mSignInCount;
    }

    /**
     * A part's data for this user under key, created on first use; e.g.
     * {@code user.data("families", ArrayList::new)}.
     */
    @SuppressWarnings("unchecked")
    public <T> T data(String key, Supplier<T> create) {
        return (T) mParts.computeIfAbsent(key, k -> create.get());
    }
}
