/*
 * Static state shared by every screen, and the per-frame input path. Key and pointer callbacks set
 * flags in keys, typed and the pointer fields. During a frame, handleDialogs offers that input
 * first to a message, then to the active input dialog, then to the menu popup. paintDialogs draws
 * those layers in reverse order, so the message is on top. endFrame then clears the input for the
 * next frame. One message slot serves three kinds: a plain message with OK, a confirmation with
 * Yes and No that runs an Action, and a status that sets busy.
 */
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/*
 * What every screen shares: the screen size, the keys and the pointer of this frame, the
 * current screen, the skin, the open dialogs and the logged-in account.
 */
public final class GameState {
    public static int screenWidth;
    public static int screenHeight;
    public static int centerX;
    public static int centerY;
    public static int slotWidth;
    public static int frameCount;
    // Key slots: 2 up, 4 left, 6 right, 8 down, 5 fire, 10 left soft key, 11 right soft key,
    // 12 a tap on the centre soft key (fire may belong to a list).
    public static boolean[] keys = new boolean[13];
    // Characters typed since the last frame, for the text fields (\b for the clear key).
    public static StringBuffer typed = new StringBuffer();
    public static boolean pointerPressed;
    public static boolean pointerReleased;
    public static boolean pointerDragged;
    public static int pointerX;
    public static int pointerY;
    // Where the press began, for drags.
    public static int pressY;
    public static GameView ui;
    public static BaseScreen current;
    public static HomeScreen menu;
    public static Account account;
    public static boolean rememberPassword;
    public static boolean singleSelect;
    public static InputDialog dialog = new InputDialog();
    public static InputDialog activeDialog;
    public static Vector notices = new Vector();
    static String message;
    private static Action confirmAction;
    private static boolean busy;

    public static void setSize(int width, int height) {
        screenWidth = width;
        screenHeight = height;
        // Integer halves: a 240x320 screen gives centre 120, 160.
        centerX = width / 2;
        centerY = height / 2;
        slotWidth = width;
    }

    public static void keyPressed(int keyCode, int gameAction) {
        // Each press sets at most one navigation slot. The checks run soft keys first, then the
        // game action or the digit key.
        if (keyCode == -6) {
            keys[10] = true;
        } else if (keyCode == -7) {
            keys[11] = true;
        } else if (gameAction == Canvas.UP || keyCode == '2') {
            keys[2] = true;
        } else if (gameAction == Canvas.DOWN || keyCode == '8') {
            keys[8] = true;
        } else if (gameAction == Canvas.LEFT || keyCode == '4') {
            keys[4] = true;
        } else if (gameAction == Canvas.RIGHT || keyCode == '6') {
            keys[6] = true;
        } else if (gameAction == Canvas.FIRE || keyCode == '5') {
            keys[5] = true;
        }
        // Printable codes, 32 and above, are also appended to typed, so a digit key can both move
        // and type. Code -8 is stored as '\b'.
        if (keyCode >= 32 || keyCode == -8) {
            typed.append(keyCode == -8 ? '\b' : (char) keyCode);
        }
    }

    public static void pointer(int type, int x, int y) {
        if (type == 0) {
            pointerPressed = true;
            pressY = y;
        } else if (type == 1) {
            pointerDragged = true;
        } else {
            pointerReleased = true;
        }
        pointerX = x;
        pointerY = y;
        // Only presses and releases, not drags, reach the soft-key check, and only while no
        // message is shown and a screen is current.
        if (type != 1 && message == null && current != null) {
            // A tap on the soft key bar fires the soft key under it.
            if (type == 2 && y > screenHeight - 24) {
                // The bar is split in thirds: on a screen 240 wide, x < 80 sets slot 10, x > 160
                // sets slot 11, and anything else sets slot 12.
                keys[x < screenWidth / 3 ? 10 : x > screenWidth * 2 / 3 ? 11 : 12] = true;
            }
        }
    }

    public static void clearKeys() {
        for (int i = 0; i < keys.length; i++) {
            keys[i] = false;
        }
    }

    public static void endFrame() {
        clearKeys();
        typed.setLength(0);
        pointerPressed = false;
        pointerReleased = false;
        pointerDragged = false;
        // Counts frames, so it rises by one each time endFrame runs.
        frameCount++;
    }

    public static boolean isPointerIn(int x, int y, int w, int h) {
        // Half-open on the right and bottom: a point at x + w or y + h is outside.
        return pointerY >= y && pointerY < y + h && pointerX >= x && pointerX < x + w;
    }

    public static int pointerRow(int top, int size) {
        // Integer division truncates toward zero, so a point up to one size above top still maps
        // to row 0. For example, pointerY 5, top 20 and size 30 give -15 / 30 = 0.
        return (pointerY - top) / size;
    }

    public static int pointerColumn(int left, int size) {
        return (pointerX - left) / size;
    }

    public static String formatMoney(int amount) {
        StringBuffer sb = new StringBuffer();
        String digits = String.valueOf(Math.abs(amount));
        for (int i = 0; i < digits.length(); i++) {
            // A dot goes before each remaining group of three digits: 1234567 becomes "1.234.567"
            // and -5000 becomes "-5.000".
            if (i > 0 && (digits.length() - i) % 3 == 0) {
                sb.append('.');
            }
            sb.append(digits.charAt(i));
        }
        return (amount < 0 ? "-" : "") + sb.toString();
    }

    /** The frame's input goes first to an open message or dialog; true when one took it. */
    public static boolean handleDialogs() {
        if (message != null) {
            boolean tapped = pointerReleased;
            if (keys[10] || keys[5] || keys[11] || tapped) {
                // Yes comes from the left soft key, from fire, or from a release in the left third
                // of the bottom bar. No comes from the right soft key or a release in the right
                // third.
                boolean yes = keys[10] || keys[5] || (tapped && pointerY > screenHeight - 24 && pointerX < screenWidth / 3);
                boolean no = keys[11] || tapped && pointerY > screenHeight - 24 && pointerX > screenWidth * 2 / 3;
                // A message without an action closes on any of these inputs. A confirmation stays
                // open when a tap misses both soft keys.
                boolean close = yes || no || confirmAction == null;
                // The action is captured before the slot is cleared and runs afterwards, so it can
                // show a new message without that message being wiped.
                Action action = yes ? confirmAction : null;
                if (close) {
                    message = null;
                    confirmAction = null;
                }
                if (action != null) {
                    action.execute();
                }
            }
            // Clearing keys here keeps the screen underneath from acting on the same press.
            clearKeys();
            return true;
        }
        if (activeDialog != null) {
            activeDialog.handleInput();
            clearKeys();
            return true;
        }
        if (menu != null && menu.popup) {
            menu.handleInput();
            clearKeys();
            return true;
        }
        // With nothing open, the screen still gets no input while busy is set. A status dismissed
        // by a key leaves busy true until showMessage, showConfirm or closeDialog clears it.
        return busy;
    }

    public static void paintDialogs(Graphics g) {
        // Undoes any translation left by the screen, so dialogs draw in screen coordinates.
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.setClip(0, 0, screenWidth, screenHeight);
        if (menu != null && menu.popup) {
            menu.paint(g);
        }
        if (activeDialog != null) {
            activeDialog.paint(g);
        }
        if (message != null) {
            // Wraps to the screen width minus 40. The box is lines × font height + 16 tall and
            // centred vertically: 3 lines of 15 px give 61, drawn from centerY - 30.
            String[] lines = Fonts.mainFont.wrap(message, screenWidth - 40);
            int h = lines.length * Fonts.mainFont.getHeight() + 16;
            int y = centerY - h / 2;
            ui.drawMessageBox(g, true, 10, y, screenWidth - 20, h, 0, 0, "");
            for (int i = 0; i < lines.length; i++) {
                Fonts.mainFont.drawText(g, lines[i], centerX, y + 8 + i * Fonts.mainFont.getHeight(), 2);
            }
            ui.drawMenuBar(g);
            if (confirmAction != null) {
                ui.drawSoftKeys(g, new MenuCommand("Có", null), null, new MenuCommand("Không", null));
            } else {
                ui.drawSoftKeys(g, new MenuCommand("OK", null), null, null);
            }
        }
    }

    public static void showMessage(String text) {
        // Clearing busy lets the screen take input again once this message is dismissed.
        busy = false;
        message = text;
        confirmAction = null;
    }

    public static void showMessage(String text, boolean replace) {
        showMessage(text);
    }

    public static void showConfirm(String text, Action action) {
        busy = false;
        message = text;
        confirmAction = action;
    }

    public static void showStatus(String text) {
        message = text;
        confirmAction = null;
        // busy keeps handleDialogs returning true until a message, a confirmation or closeDialog
        // replaces the status.
        busy = true;
    }

    public static void showWait(String text) {
        showStatus(text);
    }

    public static void showBusy() {
        showStatus("Xin chờ..");
    }

    public static void closeDialog() {
        message = null;
        confirmAction = null;
        busy = false;
        // Also drops the active input dialog, so a single call returns input to the screen. A menu
        // popup stays open unless closeMenu is used.
        activeDialog = null;
    }

    public static void closeMenu() {
        if (menu != null) {
            menu.popup = false;
        }
        closeDialog();
    }

    public static void connect() {
        ConnectionManager.getInstance().connect(GameMidlet.serverHost, GameMidlet.serverPort);
    }

    public static void showText(String text, int x, int y, int side) {
        Dialog2 bubble = new Dialog2();
        bubble.setText(text);
        // The bubble lasts 20 frames at (x, y) and is painted from notices.
        bubble.show(20, side, x, y);
    }

    /** Draws the empty table picture anew. */
    public static void refreshDisplay() {
        GameTable.reset();
    }

    /** Clears what the previous game or room left, before the next list arrives. */
    public static void resetGame() {
        // Drops every pending bubble, then blocks input with a wait status until the next screen
        // closes it.
        notices.removeAllElements();
        GameTable.reset();
        showStatus("Xin chờ..");
    }
}
