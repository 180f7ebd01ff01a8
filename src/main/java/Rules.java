/** The highest stake of the table that the player sits at, as the server gives it, and the player's money. */
public final class Rules {
    public int maxStake;
    public int playerMoney;
}
