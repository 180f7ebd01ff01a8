/** A player in the players list of the table, by its account. */
public final class Player {
    public Account info;

    public Player(Account info) {
        this.info = info;
    }
}
