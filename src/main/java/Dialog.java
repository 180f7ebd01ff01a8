import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/*
 * The login screen: user name and password, "Đăng nhập" to connect and log in, and a menu with
 * registering, password recovery, remembering the password and exit.
 */
public final class Dialog extends BaseScreen implements Action {
    private static Dialog instance;
    public String registrationText = "";
    final TextInput userInput = new TextInput("Tên đăng nhập:", false);
    final TextInput passwordInput = new TextInput("Mật khẩu:", true);
    private int focus;

    public static Dialog getInstance() {
        if (instance == null) {
            instance = new Dialog();
        }
        return instance;
    }

    private Dialog() {
        leftCommand = new MenuCommand("Menu", new LoginMenuAction(this));
        centerCommand = new MenuCommand("Đăng nhập", this);
    }

    /** Logs in with the typed name and password, connecting first when needed. */
    public final void execute() {
        if (!ConnectionManager.getInstance().connected) {
            GameState.showStatus("Đang kết nối");
            GameState.connect();
            if (!ConnectionManager.getInstance().connected) {
                return;
            }
        }
        GameState.showStatus("Đang đăng nhập..");
        GameServer.getInstance().login(userInput.getText(), passwordInput.getText());
    }

    /** The server took the name and password: GameMidlet.player is this account now. */
    public final void onLoggedIn() {
        GameState.closeDialog();
        GameState.account = new Account(GameMidlet.player.playerId, GameMidlet.player.name);
        GameState.account.password = passwordInput.getText();
        GameMidlet.rules.ownedCount = GameMidlet.player.money;
        ParentScreen.getInstance().show();
    }

    /** The items of the login menu. */
    final Vector menu() {
        Vector items = new Vector();
        items.addElement(new MenuCommand("Đăng ký", new RegisterAction(this)));
        items.addElement(new MenuCommand("Lấy lại mật khẩu", new ConnectAction2(this, userInput.getText())));
        items.addElement(new MenuCommand("Hướng dẫn lấy mật khẩu", new RecoverPasswordHintAction(this)));
        if (GameState.enabledFlag) {
            items.addElement(new MenuCommand("Không nhớ mật khẩu", new DisableFlagAction(this)));
        } else {
            items.addElement(new MenuCommand("Nhớ mật khẩu", new EnableFlagAction(this)));
        }
        items.addElement(new MenuCommand("Thoát", new ConfirmExitAction(null)));
        return items;
    }

    public final void handleInput() {
        TextInput input = focus == 0 ? userInput : passwordInput;
        if (input.takeTyped()) {
            GameState.clearKeys();
        } else if (GameState.keys[2] || GameState.keys[8]) {
            focus = 1 - focus;
        } else if (GameState.pointerReleased && GameState.pointerY < GameState.centerY + 50) {
            focus = GameState.pointerY < GameState.centerY ? 0 : 1;
        }
        super.handleInput();
    }

    public final void paint(Graphics g) {
        GameState.ui.drawBackground(g);
        GameState.ui.drawLogo(g, GameState.centerX, 50);
        int w = GameState.screenWidth - 40;
        userInput.paint(g, 20, GameState.centerY - 40, w, focus == 0);
        passwordInput.paint(g, 20, GameState.centerY + 5, w, focus == 1);
        GameState.ui.drawLoginPrompt(g, false);
        super.paint(g);
    }
}
