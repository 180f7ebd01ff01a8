import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/*
 * The MIDlet that the phone starts: it makes the canvas, sets the skin and the server address
 * (the skin's, or the Server-Host and Server-Port attributes of the JAD or manifest), and
 * starts the frame loop, which shows the splash and then the login screen.
 */
public final class GameMidlet extends MIDlet {
    public static GameMidlet midlet;
    public static Seat player = new Seat();
    public static Rules rules = new Rules();
    public static String serverHost;
    public static int serverPort;
    public static int serverMode;
    public static int providerId;
    public static String ipListUrl;

    protected final void startApp() {
        if (midlet != null) {
            return;
        }
        midlet = this;
        AppHolder.canvas = new AppHolder();
        AppHolder.canvas.setFullScreenMode(true);
        GameState.setSize(AppHolder.canvas.getWidth(), AppHolder.canvas.getHeight());
        GameState.ui = new MenuScreen();
        GameState.ui.configureServer();
        String host = getAppProperty("Server-Host");
        if (host != null) {
            serverHost = host.trim();
        }
        String port = getAppProperty("Server-Port");
        if (port != null) {
            serverPort = Integer.parseInt(port.trim());
        }
        GameState.ui.loadFont();
        GameState.menu = new HomeScreen();
        Display.getDisplay(this).setCurrent(AppHolder.canvas);
        new Thread(AppHolder.canvas).start();
    }

    protected final void pauseApp() {
    }

    protected final void destroyApp(boolean unconditional) {
        ConnectionManager.getInstance().disconnect();
        AppHolder.running = false;
    }
}
