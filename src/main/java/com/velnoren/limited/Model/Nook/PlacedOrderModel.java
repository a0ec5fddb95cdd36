/*
 * Wraps the status code and the single order of the order details response; the order is null when
 * the order key is absent.
 */
package com.velnoren.limited.Model.Nook;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of the order details request.
 */
public class PlacedOrderModel {
    @SerializedName("status")
    @Expose
    private int status;

    @SerializedName("order")
    @Expose
    private OrderModel orderModel;

    public int getStatus() {
        return status;
    }

    public OrderModel getOrderModel() {
        return orderModel;
    }
}
