/*
 * Carries a log message with the sticky event that makes ManageFamilyFragment rebuild its list.
 */
package com.velnoren.limited.Controllers.ToolsControllers.UserTools.ManageFamily;

public class MessageFamilyUpdatedEvent {
    public final String message;

    public MessageFamilyUpdatedEvent(String message) {
        this.message = message;
    }
}
