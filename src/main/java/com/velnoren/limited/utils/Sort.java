/*
 * Plain data holder with a public String month, an int year and no methods.
 */
package com.velnoren.limited.utils;

    public class Sort{
        public String month;
        public int year;
    }
