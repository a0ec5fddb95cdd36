package com.velnoren.limited.Controllers.MainControllers.AddChild;

import com.velnoren.limited.Controllers.ToolsControllers.ActivatedTools.ActivatedToolsControllerModel;
import com.velnoren.limited.Model.MainControllers.AddChild.CreateChildResponseModel;
import com.velnoren.limited.Model.ToolsModels.ManageFamily.FamilyMemberModel;

import java.util.List;

/**
 * Holds the answer of the last add-child (or add-pregnancy) request for the screens that follow
 * it: the members just added and each one's activated-tools controller.
 */
public class AddChildControllerManager {
    private static final AddChildControllerManager ourInstance = new AddChildControllerManager();

    private CreateChildResponseModel mCreateChildResponseModel;

    private AddChildControllerManager() {
    }

    public static AddChildControllerManager getInstance() {
        return ourInstance;
    }

    public CreateChildResponseModel getCreateChildResponseModel() {
        return mCreateChildResponseModel;
    }

    public void setCreateChildResponseModel(CreateChildResponseModel createChildResponseModel) {
        mCreateChildResponseModel = createChildResponseModel;
    }

    /** The members the last request added; null when there is none. */
    public List<FamilyMemberModel> getFamilyMemberModelList() {
        return mCreateChildResponseModel == null ? null : mCreateChildResponseModel.getFamilyMembers();
    }

    public ActivatedToolsControllerModel getActivatedToolsControllerModel(String memberId) {
        if (mCreateChildResponseModel == null || mCreateChildResponseModel.getActivatedToolsControllerMap() == null) {
            return null;
        }
        return mCreateChildResponseModel.getActivatedToolsControllerMap().get(memberId);
    }

    public void reset() {
        mCreateChildResponseModel = null;
    }
}
