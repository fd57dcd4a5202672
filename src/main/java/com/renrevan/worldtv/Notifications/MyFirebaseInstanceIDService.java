/*
 * Handles a Firebase token refresh by signing the user out and back in with the new token.
 * onTokenRefresh reads the token and passes it to sendRegistration. That method stores it in
 * fb_token, logs out an online User, and starts a background task. The task's result is the string
 * returned by f.getId, and it becomes user_id on the main thread. syncData then logs in with
 * fb_token and user_id. These shared fields tie the steps together, so they must run in this
 * order.
 */
package com.renrevan.worldtv.Notifications;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.renrevan.worldtv.Libs.User;
import com.renrevan.worldtv.Libs.f;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

    private static final String TAG = "MyFirebaseIIDService";
    f f = new f();
    User user;
    /**
     * Stays empty until the background task finishes; syncData reads it only after that.
     */
    String user_id = "";
    String fb_token = "";

    @Override
    public void onTokenRefresh(){
        //Get hold of the registration token
        String firebase_token = FirebaseInstanceId.getInstance().getToken();

        //Log the refresh without exposing the token
        Log.d(TAG, "Token refreshed");

        sendRegistration(firebase_token);

    }

    private void sendRegistration(String firebase_token){
        fb_token = firebase_token;
        user = new User(getApplicationContext());
        // Logout happens before the task starts, so the later login always follows it.
        if (user.isOnline()) {
            user.logout();
        }
        getData gd = new getData(getApplicationContext(), fb_token);
        gd.execute();
    }

    /**
     * Relies on user being created by sendRegistration; calling it earlier would throw
     * NullPointerException on the null user field.
     */
    public void syncData() {
        user.login(fb_token, user_id);

    }

    private class getData extends AsyncTask<String,String, String> {
        private Context ctx;
        private String token;

        public getData(Context hostContext,String tkn) {
            ctx = hostContext;
            token = tkn;
        }

        @Override
        protected String doInBackground(String... param) {
            // This local variable shadows the outer field of the same name, so each background run
            // uses a new instance.
            f f = new f();
            return f.getId(ctx, token);
        }

        @Override
        protected void onPostExecute(String result) {
            // Runs on the main thread after doInBackground and writes the outer user_id before
            // syncData reads it.
            user_id = result;
            syncData();
        }
    }

}
