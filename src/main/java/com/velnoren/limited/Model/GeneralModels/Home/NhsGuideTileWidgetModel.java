package com.velnoren.limited.Model.GeneralModels.Home;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The NhsGuideTileWidgetModel
 */
public class NhsGuideTileWidgetModel implements Parcelable {

    /**
     * The Nhs guide tile models
     */
    @Expose
    @SerializedName("tiles")
    private List<NhsGuideTileModel> nhsGuideTileModels = null;
    /**
     * A second tile list, taken from the "nhs_guide_tiles" key, separate from "tiles".
     */
    @Expose
    @SerializedName("nhs_guide_tiles")
    private List<NhsGuideTileModel> nhsPregnancyGuideTilesModels = null;

    /**
     * The Suggested Content
     */
    @Expose
    @SerializedName("suggested_content")
    private List<Object> suggestedContent = null;
    @Expose
    @SerializedName("status")
    private int status;
    @Expose
    @SerializedName("message")
    private String message;

    /**
     * Instantiates the NhsGuideTileWidgetModel.
     */
    public NhsGuideTileWidgetModel() {
    }

    /**
     * Instantiates a new Nhs guide tile widget model.
     *
     * @param in the Parcel instance
     */
    protected NhsGuideTileWidgetModel(Parcel in) {
        // Reads status first, then message, then the three lists, the same order writeToParcel
        // uses.
        status = in.readInt();
        message = in.readString();
        // readArrayList gives null for a list written as null, and a filled list otherwise
        this.nhsGuideTileModels = in.readArrayList(NhsGuideTileModel.class.getClassLoader());
        // Each list is read with the tile class loader so its Parcelable elements can be rebuilt.
        this.nhsPregnancyGuideTilesModels = in.readArrayList(NhsGuideTileModel.class.getClassLoader());
        // The elements of suggestedContent go through the generic writeList/readArrayList path, so
        // each element must be a type Parcel can write.
        this.suggestedContent = in.readArrayList(Object.class.getClassLoader());
    }

    /**
     * Creator for the Parcel object, to be used to generate instances of NhsGuideTileWidgetModel
     */
    public static final Parcelable.Creator<NhsGuideTileWidgetModel> CREATOR = new Parcelable.Creator<NhsGuideTileWidgetModel>() {
        @Override
        public NhsGuideTileWidgetModel createFromParcel(Parcel in) {
            return new NhsGuideTileWidgetModel(in);
        }

        @Override
        public NhsGuideTileWidgetModel[] newArray(int size) {
            return new NhsGuideTileWidgetModel[size];
        }
    };

    /**
     * Returns the tiles.
     *
     * @return the tiles
     */
    public List<NhsGuideTileModel> getTiles() {
        // May be null when the JSON lacks "tiles" or when a null list was parcelled.
        return nhsGuideTileModels;
    }

    /**
     * Sets tiles
     *
     * @param nhsGuideTileModels the nhs guide tile models
     */
    public void setTiles(List<NhsGuideTileModel> nhsGuideTileModels) {
        this.nhsGuideTileModels = nhsGuideTileModels;
    }

    public List<NhsGuideTileModel> getNhsPregnancyGuideTilesModels() {
        return nhsPregnancyGuideTilesModels;
    }

    public void setNhsPregnancyGuideTilesModels(List<NhsGuideTileModel> nhsPregnancyGuideTilesModels) {
        this.nhsPregnancyGuideTilesModels = nhsPregnancyGuideTilesModels;
    }

    /**
     * Gets SuggestedContent
     *
     * @return the suggested content
     */
    public List<Object> getSuggestedContent() {
        return suggestedContent;
    }

    /**
     * Sets suggested content
     *
     * @param suggestedContent the suggested content
     */
    public void setSuggestedContent(List<Object> suggestedContent) {
        this.suggestedContent = suggestedContent;
    }

    /**
     * Describes the Kind of Content, that this Parcel object has
     *
     * @return Bitmask indicating the set of special object types
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Flatten this object into the Parcel
     *
     * @param dest Parcel
     * @param flags Additional flags about how the object should be written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(status);
        dest.writeString(message);
        // writeList keeps a null list as null, which matches readArrayList in the constructor.
        dest.writeList(nhsGuideTileModels);
        dest.writeList(nhsPregnancyGuideTilesModels);
        dest.writeList(suggestedContent);
    }

    /**
     * Returns a Status Code, related to the request.
     *
     * @return the status code
     */
    public int getStatus() {
        return status;
    }

    /**
     * Sets a new Status Code.
     *
     * @param status the status
     */
    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Returns a message string.
     *
     * @return the message
     */
    public String getMessage() {
        return message;
    }

    /**
     * Sets a new message string.
     *
     * @param message the message
     */
    public void setMessage(String message) {
        this.message = message;
    }
}
