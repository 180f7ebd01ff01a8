import java.io.DataInputStream;

/* Part of the game-server stand-in: PLACEHOLDER, to be replaced by the game's rules. */
final class StubThreeCard extends StubRound {
    StubThreeCard(StubTable table) {
        super(table);
    }

    void start() {
        over = true;
        table.owner.message("Chưa chơi được.");
    }

    void request(StubPlayer p, int command, DataInputStream in) {
    }
}
