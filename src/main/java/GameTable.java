import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** The table picture kept between frames: the felt, and what a game draws on it. */
public final class GameTable {
    public static Image image;

    public static Image getImage() {
        if (image == null) {
            reset();
        }
        return image;
    }

    /** Draws the empty table anew. */
    public static void reset() {
        if (image == null) {
            image = Image.createImage(GameState.screenWidth, GameState.screenHeight);
        }
        Graphics g = image.getGraphics();
        g.setColor(0x0b5d1e);
        g.fillRect(0, 0, GameState.screenWidth, GameState.screenHeight);
        g.setColor(0x0e7a28);
        g.fillRoundRect(20, 40, GameState.screenWidth - 40, GameState.screenHeight - 100, 60, 60);
    }
}
