/*
 * About screen built with the AboutPage library. It forces the day theme, reads an optional
 * "email" extra, and installs the generated view as the content view.
 */
package com.renrevan.worldtv;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.view.View;

import mehdi.sakout.aboutpage.AboutPage;
import mehdi.sakout.aboutpage.Element;

public class InfoActivity extends AppCompatActivity {
    String email;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme mode is set before the page is built, so the views are created under the day
        // configuration.
        simulateDayNight(/* DAY */ 0);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Without extras, email stays null when passed to addEmail.
            email = extras.getString("email");
        }

        View aboutPage = new AboutPage(this)
                .isRTL(false)
                .setDescription(getString(R.string.aciklama))
                .setImage(R.mipmap.ic_launcher)
                .addItem(new Element().setTitle("Version 1.0"))
                .addEmail(email)
                .addPlayStore("com.renrevan.worldtv")
                .create();
        setContentView(aboutPage);
    }

    /**
     * Masks uiMode down to its night bits and changes the default night mode only when it differs
     * from the requested setting. FOLLOW_SYSTEM is always applied, and any other value does
     * nothing. Example: a request of 0 while the system reports UI_MODE_NIGHT_YES sets
     * MODE_NIGHT_NO.
     */
    void simulateDayNight(int currentSetting) {
        final int DAY = 0;
        final int NIGHT = 1;
        final int FOLLOW_SYSTEM = 3;

        int currentNightMode = getResources().getConfiguration().uiMode
                & Configuration.UI_MODE_NIGHT_MASK;
        if (currentSetting == DAY && currentNightMode != Configuration.UI_MODE_NIGHT_NO) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        } else if (currentSetting == NIGHT && currentNightMode != Configuration.UI_MODE_NIGHT_YES) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else if (currentSetting == FOLLOW_SYSTEM) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        }
    }
}
