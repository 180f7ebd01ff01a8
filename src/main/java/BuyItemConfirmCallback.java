/**
 * Asks the player to confirm buying the item at its cost, formatted by GameState.formatMoney with
 * Config.moneyUnit. Accepting runs SelectItemAction with the item.
 */
final class BuyItemConfirmCallback implements Action {
    private final AvatarInfo item;

    BuyItemConfirmCallback(Platform platform, AvatarInfo item) {
        this.item = item;
    }

    public final void execute() {
        GameState.showConfirm(new StringBuffer().append("Bạn có muốn mua vật phẩm này với giá ").append(GameState.formatMoney(this.item.cost)).append(Config.moneyUnit).append(" không ?").toString(), new SelectItemAction(this, this.item));
    }
}
