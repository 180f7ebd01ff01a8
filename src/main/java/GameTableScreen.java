final class GameTableScreen implements Action {
    private final CardTableScreen owner;

    GameTableScreen(CardTableScreen owner) {
        this.owner = owner;
    }

    public final void execute() {
        CardTableScreen.applyBetFor(owner, CardTableScreen.getTurnScore(owner));
    }
}
