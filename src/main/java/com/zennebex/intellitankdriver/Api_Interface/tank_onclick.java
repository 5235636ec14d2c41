/*
 * Callback passing an int menu value and one DeliveryDetail to its implementer.
 */
package com.zennebex.intellitankdriver.Api_Interface;

import com.zennebex.intellitankdriver.Pojo.List_deliveries_new.DeliveryDetail;

public interface tank_onclick {
    void tankonclick(int menu, DeliveryDetail deliveryDetail);
}
