final class ActionHandler implements Action {
	private final Player owner;

	ActionHandler(RoomRequests requests, Player owner) {
		this.owner = owner;
	}

	public final void perform() {
		Game.clearSeat();
		Game.kick(this.owner.info.name);
	}
}
