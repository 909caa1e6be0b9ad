/*
 * Stores the access token and user id in the "auth_prefs" shared preferences file through one
 * eagerly created instance. Each call fetches the preferences again and writes with apply, which
 * updates memory at once and saves to disk in the background. Reads return null for a key that was
 * never set.
 */
package com.syrato.user.myclassroomproject.util.prefs;

import android.support.annotation.NonNull;

public class AuthPrefManagerImpl extends BasePrefManager implements AuthPrefManager {
    private static final String PREFS_NAME = "auth_prefs";
    private static final String KEY_ACCESS_TOKEN = "access_token";
    private static final String KEY_USER_ID = "user_id";
    private static final AuthPrefManager INSTANCE = new AuthPrefManagerImpl();

    public static AuthPrefManager getInstance() {
        return INSTANCE;
    }

    private AuthPrefManagerImpl() {
    }

    @Override
    public void setAccessToken(@NonNull String token) {
        getSharedPreferences(PREFS_NAME).edit().putString(KEY_ACCESS_TOKEN, token).apply();
    }

    @Override
    public String getAccessToken() {
        return getSharedPreferences(PREFS_NAME).getString(KEY_ACCESS_TOKEN, null);
    }

    @Override
    public void clearAccessToken() {
        // Clears the whole file, so the user id is removed along with the token.
        getSharedPreferences(PREFS_NAME).edit().clear().apply();
    }

    @Override
    public void setUserId(String userId) {
        getSharedPreferences(PREFS_NAME).edit().putString(KEY_USER_ID, userId).apply();
    }

    @Override
    public String getUserId() {
        return getSharedPreferences(PREFS_NAME).getString(KEY_USER_ID, null);
    }
}
