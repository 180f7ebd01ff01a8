/**
 * Picks the friend-list request from the owner's mode: 0 fetches for the target, 1 fetches the
 * current page, and 4 fetches everything. Mode 3 asks with the first seat's profile name and the
 * target, but only when a seat exists. Each request shows the same wait message, and any other
 * case does nothing.
 */
final class RefreshFriendListCallback implements Action {
    private RoomRequests owner;

    RefreshFriendListCallback(RoomRequests owner) {
        this.owner = owner;
    }

    public final void execute() {
        RoomRequests requests;
        if ((requests = this.owner).mode == 0) {
            GameServer.getInstance().fetchFriends(requests.target);
            GameState.showWait("Lấy danh sách..");
        } else if (requests.mode == 1) {
            GameServer.getInstance().fetchFriendsPage(requests.target, requests.page);
            GameState.showWait("Lấy danh sách..");
        } else if (requests.mode == 4) {
            GameServer.getInstance().fetchAllFriends();
            GameState.showWait("Lấy danh sách..");
        } else if (requests.mode == 3 && requests.seats.size() > 0) {
            Seat seat = (Seat) requests.seats.elementAt(0);
            GameServer.getInstance().fetchFriendInfo(seat.profile.name, requests.target);
            GameState.showWait("Lấy danh sách..");
        }
    }
}
