package com.velnoren.limited.views.smarttablayout.utils.v4;

import androidx.fragment.app.FragmentManager;

/**
 * The library's FragmentPagerAdapter over a page list. getItem(position) creates a new fragment
 * from the stored page; getPage(position) gives the live one while it is instantiated.
 */
public class FragmentPagerItemAdapter extends com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter {

    public FragmentPagerItemAdapter(FragmentManager fm, FragmentPagerItems pages) {
        super(fm, pages);
    }
}
