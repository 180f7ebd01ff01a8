/**
 * Action that calls swapSelected on the BetScreen it was built with.
 */
final class SwapCardsAction implements Action {
    private final BetScreen owner;

    SwapCardsAction(BetScreen owner) {
        this.owner = owner;
    }

    public final void execute() {
        owner.swapSelected();
    }
}
