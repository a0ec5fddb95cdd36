/*
 * Holds one page of orders from the paged orders response, with the current page and page count as
 * ints. getOrders turns a missing orders key into a new empty list, so callers can loop without a
 * null check.
 */
package com.velnoren.limited.Model.Nook;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the user's orders.
 */
public class OrdersResponseModel {
    @SerializedName("status")
    @Expose
    private int status;

    @SerializedName("current_page")
    @Expose
    private int currentPage;

    /**
     * Read from no_of_pages; stays 0 when the key is absent.
     */
    @SerializedName("no_of_pages")
    @Expose
    private int numberOfPages;

    @SerializedName("orders")
    @Expose
    private List<OrderModel> orders;

    public int getStatus() {
        return status;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public int getNumberOfPages() {
        return numberOfPages;
    }

    public List<OrderModel> getOrders() {
        return orders == null ? new ArrayList<>() : orders;
    }
}
