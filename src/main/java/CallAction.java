final class CallAction implements Action {
    private final CardTableScreen owner;

    CallAction(CardTableScreen owner) {
        this.owner = owner;
    }

    public final void execute() {
        CardTableScreen.applyBetFor(owner, CardTableScreen.getTurnScore(owner));
    }
}
