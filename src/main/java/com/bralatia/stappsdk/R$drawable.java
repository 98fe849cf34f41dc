/*
 * Holds a generated integer resource ID for a drawable; instances cannot be created.
 */
package com.bralatia.stappsdk;

public final class R$drawable {
    public static final int custom_dialog_bg = 2131165378;

    private R$drawable() {
    }
}
