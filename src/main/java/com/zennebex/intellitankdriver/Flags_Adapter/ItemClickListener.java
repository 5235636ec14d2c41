/*
 * Callback for list rows; isLongClick separates long presses from plain taps.
 */
package com.zennebex.intellitankdriver.Flags_Adapter;

import android.view.View;

public interface ItemClickListener
{
    public void onClick(final View view, final int position, boolean isLongClick);
}
