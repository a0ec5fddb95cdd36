/*
 * Keeps an optional arguments bundle and reads the member id from it in onCreate. The layout id is
 * 0, and the action-bar update does nothing.
 */
package com.velnoren.limited.Controllers.ToolsControllers.ChildTools.SkinAssessment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseFragment;

public class SkinAssessmentCurrentFragment extends BaseFragment {

    private String mMemberId;

    /**
     * With null args no arguments are set, so getArguments() stays null and mMemberId stays null.
     */
    public static Fragment init(Bundle args) {
        SkinAssessmentCurrentFragment skinAssessmentCurrentFragment = new SkinAssessmentCurrentFragment();
        if(args !=null){
            skinAssessmentCurrentFragment.setArguments(args);
        }
        return skinAssessmentCurrentFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(getArguments() !=null){
            mMemberId = getArguments().getString("EXTRA_MEMBER_ID");
        }
    }

    @Override
    protected int getFragmentLayout() {
        return 0;
    }

    @Override
    public void updateActionBar() {

    }
}
