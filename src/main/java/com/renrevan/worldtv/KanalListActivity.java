/*
 * Lists the channels (kanalItem) of the category named by the "cat_id" extra. The value "faved"
 * loads from f.getExternalChannels; any other value loads synchronously from f.getDetay. In both
 * cases the result replaces modelList, and syncData attaches kanalListAdapter and dismisses the
 * loading dialog. Unlike the other list screens, the interstitial here is always created, and both
 * back and up show it when it is loaded.
 */
package com.renrevan.worldtv;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renrevan.worldtv.Adapters.kanalListAdapter;
import com.renrevan.worldtv.Libs.f;
import com.renrevan.worldtv.Models.kanalItem;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.squareup.picasso.Picasso;

import dmax.dialog.SpotsDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class KanalListActivity extends AppCompatActivity {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    Picasso p;
    kanalListAdapter kanalListAdapter;
    f f = new f();
    /**
     * This list is reassigned to whatever the chosen fetch returns.
     */
    private List<kanalItem> modelList = new ArrayList<>();
    String cat_id;
    AlertDialog loadingDialog;
    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ilk_acilis);
        ButterKnife.bind(this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        loadingDialog = new SpotsDialog(this);
        // The dialog is shown before any fetch, so every path below must dismiss it.
        loadingDialog.show();

        Bundle extras = getIntent().getExtras();
        // cat_id and the toolbar title come only from the extras.
        if (extras != null) {
            cat_id = extras.getString("cat_id");
            String title = extras.getString("title");

            getSupportActionBar().setTitle(title);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // getExternalChannels is called twice: once for the null check and once for the value.
        // When it returns null, no adapter is set. dismiss runs on both outcomes; calling it again
        // after syncData has already dismissed the dialog has no further effect.
        if (cat_id.equals("faved")) {
            if (f.getExternalChannels(this) != null) {
                modelList = f.getExternalChannels(this);
                syncData();
            }
            loadingDialog.dismiss();
        } else {
            // On IOException the toast appears and syncData is skipped, so the loading dialog is
            // dismissed here.
            try {
                modelList = f.getDetay(this, cat_id);
                syncData();
            } catch (IOException e) {
                Toast.makeText(this, R.string.not_connected, Toast.LENGTH_SHORT).show();
                e.printStackTrace();
                loadingDialog.dismiss();
            }
        }

        MobileAds.initialize(this, "YOUR_ADMOB_APP_ID_2");

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID_2");
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);
    }

    @Override
    public void onBackPressed() {
        // mInterstitialAd is created unconditionally in onCreate, so no ad flag guards it here.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
        super.onBackPressed();
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Up navigation shows the interstitial if loaded, then goes back the same way as the
            // back key.
            case android.R.id.home:
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }
                super.onBackPressed();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    public void syncData() {

        p = Picasso.with(this);

        // The string "rus" is passed through to the adapter's fourth parameter as it stands.
        kanalListAdapter = new kanalListAdapter(modelList, p, KanalListActivity.this, "rus");
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(kanalListAdapter);
        kanalListAdapter.notifyDataSetChanged();

        loadingDialog.dismiss();

    }

}
