/*
 * Runs the channel screens under Robolectric against a test backend that starts before each test.
 * It covers SelectionActivity's category rows and the screen each one opens, KanalListActivity's
 * channel rows, the favourites kept as JSON under "liste" in the default preferences, and how
 * tapping a channel resolves its stream and chooses PlayerActivity, VitamioPlayerActivity or
 * WebViewActivity. Helpers such as start, intent, list, row, click, texts and nextStarted come
 * from the static TestSupport import. Each click is checked through the intent it starts, and the
 * names and URLs asserted come from the backend's data, which data() returns.
 */
package com.renrevan.worldtv;

import static com.renrevan.worldtv.TestSupport.*;
import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.renrevan.worldtv.Libs.f;
import com.renrevan.worldtv.Models.kanalItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Categories, channel lists, favourites and opening a channel. */
@RunWith(RobolectricTestRunner.class)
public class ChannelTest {

    /**
     * Each test starts with the backend serving its default data; tests that need other data
     * restart it with their own JSON string, and one test stops it.
     */
    @Before
    public void setUp() throws IOException {
        startBackend();
    }

    /**
     * cat_id holds either a list URL or "faved", and "faved" lists the stored favourites instead
     * of fetching a list.
     */
    static KanalListActivity channels(String catId) {
        return start(KanalListActivity.class, intent(KanalListActivity.class, "cat_id", catId, "title", "Kanallar"));
    }

    private static List<String> favourites() {
        // The "[]" default lets an empty store read as an empty list instead of failing the parse.
        String json = PreferenceManager.getDefaultSharedPreferences(app()).getString("liste", "[]");
        List<String> names = new ArrayList<>();
        // Names come back in stored order, so the assertions below also check the order.
        for (kanalItem item : new Gson().<List<kanalItem>>fromJson(json, new TypeToken<List<kanalItem>>() {}.getType())) {
            names.add(item.getKanalAdi());
        }
        return names;
    }

    /**
     * Clicks the like button inside the row rather than the row, so the favourite changes without
     * a channel being opened.
     */
    private static void like(RecyclerView list, int position) {
        row(list, position).findViewById(R.id.likeButton).performClick();
    }

    @Test
    public void categoriesListUnderTheirTitleAndOpenTheirScreens() {
        // The fixture's ulusal category has six entries, the six titles asserted below, and 6 is
        // the row count passed to list.
        SelectionActivity categories = start(SelectionActivity.class, intent(SelectionActivity.class,
                "cat_id", "list", "url", base() + "/kategori/ulusal", "title", "Ulusal Kanallar"));
        RecyclerView list = list(categories, 6);

        assertEquals("Ulusal Kanallar", categories.getSupportActionBar().getTitle());
        assertEquals(Arrays.asList("Haber Kanalları", "Eğlence Kanalları", "Favorilerim", "Anadolu Haber Yayın Akışı",
                "Frekans Bilgileri", "Uygulamayı Puanla"), texts(list, R.id.sayfa_adi));

        // A channel category opens KanalListActivity with the category's list URL as cat_id and
        // its name as title.
        click(list, 0);
        Intent channels = nextStarted();
        assertEquals(KanalListActivity.class.getName(), startedClass(channels));
        assertEquals(base() + "/kanallar/haber", channels.getStringExtra("cat_id"));
        assertEquals("Haber Kanalları", channels.getStringExtra("title"));

        // The favourites row opens the channel list with "faved" instead of a URL.
        click(list, 2);
        assertEquals("faved", nextStarted().getStringExtra("cat_id"));

        click(list, 3);
        Intent schedule = nextStarted();
        assertEquals(AkisActivity.class.getName(), startedClass(schedule));
        assertEquals("anadolu", schedule.getStringExtra("ch_id"));

        click(list, 4);
        Intent web = nextStarted();
        assertEquals(WebViewActivity.class.getName(), startedClass(web));
        assertEquals(base() + "/web/frekans", web.getStringExtra("url"));

        // The rating row opens this package's store page through a market: URI rather than an
        // activity of the app.
        click(list, 5);
        assertEquals(Uri.parse("market://details?id=com.renrevan.worldtv"), nextStarted().getData());
    }

    @Test
    public void theBackendDownShowsNotConnectedOnTheListScreens() throws Exception {
        // With the backend stopped, both list screens must show not_connected and must not leave
        // the loading dialog on screen.
        stopBackend();

        start(SelectionActivity.class, intent(SelectionActivity.class, "url", base() + "/kategori/ulusal", "title", "x"));
        assertEquals(app().getString(R.string.not_connected), ShadowToast.getTextOfLatestToast());
        // Resetting first means the next assertion cannot pass on the toast left by
        // SelectionActivity.
        ShadowToast.reset();
        KanalListActivity channels = channels(base() + "/kanallar/haber");
        assertEquals(app().getString(R.string.not_connected), ShadowToast.getTextOfLatestToast());
        assertFalse(((AlertDialog) field(channels, "loadingDialog")).isShowing());
    }

    @Test
    public void aListResponseWithMoreKeysListsEachEntryOnce() throws IOException {
        // Wraps one category list and one channel list in objects that also carry a durum key and
        // serves them as pages, so each response has more keys than the list alone.
        JsonObject data = JsonParser.parseString(data()).getAsJsonObject();
        JsonObject categories = new JsonObject();
        categories.add("Kategory", data.getAsJsonObject("Kategoriler").get("ulusal"));
        categories.addProperty("durum", "ok");
        JsonObject channels = new JsonObject();
        channels.add("Kanallar", data.getAsJsonObject("Kanallar").get("haber"));
        channels.addProperty("durum", "ok");
        data.getAsJsonObject("Sayfalar").addProperty("kategoriler", categories.toString());
        data.getAsJsonObject("Sayfalar").addProperty("kanallar", channels.toString());
        startBackend(data.toString());

        // The extra key must not add rows: the 6 categories and 4 channels still give 6 and 4
        // items.
        assertEquals(6, list(start(SelectionActivity.class, intent(SelectionActivity.class,
                "url", base() + "/web/kategoriler", "title", "x")), 6).getAdapter().getItemCount());
        assertEquals(4, list(channels(base() + "/web/kanallar"), 4).getAdapter().getItemCount());
    }

    @Test
    public void aChannelListShowsLogosNamesAndLikeButtons() throws Exception {
        // Blanks the last channel's logo, which is checked below to still get an image.
        startBackend(data().replace("\"KanalLogo\": \"{base}/img/cocuk.png\"", "\"KanalLogo\": \"\""));
        KanalListActivity channels = channels(base() + "/kanallar/haber");
        RecyclerView list = list(channels, 4);

        assertEquals(Arrays.asList("Anadolu Haber", "Ege TV", "Sinema 24", "Çocuk Kanalı"), texts(list, R.id.tv_title));
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.likeButton).getVisibility());
        waitFor(() -> ((ImageView) row(list, 0).findViewById(R.id.iv_cover)).getDrawable() != null);
        // a channel without a logo shows the app's icon
        waitFor(() -> ((ImageView) row(list, 3).findViewById(R.id.iv_cover)).getDrawable() != null);
        // Opening a channel list also begins loading a banner and an interstitial ad.
        assertTrue(bannerLoading(channels));
        assertTrue(interstitialLoading(channels));
    }

    @Test
    public void likedChannelsAreStoredFirstListedAsFavouritesAndRemovedByName() {
        RecyclerView news = list(channels(base() + "/kanallar/haber"), 4);
        // Rows 0 and 3 are liked in that order, but the later one is read back first.
        like(news, 0);
        like(news, 3);
        assertEquals(Arrays.asList("Çocuk Kanalı", "Anadolu Haber"), favourites());

        // The "faved" screen lists exactly the 2 stored channels, in the order they are stored.
        RecyclerView faved = list(channels("faved"), 2);
        assertEquals(Arrays.asList("Çocuk Kanalı", "Anadolu Haber"), texts(faved, R.id.tv_title));

        // a bound card shows its channel as stored, so a tap unlikes it
        like(faved, 1);
        // Removal goes by name, so only Anadolu Haber is dropped and Çocuk Kanalı remains.
        assertEquals(Arrays.asList("Çocuk Kanalı"), favourites());
    }

    @Test
    public void removingAChannelWhenNoneAreStoredKeepsNone() {
        // Removing a name from an empty store must leave it empty rather than fail.
        new f().removeExternalChannels(channels(base() + "/kanallar/haber"), "Ege TV");

        assertEquals(Arrays.asList(), favourites());
    }

    @Test
    public void aChannelIsStoredOncePerName() {
        KanalListActivity activity = channels(base() + "/kanallar/haber");
        kanalItem item = new kanalItem();
        item.setKanalAdi("Ege TV");

        // Adding the same name twice must keep a single entry, and the search then finds it.
        new f().addExternalChannels(activity, item);
        new f().addExternalChannels(activity, item);

        assertEquals(Arrays.asList("Ege TV"), favourites());
        assertTrue(new f().searchExternalChannels(activity, item));
    }

    @Test
    public void openingAChannelResolvesItsStreamAndPicksThePlayerByType() {
        RecyclerView news = list(channels(base() + "/kanallar/haber"), 4);

        // Row 0's stream comes from a page that hands out a token, so the URL ends in a
        // 16-hex-digit token; position is the row index, and data holds more than this channel,
        // since it contains a later row's name.
        click(news, 0);
        Intent pattern = nextStarted();
        assertEquals(PlayerActivity.class.getName(), startedClass(pattern));
        assertTrue(pattern.getStringExtra("url").matches(base() + "/yayin/anadolu\\.m3u8\\?token=[0-9a-f]{16}"));
        assertEquals(0, pattern.getIntExtra("isRtmp", -1));
        assertEquals(0, pattern.getIntExtra("position", -1));
        assertEquals("Anadolu Haber", pattern.getStringExtra("title"));
        assertTrue(pattern.getStringExtra("data").contains("Çocuk Kanalı"));

        // Row 2 resolves through a tokened page too, but its type chooses the Vitamio player.
        click(news, 2);
        Intent otherPattern = nextStarted();
        assertEquals(VitamioPlayerActivity.class.getName(), startedClass(otherPattern));
        assertTrue(otherPattern.getStringExtra("url").startsWith(base() + "/yayin/sinema.m3u8?token="));

        // Row 3's URL is played as given, with no token added, and position is 3.
        click(news, 3);
        Intent direct = nextStarted();
        assertEquals(PlayerActivity.class.getName(), startedClass(direct));
        assertEquals(base() + "/canli/cocuk.m3u8", direct.getStringExtra("url"));
        assertEquals(3, direct.getIntExtra("position", -1));

        RecyclerView fun = list(channels(base() + "/kanallar/eglence"), 2);
        click(fun, 0);
        Intent otherDirect = nextStarted();
        assertEquals(PlayerActivity.class.getName(), startedClass(otherDirect));
        assertEquals(base() + "/canli/muzik.m3u8", otherDirect.getStringExtra("url"));

        // In the themed list, row 1 opens its URL in the WebView, and row 2 plays a direct URL in
        // the Vitamio player.
        RecyclerView themed = list(channels(base() + "/kanallar/tematik"), 3);
        click(themed, 1);
        Intent embed = nextStarted();
        assertEquals(WebViewActivity.class.getName(), startedClass(embed));
        assertEquals(base() + "/web/belgesel", embed.getStringExtra("url"));

        click(themed, 2);
        Intent exo = nextStarted();
        assertEquals(VitamioPlayerActivity.class.getName(), startedClass(exo));
        assertEquals(base() + "/canli/doga.m3u8", exo.getStringExtra("url"));
    }

    @Test
    public void aPageWithoutATokenShowsLinkHatasiAndTheNextServerIsTried() {
        RecyclerView news = list(channels(base() + "/kanallar/haber"), 4);

        // The first server's page for this channel has no token, so link_hatasi is shown and the
        // next server's page supplies the stream; position stays 1.
        click(news, 1);

        assertEquals(app().getString(R.string.link_hatasi), ShadowToast.getTextOfLatestToast());
        Intent player = nextStarted();
        assertEquals(VitamioPlayerActivity.class.getName(), startedClass(player));
        // the page escapes its slashes; the app drops the backslashes
        assertTrue(player.getStringExtra("url").matches(base() + "/yayin/ege\\.m3u8\\?token=[0-9a-f]{16}"));
        assertEquals(1, player.getIntExtra("position", -1));
    }

    @Test
    public void aServerThatFailsIsSkippedForTheNext() {
        RecyclerView themed = list(channels(base() + "/kanallar/tematik"), 3);

        // The first server for this channel fails, so the stream comes from the next one, which
        // gives isRtmp 1.
        click(themed, 0);

        Intent player = nextStarted();
        assertEquals(PlayerActivity.class.getName(), startedClass(player));
        assertEquals(base() + "/canli/spor.m3u8", player.getStringExtra("url"));
        assertEquals(1, player.getIntExtra("isRtmp", -1));
    }
}
