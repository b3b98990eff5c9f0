/*
 * Pairs one CartModel with one EquipmentModel so the two can be passed and stored as a single
 * value.
 */
package alretia.com.executiveprotectiondog.Models;

public class CartCompleteModel {

    private CartModel mCartModel ;
    private EquipmentModel mEquipmentModel;

    /**
     * Stores both references as given, with no null check or copy, so later changes to either
     * object show through the getters.
     */
    public CartCompleteModel(CartModel cartModel, EquipmentModel equipmentModel) {
        this.mCartModel = cartModel;
        this.mEquipmentModel = equipmentModel;
    }

    public CartModel getCartModel() {
        return mCartModel;
    }

    public void setCartModel(CartModel cartModel) {
        this.mCartModel = cartModel;
    }

    public EquipmentModel getEquipmentModel() {
        return mEquipmentModel;
    }

    public void setEquipmentModel(EquipmentModel equipmentModel) {
        this.mEquipmentModel = equipmentModel;
    }
}
