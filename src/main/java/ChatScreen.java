/** The chat of the table: its log, and the line being typed. */
public final class ChatScreen extends BaseScreen {
    private static ChatScreen instance;
    public ChatLog log;
    public TextInput input = new TextInput("", false);
    public boolean inputVisible;
    public long lastSendTime;
    public BaseGame chatTarget;

    public static ChatScreen getInstance() {
        if (instance == null) {
            instance = new ChatScreen();
        }
        return instance;
    }

    private ChatScreen() {
        log = new ChatLog("Chat", 0, null, null, true);
    }
}
