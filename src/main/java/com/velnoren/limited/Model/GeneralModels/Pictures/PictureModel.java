/*
 * Holds one picture record that Gson fills from JSON keys such as "_id" and "url_small", and
 * passes it between Android components as a Parcelable. The Parcel constructor and writeToParcel
 * move the sixteen mapped fields in one fixed order, so both must be changed together when a field
 * is added, removed or moved. The isProgressBar flag carries no Gson annotations and is left out
 * of the parcel entirely, so it is neither written by writeToParcel nor restored by the Parcel
 * constructor.
 */
package com.velnoren.limited.Model.GeneralModels.Pictures;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;

/**
 * Implementing java.lang.reflect.Type adds no method to write here, because the interface's only
 * method, getTypeName, has a default body.
 */
public class PictureModel implements Type, Parcelable{

    @Expose
    @SerializedName("_id")
    private String id;
    @Expose
    @SerializedName("upload_class")
    private String uploadClass;
    @Expose
    @SerializedName("local_image_file_name")
    private String localImageFileName;
    @Expose
    @SerializedName("local_image_content_type")
    private String localImageContentType;
    /**
     * A primitive int, so a record whose JSON lacks this key ends up with 0 rather than null, and
     * the parcel code uses readInt and writeInt for this field alone.
     */
    @Expose
    @SerializedName("local_image_file_size")
    private int localImageFileSize;
    @Expose
    @SerializedName("local_image_fingerprint")
    private String localImageFingerprint;
    @Expose
    @SerializedName("local_image_updated_at")
    private String localImageUpdatedAt;
    @Expose
    @SerializedName("member_id")
    private String memberId;
    @Expose
    @SerializedName("imageable_id")
    private String imageableId;
    @Expose
    @SerializedName("imageable_type")
    private String imageableType;
    @Expose
    @SerializedName("url_small")
    private String urlSmall;
    @Expose
    @SerializedName("url_large")
    private String urlLarge;
    @Expose
    @SerializedName("url_original")
    private String urlOriginal;
    @Expose
    @SerializedName("type")
    private String type;
    @Expose
    @SerializedName("aws_small_url")
    private String awsSmallUrl;
    @Expose
    @SerializedName("aws_original_url")
    private String awsOriginalUrl;

    /**
     * Parcels carry no field names, only values in sequence, so each read here must match the
     * write in the same position in writeToParcel. Swapping two readString calls would silently
     * put, for example, the fingerprint into uploadClass. A string written as null comes back from
     * readString as null. The single readInt must stay at the fifth position, where the file size
     * was written.
     */
    public PictureModel(Parcel in) {
        this.id=in.readString();
        this.uploadClass=in.readString();
        this.localImageFileName=in.readString();
        this.localImageContentType=in.readString();
        this.localImageFileSize=in.readInt();
        this.localImageFingerprint=in.readString();
        this.localImageUpdatedAt=in.readString();
        this.memberId=in.readString();
        this.imageableId=in.readString();
        this.imageableType=in.readString();
        this.urlSmall=in.readString();
        this.urlLarge=in.readString();
        this.urlOriginal=in.readString();
        this.type=in.readString();
        this.awsSmallUrl=in.readString();
        this.awsOriginalUrl=in.readString();
    }

    /**
     * Leaves every string null, the file size 0 and isProgressBar false until setters or Gson fill
     * them.
     */
    public PictureModel(){}

    /**
     * Android finds this static field by the name CREATOR when it rebuilds parcelled instances.
     * createFromParcel delegates to the Parcel constructor, and newArray only allocates an array
     * of nulls of the requested size.
     */
    public static final Creator<PictureModel> CREATOR = new Creator<PictureModel>() {
        @Override
        public PictureModel createFromParcel(Parcel in) {
            return new PictureModel(in);
        }

        @Override
        public PictureModel[] newArray(int size) {
            return new PictureModel[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUploadClass() {
        return uploadClass;
    }

    public void setUploadClass(String uploadClass) {
        this.uploadClass = uploadClass;
    }

    public String getLocalImageFileName() {
        return localImageFileName;
    }

    public void setLocalImageFileName(String localImageFileName) {
        this.localImageFileName = localImageFileName;
    }

    public String getLocalImageContentType() {
        return localImageContentType;
    }

    public void setLocalImageContentType(String localImageContentType) {
        this.localImageContentType = localImageContentType;
    }

    public int getLocalImageFileSize() {
        return localImageFileSize;
    }

    public void setLocalImageFileSize(int localImageFileSize) {
        this.localImageFileSize = localImageFileSize;
    }

    public String getLocalImageFingerprint() {
        return localImageFingerprint;
    }

    public void setLocalImageFingerprint(String localImageFingerprint) {
        this.localImageFingerprint = localImageFingerprint;
    }

    public String getLocalImageUpdatedAt() {
        return localImageUpdatedAt;
    }

    public void setLocalImageUpdatedAt(String localImageUpdatedAt) {
        this.localImageUpdatedAt = localImageUpdatedAt;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getImageableId() {
        return imageableId;
    }

    public void setImageableId(String imageableId) {
        this.imageableId = imageableId;
    }

    public String getImageableType() {
        return imageableType;
    }

    public void setImageableType(String imageableType) {
        this.imageableType = imageableType;
    }

    public String getUrlSmall() {
        return urlSmall;
    }

    public void setUrlSmall(String urlSmall) {
        this.urlSmall = urlSmall;
    }

    public String getUrlLarge() {
        return urlLarge;
    }

    public void setUrlLarge(String urlLarge) {
        this.urlLarge = urlLarge;
    }

    public String getUrlOriginal() {
        return urlOriginal;
    }

    public void setUrlOriginal(String urlOriginal) {
        this.urlOriginal = urlOriginal;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAwsSmallUrl() {
        return awsSmallUrl;
    }

    public void setAwsSmallUrl(String awsSmallUrl) {
        this.awsSmallUrl = awsSmallUrl;
    }

    public String getAwsOriginalUrl() {
        return awsOriginalUrl;
    }

    public void setAwsOriginalUrl(String awsOriginalUrl) {
        this.awsOriginalUrl = awsOriginalUrl;
    }

    /**
     * Returns 0 because none of the fields holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the sixteen fields in exactly the order the Parcel constructor reads them. The flags
     * are ignored because nothing nested is parcelled. writeString accepts null, so unset strings
     * survive the round trip as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(uploadClass);
        dest.writeString(localImageFileName);
        dest.writeString(localImageContentType);
        dest.writeInt(localImageFileSize);
        dest.writeString(localImageFingerprint);
        dest.writeString(localImageUpdatedAt);
        dest.writeString(memberId);
        dest.writeString(imageableId);
        dest.writeString(imageableType);
        dest.writeString(urlSmall);
        dest.writeString(urlLarge);
        dest.writeString(urlOriginal);
        dest.writeString(type);
        dest.writeString(awsSmallUrl);
        dest.writeString(awsOriginalUrl);
    }

    /**
     * Not written to the parcel, so an instance rebuilt through CREATOR starts with false here
     * whatever the sender held.
     */
    private boolean isProgressBar;

    public boolean isProgressBar() {
        return isProgressBar;
    }

    public void setProgressBar(boolean progressBar) {
        isProgressBar = progressBar;
    }

}
