/*
 * Shows a modal Swing dialog whose title comes from the localized layout bundle and whose icon
 * follows one of the message-type constants declared at the bottom.
 */
package com.mellelix.flex.business.commun.util;

import com.mellelix.flex.gui.commun.LayoutBundle;

import java.awt.Component;
import java.util.ResourceBundle;

import javax.swing.JOptionPane;

public class MiscPrompts
{

    public MiscPrompts()
    {
    }

    public static void ShowPrompt(Component parent, int msgType, String msg)
    {
        // Option type -1 is JOptionPane's default option set, and null options and initial value
        // let Swing supply its standard buttons; the button the user picks is discarded.
        JOptionPane.showOptionDialog(parent, msg, mapMsgTypeToText(msgType), -1, mapMsgTypeToOption(msgType), null, null, null);
    }

    private static String mapMsgTypeToText(int msgType)
    {
        ResourceBundle rb = LayoutBundle.getBundle();
        String key;
        switch(msgType)
        {
        case 0:
            key = "message.erreur";
            break;

        case 1:
            key = "message.information";
            break;

        case 2:
            key = "message.avertissement";
            break;

        case 3:
            key = "message.question";
            break;

        case 4:
            key = "message.standard";
            break;

        default:
            key = null;
            break;
        }
        // Unknown types get an empty title with no bundle lookup; getString throws
        // MissingResourceException if a listed key is absent.
        String retVal = key != null ? rb.getString(key) : "";
        return retVal;
    }

    /**
     * Types 0 to 3 already equal JOptionPane's error, information, warning and question constants;
     * PLAIN and unknown values map to -1, JOptionPane's plain message with no icon.
     */
    private static int mapMsgTypeToOption(int msgType)
    {
        int retVal;
        switch(msgType)
        {
        case 0:
            retVal = 0;
            break;

        case 1:
            retVal = 1;
            break;

        case 2:
            retVal = 2;
            break;

        case 3:
            retVal = 3;
            break;

        case 4:
            retVal = -1;
            break;

        default:
            retVal = -1;
            break;
        }
        return retVal;
    }

    public static final int ERROR_MESSAGE = 0;
    public static final int INFORMATION_MESSAGE = 1;
    public static final int WARNING_MESSAGE = 2;
    public static final int QUESTION_MESSAGE = 3;
    public static final int PLAIN_MESSAGE = 4;
}
