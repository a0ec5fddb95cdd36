package com.velnoren.limited.Model.RedbookScan;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer of the Redbook scan upload: the vaccination rows read from the scanned page.
 */
public class RedbookScanModel {

    @SerializedName("status")
    private int status;
    @SerializedName("message")
    private String message;
    @SerializedName("data")
    private List<RedbookScannedData> data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<RedbookScannedData> getData() {
        return data;
    }
}
