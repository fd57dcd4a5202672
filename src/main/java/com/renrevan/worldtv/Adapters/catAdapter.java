/*
 * Lists catItem categories as cards from item_1, showing the category name and a Picasso image,
 * and maps each tap to a screen chosen by the item's action code. Codes "w", "E", "L" and "F" open
 * a web page, AkisActivity or KanalListActivity with values taken from the item, while "i" goes to
 * this app's store page through sh. Only the first card has a top margin, which keeps each gap
 * between cards to one _12sdp.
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
import com.renrevan.worldtv.KanalListActivity;
import com.renrevan.worldtv.Models.catItem;
import com.renrevan.worldtv.R;
import com.renrevan.worldtv.WebViewActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class catAdapter extends RecyclerView.Adapter<catAdapter.selectionViewHolder> {

    List<catItem> mList = new ArrayList<>();
    Picasso picasso;
    Activity _activity;

    public catAdapter(List<catItem> list_urls, Picasso picasso, Activity _activity) {

        this.mList = list_urls;
        this.picasso = picasso;
        this._activity = _activity;
    }

    @Override
    public selectionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView;

            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_1, parent, false);

        return new selectionViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final selectionViewHolder holder, final int position) {

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Position 0 alone gets a top margin. For example, with _12sdp at 24 px, card 0 sits 24 px
        // below the top and card 1 starts 24 px below card 0.
        if (position == 0) {
            layoutParams.setMargins((int)_activity.getResources().getDimension(R.dimen._12sdp), (int)_activity.getResources().getDimension(R.dimen._12sdp), (int)_activity.getResources().getDimension(R.dimen._12sdp), (int)_activity.getResources().getDimension(R.dimen._12sdp));
        } else {
            layoutParams.setMargins((int)_activity.getResources().getDimension(R.dimen._12sdp), 0, (int)_activity.getResources().getDimension(R.dimen._12sdp), (int)_activity.getResources().getDimension(R.dimen._12sdp));
        }
        holder.card_view.setLayoutParams(layoutParams);

            // getKategory serves as both the visible label and, on a tap, the title or ch_name
            // extra of the screen that opens.
            holder.sayfa_adi.setText(mList.get(position).getKategory());

            picasso.load(mList.get(position).getCat_foto())
                    .fit()
                    .into(holder.country_foto);

            holder.card_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Log.d("k9", "clicked");

                    // The match is exact and case-sensitive: lowercase "w" and "i" and uppercase
                    // "E", "L" and "F" are distinct, and any other code only logs. A null code
                    // throws NullPointerException at the first equals.
                    String ac = mList.get(position).getAction();

                    if (ac.equals("w")) {

                        Intent i = new Intent(_activity, WebViewActivity.class);
                        i.putExtra("url", mList.get(position).getCat_url());
                        i.putExtra("title", mList.get(position).getKategory());
                        _activity.startActivity(i);

                    } else if (ac.equals("E")) {

                        // Here getCat_url is reused as a channel id rather than a URL, and the
                        // category name becomes ch_name.
                        Intent i = new Intent(_activity, AkisActivity.class);
                        i.putExtra("ch_id", mList.get(position).getCat_url());
                        i.putExtra("ch_name", mList.get(position).getKategory());
                        _activity.startActivity(i);

                    } else if (ac.equals("L")) {

                        // "L" and "F" open the same screen but take the id from different places:
                        // "L" sends getCat_url as cat_id, and "F" sends getCat_id.
                        Intent i = new Intent(_activity, KanalListActivity.class);
                        i.putExtra("cat_id", mList.get(position).getCat_url());
                        i.putExtra("title", mList.get(position).getKategory());
                        _activity.startActivity(i);

                    } else if (ac.equals("F")) {

                        Intent i = new Intent(_activity, KanalListActivity.class);
                        i.putExtra("cat_id", mList.get(position).getCat_id());
                        i.putExtra("title", mList.get(position).getKategory());
                        _activity.startActivity(i);

                    } else if (ac.equals("i")) {

                        sh("");

                    }

                }
            });

    }

    public void sh(String pck) {

        if (pck.length() > 0) {

            Uri uri = Uri.parse("market://details?id=" + pck);
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            // NO_HISTORY keeps the store page off the back stack, and NEW_DOCUMENT plus
            // MULTIPLE_TASK start it in a separate task.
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

    public class selectionViewHolder extends RecyclerView.ViewHolder {

        private View isImp;
        private TextView sayfa_adi;
        private CardView card_view;
        private ImageView country_foto;

        public selectionViewHolder(View itemView) {

            super(itemView);

                isImp = itemView.findViewById(R.id.isImp);
                sayfa_adi = (TextView)itemView.findViewById(R.id.sayfa_adi);
                card_view = (CardView)itemView.findViewById(R.id.card_view);
                country_foto = (ImageView)itemView.findViewById(R.id.country_foto);

        }
    }

}
