import java.io.DataInputStream;
import java.io.IOException;

/*
 * Part of the game-server stand-in: one round of a game at a table. Each game's rules extend
 * it; the server calls them with its lock held.
 */
abstract class StubRound {
    final StubTable table;
    boolean over;

    StubRound(StubTable table) {
        this.table = table;
    }

    /** Deals and tells every seat. */
    abstract void start();

    /** A game request (command and its values) from a phone at this table. */
    abstract void request(StubPlayer p, int command, DataInputStream in) throws IOException;

    /** A phone's player sat down during the round: it is told where the round stands. */
    void joined(StubPlayer p) {
    }

    /** A player left during the round. */
    void left(StubPlayer p) {
    }

    /** Runs a move of the stand-in's own players a little later, under the server's lock. */
    void later(int millis, Runnable move) {
        table.server.later(millis, move);
    }
}
