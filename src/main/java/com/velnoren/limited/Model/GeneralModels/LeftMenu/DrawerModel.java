package com.velnoren.limited.Model.GeneralModels.LeftMenu;

/**
 * One member header of the left menu (and of the member pickers): who the member is and how the
 * header is drawn. Built from a FamilyMemberModel, keyed by the member id.
 */
public class DrawerModel {
    private final String id;
    private String familyMemeberId;
    private String familyName;
    private String firstName;
    private String lastName;
    private String imgUrl;
    private String role;
    private boolean isExpected;
    private boolean isParentMember;
    private boolean shouldShowSection;

    public DrawerModel(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public String getFamilyMemeberId() {
        return familyMemeberId;
    }

    public void setFamilyMemeberId(String familyMemeberId) {
        this.familyMemeberId = familyMemeberId;
    }

    public String getFamilyName() {
        return familyName;
    }

    public void setFamilyName(String familyName) {
        this.familyName = familyName;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public boolean isExpected() {
        return isExpected;
    }

    public void setIsExpected(boolean isExpected) {
        this.isExpected = isExpected;
    }

    public boolean isParentMember() {
        return isParentMember;
    }

    public void setIsParentMember(boolean isParentMember) {
        this.isParentMember = isParentMember;
    }

    /** True for the first member of a family: the header then shows the family name above it. */
    public boolean shouldShowSection() {
        return shouldShowSection;
    }

    public void setShouldShowSection(boolean shouldShowSection) {
        this.shouldShowSection = shouldShowSection;
    }
}
