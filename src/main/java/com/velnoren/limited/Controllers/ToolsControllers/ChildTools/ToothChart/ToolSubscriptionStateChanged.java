/*
 * Immutable event holding a message, a tool id and whether that tool is now subscribed; the
 * constructor sets every value once, and the getters only return them.
 */
package com.velnoren.limited.Controllers.ToolsControllers.ChildTools.ToothChart;

public class ToolSubscriptionStateChanged {

    private final boolean isSubscribed;
    private final String message;
    private final String mToolId;

    public ToolSubscriptionStateChanged(String message, String toolId, boolean isSubscribed) {
        this.message = message;
        this.mToolId = toolId;
        this.isSubscribed = isSubscribed;
    }

    public boolean isSubscribed() {
        return isSubscribed;
    }

    public String getMessage() {
        return message;
    }

    public String getToolId() {
        return mToolId;
    }

}
