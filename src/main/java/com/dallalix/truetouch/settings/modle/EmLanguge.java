/*
 * Converts between language choices, their ordinals and Java locales. Ordinals go through toEnum,
 * which maps any unknown value to None, and toLocale turns None or null into the device default
 * locale. toOrdinal goes the other way using only the language code, and it never yields None.
 */
package com.dallalix.truetouch.settings.modle;

import com.pc.utils.StringUtils;

import java.util.Locale;

public enum EmLanguge {

    None,
    CN,
    En,
    Ja;

    public Locale toLocale() {
        return toLocale(this);
    }

    public EmLanguge toEnum() {
        return toEnum(ordinal());
    }

    public static EmLanguge toEnum(int ordinal) {
        if (ordinal == None.ordinal())
            return None;
        else if (ordinal == CN.ordinal())
            return CN;
        else if (ordinal == En.ordinal())
            return En;
        else if (ordinal == Ja.ordinal())
            return Ja;
        else
            return None;
    }

    public static Locale toLocale(int ordinal) {
        EmLanguge emLanguge = toEnum(ordinal);
        return toLocale(emLanguge);
    }

    public static Locale toLocale(EmLanguge languge) {
        if (languge == null)
            return Locale.getDefault();
        
        switch (languge) {
            case CN:
                return Locale.SIMPLIFIED_CHINESE;
            case En:
                return Locale.ENGLISH;
            case Ja:
                return Locale.JAPANESE;
            default:
                return Locale.getDefault();
        }
    }

    /**
     * Only the language code is compared, so any Chinese locale such as zh_TW maps to CN. A null
     * locale, a code that StringUtils.isNull flags, or any unlisted language such as fr maps to
     * En.
     */
    public static int toOrdinal(Locale locale) {
        if (locale == null)
            return En.ordinal();

        String language = locale.getLanguage();
        if (StringUtils.isNull(language))
            return En.ordinal();

        if (language.equals(Locale.SIMPLIFIED_CHINESE.getLanguage()))
            return CN.ordinal();
        else if (language.equals(Locale.JAPANESE.getLanguage()))
            return Ja.ordinal();
        else
            return En.ordinal();
    }
}
