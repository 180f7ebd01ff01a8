/*
 * Shop screen, made once. execute shows a wait message and asks the server for the items. setItems
 * then builds the menu in a fixed order: each item with its cost, the two SMS top-ups, and one
 * card top-up for each card type. It then closes the dialog and shows the screen. The arrow
 * sprites are loaded once when the class is first used.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/** The shop: the items to buy, top-up by SMS and by phone card. */
public final class Platform extends BaseScreen implements Action {
    private static Platform instance;
    public static int type = 2;
    public static int platformType = 2;
    public static SpriteSheet sprites;
    static final SmsTarget[] smsTargets = {new SmsTarget("Nạp 5.000$ qua SMS", "NAP", "8555"),
        new SmsTarget("Nạp 15.000$ qua SMS", "NAP", "8755")};
    static final String[] cardTypes = {"Viettel", "Mobifone", "Vinaphone"};
    public Vector items = new Vector();

    static {
        // The pack must stay loaded while loadImage reads from it. release drops the bytes once
        // the sprite sheet holds the image.
        ResourcePack.load("/main.ion");
        sprites = new SpriteSheet(ResourcePack.loadImage("arrow"), 8, 8);
        ResourcePack.release();
    }

    public static Platform getInstance() {
        if (instance == null) {
            instance = new Platform();
        }
        return instance;
    }

    private Platform() {
        title = "CỬA HÀNG";
        centerCommand = new MenuCommand("Chọn", null);
    }

    /** Opens the shop: its items are asked for. */
    public final void execute() {
        GameState.showWait("Lấy danh sách..");
        GameServer.getInstance().fetchShop();
    }

    public final void setItems(Vector list) {
        items = list;
        menuItems = new Vector();
        for (int i = 0; i < items.size(); i++) {
            AvatarInfo item = (AvatarInfo) items.elementAt(i);
            // Gives a label such as "name - cost" followed by the money unit. Each item gets its
            // own ShopItemAction.
            menuItems.addElement(new MenuCommand(item.name + " - " + GameState.formatMoney(item.cost) + Config.moneyUnit, new ShopItemAction(item)));
        }
        for (int i = 0; i < smsTargets.length; i++) {
            menuItems.addElement(new MenuCommand(smsTargets[i].label, new SmsTopupAction(smsTargets[i])));
        }
        for (int i = 0; i < cardTypes.length; i++) {
            menuItems.addElement(new MenuCommand("Nạp thẻ " + cardTypes[i], new CardTopupAction(cardTypes[i], null)));
        }
        // The list is rebuilt, so the cursor goes back to the first entry to stay in range.
        menuCursor = 0;
        rightCommand = new MenuCommand("Quay lại", new ShowScreenAction(ParentScreen.getInstance()));
        // Closes the wait message that execute opened before the list arrived.
        GameState.closeDialog();
        show();
    }

    public final void paint(Graphics g) {
        super.paint(g);
        ParentScreen.paintPlayer(g);
    }
}
