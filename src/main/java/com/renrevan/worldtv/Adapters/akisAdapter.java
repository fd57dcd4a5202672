/*
 * Binds a list of akisItem records into RecyclerView cards inflated from item_0, each showing a
 * Picasso-loaded thumbnail, title, channel name, a prefixed air time, a description and a rounded
 * progress bar. The list, the Picasso instance and the Activity come in through the constructor
 * and are read on every bind, with the Activity supplying resources for margins and colors.
 * getItemCount reports the list size, and the RecyclerView then calls onCreateViewHolder and
 * onBindViewHolder for the rows it shows.
 */
package com.renrevan.worldtv.Adapters;

import android.app.Activity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.renrevan.worldtv.Models.akisItem;
import com.renrevan.worldtv.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class akisAdapter extends RecyclerView.Adapter<akisAdapter.akisViewHolder> {

    /**
     * The constructor replaces this with the caller's own list, so the adapter reads that list
     * directly and later changes to it appear only after the caller notifies the adapter.
     */
    List<akisItem> mList = new ArrayList<>();
    Picasso picasso;
    Activity _activity;

    public akisAdapter(List<akisItem> list_urls, Picasso picasso, Activity _activity) {

        this.mList = list_urls;
        this.picasso = picasso;
        this._activity = _activity;
    }

    @Override
    public akisViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView;

            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_0, parent, false);

        return new akisViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final akisViewHolder holder, final int position) {

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Only the first card gets a top margin, so each gap equals one _10sdp instead of two. For
        // example, if _10sdp resolves to 20 px, card 0 has 20 px above and below, and card 1 has 0
        // above and 20 below, leaving 20 px between them.
        if (position == 0) {
            layoutParams.setMargins((int)_activity.getResources().getDimension(R.dimen._10sdp), (int)_activity.getResources().getDimension(R.dimen._10sdp), (int)_activity.getResources().getDimension(R.dimen._10sdp), (int)_activity.getResources().getDimension(R.dimen._10sdp));
        } else {
            layoutParams.setMargins((int)_activity.getResources().getDimension(R.dimen._10sdp), 0, (int)_activity.getResources().getDimension(R.dimen._10sdp), (int)_activity.getResources().getDimension(R.dimen._10sdp));
        }
        holder.card_view.setLayoutParams(layoutParams);

            // fit() scales the image to the ImageView's measured size and waits for layout before
            // loading.
            picasso.load(mList.get(position).getThumb())
                    .fit()
                    .into(holder.iv_cover);

            holder.tv_title.setText(mList.get(position).getTitle());
            holder.ch_name.setText(mList.get(position).getCh_name());
            holder.yayin_saati.setText("Yayın Saati: " + mList.get(position).getYayin_zamani());
            holder.desc.setText(mList.get(position).getDesc());

            holder.progress_view.setProgressColor(_activity.getResources().getColor(R.color.orange));
            holder.progress_view.setProgressBackgroundColor(_activity.getResources().getColor(R.color.brown));
            holder.progress_view.setMax(100);
            // The max is 100, so getOran is read as a percentage. It must be a plain decimal
            // integer string, since Integer.parseInt throws NumberFormatException on anything
            // else, such as "45.5" or an empty string.
            holder.progress_view.setProgress(Integer.parseInt(mList.get(position).getOran()));

            // Each bind sets a fresh listener that replaces the one left from the recycled
            // holder's previous row, and it only logs under tag "k9".
            holder.card_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Log.d("k9", "clicked");

                }
            });

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class akisViewHolder extends RecyclerView.ViewHolder {

        private ImageView iv_cover;
        private TextView tv_title;
        private TextView yayin_saati;
        private TextView ch_name;
        private TextView desc;

        private RoundCornerProgressBar progress_view;
        private CardView card_view;

        /**
         * Looks up each child view once per inflated row so that later binds reuse them instead of
         * searching the view tree again.
         */
        public akisViewHolder(View itemView) {

            super(itemView);

                iv_cover = (ImageView)itemView.findViewById(R.id.iv_cover);
                tv_title = (TextView)itemView.findViewById(R.id.tv_title);
                yayin_saati = (TextView)itemView.findViewById(R.id.yayin_saati);
                ch_name = (TextView)itemView.findViewById(R.id.ch_name);
                desc = (TextView)itemView.findViewById(R.id.desc);
                progress_view = (RoundCornerProgressBar)itemView.findViewById(R.id.progress_view);
                card_view = (CardView)itemView.findViewById(R.id.card_view);

        }
    }

}
