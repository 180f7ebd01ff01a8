/*
 * Singleton screen shown by the DISCONNECTED frame: it draws the background and a centered notice,
 * its left command runs DisconnectAction and its right command asks before exiting.
 */
import javax.microedition.lcdui.Graphics;

/** Shown when the connection to the server is lost. */
public final class ServerScreen extends BaseScreen {
    private static ServerScreen instance;
    /**
     * Fetched once, when the single instance is built.
     */
    public ConnectionManager client = ConnectionManager.getInstance();

    public static ServerScreen getInstance() {
        if (instance == null) {
            instance = new ServerScreen();
        }
        return instance;
    }

    private ServerScreen() {
        leftCommand = new MenuCommand("Đăng nhập", new DisconnectAction(this));
        rightCommand = new MenuCommand("Thoát", new ExitPromptAction(null));
    }

    public final void paint(Graphics g) {
        GameState.ui.drawBackground(g);
        Fonts.mainFont.drawText(g, "Mất kết nối đến máy chủ.", GameState.centerX, GameState.centerY - 20, 2);
        super.paint(g);
    }
}
