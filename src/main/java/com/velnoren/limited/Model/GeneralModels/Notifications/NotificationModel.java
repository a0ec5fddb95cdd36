/*
 * Represents one notification entry as parsed by Gson, including its nested DeeplinkParams, and
 * can be passed through a Parcel. The nullable checked flag is parcelled as a single byte with
 * three states, so null, true and false all survive the round trip. The constructor and
 * writeToParcel must keep the same field order because values are read back by position.
 */
package com.velnoren.limited.Model.GeneralModels.Notifications;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;

public class NotificationModel implements Type, Parcelable {

    @Expose
    @SerializedName("_id")
    private String id;

    @Expose
    @SerializedName("user_notification_id")
    private String user_notification_id;

    @Expose
    @SerializedName("type")
    private String type;

    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("link")
    private String link;

    @Expose
    @SerializedName("child_member_id")
    private String child_member_id;

    @Expose
    @SerializedName("sender_id")
    private String sender_id;


    /**
     * A boxed Boolean, so a payload without "checked" leaves it null rather than false; callers
     * unboxing it must handle null.
     */
    @Expose
    @SerializedName("checked")
    private Boolean checked;


    @Expose
    @SerializedName("member_id")
    private String member_id;


    @Expose
    @SerializedName("updated_at")
    private String updated_at;


    @Expose
    @SerializedName("created_at")
    private String created_at;


    /**
     * Gson builds this from the nested JSON object under "deeplink_params". It is null when the
     * key is absent or the value is JSON null.
     */
    @Expose
    @SerializedName("deeplink_params")
    private DeeplinkParams deeplink_params;

    @Expose
    @SerializedName("pic_url_small")
    private String pic_url_small;

    @Expose
    @SerializedName("pic_url_large")
    private String pic_url_large;

    @Expose
    @SerializedName("pic_aws_small_url")
    private String pic_aws_small_url;


    @Expose
    @SerializedName("pic_aws_large_url")
    private String pic_aws_large_url;


    /**
     * Reads the fields in the same order writeToParcel emits them.
     */
    protected NotificationModel(Parcel in) {

        id = in.readString();
        user_notification_id = in.readString();
        type = in.readString();
        title = in.readString();
        link = in.readString();
        child_member_id = in.readString();
        sender_id = in.readString();
        // The byte decodes as 0 to null, 1 to true and any other value to false. The writer uses 2
        // for false, so a written false comes back as false.
        byte tmpChecked = in.readByte();
        checked = tmpChecked == 0 ? null : tmpChecked == 1;
        member_id = in.readString();
        updated_at = in.readString();
        created_at = in.readString();
        // The class loader of DeeplinkParams lets the Parcel find its CREATOR from the class name
        // that writeParcelable stored. A null that was written comes back as null.
        deeplink_params = in.readParcelable(DeeplinkParams.class.getClassLoader());
        pic_url_small = in.readString();
        pic_url_large = in.readString();
        pic_aws_small_url = in.readString();
        pic_aws_large_url = in.readString();
    }

    /**
     * Android looks up this static field by name, and NotificationParentModel uses it when reading
     * its nested notification.
     */
    public static final Creator<NotificationModel> CREATOR = new Creator<NotificationModel>() {
        @Override
        public NotificationModel createFromParcel(Parcel in) {
            return new NotificationModel(in);
        }

        @Override
        public NotificationModel[] newArray(int size) {
            return new NotificationModel[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserNotificationId() {
        return user_notification_id;
    }

    public void setUserNotificationId(String user_notification_id) {
        this.user_notification_id = user_notification_id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getChildMemberId() {
        return child_member_id;
    }

    public void setChildMemberId(String child_member_id) {
        this.child_member_id = child_member_id;
    }

    public String getSenderId() {
        return sender_id;
    }

    public void setSenderId(String sender_id) {
        this.sender_id = sender_id;
    }

    /**
     * May return null; see the checked field.
     */
    public Boolean getChecked() {
        return checked;
    }

    public void setChecked(Boolean checked) {
        this.checked = checked;
    }

    public String getMemberId() {
        return member_id;
    }

    public void setMemberId(String member_id) {
        this.member_id = member_id;
    }

    public String getUpdatedAt() {
        return updated_at;
    }

    public void setUpdatedAt(String updated_at) {
        this.updated_at = updated_at;
    }

    public String getCreatedAt() {
        return created_at;
    }

    public void setCreatedAt(String created_at) {
        this.created_at = created_at;
    }

    public DeeplinkParams getDeeplinkParams() {
        return deeplink_params;
    }

    public void setDeeplinkParams(DeeplinkParams deeplink_params) {
        this.deeplink_params = deeplink_params;
    }

    public String getPicUrlSmall() {
        return pic_url_small;
    }

    public void setPicUrlSmall(String pic_url_small) {
        this.pic_url_small = pic_url_small;
    }

    public String getPicUrlLarge() {
        return pic_url_large;
    }

    public void setPicUrlLarge(String pic_url_large) {
        this.pic_url_large = pic_url_large;
    }

    public String getPicAwsSmallUrl() {
        return pic_aws_small_url;
    }

    public void setPicAwsSmallUrl(String pic_aws_small_url) {
        this.pic_aws_small_url = pic_aws_small_url;
    }

    public String getPicAwsLargeUrl() {
        return pic_aws_large_url;
    }

    public void setPicAwsLargeUrl(String pic_aws_large_url) {
        this.pic_aws_large_url = pic_aws_large_url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(user_notification_id);
        dest.writeString(type);
        dest.writeString(title);
        dest.writeString(link);
        dest.writeString(child_member_id);
        dest.writeString(sender_id);
        // Encodes the three states as 0 for null, 1 for true and 2 for false, which matches the
        // decoding in the constructor.
        dest.writeByte((byte) (checked == null ? 0 : checked ? 1 : 2));
        dest.writeString(member_id);
        dest.writeString(updated_at);
        dest.writeString(created_at);
        // writeParcelable stores the class name before the object's own fields, which is why the
        // reader needs a class loader. It also accepts null.
        dest.writeParcelable(deeplink_params, flags);
        dest.writeString(pic_url_small);
        dest.writeString(pic_url_large);
        dest.writeString(pic_aws_small_url);
        dest.writeString(pic_aws_large_url);
    }
}
