/*
 * One Gson model serves two replies: a category's topics fill topicList and a search fills
 * searchTopicList, and whichever key a reply lacks leaves its list null.
 */
package com.velnoren.limited.Model.ToolsModels.NHSSyndicate;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of the topic list of a category ("topic_list") and of a topic search ("search_topic_list").
 */
public class NHSSyndicateSubtopicListModel {
    /**
     * Primitive int, so a reply without "status" reads as 0 rather than null.
     */
    @SerializedName("status")
    @Expose
    private int status;
    @SerializedName("topic_list")
    @Expose
    private List<NHSSyndicateCategoriesTopicModel> topicList;
    @SerializedName("search_topic_list")
    @Expose
    private List<NHSSyndicateCategoriesTopicModel> searchTopicList;

    public int getStatus() {
        return status;
    }

    public List<NHSSyndicateCategoriesTopicModel> getTopicList() {
        return topicList;
    }

    public List<NHSSyndicateCategoriesTopicModel> getSearchTopicList() {
        return searchTopicList;
    }
}
