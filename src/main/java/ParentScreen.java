import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/*
 * The menu after login: play, friends, shop, account, the daily gift, a request to the
 * operators, reloading the player's data, and exit.
 */
public final class ParentScreen extends BaseScreen implements Action {
    private static ParentScreen instance;

    public static ParentScreen getInstance() {
        if (instance == null) {
            instance = new ParentScreen();
        }
        return instance;
    }

    private ParentScreen() {
        title = "MENU";
        menuItems = new Vector();
        menuItems.addElement(new MenuCommand("Chơi game", new ShowScreenAction(GameState.menu)));
        menuItems.addElement(new MenuCommand("Cửa hàng", Platform.getInstance()));
        menuItems.addElement(new MenuCommand("Bạn bè", new ConnectAction(null)));
        AccountScreen account = AccountScreen.getInstance();
        account.leftCommand = new MenuCommand("Đổi", new ChangePasswordCallback(this, account.inputs));
        menuItems.addElement(new MenuCommand("Tài khoản", new ShowScreenAction(account)));
        menuItems.addElement(new MenuCommand("Nhận quà", new ClaimGiftCallback(this)));
        menuItems.addElement(new MenuCommand("Gửi yêu cầu", this));
        menuItems.addElement(new MenuCommand("Cập nhật", new RefreshAction(this)));
        menuItems.addElement(new MenuCommand("Thoát", new ExitPromptAction(this)));
        centerCommand = new MenuCommand("Chọn", null);
    }

    /** "Gửi yêu cầu": asks for the text of a request to the operators. */
    public final void execute() {
        GameState.dialog.showInput("Nội dung yêu cầu:", new SendRequestCallback(this), 3);
    }

    /** The player's name and money on the header's second row. */
    static void paintPlayer(Graphics g) {
        Fonts.smallFont.drawText(g, GameMidlet.player.name, 10, 28, 0);
        Fonts.smallFont.drawText(g, GameState.formatMoney(GameMidlet.player.money) + Config.moneyUnit, GameState.screenWidth - 10, 28, 1);
    }

    public final void paint(Graphics g) {
        super.paint(g);
        paintPlayer(g);
    }
}
