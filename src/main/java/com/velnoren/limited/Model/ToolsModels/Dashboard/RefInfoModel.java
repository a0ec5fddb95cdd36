/*
 * Holds one reference link record that Gson builds from JSON and that Android components pass
 * around as a Parcelable. Gson fills the seven string fields by their serialized keys.
 * writeToParcel and the parcel constructor copy those same fields in one fixed order, so a field
 * added or moved must change in both places. Fields inherited from GuidanceWidgetModel are not
 * written to or read from the parcel here.
 */
package com.velnoren.limited.Model.ToolsModels.Dashboard;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.velnoren.limited.Model.GeneralModels.Home.GuidanceWidgetModel;

import java.lang.reflect.Type;

public class RefInfoModel extends GuidanceWidgetModel implements Type, Parcelable {

    @SerializedName("url")
    @Expose
    private String url;
    @SerializedName("article_provide")
    @Expose
    private String articleProvide;
    @SerializedName("linktype")
    @Expose
    private String linktype;

    @SerializedName("linkimageurl")
    @Expose
    private String linkimageurl;

    @SerializedName("linktitle")
    @Expose
    private String linktitle;

    @SerializedName("pointer_id")
    @Expose
    private String pointer_id;

    @SerializedName("type")
    @Expose
    private String type;




    /**
     * Reads the fields back in exactly the order writeToParcel wrote them; readString yields null
     * for a string written as null, so absent JSON keys stay null after the round trip.
     */
    protected RefInfoModel(Parcel in) {
        url = in.readString();
        articleProvide = in.readString();
        linktype = in.readString();
        linkimageurl = in.readString();
        linktitle = in.readString();
        pointer_id = in.readString();
        type = in.readString();
    }

    /**
     * The Android runtime uses this to rebuild single instances and arrays from a parcel; the
     * Parcelable contract requires the field name CREATOR.
     */
    public static final Creator<RefInfoModel> CREATOR = new Creator<RefInfoModel>() {
        @Override
        public RefInfoModel createFromParcel(Parcel in) {
            return new RefInfoModel(in);
        }

        @Override
        public RefInfoModel[] newArray(int size) {
            return new RefInfoModel[size];
        }
    };

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getArticleProvide() {
        return articleProvide;
    }

    public void setArticleProvide(String articleProvide) {
        this.articleProvide = articleProvide;
    }

    public String getLinktype() {
        return linktype;
    }

    public void setLinktype(String linktype) {
        this.linktype = linktype;
    }

    public String getLinkimageurl() {
        return linkimageurl;
    }

    public void setLinkimageurl(String linkimageurl) {
        this.linkimageurl = linkimageurl;
    }

    public String getLinktitle() {
        return linktitle;
    }

    public void setLinktitle(String linktitle) {
        this.linktitle = linktitle;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Also writes pointer_id and type, which have no setters in this class, so they keep whatever
     * value Gson or the parcel gave them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(articleProvide);
        dest.writeString(linktype);
        dest.writeString(linkimageurl);
        dest.writeString(linktitle);
        dest.writeString(pointer_id);
        dest.writeString(type);
    }

    @Override
    public String getType() {
        return type;
    }
}
