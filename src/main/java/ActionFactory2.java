/**
 * Asks the owning table to check one player, the id fixed when this action is built.
 */
final class ActionFactory2 implements Action {
    private final Table owner;
    private final int playerId;

    ActionFactory2(Table owner, int playerId) {
        this.owner = owner;
        this.playerId = playerId;
    }

    public final void execute() {
        owner.sendCheck(playerId);
    }
}
