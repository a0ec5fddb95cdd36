/*
 * Wraps one DocumentModel under the document key, so list rows can be parsed and parcelled
 * together with their nested document.
 */
package com.velnoren.limited.Model.ToolsModels.Documents;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One row of the documents list, wrapping its document.
 */
public class DocumentParentModel implements Parcelable {

    public static final Creator<DocumentParentModel> CREATOR = new Creator<DocumentParentModel>() {
        @Override
        public DocumentParentModel createFromParcel(Parcel in) {
            return new DocumentParentModel(in);
        }

        @Override
        public DocumentParentModel[] newArray(int size) {
            return new DocumentParentModel[size];
        }
    };

    @SerializedName("document")
    private DocumentModel document;

    /**
     * Leaves document null; with no setter, only Gson or a Parcel can fill it.
     */
    public DocumentParentModel() {
    }

    protected DocumentParentModel(Parcel in) {
        // DocumentModel's class loader lets the Parcel find its CREATOR; a null document comes
        // back as null.
        document = in.readParcelable(DocumentModel.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the nested document with its class name, which readParcelable needs in order to
        // rebuild it.
        dest.writeParcelable(document, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public DocumentModel getDocument() {
        return document;
    }
}
