/*
 * Gives IdTitleModel's data a distinct concrete type and creator, so topics are rebuilt from a
 * Parcel as TopicListItemModel.
 */
package com.velnoren.limited.Model.ToolsModels.Faq;

import android.os.Parcel;

import com.velnoren.limited.Model.GeneralModels.IdTitleModel;

/**
 * One FAQ topic.
 */
public class TopicListItemModel extends IdTitleModel {

    /**
     * The creator has to return this subclass so that parcelled topics keep their type.
     */
    public static final Creator<TopicListItemModel> CREATOR = new Creator<TopicListItemModel>() {
        @Override
        public TopicListItemModel createFromParcel(Parcel in) {
            return new TopicListItemModel(in);
        }

        @Override
        public TopicListItemModel[] newArray(int size) {
            return new TopicListItemModel[size];
        }
    };

    protected TopicListItemModel(Parcel in) {
        // IdTitleModel reads every field; this class adds no fields of its own.
        super(in);
    }
}
