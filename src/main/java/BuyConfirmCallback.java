/**
 * Asks the player to confirm buying the item at its price in Config.unit. Accepting runs
 * PurchaseItemCallback for the same item, and the platform argument is ignored.
 */
final class BuyConfirmCallback implements Action {
    private final AvatarInfo item;

    BuyConfirmCallback(Platform platform, AvatarInfo item) {
        this.item = item;
    }

    public final void execute() {
        GameState.showConfirm(new StringBuffer().append("Bạn có muốn mua vật phẩm này với giá ").append(this.item.price).append(Config.unit).append(" không ?").toString(), new PurchaseItemCallback(this, this.item));
    }
}
