package com.velnoren.limited.Model.ToolsModels.Milestones;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One category tile (Social, Language, Cognitive, Physical) of the milestone stats: a title and
 * three lines of progress text.
 */
public class MilestoneCategoryStat {

    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("line1")
    @Expose
    private String line1;
    @SerializedName("line2")
    @Expose
    private String line2;
    @SerializedName("line3")
    @Expose
    private String line3;
    @SerializedName("description")
    @Expose
    private String description;

    public String getTitle() {
        return title;
    }

    public String getLine1() {
        return line1;
    }

    public String getLine2() {
        return line2;
    }

    public String getLine3() {
        return line3;
    }

    public String getDescription() {
        return description;
    }
}
