/*
 * Holds a status code and the shipping and billing addresses read by Gson from the address
 * response. Only the two addresses have setters, so a caller can replace either one on the parsed
 * object while status stays as sent.
 */
package com.velnoren.limited.Model.Nook;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.velnoren.limited.Model.GeneralModels.UserInfo.Addresses.UserAddressModel;

/**
 * The user's default shipping and billing addresses for checkout.
 */
public class NookUserAddressModel {
    @SerializedName("status")
    @Expose
    private int status;

    /**
     * Null when the response has no shipping_address key; getShippingAddress returns it without a
     * check.
     */
    @SerializedName("shipping_address")
    @Expose
    private UserAddressModel shippingAddress;

    @SerializedName("billing_address")
    @Expose
    private UserAddressModel billingAddress;

    public int getStatus() {
        return status;
    }

    public UserAddressModel getShippingAddress() {
        return shippingAddress;
    }

    public void setShippingAddress(UserAddressModel shippingAddress) {
        this.shippingAddress = shippingAddress;
    }

    public UserAddressModel getBillingAddress() {
        return billingAddress;
    }

    public void setBillingAddress(UserAddressModel billingAddress) {
        this.billingAddress = billingAddress;
    }
}
