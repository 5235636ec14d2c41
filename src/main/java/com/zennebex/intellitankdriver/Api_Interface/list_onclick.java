/*
 * Callback passing a DeliveryDetail list together with the selected index into it.
 */
package com.zennebex.intellitankdriver.Api_Interface;

import com.zennebex.intellitankdriver.Pojo.List_deliveries_new.DeliveryDetail;

import java.util.List;

public interface list_onclick {
    void listonclick(List<DeliveryDetail> deliveryDetails, int position);
}
