package com.velnoren.limited.utils;

import android.content.Context;
import android.content.res.Resources;
import android.telephony.TelephonyManager;

import com.velnoren.limited.App;
import com.velnoren.limited.R;

import java.util.Locale;

/**
 * Country names and UK checks from ISO country codes.
 */
public final class CountryHelper {

    private CountryHelper() {
    }

    /**
     * @return the name the country list shows for the code, else the locale's English name for
     * it, else the code itself; "" for an empty code
     */
    public static String getCountryName(String countryCode) {
        if (StringUtils.isEmpty(countryCode)) {
            return "";
        }
        Context context = App.getAppContext();
        if (context != null) {
            Resources resources = context.getResources();
            String[] codes = resources.getStringArray(R.array.country_codes_array);
            String[] names = resources.getStringArray(R.array.country_names_array);
            for (int i = 0; i < codes.length && i < names.length; i++) {
                if (codes[i].equalsIgnoreCase(countryCode)) {
                    return names[i];
                }
            }
        }
        String name = new Locale("", countryCode).getDisplayCountry(Locale.ENGLISH);
        return StringUtils.isNotEmpty(name) ? name : countryCode;
    }

    /**
     * @return true if the country the user chose in settings is the UK
     */
    public static boolean isSettingsCountryUK() {
        return isUK(PreferenceUtils.getCountryCode());
    }

    /**
     * @return true if the device is in the UK: by its SIM, else its mobile network, else its locale
     */
    public static boolean isCountryUK(Context context) {
        String country = null;
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            country = telephonyManager.getSimCountryIso();
            if (StringUtils.isEmpty(country)) {
                country = telephonyManager.getNetworkCountryIso();
            }
        }
        if (StringUtils.isEmpty(country)) {
            country = Locale.getDefault().getCountry();
        }
        return isUK(country);
    }

    private static boolean isUK(String countryCode) {
        return "GB".equalsIgnoreCase(countryCode) || "UK".equalsIgnoreCase(countryCode);
    }
}
