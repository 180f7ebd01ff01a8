final class FoldAction implements Action {
    private final CardTableScreen owner;

    FoldAction(CardTableScreen owner) {
        this.owner = owner;
    }

    public final void execute() {
        CardTableScreen.applyBetFor(owner, CardTableScreen.getTurnScore(owner));
    }
}
