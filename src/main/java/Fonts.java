/*
 * Shared text styles, each pairing a system font of a size and weight with an RGB colour. drawText
 * sets both on the Graphics before each draw and anchors at the top of the text. getHeight and
 * stringWidth measure with the same font, so layout and drawing agree. wrap packs space-separated
 * words greedily into lines that fit a pixel width.
 */
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/*
 * The game's twelve text styles: a system font and a colour each. Align 0 is left, 1 right and
 * 2 centre, at the top of the text.
 */
public final class Fonts {
    public static Fonts smallFont = new Fonts(Font.SIZE_SMALL, Font.STYLE_PLAIN, 0xffffff);
    public static Fonts mainFont = new Fonts(Font.SIZE_SMALL, Font.STYLE_PLAIN, 0xffe0a0);
    public static Fonts largeFont = new Fonts(Font.SIZE_MEDIUM, Font.STYLE_BOLD, 0xffd000);
    public static Fonts normal = new Fonts(Font.SIZE_SMALL, Font.STYLE_PLAIN, 0xffffff);
    public static Fonts alt = new Fonts(Font.SIZE_SMALL, Font.STYLE_PLAIN, 0xa0ffa0);
    public static Fonts big = new Fonts(Font.SIZE_LARGE, Font.STYLE_BOLD, 0xffff00);
    public static Fonts number = new Fonts(Font.SIZE_SMALL, Font.STYLE_BOLD, 0x000000);
    public static Fonts label = new Fonts(Font.SIZE_SMALL, Font.STYLE_PLAIN, 0xffffff);
    public static Fonts text = new Fonts(Font.SIZE_MEDIUM, Font.STYLE_BOLD, 0xffffff);
    public static Fonts headerFont = new Fonts(Font.SIZE_SMALL, Font.STYLE_BOLD, 0xffffff);
    public static Fonts moneyFont = new Fonts(Font.SIZE_SMALL, Font.STYLE_PLAIN, 0xffff80);
    public static Fonts timerFont = new Fonts(Font.SIZE_LARGE, Font.STYLE_BOLD, 0xff4040);
    private final Font font;
    private final int color;

    private Fonts(int size, int style, int color) {
        this.font = Font.getFont(Font.FACE_SYSTEM, style, size);
        this.color = color;
    }

    public final int getHeight() {
        return font.getHeight();
    }

    public final int stringWidth(String s) {
        return font.stringWidth(s);
    }

    public final void drawText(Graphics g, String s, int x, int y, int align) {
        g.setFont(font);
        g.setColor(color);
        // Any align other than 1 or 2 falls back to left.
        int anchor = align == 1 ? Graphics.RIGHT : align == 2 ? Graphics.HCENTER : Graphics.LEFT;
        g.drawString(s, x, y, Graphics.TOP | anchor);
    }

    /** Splits s into lines no wider than width, breaking at spaces where it can. */
    public final String[] wrap(String s, int width) {
        Vector lines = new Vector();
        StringBuffer line = new StringBuffer();
        int start = 0;
        // The `<=` lets the text after the last space count as a word: once end reaches
        // s.length(), start becomes length + 1 and the loop stops. An empty s gives a single empty
        // line.
        while (start <= s.length()) {
            // Consecutive spaces give empty words, which join as an extra space, so "a  b" stays
            // "a  b" on one line when it fits.
            int end = s.indexOf(' ', start);
            if (end == -1) {
                end = s.length();
            }
            String word = s.substring(start, end);
            String candidate = line.length() == 0 ? word : line.toString() + " " + word;
            // A word is never split. A word alone on an empty line is kept even if it is wider
            // than width. If "ab cd" fits but "ab cd ef" does not, the lines are "ab cd" and "ef".
            if (line.length() > 0 && font.stringWidth(candidate) > width) {
                lines.addElement(line.toString());
                line.setLength(0);
                line.append(word);
            } else {
                line.setLength(0);
                line.append(candidate);
            }
            start = end + 1;
        }
        // The line still being built is always added, so the result has at least one element.
        lines.addElement(line.toString());
        String[] result = new String[lines.size()];
        lines.copyInto(result);
        return result;
    }
}
