/** Goes to a screen: the back keys of the menus. */
final class ShowScreenAction implements Action {
    private final BaseScreen target;

    ShowScreenAction(BaseScreen target) {
        this.target = target;
    }

    public final void execute() {
        target.show();
    }
}
