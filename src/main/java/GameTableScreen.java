final class GameTableScreen implements Action {
    private final CardTableScreen owner;

    GameTableScreen(CardTableScreen owner) {
        this.owner = owner;
    }

    /** "Tố": the highest bet of the round and the stake on top, or all this player has if that is less. */
    public final void execute() {
        int me = CardTableScreen.getMySeat();
        CardTableScreen.applyBetFor(owner, Math.min(CardTableScreen.getTurnScore(owner) + BaseGame.bet,
                CardTableScreen.getBets(owner)[me] + CardTableScreen.getTotals(owner)[me]));
    }
}
