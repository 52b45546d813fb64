/*
 * Divides a byte count by 1024 until it is below 1024 or has reached GB. The number text and the
 * unit are returned apart so they can be styled apart, and getText joins them.
 */
package com.ralrobex.util.file;

import java.util.Locale;

/**
 * Formats a byte count for display: value and unit, e.g. "1.5" and MB.
 */
public final class FileSizeFormatter {

    public enum Unit {
        B, KB, MB, GB
    }

    public static class SizeInfo {
        public final String value;
        public final Unit unit;

        SizeInfo(String value, Unit unit) {
            this.value = value;
            this.unit = unit;
        }

        public String getText() {
            return value + unit;
        }

        @Override
        public String toString() {
            return getText();
        }
    }

    private FileSizeFormatter() {
    }

    public static SizeInfo format(long size) {
        double value = size;
        int unit = 0;
        while (value >= 1024 && unit < Unit.GB.ordinal()) {
            value /= 1024;
            unit++;
        }
        // Bytes keep the exact integer, and larger units get one decimal with a dot. 1536 bytes
        // gives 1.5 with KB, and 5 TB stays in GB as 5120.0. Negative sizes stay in B.
        String text = unit == 0 ? String.valueOf(size) : String.format(Locale.US, "%.1f", value);
        return new SizeInfo(text, Unit.values()[unit]);
    }
}
