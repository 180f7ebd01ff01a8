/*
 * Abstract skin that draws the shared parts of every screen: soft keys, the menu bar, headers,
 * panels, highlights, avatars, the splash and the login prompt. Screens draw through the instance
 * in GameState.ui. A subclass supplies each method, so switching skins changes the whole look
 * without touching the screens.
 */
import javax.microedition.lcdui.Graphics;

/** The skin: how soft keys, headers, boxes, the splash and the login prompt are drawn. */
public abstract class GameView {
    public abstract void configureServer();

    /**
     * A null slot draws no key. The MenuCommands passed here are often labels only, with null
     * actions, because the screens read the keys themselves.
     */
    public abstract void drawSoftKeys(Graphics g, MenuCommand left, MenuCommand middle, MenuCommand right);

    public abstract void drawBackground(Graphics g);

    public abstract void drawMenuBar(Graphics g);

    public abstract void drawMessageBox(Graphics g, boolean isFile, int x, int y, int width, int height, int midx, int startY, String text);

    public abstract void drawHeader(Graphics g, String title, String subtitle, String info);

    public abstract void drawHighlight(Graphics g, int x, int y, int width, int height);

    public abstract void drawInfoBar(Graphics g, int count);

    public abstract void fillPanel(Graphics g, int x, int y, int w, int h);

    /**
     * HomeScreen passes the icon centre, whether it is selected, whether the screen is wider than
     * 200, the game index, and 6.
     */
    public abstract void drawAvatar(Graphics g, int x, int y, boolean playIcons, boolean vflag, int index, int text);

    public abstract void drawLine(Graphics g, int x1, int y1, int x2, int y2);

    public abstract void drawSplash(Graphics g);

    public abstract void loadFont();

    public abstract void drawLoginPrompt(Graphics g, boolean hasAccount);

    public abstract void drawLogo(Graphics g, int x, int y);

    public abstract String getCardPath();
}
