/*
 * Callback receiving the chosen FamilyMemberModel together with its list position.
 */
package com.velnoren.limited.Adapter;

import com.velnoren.limited.Model.ToolsModels.ManageFamily.FamilyMemberModel;

public interface IOnChildMemberSelection {
    void onMemberSelected(FamilyMemberModel familyMemberModel, int pos);
}
