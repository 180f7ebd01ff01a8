import javax.microedition.lcdui.Graphics;

/*
 * A player: at a table seat (playerId -1 when the seat is empty), in a list, or the player of
 * this phone (GameMidlet.player).
 */
public final class Seat {
    public int playerId = -1;
    public String name = "";
    public int money;
    public int rank = -1;
    public boolean ready;
    public Account profile;

    public Seat() {
    }

    public Seat(int playerId, String name, int money) {
        this.playerId = playerId;
        this.name = name;
        this.money = money;
        profile = new Account(playerId, name);
    }

    public final void setMoney(int money) {
        this.money = money;
    }

    /** After a seat's rank changes: the table picture is drawn anew. */
    public final void refresh() {
        GameTable.reset();
    }

    /** What the player adds to a top-up SMS so that the server knows the account. */
    public final String getSmsSuffix() {
        return " " + name;
    }

    public final void drawAvatar(Graphics g, int x, int y) {
        g.setColor(0x603010);
        g.fillRect(x - 12, y - 12, 24, 24);
        g.setColor(0xffffff);
        if (name.length() > 0) {
            g.drawString(name.substring(0, 1).toUpperCase(), x, y - 8, Graphics.TOP | Graphics.HCENTER);
        }
    }

    public final void drawName(Graphics g, String text, int x, int y, int align, boolean owner) {
        Fonts.normal.drawText(g, owner ? text + "*" : text, x, y, align);
    }
}
