/*
 * Holds one link entry of an article reference, with URL, title, image URL, type, provider and an
 * id, filled by Gson from the named JSON keys and carried between Android components as a
 * Parcelable. Its six string fields are written and read in one fixed order, and ArticleRefModel
 * relies on this class's CREATOR and writeToParcel when it parcels its list of entries.
 */
package com.velnoren.limited.Model.ToolsModels.Pointers;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;

public class RefInfoModel implements Type,Parcelable {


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
    @SerializedName("pointer_reference_link_id")
    @Expose
    private String pointerReferenceLinkId;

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

    public String getPointerReferenceLinkId() {
        return pointerReferenceLinkId;
    }

    public void setPointerReferenceLinkId(String id) {
        pointerReferenceLinkId = id;
    }


    /**
     * Used only for unparcelling through CREATOR; it reads the six strings in the order
     * writeToParcel writes them, and a null string comes back as null.
     */
    protected RefInfoModel(Parcel in) {
        url = in.readString();
        articleProvide = in.readString();
        linktype = in.readString();
        linkimageurl = in.readString();
        linktitle = in.readString();
        pointerReferenceLinkId = in.readString();
    }

    /**
     * ArticleRefModel hands this to createTypedArrayList to rebuild each element of its list.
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must mirror the Parcel constructor's order; inserting a field in one place but not the
        // other shifts every later value.
        dest.writeString(url);
        dest.writeString(articleProvide);
        dest.writeString(linktype);
        dest.writeString(linkimageurl);
        dest.writeString(linktitle);
        dest.writeString(pointerReferenceLinkId);
    }

}
