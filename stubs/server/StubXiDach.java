import java.io.DataInputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Random;

/*
 * Part of the game-server stand-in: a round of Xì dách. The table owner deals. Each seat gets two
 * cards; from the seat after the dealer's, each player draws (up to five cards) or stands, the
 * stand-in's own players drawing below 16 points; then the dealer draws and checks the hands one
 * by one, standing checks all that are left. A checked hand wins the stake from the dealer with
 * more points than the dealer's, pays it with fewer; the money is paid when all are checked.
 * Points: A 1, or 11 while the hand stays within 21; J, Q, K 10; two aces are Xì bàng and an ace
 * with a ten-point card Xì dách, both above any points; past 21 the hand is Quắc and counts 0.
 */
final class StubXiDach extends StubRound {
    static final int DRAW = 70, STAND = 71, CHECK = 72;
    static final int DEAL = 60, CARD = 61, TURN = 62, RESULT = 63, SCORES = 64, SCORE_CHANGE = 65, RESTORE = 66;
    static final int SECONDS = 20;
    final StubPlayer[] players;
    final byte[][] hands;
    final int[] counts;
    final int[] won;
    final boolean[] shown;
    final byte[] deck = new byte[52];
    int next;
    int dealer;
    int turn;
    long turnStart;

    StubXiDach(StubTable table) {
        super(table);
        players = (StubPlayer[]) table.seats.clone();
        hands = new byte[players.length][5];
        counts = new int[players.length];
        won = new int[players.length];
        shown = new boolean[players.length];
    }

    void start() {
        Random random = new Random();
        for (int i = 0; i < 52; i++) {
            int j = random.nextInt(i + 1);
            deck[i] = deck[j];
            deck[j] = (byte) i;
        }
        dealer = turn = table.seatOf(table.owner);
        int first = players[after(dealer)].id;
        for (int i = 0; i < players.length; i++) {
            if (players[i] != null) {
                hands[i][0] = deck[next++];
                hands[i][1] = deck[next++];
                counts[i] = 2;
                players[i].send(new Msg(DEAL).b(SECONDS).bytes(hand(i)).i(first));
            }
        }
        advance();
    }

    void request(StubPlayer p, int command, DataInputStream in) throws IOException {
        in.readInt();
        in.readInt();
        int target = in.readInt();
        int seat = table.seatOf(p);
        if (over || seat != turn) {
            return;
        }
        if (command == DRAW && counts[seat] < 5) {
            draw(seat);
        } else if (command == STAND) {
            stand(seat);
        } else if (command == CHECK && seat == dealer) {
            for (int i = 0; i < players.length; i++) {
                if (i != dealer && players[i] != null && players[i].id == target) {
                    if (shown[i]) {
                        p.message("Đã xét bài " + players[i].name + ".");
                        return;
                    }
                    check(i);
                    if (unchecked() == -1) {
                        finish();
                    }
                }
            }
        }
    }

    void joined(StubPlayer p) {
        byte[][] rows = new byte[players.length][];
        byte[] sizes = new byte[players.length];
        for (int i = 0; i < players.length; i++) {
            rows[i] = players[i] != null && table.seats[i] == players[i] ? hand(i) : new byte[0];
            if (!shown[i]) {
                Arrays.fill(rows[i], (byte) -1);
            }
            sizes[i] = (byte) rows[i].length;
        }
        long left = SECONDS - (System.currentTimeMillis() - turnStart) / 1000;
        p.send(new Msg(RESTORE).i(players[turn].id).i((int) left).byteRows(rows).bytes(sizes));
    }

    /** Leaving during the round loses it: the player's stake to the dealer, the dealer's to each hand left. */
    void left(StubPlayer p) {
        int seat = table.seatOf(p);
        if (over || players[seat] != p || shown[seat]) {
            return;
        }
        for (int i = unchecked(); seat == dealer && i != -1; i = unchecked()) {
            settle(i, table.stake);
        }
        if (seat != dealer) {
            settle(seat, -table.stake);
        }
        if (unchecked() == -1) {
            finish();
        } else if (seat == turn) {
            advance();
        }
    }

    /** The next seat of a player still seated that takes part in the round. */
    int after(int seat) {
        do {
            seat = (seat + 1) % players.length;
        } while (players[seat] == null || table.seats[seat] != players[seat]);
        return seat;
    }

    void advance() {
        turn = after(turn);
        turnStart = System.currentTimeMillis();
        table.broadcast(new Msg(TURN).i(players[turn].id).i(SECONDS));
        if (players[turn].isBot()) {
            play(turn);
        }
    }

    void play(final int seat) {
        later(400, new Runnable() {
            public void run() {
                if (over || turn != seat) {
                    return;
                }
                int points = score(seat);
                if (points > 0 && points < 16 && counts[seat] < 5) {
                    draw(seat);
                    play(seat);
                } else {
                    stand(seat);
                }
            }
        });
    }

    /** One more card: its face to the drawer, its back to the others; at five cards no more. */
    void draw(int seat) {
        byte card = hands[seat][counts[seat]++] = deck[next++];
        for (int i = 0; i < table.seats.length; i++) {
            if (table.seats[i] != null) {
                table.seats[i].send(new Msg(CARD).b(i == seat ? card : -1).i(players[seat].id));
            }
        }
        if (counts[seat] == 5) {
            players[seat].send(new Msg(CARD).b(-1).i(players[seat].id));
        }
    }

    void stand(int seat) {
        if (seat == dealer) {
            finish();
        } else {
            advance();
        }
    }

    int unchecked() {
        for (int i = 0; i < players.length; i++) {
            if (players[i] != null && i != dealer && !shown[i]) {
                return i;
            }
        }
        return -1;
    }

    void check(int seat) {
        int points = score(seat) - score(dealer);
        settle(seat, points > 0 ? table.stake : points < 0 ? -table.stake : 0);
    }

    /** The hand of seat is shown to all, and amount passes from the dealer to it. */
    void settle(int seat, int amount) {
        won[seat] = amount;
        won[dealer] -= amount;
        show(seat);
    }

    void show(int seat) {
        shown[seat] = true;
        int points = score(seat);
        String text = points == 23 ? "Xì bàng" : points == 22 ? "Xì dách" : points == 0 ? "Quắc" : points + " điểm";
        table.broadcast(new Msg(RESULT).bytes(hand(seat)).i(players[seat].id).i(won[seat]).text(text));
    }

    void finish() {
        for (int i = unchecked(); i != -1; i = unchecked()) {
            check(i);
        }
        show(dealer);
        byte[] states = new byte[players.length];
        for (int i = 0; i < players.length; i++) {
            states[i] = (byte) (players[i] != null && table.seats[i] == players[i] ? 0 : -1);
        }
        table.broadcast(new Msg(SCORES).bytes(states).ints(won));
        for (int i = 0; i < players.length; i++) {
            if (states[i] == 0) {
                table.broadcast(new Msg(SCORE_CHANGE).i(players[i].id).i(won[i]));
            }
            if (players[i] != null) {
                table.pay(players[i], won[i]);
            }
        }
        over = true;
    }

    byte[] hand(int seat) {
        byte[] cards = new byte[counts[seat]];
        System.arraycopy(hands[seat], 0, cards, 0, cards.length);
        return cards;
    }

    int score(int seat) {
        int sum = 0;
        int aces = 0;
        for (int j = 0; j < counts[seat]; j++) {
            int rank = hands[seat][j] / 4;
            sum += rank == 11 ? 1 : rank == 12 ? 2 : rank < 7 ? rank + 3 : 10;
            aces += rank == 11 ? 1 : 0;
        }
        if (counts[seat] == 2 && (aces == 2 || aces == 1 && sum == 11)) {
            return 21 + aces;
        }
        return aces > 0 && sum <= 11 ? sum + 10 : sum > 21 ? 0 : sum;
    }
}
