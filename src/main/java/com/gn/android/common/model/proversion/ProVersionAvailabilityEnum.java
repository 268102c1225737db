/*
 * Lists the countries in which the pro version is unavailable, each with its two-letter country
 * code. isProVersionAvailableInCountry compares a locale's country against every constant.
 */
package com.gn.android.common.model.proversion;

import com.gn.common.exception.ArgumentNullException;

import java.util.Locale;

/**
 * The countries where the pro version is not available, because the app store sells no paid apps
 * there. Every other country, and a locale without a country, counts as available.
 */
public enum ProVersionAvailabilityEnum {
    CHINA("CN"),
    CUBA("CU"),
    IRAN("IR"),
    NORTH_KOREA("KP"),
    SYRIA("SY");

    /**
     * The ISO 3166 alpha-2 code of the country.
     */
    public final String countryCode;

    ProVersionAvailabilityEnum(final String countryCode) {
        this.countryCode = countryCode;
    }

    /**
     * @param locale The locale, whose country is checked. Not null.
     * @return False if the country of the locale is one of the constants, otherwise true.
     */
    public static boolean isProVersionAvailableInCountry(final Locale locale) {
        if (locale == null) throw new ArgumentNullException();

        String country = locale.getCountry();
        for (ProVersionAvailabilityEnum unavailable : values()) {
            // The comparison ignores case. A locale of language "zh" and country "CN" matches
            // CHINA and gives false, while a locale of country "DE" matches no constant and gives
            // true.
            if (unavailable.countryCode.equalsIgnoreCase(country)) return false;
        }
        return true;
    }

}
