/*
 * Represents a participant entry built from the JSON keys _id, added, name and user_id, and passed
 * between components through a parcel. The nullable Boolean added is packed into a single byte
 * that has three states, so null survives the round trip alongside true and false.
 */
package com.velnoren.limited.Model.ToolsModels.ActivityPlanner;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;

public class ParticipantModel implements Parcelable, Type {

    /**
     * Reads the id, the added byte, the name and the user id, matching the order in writeToParcel.
     */
    protected ParticipantModel(Parcel in) {
        id = in.readString();
        byte tmpAdded = in.readByte();
        // Decodes the byte as 0 to null, 1 to true and any other value to false. writeToParcel
        // uses 2 for false.
        added = tmpAdded == 0 ? null : tmpAdded == 1;
        name = in.readString();
        userId = in.readString();
    }

    public static final Creator<ParticipantModel> CREATOR = new Creator<ParticipantModel>() {
        @Override
        public ParticipantModel createFromParcel(Parcel in) {
            return new ParticipantModel(in);
        }

        @Override
        public ParticipantModel[] newArray(int size) {
            return new ParticipantModel[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        // Encodes null as 0, true as 1 and false as 2. These values must stay in step with the
        // decoding in the parcel constructor.
        dest.writeByte((byte) (added == null ? 0 : added ? 1 : 2));
        dest.writeString(name);
        dest.writeString(userId);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Boolean getAdded() {
        return added;
    }

    public void setAdded(Boolean added) {
        this.added = added;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @SerializedName("_id")
    @Expose
    private String id;
    /**
     * Kept as a Boolean rather than a boolean, so a missing or null JSON value stays null instead
     * of becoming false.
     */
    @SerializedName("added")
    @Expose
    private Boolean added;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("user_id")
    @Expose
    private String userId;


    @Override
    public int describeContents() {
        return 0;
    }
}
