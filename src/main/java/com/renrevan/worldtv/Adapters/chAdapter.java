/*
 * Shows chItem channels as cards from the item_0 layout, filling in only a Picasso-loaded logo and
 * the channel name, and a tap on a card just logs. The list, Picasso and the Activity come from
 * the constructor, and rows are spaced and bound by position as in akisAdapter.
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

import com.renrevan.worldtv.Models.chItem;
import com.renrevan.worldtv.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class chAdapter extends RecyclerView.Adapter<chAdapter.chViewHolder> {

    List<chItem> mList = new ArrayList<>();
    Picasso picasso;
    Activity _activity;

    public chAdapter(List<chItem> list_urls, Picasso picasso, Activity _activity) {

        this.mList = list_urls;
        this.picasso = picasso;
        this._activity = _activity;
    }

    @Override
    public chViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView;

            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_0, parent, false);

        return new chViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final chViewHolder holder, final int position) {

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Only position 0 gets a top margin of _10sdp. Each later card is spaced from the one
        // above by that card's bottom margin alone, so the gap is one _10sdp rather than two.
        if (position == 0) {
            layoutParams.setMargins((int)_activity.getResources().getDimension(R.dimen._10sdp), (int)_activity.getResources().getDimension(R.dimen._10sdp), (int)_activity.getResources().getDimension(R.dimen._10sdp), (int)_activity.getResources().getDimension(R.dimen._10sdp));
        } else {
            layoutParams.setMargins((int)_activity.getResources().getDimension(R.dimen._10sdp), 0, (int)_activity.getResources().getDimension(R.dimen._10sdp), (int)_activity.getResources().getDimension(R.dimen._10sdp));
        }
        holder.card_view.setLayoutParams(layoutParams);

            // Without fit(), Picasso loads the image at its decoded size and leaves the scaling to
            // the ImageView.
            picasso.load(mList.get(position).getPhoto())
                    .into(holder.iv_cover);

            holder.tv_title.setText(mList.get(position).getName());

            // Each bind replaces the recycled holder's old listener with a new one, which only
            // writes "clicked" to the log under tag "k9".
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

    public class chViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_genre;
        private TextView tv_quality;
        private TextView tv_rating;
        private TextView tv_year;
        private ImageView iv_cover;
        private TextView tv_title;
        private CardView card_view;

        /**
         * Resolves the cover, title and card views from item_0 once per holder, using the same ids
         * that akisAdapter's holder binds.
         */
        public chViewHolder(View itemView) {

            super(itemView);

                iv_cover = (ImageView)itemView.findViewById(R.id.iv_cover);
                tv_title = (TextView)itemView.findViewById(R.id.tv_title);
                card_view = (CardView)itemView.findViewById(R.id.card_view);

        }
    }

}
