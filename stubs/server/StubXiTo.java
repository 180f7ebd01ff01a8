import java.io.DataInputStream;
import java.io.IOException;
import java.util.Random;

/*
 * Part of the game-server stand-in: a round of Xì tố. Each seat antes the stake and gets a card
 * shown to all and one only to its owner; a betting round follows each card, up to five, and
 * the best hand by plain poker ranking takes the pot. A bet is the seat's total for the betting
 * round: less than the highest, unless it is all the seat has, is a fold. The stand-in's own
 * players call or check, and the last of them to speak bets the stake when all have checked.
 */
final class StubXiTo extends StubRound {
    static final int START = 50, MOVE = 51, DEAL = 52, FOLD = 53, FINISH = 54, RESUME = 55, BET = 60, SECONDS = 20;
    static final String[] KINDS = {"Mậu thầu", "Đôi", "Thú", "Sám cô", "Sảnh", "Thùng", "Cù lũ", "Tứ quý", "Thùng phá sảnh"};
    private final StubPlayer[] in = new StubPlayer[5];
    private final byte[][] cards = new byte[5][5];
    private final int[] paid = new int[5];
    private int[] total = new int[5];
    private boolean[] acted = new boolean[5];
    private final boolean[] folded = new boolean[5];
    private int dealt = 2;
    private int max;
    private int turn;
    private long turnStart;

    StubXiTo(StubTable table) {
        super(table);
    }

    void start() {
        byte[] deck = new byte[52];
        Random random = new Random();
        for (int k = 0; k < 52; k++) {
            int r = random.nextInt(k + 1);
            deck[k] = deck[r];
            deck[r] = (byte) k;
        }
        for (int s = 0; s < 5; s++) {
            in[s] = table.seats[s];
            folded[s] = in[s] == null;
            paid[s] = in[s] == null ? 0 : table.stake;
            System.arraycopy(deck, s * 5, cards[s], 0, 5);
        }
        turn = nextToAct(4);
        for (int s = 0; s < 5; s++) {
            if (in[s] != null) {
                Msg m = new Msg(START).b(SECONDS).bytes(column(0)).b(cards[s][1]).i(in[turn].id).ints(stacks());
                in[s].send(m.i(table.stake).i(pot()));
            }
        }
        ask();
    }

    void request(StubPlayer p, int command, DataInputStream data) throws IOException {
        if (command == BET && !over && table.seatOf(p) == turn && in[turn] == p) {
            data.readInt();
            data.readInt();
            act(turn, data.readInt());
        }
    }

    void joined(StubPlayer p) {
        byte[][] rows = new byte[5][5];
        for (int s = 0; s < 5; s++) {
            for (int k = 0; k < 5; k++) {
                rows[s][k] = !folded[s] && k != 1 && k < dealt ? cards[s][k] : -1;
            }
        }
        int left = SECONDS - (int) (System.currentTimeMillis() - turnStart) / 1000;
        p.send(new Msg(RESUME).i(in[turn].id).i(left).i(dealt).byteRows(rows).ints(new int[] {pot()}).ints(stacks()).ints(total));
    }

    void left(StubPlayer p) {
        int s = table.seatOf(p);
        if (over || in[s] != p || folded[s]) {
            return;
        }
        if (s == turn) {
            act(s, -1);
            return;
        }
        folded[s] = true;
        table.broadcast(new Msg(FOLD).i(p.id));
        if (alive() < 2) {
            finish();
        }
    }

    private void act(int s, int amount) {
        int all = total[s] + in[s].money - paid[s];
        if (amount < max && amount < all) {
            folded[s] = true;
            table.broadcast(new Msg(FOLD).i(in[s].id));
        } else {
            amount = Math.min(amount, all);
            if (amount > max) {
                max = amount;
                acted = new boolean[5];
            }
            paid[s] += amount - total[s];
            total[s] = amount;
        }
        acted[s] = true;
        turn = alive() < 2 ? -1 : nextToAct(s);
        table.broadcast(new Msg(MOVE).i(turn == -1 ? -1 : in[turn].id).i(in[s].money - paid[s]).i(total[s]).i(max).ints(new int[] {pot()}));
        if (turn == -1) {
            endBetting();
        } else {
            ask();
        }
    }

    /** Deals the next card face up, or ends the round after the fifth or when one seat is left. */
    private void endBetting() {
        if (alive() < 2 || dealt == 5) {
            finish();
            return;
        }
        dealt++;
        max = 0;
        total = new int[5];
        acted = new boolean[5];
        turn = nextToAct(4);
        table.broadcast(new Msg(DEAL).i(turn == -1 ? -1 : in[turn].id).ints(stacks()).bytes(column(dealt - 1)).i(dealt).ints(new int[] {pot()}));
        if (turn == -1) {
            endBetting();
        } else {
            ask();
        }
    }

    private void ask() {
        turnStart = System.currentTimeMillis();
        final int s = turn;
        if (in[s].isBot()) {
            later(600, new Runnable() {
                public void run() {
                    if (!over && turn == s) {
                        acted[s] = true;
                        act(s, max == 0 && nextToAct(s) == -1 ? table.stake : max);
                    }
                }
            });
        }
    }

    private void finish() {
        over = true;
        int best = -1;
        int bestWorth = -1;
        for (int s = 0; s < 5; s++) {
            if (!folded[s] && worth(cards[s], dealt) > bestWorth) {
                best = s;
                bestWorth = worth(cards[s], dealt);
            }
        }
        int pot = pot();
        int[] scores = new int[5];
        byte[] hidden = new byte[5];
        String[] names = new String[5];
        for (int s = 0; s < 5; s++) {
            boolean seated = in[s] != null && in[s] == table.seats[s];
            if (in[s] != null) {
                table.pay(in[s], (s == best ? pot : 0) - paid[s]);
            }
            scores[s] = seated ? in[s].money : -1;
            hidden[s] = seated ? cards[s][1] : -1;
            names[s] = seated ? (s == best ? "Thắng: " : "") + KINDS[worth(cards[s], dealt) / 371293] : "";
        }
        table.broadcast(new Msg(FINISH).ints(scores).i(in[best].id).ints(new int[0]).bytes(hidden).texts(names));
    }

    /** The next seat after s that still has to bet in this round, or -1. */
    private int nextToAct(int s) {
        for (int k = 1; k <= 5; k++) {
            int t = (s + k) % 5;
            if (!folded[t] && in[t].money > paid[t] && (!acted[t] || total[t] < max)) {
                return t;
            }
        }
        return -1;
    }

    private int alive() {
        int n = 0;
        for (int s = 0; s < 5; s++) {
            n += folded[s] ? 0 : 1;
        }
        return n;
    }

    private int pot() {
        int sum = 0;
        for (int s = 0; s < 5; s++) {
            sum += paid[s];
        }
        return sum;
    }

    /** What each seat has left to bet; 0 for a seat out of the round. */
    private int[] stacks() {
        int[] v = new int[5];
        for (int s = 0; s < 5; s++) {
            v[s] = in[s] != null && in[s] == table.seats[s] ? in[s].money - paid[s] : 0;
        }
        return v;
    }

    /** Card k of each seat still in the round, -1 for the others. */
    private byte[] column(int k) {
        byte[] v = new byte[5];
        for (int s = 0; s < 5; s++) {
            v[s] = folded[s] ? -1 : cards[s][k];
        }
        return v;
    }

    /**
     * Plain poker ranking of the first n cards: the kind (an index of KINDS) times 13^5, then
     * the ranks, the larger groups first.
     */
    static int worth(byte[] hand, int n) {
        int[] count = new int[13];
        boolean flush = n == 5;
        for (int k = 0; k < n; k++) {
            count[(hand[k] / 4 + 1) % 13]++;
            flush &= hand[k] % 4 == hand[0] % 4;
        }
        int ranks = 0;
        int groups = 0;
        int most = 0;
        int high = -1;
        int low = 13;
        for (int c = 4; c > 0; c--) {
            for (int r = 12; r >= 0; r--) {
                if (count[r] == c) {
                    ranks = ranks * 13 + r;
                    groups++;
                    most = Math.max(most, c);
                    high = Math.max(high, r);
                    low = Math.min(low, r);
                }
            }
        }
        boolean straight = groups == 5 && high - low == 4;
        int kind = straight && flush ? 8 : most == 4 ? 7 : most == 3 && groups == n - 3 ? 6 : flush ? 5 : straight ? 4
                : most == 3 ? 3 : most == 2 ? (groups == n - 2 ? 2 : 1) : 0;
        return kind * 371293 + ranks;
    }
}
