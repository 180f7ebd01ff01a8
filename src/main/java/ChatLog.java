/*
 * Keeps a scrolling log of up to 100 wrapped text lines and draws only the lines inside its view.
 * appendLine wraps text to the view width and jumps the view to the bottom; scroll moves it one
 * line at a time. Both report the position to ScrollManager, and draw shifts the graphics origin
 * by the pixel offset.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class ChatLog {

    private Vector lines;
    private int lineHeight;
    private int maxScroll;
    public String title;
    public String prefix;
    public int viewHeight;
    public int fontStyle;
    public MenuCommand leftCommand;
    public MenuCommand rightCommand;
    public boolean needsRedraw;
    public boolean scrollable;
    private int scrollOffset;
    public String shortStart;
    public String shortEnd;

    public ChatLog(String title, int font, MenuCommand left, MenuCommand right, boolean scrollable) {
        lines = new Vector();
        lineHeight = 13;
        maxScroll = 0;
        prefix = "";
        shortStart = "";
        shortEnd = "";
        this.title = title;
        // shortStart and shortEnd are the title's first and last three characters, or the whole
        // title when it is shorter than 3.
        if (title.length() < 3) {
            shortStart = title;
            shortEnd = title;

        } else {
            shortStart = this.title.substring(0, 3);
            shortEnd = this.title.substring(title.length() - 3, title.length());
        }
        fontStyle = font;
        leftCommand = left;
        rightCommand = right;
        this.scrollable = scrollable;
        // Visible height is the settings view height less 45 pixels.
        viewHeight = GameSettings.viewHeight - 45;
        needsRedraw = true;
    }

    public final void appendLabeled(String label, String text) {
        needsRedraw = true;
        appendLine((new StringBuffer()).append(label).append(": ").append(text).toString());
    }

    public final void appendLine(String line) {
        // Wraps to the view width less 16; past 100 lines, the oldest line is dropped for each one
        // added.
        String ls[] = Fonts.normal.wrap(line, GameSettings.viewWidth - 16);
        for (int i = 0; i < ls.length; i++) {
            lines.addElement(ls[i]);
            if (lines.size() > 100) {
                lines.removeElementAt(0);
            }
        }
        updateScroll();
    }

    public final void updateScroll() {
        int size = lines.size();
        ScrollManager.getInstance().update(viewHeight, size * lineHeight, scrollOffset);
        // Negative when every line fits, which blocks scrolling down.
        maxScroll = size * lineHeight - viewHeight;
        if (size * lineHeight > viewHeight) {
            // Jumps to the bottom, aligned to whole lines: 20 lines of 13 in a 100-pixel view give
            // 260 − 91 = 169.
            scrollOffset = size * lineHeight - viewHeight / lineHeight * lineHeight;
        }
    }

    public final void draw(Graphics g) {
        g.translate(0, -scrollOffset);
        // Draws from the first line at the offset through one line past a full view, clamped to
        // the log size.
        int i = scrollOffset / lineHeight;
        if (i < 0) {
            i = 0;
        }
        int k = (i + viewHeight / lineHeight) + 1;
        if (k > lines.size()) {
            k = lines.size();
        }
        for (int l = i; l < k; l++) {
            String line = (String) lines.elementAt(l);
            if (fontStyle != 0) {
                Fonts.alt.drawText(g, line, 8, l * lineHeight + 5, 0);
            } else {
                Fonts.normal.drawText(g, line, 8, l * lineHeight + 5, 0);
            }
        }
    }

    public final void scroll(int direction) {
        // Up needs at least one line of offset and down needs room below maxScroll; any other
        // direction only refreshes ScrollManager.
        if (direction == -1 && scrollOffset >= lineHeight) {
            scrollOffset -= lineHeight;
        }
        if (direction == 1 && maxScroll > 0 && scrollOffset < maxScroll) {
            scrollOffset += lineHeight;
        }
        ScrollManager.getInstance().update(viewHeight, lines.size() * lineHeight, scrollOffset);
    }
}
