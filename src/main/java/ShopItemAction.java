import java.util.Vector;

/** An item of the shop chosen: a menu to buy it with money or with game money. */
final class ShopItemAction implements Action {
    private final AvatarInfo item;

    ShopItemAction(AvatarInfo item) {
        this.item = item;
    }

    public final void execute() {
        Vector choices = new Vector();
        choices.addElement(new MenuCommand("Mua giá " + GameState.formatMoney(item.price) + Config.unit, new BuyConfirmCallback(Platform.getInstance(), item)));
        choices.addElement(new MenuCommand("Mua giá " + GameState.formatMoney(item.cost) + Config.moneyUnit, new BuyItemConfirmCallback(Platform.getInstance(), item)));
        GameState.menu.showMenu(choices, 1);
    }
}
