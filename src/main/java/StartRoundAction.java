/**
 * Action that calls tryStart on the BaseGame it was built with.
 */
final class StartRoundAction implements Action {
    private final BaseGame owner;

    StartRoundAction(BaseGame owner) {
        this.owner = owner;
    }

    public final void execute() {
        owner.tryStart();
    }
}
