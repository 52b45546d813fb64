/*
 * Declares a source-retained annotation whose nested constant exposes a fixed version code as a
 * string.
 */
package com.garvira.data;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ConfigConstants {

    @Retention(RetentionPolicy.SOURCE)
    public @interface VersionTag {
        String code = String.valueOf(646);
    }
}
