/** Asks for the friends list in a mode. */
final class FriendsModeAction implements Action {
    private final RoomRequests owner;
    private final int mode;

    FriendsModeAction(RoomRequests owner, int mode) {
        this.owner = owner;
        this.mode = mode;
    }

    public final void execute() {
        owner.choose(mode);
    }
}
