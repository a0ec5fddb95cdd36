/*
 * Holds the content for one pregnancy week: its description, week number, body, baby, test and
 * nuggets sections, syndicated content and an ordered list of section names. Gson fills these from
 * the JSON key on each field. It is also a Parcelable, so the Parcel constructor and writeToParcel
 * encode the same nine fields in the same sequence. Because a Parcel is read by position, any
 * change to one of those methods must be mirrored in the other.
 */
package com.velnoren.limited.Model.ToolsModels.Dashboard.Pregnancy;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Model class for pregnancy week response.
 */
public class PregnancyWeekDescriptionModel implements Type, Parcelable {

    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("pregnancy_week")
    @Expose
    private Integer pregnancyWeek;
    @SerializedName("your_body")
    @Expose
    private YourBodyModel yourBody;
    @SerializedName("save_scan_image")
    @Expose
    private Boolean saveScanImage;
    @SerializedName("test_of_the_week")
    @Expose
    private TestOfTheWeekModel testOfTheWeek;
    @SerializedName("your_baby")
    @Expose
    private YourBabyModel yourBaby;
    @SerializedName("velnoren_nuggets")
    @Expose
    private VelnorenNuggetsModel velnorenNuggetsModel;
    @SerializedName("nhs_syndicate_content")
    @Expose
    private NhsSyndicateContent nhsSyndicateContent;
    @SerializedName("section_order")
    @Expose
    private List<String> sectionOrder = null;


    protected PregnancyWeekDescriptionModel(Parcel in) {
        description = in.readString();
        // A zero flag byte means the week was null and no int follows, so the int is read only
        // when the flag is nonzero.
        if (in.readByte() == 0) {
            pregnancyWeek = null;
        } else {
            pregnancyWeek = in.readInt();
        }
        // Each nested model is read with its own class loader so the Parcel can locate its
        // CREATOR. A null written by writeParcelable is read back as null.
        yourBody = in.readParcelable(YourBodyModel.class.getClassLoader());
        // 0 = null, 1 = true, 2 = false
        byte tmpSaveScanImage = in.readByte();
        saveScanImage = tmpSaveScanImage == 0 ? null : tmpSaveScanImage == 1;
        testOfTheWeek = in.readParcelable(TestOfTheWeekModel.class.getClassLoader());
        yourBaby = in.readParcelable(YourBabyModel.class.getClassLoader());
        velnorenNuggetsModel = in.readParcelable(VelnorenNuggetsModel.class.getClassLoader());
        nhsSyndicateContent = in.readParcelable(NhsSyndicateContent.class.getClassLoader());
        // createStringArrayList returns null for a list written as null, so a missing section
        // order survives the round trip as null rather than as an empty list.
        sectionOrder = in.createStringArrayList();
    }

    public static final Creator<PregnancyWeekDescriptionModel> CREATOR = new Creator<PregnancyWeekDescriptionModel>() {
        @Override
        public PregnancyWeekDescriptionModel createFromParcel(Parcel in) {
            return new PregnancyWeekDescriptionModel(in);
        }

        @Override
        public PregnancyWeekDescriptionModel[] newArray(int size) {
            return new PregnancyWeekDescriptionModel[size];
        }
    };

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Integer getPregnancyWeek() {
        return pregnancyWeek;
    }

    public void setPregnancyWeek(Integer pregnancyWeek) {
        this.pregnancyWeek = pregnancyWeek;
    }

    public YourBodyModel getYourBody() {
        return yourBody;
    }

    public void setYourBody(YourBodyModel yourBody) {
        this.yourBody = yourBody;
    }

    public Boolean getSaveScanImage() {
        return saveScanImage;
    }

    public void setSaveScanImage(Boolean saveScanImage) {
        this.saveScanImage = saveScanImage;
    }

    public TestOfTheWeekModel getTestOfTheWeek() {
        return testOfTheWeek;
    }

    public void setTestOfTheWeek(TestOfTheWeekModel testOfTheWeek) {
        this.testOfTheWeek = testOfTheWeek;
    }

    public YourBabyModel getYourBaby() {
        return yourBaby;
    }

    public void setYourBaby(YourBabyModel yourBaby) {
        this.yourBaby = yourBaby;
    }

    public VelnorenNuggetsModel getVelnorenNuggetsModel() {
        return velnorenNuggetsModel;
    }

    public void setVelnorenNuggetsModel(VelnorenNuggetsModel velnorenNuggetsModel) {
        this.velnorenNuggetsModel = velnorenNuggetsModel;
    }

    public List<String> getSectionOrder() {
        return sectionOrder;
    }

    public void setSectionOrder(List<String> sectionOrder) {
        this.sectionOrder = sectionOrder;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(description);
        // Example: week 12 writes byte 1 then int 12, while a null week writes only byte 0. This
        // is why the constructor reads the int only after a nonzero flag.
        if (pregnancyWeek == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(pregnancyWeek);
        }
        dest.writeParcelable(yourBody, flags);
        // Uses the same three codes the Parcel constructor decodes, so a missing flag stays null
        // after unparcelling instead of turning into false.
        dest.writeByte((byte) (saveScanImage == null ? 0 : saveScanImage ? 1 : 2));
        dest.writeParcelable(testOfTheWeek, flags);
        dest.writeParcelable(yourBaby, flags);
        dest.writeParcelable(velnorenNuggetsModel, flags);
        dest.writeParcelable(nhsSyndicateContent, flags);
        dest.writeStringList(sectionOrder);
    }

    public NhsSyndicateContent getNhsSyndicateContent() {
        return nhsSyndicateContent;
    }

    public void setNhsSyndicateContent(NhsSyndicateContent nhsSyndicateContent) {
        this.nhsSyndicateContent = nhsSyndicateContent;
    }
}
