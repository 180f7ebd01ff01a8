import javax.microedition.lcdui.Graphics;

/** The scroll bar of the list shown now: how much is visible, how much there is, and where. */
public final class ScrollManager {
    private static ScrollManager instance;
    private int view;
    private int content;
    private int offset;

    public static ScrollManager getInstance() {
        if (instance == null) {
            instance = new ScrollManager();
        }
        return instance;
    }

    public final void update(int view, int content, int offset) {
        this.view = view;
        this.content = content;
        this.offset = offset;
    }

    public final void paint(Graphics g, int x, int y) {
        if (content <= view || view <= 0) {
            return;
        }
        g.setColor(0x404040);
        g.fillRect(x, y, 3, view);
        g.setColor(0xff8000);
        g.fillRect(x, y + offset * view / content, 3, Math.max(4, view * view / content));
    }
}
