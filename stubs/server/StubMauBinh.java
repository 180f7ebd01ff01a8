import java.io.DataInputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Random;

/*
 * Part of the game-server stand-in: a Mậu binh round. Each seat is dealt 13 cards and sets them
 * in rows: cards 0-2 the front, 3-7 the middle, 8-12 the back. Each row is compared with the same
 * row of every other player for a stake; a back row below the middle or a middle below the front
 * ("Lủng") loses every row, and a special hand beats every hand but a stronger special.
 * A card is sent as BetScreen reads it: its face is (v + 4) % 52, with face / 4 the rank "3".."2"
 * and face % 4 the suit, so its rank in Mậu binh order (2 lowest, A highest) is (v / 4 + 2) % 13.
 */
final class StubMauBinh extends StubRound {
    static final int MB_START = 40, MB_SETUP = 41, MB_REVEALED = 42, MB_RESULT = 43, MB_SHOW_RESULT = 44, ARRANGED = 50;
    static final int SECONDS = 60;
    static final int SPECIAL_ROWS = 6;
    private static final int[] FROM = {0, 3, 8};
    private static final Random random = new Random();
    private final StubPlayer[] players = new StubPlayer[4];
    private final byte[][] hands = new byte[4][];
    private final boolean[] done = new boolean[4];
    private long started;

    StubMauBinh(StubTable table) {
        super(table);
    }

    void start() {
        byte[] deck = new byte[52];
        for (int i = 0; i < 52; i++) {
            int j = random.nextInt(i + 1);
            deck[i] = deck[j];
            deck[j] = (byte) i;
        }
        started = System.currentTimeMillis();
        for (int s = 0; s < 4; s++) {
            players[s] = table.seats[s];
            if (players[s] == null) {
                continue;
            }
            hands[s] = new byte[13];
            System.arraycopy(deck, 13 * s, hands[s], 0, 13);
            players[s].send(new Msg(MB_START).b(SECONDS).bytes(hands[s]).i(s));
            if (players[s].isBot()) {
                final int seat = s;
                later(1000 + random.nextInt(4000), new Runnable() {
                    public void run() {
                        arranged(seat, arrange(hands[seat]));
                    }
                });
            }
        }
    }

    void request(StubPlayer p, int command, DataInputStream in) throws IOException {
        int s = table.seatOf(p);
        if (command != ARRANGED || players[s] != p) {
            return;
        }
        byte[] order = new byte[in.readShort()];
        in.readFully(order);
        byte[] a = (byte[]) order.clone();
        byte[] b = (byte[]) hands[s].clone();
        Arrays.sort(a);
        Arrays.sort(b);
        arranged(s, Arrays.equals(a, b) ? order : hands[s]);
    }

    void joined(StubPlayer p) {
        p.send(new Msg(MB_SETUP).i(SECONDS - (int) (System.currentTimeMillis() - started) / 1000).i(table.stake));
    }

    void left(StubPlayer p) {
        int s = table.seatOf(p);
        if (players[s] == p) {
            players[s] = null;
            later(0, new Runnable() {
                public void run() {
                    arranged(-1, null);
                }
            });
        }
    }

    /** Seat s is done with its rows in order (s -1: a player left); when all are done, the result. */
    private void arranged(int s, byte[] order) {
        if (over || s >= 0 && (done[s] || players[s] == null)) {
            return;
        }
        if (s >= 0) {
            hands[s] = order;
            done[s] = true;
            table.broadcast(new Msg(MB_REVEALED).i(players[s].id));
        }
        for (int i = 0; i < 4; i++) {
            if (players[i] != null && !done[i]) {
                return;
            }
        }
        finish();
    }

    private void finish() {
        over = true;
        byte[][] values = new byte[4][13];
        byte[][] names = new byte[4][3];
        byte[][] states = new byte[4][3];
        int[][] keys = new int[4][3];
        int[][] amounts = new int[4][3];
        int[] special = new int[4];
        int[] changes = new int[4];
        boolean[] lung = new boolean[4];
        boolean anySpecial = false;
        for (int s = 0; s < 4; s++) {
            Arrays.fill(values[s], (byte) -1);
            if (players[s] == null) {
                continue;
            }
            values[s] = hands[s];
            for (int r = 0; r < 3; r++) {
                keys[s][r] = key(hands[s], FROM[r], r == 0 ? 3 : 5);
                names[s][r] = (byte) (keys[s][r] / 371293 + 1);
            }
            special[s] = special(hands[s]);
            anySpecial |= special[s] > 0;
            lung[s] = special[s] == 0 && (keys[s][2] < keys[s][1] || keys[s][1] < keys[s][0]);
        }
        for (int a = 0; a < 4; a++) {
            for (int b = a + 1; b < 4; b++) {
                if (players[a] == null || players[b] == null) {
                    continue;
                }
                for (int r = 0; r < 3; r++) {
                    int d;
                    if (special[a] != special[b]) {
                        d = r == 0 ? (special[a] > special[b] ? SPECIAL_ROWS : -SPECIAL_ROWS) : 0;
                    } else if (special[a] > 0 || lung[a] && lung[b]) {
                        d = 0;
                    } else if (lung[a] != lung[b]) {
                        d = lung[a] ? -1 : 1;
                    } else {
                        d = keys[a][r] > keys[b][r] ? 1 : keys[a][r] < keys[b][r] ? -1 : 0;
                    }
                    amounts[a][r] += d * table.stake;
                    amounts[b][r] -= d * table.stake;
                }
            }
        }
        for (int s = 0; s < 4; s++) {
            changes[s] = amounts[s][0] + amounts[s][1] + amounts[s][2];
            if (anySpecial) {
                amounts[s] = new int[] {changes[s], 0, 0};
                names[s][0] = (byte) special[s];
            }
            for (int r = 0; r < 3; r++) {
                states[s][r] = (byte) (anySpecial ? sign(changes[s]) : sign(amounts[s][r]));
            }
        }
        table.broadcast(new Msg(MB_RESULT).flag(anySpecial).byteRows(states).byteRows(values).flags(lung)
                .byteRows(names).intRows(amounts).ints(changes));
        final StubPlayer[] told = (StubPlayer[]) table.seats.clone();
        for (int s = 0; s < 4; s++) {
            if (players[s] != null) {
                table.pay(players[s], changes[s]);
            }
        }
        later(7000, new Runnable() {
            public void run() {
                for (int i = 0; i < told.length; i++) {
                    if (told[i] != null && table.seatOf(told[i]) != -1) {
                        told[i].send(new Msg(MB_SHOW_RESULT));
                    }
                }
            }
        });
    }

    private static int sign(int n) {
        return n > 0 ? 1 : n < 0 ? -1 : 0;
    }

    static int rank(byte v) {
        return (v / 4 + 2) % 13;
    }

    /**
     * What the n cards of h from index from are worth: the hand type (0 high card, pair, two pairs,
     * three, straight, flush, full house, four, 8 straight flush) times 13^5, plus the ranks that
     * break ties, most repeated and highest first (a short front row counts as if its missing
     * cards were the lowest).
     */
    static int key(byte[] h, int from, int n) {
        int[] count = new int[13];
        boolean flush = n == 5;
        for (int i = from; i < from + n; i++) {
            count[rank(h[i])]++;
            flush &= h[i] % 4 == h[from] % 4;
        }
        int ties = 0;
        int most = 0;
        int pairs = 0;
        int top = -1;
        int low = 13;
        for (int c = 4; c >= 1; c--) {
            for (int r = 12; r >= 0; r--) {
                if (count[r] == c) {
                    for (int k = 0; k < c; k++) {
                        ties = ties * 13 + r;
                    }
                    most = Math.max(most, c);
                    pairs += c == 2 ? 1 : 0;
                    top = Math.max(top, r);
                    low = Math.min(low, r);
                }
            }
        }
        for (int i = n; i < 5; i++) {
            ties *= 13;
        }
        boolean wheel = n == 5 && count[12] + count[0] + count[1] + count[2] + count[3] == 5;
        int type = most == 4 ? 7 : most == 3 ? (pairs > 0 ? 6 : 3) : pairs;
        if (n == 5 && most == 1 && (top - low == 4 || wheel)) {
            type = flush ? 8 : 4;
            ties = wheel ? 3 : top;
        } else if (flush) {
            type = 5;
        }
        return type * 371293 + ties;
    }

    /** Config.specialNames' index + 1 of the special hand in h (0: none): 4 the strongest. */
    static int special(byte[] h) {
        int[] count = new int[13];
        for (int i = 0; i < 13; i++) {
            count[rank(h[i])]++;
        }
        int pairs = 0;
        int ranks = 0;
        for (int r = 0; r < 13; r++) {
            pairs += count[r] / 2;
            ranks += count[r] > 0 ? 1 : 0;
        }
        int middle = key(h, 3, 5) / 371293;
        int back = key(h, 8, 5) / 371293;
        int[] front = {rank(h[0]), rank(h[1]), rank(h[2])};
        Arrays.sort(front);
        boolean frontFlush = h[0] % 4 == h[1] % 4 && h[1] % 4 == h[2] % 4;
        boolean frontStraight = front[0] + 1 == front[1] && front[1] + 1 == front[2]
                || front[0] == 0 && front[1] == 1 && front[2] == 12;
        if (ranks == 13) {
            return 4;
        } else if (pairs == 6) {
            return 3;
        } else if (frontFlush && (middle == 5 || middle == 8) && (back == 5 || back == 8)) {
            return 2;
        } else if (frontStraight && (middle == 4 || middle == 8) && (back == 4 || back == 8)) {
            return 1;
        }
        return 0;
    }

    /** The plain rule of the stand-in's players: the best five cards at the back, the best five of the rest in the middle. */
    static byte[] arrange(byte[] h) {
        byte[] rest = h;
        byte[] rows = new byte[13];
        for (int at = 8; at >= 3; at -= 5) {
            int best = -1;
            int chosen = 0;
            for (int m = 0; m < 1 << rest.length; m++) {
                byte[] five = pick(rest, m, true);
                if (five.length == 5 && key(five, 0, 5) > best) {
                    best = key(five, 0, 5);
                    chosen = m;
                }
            }
            System.arraycopy(pick(rest, chosen, true), 0, rows, at, 5);
            rest = pick(rest, chosen, false);
        }
        System.arraycopy(rest, 0, rows, 0, 3);
        return rows;
    }

    /** The cards of h whose bit in mask is set (in) or clear. */
    private static byte[] pick(byte[] h, int mask, boolean in) {
        byte[] all = new byte[h.length];
        int n = 0;
        for (int i = 0; i < h.length; i++) {
            if ((mask >> i & 1) == 1 == in) {
                all[n++] = h[i];
            }
        }
        byte[] out = new byte[n];
        System.arraycopy(all, 0, out, 0, n);
        return out;
    }
}
