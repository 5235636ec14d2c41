/*
 * Callback passing a clicked position together with its list of Meter objects.
 */
package com.zennebex.intellitankdriver.Api_Interface;

import com.zennebex.intellitankdriver.Pojo.Truck_details_pojo_new.Meter;

import java.util.List;

public interface Meterlist_Interface {
    void meterListClick(int pos, List<Meter> metr);
}
