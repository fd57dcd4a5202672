/*
 * Robolectric tests of the home screen, each run against a backend started fresh before it. A test
 * opens AnasayfaActivity, waits for its eight-row menu, then checks the row texts and highlight
 * colours, the ad banner, the token and user id kept in the USER preferences, what each card
 * starts, and the rating dialog over repeated openings. The TestSupport helpers pause the frame
 * loop, lay the window out and poll the main looper with waitFor while network work runs on
 * background threads.
 */
package com.renrevan.worldtv;

import static com.renrevan.worldtv.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;

import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.Arrays;

/** The launcher, its card actions and the rating prompt. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Before
    public void setUp() throws IOException {
        // startBackend stops any backend a previous test left running and resets Picasso first, so
        // a test that swaps the data or stops the backend cannot affect the next one.
        startBackend();
    }

    private static AnasayfaActivity openHome() {
        // Each call builds a new activity with no extras; the rating test counts these openings.
        return start(AnasayfaActivity.class, intent(AnasayfaActivity.class));
    }

    private static int highlight(View row) {
        // The cast assumes the isImp view's background is a ColorDrawable; any other drawable
        // throws ClassCastException instead of failing the assertion.
        return ((ColorDrawable) row.findViewById(R.id.isImp).getBackground()).getColor();
    }

    @Test
    public void startShowsTheHomeMenuAndSignsTheInstallIn() throws Exception {
        AnasayfaActivity home = openHome();
        // list waits for at least eight items and lays out again, so row finds a view holder at
        // every position.
        RecyclerView list = list(home, 8);

        assertEquals(Arrays.asList("Şu An Yayında", "Ulusal Kanallar", "Tematik Kanallar", "Tüm Yayın Akışları",
                "Yayın Sahiplerinin Dikkatine", "Uygulamayı Puanla", "Radyo Uygulamamız", "Hakkında"),
                texts(list, R.id.sayfa_adi));
        assertEquals(home.getResources().getColor(R.color.about_instagram_color), highlight(row(list, 0)));
        assertEquals(home.getResources().getColor(R.color.colorPrimaryDark), highlight(row(list, 1)));
        // Picasso loads the row image off the main thread, so the test polls until the drawable is
        // set.
        waitFor(() -> ((ImageView) row(list, 0).findViewById(R.id.country_foto)).getDrawable() != null);
        assertEquals(View.VISIBLE, home.findViewById(R.id.adView).getVisibility());
        assertTrue(bannerLoading(home));

        // Sign-in finishes after the menu appears; once user_id exists, the stored token must be
        // the current Firebase token and the id the one idOf gets from the backend for it.
        waitFor(() -> user().contains("user_id"));
        String token = FirebaseInstanceId.getInstance().getToken();
        assertEquals(token, user().getString("token", null));
        assertEquals(idOf(token), user().getString("user_id", null));
    }

    @Test
    public void anOnlineUserKeepsItsTokenAndTakesTheNewId() throws Exception {
        // commit writes synchronously, so these values are in place before the activity reads
        // them.
        user().edit().putBoolean("online", true).putString("token", "old-token").putString("user_id", "1").commit();

        openHome();

        // The default "1" keeps the loop polling while user_id is missing or still the old value.
        waitFor(() -> !"1".equals(user().getString("user_id", "1")));
        // An online user keeps its stored token, yet its id is replaced by the backend's id for
        // the current Firebase token.
        assertEquals("old-token", user().getString("token", null));
        assertEquals(idOf(FirebaseInstanceId.getInstance().getToken()), user().getString("user_id", null));
    }

    @Test
    public void anItemWithActionYrHidesTheBanner() throws IOException {
        // Every occurrence of the action value y becomes yr before the backend starts, and the
        // banner is then expected to be GONE.
        startBackend(data().replace("\"action\": \"y\",", "\"action\": \"yr\","));

        AnasayfaActivity home = openHome();

        list(home, 8);
        assertEquals(View.GONE, home.findViewById(R.id.adView).getVisibility());
    }

    @Test
    public void theBackendDownShowsNotConnected() throws Exception {
        stopBackend();

        AnasayfaActivity home = openHome();

        assertEquals(home.getString(R.string.not_connected), ShadowToast.getTextOfLatestToast());
        // On failure the adapter stays unset and the dialog held in loadingDialog must already be
        // dismissed.
        assertNull(((RecyclerView) home.findViewById(R.id.recyclerView)).getAdapter());
        assertFalse(((AlertDialog) field(home, "loadingDialog")).isShowing());
    }

    @Test
    public void cardActionsOpenTheirScreens() {
        RecyclerView list = list(openHome(), 8);
        // Drops one intent queued while the home screen opened, so each later nextStarted returns
        // the intent of the click just before it.
        nextStarted();

        click(list, 4);
        Intent web = nextStarted();
        assertEquals(WebViewActivity.class.getName(), startedClass(web));
        assertEquals(base() + "/web/duyuru", web.getStringExtra("url"));
        assertEquals("Yayın Sahiplerinin Dikkatine", web.getStringExtra("title"));

        click(list, 0);
        Intent schedule = nextStarted();
        assertEquals(AkisActivity.class.getName(), startedClass(schedule));
        assertEquals("all", schedule.getStringExtra("ch_id"));
        assertEquals("yes", schedule.getStringExtra("reklam_goster"));

        click(list, 3);
        assertEquals(TumYayinAkisActivity.class.getName(), startedClass(nextStarted()));

        click(list, 1);
        Intent categories = nextStarted();
        assertEquals(SelectionActivity.class.getName(), startedClass(categories));
        assertEquals("list", categories.getStringExtra("cat_id"));
        assertEquals(base() + "/kategori/ulusal", categories.getStringExtra("url"));
        assertEquals("Ulusal Kanallar", categories.getStringExtra("title"));

        click(list, 5);
        // Rows 5 and 6 both open store pages through market URIs, row 5 for this app's own
        // package.
        assertEquals(Uri.parse("market://details?id=com.renrevan.worldtv"), nextStarted().getData());

        click(list, 6);
        assertEquals(Uri.parse("market://details?id=org.example.radyo"), nextStarted().getData());

        click(list, 7);
        Intent about = nextStarted();
        assertEquals(InfoActivity.class.getName(), startedClass(about));
        assertEquals("destek@worldtv.example", about.getStringExtra("email"));
    }

    @Test
    public void aStorePageWithoutAMarketAppFallsBackToTheWebAddress() {
        String web = "http://play.google.com/store/apps/details?id=org.example.radyo";
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "org.example.browser";
        browser.activityInfo.name = "org.example.browser.Browser";
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        // Only the http form of the store address resolves to an activity, and
        // checkActivities(true) makes starting an unresolvable intent fail, so the market URI
        // cannot open and the web address is expected instead.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).checkActivities(true);
        RecyclerView list = list(openHome(), 8);
        nextStarted();

        click(list, 6);

        assertEquals(Uri.parse(web), nextStarted().getData());
    }

    /**
     * Depth-first search that returns the first RatingBar in the view tree, or null when there is
     * none.
     */
    private static RatingBar stars(View view) {
        if (view instanceof RatingBar) {
            return (RatingBar) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RatingBar found = stars(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static AlertDialog ratingDialog() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Returns null unless the latest dialog is showing and holds a RatingBar, so no other
        // dialog counts as the prompt.
        return dialog != null && dialog.isShowing() && stars(dialog.getWindow().getDecorView()) != null ? dialog : null;
    }

    private static void rate(AlertDialog dialog, int chosen) {
        stars(dialog.getWindow().getDecorView()).setRating(chosen);
        // settle runs the main-thread work the positive button posts, so the toast or log is there
        // to check.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
    }

    @Test
    public void theRatingPromptShowsOnTheThirdOpeningAndSplitsAtTheUpperBound() {
        openHome();
        assertNull(ratingDialog());
        openHome();
        assertNull(ratingDialog());

        AnasayfaActivity third = openHome();
        AlertDialog dialog = ratingDialog();
        assertNotNull(dialog);
        rate(dialog, 2);
        // Two stars shows the bad_review toast while three stars shows none and logs "Review 3"
        // under YILDIZ, so ratings split between two and three.
        assertEquals(third.getString(R.string.bad_review), ShadowToast.getTextOfLatestToast());

        openHome();
        // Clears toasts left from earlier openings so assertNull sees only what the three-star
        // rating produced.
        ShadowToast.reset();
        rate(ratingDialog(), 3);
        assertNull(ShadowToast.getLatestToast());
        assertTrue(ShadowLog.getLogsForTag("YILDIZ").stream().anyMatch(log -> log.msg.equals("Review 3")));
    }
}
