package com.velnoren.limited.Network.callback;

/**
 * <p>
 * <b>Interface to listen the call back of instance creation</b>
 * </p>
 */
public interface IOnControllerCallback {
    void onControllerFinish();

    /**
     * Called when loading the controller is skipped
     */
    default void onControllerSkipped() {

    }
}
