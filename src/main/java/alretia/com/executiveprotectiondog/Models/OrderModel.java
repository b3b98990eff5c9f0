/*
 * Holds one order: its key, a set of totals kept as strings, and the list of product lines it
 * contains. The constructor fills every field at once; each getter returns the stored value and
 * each setter replaces it, with no parsing, validation or copying in between.
 */
package alretia.com.executiveprotectiondog.Models;

import java.util.ArrayList;

public class OrderModel {

    private String orderKey;

    /**
     * All totals are kept as strings exactly as supplied, so any arithmetic or numeric comparison
     * needs a parse by the caller, which must handle null or non-numeric text.
     */
    private String mTotalAdults;
    private String mTotalCost;
    private String mTotalEpd;
    private String mTotalEquipment;
    private String mTotalPuppies;
    /**
     * The list itself is shared, not copied: the getter hands back the same ArrayList, so adding
     * to it changes this order.
     */
    private ArrayList<OrderProductModel> mOrderProductModel;

    public OrderModel(String orderKey, String totalAdults, String totalCost, String totalEpd, String totalEquipment,
                      String totalPuppies, ArrayList<OrderProductModel> orderProductModel) {
        this.orderKey = orderKey;
        this.mTotalAdults = totalAdults;
        this.mTotalCost = totalCost;
        this.mTotalEpd = totalEpd;
        this.mTotalEquipment = totalEquipment;
        this.mTotalPuppies = totalPuppies;
        this.mOrderProductModel = orderProductModel;
    }

    public String getOrderKey() {
        return orderKey;
    }

    public void setOrderKey(String orderKey) {
        this.orderKey = orderKey;
    }

    public String getTotalAdults() {
        return mTotalAdults;
    }

    public void setTotalAdults(String totalAdults) {
        this.mTotalAdults = totalAdults;
    }

    public String getTotalCost() {
        return mTotalCost;
    }

    public void setTotalCost(String totalCost) {
        this.mTotalCost = totalCost;
    }

    public String getTotalEpd() {
        return mTotalEpd;
    }

    public void setTotalEpd(String totalEpd) {
        this.mTotalEpd = totalEpd;
    }

    public String getTotalEquipment() {
        return mTotalEquipment;
    }

    public void setTotalEquipment(String totalEquipment) {
        this.mTotalEquipment = totalEquipment;
    }

    public String getTotalPuppies() {
        return mTotalPuppies;
    }

    public void setTotalPuppies(String totalPuppies) {
        this.mTotalPuppies = totalPuppies;
    }

    public ArrayList<OrderProductModel> getOrderProductModel() {
        return mOrderProductModel;
    }

    public void setOrderProductModel(ArrayList<OrderProductModel> orderProductModel) {
        this.mOrderProductModel = orderProductModel;
    }
}
