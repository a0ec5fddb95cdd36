/*
 * Holds the name and image link of a product inside an order, as Gson reads them; OrderModel keeps
 * a list of these.
 */
package com.velnoren.limited.Model.Nook;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A product as it is listed in an order.
 */
public class ProductModel {
    @SerializedName("product_name")
    @Expose
    private String productName;

    @SerializedName("product_image_url")
    @Expose
    private String productImageUrl;

    public String getProductName() {
        return productName;
    }

    public String getProductImageUrl() {
        return productImageUrl;
    }
}
