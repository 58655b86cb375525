package app.util;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;

import java.util.Locale;

public class CountryResolver {

    /** English name of the country of a "+"-prefixed number, or "" when none is found. */
    public String getCountry(String number) {
        PhoneNumberUtil util = PhoneNumberUtil.getInstance();
        try {
            // With no default region only "+"-prefixed numbers parse; others throw and give "".
            // "+966501234567" gives "Saudi Arabia".
            String region = util.getRegionCodeForNumber(util.parse(number, null));
            return region == null ? "" : new Locale("", region).getDisplayCountry(Locale.ENGLISH);
        } catch (NumberParseException e) {
            return "";
        }
    }
}
