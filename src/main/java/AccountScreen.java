/*
 * A single account screen with three masked fields: the current password, the new one and the new
 * one again. Focus moves among the fields with the up and down keys or a tap on a field's row, and
 * a typed key goes to the focused field. The back command on the right soft key empties every
 * field, puts focus on the first and shows the parent screen.
 */
import javax.microedition.lcdui.Graphics;

/** The account: name, money, and changing the password (the current one, the new one twice). */
public final class AccountScreen extends BaseScreen implements Action {
    /**
     * Created on the first getInstance call and reused after that, so field text and focus stay
     * between visits until execute clears them.
     */
    private static AccountScreen instance;
    public MenuCommand backCommand;
    final TextInput[] inputs = {new TextInput("Mật khẩu hiện tại:", true), new TextInput("Mật khẩu mới:", true),
        new TextInput("Nhập lại mật khẩu mới:", true)};
    private int focus;

    public static AccountScreen getInstance() {
        if (instance == null) {
            instance = new AccountScreen();
        }
        return instance;
    }

    private AccountScreen() {
        backCommand = new MenuCommand("Quay lại", this);
        rightCommand = backCommand;
    }

    /** Back to the menu, emptying the fields. */
    public final void execute() {
        for (int i = 0; i < inputs.length; i++) {
            inputs[i].setText("");
        }
        focus = 0;
        ParentScreen.getInstance().show();
    }

    public final void handleInput() {
        // When the focused field takes a typed key, the keys are cleared so the same press cannot
        // also move focus or trigger a soft key below.
        if (inputs[focus].takeTyped()) {
            GameState.clearKeys();
        } else if (GameState.keys[2] || GameState.keys[8]) {
            // Up adds 2 modulo 3, which steps back one field: from focus 0, up gives 2.
            focus = (focus + (GameState.keys[2] ? 2 : 1)) % 3;
        } else if (GameState.pointerReleased && GameState.pointerY > 60 && GameState.pointerY < 180) {
            // Rows are 40 px tall and start at y 60, matching where paint draws them; a tap at y
            // 130 gives (130 - 60) / 40 = 1, the second field.
            focus = (GameState.pointerY - 60) / 40;
        }
        super.handleInput();
    }

    public final void paint(Graphics g) {
        GameState.ui.drawHeader(g, "TÀI KHOẢN", "", "");
        ParentScreen.paintPlayer(g);
        for (int i = 0; i < inputs.length; i++) {
            inputs[i].paint(g, 20, 60 + i * 40, GameState.screenWidth - 40, i == focus);
        }
        super.paint(g);
    }
}
