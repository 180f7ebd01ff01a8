final class NoBetAction implements Action {
    private final CardTableScreen owner;

    NoBetAction(CardTableScreen owner) {
        this.owner = owner;
    }

    public final void execute() {
        CardTableScreen.applyBetFor(owner, CardTableScreen.getTurnScore(owner));
    }
}
