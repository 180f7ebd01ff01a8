final class ReloadAction implements Action {

    private BaseGame tableScreen;

    ReloadAction(BaseGame owner) {
        tableScreen = owner;
    }

    public final void execute() {
        tableScreen.pendingAction.execute();
    }
}
