/**
 * Sends a purchase of the item's detail id, as an int when Platform.type is 1 or unchanged when it
 * is 2. Any other type sends nothing, and the dialog closes in every case.
 */
final class PurchaseItemCallback implements Action {
    private final AvatarInfo item;

    PurchaseItemCallback(BuyConfirmCallback owner, AvatarInfo item) {
        this.item = item;
    }

    public final void execute() {
        if (Platform.type == 1) {
            GameServer.getInstance().purchase((int) this.item.detail.id, 2);
        } else if (Platform.type == 2) {
            GameServer.getInstance().purchaseLong(this.item.detail.id, 2);
        }
        GameState.closeDialog();
    }
}
