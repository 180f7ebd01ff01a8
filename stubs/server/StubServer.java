/*
 * Loads accounts from a whitespace-separated file (name, password, money; blank and # lines
 * skipped), then listens on the loopback address and gives each connection its own thread. That
 * thread reads frames of an unsigned command byte, an unsigned short length and that many payload
 * bytes, and handles each one while holding the server's monitor; moves scheduled through later()
 * take the same monitor, so requests and timed moves never run at once. Apart from LOGIN and
 * REQUEST, commands are ignored until a login ties the session to an account. Commands the switch
 * does not name go to the round at the player's table, if there is one. Tables are made the first
 * time they are asked for, keyed by game, room and id. When a connection fails, its player leaves
 * the table, but only if the account still writes to that connection.
 */
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

/*
 * A stand-in for the card game's server, which cannot be had here. It listens on 127.0.0.1,
 * keeps the accounts of a small file in memory, lists rooms and tables, seats players (its
 * own players fill the free seats) and plays the rounds of each game with them, answering in
 * the client's protocol: a command byte, a length (short) and the values.
 *
 *   java -cp target/classes:target/test-classes StubServer PORT [stubs/accounts.txt]
 */
public final class StubServer {
    // Requests, as GameServer sends them.
    static final int LOGIN = 1, REQUEST = 2, TEXT_REQUEST = 3, ROOM_LIST = 4, JOIN_ROOM = 5, LEAVE_ROOM = 6,
            JOIN_TABLE = 7, LEAVE_TABLE = 8, START = 9, READY = 10, KICK = 11, BUY_COUNT = 12, BUY_OFFSET = 13,
            CHAT_REQ = 14, EMOTICON_REQ = 15, CHANGE_PASSWORD = 16, CLAIM_GIFT = 17, FRIENDS_REQ = 18,
            FRIENDS_PAGE = 19, ALL_FRIENDS = 20, FRIEND_INFO = 21, ADD_FRIEND = 22, PURCHASE = 23,
            SELECT_ITEM = 24, CARD_TOPUP = 25, SHOP_LIST = 26, RELOAD = 27;
    // Answers, as ServerReader reads them.
    static final int MESSAGE = 1, LOGIN_OK = 2, ROOMS = 3, TABLES = 4, JOINED = 5, SEAT = 6, LEFT = 7,
            CHAT = 8, EMOTICON = 9, MONEY = 10, OWNER = 11, READY_STATE = 12, FRIENDS = 13, SHOP = 14,
            LEFT_ROOM = 16;
    static final int ROOMS_PER_GAME = 8;
    static final int TABLES_PER_ROOM = 6;
    static final int LOCKED_TABLE = 2;
    static final String TABLE_PASSWORD = "123";
    static final int FRIENDS_PER_PAGE = 5;
    // The shop's items (id = index + 1): names, prices in money (VNĐ) and costs in game money.
    static final String[] ITEM_NAMES = {"Mũ cao bồi", "Kính râm", "Áo vest", "Xe hơi"};
    static final int[] ITEM_PRICES = {5000, 10000, 15000, 30000};
    static final int[] ITEM_COSTS = {1500, 3000, 8000, 50000};

    final Hashtable accounts = new Hashtable();
    private final Hashtable tables = new Hashtable();
    private final Timer timer = new Timer(true);
    private ServerSocket socket;
    private int nextBot = 1000;

    public static void main(String[] args) throws IOException {
        StubServer server = new StubServer(args.length > 1 ? args[1] : "stubs/accounts.txt");
        server.listen(Integer.parseInt(args[0]));
        System.out.println("Game server stand-in on 127.0.0.1:" + server.port());
        try {
            Thread.sleep(Long.MAX_VALUE);
        } catch (InterruptedException e) {
            server.close();
        }
    }

    StubServer(String accountsPath) throws IOException {
        BufferedReader in = new BufferedReader(new FileReader(accountsPath));
        String line;
        int id = 1;
        while ((line = in.readLine()) != null) {
            line = line.trim();
            if (line.length() == 0 || line.startsWith("#")) {
                continue;
            }
            String[] f = line.split("\\s+");
            accounts.put(f[0], new StubPlayer(id++, f[0], f[1], Integer.parseInt(f[2])));
        }
        in.close();
    }

    /** Listens on 127.0.0.1 at port (0: a free one) and serves each phone on its own thread. */
    void listen(int port) throws IOException {
        socket = new ServerSocket(port, 10, InetAddress.getByName("127.0.0.1"));
        Thread accept = new Thread(new Runnable() {
            public void run() {
                try {
                    while (true) {
                        final Socket s = socket.accept();
                        new Thread(new Runnable() {
                            public void run() {
                                serve(s);
                            }
                        }).start();
                    }
                } catch (IOException e) {
                    // closed
                }
            }
        });
        accept.setDaemon(true);
        accept.start();
    }

    int port() {
        return socket.getLocalPort();
    }

    void close() throws IOException {
        socket.close();
        timer.cancel();
    }

    StubPlayer newBot() {
        int id = nextBot++;
        return new StubPlayer(id, "Máy" + (id - 999), "", 100000);
    }

    void later(int millis, final Runnable move) {
        timer.schedule(new TimerTask() {
            public void run() {
                synchronized (StubServer.this) {
                    move.run();
                }
            }
        }, millis);
    }

    private void serve(Socket s) {
        StubPlayer[] session = new StubPlayer[1];
        DataOutputStream out = null;
        try {
            DataInputStream in = new DataInputStream(s.getInputStream());
            out = new DataOutputStream(s.getOutputStream());
            while (true) {
                int command = in.readUnsignedByte();
                byte[] payload = new byte[in.readUnsignedShort()];
                in.readFully(payload);
                synchronized (this) {
                    handle(session, out, command, new DataInputStream(new java.io.ByteArrayInputStream(payload)));
                }
            }
        } catch (IOException e) {
            synchronized (this) {
                StubPlayer p = session[0];
                if (p != null && p.out == out) {
                    if (p.table != null) {
                        p.table.leave(p);
                    }
                    p.out = null;
                }
            }
        }
    }

    StubTable table(int game, int room, int id) {
        String key = game + "/" + room + "/" + id;
        StubTable t = (StubTable) tables.get(key);
        if (t == null) {
            t = new StubTable(this, game, room, id, id == LOCKED_TABLE ? TABLE_PASSWORD : "");
            tables.put(key, t);
        }
        return t;
    }

    private void handle(StubPlayer[] session, DataOutputStream out, int command, DataInputStream in) throws IOException {
        StubPlayer p = session[0];
        if (command == LOGIN) {
            String name = in.readUTF();
            String password = in.readUTF();
            StubPlayer account = (StubPlayer) accounts.get(name);
            Msg answer;
            if (account == null) {
                answer = new Msg(MESSAGE).text("Tài khoản " + name + " không tồn tại.");
            } else if (!account.password.equals(password)) {
                answer = new Msg(MESSAGE).text("Sai mật khẩu.");
            } else {
                account.out = out;
                session[0] = account;
                answer = new Msg(LOGIN_OK);
                account.writeSeat(answer);
            }
            answer.writeTo(out);
            return;
        }
        if (command == REQUEST) {
            byte type = in.readByte();
            String name = in.readUTF();
            if (type == 4) {
                new Msg(MESSAGE).text(accounts.get(name) == null ? "Tài khoản " + name + " không tồn tại."
                        : "Mật khẩu của " + name + " đã được gửi đến số điện thoại đăng ký.").writeTo(out);
            }
            return;
        }
        if (p == null) {
            return;
        }
        switch (command) {
            case ROOM_LIST: {
                p.game = in.readInt();
                Msg m = new Msg(ROOMS).b(p.game).count(ROOMS_PER_GAME);
                for (int id = ROOMS_PER_GAME; id >= 1; id--) {
                    m.b(id).b((id - 1) / 2).b(id % 3);
                }
                p.send(m);
                break;
            }
            case JOIN_ROOM:
                p.room = in.readInt();
                sendTables(p);
                break;
            case LEAVE_ROOM:
                p.room = -1;
                p.send(new Msg(LEFT_ROOM));
                break;
            case JOIN_TABLE:
                joinTable(p, in.readInt(), in.readInt(), in.readUTF());
                break;
            case LEAVE_TABLE:
                if (p.table != null) {
                    p.table.leave(p);
                }
                sendTables(p);
                break;
            case START:
                start(p);
                break;
            case READY: {
                in.readInt();
                in.readInt();
                p.ready = in.readInt() == 1;
                if (p.table != null) {
                    p.table.broadcast(new Msg(READY_STATE).i(p.id).flag(p.ready));
                }
                break;
            }
            case KICK:
                kick(p, in.readUTF());
                break;
            case BUY_COUNT:
                in.readInt();
                in.readInt();
                setStake(p, in.readInt());
                break;
            case BUY_OFFSET:
                in.readInt();
                in.readInt();
                setStake(p, 100 * p.table.room * in.readInt());
                break;
            case CHAT_REQ: {
                String text = in.readUTF();
                if (p.table != null) {
                    p.table.broadcast(new Msg(CHAT).text(p.name).text(text));
                }
                break;
            }
            case EMOTICON_REQ: {
                int index = in.readInt();
                if (p.table != null) {
                    p.table.broadcast(new Msg(EMOTICON).i(p.id).b(index));
                }
                break;
            }
            case TEXT_REQUEST: {
                String text = in.readUTF().trim();
                p.message(text.length() == 0 ? "Bạn chưa nhập nội dung yêu cầu."
                        : "Đã nhận yêu cầu \"" + text + "\" của " + p.name + ". Chúng tôi sẽ trả lời sớm.");
                break;
            }
            case CHANGE_PASSWORD:
                in.readByte();
                if (!p.password.equals(in.readUTF())) {
                    p.message("Mật khẩu hiện tại không đúng.");
                } else {
                    p.password = in.readUTF();
                    p.message("Đã đổi mật khẩu.");
                }
                break;
            case CLAIM_GIFT:
                if (p.giftTaken) {
                    p.message("Bạn đã nhận quà hôm nay rồi.");
                } else {
                    p.giftTaken = true;
                    p.money += 5000;
                    p.send(new Msg(MONEY).i(p.money));
                    p.message("Bạn được tặng 5000$.");
                }
                break;
            case SHOP_LIST: {
                Msg m = new Msg(SHOP).count(ITEM_NAMES.length);
                for (int k = 0; k < ITEM_NAMES.length; k++) {
                    m.l(k + 1).text(ITEM_NAMES[k]).i(ITEM_PRICES[k]).i(ITEM_COSTS[k]);
                }
                p.send(m);
                break;
            }
            case PURCHASE:
            case SELECT_ITEM: {
                int k = (int) in.readLong() - 1;
                if (k < 0 || k >= ITEM_NAMES.length) {
                    p.message("Không có vật phẩm này.");
                } else if (command == PURCHASE) {
                    p.message("Chưa nhận được thanh toán " + ITEM_PRICES[k] + " VNĐ cho " + ITEM_NAMES[k] + ". Bạn chưa mua được vật phẩm.");
                } else if (p.money < ITEM_COSTS[k]) {
                    p.message("Bạn không đủ tiền để mua " + ITEM_NAMES[k] + " (" + ITEM_COSTS[k] + "$).");
                } else {
                    p.money -= ITEM_COSTS[k];
                    p.send(new Msg(MONEY).i(p.money));
                    p.message("Bạn đã mua " + ITEM_NAMES[k] + " với giá " + ITEM_COSTS[k] + "$.");
                }
                break;
            }
            case CARD_TOPUP: {
                String type = in.readUTF();
                p.message("Không nạp được thẻ " + type + " seri " + in.readUTF() + ": nhà mạng chưa xác nhận thẻ.");
                break;
            }
            case FRIENDS_REQ:
                in.readInt();
                sendFriends(p, 0, p.friends, 0, Math.min(FRIENDS_PER_PAGE, p.friends.size()));
                break;
            case FRIENDS_PAGE: {
                in.readInt();
                int from = in.readInt() * FRIENDS_PER_PAGE;
                sendFriends(p, 1, p.friends, from, Math.min(from + FRIENDS_PER_PAGE, p.friends.size()));
                break;
            }
            case ALL_FRIENDS: {
                Vector online = new Vector();
                for (Enumeration e = accounts.elements(); e.hasMoreElements();) {
                    StubPlayer a = (StubPlayer) e.nextElement();
                    if (a != p && a.out != null) {
                        online.addElement(a);
                    }
                }
                sendFriends(p, 4, online, 0, online.size());
                break;
            }
            case FRIEND_INFO:
            case ADD_FRIEND: {
                String name = in.readUTF().trim();
                StubPlayer a = (StubPlayer) accounts.get(name);
                if (name.length() == 0) {
                    p.message("Bạn chưa nhập tên.");
                } else if (a == null) {
                    p.message("Tài khoản " + name + " không tồn tại.");
                } else if (command == FRIEND_INFO) {
                    Vector one = new Vector();
                    one.addElement(a);
                    sendFriends(p, 3, one, 0, 1);
                } else {
                    if (!p.friends.contains(a)) {
                        p.friends.addElement(a);
                    }
                    p.message("Đã thêm " + name + " vào danh sách bạn bè.");
                }
                break;
            }
            case RELOAD:
                p.send(new Msg(MONEY).i(p.money));
                break;
            default:
                if (p.table != null && p.table.round != null) {
                    p.table.round.request(p, command, in);
                }
                break;
        }
    }

    private void sendTables(StubPlayer p) {
        Msg m = new Msg(TABLES).b(p.room).count(TABLES_PER_ROOM);
        for (int id = 1; id <= TABLES_PER_ROOM; id++) {
            StubTable t = table(p.game, p.room, id);
            m.i(id).flag(t.password.length() > 0).b(t.count());
        }
        p.send(m);
    }

    /** The FRIENDS frame: the mode, then the accounts from..to of list, online as the ready flag. */
    private void sendFriends(StubPlayer p, int mode, Vector list, int from, int to) {
        Msg m = new Msg(FRIENDS).b(mode).count(Math.max(0, to - from));
        for (int i = from; i < to; i++) {
            StubPlayer f = (StubPlayer) list.elementAt(i);
            m.i(f.id).text(f.name).i(f.money).flag(f.out != null);
        }
        p.send(m);
    }

    private void joinTable(StubPlayer p, int room, int id, String password) {
        if (p.game < 0 || p.game > 7 || p.game >= 1 && p.game <= 3) {
            p.message("Trò chơi này chưa có bàn trên máy của bạn.");
            return;
        }
        StubTable t = table(p.game, room, id);
        if (!t.password.equals(password)) {
            p.message("Sai mật khẩu bàn.");
            return;
        }
        if (t.seatOf(null) == -1) {
            p.message("Bàn đã đủ người.");
            return;
        }
        if (p.table != null) {
            p.table.leave(p);
        }
        int at = t.sit(p);
        p.send(t.joined());
        Msg seat = new Msg(SEAT).i(p.id);
        p.writeSeat(seat);
        for (int i = 0; i < t.seats.length; i++) {
            if (i != at && t.seats[i] != null) {
                t.seats[i].send(seat);
            }
        }
        t.sendOwner();
        if (t.round != null && !t.round.over) {
            t.round.joined(p);
        }
    }

    private void start(StubPlayer p) {
        StubTable t = p.table;
        if (t == null) {
            return;
        }
        if (t.owner != p) {
            p.message("Chỉ chủ bàn mới được bắt đầu.");
            return;
        }
        if (t.round != null && !t.round.over) {
            return;
        }
        t.round = newRound(t);
        if (t.round == null) {
            p.message("Trò chơi này chưa chơi được trên máy của bạn.");
            return;
        }
        t.round.start();
    }

    static StubRound newRound(StubTable t) {
        switch (t.game) {
            case 0:
                return new StubTienLen(t);
            case 4:
                return new StubXiDach(t);
            case 5:
                return new StubThreeCard(t);
            case 6:
                return new StubMauBinh(t);
            case 7:
                return new StubXiTo(t);
            default:
                return null;
        }
    }

    private void kick(StubPlayer p, String name) {
        StubTable t = p.table;
        if (t == null || t.owner != p) {
            p.message("Chỉ chủ bàn mới được mời người chơi ra.");
            return;
        }
        for (int i = 0; i < t.seats.length; i++) {
            StubPlayer other = t.seats[i];
            if (other != null && other != p && other.name.equals(name)) {
                t.leave(other);
                sendTables(other);
                other.message("Bạn đã bị chủ bàn mời ra khỏi bàn.");
                return;
            }
        }
        p.message("Không có " + name + " ở bàn này.");
    }

    private void setStake(StubPlayer p, int stake) {
        StubTable t = p.table;
        if (t == null || t.owner != p) {
            p.message("Chỉ chủ bàn mới được đặt tiền cược.");
            return;
        }
        if (stake <= 0 || stake > t.maxStake()) {
            p.message("Tiền cược phải từ 1 đến " + t.maxStake() + ".");
            return;
        }
        t.stake = stake;
        t.sendOwner();
    }
}
