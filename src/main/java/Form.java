import javax.microedition.lcdui.Graphics;

/** The screen that offers to leave the game when the server cannot be reached. */
public final class Form extends BaseScreen {
    public Form() {
        leftCommand = new MenuCommand("Quay lại", new ShowScreenAction(Dialog.getInstance()));
        rightCommand = new MenuCommand("Thoát", new ExitGameAction2(this));
    }

    public final void paint(Graphics g) {
        GameState.ui.drawBackground(g);
        Fonts.mainFont.drawText(g, "Không thể kết nối đến máy chủ.", GameState.centerX, GameState.centerY - 20, 2);
        super.paint(g);
    }
}
