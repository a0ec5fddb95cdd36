package com.velnoren.limited.Model.ToolsModels.NHSSyndicate;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of the NHS category list: a status and the categories with their topics.
 */
public class NHSSyndicateCategoriesModel {
    @SerializedName("status")
    @Expose
    private int status;
    @SerializedName("category_list")
    @Expose
    private List<NHSSyndicateCategoriesListModel> categoryList;

    public int getStatus() {
        return status;
    }

    public List<NHSSyndicateCategoriesListModel> getNHSSyndicateCategoriesListModel() {
        return categoryList;
    }
}
