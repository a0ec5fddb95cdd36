/*
 * Holds one order as Gson reads it, with its status, amount, payment method, tracking link, date
 * strings, products and two addresses. Every field is @Expose and read-only through getters. The
 * amount and all dates stay strings exactly as sent, so any number or date parsing falls to the
 * caller. getProducts is the only getter that guards against null, returning a new empty list when
 * the JSON has no products key.
 */
package com.velnoren.limited.Model.Nook;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.velnoren.limited.Model.GeneralModels.UserInfo.Addresses.UserAddressModel;

import java.util.ArrayList;
import java.util.List;

/**
 * A shop order with its products, status dates and addresses.
 */
public class OrderModel {
    /**
     * Read from the _id key, not id.
     */
    @SerializedName("_id")
    @Expose
    private String id;

    @SerializedName("order_number")
    @Expose
    private String orderNumber;

    @SerializedName("order_status")
    @Expose
    private String orderStatus;

    /**
     * A string, so the amount is shown as sent and no arithmetic happens in this class.
     */
    @SerializedName("total_amount")
    @Expose
    private String totalAmount;

    @SerializedName("payment_method")
    @Expose
    private String paymentMethod;

    @SerializedName("tracking_url")
    @Expose
    private String trackingUrl;

    @SerializedName("created_at")
    @Expose
    private String createdAt;

    @SerializedName("shipped_date")
    @Expose
    private String shippedDate;

    @SerializedName("delivered_date")
    @Expose
    private String deliveredDate;

    @SerializedName("cancelled_date")
    @Expose
    private String cancelledDate;

    @SerializedName("estimated_delivery_date")
    @Expose
    private String estimatedDeliveryDate;

    @SerializedName("products")
    @Expose
    private List<ProductModel> products;

    @SerializedName("shipping_address")
    @Expose
    private UserAddressModel shippingAddress;

    @SerializedName("billing_address")
    @Expose
    private UserAddressModel billingAddress;

    public String getId() {
        return id;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public String getTrackingUrl() {
        return trackingUrl;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getShippedDate() {
        return shippedDate;
    }

    public String getDeliveredDate() {
        return deliveredDate;
    }

    public String getCancelledDate() {
        return cancelledDate;
    }

    public String getEstimatedDeliveryDate() {
        return estimatedDeliveryDate;
    }

    /**
     * Returns a fresh empty ArrayList when products is null, so callers can loop without a null
     * check; adding to that empty list does not change the order, since the field stays null.
     */
    public List<ProductModel> getProducts() {
        return products == null ? new ArrayList<>() : products;
    }

    /**
     * Unlike getProducts, this returns null when the key is absent.
     */
    public UserAddressModel getShippingAddress() {
        return shippingAddress;
    }

    public UserAddressModel getBillingAddress() {
        return billingAddress;
    }
}
