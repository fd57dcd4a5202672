/*
 * Stand-in for the five-stars rating dialog (not served here): told of a rating at or under the
 * dialog's upper bound.
 */
package angtrim.com.fivestarslibrary;

public interface NegativeReviewListener {
    void onNegativeReview(int stars);
}
