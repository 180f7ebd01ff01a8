/** The screen that offers to leave the game. */
public final class Form extends BaseScreen {
    public Form() {
        rightCommand = new MenuCommand("Thoát", new ExitGameAction2(this));
    }
}
