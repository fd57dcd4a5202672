/*
 * Lists the categories (catItem) found at the "url" extra, under the "title" extra. The list loads
 * synchronously from f.getCat, and syncData attaches catAdapter and dismisses the loading dialog.
 * When the backend can't be reached, the not_connected toast shows instead.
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

import com.renrevan.worldtv.Adapters.catAdapter;
import com.renrevan.worldtv.Libs.f;
import com.renrevan.worldtv.Models.catItem;
import com.squareup.picasso.Picasso;

import dmax.dialog.SpotsDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SelectionActivity extends AppCompatActivity {
    RecyclerView recyclerView;

    Picasso p;
    catAdapter catAdapter;
    /**
     * Created with the activity and used only in onCreate to fetch the list.
     */
    f f = new f();
    /**
     * Replaced by the fetched list on success; if the fetch fails it stays empty and no adapter is
     * ever attached.
     */
    private List<catItem> modelList = new ArrayList<>();
    AlertDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ilk_acilis);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Shown before the fetch, so both outcomes must dismiss it: syncData does on success, the
        // catch block on failure.
        loadingDialog = new SpotsDialog(this);
        loadingDialog.show();

        // getExtras returns null for an intent without extras, so this screen needs at least one
        // extra to start.
        Bundle extras = getIntent().getExtras();
        String url = extras.getString("url");
        getSupportActionBar().setTitle(extras.getString("title"));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        try {
            modelList = f.getCat(this, url);
            syncData();
        } catch (IOException e) {
            // Only IOException is caught here, so the toast and dismiss cover a network failure.
            Toast.makeText(this, R.string.not_connected, Toast.LENGTH_SHORT).show();
            loadingDialog.dismiss();
            e.printStackTrace();
        }
    }

    /**
     * Handles the up arrow enabled in onCreate the same way as the back key, and returns true to
     * mark it handled.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void syncData() {
        // The same Picasso instance goes to the adapter for loading the rows' images.
        p = Picasso.with(this);

        // The adapter gets this activity as its third argument together with the list and Picasso.
        catAdapter = new catAdapter(modelList, p, SelectionActivity.this);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(catAdapter);
        catAdapter.notifyDataSetChanged();
        // Dismissed only after the adapter is attached, so the spinner stays up until the rows can
        // be drawn.
        loadingDialog.dismiss();
    }
}
