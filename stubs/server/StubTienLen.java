import java.io.DataInputStream;
import java.io.IOException;
import java.util.Random;

/*
 * Part of the game-server stand-in: a round of Tiến lên. Each seat gets 13 cards; the holder of
 * the lowest card leads the table's first game and must play it or pass, the last winner leads
 * the next. A play must beat the table by CardRules; when the turn comes back round to the last
 * player, the table is cleared. Rank r of n players wins stake * (n - 1 - 2r), which sums to
 * zero; a player who leaves takes the lowest rank still free. The stand-in's players lead with
 * the longest hand holding their lowest card and follow with the fewest, lowest cards that beat.
 */
final class StubTienLen extends StubRound {
    static final int PLAY = 30, PASS = 31, START = 20, PLAYED = 21, PASSED = 22, HAND = 23, RANK = 24,
            FINISHED = 25, MESSAGE = 26, DEACTIVATE = 27;
    /** The shuffle, the turn length and the stand-in's players' pause before a move; a test may set them. */
    static Random random = new Random();
    static int seconds = 30;
    static int delay = 600;
    private final StubTienLen previous;
    private final StubPlayer[] players;
    final byte[][] hands;
    private byte[] last;
    private int lastSeat = -1;
    private int turn;
    private int count;
    private int top;
    private int bottom;
    private boolean needThree;
    private StubPlayer winner;

    StubTienLen(StubTable table) {
        super(table);
        previous = (StubTienLen) table.round;
        players = (StubPlayer[]) table.seats.clone();
        hands = new byte[players.length][];
    }

    void start() {
        byte[] deck = new byte[52];
        for (int k = 0; k < 52; k++) {
            deck[k] = (byte) k;
        }
        for (int k = 51; k > 0; k--) {
            int r = random.nextInt(k + 1);
            byte c = deck[k];
            deck[k] = deck[r];
            deck[r] = c;
        }
        int lowest = 52;
        for (int i = 0; i < players.length; i++) {
            if (players[i] != null) {
                hands[i] = new byte[13];
                System.arraycopy(deck, 13 * count++, hands[i], 0, 13);
                CardRules.sortCards(hands[i]);
                if (hands[i][0] < lowest) {
                    lowest = hands[i][0];
                    turn = i;
                }
            }
        }
        bottom = count - 1;
        needThree = previous == null && lowest == 0;
        if (previous != null && table.seatOf(previous.winner) != -1) {
            turn = table.seatOf(previous.winner);
        }
        for (int i = 0; i < players.length; i++) {
            if (players[i] != null) {
                players[i].send(new Msg(START).i(players[turn].id).b(seconds).bytes(hands[i]));
            }
        }
        prompt();
    }

    void request(StubPlayer p, int command, DataInputStream in) throws IOException {
        int s = table.seatOf(p);
        if (over || s != turn) {
            return;
        }
        if (command == PASS) {
            pass(s);
        } else if (command == PLAY) {
            byte[] c = new byte[in.readShort()];
            in.readFully(c);
            CardRules.sortCards(c);
            String refusal = refusal(s, c);
            if (refusal == null) {
                play(s, c);
            } else {
                p.send(new Msg(MESSAGE).text(refusal));
            }
        }
    }

    void left(final StubPlayer p) {
        final int s = table.seatOf(p);
        if (over || hands[s] == null || hands[s].length == 0) {
            return;
        }
        hands[s] = null;
        rank(s, bottom--);
        // After the seat is gone on the phones, so that they show it as a leave.
        later(1, new Runnable() {
            public void run() {
                if (!over) {
                    int was = lastSeat;
                    if (turn == s) {
                        turn = next(s);
                        prompt();
                    }
                    table.broadcast(new Msg(PASSED).i(p.id).i(players[turn].id).flag(lastSeat != was));
                    if (holders() == 1) {
                        finish();
                    }
                }
            }
        });
    }

    private String refusal(int s, byte[] c) {
        byte type = CardRules.classifyHand(c);
        if (type == -1 || without(hands[s], c) == null) {
            return "Bài không hợp lệ.";
        }
        if (needThree && c[0] != 0) {
            return "Bạn bắt buộc phải đánh bài chứa con 3 bích.";
        }
        if (lastSeat != -1 && !CardRules.beats(c, type, last, CardRules.classifyHand(last))) {
            return "Không cùng loại hoặc nhỏ hơn bài đang trên bàn.";
        }
        return null;
    }

    /** The hand without the cards c, or null when c holds a card twice or one not in the hand. */
    private static byte[] without(byte[] hand, byte[] c) {
        byte[] rest = new byte[hand.length];
        int n = 0;
        for (int k = 0; k < hand.length; k++) {
            boolean played = false;
            for (int j = 0; j < c.length; j++) {
                played |= c[j] == hand[k];
            }
            if (!played) {
                rest[n++] = hand[k];
            }
        }
        if (n != hand.length - c.length) {
            return null;
        }
        byte[] left = new byte[n];
        System.arraycopy(rest, 0, left, 0, n);
        return left;
    }

    private void play(int s, byte[] c) {
        hands[s] = without(hands[s], c);
        last = c;
        lastSeat = s;
        needThree = false;
        turn = holders() > 1 ? next(s) : -1;
        table.broadcast(new Msg(PLAYED).i(players[s].id).bytes(c).i(turn == -1 ? -1 : players[turn].id));
        if (hands[s].length == 0) {
            rank(s, top++);
        }
        if (turn == -1) {
            finish();
        } else {
            prompt();
        }
    }

    /** A pass on the opening lead lets the next player lead without the 3 of spades. */
    private void pass(int s) {
        int was = lastSeat;
        needThree = false;
        turn = next(s);
        table.broadcast(new Msg(PASSED).i(players[s].id).i(players[turn].id).flag(lastSeat != was));
        prompt();
    }

    /** The next seat after s still holding cards; going past the last player clears the table. */
    private int next(int s) {
        int i = s;
        do {
            i = (i + 1) % players.length;
            if (i == lastSeat) {
                lastSeat = -1;
            }
        } while (hands[i] == null || hands[i].length == 0);
        return i;
    }

    private int holders() {
        int n = 0;
        for (int i = 0; i < hands.length; i++) {
            if (hands[i] != null && hands[i].length > 0) {
                n++;
            }
        }
        return n;
    }

    /** Told before the money, which the phone then sets to the total; the ranked player's play is over. */
    private void rank(int s, int r) {
        players[s].send(new Msg(DEACTIVATE).flag(false));
        int coin = table.stake * (count - 1 - 2 * r);
        if (r == 0) {
            winner = players[s];
        }
        table.broadcast(new Msg(RANK).i(players[s].id).b(r).i(coin).i(players[s].money + coin));
        table.pay(players[s], coin);
    }

    /** The last hand is shown and ranked; the stand-in's players, unready on the phones, are ready again. */
    private void finish() {
        over = true;
        for (int i = 0; i < hands.length; i++) {
            if (hands[i] != null && hands[i].length > 0) {
                table.broadcast(new Msg(HAND).i(players[i].id).bytes(hands[i]));
                rank(i, top);
            }
        }
        table.broadcast(new Msg(FINISHED));
        for (int i = 0; i < table.seats.length; i++) {
            if (table.seats[i] != null && table.seats[i].isBot()) {
                table.broadcast(new Msg(StubServer.READY_STATE).i(table.seats[i].id).flag(true));
            }
        }
    }

    private void prompt() {
        final int s = turn;
        if (players[s].isBot()) {
            later(delay, new Runnable() {
                public void run() {
                    if (!over && turn == s) {
                        move(s);
                    }
                }
            });
        }
    }

    private void move(int s) {
        byte[] h = hands[s];
        boolean lead = lastSeat == -1;
        byte[] best = null;
        for (int m = 1; m < 1 << h.length; m++) {
            byte[] c = pick(h, m);
            if ((!lead || c[0] == h[0]) && refusal(s, c) == null && (best == null || (lead ? c.length > best.length
                    : c.length < best.length || c.length == best.length && c[c.length - 1] < best[best.length - 1]))) {
                best = c;
            }
        }
        if (best == null) {
            pass(s);
        } else {
            play(s, best);
        }
    }

    /** The cards of h whose bits are set in m. */
    private static byte[] pick(byte[] h, int m) {
        int n = 0;
        for (int k = 0; k < h.length; k++) {
            n += m >> k & 1;
        }
        byte[] c = new byte[n];
        n = 0;
        for (int k = 0; k < h.length; k++) {
            if ((m >> k & 1) == 1) {
                c[n++] = h[k];
            }
        }
        return c;
    }
}
