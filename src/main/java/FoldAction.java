final class FoldAction implements Action {
    private final CardTableScreen owner;

    FoldAction(CardTableScreen owner) {
        this.owner = owner;
    }

    /** "Bỏ": a bet of 0, below the highest, gives the hand up. */
    public final void execute() {
        owner.onCancelBet();
    }
}
