import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.rms.RecordStore;

/*
 * The login screen: user name and password, "Đăng nhập" to connect and log in, and a menu with
 * registering, password recovery, remembering the password and exit. A login keeps the name, and
 * with "Nhớ mật khẩu" the password, in the phone's record store for the next start.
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
        try {
            RecordStore store = RecordStore.openRecordStore("login", true);
            if (store.getNumRecords() > 0) {
                DataInputStream in = new DataInputStream(new ByteArrayInputStream(store.getRecord(1)));
                userInput.setText(in.readUTF());
                passwordInput.setText(in.readUTF());
                GameState.rememberPassword = in.readBoolean();
            }
            store.closeRecordStore();
        } catch (Exception e) {
            // Nothing kept: the fields start empty.
        }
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
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            out.writeUTF(userInput.getText());
            out.writeUTF(GameState.rememberPassword ? passwordInput.getText() : "");
            out.writeBoolean(GameState.rememberPassword);
            RecordStore store = RecordStore.openRecordStore("login", true);
            if (store.getNumRecords() == 0) {
                store.addRecord(bytes.toByteArray(), 0, bytes.size());
            } else {
                store.setRecord(1, bytes.toByteArray(), 0, bytes.size());
            }
            store.closeRecordStore();
        } catch (Exception e) {
            // The phone could not keep it: the next start asks again.
        }
        GameMidlet.rules.playerMoney = GameMidlet.player.money;
        ParentScreen.getInstance().show();
    }

    /** The items of the login menu. */
    final Vector menu() {
        Vector items = new Vector();
        items.addElement(new MenuCommand("Đăng ký", new RegisterAction(this)));
        items.addElement(new MenuCommand("Lấy lại mật khẩu", new ConnectAction2(this, userInput.getText())));
        items.addElement(new MenuCommand("Hướng dẫn lấy mật khẩu", new RecoverPasswordHintAction(this)));
        if (GameState.rememberPassword) {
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
