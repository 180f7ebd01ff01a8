/*
 * Shows the games as a grid of icons, three to a row, that keys or taps move through. Confirming
 * the chosen icon asks the server for that game's rooms and shows a wait message. While popup is
 * set, this screen handles input and painting for a list of commands that showMenu placed above
 * the footer, and the grid is skipped. Running a command closes the pop-up first.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/*
 * The games menu: an icon a game; the chosen one opens its rooms. It also shows the pop-up
 * menus of the other screens (showMenu), a list of commands over the current screen.
 */
public final class HomeScreen extends BaseScreen implements Action {
    /**
     * One icon for each entry of Config.slotNames. The moves below wrap modulo this count.
     */
    public int count = Config.slotNames.length;
    public int selected;
    public boolean popup;
    private Vector popupItems = new Vector();
    private int popupCursor;

    public HomeScreen() {
        title = "CHỌN GAME";
        leftCommand = new MenuCommand("Chọn", this);
    }

    public final void show() {
        if (rightCommand == null) {
            rightCommand = new MenuCommand("Quay lại", new ShowScreenAction(ParentScreen.getInstance()));
        }
        super.show();
    }

    /** Opens the rooms of the chosen game. */
    public final void execute() {
        RoomPickerScreen picker = RoomPickerScreen.getInstance();
        picker.selectedIndex = selected;
        select(selected);
        GameState.showWait("Lấy danh sách..");
    }

    /** Chooses game i: its rooms are asked for. */
    public final void select(int i) {
        selected = i;
        GameServer.getInstance().fetchRooms(i);
    }

    public final void showMenu(Vector items, int mode) {
        popupItems = items;
        popupCursor = 0;
        popup = true;
    }

    public final void handleInput() {
        if (popup) {
            // The back key, or a tap above the list's top edge, closes the pop-up without running
            // anything.
            if (GameState.keys[11] || (GameState.pointerReleased && GameState.pointerY < popupTop())) {
                popup = false;
            } else {
                popupCursor = moveCursor(popupItems, popupCursor, popupTop());
            }
            // The pop-up is cleared before the action runs, so an action can open another pop-up
            // or screen.
            if (GameState.keys[5] || GameState.keys[10]) {
                popup = false;
                ((MenuCommand) popupItems.elementAt(popupCursor)).action.execute();
            }
            return;
        }
        int columns = 3;
        if (GameState.keys[4]) {
            // Left and right wrap. With 7 games and selected 0, left gives (0+7-1)%7 = 6.
            selected = (selected + count - 1) % count;
        } else if (GameState.keys[6]) {
            selected = (selected + 1) % count;
        } else if (GameState.keys[2]) {
            // Up and down step by a row, wrapping over the whole count. With 7 games, up from 1
            // gives (1+7-3)%7 = 5, not the same column.
            selected = (selected + count - columns) % count;
        } else if (GameState.keys[8]) {
            selected = (selected + columns) % count;
        } else if (GameState.pointerReleased && GameState.pointerY > 40 && GameState.pointerY < GameState.screenHeight - footerHeight) {
            // Rows are 70 pixels tall from y 40, and columns are thirds of the width. On a
            // 240-wide screen, a tap at (170,120) gives 1*3 + 170*3/240 = 3 + 2 = 5.
            int i = (GameState.pointerY - 40) / 70 * columns + GameState.pointerX * columns / GameState.screenWidth;
            if (i < count) {
                // A tap on the icon already selected confirms it. The first tap on another icon
                // only selects it.
                GameState.keys[5] = i == selected;
                selected = i;
            }
        }
        // Fire is also passed on as keys[10] before super.handleInput reads the keys.
        if (GameState.keys[5]) {
            GameState.keys[10] = true;
        }
        super.handleInput();
    }

    private int popupTop() {
        // Stacks the list upward from the footer with an 8-pixel gap, one rowHeight for each item.
        return GameState.screenHeight - footerHeight - 8 - popupItems.size() * rowHeight;
    }

    public final void paint(Graphics g) {
        if (popup) {
            int top = popupTop();
            GameState.ui.fillPanel(g, 4, top - 4, GameState.screenWidth - 8, popupItems.size() * rowHeight + 8);
            paintList(g, popupItems, popupCursor, 6, top);
            GameState.ui.drawMenuBar(g);
        GameState.ui.drawSoftKeys(g, new MenuCommand("Chọn", null), null, new MenuCommand("Đóng", null));
            return;
        }
        GameState.ui.drawHeader(g, title, "", "");
        int columns = 3;
        int cell = GameState.screenWidth / columns;
        for (int i = 0; i < count; i++) {
            int x = cell / 2 + i % columns * cell;
            // Icon centres sit 35 pixels below each 70-pixel touch band, which starts at 40, so
            // painting and tapping agree.
            int y = 75 + i / columns * 70;
            if (i == selected) {
                GameState.ui.drawHighlight(g, x - 30, y - 30, 60, 54);
            }
            GameState.ui.drawAvatar(g, x, y, i == selected, GameState.screenWidth > 200, i, 6);
        }
        super.paint(g);
    }
}
