/*
 * Shows a menu of anaItem entries as cards from item_1, each with a page name, a Picasso image and
 * a strip colored by getIsImp, and turns a tap into navigation chosen by the item's action code.
 * Depending on the code, a tap opens a web page, the live schedule, the full schedule, a selection
 * list or an info screen, or goes to a Play Store page through sh. The reklam_goster string given
 * to the constructor is stored unchanged and forwarded only to the two schedule screens.
 */
package com.renrevan.worldtv.Adapters;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renrevan.worldtv.AkisActivity;
import com.renrevan.worldtv.InfoActivity;
import com.renrevan.worldtv.Models.anaItem;
import com.renrevan.worldtv.R;
import com.renrevan.worldtv.SelectionActivity;
import com.renrevan.worldtv.TumYayinAkisActivity;
import com.renrevan.worldtv.WebViewActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class anaAdapter extends RecyclerView.Adapter<anaAdapter.anaViewHolder> {

    List<anaItem> mList = new ArrayList<>();
    Picasso picasso;
    Activity _activity;
    /**
     * Passed on as the "reklam_goster" extra, and this adapter never inspects it.
     */
    String reklam_goster;

    public anaAdapter(List<anaItem> list_urls, Picasso picasso, Activity _activity, String reklam_goster) {

        this.mList = list_urls;
        this.picasso = picasso;
        this._activity = _activity;
        this.reklam_goster = reklam_goster;
    }

    @Override
    public anaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView;

            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_1, parent, false);

        return new anaViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final anaViewHolder holder, final int position) {

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Uses the same first-row margin rule as the other adapters, here with _12sdp: only
        // position 0 has a top margin, so a single bottom margin separates adjacent cards.
        if (position == 0) {
            layoutParams.setMargins((int)_activity.getResources().getDimension(R.dimen._12sdp), (int)_activity.getResources().getDimension(R.dimen._12sdp), (int)_activity.getResources().getDimension(R.dimen._12sdp), (int)_activity.getResources().getDimension(R.dimen._12sdp));
        } else {
            layoutParams.setMargins((int)_activity.getResources().getDimension(R.dimen._12sdp), 0, (int)_activity.getResources().getDimension(R.dimen._12sdp), (int)_activity.getResources().getDimension(R.dimen._12sdp));
        }
        holder.card_view.setLayoutParams(layoutParams);

        // Exactly 1 selects the highlight color, and 0 or any other value falls to
        // colorPrimaryDark.
        if (mList.get(position).getIsImp() == 1) {

            holder.isImp.setBackgroundColor(_activity.getResources().getColor(R.color.about_instagram_color));

        } else {

            holder.isImp.setBackgroundColor(_activity.getResources().getColor(R.color.colorPrimaryDark));
        }

            holder.sayfa_adi.setText(mList.get(position).getSayfa_adi());

            picasso.load(mList.get(position).getImg())
                    .fit()
                    .into(holder.country_foto);

            holder.card_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Log.d("k9", "clicked");

                    // The action code decides the target. The comparisons are exact and
                    // case-sensitive, so a code that matches no branch makes the tap do nothing
                    // beyond the log line, and a null code throws NullPointerException at the
                    // first equals.
                    String ac = mList.get(position).getAction();

                    // "p" opens getData as a URL in WebViewActivity under a fixed title, not the
                    // item's own name.
                    if (ac.equals("p")) {

                        Intent i = new Intent(_activity, WebViewActivity.class);
                        i.putExtra("url", mList.get(position).getData());
                        i.putExtra("title", "Yayın Sahiplerinin Dikkatine");
                        _activity.startActivity(i);

                    } else if (ac.equals("y") || ac.equals("yr")) {

                        // "y" and "yr" lead to the same screen, AkisActivity, with ch_id fixed to
                        // "all" instead of a value from the item.
                        Intent i = new Intent(_activity, AkisActivity.class);
                        i.putExtra("ch_id", "all");
                        i.putExtra("ch_name", "Şuan Yayında Ne Var?");
                        i.putExtra("reklam_goster", reklam_goster);
                        _activity.startActivity(i);

                    } else if (ac.equals("t")) {

                        Intent myIntent = new Intent(_activity, TumYayinAkisActivity.class);
                        myIntent.putExtra("reklam_goster", reklam_goster);
                        _activity.startActivity(myIntent);

                    } else if (ac.equals("c")) {

                        // cat_id is the literal "list", while the list source travels in "url" and
                        // the item name becomes the screen title.
                        Intent i = new Intent(_activity, SelectionActivity.class);
                        i.putExtra("cat_id", "list");
                        i.putExtra("url", mList.get(position).getData());
                        i.putExtra("title", mList.get(position).getSayfa_adi());
                        _activity.startActivity(i);

                    } else if (ac.equals("s")) {

                        // "s" passes an empty package so that sh falls back to this app's own
                        // store page, while "d" passes getData as another app's package.
                        sh("");

                    } else if (ac.equals("d")) {

                        sh(mList.get(position).getData());

                    } else if (ac.equals("b")) {

                        Intent i = new Intent(_activity, InfoActivity.class);
                        i.putExtra("email", mList.get(position).getData());
                        _activity.startActivity(i);

                    }

                }
            });

    }

    public void sh(String pck) {

        if (pck.length() > 0) {

            Uri uri = Uri.parse("market://details?id=" + pck);
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            // These flags keep the store page out of this app's back stack: NO_HISTORY drops it
            // once the user leaves, and NEW_DOCUMENT with MULTIPLE_TASK opens it as its own task.
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            try {
                _activity.startActivity(goToMarket);
            } catch (ActivityNotFoundException e) {
                _activity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id=" + pck)));
            }

        } else {

            Uri uri = Uri.parse("market://details?id=" + _activity.getPackageName());
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            try {
                _activity.startActivity(goToMarket);
            } catch (ActivityNotFoundException e) {
                _activity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id=" + _activity.getPackageName())));
            }

        }

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class anaViewHolder extends RecyclerView.ViewHolder {

        private View isImp;
        private TextView sayfa_adi;
        private CardView card_view;
        private ImageView country_foto;

        public anaViewHolder(View itemView) {

            super(itemView);

                isImp = itemView.findViewById(R.id.isImp);
                sayfa_adi = (TextView)itemView.findViewById(R.id.sayfa_adi);
                card_view = (CardView)itemView.findViewById(R.id.card_view);
                country_foto = (ImageView)itemView.findViewById(R.id.country_foto);

        }
    }

}
