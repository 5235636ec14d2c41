/*
 * Treats null, blank text and the literal word "null", ignoring surrounding whitespace, as empty.
 */
package com.zennebex.intellitankdriver.Flags_Adapter;

public class CheckEmpty {

    public static boolean isEmptyString(String source)
    {
        if(source==null||source.trim().equals("null")|| source.trim().length()<=0)
        {
            return true;
        }
        return false;
    }
}
