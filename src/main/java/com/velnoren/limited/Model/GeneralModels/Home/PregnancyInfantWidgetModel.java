package com.velnoren.limited.Model.GeneralModels.Home;

/**
 * The abstract class - PregnancyInfantWidgetModel
 */
public abstract class PregnancyInfantWidgetModel {

    /**
     * Returns the member id.
     *
     * @return the member id
     */
    public abstract String getMemberId();

    /**
     * Whether it is pregnancy
     *
     * @return is pregnancy
     */
    public abstract boolean isPregnancy();
}
