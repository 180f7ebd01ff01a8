/*
 * Builds the client's request frames. begin records the command and opens a fresh in-memory
 * buffer, the caller writes its values through out, and send passes the bytes to
 * ConnectionManager.send, which adds the command byte and the length. The public methods are
 * synchronized because command, bytes and out are shared between begin and send, and two requests
 * running together would mix their payloads. Ints are written as four big-endian bytes, ids as
 * eight-byte longs, strings as writeUTF, and card lists as a short count followed by the bytes. If
 * an IOException occurs before send, the request is dropped without notice.
 */
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/*
 * The requests to the game server: each method writes its command and values (DataOutputStream
 * encoding; arrays as a short count and their elements) and sends the frame.
 */
public final class GameServer {
    /**
     * Codes written as the frame's first byte; each names one request kind below.
     */
    static final int LOGIN = 1, REQUEST = 2, TEXT_REQUEST = 3, ROOM_LIST = 4, JOIN_ROOM = 5, LEAVE_ROOM = 6,
            JOIN_TABLE = 7, LEAVE_TABLE = 8, START = 9, READY = 10, KICK = 11, BUY_COUNT = 12, BUY_OFFSET = 13,
            CHAT = 14, EMOTICON = 15, CHANGE_PASSWORD = 16, CLAIM_GIFT = 17, FRIENDS = 18, FRIENDS_PAGE = 19,
            ALL_FRIENDS = 20, FRIEND_INFO = 21, ADD_FRIEND = 22, PURCHASE = 23, SELECT_ITEM = 24, CARD_TOPUP = 25,
            SHOP_LIST = 26, RELOAD = 27, PLAY_CARDS = 30, PASS_TURN = 31, ARRANGED = 50, CT_BET = 60,
            XD_DRAW = 70, XD_STAND = 71, XD_CHECK = 72;
    private static GameServer instance;
    private ByteArrayOutputStream bytes;
    private DataOutputStream out;
    private int command;

    public static GameServer getInstance() {
        if (instance == null) {
            instance = new GameServer();
        }
        return instance;
    }

    /**
     * Returns out so the caller can chain its first write. The new buffer discards whatever the
     * previous request wrote.
     */
    private DataOutputStream begin(int command) {
        this.command = command;
        bytes = new ByteArrayOutputStream();
        out = new DataOutputStream(bytes);
        return out;
    }

    /**
     * Sends the command saved by the last begin along with every byte written since.
     */
    private void send() {
        ConnectionManager.getInstance().send(command, bytes.toByteArray());
    }

    /**
     * Count first, then the values: {3, 7} goes out as 00 02 03 07.
     */
    private void writeBytes(byte[] values) throws IOException {
        out.writeShort(values.length);
        out.write(values);
    }

    public final synchronized void login(String user, String password) {
        try {
            // Two writeUTF strings, each a two-byte length followed by its bytes. The user "an"
            // with an empty password gives 00 02 61 6E 00 00.
            begin(LOGIN).writeUTF(user);
            out.writeUTF(password);
            send();
        } catch (IOException e) {
        }
    }

    /** A request of a kind (4: recover the password of the account name). */
    public final synchronized void sendRequest(byte type, String text) {
        try {
            // One type byte, then the text. Type 4 with "ab" makes a five-byte payload: 04 00 02
            // 61 62.
            begin(REQUEST).writeByte(type);
            out.writeUTF(text);
            send();
        } catch (IOException e) {
        }
    }

    /** A request that the user types to the operators. */
    public final synchronized void sendRequest(String text) {
        sendText(TEXT_REQUEST, text);
    }

    private void sendText(int command, String text) {
        try {
            begin(command).writeUTF(text);
            send();
        } catch (IOException e) {
        }
    }

    /**
     * Every caller gets a 12-byte payload, and callers that need fewer values pass zeros for the
     * rest.
     */
    private void sendInts(int command, int a, int b, int c) {
        try {
            begin(command).writeInt(a);
            out.writeInt(b);
            out.writeInt(c);
            send();
        } catch (IOException e) {
        }
    }

    public final synchronized void fetchRooms(int game) {
        sendInts(ROOM_LIST, game, 0, 0);
    }

    public final synchronized void joinRoom(byte roomId) {
        // The byte id is widened to an int, so its sign carries into the four bytes written.
        sendInts(JOIN_ROOM, roomId, 0, 0);
    }

    public final synchronized void leaveRoom() {
        sendInts(LEAVE_ROOM, 0, 0, 0);
    }

    public final synchronized void joinTable(int roomId, int tableId, String password) {
        try {
            begin(JOIN_TABLE).writeInt(roomId);
            out.writeInt(tableId);
            out.writeUTF(password);
            send();
        } catch (IOException e) {
        }
    }

    public final synchronized void leaveTable(int roomId, int tableId) {
        sendInts(LEAVE_TABLE, roomId, tableId, 0);
    }

    public final synchronized void startGame(int roomId, int tableId) {
        sendInts(START, roomId, tableId, 0);
    }

    public final synchronized void setReady(int roomId, int tableId, boolean ready) {
        // Ready travels as 1 or 0 in the third int.
        sendInts(READY, roomId, tableId, ready ? 1 : 0);
    }

    public final synchronized void kick(int roomId, int tableId, String name) {
        // The frame holds only the name.
        sendText(KICK, name);
    }

    public final synchronized void buyCount(int gameId, int roomId, int count) {
        sendInts(BUY_COUNT, gameId, roomId, count);
    }

    public final synchronized void buyOffset(int gameId, int roomId, int offset) {
        sendInts(BUY_OFFSET, gameId, roomId, offset);
    }

    public final synchronized void sendChat(String text) {
        sendText(CHAT, text);
    }

    public final synchronized void sendEmoticon(int index) {
        sendInts(EMOTICON, index, 0, 0);
    }

    public final synchronized void changePassword(byte type, String oldPassword, String newPassword) {
        try {
            begin(CHANGE_PASSWORD).writeByte(type);
            out.writeUTF(oldPassword);
            out.writeUTF(newPassword);
            send();
        } catch (IOException e) {
        }
    }

    public final synchronized void claimGift(int type, int value) {
        sendInts(CLAIM_GIFT, type, value, 0);
    }

    public final synchronized void fetchFriends(int target) {
        sendInts(FRIENDS, target, 0, 0);
    }

    public final synchronized void fetchFriendsPage(int target, int page) {
        sendInts(FRIENDS_PAGE, target, page, 0);
    }

    public final synchronized void fetchAllFriends() {
        sendInts(ALL_FRIENDS, 0, 0, 0);
    }

    public final synchronized void fetchFriendInfo(String name, int target) {
        sendText(FRIEND_INFO, name);
    }

    public final synchronized void addFriend(String name) {
        sendText(ADD_FRIEND, name);
    }

    public final synchronized void purchase(int id, int type) {
        // Same frame as purchaseLong, with the int id widened. Calling another synchronized method
        // of this object from here works because Java monitors are reentrant.
        purchaseLong(id, type);
    }

    public final synchronized void purchaseLong(long id, int type) {
        try {
            // Payload: an eight-byte id followed by a four-byte type, 12 bytes in all.
            begin(PURCHASE).writeLong(id);
            out.writeInt(type);
            send();
        } catch (IOException e) {
        }
    }

    public final synchronized void selectItem(int id, int type) {
        // The cast picks the long overload; without it, the call would resolve to this int method
        // itself.
        selectItem((long) id, type);
    }

    public final synchronized void selectItem(long id, int type) {
        try {
            begin(SELECT_ITEM).writeLong(id);
            out.writeInt(type);
            send();
        } catch (IOException e) {
        }
    }

    public final synchronized void sendCardTopup(String type, String serial, String code) {
        try {
            // Three writeUTF strings in the order type, serial, code.
            begin(CARD_TOPUP).writeUTF(type);
            out.writeUTF(serial);
            out.writeUTF(code);
            send();
        } catch (IOException e) {
        }
    }

    public final synchronized void fetchShop() {
        sendInts(SHOP_LIST, 0, 0, 0);
    }

    public final synchronized void reload() {
        sendInts(RELOAD, 0, 0, 0);
    }

    public final synchronized void playCards(int roomId, int tableId, byte[] cards) {
        try {
            begin(PLAY_CARDS);
            // The payload is only the card count and the card bytes.
            writeBytes(cards);
            send();
        } catch (IOException e) {
        }
    }

    public final synchronized void passTurn(int roomId, int tableId) {
        sendInts(PASS_TURN, roomId, tableId, 0);
    }

    public final synchronized void sendArranged(byte[] cards) {
        try {
            begin(ARRANGED);
            writeBytes(cards);
            send();
        } catch (IOException e) {
        }
    }

    public final synchronized void bet(int roomId, int tableId, int amount) {
        // The bet amount goes in the third int.
        sendInts(CT_BET, roomId, tableId, amount);
    }

    public final synchronized void drawCard(int gameId, int roomId) {
        sendInts(XD_DRAW, gameId, roomId, 0);
    }

    public final synchronized void stand(int gameId, int roomId) {
        sendInts(XD_STAND, gameId, roomId, 0);
    }

    public final synchronized void checkPlayer(int gameId, int roomId, int playerId) {
        // The checked player's id goes in the third int.
        sendInts(XD_CHECK, gameId, roomId, playerId);
    }
}
