/*
 * Draws one frame of a grid sheet with Graphics.drawRegion, splitting the frame index into a
 * column and a row by the column count, which is worked out once from the image width.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** Frames of equal size cut from one image, left to right and then row by row. */
public final class SpriteSheet {
    private final Image image;
    private final int frameWidth;
    private final int frameHeight;
    private final int columns;

    public SpriteSheet(Image image, int frameWidth, int frameHeight) {
        this.image = image;
        this.frameWidth = frameWidth;
        this.frameHeight = frameHeight;
        // Kept at least 1, so frame % columns never divides by zero when the image is narrower
        // than one frame.
        this.columns = Math.max(1, image.getWidth() / frameWidth);
    }

    public final void drawSprite(int frame, int x, int y, int transform, Graphics g) {
        drawSpriteAligned(frame, x, y, transform, Graphics.TOP | Graphics.LEFT, g);
    }

    public final void drawSpriteAligned(int frame, int x, int y, int transform, int anchor, Graphics g) {
        // Anchor 3 becomes VCENTER|HCENTER and 0 becomes TOP|LEFT; any other value goes to
        // drawRegion unchanged.
        if (anchor == 3) {
            anchor = Graphics.VCENTER | Graphics.HCENTER;
        } else if (anchor == 0) {
            anchor = Graphics.TOP | Graphics.LEFT;
        }
        // Frame 7 in a sheet of 3 columns of 16x16 frames: column 7 % 3 = 1 and row 7 / 3 = 2, so
        // the region starts at (16, 32).
        g.drawRegion(image, frame % columns * frameWidth, frame / columns * frameHeight, frameWidth, frameHeight, transform, x, y, anchor);
    }
}
