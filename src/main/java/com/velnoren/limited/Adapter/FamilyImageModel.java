/*
 * Mutable holder pairing a child ID with an image URL and a gender string, all set through the
 * constructor and each replaceable through its setter.
 */
package com.velnoren.limited.Adapter;

public class FamilyImageModel {
    private String childID;
    private String ChildURL;
    private String Gender;

    public FamilyImageModel(String childId, String ChildURL, String gender){
        this.childID = childId;
        this.ChildURL = ChildURL;
        this.Gender = gender;
    }

    public String getGender() {
        return Gender;
    }

    public void setGender(String gender) {
        Gender = gender;
    }

    public String getChildID() {
        return childID;
    }

    public void setChildID(String childID) {
        this.childID = childID;
    }

    public String getChildURL() {
        return ChildURL;
    }

    public void setChildURL(String childURL) {
        ChildURL = childURL;
    }
}
