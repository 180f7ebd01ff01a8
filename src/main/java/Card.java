import javax.microedition.lcdui.Graphics;

/*
 * A playing card: value / 4 is the rank from "3" to "2" and value % 4 the suit (spades, clubs,
 * diamonds, hearts); -1 is a card whose face is hidden. x and y are its centre, and it glides to
 * targetX and targetY.
 */
public final class Card {
    private static final String[] RANKS = {"3", "4", "5", "6", "7", "8", "9", "10", "J", "Q", "K", "A", "2"};
    private static final String[] SUITS = {"\u2660", "\u2663", "\u2666", "\u2665"};
    public byte value;
    public int x;
    public int y;
    public int targetX;
    public int targetY;
    public boolean selected;
    public boolean settled;
    public int state;
    public int moveTick;
    public int selectTick;
    private boolean glide;

    public Card(byte value) {
        this(value, true);
    }

    /** glide: the card moves to its target over several frames rather than in one. */
    public Card(byte value, boolean glide) {
        this.value = value;
        this.glide = glide;
    }

    public final byte getValue() {
        return value;
    }

    public final void setValue(byte value, boolean selected) {
        this.value = value;
        this.selected = selected;
    }

    public final void setPosition(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public final void moveTo(int x, int y) {
        targetX = x;
        targetY = y;
    }

    /** One frame of movement: 0 on the frame that arrives, 1 while moving, -1 when it stands. */
    public final int step() {
        if (x == targetX && y == targetY) {
            return -1;
        }
        if (!glide) {
            x = targetX;
            y = targetY;
        } else {
            x = Point.approach(x, targetX);
            y = Point.approach(y, targetY);
        }
        if (x == targetX && y == targetY) {
            settled = true;
            return 0;
        }
        return 1;
    }

    /** -1 once the card stands at its target. */
    public final int move() {
        step();
        return x == targetX && y == targetY ? -1 : 0;
    }

    public final void paintFull(Graphics g) {
        paint(g, BaseGame.cardWidth, BaseGame.cardHeight, BaseGame.cardWidth);
    }

    public final void paintWide(Graphics g) {
        paint(g, BaseGame.cardWidth, BaseGame.cardHeight, 18);
    }

    public final void paintNarrow(Graphics g) {
        paint(g, BaseGame.cardWidth, BaseGame.cardHeight, 13);
    }

    public final void paintSmall(Graphics g) {
        paint(g, 20, 28, 20);
    }

    public final void paintBack(Graphics g) {
        byte v = value;
        value = -1;
        paint(g, BaseGame.cardWidth, BaseGame.cardHeight, BaseGame.cardWidth);
        value = v;
    }

    private void paint(Graphics g, int w, int h, int shown) {
        int left = x - w / 2;
        int top = y - h / 2;
        int cx = g.getClipX(), cy = g.getClipY(), cw = g.getClipWidth(), ch = g.getClipHeight();
        g.clipRect(left, top, shown, h);
        g.setColor(value == -1 ? 0x2050a0 : 0xffffff);
        g.fillRect(left, top, w - 1, h - 1);
        g.setColor(0x000000);
        g.drawRect(left, top, w - 1, h - 1);
        if (value != -1) {
            g.setColor(value % 4 >= 2 ? 0xd00000 : 0x000000);
            g.drawString(RANKS[(value / 4) % 13], left + 2, top + 1, Graphics.TOP | Graphics.LEFT);
            g.drawString(SUITS[value % 4], left + 2, top + h / 2 - 2, Graphics.TOP | Graphics.LEFT);
        } else {
            g.setColor(0x80a0e0);
            g.drawRect(left + 3, top + 3, w - 7, h - 7);
        }
        g.setClip(cx, cy, cw, ch);
    }
}
