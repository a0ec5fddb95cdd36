package com.velnoren.limited.Model.GeneralModels.Home;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;

/**
 * The PointersWidgetModel
 */
public class PointersWidgetModel implements Parcelable, Type {
    /**
     * The url
     */
    @Expose
    @SerializedName("url")
    private String url;
    /**
     * The pointer reference id
     */
    @Expose
    @SerializedName("pointer_reference_link_id")
    private String pointerReferenceLinkId;
    /**
     * The article provide
     */
    @Expose
    @SerializedName("article_provide")
    private String articleProvide;
    /**
     * The link type
     */
    @Expose
    @SerializedName("linktype")
    private String linktype;
    /**
     * The link image url
     */
    @Expose
    @SerializedName("linkimageurl")
    private String linkimageurl;
    /**
     * The link title
     */
    @Expose
    @SerializedName("linktitle")
    private String linktitle;
    /**
     * The pointer id
     */
    @Expose
    @SerializedName("pointer_id")
    private String pointerId;
    /**
     * The type
     */
    @Expose
    @SerializedName("type")
    private String type;

    /**
     * Instantiates a new Pointers widget model.
     *
     * @param in the in
     */
    protected PointersWidgetModel(Parcel in) {
        // Eight strings are read in the same order writeToParcel writes them; any reorder on one
        // side only swaps field values without an error.
        url = in.readString();
        pointerReferenceLinkId = in.readString();
        articleProvide = in.readString();
        linktype = in.readString();
        linkimageurl = in.readString();
        linktitle = in.readString();
        pointerId = in.readString();
        type = in.readString();
    }

    /**
     * The Creator for Parcel Instances
     */
    public static final Creator<PointersWidgetModel> CREATOR = new Creator<PointersWidgetModel>() {
        @Override
        public PointersWidgetModel createFromParcel(Parcel in) {
            return new PointersWidgetModel(in);
        }

        @Override
        public PointersWidgetModel[] newArray(int size) {
            return new PointersWidgetModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Keep this order identical to the Parcel constructor; adding a field means adding it in
        // the same position on both sides.
        dest.writeString(url);
        dest.writeString(pointerReferenceLinkId);
        dest.writeString(articleProvide);
        dest.writeString(linktype);
        dest.writeString(linkimageurl);
        dest.writeString(linktitle);
        dest.writeString(pointerId);
        dest.writeString(type);
    }

    /**
     * Gets the url.
     *
     * @return the url
     */
    public String getUrl() {
        return url;
    }

    /**
     * Sets the url.
     *
     * @param url the url
     */
    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Gets the pointer reference link id.
     *
     * @return the pointer reference link id
     */
    public String getPointerReferenceLinkId() {
        return pointerReferenceLinkId;
    }

    /**
     * Sets the pointer reference link id.
     *
     * @param pointerReferenceLinkId the pointer reference link id
     */
    public void setPointerReferenceLinkId(String pointerReferenceLinkId) {
        this.pointerReferenceLinkId = pointerReferenceLinkId;
    }

    /**
     * Gets the article provide.
     *
     * @return the article provide
     */
    public String getArticleProvide() {
        return articleProvide;
    }

    /**
     * Sets the article provide.
     *
     * @param articleProvide the article provide
     */
    public void setArticleProvide(String articleProvide) {
        this.articleProvide = articleProvide;
    }

    /**
     * Gets the linktype.
     *
     * @return the linktype
     */
    public String getLinktype() {
        // Returns whatever "linktype" text came from the server; there is no validation here.
        return linktype;
    }

    /**
     * Sets the linktype.
     *
     * @param linktype the linktype
     */
    public void setLinktype(String linktype) {
        this.linktype = linktype;
    }

    /**
     * Gets the linkimageurl.
     *
     * @return the linkimageurl
     */
    public String getLinkimageurl() {
        return linkimageurl;
    }

    /**
     * Sets the linkimageurl.
     *
     * @param linkimageurl the linkimageurl
     */
    public void setLinkimageurl(String linkimageurl) {
        this.linkimageurl = linkimageurl;
    }

    /**
     * Gets the linktitle.
     *
     * @return the linktitle
     */
    public String getLinktitle() {
        return linktitle;
    }

    /**
     * Sets the linktitle.
     *
     * @param linktitle the linktitle
     */
    public void setLinktitle(String linktitle) {
        this.linktitle = linktitle;
    }

    /**
     * Gets the pointer id.
     *
     * @return the pointer id
     */
    public String getPointerId() {
        // pointerId and pointerReferenceLinkId come from separate JSON keys and are not linked by
        // this class.
        return pointerId;
    }

    /**
     * Sets the pointer id.
     *
     * @param pointerId the pointer id
     */
    public void setPointerId(String pointerId) {
        this.pointerId = pointerId;
    }

    /**
     * Gets the type.
     *
     * @return the type
     */
    public String getType() {
        // Holds the JSON "type" string and has nothing to do with java.lang.reflect.Type, which
        // the class also implements.
        return type;
    }

    /**
     * Sets the type.
     *
     * @param type the type
     */
    public void setType(String type) {
        this.type = type;
    }
}
