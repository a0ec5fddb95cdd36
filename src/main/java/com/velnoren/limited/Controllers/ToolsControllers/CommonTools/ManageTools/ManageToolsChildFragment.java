/*
 * Shows one category's tools for the selected family member in a RecyclerView, as a child page of
 * ManageToolsFragment. The member id and category come from the arguments, while the tool list is
 * always fetched from the parent through getManageToolsModel, so the fragment must sit inside a
 * ManageToolsFragment or the cast fails. The real work sits in ManageToolsAdapter: the fragment
 * forwards resume, pause and destroy to it, hands it the ViewAnimator, and builds a new one when
 * another member is picked. loadTabData attaches the adapter only once the view exists.
 */
package com.velnoren.limited.Controllers.ToolsControllers.CommonTools.ManageTools;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ViewAnimator;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseFragment;
import com.velnoren.limited.Model.ToolsModels.ManageFamily.FamilyMemberModel;
import com.velnoren.limited.Model.ToolsModels.ManageTools.ManageToolsModel;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.LogUtils;

import java.util.ArrayList;

public class ManageToolsChildFragment extends BaseFragment {

    public static final String TAG = "ManageToolsChildFragment";
    public String mSelectedMemberId;
    @BindView(R.id.itemlist)
    RecyclerView mRecyclerView;
    @BindView(R.id.view_animator)
    ViewAnimator view_animator;
    /**
     * Set in onViewCreated and cleared in onDestroyView; loadTabData uses mRecyclerView and view_animator, so it does
     * nothing until this is true.
     */
    private boolean isViewCreated;
    private String mCategoryType;
    private ManageToolsAdapter mManageToolsAdapter;

    /**
     * Attaches the bundle only when it is non-null; with no arguments, onCreate leaves
     * mSelectedMemberId and mCategoryType null.
     */
    public static Fragment init(Bundle b) {
        Fragment frag = new ManageToolsChildFragment();
        if (b != null)
            frag.setArguments(b);
        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            mSelectedMemberId = getArguments().getString("EXTRA_MEMBER_ID");
            mCategoryType = getArguments().getString("category_type");
        }
        LogUtils.LOGD(TAG, "::onCreate mCategoryType : " + mCategoryType);
        // Needs getParentFragment() to be a ManageToolsFragment; the adapter is built here, before
        // any view exists, so loadTabData can attach it later.
        ArrayList<ManageToolsModel> mManageToolsModels = ((ManageToolsFragment) getParentFragment()).getManageToolsModel(mCategoryType);
        mManageToolsAdapter = new ManageToolsAdapter(this, mSelectedMemberId, mManageToolsModels);
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_manage_tools;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        MenuItem item2 = menu.findItem(R.id.action_done);
        if (item2 != null) {
            item2.setVisible(false).setEnabled(false);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
        inflater.inflate(R.menu.menu_fake, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!isViewCreated) {
            isViewCreated = true;
            loadTabData();
        }
    }

    @Override
    public void onDestroyView() {
        isViewCreated = false;
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        updateActionBar();
        if(mManageToolsAdapter != null) {
            mManageToolsAdapter.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if(mManageToolsAdapter != null) {
            mManageToolsAdapter.onPause();
        }
    }

    @Override
    public void onDestroy() {
        if(mManageToolsAdapter != null) {
            mManageToolsAdapter.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void updateActionBar() {

    }

    public void loadTabData() {
        LogUtils.LOGD(TAG, "loadTabData : "+isViewCreated);
        if (isViewCreated) {

            // Children fade: the incoming view goes from alpha 0 to 1 and the outgoing one from 1
            // to 0, each over 1000 ms.
            Animation in = new AlphaAnimation(0.0f, 1.0f);
            in.setDuration(1000);
            Animation out = new AlphaAnimation(1.0f, 0.0f);
            out.setDuration(1000);

            view_animator.setInAnimation(in);
            view_animator.setOutAnimation(out);
            mManageToolsAdapter.setViewAnimator(view_animator);

            updateActionBar();
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            mRecyclerView.setLayoutManager(linearLayoutManager);
            // Setting the adapter here is what makes a member change visible, because
            // onMemberSelected builds a fresh adapter and then calls this method.
            mRecyclerView.setAdapter(mManageToolsAdapter);
        }
    }

    /**
     * Pushes a refreshed list into the existing adapter without rebuilding it; a call made while
     * no adapter exists is ignored.
     */
    public void updateManageTools(ArrayList<ManageToolsModel> manageToolsModels){
        LogUtils.LOGI(TAG,"updateManageTools category : "+mCategoryType);
        if(mManageToolsAdapter != null){
            mManageToolsAdapter.updateManageTools(manageToolsModels);
        }
    }

    public void activateToolIfRequired(){
        if (mManageToolsAdapter != null) {
            mManageToolsAdapter.activateToolIfRequired();
        }
    }

    /**
     * Unlike updateManageTools, this builds a new adapter for the new member id, then reloads the
     * tab. If the view does not exist yet, the new adapter waits in the field until onViewCreated
     * attaches it. A null mFamilyMemberModel throws.
     */
    public void onMemberSelected(FamilyMemberModel mFamilyMemberModel, int mTabPosition) {
        mSelectedMemberId = mFamilyMemberModel.getId();
        // get the list of tools for the selected member
        ArrayList<ManageToolsModel> mManageToolsModels = ((ManageToolsFragment) getParentFragment()).getManageToolsModel(mCategoryType);
        mManageToolsAdapter = new ManageToolsAdapter(this, mSelectedMemberId, mManageToolsModels);
        loadTabData();
    }
}
