/** Opens the login screen's menu. */
final class LoginMenuAction implements Action {
    private final Dialog owner;

    LoginMenuAction(Dialog owner) {
        this.owner = owner;
    }

    public final void execute() {
        // Shows the owner's commands as a pop-up over the current screen.
        GameState.menu.showMenu(owner.menu(), 1);
    }
}
