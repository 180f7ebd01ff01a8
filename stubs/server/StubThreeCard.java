import java.io.DataInputStream;
import java.util.Random;

/*
 * Part of the game-server stand-in: a round of 3 cây. Each seat gets three cards and scores the
 * last digit of their points (A 1, 2 to 9 their face, 10 J Q K 10); its placing is the number of
 * seats that scored more, and it wins the stake from each seat that scored less and pays it to
 * each that scored more. The accounts are settled at the deal without a MONEY frame: the phones
 * apply the amounts themselves once they have turned the cards over.
 */
final class StubThreeCard extends StubRound {
    static final int DEAL = 30;

    StubThreeCard(StubTable table) {
        super(table);
    }

    void start() {
        int n = table.seats.length;
        byte[] deck = new byte[52];
        Random random = new Random();
        for (int i = 0; i < 52; i++) {
            int j = random.nextInt(i + 1);
            deck[i] = deck[j];
            deck[j] = (byte) i;
        }
        byte[][] dealt = new byte[n][];
        int[] score = new int[n];
        for (int i = 0; i < n; i++) {
            dealt[i] = new byte[table.seats[i] == null ? 0 : 3];
            for (int k = 0; k < dealt[i].length; k++) {
                int rank = (dealt[i][k] = deck[i * 3 + k]) / 4;
                score[i] += rank == 11 ? 1 : rank == 12 ? 2 : rank < 7 ? rank + 3 : 10;
            }
            score[i] %= 10;
        }
        byte[] placings = new byte[n];
        int[] won = new int[n];
        for (int i = 0; i < n; i++) {
            for (int j = 0; j < n; j++) {
                if (dealt[i].length > 0 && dealt[j].length > 0 && score[j] > score[i]) {
                    placings[i]++;
                    won[i] -= table.stake;
                    won[j] += table.stake;
                }
            }
        }
        for (int i = 0; i < n; i++) {
            if (table.seats[i] != null) {
                table.seats[i].money += won[i];
            }
        }
        table.broadcast(new Msg(DEAL).byteRows(dealt).bytes(placings).ints(won));
        over = true;
    }

    void request(StubPlayer p, int command, DataInputStream in) {
    }
}
