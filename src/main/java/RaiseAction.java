final class RaiseAction implements Action {
    private final CardTableScreen owner;

    RaiseAction(CardTableScreen owner) {
        this.owner = owner;
    }

    /** "Tố thêm": bets as "Tố" does. */
    public final void execute() {
        owner.onBetPressed();
    }
}
