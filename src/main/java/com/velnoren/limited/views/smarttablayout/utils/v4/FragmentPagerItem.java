package com.velnoren.limited.views.smarttablayout.utils.v4;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * One tab page of the library's fragment pager: title, fragment class and the arguments the
 * fragment is created with.
 */
public class FragmentPagerItem extends com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem {

    protected FragmentPagerItem(CharSequence title, float width, String className, Bundle args) {
        super(title, width, className, args);
    }

    /**
     * A full-width page; the same Bundle instance is handed to every fragment made from it.
     */
    public static FragmentPagerItem of(CharSequence title, Class<? extends Fragment> clazz, Bundle args) {
        return new FragmentPagerItem(title, DEFAULT_WIDTH, clazz.getName(), args);
    }
}
