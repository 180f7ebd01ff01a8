/** Goes to a screen: the back keys, and the menu entries that open a screen. */
final class ShowScreenAction implements Action {
    private final BaseScreen target;

    ShowScreenAction(BaseScreen target) {
        this.target = target;
    }

    public final void execute() {
        target.show();
    }
}
