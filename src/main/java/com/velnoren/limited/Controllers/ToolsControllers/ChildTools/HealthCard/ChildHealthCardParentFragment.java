/*
 * Shows the child health card as three tabbed pages (all entries, eye sight, allergies) in a
 * ViewPager, all tied to one selected family member. onCreate reads the member id, title, tool
 * identifier and an optional starting tab from the arguments. onCreateView builds the pager, and
 * onViewCreated wires the toolbar, the floating button and the starting tab. Depending on
 * setShowSubscriptionBox, the floating button either opens a dialog that launches an add eye sight
 * or add allergy screen for a result, or forwards the click to the current page. Results and
 * member changes go to the pages, which are addressed by fixed index in TAB_IDS order.
 */
package com.velnoren.limited.Controllers.ToolsControllers.ChildTools.HealthCard;

import android.app.Activity;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.velnoren.limited.Controllers.ToolsControllers.PregnancyTools.PregnancyHealthCard.PregnancyHTAllFragment;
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

public class ChildHealthCardParentFragment extends Fragment implements AppBarLayout.OnOffsetChangedListener, IOnChildMemberSelection {

    //Header Views
    private Toolbar toolbar;

    /**
     * The binding looks this view up as optional, so it may be null when the layout has no app
     * bar.
     */
    @BindView(R.id.id_appbar)
    AppBarLayout appBarLayout;

    @BindView(R.id.fabbutton) FloatingActionButton fabButton;

    //Data Members
    private String mTitle, mMemberType;

    // fragment pagers
    private FragmentPagerItemAdapter mFragmentPagerAdapter;
    public ViewPager mViewPager;
    /**
     * The order here sets each page's index: 0 all, 1 eye sight, 2 allergies. onFabButtonClick and
     * onMemberSelected cast getItem(0..2) by that order.
     */
    private static final int[] TAB_IDS = new int[]{R.string.all, R.string.eye_sight, R.string.allergies};
    /**
     * Tab index to open on start; -1 means keep the pager's default page.
     */
    private int mPage;
    private boolean mIsShowSubscriptionBox;
    private ChildMemberListAdapter mChildMemberListAdapter;
    private String mToolIdentifier;
    /**
     * Request codes for the add eye sight and add allergy screens. onActivityResult treats any
     * other code as a refresh of the all page.
     */
    private static final int REFRESH_EYE_SIGHT = 101, REFRESH_ALLERGY = 102;
    private String mSelectedMemberId;
    /**
     * Adapter position of the selected member, set by renderMemberListView and onMemberSelected.
     */
    private int mSelectedMemberIdPosition;

    public static ChildHealthCardParentFragment init(Bundle arguments) {
        ChildHealthCardParentFragment  _fragment = new ChildHealthCardParentFragment();
        // A null bundle leaves the fragment without arguments, and onCreate then keeps every field
        // at its default, with mPage at 0.
        if (null != arguments) {
            _fragment.setArguments(arguments);
        }
        return _fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mSelectedMemberId = getArguments().getString("EXTRA_MEMBER_ID");
            mMemberType = getArguments().getString("EXTRA_MEMBER_TYPE");
            mTitle = getArguments().getString("title");
            mToolIdentifier = getArguments().getString("EXTRA_TOOL_IDENTIFIER");
            // A missing tab number gives -1, which onViewCreated reads as no tab switch.
            mPage = getArguments().getInt("switch_to_tab_no", -1);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if(null != appBarLayout){
            appBarLayout.addOnOffsetChangedListener(this);
        }

        // toolbar is assigned only here, so updateActionBar calls before this point find it null
        // and do nothing.
        toolbar = view.findViewById(R.id.toolbar);
        updateActionBar();

        fabButton.setOnClickListener((View v) -> {
                // With the subscription flag false, the button shows the add dialog. With it true,
                // the click goes to the page that is currently showing.
                if(!mIsShowSubscriptionBox){
                    selectDialog();
                }else {
                    onFabButtonClick();
                }
        });

        // The pager already has its adapter from setup in onCreateView, so the requested tab can
        // be selected here. For example, switch_to_tab_no 2 opens the allergies page.
        if(mPage != -1 && mViewPager != null){
            mViewPager.setCurrentItem(mPage);
        }
    }

    private void onFabButtonClick() {
        // The current index picks which page class to cast to. Any index other than 0 to 2 falls
        // through and does nothing.
        int pos = mViewPager.getCurrentItem();
        switch (pos){
            case 0:
                ChildHealthCardFragment childHealthCardFragment=(ChildHealthCardFragment)mFragmentPagerAdapter.getItem(pos);
                childHealthCardFragment.onFabButtonClick();
                break;
            case 1:
                ChildHealthCardEyeSightFragment childHealthCardEyeSightFragment=(ChildHealthCardEyeSightFragment)mFragmentPagerAdapter.getItem(pos);
                childHealthCardEyeSightFragment.onFabButtonClick();
                break;
            case 2:
                ChildHealthCardAllergyFragment childHealthCardAllergyFragment=(ChildHealthCardAllergyFragment)mFragmentPagerAdapter.getItem(pos);
                childHealthCardAllergyFragment.onFabButtonClick();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        updateActionBar();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root=inflater.inflate(R.layout.fragment_child_health_card_parent, container, false);
        // Binding must happen before setup and onViewCreated, which use the bound fabButton and
        // appBarLayout.
        ButterKnife.bind(this, root);
        setHasOptionsMenu(true);
        // On a first creation toolbar is still null here, so this does nothing. onViewCreated and
        // onResume repeat the call once the toolbar is known.
        updateActionBar();
        setup(root);
        return root;
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        MenuItem menuItem = menu.findItem(R.id.action_done);
        if (null != menuItem) {
            // Hides and disables the done action, so a menu that contains it never shows it here.
            menuItem.setVisible(false).setEnabled(false);
        }
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu,@NonNull MenuInflater inflater) {
        // Clearing first drops items already in the menu before menu_fake is inflated.
        menu.clear();
        inflater.inflate(R.menu.menu_fake, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    private void setup(View view) {

        ViewGroup tabsView = view.findViewById(R.id.tab);
        // Inflates the tab strip layout into the tab container, then looks up the SmartTabLayout
        // and pager.
        tabsView.addView(LayoutInflater.from(getActivity()).inflate(R.layout.smart_tab_item, tabsView, false));

        SmartTabLayout viewPagerTab = view.findViewById(R.id.viewpagertab);
        mViewPager = view.findViewById(R.id.viewpager);

        final FragmentPagerItems pages = new FragmentPagerItems(getActivity());

        Bundle _bundle = new Bundle();
        // One bundle carrying the member id at setup time is shared by all three pages. Later
        // member changes reach the pages through onMemberSelected, not through this bundle.
        _bundle.putString("EXTRA_MEMBER_ID", mSelectedMemberId);

        for (int tabId : TAB_IDS) {
            if (tabId == R.string.all) {
                pages.add(FragmentPagerItem.of(getString(tabId), ChildHealthCardFragment.class, _bundle));
            } else if(tabId == R.string.eye_sight){
                pages.add(FragmentPagerItem.of(getString(tabId), ChildHealthCardEyeSightFragment.class, _bundle));
            } else {
                pages.add(FragmentPagerItem.of(getString(tabId), ChildHealthCardAllergyFragment.class, _bundle));
            }
        }

        mFragmentPagerAdapter = new FragmentPagerItemAdapter(getChildFragmentManager(), pages);

        // A limit of 3 is at least the page count minus one, so the ViewPager keeps all three
        // pages alive when the user switches tabs.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setAdapter(mFragmentPagerAdapter);
        viewPagerTab.setViewPager(mViewPager);
    }

    public void updateActionBar() {
        if (null != toolbar) {
            TextView tv = toolbar.findViewById(R.id.tool_bar_title);
            if (null != tv) {
                tv.setVisibility(View.VISIBLE);
                // Falls back to the pregnancy_health_card string when no title argument was given.
                tv.setText(StringUtils.isEmpty(mTitle) ?
                        getString(R.string.pregnancy_health_card) : mTitle);
            }
            // Loads the profile image of the member looked up by id, always at position 0.
            // updateToolbarProfileImage passes the real list position instead.
            FamilyMemberModel model = FamilyManager.INSTANCE.getFamilyMemberById(mSelectedMemberId);
            ImageView profileImage = toolbar.findViewById(R.id.tool_bar_icon);
            Utils.renderToolbarProfileImage(model, profileImage, 0);
        }
    }

    private void updateToolbarProfileImage(FamilyMemberModel model, int selectedMemberIdPosition) {
        if(null != toolbar) {
            ImageView profileImage = toolbar.findViewById(R.id.tool_bar_icon);
            Utils.renderToolbarProfileImage(model, profileImage, selectedMemberIdPosition);
        }
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // The offset equals the total scroll range only when the app bar is fully collapsed. The
        // activity's action bar is hidden then and shown at any other offset.
        if (Math.abs(verticalOffset) == appBarLayout.getTotalScrollRange()) {
            ((AppCompatActivity) requireActivity()).getSupportActionBar().hide();
        } else {
            ((AppCompatActivity) requireActivity()).getSupportActionBar().show();
        }
    }

    @Override
    public void onDestroyView() {
        // Shows the action bar again so the host activity is not left with it hidden after this
        // view goes away.
        super.onDestroyView();
        ((AppCompatActivity) requireActivity()).getSupportActionBar().show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every child page gets the result first, before this fragment handles its own request
        // codes below.
        for (Fragment _fragment : getChildFragmentManager().getFragments()) {
            if (_fragment != null) {
                _fragment.onActivityResult(requestCode, resultCode, data);
            }
        }

        // On success, shows the returned message in a green alert and reloads the eye sight list,
        // but only if the eye sight page is the one showing.
        if(requestCode == REFRESH_EYE_SIGHT){
            if(resultCode == Activity.RESULT_OK){
                String message = data.getStringExtra("message");
                Utils.makeAlertGreen(getActivity(),message);
                Fragment fragment = mFragmentPagerAdapter.getItem(mViewPager.getCurrentItem());
                if (fragment instanceof ChildHealthCardEyeSightFragment) {
                    ((ChildHealthCardEyeSightFragment)fragment).getEyeSightList(mSelectedMemberId);
                }
            }
        }else if(requestCode == REFRESH_ALLERGY){
            // Same flow for the allergy screen: reloads the allergy list only when the allergy
            // page is current.
            if(resultCode == Activity.RESULT_OK){
                String message = data.getStringExtra("message");
                Utils.makeAlertGreen(getActivity(),message);
                Fragment fragment = mFragmentPagerAdapter.getItem(mViewPager.getCurrentItem());
                if (fragment instanceof ChildHealthCardAllergyFragment) {
                    ((ChildHealthCardAllergyFragment)fragment).getAllergyListApi(mSelectedMemberId);
                }
            }
        }else {
            // Any other request code that returns RESULT_OK reloads the all page with the member's
            // pregnancy id, but only when that page is current.
            if (resultCode == Activity.RESULT_OK) {
                Fragment pHCFragment = mFragmentPagerAdapter.getItem(mViewPager.getCurrentItem());
                if (null != pHCFragment && pHCFragment instanceof ChildHealthCardFragment) {
                    ((PregnancyHTAllFragment) pHCFragment).getAllPregnancyHT(FamilyManager.INSTANCE.getPregnancyId(mSelectedMemberId));
                }
            }
        }
    }

    private void selectDialog(){
        // A two-option dialog. Each option starts its add screen for a result and then dismisses
        // the dialog.
        final Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.dialog_child_health_card);
        dialog.setTitle("");

        TextView tvEyeSight = dialog.findViewById(R.id.tv_eye_sight);
        TextView tvAllergy = dialog.findViewById(R.id.tv_allergy);

        tvEyeSight.setOnClickListener((View view) -> {
                Intent eyeSightIntent = new Intent(getActivity(), AddEyeSightActivity.class);
                eyeSightIntent.putExtra("EXTRA_MEMBER_ID", mSelectedMemberId);
                startActivityForResult(eyeSightIntent,REFRESH_EYE_SIGHT);
                dialog.dismiss();
        });

        tvAllergy.setOnClickListener((View view) -> {
                Intent allergyIntent = new Intent(getActivity(), AddAllergyActivity.class);
                // The allergy screen gets the member's pregnancy id from FamilyManager as well as
                // the member id.
                allergyIntent.putExtra("EXTRA_PREGNANCY_ID", FamilyManager.INSTANCE.getPregnancyId(mSelectedMemberId));
                allergyIntent.putExtra("EXTRA_MEMBER_ID",mSelectedMemberId);
                startActivityForResult(allergyIntent,REFRESH_ALLERGY);
                dialog.dismiss();
        });
        dialog.show();
    }

    /**
     * Switches the floating button between opening the add dialog (false) and forwarding to the
     * current page (true).
     */
    public void setShowSubscriptionBox(boolean showSubscriptionBox) {
        mIsShowSubscriptionBox = showSubscriptionBox;
    }

    public String getToolIdentifier() {
        return mToolIdentifier;
    }

    public int getSelectedMemberIdPosition() {
        return mSelectedMemberIdPosition;
    }

    public String getSelectedMemberId() {
        return mSelectedMemberId;
    }

    /**
     * Changes only the stored id. Unlike onMemberSelected, it does not update the pages, the
     * toolbar or the host activity.
     */
    public void setSelectedMemberId(String selectedMemberId) {
        mSelectedMemberId = selectedMemberId;
    }

    public RecyclerView renderMemberListView(View rootView) {
        // A one-element array used as an out parameter. getAllChild writes the selected member's
        // position into slot 0.
        int mAdapterPosition[] = {0};
        List<FamilyMemberModel> members = FamilyManager.INSTANCE.getAllChild(mAdapterPosition, mSelectedMemberId);
        mSelectedMemberIdPosition = mAdapterPosition[0];
        // A list of exactly one child hides the member strip and returns null. Any other size,
        // including zero, shows the strip.
        if(members.size() == 1) {
            rootView.findViewById(R.id.member_list_layout).setVisibility(View.GONE);
            return null;
        }
        rootView.findViewById(R.id.member_list_layout).setVisibility(View.VISIBLE);
        // The adapter is created once and reused on later calls, so the member list it was built
        // with stays in use.
        if (null == mChildMemberListAdapter) {
            mChildMemberListAdapter = new ChildMemberListAdapter(members, getActivity(), this);
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);

        RecyclerView childMembersList = rootView.findViewById(R.id.member_list_layout)
                .findViewById(R.id.members_scroll_view);
        childMembersList.setLayoutManager(layoutManager);
        childMembersList.setAdapter(mChildMemberListAdapter);
        // Moves the adapter's selection and scrolls the horizontal list to the selected member.
        // For example, position 2 makes the third child the selected, visible entry.
        mChildMemberListAdapter.moveToGivenPosition(mAdapterPosition[0]);
        childMembersList.smoothScrollToPosition(mAdapterPosition[0]);
        return childMembersList;
    }

    @Override
    public void onMemberSelected(FamilyMemberModel selectedMemberModel, int selectedMemberIdPosition) {
        // Stores the new member, then tells pages 0, 1 and 2 in TAB_IDS order, refreshes the
        // toolbar image and tells the host activity.
        mSelectedMemberId = selectedMemberModel.getId();
        mSelectedMemberIdPosition = selectedMemberIdPosition;
        ChildHealthCardFragment childHealthCardFragment=(ChildHealthCardFragment)mFragmentPagerAdapter.getItem(0);
        childHealthCardFragment.onMemberSelected(selectedMemberModel,selectedMemberIdPosition);
        ChildHealthCardEyeSightFragment childHealthCardEyeSightFragment=(ChildHealthCardEyeSightFragment)mFragmentPagerAdapter.getItem(1);
        childHealthCardEyeSightFragment.onMemberSelected(selectedMemberModel,selectedMemberIdPosition);
        ChildHealthCardAllergyFragment childHealthCardAllergyFragment=(ChildHealthCardAllergyFragment)mFragmentPagerAdapter.getItem(2);
        childHealthCardAllergyFragment.onMemberSelected(selectedMemberModel,selectedMemberIdPosition);
        updateToolbarProfileImage(selectedMemberModel, mSelectedMemberIdPosition);
        // The host is cast to HomeControllerActivity so it can record the selected member id; this
        // is skipped once the fragment is detached.
        if (getActivity() != null)
            ((HomeControllerActivity) getActivity()).setExpandedGroupPositionForMemberId(mSelectedMemberId);

    }
}
