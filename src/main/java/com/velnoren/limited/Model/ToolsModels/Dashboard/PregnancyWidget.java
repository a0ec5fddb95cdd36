/*
 * Holds the pregnancy variant of the home widget. Gson fills its text fields, ids and week number
 * from JSON, and the class extends PregnancyInfantWidgetModel and answers true from isPregnancy. A
 * public map of per-week progress-bar descriptions is filled separately by
 * parseAndSetPregnancyProgressBarDescriptionMap from a JSON string. Single-week descriptions are
 * looked up through the shared PregnancyWeeksInfoManager instance. The Parcel constructor and
 * writeToParcel move thirteen strings and the nullable week in one fixed order; action and the map
 * are not part of that parcel layout.
 */
package com.velnoren.limited.Model.ToolsModels.Dashboard;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.velnoren.limited.Model.GeneralModels.Home.PregnancyInfantWidgetModel;
import com.velnoren.limited.Model.GeneralModels.Home.PregnancyProgressBarDescriptionByWeekModel;
import com.velnoren.limited.Model.ToolsModels.Dashboard.Pregnancy.PregnancyWeeksInfoManager;

import java.lang.reflect.Type;
import java.util.HashMap;

public class PregnancyWidget extends PregnancyInfantWidgetModel implements Parcelable, Type {
    @SerializedName("pregnancy_age")
    @Expose
    private String pregnancyAge;
    @SerializedName("member_id")
    @Expose
    private String memberId;
    /**
     * Typed as Object, so Gson stores whatever JSON appears under action in its generic form, such
     * as a map for a JSON object.
     */
    @SerializedName("action")
    @Expose
    private Object action;
    @SerializedName("text_to_highlight")
    @Expose
    private String textToHighlight;

    /**
     * Duration, weeks left and age are kept as the text sent, not as numbers.
     */
    @SerializedName("pregnancy_max_duration")
    @Expose
    private String pregnancyMaxDuration;

    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("week_left")
    @Expose
    private String weekLeft;

    @SerializedName("description")
    @Expose
    private String description;

    @SerializedName("pregnancy_status")
    @Expose
    private String pregnancyStatus;

    @SerializedName("pregnancy_id")
    @Expose
    private String pregnancyId;

    @SerializedName("pregnancy_name")
    @Expose
    private String pregnancyName;

    @SerializedName("family_id")
    @Expose
    private String familyId;

    @SerializedName("mother_id")
    @Expose
    private String motherId;

    @SerializedName("mother_name")
    @Expose
    private String motherName;

    /**
     * Integer, so a missing pregnancy_week stays null; it is the only numeric field in the parcel.
     */
    @SerializedName("pregnancy_week")
    @Expose
    private Integer pregnancyWeek;

    public HashMap<Integer, PregnancyProgressBarDescriptionByWeekModel> getPregnancyProgressBarDescription() {
        return pregnancyProgressBarDescription;
    }

    /**
     * Replaces the whole map with the result of parsing the given JSON, and its object keys become
     * Integer keys. For example, an object keyed "12" yields key 12 mapped to a
     * PregnancyProgressBarDescriptionByWeekModel. The TypeToken keeps the generic key and value
     * types that a plain class literal would lose, and a null argument leaves the field null
     * rather than empty.
     */
    public void parseAndSetPregnancyProgressBarDescriptionMap(String pregnancyProgressBarDescription) {
        Type type = new TypeToken<HashMap<Integer, PregnancyProgressBarDescriptionByWeekModel>>() {
        }.getType();
        this.pregnancyProgressBarDescription = new Gson().fromJson(pregnancyProgressBarDescription, type);
    }

    public HashMap<Integer, PregnancyProgressBarDescriptionByWeekModel> pregnancyProgressBarDescription = new HashMap<>();

    /**
     * Reads in exactly the order writeToParcel writes. textToHighlight comes after title here
     * rather than in declaration order, and both sides must keep that order.
     */
    protected PregnancyWidget(Parcel in) {
        pregnancyAge = in.readString();
        memberId = in.readString();
        pregnancyMaxDuration = in.readString();
        title = in.readString();
        textToHighlight = in.readString();
        weekLeft = in.readString();
        description = in.readString();
        pregnancyStatus = in.readString();
        pregnancyId = in.readString();
        pregnancyName = in.readString();
        familyId = in.readString();
        motherId = in.readString();
        motherName = in.readString();
        // A 0 byte means pregnancyWeek was null and no int follows; otherwise the next int is the
        // week. For example, week 20 is stored as byte 1 followed by int 20.
        if (in.readByte() == 0) {
            pregnancyWeek = null;
        } else {
            pregnancyWeek = in.readInt();
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(pregnancyAge);
        dest.writeString(memberId);
        dest.writeString(pregnancyMaxDuration);
        dest.writeString(title);
        dest.writeString(textToHighlight);
        dest.writeString(weekLeft);
        dest.writeString(description);
        dest.writeString(pregnancyStatus);
        dest.writeString(pregnancyId);
        dest.writeString(pregnancyName);
        dest.writeString(familyId);
        dest.writeString(motherId);
        dest.writeString(motherName);
        // The presence byte keeps a null week from being unboxed into writeInt, which would throw.
        if (pregnancyWeek == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(pregnancyWeek);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PregnancyWidget> CREATOR = new Creator<PregnancyWidget>() {
        @Override
        public PregnancyWidget createFromParcel(Parcel in) {
            return new PregnancyWidget(in);
        }

        @Override
        public PregnancyWidget[] newArray(int size) {
            return new PregnancyWidget[size];
        }
    };

    public String getPregnancyAge() {
        return pregnancyAge;
    }

    public void setPregnancyAge(String pregnancyAge) {
        this.pregnancyAge = pregnancyAge;
    }

    /**
     * Overrides the superclass method to return the member_id value held in this class.
     */
    @Override
    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public Object getAction() {
        return action;
    }

    public void setAction(Object action) {
        this.action = action;
    }

    public String getTextToHighlight() {
        return textToHighlight;
    }

    public void setTextToHighlight(String textToHighlight) {
        this.textToHighlight = textToHighlight;
    }

    public String getPregnancyMaxDuration() {
        return pregnancyMaxDuration;
    }

    public void setPregnancyMaxDuration(String pregnancyMaxDuration) {
        this.pregnancyMaxDuration = pregnancyMaxDuration;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getWeekLeft() {
        return weekLeft;
    }

    public void setWeekLeft(String weekLeft) {
        this.weekLeft = weekLeft;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPregnancyStatus() {
        return pregnancyStatus;
    }

    public void setPregnancyStatus(String pregnancyStatus) {
        this.pregnancyStatus = pregnancyStatus;
    }

    public String getPregnancyId() {
        return pregnancyId;
    }

    public void setPregnancyId(String pregnancyId) {
        this.pregnancyId = pregnancyId;
    }

    public String getPregnancyName() {
        return pregnancyName;
    }

    public void setPregnancyName(String pregnancyName) {
        this.pregnancyName = pregnancyName;
    }

    public String getFamilyId() {
        return familyId;
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    public String getMotherId() {
        return motherId;
    }

    public void setMotherId(String motherId) {
        this.motherId = motherId;
    }

    public String getMotherName() {
        return motherName;
    }

    public void setMotherName(String motherName) {
        this.motherName = motherName;
    }

    public Integer getPregnancyWeek() {
        return pregnancyWeek;
    }

    public void setPregnancyWeek(Integer pregnancyWeek) {
        this.pregnancyWeek = pregnancyWeek;
    }

    /**
     * Always returns true for this subtype.
     */
    @Override
    public boolean isPregnancy() {
        return true;
    }

    /**
     * Uses none of this widget's fields and delegates to the shared PregnancyWeeksInfoManager
     * instance, so any widget gives the same result for the same week id.
     */
    public PregnancyWeekIdDescriptionModel getDescriptionModelByWeekId(int weekId) {
        return PregnancyWeeksInfoManager.INSTANCE.getPregnancyWeekIdDescriptionModel(weekId);
    }
}
