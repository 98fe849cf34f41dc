/*
 * Holds generated integer resource IDs for styles and themes; the class cannot be instantiated.
 */
package com.bralatia.stappsdk;

public final class R$style {
    public static final int AppBaseTheme = 2131623943;
    public static final int AppTheme = 2131623944;
    public static final int Theme_Dialog_Custom = 2131624269;

    private R$style() {
    }
}
