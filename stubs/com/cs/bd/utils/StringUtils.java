// Stand-in for the maker's utility library string helper (com.cs.bd.utils.StringUtils).
package com.cs.bd.utils;

public final class StringUtils {

    private StringUtils() {
    }

    public static boolean isInt(String text) {
        if (text == null) {
            return false;
        }
        try {
            Integer.parseInt(text.trim());
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
