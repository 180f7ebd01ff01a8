/**
 * Passes the turn at the current room and table, resets the turn owner, and removes the left soft
 * key from the owning screen.
 */
final class ConfirmListener implements Action {
    private final TienLenMode owner;

    ConfirmListener(TienLenMode owner) {
        this.owner = owner;
    }

    /** The player confirmed passing the turn. */
    public final void execute() {
        GameServer.getInstance().passTurn(BaseGame.roomId, BaseGame.tableId);
        TienLenMode.resetTurnOwner(owner, 0);
        owner.leftCommand = null;
    }
}
