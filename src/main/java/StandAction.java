/**
 * Action bound to a Table that calls its sendStand when run.
 */
final class StandAction implements Action {
    private final Table owner;

    StandAction(Table owner) {
        this.owner = owner;
    }

    /** "Dằng": stops drawing. */
    public final void execute() {
        owner.sendStand();
    }
}
