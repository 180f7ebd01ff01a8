/**
 * Checks the change-password form in a fixed order and shows only the first failing message.
 * Inputs 0, 1 and 2 hold the current, new and repeated new password, and none may be empty. Input
 * 0 must equal the stored account password, inputs 1 and 2 must match, and the new password must
 * differ from the current one. Only then does it store the new password locally, send the old and
 * new ones to the server, and run the account screen's back action.
 */
final class ChangePasswordCallback implements Action {
    private final TextInput[] inputs;

    ChangePasswordCallback(ParentScreen parentScreen, TextInput[] inputs) {
        this.inputs = inputs;
    }

    public final void execute() {
        if (this.inputs[0].getText().equals("")) {
            GameState.showMessage("Bạn chưa nhập mật khẩu hiện tại.");
        } else if (this.inputs[1].getText().equals("")) {
            GameState.showMessage("Bạn chưa nhập mật khẩu mới.");
        } else if (this.inputs[2].getText().equals("")) {
            GameState.showMessage("Bạn chưa nhập lại mật khẩu mới.");
        } else if (!this.inputs[0].getText().equals(GameState.account.password)) {
            GameState.showMessage("Mật khẩu hiện tại không đúng.");
        } else if (!this.inputs[1].getText().equals(this.inputs[2].getText())) {
            GameState.showMessage("Hai mật khẩu mới phải giống nhau.");
        } else if (this.inputs[0].getText().equals(this.inputs[1].getText())) {
            GameState.showMessage("Mật khẩu mới phải khác mật khẩu củ.");
        } else {
            GameState.account.password = this.inputs[1].getText();
            GameServer.getInstance().changePassword((byte) 7, this.inputs[0].getText(), this.inputs[1].getText());
            AccountScreen.getInstance().backCommand.action.execute();
        }
    }
}
