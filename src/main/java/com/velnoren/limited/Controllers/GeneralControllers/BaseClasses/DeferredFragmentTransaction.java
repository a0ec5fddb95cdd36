package com.velnoren.limited.Controllers.GeneralControllers.BaseClasses;

import androidx.fragment.app.Fragment;

/**
 * A fragment replacement asked for while the activity was paused, kept with its arguments until
 * BaseActivity commits it after resuming.
 */
public abstract class DeferredFragmentTransaction {

    private int contentFrameId;
    private Fragment replacingFragment;

    /**
     * Runs the replacement now, with the stored frame id and fragment.
     */
    public abstract void commit();

    public int getContentFrameId() {
        return contentFrameId;
    }

    public void setContentFrameId(int contentFrameId) {
        this.contentFrameId = contentFrameId;
    }

    public Fragment getReplacingFragment() {
        return replacingFragment;
    }

    public void setReplacingFragment(Fragment replacingFragment) {
        this.replacingFragment = replacingFragment;
    }
}
