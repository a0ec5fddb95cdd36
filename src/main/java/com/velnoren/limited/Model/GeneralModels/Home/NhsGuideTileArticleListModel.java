package com.velnoren.limited.Model.GeneralModels.Home;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.velnoren.limited.Model.ToolsModels.NHSSyndicate.NHSSyndicateCategoriesTopicModel;

import java.util.List;

/**
 * Reply of the article list of one NHS guide tile; the articles open like NHS topics.
 */
public class NhsGuideTileArticleListModel {
    @SerializedName("status")
    @Expose
    private int status;
    @SerializedName("article_list")
    @Expose
    private List<NHSSyndicateCategoriesTopicModel> articleList;

    public int getStatus() {
        return status;
    }

    public List<NHSSyndicateCategoriesTopicModel> getArticleList() {
        return articleList;
    }
}
