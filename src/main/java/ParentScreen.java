import java.util.Vector;

/*
 * The menu after login: play, friends, shop, account, the daily gift, a request to the
 * operators, reloading the player's data, and exit.
 */
public final class ParentScreen extends BaseScreen {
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
        menuItems.addElement(new MenuCommand("Nhận quà", new ClaimGiftCallback(this)));
        menuItems.addElement(new MenuCommand("Cập nhật", new RefreshAction(this)));
        menuItems.addElement(new MenuCommand("Thoát", new ExitPromptAction(this)));
        centerCommand = new MenuCommand("Chọn", null);
    }
}
