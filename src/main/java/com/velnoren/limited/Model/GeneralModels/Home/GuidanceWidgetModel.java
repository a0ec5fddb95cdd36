/*
 * An abstract base whose subclasses each supply a type string through getType.
 */
package com.velnoren.limited.Model.GeneralModels.Home;

public abstract class GuidanceWidgetModel {

    public abstract String getType();
}
