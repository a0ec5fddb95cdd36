package com.velnoren.limited.views.smarttablayout.utils.v4;

import android.content.Context;

/**
 * Ordered list of tab pages; the context is the one the library instantiates the fragments with.
 */
public class FragmentPagerItems extends com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems {

    public FragmentPagerItems(Context context) {
        super(context);
    }
}
