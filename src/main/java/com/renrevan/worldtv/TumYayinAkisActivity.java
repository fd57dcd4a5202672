/*
 * Shows the full stream list (tumAkisItem) with no channel filter, under the fixed all_streams
 * title. onCreate starts a getData AsyncTask and shows a SpotsDialog. The task fetches through
 * f.tum_akis_list; onPostExecute decrypts id, channel name and thumb with MagicCrypt, appends them
 * to modelList and calls syncData, which attaches tumAkisAdapter and dismisses the dialog. The
 * reklam_goster extra gates ad setup, decides whether back and up show a loaded interstitial, and
 * is passed to the adapter.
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

import com.renrevan.worldtv.Adapters.tumAkisAdapter;
import com.renrevan.worldtv.Libs.MagicCrypt;
import com.renrevan.worldtv.Libs.f;
import com.renrevan.worldtv.Models.tumAkisItem;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.squareup.picasso.Picasso;

import dmax.dialog.SpotsDialog;

import java.util.ArrayList;
import java.util.List;

public class TumYayinAkisActivity extends AppCompatActivity {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    Picasso p;
    tumAkisAdapter tumAkisAdapter;
    AlertDialog loadingDialog;

    f f = new f();
    /**
     * The list is final and only ever appended to by onPostExecute. The adapter reads this same
     * instance.
     */
    private final List<tumAkisItem> modelList = new ArrayList<>();
    private InterstitialAd mInterstitialAd;
    private AsyncTask<String, String, List<tumAkisItem>> task;
    /**
     * Defaults to "yes"; when extras are present, the extra overrides it. Only the exact string
     * "yes" enables ads.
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
        // reklam_goster is the only extra read here; there is no channel filter to receive.
        if (extras != null) {
            reklam_goster = extras.getString("reklam_goster");
        }

        // The title and up button are set whether or not extras exist.
        getSupportActionBar().setTitle(R.string.all_streams);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The task is started before loadingDialog is assigned. onPostExecute runs on the main
        // thread only after onCreate returns, so syncData always finds the dialog set.
        task = new getData(this).execute();
        loadingDialog = new SpotsDialog(this);
        loadingDialog.show();

        // mInterstitialAd exists only when this branch runs, which is why the back paths repeat
        // the same check.
        if (reklam_goster.equals("yes")) {
            MobileAds.initialize(this, "YOUR_ADMOB_APP_ID_2");

            mInterstitialAd = new InterstitialAd(this);
            mInterstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID_2");
            mInterstitialAd.loadAd(new AdRequest.Builder().build());

            AdView mAdView = (AdView) findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            mAdView.loadAd(adRequest);
        } else {
            AdView mAdView = (AdView) findViewById(R.id.adView);
            // GONE removes the banner from the layout entirely.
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
        // A loaded interstitial is shown first, then the activity finishes regardless.
        if (reklam_goster.equals("yes")) {
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            }
        }
        super.onBackPressed();
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Up is handled exactly like back, then falls through to the superclass return value.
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
     * Each call builds a new adapter over the shared modelList and hands it the current ad
     * setting.
     */
    public void syncData() {
        p = Picasso.with(this);

        tumAkisAdapter = new tumAkisAdapter(modelList, p, TumYayinAkisActivity.this, reklam_goster);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(tumAkisAdapter);
        tumAkisAdapter.notifyDataSetChanged();
        loadingDialog.dismiss();
    }

    /**
     * Holds only the Context; no filter value is passed in.
     */
    private class getData extends AsyncTask<String, String, List<tumAkisItem>> {
        private Context ctx;

        public getData(Context ctx) {
            this.ctx = ctx;
        }

        @Override
        protected List<tumAkisItem> doInBackground(String... params) {

            f f = new f();
            List<tumAkisItem> data = f.tum_akis_list(ctx);

            return data;
        }

        @Override
        protected void onPostExecute(List<tumAkisItem> result) {
            // Uses the same resource key and the same 256 key-size argument as the schedule
            // screen.
            MagicCrypt mc = new MagicCrypt(getString(R.string.key), 256);

            // Only id, ch_name and thumb are decrypted and copied; any other fields keep their
            // defaults in the new item. An empty result still reaches syncData, which dismisses
            // the dialog.
            for (int i = 0; i < result.size(); ++i) {
                tumAkisItem ca = new tumAkisItem();
                ca.setId(mc.decrypt(result.get(i).getId()));
                ca.setCh_name(mc.decrypt(result.get(i).getCh_name()));
                ca.setThumb(mc.decrypt(result.get(i).getThumb()));

                modelList.add(ca);
            }

            syncData();
        }
    }
}
