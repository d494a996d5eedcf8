/*
 * Exposes two string keys, imposable and typeProtection, as shared constants.
 */
package com.mellelix.flex.gui.commun.ddv;

public class GuiComponent {


    public static final String IMPOSABLE           = "imposable";
    public static final String TYPE_PROTECTION     = "typeProtection";
    
}
