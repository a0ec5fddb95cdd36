/*
 * Pairs an int item type with an arbitrary item object, but only the type survives parcelling.
 * writeToParcel writes just itemType, so an instance rebuilt through CREATOR has a null item.
 */
package com.velnoren.limited.Model.ToolsModels.HealthCard;

import android.os.Parcel;
import android.os.Parcelable;

import java.lang.reflect.Type;

public class ChildHealthCardModel implements Type, Parcelable {
    int itemType;
    /**
     * Held as Object, so readers cast it themselves; nothing here ties its class to itemType.
     */
    Object item;

    protected ChildHealthCardModel(Parcel in) {
        itemType = in.readInt();
    }

    public static final Creator<ChildHealthCardModel> CREATOR = new Creator<ChildHealthCardModel>() {
        @Override
        public ChildHealthCardModel createFromParcel(Parcel in) {
            return new ChildHealthCardModel(in);
        }

        @Override
        public ChildHealthCardModel[] newArray(int size) {
            return new ChildHealthCardModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The fields start as 0 and null until the setters are called.
     */
    public ChildHealthCardModel() {}

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(itemType);
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public Object getItem() {
        return item;
    }

    public void setItem(Object item) {
        this.item = item;
    }
}
