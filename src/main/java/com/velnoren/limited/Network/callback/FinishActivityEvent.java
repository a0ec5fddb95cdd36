package com.velnoren.limited.Network.callback;

import android.app.Activity;

/**
 * <p>
 * Use this class to send the information to other Activity that till what level of active Activity to finish
 * </p>
 **/
public class FinishActivityEvent
{
    public void finishCallBack(Activity actv)
    {
        actv.finish();
    }
}
