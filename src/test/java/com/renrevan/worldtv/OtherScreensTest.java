/*
 * Robolectric tests of the web page screen, the about page and the token-refresh service. Two
 * helpers search a view tree for a TextView by its exact text, so the about page is checked by
 * what it shows rather than by view ids. Only the token test starts the backend, since it needs
 * the id the backend gives for the new token.
 */
package com.renrevan.worldtv;

import static com.renrevan.worldtv.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AppCompatDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.firebase.iid.FirebaseInstanceId;
import com.renrevan.worldtv.Notifications.MyFirebaseInstanceIDService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Web pages, the about page and the token refresh. */
@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest {

    /**
     * The action the refresh service must be registered for; the test checks that it resolves to
     * MyFirebaseInstanceIDService in this package.
     */
    private static final String INSTANCE_ID_EVENT = "com.google.firebase.INSTANCE_ID_EVENT";

    /**
     * Collects every TextView, subclasses such as Button included, in depth-first order; other
     * leaf views are skipped.
     */
    private static void collect(View view, List<TextView> texts) {
        if (view instanceof TextView) {
            texts.add((TextView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /**
     * Returns the first view whose whole text equals text and throws AssertionError when none
     * does, so a bare call works as an assertion.
     */
    private static TextView textView(View root, String text) {
        List<TextView> texts = new ArrayList<>();
        collect(root, texts);
        for (TextView view : texts) {
            if (text.equals(view.getText().toString())) {
                return view;
            }
        }
        throw new AssertionError("no text " + text);
    }

    @Test
    public void aWebPageShowsItsUrlUnderItsTitle() {
        WebViewActivity page = start(WebViewActivity.class, intent(WebViewActivity.class,
                "url", "http://127.0.0.1/web/frekans", "title", "Frekans Bilgileri"));

        assertEquals("Frekans Bilgileri", page.getSupportActionBar().getTitle());
        // The shadow WebView records the last address loaded, which must be the url extra
        // unchanged.
        assertEquals("http://127.0.0.1/web/frekans", shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void theAboutPageForcesTheDayThemeAndOpensMailAndStore() {
        Intent intent = intent(InfoActivity.class, "email", "destek@worldtv.example");
        // With the device reporting night mode, creating the screen is expected to leave
        // MODE_NIGHT_NO as the default night mode.
        RuntimeEnvironment.setQualifiers("+night");
        // on a night device the day theme recreates the screen once it starts
        Robolectric.buildActivity(InfoActivity.class, intent).create();
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());

        // Back to day mode so the full start below is not recreated.
        RuntimeEnvironment.setQualifiers("+notnight");
        InfoActivity about = start(InfoActivity.class, intent);
        View page = about.findViewById(android.R.id.content);
        textView(page, about.getString(R.string.aciklama));
        textView(page, "Version 1.0");

        // Tapping the address text starts ACTION_SENDTO with a mailto URI built from the email
        // extra.
        textView(page, "destek@worldtv.example").performClick();
        Intent mail = nextStarted();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals(Uri.parse("mailto:destek@worldtv.example"), mail.getData());

        textView(page, "Google Play").performClick();
        assertEquals(Uri.parse("market://details?id=com.renrevan.worldtv"), nextStarted().getData());
    }

    @Test
    public void aTokenRefreshLogsTheUserInAgainWithTheNewToken() throws Exception {
        startBackend();
        // The user is marked online with an old token, the state in which the service signs in
        // again.
        user().edit().putBoolean("online", true).putString("token", "old-token").putString("user_id", "1").commit();
        Intent event = new Intent(INSTANCE_ID_EVENT).setPackage(app().getPackageName());
        assertEquals(MyFirebaseInstanceIDService.class.getName(),
                app().getPackageManager().queryIntentServices(event, 0).get(0).serviceInfo.name);

        // startCommand(0, 1) delivers the event with no flags and start id 1.
        Robolectric.buildService(MyFirebaseInstanceIDService.class, event).create().startCommand(0, 1);

        String token = FirebaseInstanceId.getInstance().getToken();
        // token is captured once, so the wait ends when the stored token equals it; the id must
        // then match the backend's id for it and the user stays online.
        waitFor(() -> token.equals(user().getString("token", null)));
        assertEquals(idOf(token), user().getString("user_id", null));
        assertTrue(user().getBoolean("online", false));
    }
}
