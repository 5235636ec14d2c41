/*
 * Callback that carries a Tank list, two tank positions, a fuel type, a capacity and a Meter list
 * to the implementer in one call.
 */
package com.zennebex.intellitankdriver.Api_Interface;

import com.zennebex.intellitankdriver.Pojo.Truck_details_pojo_new.Meter;
import com.zennebex.intellitankdriver.Pojo.Truck_details_pojo_new.Tank;

import java.util.List;

public interface Meteronclick {
    void Onclick(List<Tank> tanklist, int TanckPosition, String fueltype, int capacity, int positionofTank, List<Meter> meterList);
}
