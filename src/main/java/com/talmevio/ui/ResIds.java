/*
 * Holds fixed integer identifiers as compile-time constants, one for each named button, image and
 * text view used by the UI.
 */
package com.talmevio.ui;

public final class ResIds {
    public static final int btn_gray = 2131099660;
    public static final int btn_orange = 2131099658;
    public static final int image_close = 2131099655;
    public static final int text_goodname = 2131099656;
    public static final int text_price = 2131099657;
    public static final int text_tip = 2131099661;
    public static final int imageView1 = 2131099659;
}
