import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/*
 * A screen of the game: three soft keys, a scrolled list position, and the frame hooks that
 * the canvas calls (handleInput, update, paint).
 */
public class BaseScreen {
    public static Image screenBuffer;
    public static int titleBarHeight = 18;
    public MenuCommand leftCommand;
    public MenuCommand centerCommand;
    public MenuCommand rightCommand;
    public int scrollOffset;
    public int scrollTarget;
    public int maxScroll;
    public int rowHeight = 20;
    public int footerHeight = 24;
    public int offsetX;
    // A screen that is a list of commands: its title, the commands and the one under the cursor.
    public String title = "";
    public Vector menuItems;
    public int menuCursor;

    public void show() {
        GameState.current = this;
    }

    public void reset() {
        scrollOffset = 0;
        scrollTarget = 0;
        offsetX = 0;
    }

    /** Makes this screen current again, closing what was opened over it. */
    public void closeParent() {
        show();
    }

    /** The list's cursor, then the soft keys: left soft key, right soft key, fire for the centre. */
    public void handleInput() {
        MenuCommand command = null;
        if (menuItems != null && menuItems.size() > 0) {
            menuCursor = moveCursor(menuItems, menuCursor, listTop());
            if (GameState.keys[5]) {
                command = (MenuCommand) menuItems.elementAt(menuCursor);
            }
        }
        if (GameState.keys[10]) {
            command = leftCommand;
        } else if (GameState.keys[11]) {
            command = rightCommand;
        } else if (GameState.keys[5] && command == null || GameState.keys[12]) {
            command = centerCommand;
        }
        if (command != null && command.action != null) {
            GameState.clearKeys();
            command.action.execute();
        }
    }

    /** Up and down, or a tap on a row of the items listed from top; a tap on the cursor's row is fire. */
    final int moveCursor(Vector items, int cursor, int top) {
        if (GameState.keys[2]) {
            return (cursor + items.size() - 1) % items.size();
        } else if (GameState.keys[8]) {
            return (cursor + 1) % items.size();
        } else if (GameState.pointerReleased && GameState.pointerY >= top && GameState.pointerY < GameState.screenHeight - footerHeight) {
            int row = (GameState.pointerY - top) / rowHeight;
            if (row < items.size()) {
                GameState.keys[5] = row == cursor;
                return row;
            }
        }
        return cursor;
    }

    /** The labels of the items from top, inset by left, the cursor's row highlighted. */
    final void paintList(Graphics g, Vector items, int cursor, int left, int top) {
        for (int i = 0; i < items.size(); i++) {
            int y = top + i * rowHeight;
            if (i == cursor) {
                GameState.ui.drawHighlight(g, left, y, GameState.screenWidth - 2 * left, rowHeight);
            }
            (i == cursor ? Fonts.number : Fonts.label).drawText(g, ((MenuCommand) items.elementAt(i)).label, left + 6, y + 3, 0);
        }
    }

    public void update() {
        animate();
    }

    public void animate() {
        updateScroll();
    }

    public void updateScroll() {
        if (scrollOffset != scrollTarget) {
            scrollOffset += (scrollTarget - scrollOffset) / 2 + (scrollTarget > scrollOffset ? 1 : -1);
        }
        if (offsetX != 0) {
            offsetX = offsetX * 2 / 3;
        }
    }

    int listTop() {
        return 28 + titleBarHeight;
    }

    public void paint(Graphics g) {
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
        if (menuItems != null) {
            GameState.ui.drawHeader(g, title, "", "");
            g.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
            paintList(g, menuItems, menuCursor, 4, listTop());
        }
        GameState.ui.drawMenuBar(g);
        GameState.ui.drawSoftKeys(g, leftCommand, centerCommand, rightCommand);
    }
}
