/*
 * Wraps the status and the product of the product details response. toString joins both, relying
 * on Product's own toString for the product part and printing null when the product key is absent.
 */
package com.velnoren.limited.Model.Nook;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of the product details request.
 */
public class ProductDetailsModel {
    @SerializedName("status")
    @Expose
    private int status;

    @SerializedName("product")
    @Expose
    private Product product;

    public int getStatus() {
        return status;
    }

    public Product getProduct() {
        return product;
    }

    @Override
    public String toString() {
        return "ProductDetailsModel{status=" + status + ", product=" + product + '}';
    }
}
