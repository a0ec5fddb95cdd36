/*
 * Wraps one row of a family list, which holds a family, a received invitation or a sent
 * invitation. Each setter stores its payload and also records the matching type code, so
 * getItemType tells a reader which getter to use.
 */
package com.velnoren.limited.Adapter.ManageAdapter;

import com.velnoren.limited.Model.ToolsModels.ManageFamily.FamilyModel;
import com.velnoren.limited.Model.ToolsModels.ManageFamily.ReceivedInvitationModel;
import com.velnoren.limited.Model.ToolsModels.ManageFamily.SentInvitationModel;

public class FamilyAdapterModel {

    public final static int TYPE_RECEIVED_REQUEST = 1;
    public final static int TYPE_FAMILY = 0;

    public final static int TYPE_SENT_REQUEST = 2;

    /**
     * -1 means no setter has run yet; it matches none of the three type codes.
     */
    private int mItemType = -1;

    private ReceivedInvitationModel mReceivedInvitation;

    private SentInvitationModel mSentInvitation;

    private FamilyModel mFamily;


    public ReceivedInvitationModel getReceivedInvitation() {
        return mReceivedInvitation;
    }

    public void setReceivedInvitation(ReceivedInvitationModel receivedInvitation) {
        this.mItemType = TYPE_RECEIVED_REQUEST;
        this.mReceivedInvitation = receivedInvitation;
    }

    public SentInvitationModel getSentInvitation() {
        return mSentInvitation;
    }

    /**
     * A later setter changes the type but leaves earlier payloads in place: setFamily then
     * setSentInvitation gives type 2 while getFamily still returns the family.
     */
    public void setSentInvitation(SentInvitationModel sentInvitation) {
        this.mItemType = TYPE_SENT_REQUEST;
        this.mSentInvitation = sentInvitation;
    }

    public FamilyModel getFamily() {
        return mFamily;
    }

    public void setFamily(FamilyModel family) {
        this.mItemType = TYPE_FAMILY;
        this.mFamily = family;
    }

    public int getItemType() {
        return mItemType;
    }
}
