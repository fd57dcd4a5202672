/*
 * Home screen. onCreate calls f.receive_token, shows a loading dialog, and loads the anaItem list
 * synchronously through f.getHome before passing it to syncData. syncData decides from the list
 * contents, not from an intent extra, whether ads run, then attaches anaAdapter. The activity also
 * subscribes to the "worldtv" messaging topic and sets up a FiveStarsDialog rating prompt whose
 * callbacks are this activity's own onReview and onNegativeReview.
 */
package com.renrevan.worldtv;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import angtrim.com.fivestarslibrary.FiveStarsDialog;
import angtrim.com.fivestarslibrary.NegativeReviewListener;
import angtrim.com.fivestarslibrary.ReviewListener;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renrevan.worldtv.Adapters.anaAdapter;
import com.renrevan.worldtv.Libs.f;
import com.renrevan.worldtv.Models.anaItem;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.messaging.FirebaseMessaging;
import com.squareup.picasso.Picasso;

import dmax.dialog.SpotsDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class AnasayfaActivity extends AppCompatActivity implements NegativeReviewListener, ReviewListener {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    Picasso p;
    anaAdapter anaAdapter;
    AlertDialog loadingDialog;
    f f = new f();
    /**
     * This list is replaced wholesale by the result of getHome, not appended to.
     */
    private List<anaItem> modelList = new ArrayList<>();
    String reklam_goster = "yes";
    SharedPreferences prefs = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ilk_acilis);
        ButterKnife.bind(this);

        f.receive_token(this);

        loadingDialog = new SpotsDialog(this);
        loadingDialog.show();

        // onCreate waits for the fetch. On IOException a toast appears and syncData is skipped, so
        // no adapter is attached; the loading dialog is dismissed here instead.
        try {
            modelList = f.getHome(this);
            syncData();
        } catch (IOException e) {
            Toast.makeText(this, R.string.not_connected, Toast.LENGTH_SHORT).show();
            e.printStackTrace();
            loadingDialog.dismiss();
        }

        // Subscribes this install to the "worldtv" Firebase Cloud Messaging topic every time the
        // screen is created.
        FirebaseMessaging.getInstance().subscribeToTopic("worldtv");

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        FiveStarsDialog fiveStarsDialog = new FiveStarsDialog(this, "feedback@mail.example");
        // setUpperBound(2) is the star threshold that separates the library's negative-review
        // path, handled by onNegativeReview, from its regular path. showAfter(3) delays the prompt
        // according to the library's access count. Force mode is off, so the prompt is not forced
        // on the user.
        fiveStarsDialog.setRateText(getString(R.string.aciklama))
                .setTitle(getString(R.string.oylayin))
                .setForceMode(false)
                .setUpperBound(2)
                .setNegativeReviewListener(this)
                .setReviewListener(this)
                .showAfter(3);
    }

    @Override
    public void onNegativeReview(int stars) {
        Toast.makeText(this, R.string.bad_review, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onReview(int stars) {
        // Positive reviews are only logged; no other action is taken.
        Log.d("YILDIZ", "Review " + stars);
    }

    public void syncData() {
        // A single item whose action is "yr" turns ads off for the whole screen. The value never
        // switches back to "yes" within the loop.
        for (int i = 0; i < modelList.size(); i++) {
            if (modelList.get(i).getAction().equals("yr")) {
                reklam_goster = "no";
            }
        }

        if (reklam_goster.equals("yes")) {
            MobileAds.initialize(this, "YOUR_ADMOB_APP_ID_2");

            AdView mAdView = (AdView) findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            mAdView.loadAd(adRequest);
        } else {
            AdView mAdView = (AdView) findViewById(R.id.adView);
            mAdView.setVisibility(View.GONE);
        }

        p = Picasso.with(this);

        // reklam_goster is passed on so the adapter sees the same ad decision made above.
        anaAdapter = new anaAdapter(modelList, p, AnasayfaActivity.this, reklam_goster);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(anaAdapter);
        anaAdapter.notifyDataSetChanged();
        loadingDialog.dismiss();
    }

}
