import java.util.Vector;

/** The shop: the items to buy, top-up by SMS and by phone card. */
public final class Platform extends BaseScreen {
    private static Platform instance;
    public static int type = 2;
    public static int platformType = 2;
    public static SpriteSheet sprites;
    public Vector items = new Vector();

    static {
        ResourcePack.load("/main.ion");
        sprites = new SpriteSheet(ResourcePack.loadImage("arrow"), 8, 8);
        ResourcePack.release();
    }

    public static Platform getInstance() {
        if (instance == null) {
            instance = new Platform();
        }
        return instance;
    }

    public final void setItems(Vector list) {
        items = list;
        GameState.closeDialog();
        show();
    }
}
