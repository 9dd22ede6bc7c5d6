package com.elririo.srclass.utils;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Nullable;

import com.elririo.srclass.model.UserPreData;

/**
 * Keeps the signed-in user's fields ("username", "mob", "uid", "img", "email", "admin",
 * "choosedCat") in the app's shared preferences.
 */
public class UserSharedDataPreferenceHelper {
    private final SharedPreferences preferences;

    public UserSharedDataPreferenceHelper(Context context) {
        preferences = context.getSharedPreferences("userData", Context.MODE_PRIVATE);
    }

    public void setUserData(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    /** Returns null for a key that was never stored. */
    @Nullable
    public String getUserData(String key) {
        return preferences.getString(key, null);
    }

    public UserPreData getUser() {
        return new UserPreData(preferences.getString("username", ""), preferences.getString("mob", ""),
                preferences.getString("uid", ""), preferences.getString("img", ""),
                preferences.getString("email", ""));
    }
}
