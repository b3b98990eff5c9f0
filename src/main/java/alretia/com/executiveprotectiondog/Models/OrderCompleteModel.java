/*
 * Pairs one OrderModel with one EquipmentModel so the two can be passed and stored as a single
 * value.
 */
package alretia.com.executiveprotectiondog.Models;

public class OrderCompleteModel {

    private OrderModel mOrderModel;
    private EquipmentModel mEquipmentModel;

    /**
     * Keeps the given references as they are, so a null argument stays null and changes to either
     * object show through the getters.
     */
    public OrderCompleteModel(OrderModel orderModel, EquipmentModel equipmentModel) {
        this.mOrderModel = orderModel;
        this.mEquipmentModel = equipmentModel;
    }

    public OrderModel getOrderModel() {
        return mOrderModel;
    }

    public void setOrderModel(OrderModel orderModel) {
        this.mOrderModel = orderModel;
    }

    public EquipmentModel getEquipmentModel() {
        return mEquipmentModel;
    }

    public void setEquipmentModel(EquipmentModel equipmentModel) {
        this.mEquipmentModel = equipmentModel;
    }
}
