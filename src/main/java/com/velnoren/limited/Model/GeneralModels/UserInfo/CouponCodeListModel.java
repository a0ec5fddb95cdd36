/*
 * Carries the status and coupons of the coupon list call as Gson parses them.
 */
package com.velnoren.limited.Model.GeneralModels.UserInfo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Answer of the user's coupon list request.
 */
public class CouponCodeListModel {
    @SerializedName("status")
    @Expose
    private int status;

    @SerializedName("coupons")
    @Expose
    private List<CouponCodeModel> coupons;

    public int getStatus() {
        return status;
    }

    /**
     * Never returns null: with no coupons key a fresh empty list comes back on each call, so
     * adding to it changes nothing stored.
     */
    public List<CouponCodeModel> getCoupons() {
        return coupons == null ? new ArrayList<>() : coupons;
    }
}
