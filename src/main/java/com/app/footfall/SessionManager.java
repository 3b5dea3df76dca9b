package com.app.footfall;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

/**
 * The signed-in owner, as sign-in stored it in the shared preferences.
 */
public class SessionManager {
    public static final String PREF_NAME = "footfall_session";
    public static final String KEY_ID = "id";
    public static final String KEY_MOBILE = "mobile";

    private final SharedPreferences pref;

    public SessionManager(Context context) {
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The owner's "id" and "mobile"; a value is null while nobody is signed in.
     */
    public HashMap<String, String> getUserDetails() {
        HashMap<String, String> user = new HashMap<>();
        user.put(KEY_ID, pref.getString(KEY_ID, null));
        user.put(KEY_MOBILE, pref.getString(KEY_MOBILE, null));
        return user;
    }
}
