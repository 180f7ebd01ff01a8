/**
 * Sends the arranged hand by calling sendArranged on its bet screen.
 */
final class ArrangeDoneAction implements Action {
    private final BetScreen owner;

    ArrangeDoneAction(BetScreen owner) {
        this.owner = owner;
    }

    public final void execute() {
        owner.sendArranged();
    }
}
