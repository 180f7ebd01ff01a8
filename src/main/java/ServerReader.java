/*
 * Queues server frames on the connection's thread and decodes them later on the frame loop,
 * sending each command number to a handler on a table screen or on shared game state. receive and
 * dispatchPending share the queue and both lock it; dispatchPending takes frames from the front
 * and decodes each one outside the lock. The read helpers build arrays, seats and cards from the
 * wire layout, and dispatch uses them to rebuild each handler's arguments. tableScreen creates a
 * game's screen when it is first needed and stores it in that class's static instance field, which
 * the game-specific cases later read.
 */
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

/*
 * Turns the server's answers into calls on the screens. The connection's thread queues each
 * frame; the frame loop decodes them in order, so that screens change on one thread only.
 * Values come in DataOutputStream encoding; an array is a short count and its elements, a seat
 * is its id, name, money and ready flag.
 */
public final class ServerReader {
    /**
     * Grouped by tens: the 20s go to TienLenMode.instance, 30 to ThreeCardMode.instance, the 40s
     * to BetScreen.instance, the 50s to CardTableScreen.instance and the 60s to Table.instance; 1
     * to 16 are lobby and table frames.
     */
    static final int MESSAGE = 1, LOGIN_OK = 2, ROOMS = 3, TABLES = 4, JOINED = 5, SEAT = 6, LEFT = 7,
            CHAT = 8, EMOTICON = 9, MONEY = 10, OWNER = 11, READY = 12, FRIENDS = 13, SHOP = 14,
            DISCONNECTED = 15, LEFT_ROOM = 16,
            TL_START = 20, TL_PLAYED = 21, TL_PASSED = 22, TL_HAND = 23, TL_RANK = 24, TL_FINISHED = 25,
            TL_MESSAGE = 26, TL_DEACTIVATE = 27,
            TC_DEAL = 30,
            MB_START = 40, MB_SETUP = 41, MB_REVEALED = 42, MB_RESULT = 43, MB_SHOW_RESULT = 44,
            CT_START = 50, CT_MOVE = 51, CT_DEAL = 52, CT_FOLD = 53, CT_FINISH = 54, CT_RESUME = 55, CT_REMOVE = 56,
            XD_DEAL = 60, XD_CARD = 61, XD_TURN = 62, XD_RESULT = 63, XD_SCORES = 64, XD_SCORE_CHANGE = 65,
            XD_RESTORE = 66;
    /**
     * Holds Object[] pairs of an Integer command and its raw payload, in arrival order.
     */
    private static final Vector queue = new Vector();

    /**
     * Runs on the connection's thread and only appends, so no screen is touched from that thread.
     */
    static void receive(int command, byte[] payload) {
        synchronized (queue) {
            queue.addElement(new Object[] {new Integer(command), payload});
        }
    }

    /** Decodes and applies every frame that has arrived; the frame loop calls it. */
    public static void dispatchPending() {
        // Keeps looping until the queue is empty, so frames that arrive while one is being
        // dispatched are also handled in this same call.
        while (true) {
            Object[] frame;
            synchronized (queue) {
                if (queue.isEmpty()) {
                    return;
                }
                // Takes the oldest frame so the server's order is kept; the lock is released
                // before dispatch so receive is not held up by screen work.
                frame = (Object[]) queue.elementAt(0);
                queue.removeElementAt(0);
            }
            // Each frame gets its own stream, so a short or malformed payload ends with an
            // IOException (EOFException from DataInputStream) for that frame only; the loop then
            // goes on to the next frame.
            try {
                dispatch(((Integer) frame[0]).intValue(), new DataInputStream(new ByteArrayInputStream((byte[]) frame[1])));
            } catch (IOException e) {
                GameState.showMessage("Lỗi dữ liệu từ máy chủ.");
            }
        }
    }

    /**
     * A short count followed by that many bytes; for example 00 03 0A 0B 0C gives {10, 11, 12}.
     * readFully throws EOFException if fewer bytes remain.
     */
    static byte[] readBytes(DataInputStream in) throws IOException {
        byte[] values = new byte[in.readShort()];
        in.readFully(values);
        return values;
    }

    /**
     * Same layout with 4-byte big-endian ints, so a count of 2 is followed by 8 bytes.
     */
    static int[] readInts(DataInputStream in) throws IOException {
        int[] values = new int[in.readShort()];
        for (int i = 0; i < values.length; i++) {
            values[i] = in.readInt();
        }
        return values;
    }

    /**
     * A short row count, then each row as its own length-prefixed byte array, so rows can differ
     * in length.
     */
    static byte[][] readByteRows(DataInputStream in) throws IOException {
        byte[][] rows = new byte[in.readShort()][];
        for (int i = 0; i < rows.length; i++) {
            rows[i] = readBytes(in);
        }
        return rows;
    }

    /**
     * Like readByteRows, but each row is an int array with its own count.
     */
    static int[][] readIntRows(DataInputStream in) throws IOException {
        int[][] rows = new int[in.readShort()][];
        for (int i = 0; i < rows.length; i++) {
            rows[i] = readInts(in);
        }
        return rows;
    }

    /**
     * One byte per flag; readBoolean treats any nonzero byte as true.
     */
    static boolean[] readFlags(DataInputStream in) throws IOException {
        boolean[] values = new boolean[in.readShort()];
        for (int i = 0; i < values.length; i++) {
            values[i] = in.readBoolean();
        }
        return values;
    }

    /**
     * Each string carries its own 2-byte length prefix in readUTF's modified UTF-8.
     */
    static String[] readTexts(DataInputStream in) throws IOException {
        String[] values = new String[in.readShort()];
        for (int i = 0; i < values.length; i++) {
            values[i] = in.readUTF();
        }
        return values;
    }

    /**
     * Wire order is id, name, money, ready; the first three go into the constructor in that order
     * and ready is set afterwards.
     */
    static Seat readSeat(DataInputStream in) throws IOException {
        Seat seat = new Seat(in.readInt(), in.readUTF(), in.readInt());
        seat.ready = in.readBoolean();
        return seat;
    }

    /**
     * The count is read once before the loop; the Vector keeps the seats in wire order, and a
     * count of 0 gives an empty Vector.
     */
    static Vector readSeats(DataInputStream in) throws IOException {
        Vector seats = new Vector();
        int n = in.readShort();
        for (int i = 0; i < n; i++) {
            seats.addElement(readSeat(in));
        }
        return seats;
    }

    /**
     * Makes one Card per byte, in order, each built with true as the second argument; an empty
     * array gives an empty Vector.
     */
    static Vector toCards(byte[] values) {
        Vector cards = new Vector();
        for (int i = 0; i < values.length; i++) {
            cards.addElement(new Card(values[i], true));
        }
        return cards;
    }

    /** The table screen of a game: 0 Tiến lên, 4 Xì dách, 5 3 cây, 6 Mậu binh, 7 Xì tố. */
    static BaseGame tableScreen(int game) {
        // Any id other than 0, 4, 5 or 6 falls to the default and gets CardTableScreen; for
        // example 7 does. The same instance is reused on later joins.
        switch (game) {
            case 0:
                if (TienLenMode.instance == null) {
                    TienLenMode.instance = new TienLenMode();
                }
                return TienLenMode.instance;
            case 4:
                if (Table.instance == null) {
                    Table.instance = new Table();
                }
                return Table.instance;
            case 5:
                if (ThreeCardMode.instance == null) {
                    ThreeCardMode.instance = new ThreeCardMode();
                }
                return ThreeCardMode.instance;
            case 6:
                if (BetScreen.instance == null) {
                    BetScreen.instance = new BetScreen();
                }
                return BetScreen.instance;
            default:
                if (CardTableScreen.instance == null) {
                    CardTableScreen.instance = new CardTableScreen();
                }
                return CardTableScreen.instance;
        }
    }

    /**
     * Each case reads fields in exactly the order the server wrote them, and reading one out of
     * order shifts every later field of the frame. Earlier fields go into locals and the last one
     * is read inside the call, because Java evaluates arguments left to right. table is read once,
     * before the switch.
     */
    private static void dispatch(int command, DataInputStream in) throws IOException {
        BaseGame table = BaseGame.instance;
        switch (command) {
            case MESSAGE:
                GameState.showMessage(in.readUTF());
                break;
            case LOGIN_OK:
                GameMidlet.player = readSeat(in);
                Dialog.getInstance().onLoggedIn();
                break;
            case ROOMS: {
                int game = in.readByte();
                Vector rooms = new Vector();
                int n = in.readShort();
                for (int i = 0; i < n; i++) {
                    // Wire order is id, category, then a third byte that is read inside the
                    // constructor call; category is held in a local because the constructor takes
                    // the third byte before it.
                    byte id = in.readByte();
                    byte category = in.readByte();
                    rooms.addElement(new RoomEntry(id, in.readByte(), (byte) 0, category));
                }
                RoomPickerScreen.getInstance().onRooms(game, rooms);
                break;
            }
            // Each table is an int id, a flag that sets password to "*" when true, and a byte
            // count, all stored into an Account.
            case TABLES: {
                byte room = in.readByte();
                Vector tables = new Vector();
                int n = in.readShort();
                for (int i = 0; i < n; i++) {
                    Account t = new Account(in.readInt(), "");
                    t.password = in.readBoolean() ? "*" : "";
                    t.count = in.readByte();
                    tables.addElement(t);
                }
                GameSettings.getInstance().setTables(room, tables);
                break;
            }
            // The dialog is closed and BaseGame.gameId is set before setupRound, and tableScreen
            // creates the screen on the first join to that game.
            case JOINED: {
                byte game = in.readByte();
                byte room = in.readByte();
                byte tableId = in.readByte();
                int owner = in.readInt();
                int stake = in.readInt();
                GameState.closeDialog();
                BaseGame.gameId = game;
                tableScreen(game).setupRound(room, tableId, owner, stake, readSeats(in));
                break;
            }
            case SEAT: {
                int playerId = in.readInt();
                table.onPlayerUpdate(playerId, readSeat(in));
                break;
            }
            case LEFT:
                table.removePlayer(in.readInt());
                break;
            case CHAT: {
                String name = in.readUTF();
                ChatScreen.getInstance().log.appendLabeled(name, in.readUTF());
                break;
            }
            case EMOTICON: {
                int playerId = in.readInt();
                table.showEmoticon(playerId, in.readByte());
                break;
            }
            // The player's money is updated first and then copied into the player's seat, but only
            // if a table exists and the player is seated at it.
            case MONEY:
                GameMidlet.player.setMoney(in.readInt());
                if (table != null && table.findSeat(GameMidlet.player.playerId) != null) {
                    table.findSeat(GameMidlet.player.playerId).setMoney(GameMidlet.player.money);
                }
                break;
            // The player's current money is copied into the rules along with the new owner, bet
            // and maximum stake.
            case OWNER:
                BaseGame.ownerId = in.readInt();
                BaseGame.bet = in.readInt();
                GameMidlet.rules.maxStake = in.readInt();
                GameMidlet.rules.playerMoney = GameMidlet.player.money;
                break;
            case READY: {
                // The flag is read before the null check, so the whole frame is consumed; an
                // unknown player id is ignored.
                Seat seat = table.findSeat(in.readInt());
                boolean ready = in.readBoolean();
                if (seat != null) {
                    seat.ready = ready;
                }
                break;
            }
            case FRIENDS:
                RoomRequests.getInstance().setSeats(in.readByte(), readSeats(in));
                break;
            // Each item is a long id and a string, then two ints that go into price and cost in
            // that order.
            case SHOP: {
                Vector items = new Vector();
                int n = in.readShort();
                for (int i = 0; i < n; i++) {
                    AvatarInfo item = new AvatarInfo(in.readLong(), in.readUTF());
                    item.price = in.readInt();
                    item.cost = in.readInt();
                    items.addElement(item);
                }
                Platform.getInstance().setItems(items);
                break;
            }
            case DISCONNECTED:
                ServerScreen.getInstance().show();
                break;
            // Clearing BaseGame.instance means later frames see no table until the next JOINED.
            case LEFT_ROOM:
                BaseGame.instance = null;
                RoomPickerScreen.getInstance().show();
                break;
            case TL_START: {
                int first = in.readInt();
                byte seconds = in.readByte();
                TienLenMode.instance.onRoundStart(first, seconds, toCards(readBytes(in)));
                break;
            }
            case TL_PLAYED: {
                int playerId = in.readInt();
                byte[] cards = readBytes(in);
                TienLenMode.instance.onCardsPlayed(playerId, cards, in.readInt());
                break;
            }
            case TL_PASSED: {
                int playerId = in.readInt();
                int next = in.readInt();
                TienLenMode.instance.onLeaveOrSkip(playerId, next, in.readBoolean());
                break;
            }
            case TL_HAND: {
                int playerId = in.readInt();
                TienLenMode.instance.onHandUpdated(playerId, readBytes(in));
                break;
            }
            case TL_RANK: {
                int playerId = in.readInt();
                byte rank = in.readByte();
                int coin = in.readInt();
                TienLenMode.instance.onRankReached(playerId, rank, coin, in.readInt());
                break;
            }
            case TL_FINISHED:
                TienLenMode.instance.markFinished();
                break;
            case TL_MESSAGE:
                TienLenMode.instance.showMessage(in.readUTF());
                break;
            case TL_DEACTIVATE:
                TienLenMode.instance.deactivate(in.readBoolean());
                break;
            // Every row of card bytes becomes its own pile of Cards, followed by one byte array of
            // placings and a final int array.
            case TC_DEAL: {
                byte[][] dealt = readByteRows(in);
                Vector[] piles = new Vector[dealt.length];
                for (int i = 0; i < dealt.length; i++) {
                    piles[i] = toCards(dealt[i]);
                }
                byte[] placings = readBytes(in);
                ThreeCardMode.instance.dealCards(piles, placings, readInts(in));
                break;
            }
            case MB_START: {
                byte seconds = in.readByte();
                Vector hand = toCards(readBytes(in));
                BetScreen.instance.startRound(seconds, hand, in.readInt());
                break;
            }
            case MB_SETUP: {
                int seconds = in.readInt();
                BetScreen.instance.setupRound(seconds, in.readInt());
                break;
            }
            case MB_REVEALED:
                BetScreen.instance.markRevealed(in.readInt());
                break;
            // Seven values in a fixed order: byte rows, byte rows, flags, byte rows, int rows and
            // a final int array, with the boolean read first of all.
            case MB_RESULT: {
                boolean special = in.readBoolean();
                byte[][] states = readByteRows(in);
                byte[][] cards = readByteRows(in);
                boolean[] lung = readFlags(in);
                byte[][] names = readByteRows(in);
                int[][] amounts = readIntRows(in);
                BetScreen.instance.applyResult(special, states, cards, lung, names, amounts, readInts(in));
                break;
            }
            case MB_SHOW_RESULT:
                BetScreen.instance.showResult();
                break;
            // The seven fields are read in the order the handler takes them, with the last int
            // read inside the call.
            case CT_START: {
                byte seconds = in.readByte();
                byte[] shown = readBytes(in);
                byte mine = in.readByte();
                int first = in.readInt();
                int[] scores = readInts(in);
                int stake = in.readInt();
                CardTableScreen.instance.onStartGame(seconds, shown, mine, first, scores, stake, in.readInt());
                break;
            }
            case CT_MOVE: {
                int nextId = in.readInt();
                int callerMoney = in.readInt();
                int callerBet = in.readInt();
                int maxBet = in.readInt();
                CardTableScreen.instance.onPlayerMove(nextId, callerMoney, callerBet, maxBet, readInts(in));
                break;
            }
            case CT_DEAL: {
                int current = in.readInt();
                int[] scores = readInts(in);
                byte[] dealt = readBytes(in);
                int count = in.readInt();
                CardTableScreen.instance.onDealCards(current, scores, dealt, count, readInts(in));
                break;
            }
            case CT_FOLD:
                CardTableScreen.instance.markFolded(in.readInt());
                break;
            // The frame ends with a string array, read last inside the call.
            case CT_FINISH: {
                int[] scores = readInts(in);
                int winner = in.readInt();
                int[] extra = readInts(in);
                byte[] values = readBytes(in);
                CardTableScreen.instance.onFinishGame(scores, winner, extra, values, readTexts(in));
                break;
            }
            // After three ints come one set of byte rows and three int arrays, the last of which
            // is read inside the call.
            case CT_RESUME: {
                int current = in.readInt();
                int time = in.readInt();
                int count = in.readInt();
                byte[][] cards = readByteRows(in);
                int[] extra = readInts(in);
                int[] bets = readInts(in);
                CardTableScreen.instance.onPlayingResume(current, time, count, cards, extra, bets, readInts(in));
                break;
            }
            case CT_REMOVE:
                CardTableScreen.instance.removePlayer(in.readInt());
                break;
            case XD_DEAL: {
                byte seconds = in.readByte();
                byte[] own = readBytes(in);
                Table.instance.deal(seconds, own, in.readInt());
                break;
            }
            case XD_CARD: {
                byte code = in.readByte();
                Table.instance.addCard(code, in.readInt());
                break;
            }
            case XD_TURN: {
                int playerId = in.readInt();
                Table.instance.onTurn(playerId, in.readInt());
                break;
            }
            // The frame ends with a UTF string after the cards, the player id and the amount.
            case XD_RESULT: {
                byte[] cards = readBytes(in);
                int playerId = in.readInt();
                int amount = in.readInt();
                Table.instance.showResult(cards, playerId, amount, in.readUTF());
                break;
            }
            case XD_SCORES: {
                byte[] states = readBytes(in);
                Table.instance.onScores(states, readInts(in));
                break;
            }
            case XD_SCORE_CHANGE: {
                int playerId = in.readInt();
                Table.instance.showScoreChange(playerId, in.readInt());
                break;
            }
            // The turn and the time are read before the card rows, and one byte array comes last.
            case XD_RESTORE: {
                int turn = in.readInt();
                int time = in.readInt();
                byte[][] cards = readByteRows(in);
                Table.instance.restoreState(turn, time, cards, readBytes(in));
                break;
            }
            // Unknown command numbers are ignored; any unread bytes go away with that frame's own
            // stream.
            default:
                break;
        }
    }
}
