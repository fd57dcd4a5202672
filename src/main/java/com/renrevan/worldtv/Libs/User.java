/*
 * The signed-in user of this install, kept in the "USER" preferences: the push token and the
 * user id the backend gave for it. login stores both and marks the user online, setId replaces
 * the id of an online user, and logout forgets the user.
 */
package com.renrevan.worldtv.Libs;

import android.content.Context;
import android.content.SharedPreferences;

public class User {

    private final SharedPreferences prefs;

    public User(Context context) {
        prefs = context.getSharedPreferences("USER", Context.MODE_PRIVATE);
    }

    public boolean isOnline() {
        return prefs.getBoolean("online", false);
    }

    public void login(String token, String user_id) {
        prefs.edit().putString("token", token).putString("user_id", user_id).putBoolean("online", true).commit();
    }

    public void setId(String user_id) {
        prefs.edit().putString("user_id", user_id).commit();
    }

    public void logout() {
        prefs.edit().clear().commit();
    }
}
