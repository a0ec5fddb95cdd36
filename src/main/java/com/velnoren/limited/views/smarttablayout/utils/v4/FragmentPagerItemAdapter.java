package com.velnoren.limited.views.smarttablayout.utils.v4;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * The library's FragmentPagerAdapter over a page list. The app's screens call getItem(position) for the page
 * on screen: it gives the live page while it is instantiated, else a new fragment from the stored page.
 */
public class FragmentPagerItemAdapter extends com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter {

    public FragmentPagerItemAdapter(FragmentManager fm, FragmentPagerItems pages) {
        super(fm, pages);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment page = getPage(position);
        return page != null ? page : super.getItem(position);
    }
}
