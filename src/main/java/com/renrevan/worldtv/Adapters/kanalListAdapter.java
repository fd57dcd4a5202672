/*
 * Binds channel items to RecyclerView cards in one of two modes, chosen by the mode string. In any
 * mode other than "player", each card gets a like button whose state is read and written through
 * calls on f. Its click handler walks the channel's server list. For each server it either fetches
 * a page with GetSource and pulls a stream address out with a regex, or uses the server address as
 * is. It then starts a player or web activity chosen by the channel's player type. In "player"
 * mode cards use a smaller layout and a click only logs.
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
import android.widget.Toast;

import com.renrevan.worldtv.Libs.GetSource;
import com.renrevan.worldtv.Libs.f;
import com.renrevan.worldtv.Models.kanalItem;
import com.renrevan.worldtv.Models.yayinItem;
import com.renrevan.worldtv.PlayerActivity;
import com.renrevan.worldtv.R;
import com.renrevan.worldtv.VitamioPlayerActivity;
import com.renrevan.worldtv.WebViewActivity;
import com.google.gson.Gson;
import com.like.LikeButton;
import com.like.OnLikeListener;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class kanalListAdapter extends RecyclerView.Adapter<kanalListAdapter.kanalListViewHolder> {

    /**
     * The constructor replaces this with the caller's list reference, not a copy, and every bind
     * and click reads items from it by position.
     */
    List<kanalItem> mList = new ArrayList<>();

    Picasso picasso;

    Activity _activity;
    /**
     * Compared with "player" when creating rows, binding and handling clicks; any other value
     * gives the full card, the like button and playback on click.
     */
    String mode;

    f f =new f();

    /**
     * The activity supplies resources for the margins, the context for the like calls and toasts,
     * and starts every intent the clicks build.
     */
    public kanalListAdapter(List<kanalItem> list_urls, Picasso picasso,Activity activity, String mode) {
        this.mList = list_urls;
        this.picasso = picasso;
        this._activity=activity;
        this.mode=mode;
    }

    /**
     * Picks item_2_mini in "player" mode and item_2 otherwise; viewType is ignored, so every row
     * of one adapter uses the same layout.
     */
    @NonNull
    @Override
    public kanalListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView;

        if (mode.equals("player"))
        {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_2_mini,parent,false);
        }else
            {
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_2,parent,false);
            }

        return new kanalListAdapter.kanalListViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull kanalListViewHolder holder, int position) {

        // Every card gets 10sdp left, right and bottom margins, but only the first card gets a
        // 10sdp top margin. The list therefore starts 10sdp down, and neighbouring cards are one
        // 10sdp gap apart rather than two.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);

        if (position == 0)
        {
            layoutParams.setMargins((int)_activity.getResources().getDimension(R.dimen._10sdp),(int)_activity.getResources().getDimension(R.dimen._10sdp),(int)_activity.getResources().getDimension(R.dimen._10sdp),(int)_activity.getResources().getDimension(R.dimen._10sdp));
        }
        else
            {
                layoutParams.setMargins((int)_activity.getResources().getDimension(R.dimen._10sdp),0,(int)_activity.getResources().getDimension(R.dimen._10sdp),(int)_activity.getResources().getDimension(R.dimen._10sdp));
            }

        holder.card_view.setLayoutParams(layoutParams);

        // A channel without a logo shows the app's icon, as Picasso takes no empty path.
        if (mList.get(position).getKanalLogo().length()>0)
        {
            picasso.load(mList.get(position).getKanalLogo()).fit().into(holder.iv_cover);
        }else
            {
                picasso.load(R.mipmap.ic_launcher).fit().into(holder.iv_cover);
            }


        // The like state is set on every bind in both directions, because a recycled holder would
        // otherwise keep the previous channel's state.
        if (!mode.equals("player"))
        {
            if (f.searchExternalChannels(_activity,mList.get(position)))
            {
                holder.likeButton.setLiked(true);
            }else
                {
                    holder.likeButton.setLiked(false);
                }

            // Each bind replaces the listener, which captures this bind's position: liking passes
            // the whole item, while unliking passes only the channel name.
            holder.likeButton.setOnLikeListener(new OnLikeListener() {
                @Override
                public void liked(LikeButton likeButton) {
                    f.addExternalChannels(_activity,mList.get(position));

                }

                @Override
                public void unLiked(LikeButton likeButton) {

                    f.removeExternalChannels(_activity,mList.get(position).getKanalAdi());

                }
            });
        }

        holder.tv_title.setText(mList.get(position).getKanalAdi());



        // The handler captures this bind's position and looks the item up in mList only when the
        // card is tapped.
        holder.card_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Log.d("k9","clicked");

                // In "player" mode nothing follows the log line, so tapping a card starts nothing.
                if (!mode.equals("player"))
                {

                    Gson gson = new Gson();

                    yayinItem yayinlar = mList.get(position).getYayinlar();

                    // Servers are tried in order, and the ServerUrl, PatternText, StaticText and
                    // Headers lists are indexed together, so each must be at least as long as the
                    // server list. Only a started activity breaks out; a failed fetch or failed
                    // match moves on to the next server, and an empty list starts nothing.
                    for (int a=0 ; a< yayinlar.getServerUrl().size() ; a++)
                    {

                        String server_url = yayinlar.getServerUrl().get(a);
                        Log.e("server_url ","-" + server_url);
                        String pattern_text = yayinlar.getPatternText().get(a);
                        Log.e("pattern_text ","-" + pattern_text);
                        String static_text = yayinlar.getStaticText().get(a);
                        Log.e("static_text ","-" + static_text);
                        String headers = yayinlar.getHeaders().get(a);
                        Log.e("headers ","-" + headers);

                        // A non-empty pattern marks the server address as a page to scrape; an
                        // empty pattern means the address itself is handed to the player.
                        if (pattern_text.length() > 0)
                        {
                            // Fetch the page and extract the stream token with the pattern's first group
                            try {
                                GetSource example = new GetSource();
                                // The click waits for the page. An IOException shows the
                                // link_hatasi toast, and the loop goes on to the next server.
                                String response = example.run(server_url,headers,"");
                                // An empty response shows no toast and simply falls through to the
                                // next server.
                                if (response.length()>0)
                                {

                                    Pattern pattern3;
                                    Matcher matcher3;
                                    pattern3 = Pattern.compile(pattern_text);
                                    matcher3 = pattern3.matcher(response);
                                    String url = "";
                                    // Only the first match is used, and its first capture group is
                                    // taken as the stream part; with no match url stays empty.
                                    if (matcher3.find())
                                    {
                                        url = matcher3.group(1);
                                    }

                                    if (url.length() > 0 )
                                    {
                                        // The static text is prefixed and then every backslash is
                                        // removed, which undoes escaped slashes in the scraped
                                        // text. For example, static_text "pre" with group
                                        // "live\/a.m3u8" becomes "prelive/a.m3u8".
                                        url = static_text + url;

                                        url = url.replaceAll("\\\\","");

                                        // The player type picks the target. exoplayer goes to
                                        // VitamioPlayerActivity with no isRtmp extra, and
                                        // defaultplayer and mxplayerplus both go to PlayerActivity
                                        // with isRtmp 0 and 1. embed goes to WebViewActivity with
                                        // only the url, and any other type goes to
                                        // VitamioPlayerActivity with isRtmp 0.
                                        if (mList.get(position).getPlayerType().equals("exoplayer"))
                                        {
                                            Intent i = new Intent(_activity, VitamioPlayerActivity.class);
                                            i.putExtra("url",url);
                                            i.putExtra("title",mList.get(position).getKanalAdi());
                                            i.putExtra("position",position);
                                            // The whole list goes along as JSON together with
                                            // position, so the player receives every channel and
                                            // the index of this one.
                                            i.putExtra("data",gson.toJson(mList));
                                            _activity.startActivity(i);
                                            break;
                                        }else  if (mList.get(position).getPlayerType().equals("defaultplayer"))
                                        {
                                            Intent i = new Intent(_activity, PlayerActivity.class);
                                            i.putExtra("url",url);
                                            i.putExtra("isRtmp",0);
                                            i.putExtra("position",position);
                                            i.putExtra("title",mList.get(position).getKanalAdi());
                                            i.putExtra("data",gson.toJson(mList));
                                            _activity.startActivity(i);
                                            break;
                                        }else  if (mList.get(position).getPlayerType().equals("mxplayerplus"))
                                        {
                                            Intent i = new Intent(_activity, PlayerActivity.class);
                                            i.putExtra("url",url);
                                            i.putExtra("position",position);
                                            i.putExtra("title",mList.get(position).getKanalAdi());
                                            i.putExtra("isRtmp",1);
                                            i.putExtra("data",gson.toJson(mList));
                                            _activity.startActivity(i);
                                            break;
                                        }else  if (mList.get(position).getPlayerType().equals("embed"))
                                        {
                                            // The web view receives only the address, without
                                            // title, position or list.
                                            Intent i = new Intent(_activity, WebViewActivity.class);
                                            i.putExtra("url",url);
                                            _activity.startActivity(i);
                                            break;

                                        }
                                        else
                                            {
                                                Intent i = new Intent(_activity, VitamioPlayerActivity.class);
                                                i.putExtra("url",url);
                                                i.putExtra("position",position);
                                                i.putExtra("title",mList.get(position).getKanalAdi());
                                                i.putExtra("isRtmp",0);
                                                i.putExtra("data",gson.toJson(mList));
                                                _activity.startActivity(i);
                                                break;
                                            }
                                    }
                                    else
                                        {
                                            // A page that loads but yields no match shows
                                            // link_hatasi, and the loop still tries the next
                                            // server.
                                            Toast.makeText(_activity, R.string.link_hatasi, Toast.LENGTH_SHORT).show();
                                        }
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                                Toast.makeText(_activity, R.string.link_hatasi, Toast.LENGTH_SHORT).show();
                            }
                        }else
                            {
                                // Direct addresses use the same type mapping, except that an
                                // unknown type goes to PlayerActivity with isRtmp 0 instead of
                                // VitamioPlayerActivity. Every branch here breaks, so the first
                                // server without a pattern ends the loop even when later servers
                                // exist.
                                if (mList.get(position).getPlayerType().equals("exoplayer"))
                                {
                                    Intent i = new Intent(_activity, VitamioPlayerActivity.class);
                                    i.putExtra("url",server_url);
                                    i.putExtra("position",position);
                                    i.putExtra("title",mList.get(position).getKanalAdi());
                                    i.putExtra("data",gson.toJson(mList));
                                    _activity.startActivity(i);
                                    break;
                                }else if (mList.get(position).getPlayerType().equals("defaultplayer"))
                                {
                                    Intent i = new Intent(_activity, PlayerActivity.class);
                                    i.putExtra("url",server_url);
                                    i.putExtra("position",position);
                                    i.putExtra("title",mList.get(position).getKanalAdi());
                                    i.putExtra("isRtmp",0);
                                    i.putExtra("data",gson.toJson(mList));
                                    _activity.startActivity(i);
                                    break;
                                }else  if (mList.get(position).getPlayerType().equals("mxplayerplus"))
                                {
                                    Intent i = new Intent(_activity, PlayerActivity.class);
                                    i.putExtra("url",server_url);
                                    i.putExtra("position",position);
                                    i.putExtra("title",mList.get(position).getKanalAdi());
                                    i.putExtra("isRtmp",1);
                                    i.putExtra("data",gson.toJson(mList));
                                    _activity.startActivity(i);
                                    break;
                                }else  if (mList.get(position).getPlayerType().equals("embed"))
                                {
                                    Intent i = new Intent(_activity, WebViewActivity.class);
                                    i.putExtra("url",server_url);
                                    _activity.startActivity(i);
                                    break;

                                }
                                else
                                    {
                                        Intent i = new Intent(_activity, PlayerActivity.class);
                                        i.putExtra("url",server_url);
                                        i.putExtra("position",position);
                                        i.putExtra("title",mList.get(position).getKanalAdi());
                                        i.putExtra("isRtmp",0);
                                        i.putExtra("data",gson.toJson(mList));
                                        _activity.startActivity(i);
                                        break;
                                    }
                            }
                    }
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


    /**
     * Looks up the four views once per inflated row, so binds reuse them instead of searching the
     * layout each time. In "player" mode onBindViewHolder never touches likeButton.
     */
    public class kanalListViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_title;
        private ImageView iv_cover;
        private CardView card_view;
        private LikeButton likeButton;

        public kanalListViewHolder(@NonNull View itemView) {
            super(itemView);

            iv_cover = itemView.findViewById(R.id.iv_cover);
            tv_title = itemView.findViewById(R.id.tv_title);
            card_view = itemView.findViewById(R.id.card_view);
            likeButton = itemView.findViewById(R.id.likeButton);
        }
    }
}
