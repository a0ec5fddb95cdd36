/*
 * Gives IdTitleModel's data a distinct concrete type with its own creator, so subtopics can be
 * parcelled and rebuilt as this class.
 */
package com.velnoren.limited.Model.ToolsModels.Faq;

import android.os.Parcel;

import com.velnoren.limited.Model.GeneralModels.IdTitleModel;

/**
 * One FAQ subtopic of a topic.
 */
public class SubTopicListItemModel extends IdTitleModel {

    public static final Creator<SubTopicListItemModel> CREATOR = new Creator<SubTopicListItemModel>() {
        @Override
        public SubTopicListItemModel createFromParcel(Parcel in) {
            return new SubTopicListItemModel(in);
        }

        @Override
        public SubTopicListItemModel[] newArray(int size) {
            return new SubTopicListItemModel[size];
        }
    };

    protected SubTopicListItemModel(Parcel in) {
        // All field reading is handled by the IdTitleModel constructor.
        super(in);
    }
}
