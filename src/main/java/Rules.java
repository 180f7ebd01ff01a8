/** The stake limits of the table that the player sits at, as the server gives them. */
public final class Rules {
    public int maxCount;
    public int ownedCount;
}
