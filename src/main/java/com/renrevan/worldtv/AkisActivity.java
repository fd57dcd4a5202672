/*
 * Shows the schedule entries (akisItem) for one channel, or for "all" when the activity starts
 * without extras. onCreate starts a getData AsyncTask and then shows a SpotsDialog. The task
 * fetches the raw list off the main thread. Its onPostExecute decrypts every field with
 * MagicCrypt, appends the results to modelList and calls syncData, which attaches the adapter and
 * dismisses the dialog. The reklam_goster intent extra decides whether ad objects are created and
 * whether back or up first shows an already loaded interstitial.
 */
package com.renrevan.worldtv;

import android.app.AlertDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renrevan.worldtv.Adapters.akisAdapter;
import com.renrevan.worldtv.Libs.MagicCrypt;
import com.renrevan.worldtv.Libs.f;
import com.renrevan.worldtv.Models.akisItem;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.squareup.picasso.Picasso;

import dmax.dialog.SpotsDialog;

import java.util.ArrayList;
import java.util.List;

public class AkisActivity extends AppCompatActivity {
    /**
     * ch_id is what getData passes to the list fetch; ch_name is used only as the toolbar title.
     */
    String ch_id, ch_name;
    AlertDialog loadingDialog;
    Picasso p;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    akisAdapter akisAdapter;
    f f = new f();
    /**
     * This list is filled only by onPostExecute, and the adapter built in syncData reads this same
     * instance.
     */
    private final List<akisItem> modelList = new ArrayList<>();
    private InterstitialAd mInterstitialAd;
    private AsyncTask<String, String, List<akisItem>> task;

    /**
     * Only the exact string "yes" enables ads. When the reklam_goster extra is given, it replaces
     * this default.
     */
    String reklam_goster = "yes";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ilk_acilis);
        ButterKnife.bind(this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        Bundle extras = getIntent().getExtras();
        // Without extras, ch_id falls back to "all" and neither a title nor an up button is set.
        if (extras != null) {
            ch_id = extras.getString("ch_id");
            ch_name = extras.getString("ch_name");
            reklam_goster = extras.getString("reklam_goster", reklam_goster);

            getSupportActionBar().setTitle(ch_name);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } else {
            ch_id = "all";
        }

        // The task starts before loadingDialog is assigned. This works because onPostExecute is
        // posted to the main thread, so it can only run after onCreate returns, and by then the
        // dialog exists for syncData to dismiss.
        task = new getData(this, ch_id).execute();
        loadingDialog = new SpotsDialog(this);
        loadingDialog.show();

        // mInterstitialAd is created only in this branch, so every later use checks the same
        // condition first.
        if (reklam_goster.equals("yes")) {
            MobileAds.initialize(this, "YOUR_ADMOB_APP_ID_1");

            mInterstitialAd = new InterstitialAd(this);
            mInterstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID_1");
            mInterstitialAd.loadAd(new AdRequest.Builder().build());

            AdView mAdView = (AdView) findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            mAdView.loadAd(adRequest);
        } else {
            AdView mAdView = (AdView) findViewById(R.id.adView);
            // GONE removes the banner from layout rather than leaving an empty gap.
            mAdView.setVisibility(View.GONE);
        }

    }

    /**
     * A screen closed or turned while loading drops its fetch, so onPostExecute never reaches it,
     * and its dialog.
     */
    @Override
    protected void onDestroy() {
        task.cancel(true);
        loadingDialog.dismiss();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The interstitial is shown only if it has already loaded. The activity finishes either
        // way, because super.onBackPressed always runs afterwards.
        if (reklam_goster.equals("yes")) {
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            }
        }
        super.onBackPressed();
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar up arrow follows the same path as the back key, then falls through to
            // the superclass return value.
            case android.R.id.home:
                if (reklam_goster.equals("yes")) {
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    }
                }
                super.onBackPressed();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Each call builds a new adapter over the shared modelList. It is only reached from
     * onPostExecute, so the list is complete by then.
     */
    public void syncData() {
        p = Picasso.with(this);

        akisAdapter = new akisAdapter(modelList, p, AkisActivity.this);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(akisAdapter);
        akisAdapter.notifyDataSetChanged();
        loadingDialog.dismiss();
    }

    /**
     * Holds the Context and channel id passed from onCreate. The varargs of doInBackground are
     * ignored.
     */
    private class getData extends AsyncTask<String, String, List<akisItem>> {
        private Context ctx;
        private String listele;

        public getData(Context ctx, String lst) {
            this.ctx = ctx;
            this.listele = lst;
        }

        @Override
        protected List<akisItem> doInBackground(String... params) {
            f f = new f();
            List<akisItem> data = f.akis_list(ctx, listele);

            return data;
        }

        @Override
        protected void onPostExecute(List<akisItem> result) {
            // The key comes from a string resource, with 256 given as the key size to the
            // MagicCrypt constructor.
            MagicCrypt mc = new MagicCrypt(getString(R.string.key), 256);

            // Each fetched item is copied field by field into a new akisItem, with every field
            // decrypted. An empty result adds nothing, but syncData still runs and clears the
            // dialog.
            for (int i = 0; i < result.size(); ++i) {
                akisItem ca = new akisItem();
                ca.setId(mc.decrypt(result.get(i).getId()));
                ca.setCh_name(mc.decrypt(result.get(i).getCh_name()));
                ca.setTitle(mc.decrypt(result.get(i).getTitle()));
                ca.setDesc(mc.decrypt(result.get(i).getDesc()));
                ca.setThumb(mc.decrypt(result.get(i).getThumb()));
                ca.setKategori(mc.decrypt(result.get(i).getKategori()));
                ca.setYayin_zamani(mc.decrypt(result.get(i).getYayin_zamani()));
                ca.setOran(mc.decrypt(result.get(i).getOran()));

                modelList.add(ca);
            }

            syncData();
        }
    }
}
