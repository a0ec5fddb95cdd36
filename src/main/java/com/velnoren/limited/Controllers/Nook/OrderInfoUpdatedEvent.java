/*
 * Holds one message string, fixed at construction.
 */
package com.velnoren.limited.Controllers.Nook;

public class OrderInfoUpdatedEvent {
    public final String message;

    public OrderInfoUpdatedEvent(String message) {
        this.message = message;
    }
}
