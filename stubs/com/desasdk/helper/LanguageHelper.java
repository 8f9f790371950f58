// Stand-in for the maker's SDK com.desasdk: the app's chosen language.
package com.desasdk.helper;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.desasdk.controller.DataController;

import java.util.Locale;

public class LanguageHelper {

    private static final String KEY = "APP_LANGUAGE";

    /** The stored language code, "" when none has been chosen. */
    public static String getLanguage(Context context) {
        return DataController.getData(context, KEY, "");
    }

    public static void setLanguage(Context context, String language) {
        DataController.setData(context, KEY, language);
    }

    /**
     * A context whose configuration uses the given language; "" means the stored one, or the
     * device's when none is stored.
     */
    public static Context updateResources(Context context, String language) {
        if (language.isEmpty()) {
            language = getLanguage(context);
        }
        Locale locale = language.isEmpty()
                ? Resources.getSystem().getConfiguration().getLocales().get(0) : Locale.forLanguageTag(language);
        Locale.setDefault(locale);
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        return context.createConfigurationContext(configuration);
    }
}
