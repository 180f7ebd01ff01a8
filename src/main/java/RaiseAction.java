final class RaiseAction implements Action {
    private final CardTableScreen owner;

    RaiseAction(CardTableScreen owner) {
        this.owner = owner;
    }

    public final void execute() {
        CardTableScreen.applyBetFor(owner, CardTableScreen.getTurnScore(owner));
    }
}
