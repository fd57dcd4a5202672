/*
 * Shows categories as cards labelled with their names. A click opens KanalListActivity for that
 * category, passing its id as cat_id and its name as title. The list is kept by reference from the
 * constructor and read by position on every bind and click.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renrevan.worldtv.KanalListActivity;
import com.renrevan.worldtv.Models.selectionItem;
import com.renrevan.worldtv.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class selectionAdapter extends RecyclerView.Adapter<selectionAdapter.selectionViewHolder> {

    List<selectionItem> mList = new ArrayList<>();

    Picasso picasso;

    Activity _activity;

    public selectionAdapter(List<selectionItem> list_urls, Picasso picasso,Activity activity) {
        this.mList = list_urls;
        this.picasso = picasso;
        this._activity=activity;
    }

    @NonNull
    @Override
    public selectionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row uses item_1 whatever the viewType.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_1,parent,false);
        return new selectionAdapter.selectionViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull selectionViewHolder holder, int position) {

        // Uses 12sdp margins: left, right and bottom on every card, and a top margin only on the
        // first. The list starts 12sdp down and cards sit one 12sdp gap apart.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);

        if (position == 0)
        {
            layoutParams.setMargins((int)_activity.getResources().getDimension(R.dimen._12sdp),(int)_activity.getResources().getDimension(R.dimen._12sdp),(int)_activity.getResources().getDimension(R.dimen._12sdp),(int)_activity.getResources().getDimension(R.dimen._12sdp));
        }
        else
        {
            layoutParams.setMargins((int)_activity.getResources().getDimension(R.dimen._12sdp),0,(int)_activity.getResources().getDimension(R.dimen._12sdp),(int)_activity.getResources().getDimension(R.dimen._12sdp));
        }

        holder.card_view.setLayoutParams(layoutParams);

        holder.sayfa_adi.setText(mList.get(position).getCat_name());

        // The listener captures this bind's position, and the category is read from mList only
        // when the card is tapped.
        holder.card_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Log.d("k9","clicked");

                String categoryId = mList.get(position).getId();

                Intent i = new Intent(_activity, KanalListActivity.class);
                i.putExtra("cat_id",categoryId);
                i.putExtra("title",mList.get(position).getCat_name());
                _activity.startActivity(i);

            }
        });
    }

    @Override
    public int getItemCount() {
        // The size is read from the held list on each call.
        return mList.size();
    }


    /**
     * Holds the views of one inflated item_1 row, found once when the row is created.
     */
    public class selectionViewHolder extends RecyclerView.ViewHolder {

        private TextView sayfa_adi;
        private View isImp;
        private CardView card_view;

        public selectionViewHolder(@NonNull View itemView) {
            super(itemView);
            isImp = itemView.findViewById(R.id.isImp);
            sayfa_adi = itemView.findViewById(R.id.sayfa_adi);
            card_view = itemView.findViewById(R.id.card_view);

        }
    }
}
