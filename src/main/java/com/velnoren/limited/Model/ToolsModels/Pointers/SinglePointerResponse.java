/*
 * Wraps the response for a single pointer: a nullable integer status plus one ArticleRefModel,
 * both decoded by Gson and parcelable for passing between Android components.
 */
package com.velnoren.limited.Model.ToolsModels.Pointers;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;

public class SinglePointerResponse  implements Type,Parcelable {

    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("article_ref")
    @Expose
    private ArticleRefModel articleRef;

    protected SinglePointerResponse(Parcel in) {
        // A leading flag byte says whether status was null, since a boxed Integer cannot go
        // through writeInt as null; 0 means null, anything else means an int follows.
        if (in.readByte() == 0) {
            status = null;
        } else {
            status = in.readInt();
        }
        // Needs a class loader that can find ArticleRefModel; returns null if writeParcelable was
        // given null.
        articleRef = in.readParcelable(ArticleRefModel.class.getClassLoader());
    }

    public static final Creator<SinglePointerResponse> CREATOR = new Creator<SinglePointerResponse>() {
        @Override
        public SinglePointerResponse createFromParcel(Parcel in) {
            return new SinglePointerResponse(in);
        }

        @Override
        public SinglePointerResponse[] newArray(int size) {
            return new SinglePointerResponse[size];
        }
    };

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public ArticleRefModel getArticleRef() {
        return articleRef;
    }

    public void setArticleRef(ArticleRefModel articleRef) {
        this.articleRef = articleRef;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the null flag first so the constructor knows whether to read an int; status 200
        // is written as byte 1 then int 200, null as byte 0 alone.
        if (status == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(status);
        }
        dest.writeParcelable(articleRef, flags);
    }
}
