/*
 * Shows family members as the groups of an expandable drawer list, each with its tools as
 * children, and reports taps to the host activity through NavDrawerCallbacks. onCreate builds the
 * adapter over the header list and child map, then starts PopulateMenuTask. That task reads
 * FamilyManager's families on a background thread and swaps the new lists in on the main thread
 * through updateMenuItems. The host must call setUp with the drawer layout and toolbar before
 * openDrawer, closeDrawer or any click that closes the drawer, because the drawer fields stay null
 * until then. mLastExpandedGroupPosition is shared by the expand listener, the public setters and
 * onDrawerOpened, so the drawer reopens with the same member expanded.
 */
package com.velnoren.limited.Controllers.MainControllers.LeftMenu;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.velnoren.limited.Adapter.NavDrawerListAdapter;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.ManageFamily.FamilyManager;
import com.velnoren.limited.Model.GeneralModels.LeftMenu.DrawerModel;
import com.velnoren.limited.Model.ToolsModels.ManageFamily.FamilyMemberModel;
import com.velnoren.limited.Model.ToolsModels.ManageFamily.FamilyModel;
import com.velnoren.limited.Model.ToolsModels.ManageFamily.ToolModel;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.LogUtils;
import com.velnoren.limited.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

/**
 * Fragment used for managing interactions for and presentation of a navigation drawer.
 */
public class NavDrawerFragment extends Fragment {

	/**
	 * Bundle key under which onSaveInstanceState stores mCurrentSelectedPosition and onCreate
	 * reads it back.
	 */
	public static final String STATE_SELECTED_POSITION = "selected_nav_drawer_position";

	/**
	 * Default-SharedPreferences key that records that the user has opened the drawer by hand at
	 * least once.
	 */
	public static final String PREF_USER_LEARNED_DRAWER = "nav_drawer_learned";

	/**
	 * Null when the activity does not implement the interface, or after onDetach; selections are
	 * then dropped.
	 */
	private NavDrawerCallbacks mCallbacks;

	private ActionBarDrawerToggle mDrawerToggle;

	private DrawerLayout mDrawerLayout;

	private ExpandableListView mDrawerList;

	/**
	 * The parent of the view passed to setUp; it is the drawer view that open, close and
	 * isDrawerOpen target.
	 */
	private View mFragmentContainerView;

	/**
	 * Set by selectItem: a child position from a tool tap, or a group position from a footer tap.
	 */
	private int mCurrentSelectedPosition = 0;

	private boolean mFromSavedInstanceState;

	private boolean mUserLearnedDrawer;

	private NavDrawerListAdapter listAdapter;

	/**
	 * Indexed by group position. Both collections are replaced whole by PopulateMenuTask rather
	 * than edited in place.
	 */
	private List<DrawerModel> listDataHeader = new ArrayList<>();
	/**
	 * Keyed by the member id each header is built with; the value is that member's tool list.
	 */
	private HashMap<String, List<ToolModel>> listDataChild = new HashMap<>();

	private ViewGroup no_content_view;
	/**
	 * Kept so that a new populateMenu can cancel a run still in progress.
	 */
	private PopulateMenuTask mPopulateMenuTask;
	private View mRoundFooterCornerView;

	/**
	 * Group to expand the next time the drawer opens; it is checked against the group count before
	 * use.
	 */
	private int mLastExpandedGroupPosition = 0;

	/**
	 * Makes the first group the one expanded on the next open.
	 */
	public void resetLastExpandedGroupPosition() {
		mLastExpandedGroupPosition = 0;
	}

	/**
	 * The first header whose id or family-member id equals memberId wins; with no match, the
	 * position stays as it was. For example, headers [A, B] with memberId equal to B's
	 * family-member id give 1.
	 */
	public void setLastExpandedGroupPositionForMemberId(final String memberId) {
		for (int i=0; i<listDataHeader.size(); i++) {
			final DrawerModel drawerModel = listDataHeader.get(i);
			if(memberId.equals(drawerModel.getId()) || memberId.equals(drawerModel.getFamilyMemeberId())) {
				mLastExpandedGroupPosition = i;
				break;
			}
		}
	}

	public NavDrawerFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Read in the flag indicating whether or not the user has demonstrated awareness of the
		// drawer.
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
		// Defaults to false when the preference has never been written.
		mUserLearnedDrawer = sp.getBoolean(PREF_USER_LEARNED_DRAWER, false);

		if (savedInstanceState != null) {
			mCurrentSelectedPosition = savedInstanceState.getInt(STATE_SELECTED_POSITION);
			mFromSavedInstanceState = true;
		}

		// The adapter is created before any view exists, so onCreateView can attach it; data
		// arrives later through updateDataSet.
		listAdapter = new NavDrawerListAdapter(getContext(), listDataHeader, listDataChild);

		// A footer tap reports the group position and the group's member id, with an empty feature
		// category.
		listAdapter.setOnChildFooterClickListener((groupPosition, title, identifier) -> {
			selectItem(groupPosition, listDataHeader.get(groupPosition).getId(), title, identifier, "");
			closeDrawer();
		});

		// Loading starts here, so the menu fills in without waiting for setUp.
		populateMenu();

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Indicate that this fragment would like to influence the set of actions in the action bar.
		setHasOptionsMenu(true);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.fragment_nav_drawer, container, false);

		no_content_view = (ViewGroup) rootView.findViewById(R.id.no_content_view);

		rootView.findViewById(R.id.tv_action_add_family).setOnClickListener(v -> {

			if (mCallbacks != null) {
				// Position -1 means the tap was not a list row; the current member id and
				// "NavigateToManageFamily" route the host to family management.
				mCallbacks.onNavDrawerItemSelected(-1, PreferenceUtils.getMemberId(), "", "NavigateToManageFamily", "General");
				closeDrawer();
			}
		});

		mDrawerList = (ExpandableListView) rootView.findViewById(R.id.nav_drawer_list);


		// Removing every divider leaves the adapter's row views to draw any separation.
		mDrawerList.setChildDivider(null);
		mDrawerList.setDivider(null);
		mDrawerList.setDividerHeight(0);

		mDrawerList.setAdapter(listAdapter);
		// Returning true consumes the tap, so tapping a header never toggles expansion. It
		// navigates to family management instead; expansion comes only from expandGroup calls.
		mDrawerList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

			@Override
			public boolean onGroupClick(ExpandableListView parent, android.view.View v, int groupPosition, long id) {

				if (mCallbacks != null) {
					mCallbacks.onNavDrawerItemSelected(-1, PreferenceUtils.getMemberId(), "", "NavigateToManageFamily", "General");
					closeDrawer();
				}

				return true;
			}
		});

		// Listview Group expanded listener
		mDrawerList.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

			// The group this listener expanded last, or -1 before any expansion.
			int previousItem = -1;

			@Override
			public void onGroupExpand(int groupPosition) {

				// Keeps at most one group open. Expanding group 2 while group 0 is open collapses
				// group 0.
				if (groupPosition != previousItem) {
					// collapse the old expanded group, if not the same
					// as new group to expand

					mDrawerList.collapseGroup(previousItem);

				}

				previousItem = groupPosition;
				// Recorded so onDrawerOpened can expand the same member again.
				mLastExpandedGroupPosition = groupPosition;

			}
		});

		mDrawerList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

				DrawerModel drawerModel = listDataHeader.get(groupPosition);

				// Only positions below the tool count are treated as tools. requireNonNull throws
				// if the group's id has no entry in the child map.
				if (childPosition < Objects.requireNonNull(listDataChild.get(drawerModel.getId())).size()) {
					ToolModel toolModel = listDataChild.get(drawerModel.getId()).get(childPosition);

					v.setSelected(true);
					selectItem(childPosition, drawerModel.getId(), toolModel.getTitle(), toolModel.getIdentifier(), toolModel.getFeatureType());
				}

				closeDrawer();

				// Returning false leaves the click unconsumed.
				return false;
			}
		});

		return rootView;
	}

	public boolean isDrawerOpen() {
		return mDrawerLayout != null && mDrawerLayout.isDrawerOpen(mFragmentContainerView);
	}

	public ActionBarDrawerToggle getDrawerToggle() {
		return mDrawerToggle;
	}

	public DrawerLayout getDrawerLayout() {
		return mDrawerLayout;
	}

	private void updateMenuItems() {

		// Can run before onCreateView has created the list; nothing is shown until then.
		if (listAdapter == null || mDrawerList == null)
			return;

		// The list is shown only when both headers and tools are present; otherwise the
		// placeholder view is shown.
		if (listDataHeader.size() > 0 && listDataChild.size() > 0) {
			no_content_view.setVisibility(View.GONE);
			mDrawerList.setVisibility(View.VISIBLE);
		} else {
			no_content_view.setVisibility(View.VISIBLE);
			mDrawerList.setVisibility(View.GONE);
		}

		listAdapter.updateDataSet(listDataHeader, listDataChild);

		if(mRoundFooterCornerView!=null && listDataHeader!=null){
			if(listDataHeader.size()>0)
				mRoundFooterCornerView.setVisibility(View.VISIBLE);
			else
				mRoundFooterCornerView.setVisibility(View.GONE);
		}
	}

	public void populateMenu() {
		// A cancelled AsyncTask does not call onPostExecute, so an older run cannot overwrite
		// newer results.
		if (mPopulateMenuTask != null) {
			mPopulateMenuTask.cancel(true);
		}

		mPopulateMenuTask=new PopulateMenuTask();
		mPopulateMenuTask.execute();
	}

	public void setUp(int fragmentId, DrawerLayout drawerLayout, Toolbar toolbar) {

		// The drawer is the parent of the view with fragmentId, not the fragment's own root view.
		mFragmentContainerView = (View) getActivity().findViewById(fragmentId).getParent();
		mDrawerLayout = drawerLayout;

		// set a custom shadow that overlays the main content when the drawer opens
		mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);

		mDrawerLayout.setStatusBarBackgroundColor(getResources().getColor(R.color.primary_dark));

		// ActionBarDrawerToggle ties together the the proper interactions
		// between the navigation drawer and the action bar app icon.
		mDrawerToggle = new ActionBarDrawerToggle(
				getActivity(),                    /* host Activity */
				mDrawerLayout,                    /* DrawerLayout object */
				toolbar,             /* Toolbar of the Activity */
				R.string.navigation_drawer_open,  /* "open drawer" description for accessibility */
				R.string.navigation_drawer_close  /* "close drawer" description for accessibility */
		) {

			@Override
			public void onDrawerClosed(View drawerView) {
				super.onDrawerClosed(drawerView);

				//Invalidate the Options Menu.
				if (!isAdded()) {
					return;
				}

				getActivity().invalidateOptionsMenu();
			}

			@Override
			public void onDrawerOpened(View drawerView) {
				super.onDrawerOpened(drawerView);

				//expand last expanded group
				if (mLastExpandedGroupPosition < mDrawerList.getExpandableListAdapter().getGroupCount())
					mDrawerList.expandGroup(mLastExpandedGroupPosition, true);

				if (!isAdded()) {
					return;
				}

				// Marks the drawer as learned the first time it is opened, and persists the flag.
				if (!mUserLearnedDrawer) {
					// The user manually opened the drawer; store this flag to prevent auto-showing
					// the navigation drawer automatically in the future.
					mUserLearnedDrawer = true;
					SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
					sp.edit().putBoolean(PREF_USER_LEARNED_DRAWER, true).apply();
				}

				getActivity().invalidateOptionsMenu();
			}
		};

		// The drawer-indicator icon is turned off, so toolbar navigation taps go to this listener,
		// which opens the drawer explicitly.
		mDrawerToggle.setDrawerIndicatorEnabled(false);
		mDrawerToggle.setToolbarNavigationClickListener(v -> mDrawerLayout.openDrawer(GravityCompat.START));

		// Posting defers syncState until the layout has run, so the toggle matches the drawer's
		// actual state.
		mDrawerLayout.post(() -> mDrawerToggle.syncState());

		mDrawerLayout.setDrawerListener(mDrawerToggle);



	}

	/**
	 * Requires setUp first, because mDrawerLayout and mFragmentContainerView are null until then.
	 */
	public void openDrawer() {
		mDrawerLayout.openDrawer(mFragmentContainerView);
	}

	public void closeDrawer() {
		mDrawerLayout.closeDrawer(mFragmentContainerView);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// If the drawer is open, show the global app actions in the action bar. See also
		// showGlobalContextActionBar, which controls the top-left area of the action bar.
		if (mDrawerLayout != null && isDrawerOpen()) {
			showGlobalContextActionBar();
		}
		super.onCreateOptionsMenu(menu, inflater);
	}

	/**
	 * Closes the drawer if it is set up, then forwards everything to the host; what position means
	 * depends on the caller.
	 */
	public void selectItem(int position, String featureId, String title, String identifier, String featureCategory) {

		mCurrentSelectedPosition = position;

		if (mDrawerLayout != null) {
			mDrawerLayout.closeDrawer(mFragmentContainerView);
		}

		if (mCallbacks != null) {
			mCallbacks.onNavDrawerItemSelected(position, featureId, title, identifier, featureCategory);
		}
	}

	public int getSelectedItem() {
		return mCurrentSelectedPosition;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// An activity that does not implement the callbacks is only logged, and every later
		// selection is ignored.
		try {
			mCallbacks = (NavDrawerCallbacks) activity;
		} catch (ClassCastException e) {
			LogUtils.LOGE("NavDrawerFragment", "Activity must implement NavDrawerCallbacks.");
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		mCallbacks = null;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves the last selected position so onCreate can restore it after recreation.
		outState.putInt(STATE_SELECTED_POSITION, mCurrentSelectedPosition);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Forward the new configuration the drawer toggle component.
		mDrawerToggle.onConfigurationChanged(newConfig);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The toggle gets the menu item first and consumes taps on the drawer indicator.
		return mDrawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
	}

	private void showGlobalContextActionBar() {
		ActionBar actionBar = getActionBar();
		actionBar.setDisplayShowTitleEnabled(true);
	}

	private ActionBar getActionBar() {
		return ((AppCompatActivity) getActivity()).getSupportActionBar();
	}

	/**
	 * Builds fresh header and child collections off the main thread, then hands them to the
	 * fragment in one swap.
	 */
	private class PopulateMenuTask extends AsyncTask<Void, Void, Boolean> {

		private final List<DrawerModel> dataHeadersList=new ArrayList<>();
		private final HashMap<String, List<ToolModel>> childDataMap=new HashMap<>();
		private String youLabel;
		private String manageToolsIdentifier;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			childDataMap.clear();
			dataHeadersList.clear();
			// Strings are read here on the main thread, while the fragment is attached, for use by
			// doInBackground.
			youLabel = getString(R.string.you);
			manageToolsIdentifier = getString(R.string.manage_tools);
		}

		@Override
		protected Boolean doInBackground(Void... params) {

			for (FamilyModel familyModel : FamilyManager.INSTANCE.getFamilyList()) {
				// Only the first qualifying member of each family gets the section heading.
				boolean sectionShown = false;

				for (int i = 0; i < familyModel.getFamilyMember().size(); i++)
				{
					FamilyMemberModel familyMemberModel = familyModel.getFamilyMember().get(i);

					// Members are included when they are the parent, expected, or have role
					// Daughter or Son in any case. A role of "son" qualifies; a member with some
					// other role who is neither parent nor expected is skipped.
					if(familyMemberModel.isParentMember() || (familyMemberModel.getIsExpected()) || "Daughter".equalsIgnoreCase(familyMemberModel.getRole()) || "Son".equalsIgnoreCase(familyMemberModel.getRole())) {

						String key = familyMemberModel.getId();

						DrawerModel drawerModel = new DrawerModel(familyMemberModel.getId());
						if (!sectionShown) {
							drawerModel.setShouldShowSection(true);
							sectionShown = true;
						}

						drawerModel.setRole(familyMemberModel.getRole());
						drawerModel.setIsParentMember(familyMemberModel.isParentMember());
						drawerModel.setIsExpected(familyMemberModel.getIsExpected());
						drawerModel.setFamilyName(familyModel.getName());

						// The parent member is labelled with the localized "you" string and no
						// last name.
						if (familyMemberModel.isParentMember()) {
							drawerModel.setFirstName(youLabel);
							drawerModel.setLastName("");
						} else {
							drawerModel.setFirstName(familyMemberModel.getFirstName());
							drawerModel.setLastName(familyMemberModel.getLastName());
						}

						drawerModel.setFamilyMemeberId(familyMemberModel.getFamilyMemberId());
						drawerModel.setImgUrl(familyMemberModel.getProfileImage());

						dataHeadersList.add(drawerModel);

						List<ToolModel> tools = familyMemberModel.getTools();

						// Removes the first tool whose identifier equals the manage-tools string,
						// ignoring case, from the list returned by getTools. Breaking right after
						// the remove keeps the for-each iterator from throwing
						// ConcurrentModificationException.
						for (ToolModel model : tools) {
							if (model.getIdentifier().equalsIgnoreCase(manageToolsIdentifier)) {
								tools.remove(model);
								break;
							}
						}

						// A later member with the same id overwrites the earlier entry in the map.
						childDataMap.put(key, tools);
					}
				}

			}

			// Always succeeds, so onPostExecute always applies the results unless the task was
			// cancelled.
			return Boolean.TRUE;
		}

		@Override
		protected void onPostExecute(Boolean aBoolean) {
			super.onPostExecute(aBoolean);
			if(aBoolean){
				// The whole collections are swapped, so the UI never sees partly built data.
				listDataHeader = dataHeadersList;
				listDataChild = childDataMap;

				updateMenuItems();
			}
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
			// Clears the fragment's task reference after cancellation.
			mPopulateMenuTask=null;
		}
	}

}
