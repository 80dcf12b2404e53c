/* Stand-in for the plug-in host's PayParams: the order the game fills in. */
package com.u8.sdk;

public class PayParams {
    private String tdProductId;
    private String orderID;

    public String getTdProductId() { return tdProductId; }
    public void setTdProductId(String tdProductId) { this.tdProductId = tdProductId; }
    public String getOrderID() { return orderID; }
    public void setOrderID(String orderID) { this.orderID = orderID; }
}
