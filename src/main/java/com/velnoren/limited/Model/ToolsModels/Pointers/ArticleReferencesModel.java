/*
 * Gson reads one page of article references together with the server's paging counters. The page
 * numbers are exposed as they were read, and getArticleRef returns a list even when the JSON has
 * no "article_ref".
 */
package com.velnoren.limited.Model.ToolsModels.Pointers;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the pointers list (/article_ref.json) with the server's paging state.
 */
public class ArticleReferencesModel {
    @SerializedName("status")
    @Expose
    private int status;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * The page counters are primitive ints, so a key missing from the reply reads as 0; for
     * example, a reply without "next_page" gives getNextPage() == 0.
     */
    @SerializedName("current_page")
    @Expose
    private int currentPage;
    @SerializedName("next_page")
    @Expose
    private int nextPage;
    @SerializedName("total_pages")
    @Expose
    private int totalPage;
    @SerializedName("last_updated_on")
    @Expose
    private String lastUpdatedOn;
    @SerializedName("article_ref")
    @Expose
    private List<ArticleRefModel> articleRef;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public int getNextPage() {
        return nextPage;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public String getLastUpdatedOn() {
        return lastUpdatedOn;
    }

    /** Never null, so callers can add the page to their list directly. */
    public List<ArticleRefModel> getArticleRef() {
        // When articleRef is null, each call returns a fresh empty list, so items added to it are
        // not kept in this model.
        return articleRef == null ? new ArrayList<>() : articleRef;
    }
}
