/**
 * Soft-key action that passes closing to its owner screen's closeParent, which each screen may
 * override.
 */
final class CloseListener implements Action {
    private final BaseScreen owner;

    CloseListener(BaseScreen owner) {
        this.owner = owner;
    }

    public final void execute() {
        owner.closeParent();
    }
}
