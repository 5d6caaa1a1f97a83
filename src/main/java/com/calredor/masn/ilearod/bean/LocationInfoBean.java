/*
 * Wraps a Context to give a country code, preferring the SIM's ISO code and falling back to the
 * default locale's country.
 */
package com.calredor.masn.ilearod.bean;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Locale;

public class LocationInfoBean {
    private final Context context;

    public LocationInfoBean(Context context) {
        this.context = context;
    }

    /**
     * The SIM's country, else the default locale's.
     */
    public String getCountry() {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // A missing telephony service is treated the same as an empty SIM code.
        String country = telephonyManager == null ? null : telephonyManager.getSimCountryIso();
        // Example: with no SIM the code is empty, so a device set to en_US returns "US"; a SIM
        // code comes back lowercase, such as "us".
        return TextUtils.isEmpty(country) ? Locale.getDefault().getCountry() : country;
    }
}
