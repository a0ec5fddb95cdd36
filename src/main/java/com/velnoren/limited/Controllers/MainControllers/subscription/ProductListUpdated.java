/*
 * Carries a single message string, fixed when it is constructed.
 */
package com.velnoren.limited.Controllers.MainControllers.subscription;

public class ProductListUpdated {
    public final String message;

    public ProductListUpdated(String message) {
        this.message = message;
    }
}
