/*
 * Holds one page of the product list, with the current page and page count as ints. getProductList
 * never returns null: a missing products key yields a new empty list.
 */
package com.velnoren.limited.Model.Nook;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the shop's product list.
 */
public class ProductListModel {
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
    private int noOfPages;

    @SerializedName("products")
    @Expose
    private List<Product> productList;

    public int getStatus() {
        return status;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public int getNoOfPages() {
        return noOfPages;
    }

    public List<Product> getProductList() {
        return productList == null ? new ArrayList<>() : productList;
    }
}
