/*
 * Stand-in for the five-stars rating dialog (not served here): told of a rating over the dialog's
 * upper bound.
 */
package angtrim.com.fivestarslibrary;

public interface ReviewListener {
    void onReview(int stars);
}
