/*
 * Holds a list of order reviews and a count, with getters and setters for both. Nothing here keeps
 * the count equal to the list size.
 */
package com.melmetec.icore.api;

import com.melmetec.icore.model.orders.OrderReview;

import java.util.List;

public class OrderReviewsResult {

    private List<OrderReview> reviews;
    private int count;

    public OrderReviewsResult() {
    }

    public List<OrderReview> getReviews() {
        return reviews;
    }

    public int getCount() {
        return count;
    }

    public void setReviews(List<OrderReview> reviews) {
        this.reviews = reviews;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
