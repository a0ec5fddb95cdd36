/*
 * Keeps a single eagerly built instance, reached through getInstance, whose response string all
 * callers read and replace in common.
 */
package com.velnoren.limited.Model.GeneralModels.BasicSetup;

public class BasicSetupModel {
    private static final BasicSetupModel ourInstance = new BasicSetupModel();

    public String response;

    /**
     * Private, so ourInstance stays the only instance.
     */
    private BasicSetupModel() {
    }


    public static BasicSetupModel getInstance() {
        return ourInstance;
    }

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }
}
