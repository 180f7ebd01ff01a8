final class SkipAction implements Action {
    private final CardTableScreen owner;

    SkipAction(CardTableScreen owner) {
        this.owner = owner;
    }

    /** "Không": no raise, only the call. */
    public final void execute() {
        owner.onRoundEnd();
    }
}
