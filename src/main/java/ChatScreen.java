import javax.microedition.lcdui.Graphics;

/** The chat of the table: its log, and the line being typed. */
public final class ChatScreen extends BaseScreen {
    private static ChatScreen instance;
    public ChatLog log;
    public TextInput input = new TextInput("", false);
    public boolean inputVisible;
    public long lastSendTime;
    public BaseGame chatTarget;
    private final MenuCommand clearAllCommand = new MenuCommand("Xóa hết", new ClearInputCallback(this));
    private final MenuCommand sendCommand = new MenuCommand("Gửi", new SendChatAction(this));
    private final MenuCommand clearCommand = new MenuCommand("Xóa", new ClearInputAction(this));
    private final MenuCommand closeCommand = new MenuCommand("Đóng", new CloseListener(this));

    public static ChatScreen getInstance() {
        if (instance == null) {
            instance = new ChatScreen();
        }
        return instance;
    }

    private ChatScreen() {
        log = new ChatLog("Chat", 0, null, null, true);
        // The log ends over the line being typed.
        log.viewHeight = GameState.screenHeight - footerHeight - listTop() - 32;
    }

    /** Opens over the table being played, which the lines are sent to. */
    public final void show() {
        chatTarget = BaseGame.instance;
        super.show();
    }

    public final void closeParent() {
        chatTarget.closeParent();
    }

    /** Typed characters go into the line, the first one shows it; otherwise up and down scroll the log. */
    public final void handleInput() {
        if (input.takeTyped()) {
            inputVisible = input.getText().length() > 0;
            GameState.clearKeys();
        } else if (GameState.keys[2] || GameState.keys[8]) {
            log.scroll(GameState.keys[2] ? -1 : 1);
        }
        super.handleInput();
    }

    public final void update() {
        leftCommand = inputVisible ? clearAllCommand : null;
        centerCommand = inputVisible ? sendCommand : null;
        rightCommand = inputVisible ? clearCommand : closeCommand;
        super.update();
    }

    public final void paint(Graphics g) {
        GameState.ui.drawHeader(g, log.title, "", "");
        int top = listTop() - 2;
        if (inputVisible) {
            input.paint(g, 4, top + log.viewHeight, GameState.screenWidth - 8, true);
        }
        ScrollManager.getInstance().paint(g, GameState.screenWidth - 6, top);
        g.setClip(0, top, GameState.screenWidth, log.viewHeight);
        g.translate(0, top);
        log.draw(g);
        super.paint(g);
    }
}
