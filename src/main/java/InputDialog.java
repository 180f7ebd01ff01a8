import javax.microedition.lcdui.Graphics;

/** The dialog that asks for one line of text over the current screen, then runs an action. */
public final class InputDialog {
    public TextInput input = new TextInput("", false);
    private Action action;
    // Run when the dialog is cancelled; showInput clears it.
    public Action cancel;

    /** type 3: text; 2: a number; 1: a password. */
    public final void showInput(String prompt, Action action, int type) {
        input = new TextInput(prompt, type == 1);
        this.action = action;
        cancel = null;
        GameState.activeDialog = this;
    }

    final void handleInput() {
        if (input.takeTyped()) {
            return;
        }
        if (GameState.keys[10] || GameState.keys[5]) {
            GameState.activeDialog = null;
            action.execute();
        } else if (GameState.keys[11]) {
            GameState.activeDialog = null;
            if (cancel != null) {
                cancel.execute();
            }
        }
    }

    final void paint(Graphics g) {
        int h = 50;
        int y = GameState.centerY - h / 2;
        GameState.ui.fillPanel(g, 8, y, GameState.screenWidth - 16, h);
        input.paint(g, 14, y + 6, GameState.screenWidth - 28, true);
        GameState.ui.drawMenuBar(g);
        GameState.ui.drawSoftKeys(g, new MenuCommand("OK", null), null, new MenuCommand("Hủy", null));
    }
}
