/*
 * A short-lived bubble for the table. show must come before moveTo, because it creates the Point
 * and adds the bubble to GameState.notices. Each paint call counts down one frame, steps the point
 * toward any target that moveTo set, and draws either the image or the text in a box. paint
 * returns false when the count runs out.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** A text shown for a number of frames over the table, at a seat or gliding between two. */
public final class Dialog2 {
    private String text = "";
    private int framesLeft;
    private Point where;
    private Image image;

    public final void setText(String text) {
        this.text = text;
    }

    public final void setImage(Image image) {
        this.image = image;
    }

    public final void show(int frames, int side, int x, int y) {
        framesLeft = frames;
        where = new Point(x, y);
        GameState.notices.addElement(this);
    }

    public final void moveTo(int x, int y) {
        where.targetX = x;
        where.targetY = y;
    }

    /** Draws one frame; false once its time is over. */
    public final boolean paint(Graphics g) {
        // Post-decrement: show(20, ...) draws exactly 20 frames, because the checks at 20 through
        // 1 pass and the check at 0 fails.
        if (framesLeft-- <= 0) {
            return false;
        }
        where.move();
        if (image != null) {
            g.drawImage(image, where.x, where.y, Graphics.HCENTER | Graphics.VCENTER);
            return true;
        }
        int w = Fonts.normal.stringWidth(text) + 8;
        int h = Fonts.normal.getHeight() + 4;
        // Keeps the box on screen. On a screen 240 wide, a box 60 wide at x 230 gives min(200,
        // 180) = 180, and a box at x 10 gives max(0, -20) = 0.
        int left = Math.max(0, Math.min(where.x - w / 2, GameState.screenWidth - w));
        g.setColor(0xfffcad);
        g.fillRect(left, where.y, w, h);
        g.setColor(0x051300);
        g.drawRect(left, where.y, w, h);
        Fonts.number.drawText(g, text, left + w / 2, where.y + 2, 2);
        return true;
    }

    public final String getText() {
        return text;
    }
}
