final class CallAction implements Action {
    private final CardTableScreen owner;

    CallAction(CardTableScreen owner) {
        this.owner = owner;
    }

    /** "Theo": matches the highest bet (all in when short), or first offers "Tố thêm" when a raise is possible. */
    public final void execute() {
        owner.onTurnTimeout();
    }
}
