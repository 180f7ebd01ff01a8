/**
 * Action that, when executed, clears the seat and then kicks the stored owner player by name.
 */
final class ActionHandler implements Action {
	private final Player owner;

	ActionHandler(RoomRequests requests, Player owner) {
		this.owner = owner;
	}

	public final void execute() {
		BaseGame.clearSeat();
		BaseGame.kick(this.owner.info.name);
	}
}
