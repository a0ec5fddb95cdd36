/*
 * Abstract fragment that inflates a shared tab layout, keeps its toolbar, and, once the activity
 * exists, builds a TabHost from the names passed to setTabs, then asks the subclass to draw the
 * body for the selected tab. Each tab's tag is its position written as a string, so the change
 * listener parses the tag back into an index. Each tab's content is a blank View, because the
 * subclass draws the body itself. setTabs must be called before onActivityCreated for its names to
 * be used. With null or fewer than two names, no TabHost is set up.
 */
package com.velnoren.limited.Controllers.ToolsControllers.CommonTools.v2;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.Toolbar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.velnoren.limited.R;
import com.velnoren.limited.utils.LogUtils;

public abstract class TabHostBaseFragment extends Fragment {

    private static final String LOG_TAG = "TabHostBaseFragment";

    /**
     * Minimum number of tab names needed to build the TabHost; a single name, or none, shows no
     * tabs.
     */
    private static final int TAB_THRESHOLD = 2;

    private enum TabState {
        NO_TABS, UPDATE, DO_NOTHING
    }

    /**
     * Index of the tab whose body was last drawn; subclasses read it through getCurrentTabIndex
     * inside updateBody.
     */
    private int mCurrentTabIndex = 0;

    private TabHost mTabHost;

    private String[] mTabs;

    private Toolbar mToolbar;

    /**
     * Subclasses redraw their content here, using getCurrentTabIndex() to know which tab is
     * selected.
     */
    protected abstract void updateBody();

    public int getCurrentTabIndex() {
        return mCurrentTabIndex;
    }

    public Toolbar getToolbar() {
        return mToolbar;
    }

    /**
     * Only stores the array; it is read in init, which runs from onActivityCreated, so a later
     * call does not change the tabs already shown.
     */
    public void setTabs(@NonNull final String[] tabs) {
        mTabs = tabs;
    }

    /**
     * Tags are the tab positions that init wrote as strings, so tag "2" becomes index 2.
     */
    private TabHost.OnTabChangeListener mTabListener = tabId -> {
        LogUtils.LOGD(LOG_TAG, "onTabChanged: " + tabId);
        updateSelectedTab(Integer.parseInt(tabId));
    };

    /**
     * Tabs carry no content of their own; each one gets a blank View created with the TabHost's
     * context.
     */
    private TabHost.TabContentFactory mEmptyTabContent = new TabHost.TabContentFactory() {
        @Override
        public View createTabContent(String tag) {
            return new View(mTabHost.getContext());
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // return if no activity or in the middle of destroying.
        final Activity activity = getActivity();
        if (activity == null || activity.isDestroyed()) {
            LogUtils.LOGE(LOG_TAG, "onCreate:- with no valid activity.");
            return;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment machinery adds the returned view to the
        // parent itself.
        return inflater.inflate(R.layout.common_tab_settings, parent, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mToolbar = view.findViewById(R.id.toolbar);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // init looks the TabHost up through getView(), so it must run after onCreateView has
        // returned the layout.
        init();
    }

    @Override
    public void onResume() {
        super.onResume();

        // return if no activity or in the middle of destroying.
        final Activity activity = getActivity();
        if (activity == null || activity.isDestroyed()) {
            LogUtils.LOGE(LOG_TAG, "onResume:- with no valid activity.");
            return;
        }

        // With no TabHost, index 0 is passed, so the body is redrawn only if the stored index is
        // not already 0.
        updateSelectedTab((mTabHost != null) ? mTabHost.getCurrentTab() : 0);
    }

    private void init() {
        LogUtils.LOGD(LOG_TAG, "init() ");

        int firstItem = 0;

        // NO_TABS clears and drops any earlier host; UPDATE rebuilds every tab from mTabs and
        // keeps the earlier selection.
        switch (isUpdateTabsNeeded()) {
            case NO_TABS: {
                LogUtils.LOGD(LOG_TAG, "init: NO_TABS");
                if (mTabHost != null) {
                    mTabHost.clearAllTabs();
                    mTabHost = null;
                }
                break;
            }
            case UPDATE: {
                LogUtils.LOGD(LOG_TAG, "init: UPDATE");
                if (mTabHost != null) {
                    // Keeps the position chosen on an earlier host, so a rebuild does not jump
                    // back to the first tab.
                    firstItem = mTabHost.getCurrentTab();
                }
                mTabHost = (TabHost) getView().findViewById(android.R.id.tabhost);

                // setup() has to run before any addTab call on a TabHost that is found by id
                // rather than hosted by a TabActivity.
                mTabHost.setup();

                // cleanup.
                if (mTabHost != null) {
                    LogUtils.LOGD(LOG_TAG, "init: mTabHost clearTabs");
                    mTabHost.clearAllTabs();
                }

                for (int index = 0; index < mTabs.length; index++) {
                    String tabName = mTabs[index];

                    TabHost.TabSpec tabSpec = buildTabSpec(String.valueOf(index), tabName);
                    mTabHost.addTab(tabSpec);
                }
                mTabHost.setOnTabChangedListener(mTabListener);
                // If firstItem is beyond the last tab, the TabHost ignores the request;
                // mCurrentTabIndex is still set to firstItem below.
                mTabHost.setCurrentTab(firstItem);
                break;
            }
            case DO_NOTHING: {
                LogUtils.LOGD(LOG_TAG, "init: DO_NOTHING");
                firstItem = (mTabHost != null) ? mTabHost.getCurrentTab() : firstItem;
                break;
            }
        }

        // Stored before updateBody so the subclass draws the chosen tab; a later listener call
        // with the same index then does nothing.
        mCurrentTabIndex = firstItem;
        updateBody();
    }

    @NonNull
    private TabState isUpdateTabsNeeded() {
        TabState result;
        if (mTabs == null) {
            LogUtils.LOGD(LOG_TAG, "isUpdateTabsNeeded: NO_TABS");
            result = TabState.NO_TABS;
        } else {
            if (mTabs.length < TAB_THRESHOLD) {
                LogUtils.LOGD(LOG_TAG, "isUpdateTabsNeeded: NO_TABS, size went to small");
                result = TabState.NO_TABS;
            } else {
                LogUtils.LOGD(LOG_TAG, "isUpdateTabsNeeded: UPDATE, size changed");
                result = TabState.UPDATE;
            }
        }

        return result;
    }

    /**
     * updateBody runs only when the index actually differs. The initial body is loaded by init.
     */
    private void updateSelectedTab(int index) {
        if (index != mCurrentTabIndex) {
            mCurrentTabIndex = index;
            updateBody();
        }
    }

    private TabHost.TabSpec buildTabSpec(@NonNull String tag, @NonNull String name) {
        // The tag passed in is the tab's index as a string, which mTabListener parses back.
        return mTabHost.newTabSpec(tag).setIndicator(name).setContent(mEmptyTabContent);
    }
}
