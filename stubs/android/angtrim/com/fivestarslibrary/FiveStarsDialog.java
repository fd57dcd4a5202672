/*
 * Stand-in for the five-stars rating dialog (not served here). showAfter counts its calls in
 * preferences and, from the given count on, shows a dialog with the title, the rate text and five
 * stars. The chosen stars go to the NegativeReviewListener when they are at or under the upper
 * bound, else to the ReviewListener. In force mode the dialog can't be cancelled.
 */
package angtrim.com.fivestarslibrary;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

public class FiveStarsDialog {

    private final Context context;
    private String title;
    private String rateText;
    private boolean forceMode;
    private int upperBound;
    private NegativeReviewListener negativeReviewListener;
    private ReviewListener reviewListener;

    /**
     * supportEmail is ignored in this stub, unlike the library, which opens an email to that
     * address for a low rating when no NegativeReviewListener is set.
     */
    public FiveStarsDialog(Context context, String supportEmail) {
        this.context = context;
    }

    public FiveStarsDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public FiveStarsDialog setRateText(String rateText) {
        this.rateText = rateText;
        return this;
    }

    public FiveStarsDialog setForceMode(boolean forceMode) {
        this.forceMode = forceMode;
        return this;
    }

    public FiveStarsDialog setUpperBound(int upperBound) {
        this.upperBound = upperBound;
        return this;
    }

    public FiveStarsDialog setNegativeReviewListener(NegativeReviewListener listener) {
        this.negativeReviewListener = listener;
        return this;
    }

    public FiveStarsDialog setReviewListener(ReviewListener listener) {
        this.reviewListener = listener;
        return this;
    }

    public void showAfter(int numberOfAccess) {
        SharedPreferences prefs = context.getSharedPreferences("FiveStarsDialog", Context.MODE_PRIVATE);
        int count = prefs.getInt("numOfAccess", 0) + 1;
        prefs.edit().putInt("numOfAccess", count).apply();
        if (count >= numberOfAccess) {
            show();
        }
    }

    private void show() {
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        TextView text = new TextView(context);
        text.setText(rateText);
        final RatingBar stars = new RatingBar(context);
        stars.setNumStars(5);
        stars.setStepSize(1);
        content.addView(text);
        content.addView(stars, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(content)
                .setCancelable(!forceMode)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        int chosen = (int) stars.getRating();
                        if (chosen <= upperBound) {
                            negativeReviewListener.onNegativeReview(chosen);
                        } else {
                            reviewListener.onReview(chosen);
                        }
                    }
                })
                .setNegativeButton("Not now", null)
                .show();
    }
}
