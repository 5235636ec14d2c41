/*
 * Groups a list of Tank entries with a count, a position and the customer record they belong to, a
 * Datum from the customer list package. All four values are set together by the constructor and
 * exposed through plain getters and setters.
 */
package com.zennebex.intellitankdriver.Pojo.Deliveries;

import com.zennebex.intellitankdriver.Pojo.CustomerList.Datum;

import java.util.List;

public class TankDetails {

   /**
    * The count is stored as given and is neither derived from nor checked against the size of
    * tankList.
    */
   private int count;
   private List<Tank> tankList;
   private int position;
   private Datum objCustomerDetails;

    public TankDetails(int count, List<Tank> tankList, int position, Datum objCustomerDetails) {
        this.count = count;
        // Only the reference is kept, so later changes to the passed list show through
        // getTankList, and the reverse also holds.
        this.tankList = tankList;
        this.position = position;
        this.objCustomerDetails = objCustomerDetails;
    }

    public int getCount() {

        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<Tank> getTankList() {
        return tankList;
    }

    public void setTankList(List<Tank> tankList) {
        this.tankList = tankList;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public Datum getObjCustomerDetails() {
        return objCustomerDetails;
    }

    public void setObjCustomerDetails(Datum objCustomerDetails) {
        this.objCustomerDetails = objCustomerDetails;
    }
}
