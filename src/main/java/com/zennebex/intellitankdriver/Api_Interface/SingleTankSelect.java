/*
 * Callback passing a position, the Tank list, one AssetDetail and an order id string together to
 * the implementer.
 */
package com.zennebex.intellitankdriver.Api_Interface;

import com.zennebex.intellitankdriver.Pojo.List_deliveries_new.AssetDetail;
import com.zennebex.intellitankdriver.Pojo.Truck_details_pojo_new.Tank;

import java.util.List;

public interface SingleTankSelect {
    void PassSinglrTankDetails(int Poisition, List<Tank> tankList, AssetDetail assetDetail, String orderid);
}
