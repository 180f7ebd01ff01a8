import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/*
 * The result of a Mậu binh round: each player's 13 cards in their rows (front, middle, back) with
 * the rows' hand names, "Lủng", and the money won or lost. Its key goes back to the table.
 */
public final class ResultScreen extends BaseScreen implements Action {
    public static ResultScreen instance = new ResultScreen();
    private byte[][] values;
    private String[][] names;
    private boolean[] lung;
    int[] changes;
    private String place;

    private ResultScreen() {
        centerCommand = new MenuCommand("Tiếp tục", this);
    }

    /** The round as BetScreen.applyResult has it, per seat: the 13 cards, row names, "Lủng", money change. */
    final void setRound(byte[][] values, String[][] names, boolean[] lung, int[] changes) {
        this.values = values;
        this.names = names;
        this.lung = lung;
        this.changes = changes;
    }

    public final void show(Vector cards, int roomId, int tableId) {
        place = Config.longNames[6] + " - P" + roomId + " B" + tableId;
        show();
    }

    public final void execute() {
        BetScreen.instance.show();
    }

    public final void paint(Graphics g) {
        GameState.ui.drawHeader(g, "Kết quả", place, "");
        int y = 48;
        for (int i = 0; i < values.length && i < BaseGame.seats.size(); i++) {
            Seat seat = (Seat) BaseGame.seats.elementAt(i);
            if (values[i][0] == -1 || seat.playerId == -1) {
                continue;
            }
            Fonts.label.drawText(g, seat.name + (lung[i] ? " - Lủng" : ""), 6, y, 0);
            Fonts.moneyFont.drawText(g, (changes[i] > 0 ? "+" : "") + GameState.formatMoney(changes[i]) + "$",
                    GameState.screenWidth - 6, y, 1);
            for (int k = 0; k < 13; k++) {
                Card card = new Card((byte) ((values[i][k] + 4) % 52));
                card.x = 16 + 14 * k + (k > 2 ? 8 : 0) + (k > 7 ? 8 : 0);
                card.y = y + 30;
                card.paintSmall(g);
                if ((k == 0 || k == 3 || k == 8) && names[i][k / 3] != null) {
                    Fonts.alt.drawText(g, names[i][k / 3], card.x - 10, y + 45, 0);
                }
            }
            y += 60;
        }
        super.paint(g);
    }
}
