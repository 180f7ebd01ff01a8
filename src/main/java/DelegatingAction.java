/**
 * Runs the owning room picker's openRoom when a command fires it.
 */
final class DelegatingAction implements Action {
    private final RoomPickerScreen owner;

    DelegatingAction(RoomPickerScreen owner) {
        this.owner = owner;
    }

    public final void execute() {
        owner.openRoom();
    }
}
