/*
 * Bundles filter choices into one Parcelable so they can be passed between Android screens:
 * timeline strings, family members, a year range, a timeline switch and a member id. Callers set
 * the fields directly. writeToParcel and the Parcel constructor go through the same six values in
 * the same order.
 */
package com.velnoren.limited.Model.GeneralModels.Filter;

import android.os.Parcel;
import android.os.Parcelable;

import com.velnoren.limited.Model.ToolsModels.ManageFamily.FamilyMemberModel;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class FilterModel implements Parcelable, Type {

    public ArrayList<String> timeline = new ArrayList<>();
    public ArrayList<FamilyMemberModel> familyMember = new ArrayList<>();
    public String maxYear;
    public String minYear;
    public boolean isTimeline;
    String memberId;

    /**
     * Empty constructor for direct building; the lists start empty, the strings null and
     * isTimeline false.
     */
    public FilterModel() {
    }

    protected FilterModel(Parcel in) {
        maxYear = in.readString();
        minYear = in.readString();
        timeline = in.createStringArrayList();
        familyMember = in.createTypedArrayList(FamilyMemberModel.CREATOR);
        isTimeline = in.readByte() != 0;
        memberId = in.readString();
    }

    public static final Creator<FilterModel> CREATOR = new Creator<FilterModel>() {
        @Override
        public FilterModel createFromParcel(Parcel in) {
            return new FilterModel(in);
        }

        @Override
        public FilterModel[] newArray(int size) {
            return new FilterModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(maxYear);
        dest.writeString(minYear);
        dest.writeStringList(timeline);
        dest.writeTypedList(familyMember);
        // A boolean travels as one byte: true writes 1 and false writes 0, and the reader treats
        // any nonzero byte as true.
        dest.writeByte((byte) (isTimeline ? 1 : 0));
        dest.writeString(memberId);
    }
}
