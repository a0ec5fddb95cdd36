package com.velnoren.limited.Controllers.MainControllers.subscription;

/**
 * Sticky event bus object to notify that subscription state is changed.
 *
 */
public class SubscriptionStateChanged {
    /**
     * Free text carried with the event. Receivers get it as given, with no fixed values.
     */
    final public String message;

    public SubscriptionStateChanged(String message) {
        this.message = message;
    }
}
