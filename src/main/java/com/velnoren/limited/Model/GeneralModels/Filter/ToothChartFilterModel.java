/*
 * Plain holder for tooth chart filter choices: tooth and status lists, a member id and a year
 * range.
 */
package com.velnoren.limited.Model.GeneralModels.Filter;

import java.util.ArrayList;

public class ToothChartFilterModel {

    public ArrayList<String> teethList = new ArrayList<>();
    public ArrayList<String> statusList = new ArrayList<>();

    String memberId;
    public String maxYear;
    public String minYear;
}
