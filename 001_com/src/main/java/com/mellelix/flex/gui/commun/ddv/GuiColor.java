/*
 * Shared colours as RGB constants: a strong red, a dark green, white, a near-white grey and a
 * muted blue.
 */
package com.mellelix.flex.gui.commun.ddv;

import java.awt.Color;

public class GuiColor {

    public static final Color ERROR             = new Color(255, 50, 50);
    public static final Color VALID             = new Color(0, 100, 0);
    public static final Color RESET             = new Color(255, 255, 255); //white : 255
    public static final Color VERY_LIGHT_GREY   = new Color(240, 240, 240);
    public static final Color VERY_LIGHT_BLUE   = new Color(130, 175, 200);
}
