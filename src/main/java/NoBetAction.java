final class NoBetAction implements Action {
    private final CardTableScreen owner;

    NoBetAction(CardTableScreen owner) {
        this.owner = owner;
    }

    /** "Không tố": stays at the highest bet of the round, which is this player's own. */
    public final void execute() {
        CardTableScreen.applyBetFor(owner, CardTableScreen.getTurnScore(owner));
    }
}
