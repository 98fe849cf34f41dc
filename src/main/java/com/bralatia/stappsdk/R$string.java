/*
 * Holds generated integer resource IDs for strings; the private constructor keeps the class from
 * being instantiated.
 */
package com.bralatia.stappsdk;

public final class R$string {
    public static final int download = 2131558529;
    public static final int m_no_facebook = 2131558577;
    public static final int m_no_instagram = 2131558578;
    public static final int m_no_whatsapp = 2131558579;
    public static final int share_string = 2131558644;

    private R$string() {
    }
}
