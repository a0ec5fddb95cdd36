/*
 * Holds one process-wide list of selected family members behind a single eagerly created instance.
 * The list starts null and clear resets it to null, so callers of getSelectedMember must handle
 * null.
 */
package com.velnoren.limited.Controllers.ToolsControllers.CommonTools.TimeLine;

import com.velnoren.limited.Model.ToolsModels.ManageFamily.FamilyMemberModel;

import java.util.List;

public class SelectedMemberIntance {

    private List<FamilyMemberModel> selectedMember;
    private static final SelectedMemberIntance ourInstance = new SelectedMemberIntance();
    public static SelectedMemberIntance getInstance() {
        return ourInstance;
    }
    private SelectedMemberIntance() {
    }

    public List<FamilyMemberModel> getSelectedMember() {
        return selectedMember;
    }

    public void setSelectedMember(List<FamilyMemberModel> selectedMember) {
        this.selectedMember = selectedMember;
    }
    /**
     * Package-private, so only classes in this package can reset the shared list.
     */
    void clear(){
        selectedMember = null;
    }
}
