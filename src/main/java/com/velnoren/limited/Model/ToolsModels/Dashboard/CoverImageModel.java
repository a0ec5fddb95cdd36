/*
 * Models an uploaded cover image as returned in JSON. It holds metadata for a local image and for
 * a photo (file name, content type, size, fingerprint, update time), owner and linked-object
 * identifiers, and several URL variants. Gson fills the fields by their snake_case keys. The
 * Parcelable pair, the protected constructor and writeToParcel, copies all twenty fields across a
 * Parcel in one fixed order. The two Integer sizes are the only numbers and use a presence byte in
 * the parcel; every other field is a String, and writeString carries null on its own.
 */
package com.velnoren.limited.Model.ToolsModels.Dashboard;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;

public class CoverImageModel implements Parcelable, Type {
    /**
     * The field is named Id with a capital letter while the JSON key is _id; its accessors are
     * getId and setId.
     */
    @SerializedName("_id")
    @Expose
    private String Id;

    @SerializedName("upload_class")
    @Expose
    private String uploadClass;

    @SerializedName("local_image_file_name")
    @Expose
    private String localImageFileName;

    @SerializedName("local_image_content_type")
    @Expose
    private String localImageContentType;

    /**
     * Integer rather than int, so a missing or null size in the JSON stays null instead of
     * becoming 0.
     */
    @SerializedName("local_image_file_size")
    @Expose
    private Integer localImageFileSize;

    @SerializedName("local_image_fingerprint")
    @Expose
    private String localImageFingerprint;

    @SerializedName("local_image_updated_at")
    @Expose
    private String localImageUpdatedAt;

    @SerializedName("member_id")
    @Expose
    private String memberId;

    @SerializedName("imageable_id")
    @Expose
    private String imageableId;

    @SerializedName("imageable_type")
    @Expose
    private String imageableType;

    @SerializedName("photo_file_name")
    @Expose
    private String photoFileName;

    @SerializedName("photo_content_type")
    @Expose
    private String photoContentType;

    @SerializedName("photo_file_size")
    @Expose
    private Integer photoFileSize;

    @SerializedName("photo_fingerprint")
    @Expose
    private String photoFingerprint;

    @SerializedName("photo_updated_at")
    @Expose
    private String photoUpdatedAt;

    /**
     * Three sized URLs and two more under aws_ keys are kept as plain strings, with no check that
     * they are well formed.
     */
    @SerializedName("url_small")
    @Expose
    private String urlSmall;

    @SerializedName("url_large")
    @Expose
    private String urlLarge;

    @SerializedName("url_original")
    @Expose
    private String urlOriginal;

    @SerializedName("aws_small_url")
    @Expose
    private String awsSmallUrl;

    @SerializedName("aws_original_url")
    @Expose
    private String awsOriginalUrl;

    /**
     * Reads the fields in exactly the order writeToParcel wrote them. A parcel holds no field
     * names, so adding, removing or reordering a field here without the same change there shifts
     * every later value into the wrong field.
     */
    protected CoverImageModel(Parcel in) {
        Id = in.readString();
        uploadClass = in.readString();
        localImageFileName = in.readString();
        localImageContentType = in.readString();
        // A 0 byte means the size was null and no int follows; any other byte means an int
        // follows. For example, a size of 2048 is stored as byte 1 followed by int 2048.
        if (in.readByte() == 0) {
            localImageFileSize = null;
        } else {
            localImageFileSize = in.readInt();
        }
        localImageFingerprint = in.readString();
        localImageUpdatedAt = in.readString();
        memberId = in.readString();
        imageableId = in.readString();
        imageableType = in.readString();
        photoFileName = in.readString();
        photoContentType = in.readString();
        if (in.readByte() == 0) {
            photoFileSize = null;
        } else {
            photoFileSize = in.readInt();
        }
        photoFingerprint = in.readString();
        photoUpdatedAt = in.readString();
        urlSmall = in.readString();
        urlLarge = in.readString();
        urlOriginal = in.readString();
        awsSmallUrl = in.readString();
        awsOriginalUrl = in.readString();
    }

    /**
     * Writes the twenty fields in the order the Parcel constructor reads them back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(Id);
        dest.writeString(uploadClass);
        dest.writeString(localImageFileName);
        dest.writeString(localImageContentType);
        // The presence byte is needed because writeInt cannot carry null, and unboxing a null
        // Integer into writeInt would throw a NullPointerException.
        if (localImageFileSize == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(localImageFileSize);
        }
        dest.writeString(localImageFingerprint);
        dest.writeString(localImageUpdatedAt);
        dest.writeString(memberId);
        dest.writeString(imageableId);
        dest.writeString(imageableType);
        dest.writeString(photoFileName);
        dest.writeString(photoContentType);
        // Uses the same presence-byte encoding as localImageFileSize, placed after
        // photoContentType to match the read side.
        if (photoFileSize == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(photoFileSize);
        }
        dest.writeString(photoFingerprint);
        dest.writeString(photoUpdatedAt);
        dest.writeString(urlSmall);
        dest.writeString(urlLarge);
        dest.writeString(urlOriginal);
        dest.writeString(awsSmallUrl);
        dest.writeString(awsOriginalUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static field by the exact name CREATOR to rebuild instances and arrays
     * from a Parcel.
     */
    public static final Creator<CoverImageModel> CREATOR = new Creator<CoverImageModel>() {
        @Override
        public CoverImageModel createFromParcel(Parcel in) {
            return new CoverImageModel(in);
        }

        @Override
        public CoverImageModel[] newArray(int size) {
            return new CoverImageModel[size];
        }
    };

    /**
     * Returns the value Gson read from _id, or null if the key was absent.
     */
    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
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

    /**
     * May return null when the size was absent, so callers must check before unboxing.
     */
    public Integer getLocalImageFileSize() {
        return localImageFileSize;
    }

    public void setLocalImageFileSize(Integer localImageFileSize) {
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

    public String getPhotoFileName() {
        return photoFileName;
    }

    public void setPhotoFileName(String photoFileName) {
        this.photoFileName = photoFileName;
    }

    public String getPhotoContentType() {
        return photoContentType;
    }

    public void setPhotoContentType(String photoContentType) {
        this.photoContentType = photoContentType;
    }

    /**
     * Follows the same null rule as getLocalImageFileSize.
     */
    public Integer getPhotoFileSize() {
        return photoFileSize;
    }

    public void setPhotoFileSize(Integer photoFileSize) {
        this.photoFileSize = photoFileSize;
    }

    public String getPhotoFingerprint() {
        return photoFingerprint;
    }

    public void setPhotoFingerprint(String photoFingerprint) {
        this.photoFingerprint = photoFingerprint;
    }

    public String getPhotoUpdatedAt() {
        return photoUpdatedAt;
    }

    public void setPhotoUpdatedAt(String photoUpdatedAt) {
        this.photoUpdatedAt = photoUpdatedAt;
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

    /**
     * Setters store the given reference as is, including null; nothing here keeps the URL fields
     * consistent with one another.
     */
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
}
