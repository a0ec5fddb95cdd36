/*
 * Carries one document record, with ids, name, type, file path, creation time, source and optional
 * HTML, from JSON into the app and between components as a Parcelable. Gson maps all eight fields
 * by their serialized names. A public no-argument constructor exists alongside the Parcel
 * constructor. Because there are no setters, an instance built through that constructor keeps
 * every field null.
 */
package com.velnoren.limited.Model.ToolsModels.Documents;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One stored document: name, type, file and where it came from.
 */
public class DocumentModel implements Parcelable {

    public static final Creator<DocumentModel> CREATOR = new Creator<DocumentModel>() {
        @Override
        public DocumentModel createFromParcel(Parcel in) {
            return new DocumentModel(in);
        }

        @Override
        public DocumentModel[] newArray(int size) {
            return new DocumentModel[size];
        }
    };

    @SerializedName("id")
    private String id;
    @SerializedName("uid")
    private String uid;
    @SerializedName("name")
    private String name;
    @SerializedName("document_type")
    private String documentType;
    @SerializedName("file_path")
    private String filePath;
    /**
     * Kept as the server's string; no date parsing happens here.
     */
    @SerializedName("created_at")
    private String createdAt;
    @SerializedName("data_source")
    private String dataSource;
    /**
     * May hold a whole HTML body, and it is parcelled along with everything else, so it adds
     * directly to the parcel size.
     */
    @SerializedName("html_content")
    private String htmlContent;

    public DocumentModel() {
    }

    /**
     * Eight readString calls in the exact order writeToParcel uses; a new field has to be added at
     * the same position on both sides.
     */
    protected DocumentModel(Parcel in) {
        id = in.readString();
        uid = in.readString();
        name = in.readString();
        documentType = in.readString();
        filePath = in.readString();
        createdAt = in.readString();
        dataSource = in.readString();
        htmlContent = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(uid);
        dest.writeString(name);
        dest.writeString(documentType);
        dest.writeString(filePath);
        dest.writeString(createdAt);
        dest.writeString(dataSource);
        dest.writeString(htmlContent);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getId() {
        return id;
    }

    public String getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public String getDocumentType() {
        return documentType;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getDataSource() {
        return dataSource;
    }

    public String getHtmlContent() {
        return htmlContent;
    }
}
