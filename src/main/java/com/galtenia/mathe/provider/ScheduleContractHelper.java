/*
 * Reads and writes the extra options that a ScheduleProvider URI carries as query parameters; both
 * helpers are static and keep no state.
 */
package com.galtenia.mathe.provider;

import android.net.Uri;

/**
 * Query parameters that a URI carries to ScheduleProvider.
 */
public class ScheduleContractHelper {
    private static final String QUERY_PARAMETER_DISTINCT = "distinct";
    private static final String OVERRIDE_ACCOUNT_NAME_PARAMETER = "overrideAccountName";

    public static boolean isQueryDistinct(Uri uri) {
        // Only the text "true", in any letter case, gives true; a missing parameter comes back as
        // null, which parseBoolean reads as false.
        return Boolean.parseBoolean(uri.getQueryParameter(QUERY_PARAMETER_DISTINCT));
    }

    public static Uri addOverrideAccountName(Uri uri, String accountName) {
        return uri.buildUpon().appendQueryParameter(OVERRIDE_ACCOUNT_NAME_PARAMETER, accountName).build();
    }
}
