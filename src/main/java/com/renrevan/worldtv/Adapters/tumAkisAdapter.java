/*
 * Lists streams as cards with a thumbnail and a name, reusing the channel card layout with its
 * like button hidden. A click opens AkisActivity with the stream's id as ch_id and its name as
 * ch_name. It also passes the reklam_goster string given at construction, which this adapter only
 * forwards and never reads.
 */
package com.renrevan.worldtv.Adapters;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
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
import com.renrevan.worldtv.Models.tumAkisItem;
import com.renrevan.worldtv.R;
import com.like.LikeButton;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class tumAkisAdapter extends RecyclerView.Adapter<tumAkisAdapter.tumAkisViewHolder> {

    List<tumAkisItem> mList = new ArrayList<>();

    Picasso picasso;

    Activity _activity;

    /**
     * Stored as given and put unchanged into every click intent.
     */
    String reklam_goster;


    public tumAkisAdapter(List<tumAkisItem> list_urls, Picasso picasso,Activity activity, String reklam_goster) {
        this.mList = list_urls;
        this.picasso = picasso;
        this._activity=activity;
        this.reklam_goster=reklam_goster;

    }

    @NonNull
    @Override
    public tumAkisViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row uses item_2, the same layout as the full channel list, whatever the viewType.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_2,parent,false);
        return new tumAkisAdapter.tumAkisViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull tumAkisViewHolder holder, int position) {

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);

        // 10sdp left, right and bottom margins go on every card, with a top margin only on the
        // first. The list starts 10sdp down and cards are one gap apart rather than two.
        if (position == 0)
        {
            layoutParams.setMargins((int)_activity.getResources().getDimension(R.dimen._10sdp),(int)_activity.getResources().getDimension(R.dimen._10sdp),(int)_activity.getResources().getDimension(R.dimen._10sdp),(int)_activity.getResources().getDimension(R.dimen._10sdp));
        }
        else
        {
            layoutParams.setMargins((int)_activity.getResources().getDimension(R.dimen._10sdp),0,(int)_activity.getResources().getDimension(R.dimen._10sdp),(int)_activity.getResources().getDimension(R.dimen._10sdp));
        }

        holder.card_view.setLayoutParams(layoutParams);

        // Unlike the channel list there is no fallback image here: getThumb goes straight to
        // Picasso.
        picasso.load(mList.get(position).getThumb()).fit().into(holder.iv_cover);

        holder.tv_title.setText(mList.get(position).getCh_name());

        // item_2 carries a like button, but streams have no like action here, so it is hidden on
        // every bind.
        holder.likeButton.setVisibility(View.GONE);

        // The listener captures this bind's position, and the stream is read from mList only when
        // the card is tapped.
        holder.card_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Log.d("k9","clicked");

                Intent i = new Intent(_activity, AkisActivity.class);
                i.putExtra("ch_id",mList.get(position).getId());
                i.putExtra("ch_name",mList.get(position).getCh_name());
                i.putExtra("reklam_goster",reklam_goster);
                _activity.startActivity(i);

            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


    /**
     * Holds the same four views as the channel holder, since both inflate item_2, and finds them
     * once per row.
     */
    public class tumAkisViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_title;
        private ImageView iv_cover;
        private CardView card_view;
        private LikeButton likeButton;

        public tumAkisViewHolder(@NonNull View itemView) {
            super(itemView);

            iv_cover = itemView.findViewById(R.id.iv_cover);
            tv_title = itemView.findViewById(R.id.tv_title);
            card_view = itemView.findViewById(R.id.card_view);
            likeButton = itemView.findViewById(R.id.likeButton);
        }
    }
}
