/** The account: name, money, and changing the password. */
public final class AccountScreen extends BaseScreen {
    private static AccountScreen instance;
    public MenuCommand backCommand;

    public static AccountScreen getInstance() {
        if (instance == null) {
            instance = new AccountScreen();
        }
        return instance;
    }

    private AccountScreen() {
        backCommand = new MenuCommand("Quay lại", new ShowScreenAction(ParentScreen.getInstance()));
        rightCommand = backCommand;
    }
}
