final class ReadyAction implements Action {
    private final TienLenMode owner;

    ReadyAction(TienLenMode owner) {
        this.owner = owner;
    }

    /** "Sẵn sàng" / "Không s.sàng": tells the table whether this player is ready. */
    public final void execute() {
        Seat seat = owner.findSeat(GameMidlet.player.playerId);
        GameServer.getInstance().setReady(BaseGame.roomId, BaseGame.tableId, !seat.ready);
        owner.readyDelay = 20;
    }
}
