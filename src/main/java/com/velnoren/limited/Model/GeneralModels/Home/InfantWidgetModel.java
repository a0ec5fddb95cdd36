package com.velnoren.limited.Model.GeneralModels.Home;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The InfantWidgetModel
 */
public class InfantWidgetModel extends PregnancyInfantWidgetModel implements Parcelable, Type {

    /**
     * The age to be shown
     */
    @Expose
    @SerializedName("age")
    private String age;
    /**
     * The member id
     */
    @Expose
    @SerializedName("member_id")
    private String memberId;
    /**
     * The title
     */
    @Expose
    @SerializedName("title")
    private List<String> title;
    /**
     * The description
     */
    @Expose
    @SerializedName("description")
    private String description;
    /**
     * The mother id
     */
    @Expose
    @SerializedName("mother_id")
    private String motherId;
    /**
     * The mother name
     */
    @Expose
    @SerializedName("mother_name")
    private String motherName;
    /**
     * The max duration for the particular child
     */
    @Expose
    @SerializedName("child_month_max_duration")
    private int childMonthMaxDuration;
    /**
     * The current month for the child
     */
    @Expose
    @SerializedName("child_current_month")
    private int childCurrentMonth;
    /**
     * The infant progress bar description map
     */
    private HashMap<Integer, InfantProgressBarDescriptionByMonthModel> infantProgressBarDescriptionMap = new HashMap<>();

    /**
     * Instantiates a new Infant widget model.
     *
     * @param in the in
     */
    protected InfantWidgetModel(Parcel in) {
        // Read order must match writeToParcel exactly: age, memberId, title, description,
        // motherId, motherName, then the two ints.
        age = in.readString();
        memberId = in.readString();
        title = in.createStringArrayList();
        description = in.readString();
        motherId = in.readString();
        motherName = in.readString();
        // Both ints are read after all strings; moving either one shifts every later field.
        childMonthMaxDuration = in.readInt();
        childCurrentMonth = in.readInt();
    }

    /**
     * Creator for Parcel Instances
     */
    public static final Creator<InfantWidgetModel> CREATOR = new Creator<InfantWidgetModel>() {
        @Override
        public InfantWidgetModel createFromParcel(Parcel in) {
            return new InfantWidgetModel(in);
        }

        @Override
        public InfantWidgetModel[] newArray(int size) {
            return new InfantWidgetModel[size];
        }
    };

    /**
     * This method parses the string passed to it and populates the infant progress bar description map.
     * Using Gson, the json string is parsed and passed to the infant progress bar description map.
     * The String passed to the method should be a properly formulated json string only.
     *
     * @param progressBarDescriptionString the progress bar description string
     */
    public void parseAndSetInfantProgressBarDescriptionMap(String progressBarDescriptionString) {
        // The TypeToken keeps the generic key and value types so Gson builds Integer keys and
        // typed values. For example {"3": {"title": ["a"]}} gives key 3 mapping to a model with
        // title ["a"].
        Type type = new TypeToken<HashMap<Integer, InfantProgressBarDescriptionByMonthModel>>() {
        }.getType();
        // Replaces the whole map instead of merging into it. Null or empty input makes Gson return
        // null, and after that getInfantProgressBarDescriptionMap returns null.
        infantProgressBarDescriptionMap = new Gson().fromJson(progressBarDescriptionString, type);
    }

    /**
     * Gets the age.
     *
     * @return the age
     */
    public String getAge() {
        return age;
    }

    /**
     * Sets the age.
     *
     * @param age the age
     */
    public void setAge(String age) {
        this.age = age;
    }

    /**
     * Gets the member id.
     *
     * @return the member id
     */
    @Override
    public String getMemberId() {
        return memberId;
    }

    /**
     * Sets the member id.
     *
     * @param memberId the member id
     */
    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    /**
     * Gets the title.
     *
     * @return the title
     */
    public List<String> getTitle() {
        // Never returns null, so callers can iterate without checking; a list returned here while
        // the field is null is not stored.
        if (title == null) {
            return new ArrayList<>();
        }

        return title;
    }

    /**
     * Sets the title.
     *
     * @param title the title
     */
    public void setTitle(List<String> title) {
        this.title = title;
    }

    /**
     * Gets the description.
     *
     * @return the description
     */
    public String getDescription() {
        return description;
    }

    /**
     * Sets the description.
     *
     * @param description the description
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Gets the mother id.
     *
     * @return the mother id
     */
    public String getMotherId() {
        return motherId;
    }

    /**
     * Sets the mother id.
     *
     * @param motherId the mother id
     */
    public void setMotherId(String motherId) {
        this.motherId = motherId;
    }

    /**
     * Gets the mother name.
     *
     * @return the mother name
     */
    public String getMotherName() {
        return motherName;
    }

    /**
     * Sets the mother name.
     *
     * @param motherName the mother name
     */
    public void setMotherName(String motherName) {
        this.motherName = motherName;
    }

    /**
     * Gets the child month max duration.
     *
     * @return the child month max duration
     */
    public int getChildMonthMaxDuration() {
        return childMonthMaxDuration;
    }

    /**
     * Sets the child month max duration.
     *
     * @param childMonthMaxDuration the child month max duration
     */
    public void setChildMonthMaxDuration(int childMonthMaxDuration) {
        this.childMonthMaxDuration = childMonthMaxDuration;
    }

    /**
     * Gets the child current month.
     *
     * @return the child current month
     */
    public int getChildCurrentMonth() {
        return childCurrentMonth;
    }

    /**
     * Sets the child current month.
     *
     * @param childCurrentMonth the child current month
     */
    public void setChildCurrentMonth(int childCurrentMonth) {
        this.childCurrentMonth = childCurrentMonth;
    }

    /**
     * Gets the infant progress bar description map.
     *
     * @return the infant progress bar description map
     */
    public HashMap<Integer, InfantProgressBarDescriptionByMonthModel> getInfantProgressBarDescriptionMap() {
        // Returns the live map, not a copy. It is empty until parsed and null if parsing produced
        // nothing. It is not parcelled, so it is always empty after a parcel round trip.
        return infantProgressBarDescriptionMap;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(age);
        dest.writeString(memberId);
        // The progress-bar description map is not written, so callers must parse it again after
        // unparcelling.
        dest.writeStringList(title);
        dest.writeString(description);
        dest.writeString(motherId);
        dest.writeString(motherName);
        dest.writeInt(childMonthMaxDuration);
        dest.writeInt(childCurrentMonth);
    }

    @Override
    public boolean isPregnancy() {
        return false;
    }
}
