/*
 * Stand-in for LikeButton (com.like, not served here): a labelled button whose tap flips liked and
 * calls liked or unLiked on its listener; setLiked sets the state without calling it. Red shows
 * liked, grey not liked.
 */
package com.like;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class LikeButton extends TextView {

    private boolean liked;
    private OnLikeListener listener;

    public LikeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("Favori");
        setTextColor(0xFFFFFFFF);
        setGravity(Gravity.CENTER);
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setLiked(!liked);
                if (listener != null) {
                    if (liked) {
                        listener.liked(LikeButton.this);
                    } else {
                        listener.unLiked(LikeButton.this);
                    }
                }
            }
        });
        setLiked(false);
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
        setBackgroundColor(liked ? 0xFFD32F2F : 0xFF757575);
    }

    public void setOnLikeListener(OnLikeListener listener) {
        this.listener = listener;
    }
}
