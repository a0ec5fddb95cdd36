package com.velnoren.limited.Model.ToolsModels.Immunisations.UpcomingPast;

import android.os.Parcel;

import com.velnoren.limited.Model.ToolsModels.Immunisations.JabModel;

/**
 * The "jabs" entry of an upcoming/past vaccination: the same fields as a JabModel.
 */
public class JabsModel extends JabModel {

    public static final Creator<JabsModel> CREATOR = new Creator<JabsModel>() {
        @Override
        public JabsModel createFromParcel(Parcel in) {
            return new JabsModel(in);
        }

        @Override
        public JabsModel[] newArray(int size) {
            return new JabsModel[size];
        }
    };

    protected JabsModel(Parcel in) {
        super(in);
    }
}
