/*
 * Plain holder of five public string fields, with no methods and no JSON annotations.
 */
package com.velnoren.limited.Model.ToolsModels.ManageFamily;

public class SearchFamilyModel {
    public String id;
    public String name;
    public String ownerName;
    public String first_name;
    public String img;
}
