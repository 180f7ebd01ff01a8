import javax.microedition.lcdui.Graphics;

/** A full table: the player waits for a seat to be free and then asks to sit again. */
public final class WaitingScreen extends BaseScreen {
    public WaitingScreen() {
        centerCommand = new MenuCommand("Vào bàn", new StartGameAction(this));
        rightCommand = new MenuCommand("Quay lại", new ShowScreenAction(GameSettings.getInstance()));
    }

    public final void paint(Graphics g) {
        GameState.ui.drawHeader(g, "PHÒNG " + BaseGame.roomId, "", "");
        Fonts.mainFont.drawText(g, "Bàn " + BaseGame.tableId + " đã đủ người.", GameState.centerX, GameState.centerY - 20, 2);
        Fonts.mainFont.drawText(g, "Chọn Vào bàn khi có chỗ trống.", GameState.centerX, GameState.centerY, 2);
        super.paint(g);
    }
}
