/*
 * A fragment that shows one family member's pregnancy health records in a four-tab pager: all
 * records, blood pressure, haemoglobin and measurements. onCreate reads the member id, title, tool
 * identifier and start tab from the arguments. onCreateView binds the views and builds the pager
 * in setup, and onViewCreated then wires the app bar listener, the toolbar and the FAB. Depending
 * on mIsShowSubscriptionBox, the FAB either opens a dialog that starts an add/edit activity for
 * the member's pregnancy, or hands the click to the current tab. A member picked from the
 * horizontal list updates mMemberId and is pushed to all four tabs, the toolbar image and the host
 * activity, and every activity result is passed on to each child fragment.
 */
package com.velnoren.limited.Controllers.ToolsControllers.PregnancyTools.PregnancyHealthCard;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.velnoren.limited.Adapter.ChildMemberListAdapter;
import com.velnoren.limited.Adapter.IOnChildMemberSelection;
import com.velnoren.limited.Controllers.MainControllers.Home.HomeControllerActivity;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.ManageFamily.FamilyManager;
import com.velnoren.limited.Model.ToolsModels.ManageFamily.FamilyMemberModel;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.StringUtils;
import com.velnoren.limited.utils.Utils;
import com.velnoren.limited.views.smarttablayout.SmartTabLayout;
import com.velnoren.limited.views.smarttablayout.utils.v4.FragmentPagerItem;
import com.velnoren.limited.views.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.velnoren.limited.views.smarttablayout.utils.v4.FragmentPagerItems;

import java.util.List;

public class PregnancyHTParentFragment extends Fragment implements AppBarLayout.OnOffsetChangedListener, IOnChildMemberSelection {
    /**
     * Request code shared by the three add/edit activities started from selectDialog; their
     * results reach onActivityResult, which passes them to the tabs.
     */
    public static final int REFRESH_CODE = 100;
    @BindView(R.id.fabbutton)
    FloatingActionButton fabButton;
    /**
     * The array order fixes the tab positions 0..3, and both onFabButtonClick and onMemberSelected
     * cast adapter items by those indexes, so reordering here breaks those casts.
     */
    private static final int[] TAB_IDS = new int[]{
            R.string.all, R.string.bp, R.string.haemoglobin, R.string.measurements
    };
    public ViewPager mViewPager;
    @BindView(R.id.id_appbar)
    AppBarLayout appBarLayout;
    private FragmentPagerItemAdapter mFragmentPagerAdapter;
    /**
     * When false (the default), the FAB opens selectDialog; when true, it forwards to the current
     * tab's onFabButtonClick. Only setShowSubscriptionBox changes it.
     */
    private boolean mIsShowSubscriptionBox;
    private String mTitle;
    private String mToolIdentifier;
    private Toolbar toolbar;
    private String mMemberId;
    private String mMemberType;
    /**
     * Index of mMemberId in the member list, set by renderMemberListView from the out-parameter
     * and by onMemberSelected.
     */
    private int mSelectedMemberIdPosition;
    /**
     * Tab to open in onViewCreated, where -1 means keep the pager's default page.
     */
    private int mPage;
    ChildMemberListAdapter mChildMemberListAdapter;

    /**
     * Arguments are attached only for a non-null bundle. With null, onCreate reads nothing, so
     * mPage stays 0 and onViewCreated selects tab 0.
     */
    public static PregnancyHTParentFragment init(Bundle bundle) {
        PregnancyHTParentFragment fragment = new PregnancyHTParentFragment();
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }
    public PregnancyHTParentFragment() {
    }

    @Override
    public void onCreate(Bundle bundle){
        super.onCreate(bundle);
        if (getArguments() != null) {
            mMemberId = getArguments().getString("EXTRA_MEMBER_ID");
            mMemberType = getArguments().getString("EXTRA_MEMBER_TYPE");
            mTitle = getArguments().getString("title");
            mToolIdentifier = getArguments().getString("EXTRA_TOOL_IDENTIFIER");
            // Defaults to -1 when the key is absent, so onViewCreated leaves the pager alone.
            mPage = getArguments().getInt("switch_to_tab_no", -1);
        }
    }

    public int getSelectedMemberIdPosition() {
        return mSelectedMemberIdPosition;
    }

    public String getSelectedMemberId() {
        return mMemberId;
    }

    public void setSelectedMemberId(String mMemberId) {
        this.mMemberId = mMemberId;
    }

    /**
     * getAllPregnancy returns the members and writes the index of mMemberId into the one-element
     * memIndex array. With exactly one member the strip is hidden and null is returned; any other
     * size, including zero, shows it. The adapter is built only on the first call, so later calls
     * reuse the list passed then.
     */
    public RecyclerView renderMemberListView(View rootView) {
        int[] memIndex = new int[1];
        List<FamilyMemberModel> familyMemberModel = FamilyManager.INSTANCE.getAllPregnancy(memIndex, mMemberId);
        mSelectedMemberIdPosition = memIndex[0];
        if(familyMemberModel.size() == 1) {
            rootView.findViewById(R.id.member_list_layout).setVisibility(View.GONE);
            return null;
        }
        else
            rootView.findViewById(R.id.member_list_layout).setVisibility(View.VISIBLE);
        if(mChildMemberListAdapter == null)
            mChildMemberListAdapter = new ChildMemberListAdapter(familyMemberModel, getActivity(), this);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        mLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        RecyclerView mRecyclerView = (RecyclerView) rootView.findViewById(R.id.members_scroll_view);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mChildMemberListAdapter);
        // With a member id, highlight and scroll to its index. Without one, only highlight the
        // first entry.
        if (mMemberId != null) {
            mChildMemberListAdapter.moveToGivenPosition(memIndex[0]);
            mRecyclerView.smoothScrollToPosition(memIndex[0]);
        } else {
            mChildMemberListAdapter.moveToGivenPosition(0);
        }
        return mRecyclerView;
    }

    /**
     * Runs after onCreateView, so setup has already assigned mViewPager and mFragmentPagerAdapter.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (appBarLayout != null) {
            appBarLayout.addOnOffsetChangedListener(this);
        }
        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        // On first creation this is the first updateActionBar call that does anything, because
        // toolbar is only assigned just above.
        updateActionBar();

        fabButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mIsShowSubscriptionBox) {
                    selectDialog();
                } else {
                    onFabButtonClick();
                }
            }
        });
        // For example, switch_to_tab_no 2 opens the haemoglobin tab.
        if(mPage != -1 && mViewPager != null)
            mViewPager.setCurrentItem(mPage);
    }

    /**
     * Casts the current page to its tab class by position, which must match the TAB_IDS order. A
     * position outside 0..3 does nothing.
     */
    private void onFabButtonClick() {

        int item = mViewPager.getCurrentItem();
        switch (item) {
            case 0:
                ((PregnancyHTAllFragment) mFragmentPagerAdapter.getItem(item)).onFabButtonClick();
                break;
            case 1:
                ((BPFragment) mFragmentPagerAdapter.getItem(item)).onFabButtonClick();
                break;
            case 2:
                ((HemoglobinFragment) mFragmentPagerAdapter.getItem(item)).onFabButtonClick();
                break;
            case 3:
                ((MeasurementFragment) mFragmentPagerAdapter.getItem(item)).onFabButtonClick();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-renders the title and profile image each time the fragment comes back to the
        // foreground.
        updateActionBar();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View rootView = layoutInflater.inflate(R.layout.fragment_pregnancy_htparent, viewGroup, false);
        ButterKnife.bind(this, rootView);
        setHasOptionsMenu(true);
        // toolbar is still null the first time this runs, so this call only takes effect when the
        // view is recreated on an instance that kept its toolbar.
        updateActionBar();
        setup(rootView);
        return rootView;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Hides and disables the done action when the menu contains it.
        MenuItem menuItem = menu.findItem(R.id.action_done);
        if (menuItem != null) {
            menuItem.setVisible(false).setEnabled(false);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Removes items added by the activity or other fragments, so only this fragment's menu is
        // shown.
        menu.clear();
        //Inflating the menu, this adds items to the action bar if it is present.
        inflater.inflate(R.menu.menu_fake, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Adds the tab strip layout, then builds one pager page for each TAB_IDS entry. An offscreen
     * limit of 4 with four pages keeps every tab alive once it has been created.
     */
    private void setup(View rootView) {
        ViewGroup viewGroup = (ViewGroup) rootView.findViewById(R.id.tab);
        viewGroup.addView(LayoutInflater.from(getActivity()).inflate(R.layout.smart_tab_item, viewGroup, false));
        SmartTabLayout mSmartTabLayout = (SmartTabLayout) rootView.findViewById(R.id.viewpagertab);
        mSmartTabLayout.setDistributeEvenly(false);

        mViewPager = (ViewPager) rootView.findViewById(R.id.viewpager);
        mViewPager.setOffscreenPageLimit(4);

        FragmentPagerItems pages = new FragmentPagerItems(getActivity());
        // All four pages get this one bundle, which holds the member id as it is at setup time.
        // Later member changes reach the tabs through onMemberSelected, not through these
        // arguments.
        Bundle argument = new Bundle();
        argument.putString("EXTRA_MEMBER_ID", mMemberId);
        for (int tabTitle : TAB_IDS) {
            if (tabTitle == R.string.all) {
                pages.add(FragmentPagerItem.of(getString(tabTitle), PregnancyHTAllFragment.class, argument));
            } else if (tabTitle == R.string.bp) {
                pages.add(FragmentPagerItem.of(getString(tabTitle), BPFragment.class, argument));
            } else if (tabTitle == R.string.haemoglobin) {
                pages.add(FragmentPagerItem.of(getString(tabTitle), HemoglobinFragment.class, argument));
            } else if (tabTitle == R.string.measurements) {
                pages.add(FragmentPagerItem.of(getString(tabTitle), MeasurementFragment.class, argument));
            }
        }

        mFragmentPagerAdapter = new FragmentPagerItemAdapter(getChildFragmentManager(), pages);
        mViewPager.setAdapter(mFragmentPagerAdapter);
        mSmartTabLayout.setViewPager(mViewPager);
    }

    /**
     * The add/edit activities are started from this parent, so their results arrive here. Each
     * non-null child fragment receives the same request code, result code and data.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if (fragment != null) {
                    fragment.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }

    /**
     * The title falls back to pregnancy_health_card when mTitle is empty. The profile image is
     * drawn at position 0, and only when a member is found for mMemberId.
     */
    public void updateActionBar() {
        if (toolbar != null) {
            TextView title = (TextView) toolbar.findViewById(R.id.tool_bar_title);
            if (title != null) {
                title.setVisibility(View.VISIBLE);
                title.setText(StringUtils.isEmpty(mTitle) ?   getString(R.string.pregnancy_health_card) : mTitle);
            }

            ImageView mToolbarIcon = (ImageView) toolbar.findViewById(R.id.tool_bar_icon);
            if (mToolbarIcon != null) {
                mToolbarIcon.setVisibility(View.VISIBLE);
                FamilyMemberModel memModel =  FamilyManager.INSTANCE.getFamilyMemberById(mMemberId);
                if (memModel != null)
                    Utils.renderToolbarProfileImage(memModel, (ImageView)toolbar.findViewById(R.id.tool_bar_icon), 0);
            }
        }
    }

    /**
     * verticalOffset is 0 when the bar is expanded and grows more negative as it collapses. For
     * example, with a total scroll range of 200, an offset of -200 hides the activity's action
     * bar, while -150 shows it.
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        if (Math.abs(verticalOffset) == appBarLayout.getTotalScrollRange()) {
            //  Collapsed
            ((AppCompatActivity) getActivity()).getSupportActionBar().hide();
        } else {
            // Expanded
            ((AppCompatActivity) getActivity()).getSupportActionBar().show();
        }
    }

    @Override
    public void onDestroyView() {
        // Shows the action bar again, because onOffsetChanged may have hidden it.
        super.onDestroyView();
        ((AppCompatActivity) getActivity()).getSupportActionBar().show();
    }

    /**
     * Each of the three entries looks up the pregnancy id for mMemberId at click time, starts its
     * add/edit activity with REFRESH_CODE and closes the dialog.
     */
    private void selectDialog() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.dialog_preg_health_card);
        dialog.setTitle("");
        TextView tvBp = (TextView)dialog.findViewById(R.id.tv_bp);
        TextView tvHaemoglobin = (TextView)dialog.findViewById(R.id.tv_haemoglobin);
        TextView tvMeasurement = (TextView)dialog.findViewById(R.id.tv_measurement);
        tvBp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), AddEditBPActivity.class);
                intent.putExtra("EXTRA_PREGNANCY_ID", FamilyManager.INSTANCE.getPregnancyId(mMemberId));
                startActivityForResult(intent, REFRESH_CODE);
                dialog.dismiss();
            }
        });
        tvHaemoglobin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), AddEditHaemoglobinActivity.class);
                intent.putExtra("EXTRA_PREGNANCY_ID", FamilyManager.INSTANCE.getPregnancyId(mMemberId));
                startActivityForResult(intent, REFRESH_CODE);
                dialog.dismiss();
            }
        });
        tvMeasurement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), AddEditMeasurementActivity.class);
                intent.putExtra("EXTRA_PREGNANCY_ID", FamilyManager.INSTANCE.getPregnancyId(mMemberId));
                startActivityForResult(intent, REFRESH_CODE);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public void setShowSubscriptionBox(boolean mIsShowSubscriptionBox) {
        this.mIsShowSubscriptionBox = mIsShowSubscriptionBox;
    }

    public String getToolIdentifier() {
        return mToolIdentifier;
    }

    @Override
    public void onMemberSelected(FamilyMemberModel memberModel, int selectedPosition) {
        // The fields are updated first, so the tabs and the host activity see the new member.
        mMemberId = memberModel.getId();
        mSelectedMemberIdPosition = selectedPosition;
        ((PregnancyHTAllFragment) mFragmentPagerAdapter.getItem(0)).onMemberSelected(memberModel, selectedPosition);
        ((BPFragment) mFragmentPagerAdapter.getItem(1)).onMemberSelected(memberModel, selectedPosition);
        ((HemoglobinFragment) mFragmentPagerAdapter.getItem(2)).onMemberSelected(memberModel, selectedPosition);
        ((MeasurementFragment) mFragmentPagerAdapter.getItem(3)).onMemberSelected(memberModel, selectedPosition);
        // Unlike updateActionBar, which always passes 0, this passes the list position.
        updateToolbarProfileImage(memberModel, selectedPosition);

        if (getActivity() != null) {
            ((HomeControllerActivity) getActivity()).setExpandedGroupPositionForMemberId(mMemberId);
        }
    }

    /**
     * Does nothing until onViewCreated has set toolbar.
     */
    private void updateToolbarProfileImage(FamilyMemberModel memberModel, int selectedPosition) {

        if (toolbar != null) {
            Utils.renderToolbarProfileImage(memberModel, (ImageView) toolbar.findViewById(R.id.tool_bar_icon), selectedPosition);
        }
    }
}
