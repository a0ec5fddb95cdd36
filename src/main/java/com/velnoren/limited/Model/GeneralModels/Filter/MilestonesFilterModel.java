/*
 * Plain holder for milestone filter choices: type and accomplishment lists, a member id and a year
 * range.
 */
package com.velnoren.limited.Model.GeneralModels.Filter;

import java.util.ArrayList;

public class MilestonesFilterModel {
    public ArrayList<String> milestonesTypeList = new ArrayList<>();
    public ArrayList<String> milestonesAccomplishmentList = new ArrayList<>();

    String memberId;
    public String maxYear;
    public String minYear;
}
