/*
 * Fetches JSON from a remote server, maps each array entry into model objects, and keeps a
 * user-saved channel list in shared preferences. getCat, getUlke, getDetay, getHome and addBug go
 * through GetSource. akis_list, tum_akis_list, ana_list, cat_list, ch_list and getId each build
 * their own Volley queue, wait up to three seconds on a RequestFuture, then stop that queue. When
 * a response is null or lacks the expected array, the list methods return an empty list instead of
 * throwing. The four ExternalChannels methods share one preference key, "liste", holding a
 * Gson-serialized list of kanalItem matched by KanalAdi. receive_token posts the Firebase token
 * and passes the returned user id to User.
 */
package com.renrevan.worldtv.Libs;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.RequestFuture;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.renrevan.worldtv.Models.akisItem;
import com.renrevan.worldtv.Models.anaItem;
import com.renrevan.worldtv.Models.catItem;
import com.renrevan.worldtv.Models.chItem;
import com.renrevan.worldtv.Models.kanalItem;
import com.renrevan.worldtv.Models.selectionItem;
import com.renrevan.worldtv.Models.tumAkisItem;
import com.renrevan.worldtv.Models.ulkeItem;
import com.renrevan.worldtv.Models.yayinItem;
import com.renrevan.worldtv.R;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class f {
   /**
    * Log tag used by the Volley-based methods when the three-second wait is interrupted or the
    * request fails.
    */
   private String TAG = "F CLASS: ";

   /**
    * Set from the argument by getCat, getUlke, getDetay, addBug and getHome each time they are
    * called.
    */
   private Activity activity;

   public f() {
   }


    /**
     * Maps each object in the response's "Kategory" array to a catItem with six string fields. An
     * entry missing any of the six keys makes getString throw; the catch logs it and moves on, so
     * the result can be shorter than the array. For example, three entries where the second lacks
     * "cat_foto" yield a two-item list. With a null or empty response the list comes back empty,
     * but an IOException declared here still propagates to the caller.
     */
    public List<catItem> getCat(Activity activity, String url) throws IOException {
        this.activity = activity;
        List<catItem> detayItems = new ArrayList<catItem>();

        GetSource p = new GetSource();
        JSONObject response = p.get_object(url);

        // An empty object {} is treated like no response, so parsing is skipped and an empty list
        // is returned.
        if (response != null && response.length() > 0) {
            // One pass reads the array; the response's other keys add nothing.
            for (int i=0;i<1;i++){
                // Starting from an empty array means that when the key is absent or getJSONArray
                // fails, the length check below is false and nothing is parsed.
                JSONArray videos = new JSONArray();
                try {
                    if (response.has("Kategory")) {
                        videos = response.getJSONArray("Kategory");
                        // Non-object entries are dropped first, so getJSONObject(j) below only
                        // sees objects; [{..}, 5, {..}] becomes a two-element array.
                        videos = remove(videos);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (videos != null && videos.length() > 0) {
                    for (int j = 0; j < videos.length(); j++) {
                        JSONObject vObj = null;
                        try {
                            vObj = videos.getJSONObject(j);
                            // "kategory" is read here before the item is built, so an entry
                            // lacking it is rejected at this line with no partial item created.
                            Log.e("mrb", vObj.getString("kategory"));
                            catItem item = new catItem();
                            item.setCat_id(vObj.getString("cat_id"));
                            item.setKategory(vObj.getString("kategory"));
                            item.setAction(vObj.getString("action"));
                            item.setUlke(vObj.getString("ulke"));
                            item.setCat_url(vObj.getString("cat_url"));
                            item.setCat_foto(vObj.getString("cat_foto"));

                            detayItems.add(item);
                        } catch (JSONException e) {
                            // The tag carries the index j, so a logged parse failure points to the
                            // exact entry that was skipped.
                            Log.e("aa"+j, e.getMessage());
                        }
                    }
                }
            }
        }

        return detayItems;
    }

    /**
     * Same parsing scheme as getCat, but the endpoint is fixed instead of passed in, and it reads
     * the "Ulke" array into ulkeItem objects with six string fields each.
     */
    public List<ulkeItem> getUlke(Activity activity) throws IOException {
        this.activity = activity;
        List<ulkeItem> detayItems = new ArrayList<ulkeItem>();

        GetSource p = new GetSource();
        JSONObject response = p.get_object("http://203.0.113.10/HOME/YouthTVGuide/YouthTV_Guide.php");

        if (response != null && response.length() > 0) {
            // One pass reads the array; the response's other keys add nothing.
            for (int i=0;i<1;i++){
                JSONArray videos = new JSONArray();
                try {
                    if (response.has("Ulke")) {
                        videos = response.getJSONArray("Ulke");
                        // Non-object entries are filtered out before the loop, as in getCat.
                        videos = remove(videos);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Entries lacking any of the six keys are logged and skipped by the catch below;
                // the rest are still returned.
                if (videos != null && videos.length() > 0) {
                    for (int j = 0; j < videos.length(); j++) {
                        JSONObject vObj = null;
                        try {
                            vObj = videos.getJSONObject(j);
                            ulkeItem item = new ulkeItem();
                            item.setUlke_id(vObj.getString("ulke_id"));
                            item.setCountry(vObj.getString("country"));
                            item.setUlke_flag(vObj.getString("ulke_flag"));
                            item.setUlke(vObj.getString("ulke"));
                            item.setUlke_url(vObj.getString("ulke_url"));
                            item.setCountry_foto(vObj.getString("country_foto"));

                            detayItems.add(item);
                        } catch (JSONException e) {
                            Log.e("aa"+j, e.getMessage());
                        }
                    }
                }
            }
        }

        return detayItems;
    }

    /**
     * Reads the "Kanallar" array into kanalItem objects. Each item also gets a yayinItem that
     * holds four parallel lists, built from comma-separated strings: server URLs, pattern texts,
     * static texts and headers. The k-th entry of each list belongs to the k-th server URL. Any
     * entry that lacks one of the string keys read here, including the four list sources, is
     * logged and skipped as a whole.
     */
    public List<kanalItem> getDetay(Activity activity, String url) throws IOException {
        this.activity = activity;
        List<kanalItem> detayItems = new ArrayList<kanalItem>();

        GetSource p = new GetSource();
        JSONObject response = p.get_object(url);

        if (response != null && response.length() > 0) {
            // One pass reads the array; the response's other keys add nothing.
            for (int i=0;i<1;i++){
                JSONArray videos = new JSONArray();
                try {
                    if (response.has("Kanallar")) {
                        videos = response.getJSONArray("Kanallar");
                        videos = remove(videos);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (videos != null && videos.length() > 0) {
                    for (int j = 0; j < videos.length(); j++) {
                        JSONObject vObj = null;
                        try {
                            vObj = videos.getJSONObject(j);
                            kanalItem item = new kanalItem();
                            item.setKanalNo(vObj.getString("KanalNo"));
                            item.setKanalAdi(vObj.getString("KanalAdi"));
                            item.setKategoriNo(vObj.getString("KategoriNo"));
                            item.setBayrak(vObj.getString("Bayrak"));
                            item.setAciklama(vObj.getString("Aciklama"));
                            item.setKanalLogo(vObj.getString("KanalLogo"));
                            item.setPlayerType(vObj.getString("PlayerType"));
                            item.setPlayerControl(vObj.getString("PlayerControl"));
                            item.setOpenType(vObj.getString("OpenType"));
                            item.setOpenType(vObj.getString("OpenType"));
                            item.setLinkIndex(vObj.getString("LinkIndex"));
                            // Scratch variable reused by all four splitting loops below.
                            String retval = "";

                            ArrayList<String> ServerUrl = new ArrayList<>();
                            // The value is split on commas; each piece has its backslashes removed
                            // and is trimmed. For example, the text "a\/1 , b\/2" gives ["a/1",
                            // "b/2"].
                            String serv = vObj.getString("ServerUrl").trim();
                            // The guard matters because "".split(",") yields one empty piece;
                            // without it an empty value would add a single blank URL.
                            if (serv.length() > 0) {
                                for (String s : serv.split(",")) {
                                    retval = s;
                                    retval = retval.replace("\\", "").trim();
                                    ServerUrl.add(retval);
                                }
                            }

                            ArrayList<String> PatternText = new ArrayList<>();
                            String patr = vObj.getString("PatternText").trim();
                            if (patr.length() > 0) {
                                for (String s : patr.split(",")) {
                                    retval = s;
                                    retval = retval.replace("\\", "").trim();
                                    // Extra pieces beyond the URL count are dropped: with two URLs
                                    // and "p1,p2,p3" the list becomes [p1, p2].
                                    if (ServerUrl.size() > PatternText.size()) {
                                        PatternText.add(retval);
                                    }
                                }
                            }
                            else {
                                // With no pattern text there is one blank entry per piece of the
                                // server string. Because both come from the same split, this
                                // matches ServerUrl's size whenever the server string is
                                // non-empty.
                                for (String s : serv.split(",")) {
                                    PatternText.add("");
                                }
                            }

                            ArrayList<String> StaticText = new ArrayList<>();
                            String stat = vObj.getString("StaticText").trim();
                            if (stat.length() > 0) {
                                for (String s : stat.split(",")) {
                                    retval = s;
                                    retval = retval.replace("\\", "").trim();
                                    // Same cap as PatternText: at most one static text per server
                                    // URL.
                                    if (ServerUrl.size() > StaticText.size()) {
                                        StaticText.add(retval);
                                    }
                                }
                            }
                            else {
                                // A blank static text for each server piece, mirroring the
                                // PatternText fallback.
                                for (String s : serv.split(",")) {
                                    StaticText.add("");
                                }
                            }

                            ArrayList<String> Headers = new ArrayList<>();
                            String head = vObj.getString("Headers").trim();
                            if (head.length() > 0) {
                                for (String s : head.split(",")) {
                                    retval = s;
                                    retval = retval.replace("\\", "").trim();
                                    // Headers are capped to the URL count the same way; a blank
                                    // header entry stands for none.
                                    if (ServerUrl.size() > Headers.size()) {
                                        Headers.add(retval);
                                    }
                                }
                            }
                            else {
                                for (String s : serv.split(",")) {
                                    Headers.add("");
                                }
                            }

                            // Pad the lists with empty entries up to the number of server URLs
                            int lmt = ServerUrl.size();
                            // When the text lists are shorter than ServerUrl, they are filled with
                            // blanks. For example, 3 URLs with PatternText "p1" gives [p1, "",
                            // ""]. Together with the caps above, this makes all four lists the
                            // same length whenever ServerUrl is non-empty.
                            if (lmt > PatternText.size()) {
                                for (int g1 = PatternText.size(); g1 < lmt; g1++) {
                                    PatternText.add("");
                                }
                            }

                            if (lmt > StaticText.size()) {
                                for (int g2 = StaticText.size(); g2 < lmt; g2++) {
                                    StaticText.add("");
                                }
                            }

                            if (lmt > Headers.size()) {
                                for (int g3 = Headers.size(); g3 < lmt; g3++) {
                                    Headers.add("");
                                }
                            }

                            // The four lists travel together in one yayinItem, so index k in each
                            // refers to the same server.
                            yayinItem yayin_item = new yayinItem();
                            yayin_item.setServerUrl(ServerUrl);
                            yayin_item.setPatternText(PatternText);
                            yayin_item.setStaticText(StaticText);
                            yayin_item.setHeaders(Headers);

                            item.setYayinlar(yayin_item);

                            detayItems.add(item);
                        } catch (JSONException e) {
                            // A failure on any key discards this channel only; the other channels
                            // in the array are still returned.
                            Log.e("aa"+j, e.getMessage());
                        }
                    }
                }
            }
        }

        return detayItems;
    }

    /**
     * Builds a report query from three string resources plus language, a hard-coded ver value,
     * device info, a timestamp and the error text, then sends it through GetSource.get. The device
     * info and error text are URL-encoded. UnsupportedEncodingException from URLEncoder is a
     * subclass of IOException, so the single catch covers both encoding and send failures; neither
     * reaches the caller.
     */
    public void addBug(Activity activity, final String error) {
        this.activity = activity;
        String lang = Locale.getDefault().getLanguage();
        // Produces text such as "VERSION.SDK.NUMBER : 28 - MODEL : X - PRODUCT : Y", which is then
        // URL-encoded as one parameter.
        String model = "VERSION.SDK.NUMBER : " + String.valueOf(Build.VERSION.SDK_INT) + " - MODEL : " + Build.MODEL + " - PRODUCT : " + Build.PRODUCT;
        // Milliseconds divided by 1000 give whole Unix seconds; the cast to int keeps them in the
        // 32-bit range until that range is exceeded.
        int unixTime = (int) (System.currentTimeMillis() / 1000L);
        GetSource p = new GetSource();
        try {
            String l = activity.getString(R.string.li_0) + "&" + activity.getString(R.string.li_1) + "&" + activity.getString(R.string.add_bug) + "&lang=" + lang + "&ver=1.5&deviceInfo=" + URLEncoder.encode(model, "utf-8") + "&time=" + unixTime + "&error=" + URLEncoder.encode(error, "utf-8");
            Log.e("bug", l);
            p.get(l);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the home page list through GetSource and maps each "Anasayfa" entry to an anaItem,
     * including its img field. Unlike getCat, this skips the remove() filter and the empty-object
     * check. A non-object entry therefore makes getJSONObject throw, and that entry is skipped by
     * the catch.
     */
    public List<anaItem> getHome(Activity activity) throws IOException {
        this.activity = activity;
        String lang = Locale.getDefault().getLanguage();
        List<anaItem> anaItems = new ArrayList<anaItem>();

        GetSource p = new GetSource();
        // The query combines three string resources with the device language and a fixed ver
        // value; ana_list sends the same query through Volley.
        JSONObject response = p.get_object(activity.getString(R.string.li_0) + "&" + activity.getString(R.string.li_1) + "&" + activity.getString(R.string.ana_listele) + "&lang=" + lang + "&ver=1.5");

        if (response != null) {
            JSONArray videos = new JSONArray();
            try {
                if (response.has("Anasayfa")) {
                    videos = response.getJSONArray("Anasayfa");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (videos != null && videos.length() > 0) {
                for (int i = 0; i < videos.length(); i++) {
                    JSONObject vObj = null;
                    try {
                        vObj = videos.getJSONObject(i);
                        anaItem item = new anaItem();
                        // getInt accepts a JSON number or a numeric string such as "12"; any other
                        // value throws and the entry is skipped.
                        item.setId(vObj.getInt("sayfa_id"));
                        item.setIsImp(vObj.getInt("isImp"));
                        item.setSayfa_adi(vObj.getString("sayfa_adi"));
                        item.setAction(vObj.getString("action"));
                        item.setData(vObj.getString("data"));
                        item.setImg(vObj.getString("img"));
                        anaItems.add(item);
                    } catch (JSONException e) {
                        Log.e("[f class] : ", "JSON Parsing error: " + e.getMessage());
                    }
                }
            }
        }

        return anaItems;
    }

    /**
     * Fetches the list selected by listele through a per-call Volley queue and maps each "R" entry
     * to an akisItem. The calling thread blocks on future.get for at most three seconds. If the
     * wait is interrupted, the request fails (ExecutionException) or time runs out, response stays
     * null and an empty list is returned. listele and the language are appended to the query
     * unencoded.
     */
    public List<akisItem> akis_list(Context ctx, String listele) {
        List<akisItem> akisItems = new ArrayList<akisItem>();
        JSONObject response = null;
        RequestQueue requestQueue = Volley.newRequestQueue(ctx);
        String lang = Locale.getDefault().getLanguage();
        // The future serves as both the success and the error listener, so future.get either
        // returns the JSON or throws ExecutionException wrapping the Volley error.
        RequestFuture<JSONObject> future = RequestFuture.newFuture();
        // A null request body makes JsonObjectRequest issue a GET.
        JsonObjectRequest request = new JsonObjectRequest(ctx.getString(R.string.li_0) + "&" + ctx.getString(R.string.li_1) + "&" + ctx.getString(R.string.akis_listele) + "&listele=" + listele + "&lang=" + lang, null, future, future);
        requestQueue.add(request);
        try {
            response = future.get(3, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Log.d(TAG, "interrupted");
        } catch (ExecutionException e) {
            Log.d(TAG, "execution");
        } catch (TimeoutException e) {
            e.printStackTrace();
        }
        // The queue is created for this call alone, so it is stopped once the wait ends, whether
        // or not a response arrived.
        requestQueue.stop();
        if (response != null) {
            JSONArray videos = new JSONArray();
            try {
                if (response.has("R")) {
                    videos = response.getJSONArray("R");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (videos != null && videos.length() > 0) {
                for (int i = 0; i < videos.length(); i++) {
                    JSONObject vObj = null;
                    try {
                        vObj = videos.getJSONObject(i);
                        akisItem item = new akisItem();
                        // Keys r1 to r8 map by position onto the eight akisItem fields; an entry
                        // lacking any of them is skipped.
                        item.setId(vObj.getString("r1"));
                        item.setCh_name(vObj.getString("r2"));
                        item.setTitle(vObj.getString("r3"));
                        item.setDesc(vObj.getString("r4"));
                        item.setThumb(vObj.getString("r5"));
                        item.setKategori(vObj.getString("r6"));
                        item.setYayin_zamani(vObj.getString("r7"));
                        item.setOran(vObj.getString("r8"));
                        akisItems.add(item);
                    } catch (JSONException e) {
                        Log.e("[f class] : ", "JSON Parsing error: " + e.getMessage());
                    }
                }
            }
        }
        return akisItems;
    }

    /**
     * Same blocking Volley pattern as akis_list, with listele fixed to "all". Only r1, r2 and r3
     * are read from each "R" entry, into id, channel name and thumbnail of a tumAkisItem.
     */
    public List<tumAkisItem> tum_akis_list(Context ctx) {
        List<tumAkisItem> tumAkisItems = new ArrayList<tumAkisItem>();
        JSONObject response = null;
        RequestQueue requestQueue = Volley.newRequestQueue(ctx);
        String lang = Locale.getDefault().getLanguage();
        RequestFuture<JSONObject> future = RequestFuture.newFuture();
        JsonObjectRequest request = new JsonObjectRequest(ctx.getString(R.string.li_0) + "&" + ctx.getString(R.string.li_1) + "&" + ctx.getString(R.string.tum_akis_listele) + "&listele=all&lang=" + lang, null, future, future);
        requestQueue.add(request);
        try {
            response = future.get(3, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Log.d(TAG, "interrupted");
        } catch (ExecutionException e) {
            Log.d(TAG, "execution");
        } catch (TimeoutException e) {
            e.printStackTrace();
        }
        // The per-call queue is stopped after success, failure or timeout alike.
        requestQueue.stop();
        if (response != null) {
            JSONArray videos = new JSONArray();
            try {
                if (response.has("R")) {
                    videos = response.getJSONArray("R");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (videos != null && videos.length() > 0) {
                for (int i = 0; i < videos.length(); i++) {
                    JSONObject vObj = null;
                    try {
                        vObj = videos.getJSONObject(i);
                        tumAkisItem item = new tumAkisItem();
                        item.setId(vObj.getString("r1"));
                        item.setCh_name(vObj.getString("r2"));
                        item.setThumb(vObj.getString("r3"));
                        tumAkisItems.add(item);
                    } catch (JSONException e) {
                        Log.e("[f class] : ", "JSON Parsing error: " + e.getMessage());
                    }
                }
            }
        }
        return tumAkisItems;
    }

    /**
     * Sends the same home-list query as getHome, but through the blocking Volley pattern, so it
     * gives up after three seconds. It does not read the "img" key, so an entry without img is
     * still accepted here.
     */
    public List<anaItem> ana_list(Context ctx) {
        List<anaItem> anaItems = new ArrayList<anaItem>();
        JSONObject response = null;
        RequestQueue requestQueue = Volley.newRequestQueue(ctx);
        String lang = Locale.getDefault().getLanguage();
        RequestFuture<JSONObject> future = RequestFuture.newFuture();
        JsonObjectRequest request = new JsonObjectRequest(ctx.getString(R.string.li_0) + "&" + ctx.getString(R.string.li_1) + "&" + ctx.getString(R.string.ana_listele) + "&lang=" + lang + "&ver=1.5", null, future, future);
        requestQueue.add(request);
        try {
            response = future.get(3, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Log.d(TAG, "interrupted");
        } catch (ExecutionException e) {
            Log.d(TAG, "execution");
        } catch (TimeoutException e) {
            e.printStackTrace();
        }
        requestQueue.stop();
        if (response != null) {
            JSONArray videos = new JSONArray();
            try {
                if (response.has("Anasayfa")) {
                    videos = response.getJSONArray("Anasayfa");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (videos != null && videos.length() > 0) {
                for (int i = 0; i < videos.length(); i++) {
                    JSONObject vObj = null;
                    try {
                        vObj = videos.getJSONObject(i);
                        anaItem item = new anaItem();
                        // sayfa_id and isImp must be numeric; an entry where either is not is
                        // skipped whole.
                        item.setId(vObj.getInt("sayfa_id"));
                        item.setIsImp(vObj.getInt("isImp"));
                        item.setSayfa_adi(vObj.getString("sayfa_adi"));
                        item.setAction(vObj.getString("action"));
                        item.setData(vObj.getString("data"));
                        anaItems.add(item);
                    } catch (JSONException e) {
                        Log.e("[f class] : ", "JSON Parsing error: " + e.getMessage());
                    }
                }
            }
        }
        return anaItems;
    }

    /**
     * Sends the cat_listele query with cat_id as listele and reads only r1 and r2 of each "R"
     * entry into selectionItem objects. ch_list sends the identical query but expects different
     * keys, so which method yields items depends on what the server puts in each entry.
     */
    public List<selectionItem> cat_list(Context ctx, String cat_id) {
        List<selectionItem> selectionItems = new ArrayList<selectionItem>();
        JSONObject response = null;
        RequestQueue requestQueue = Volley.newRequestQueue(ctx);
        String lang = Locale.getDefault().getLanguage();
        RequestFuture<JSONObject> future = RequestFuture.newFuture();
        JsonObjectRequest request = new JsonObjectRequest(ctx.getString(R.string.li_0) + "&" + ctx.getString(R.string.li_1) + "&" + ctx.getString(R.string.cat_listele) + "&listele=" + cat_id + "&lang=" + lang, null, future, future);
        requestQueue.add(request);
        try {
            response = future.get(3, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Log.d(TAG, "interrupted");
        } catch (ExecutionException e) {
            Log.d(TAG, "execution");
        } catch (TimeoutException e) {
            e.printStackTrace();
        }
        requestQueue.stop();
        if (response != null) {
            JSONArray videos = new JSONArray();
            try {
                if (response.has("R")) {
                    videos = response.getJSONArray("R");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Entries lacking r1 or r2 are logged and left out; the rest are returned in array
            // order.
            if (videos != null && videos.length() > 0) {
                for (int i = 0; i < videos.length(); i++) {
                    JSONObject vObj = null;
                    try {
                        vObj = videos.getJSONObject(i);
                        selectionItem item = new selectionItem();
                        item.setId(vObj.getString("r1"));
                        item.setCat_name(vObj.getString("r2"));
                        selectionItems.add(item);
                    } catch (JSONException e) {
                        Log.e("[f class] : ", "JSON Parsing error: " + e.getMessage());
                    }
                }
            }
        }
        return selectionItems;
    }

    /**
     * Same request as cat_list, but each "R" entry is expected to carry r_0 to r_4 plus r_3_0 to
     * r_3_3. These are mapped to name, photo, link, first, end, referer, UA and PoB of a chItem.
     * An entry missing any of those eight keys is skipped.
     */
    public List<chItem> ch_list(Context ctx, String cat_id) {
        List<chItem> chItems = new ArrayList<chItem>();
        JSONObject response = null;
        RequestQueue requestQueue = Volley.newRequestQueue(ctx);
        String lang = Locale.getDefault().getLanguage();
        RequestFuture<JSONObject> future = RequestFuture.newFuture();
        JsonObjectRequest request = new JsonObjectRequest(ctx.getString(R.string.li_0) + "&" + ctx.getString(R.string.li_1) + "&" + ctx.getString(R.string.cat_listele) + "&listele=" + cat_id + "&lang=" + lang, null, future, future);
        requestQueue.add(request);
        try {
            response = future.get(3, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Log.d(TAG, "interrupted");
        } catch (ExecutionException e) {
            Log.d(TAG, "execution");
        } catch (TimeoutException e) {
            e.printStackTrace();
        }
        requestQueue.stop();
        if (response != null) {
            JSONArray videos = new JSONArray();
            try {
                if (response.has("R")) {
                    videos = response.getJSONArray("R");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The array is used as sent here, with no remove() filter, so a non-object element
            // fails getJSONObject and is skipped by the catch.
            if (videos != null && videos.length() > 0) {
                for (int i = 0; i < videos.length(); i++) {
                    JSONObject vObj = null;
                    try {
                        vObj = videos.getJSONObject(i);
                        chItem item = new chItem();
                        item.setName(vObj.getString("r_0"));
                        item.setPhoto(vObj.getString("r_1"));
                        item.setLink(vObj.getString("r_2"));
                        item.setFirst(vObj.getString("r_3_0"));
                        item.setEnd(vObj.getString("r_3_1"));
                        item.setReferer(vObj.getString("r_3_2"));
                        item.setUA(vObj.getString("r_3_3"));
                        item.setPoB(vObj.getString("r_4"));
                        chItems.add(item);
                    } catch (JSONException e) {
                        Log.e("[f class] : ", "JSON Parsing error: " + e.getMessage());
                    }
                }
            }
        }
        return chItems;
    }

    /**
     * Asks the server for the user id that belongs to token, using the blocking Volley pattern. It
     * returns an empty string when the wait fails or times out, or when the response has no
     * "user_id" key. The token is appended to the query unencoded.
     */
    public String getId(Context ctx, final String token) {
        String user_id = "";
        JSONObject response = null;
        RequestQueue requestQueue = Volley.newRequestQueue(ctx);
        String lang = Locale.getDefault().getLanguage();
        RequestFuture<JSONObject> future = RequestFuture.newFuture();
        JsonObjectRequest request = new JsonObjectRequest(ctx.getString(R.string.li_0) + "&" + ctx.getString(R.string.li_1) + "&" + ctx.getString(R.string.getId) + "&token=" + token + "&lang=" + lang, null, future, future);
        requestQueue.add(request);
        try {
            response = future.get(3, TimeUnit.SECONDS);
            // Reached only when future.get returned, so response is set here.
            Log.e(TAG, response.toString());
        } catch (InterruptedException e) {
            Log.d(TAG, "interrupted");
        } catch (ExecutionException e) {
            Log.d(TAG, "execution");
        } catch (TimeoutException e) {
            e.printStackTrace();
        }
        requestQueue.stop();
        if (response != null) {
            try {
                // A missing key leaves user_id as "" rather than throwing to the caller.
                user_id = response.getString("user_id");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return user_id;
    }

    /**
     * Returns the saved channel list decoded from the "liste" preference. Gson.fromJson returns
     * null for a null string, so this yields null, not an empty list, when nothing has been saved
     * yet.
     */
    public List<kanalItem> getExternalChannels(Activity activity) {
        List<kanalItem> activityList = new ArrayList<kanalItem>();

        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(activity);
        Gson gson = new Gson();
        String json = sharedPrefs.getString("liste", null);
        // The TypeToken keeps the generic element type, so Gson builds kanalItem objects instead
        // of maps.
        Type type = new TypeToken<ArrayList<kanalItem>>() {}.getType();
        List<kanalItem> chItems = gson.fromJson(json, type);

        return chItems;
    }

    /**
     * Loads the saved list, inserts item at index 0 unless a saved channel already has the same
     * KanalAdi, and writes the whole list back. Newest additions therefore come first. A duplicate
     * name leaves the list unchanged, though it is still rewritten.
     */
    public void addExternalChannels(Activity activity, kanalItem item) {
        List<kanalItem> activityList = new ArrayList<>();

        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(activity);
        Gson gson = new Gson();
        String json = sharedPrefs.getString("liste", null);
        Type type = new TypeToken<ArrayList<kanalItem>>() {}.getType();
        List<kanalItem> chItems = gson.fromJson(json, type);

        int varmi = 0;
        if (chItems != null && chItems.size() > 0) {
            for (kanalItem el : chItems) {
                if (el.getKanalAdi().equals(item.getKanalAdi())) {
                    varmi = 1;
                }
            }
        }
        else {
            // No saved list, or an empty one, starts a fresh list so the item can be added.
            chItems = new ArrayList<kanalItem>();
        }

        if (varmi == 0) {
            // Inserting at index 0 puts the most recently added channel at the front of the list.
            chItems.add(0, item);
        }
        SharedPreferences.Editor editor = sharedPrefs.edit();
        gson = new Gson();
        json = gson.toJson(chItems);
        editor.putString("liste", json);
        // commit() writes synchronously, so a read right after this call sees the new list.
        editor.commit();
    }

    /**
     * Returns true when any saved channel has the same KanalAdi as item, and false when none does
     * or nothing is saved; other fields are not compared.
     */
    public Boolean searchExternalChannels(Activity activity, kanalItem item){
        List<kanalItem> activityList = new ArrayList<>();

        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(activity);
        Gson gson = new Gson();
        String json = sharedPrefs.getString("liste", null);
        Type type = new TypeToken<ArrayList<kanalItem>>() {}.getType();
        List<kanalItem> chItems = gson.fromJson(json, type);

        Boolean varmi = false;
        if (chItems != null && chItems.size() > 0) {
            for (kanalItem el : chItems) {
                if (el.getKanalAdi().equals(item.getKanalAdi())) {
                    varmi = true;
                }
            }
        }

        return varmi;
    }

    /**
     * Deletes the first saved channel whose KanalAdi equals name and saves the result. When
     * nothing matches, the list is saved unchanged; when nothing was saved before, an empty list
     * "[]" is written.
     */
    public void removeExternalChannels(Activity activity, String name){
        List<kanalItem> activityList = new ArrayList<>();

        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(activity);
        Gson gson = new Gson();
        String json = sharedPrefs.getString("liste", null);
        Type type = new TypeToken<ArrayList<kanalItem>>() {}.getType();
        List<kanalItem> chItems = gson.fromJson(json, type);

        if (chItems == null) {
            chItems = new ArrayList<kanalItem>();
        }
        // count tracks the loop position, so remove(count) deletes the matching element by index.
        int count = 0;
        for (kanalItem item : chItems) {
            if (item.getKanalAdi().equals(name)) {
                chItems.remove(count);
                // Leaving the for-each loop right after the removal stops the iterator from
                // advancing over a modified list, which would throw
                // ConcurrentModificationException.
                break;
            }
            count++;
        }

        SharedPreferences.Editor editor = sharedPrefs.edit();
        gson = new Gson();
        json = gson.toJson(chItems);
        editor.putString("liste", json);
        editor.commit();
    }

    /**
     * Posts the Firebase token and the device language as form parameters to the receive_token
     * endpoint. The response's "user_id" is then handed to User. If the user is already online,
     * only the id is set; otherwise login is called with the token and that id. Both listeners
     * stop the queue, so it lives only for this one request.
     */
    public void receive_token(final Activity activity) {
        // Read once and captured by getParams and by the success listener, so both use the same
        // token value.
        final String token = FirebaseInstanceId.getInstance().getToken();
        final RequestQueue queue = Volley.newRequestQueue(activity.getApplicationContext());
        StringRequest jsonForPostRequest = new StringRequest(Request.Method.POST, activity.getString(R.string.li_0) + "&" + activity.getString(R.string.li_1) + "&" + activity.getString(R.string.receive_token),
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response) {
                        // Stopping the queue inside the callback ends it after its single request
                        // completes.
                        queue.stop();
                        Log.i("log", response.toString());
                        try {
                            // A reply that is not a JSON object, or that lacks "user_id", is
                            // caught below and leaves User untouched.
                            JSONObject jsonobj = new JSONObject(response);

                            String user_id = jsonobj.getString("user_id");

                            User user = new User(activity);
                            if (user.isOnline()) {
                                user.setId(user_id);
                            } else {
                                user.login(token, user_id);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The queue is stopped on failure too, so it does not keep running after
                        // the request has ended.
                        queue.stop();
                        if (error instanceof NetworkError) {
                        } else if (error instanceof ServerError) {
                        } else if (error instanceof AuthFailureError) {
                        } else if (error instanceof ParseError) {
                        } else if (error instanceof NoConnectionError) {
                        } else if (error instanceof TimeoutError) {
                        }
                    }
                })
        {
            @Override
            protected Map<String,String> getParams() throws AuthFailureError
            {
                // For a POST StringRequest, Volley form-encodes this map as the request body.
                Map<String,String> params = new HashMap<String, String>();
                String lang = Locale.getDefault().getLanguage();
                params.put("token", token);
                params.put("lang", lang);
                return params;
            }

            @Override
            public Map<String,String> getHeaders() throws AuthFailureError {
                // Returns an empty map, so no extra headers are added to the request.
                Map<String,String> param = new HashMap<String, String>();
                return param;
            }
        };
        // 10000 ms initial timeout and one retry. With a backoff multiplier of 1.0, Volley doubles
        // the timeout for the retry to 20000 ms, so the request can take about 30 seconds in the
        // worst case before the error listener runs.
        jsonForPostRequest.setRetryPolicy(new DefaultRetryPolicy(
                10000,
                1,
                1.0f));
        queue.add(jsonForPostRequest);
    }

    // Returns a copy of the array holding only its JSONObject entries
    public static JSONArray remove(JSONArray from)
    {
        // The work happens in asList; this only copies its result back into a JSONArray.
        List<JSONObject> objs = asList(from);
        JSONArray ja = new JSONArray();
        for(JSONObject obj:objs)
        {
            ja.put(obj);
        }
        return ja;
    }

    /**
     * Collects every element of ja that is a JSONObject, in order. optJSONObject returns null for
     * strings, numbers, nested arrays and JSON null, so those are skipped. For example, [{..},
     * "x", null, {..}] gives two objects. An empty array gives an empty list.
     */
    public static List<JSONObject> asList(JSONArray ja)
    {
        int len = ja.length();
        // Presizing the list to len avoids regrowth when every element is an object.
        ArrayList<JSONObject> result = new ArrayList<>(len);
        for (int i = 0; i < len; i++)
        {
            JSONObject obj = ja.optJSONObject(i);
            if (obj != null)
            {
                result.add(obj);
            }
        }
        return result;
    }
}
