final class RevealAction implements Action {
    private final ThreeCardMode owner;

    RevealAction(ThreeCardMode owner) {
        this.owner = owner;
    }

    /** Turns over the next card of every seat. */
    public final void execute() {
        owner.revealTopCards();
    }
}
