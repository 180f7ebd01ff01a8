final class ContinueAction implements Action {
    private final BaseGame owner;

    ContinueAction(BaseGame owner) {
        this.owner = owner;
    }

    /** After a round: clears the table for the next one. */
    public final void execute() {
        owner.resetRound();
    }
}
