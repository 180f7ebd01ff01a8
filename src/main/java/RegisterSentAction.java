/**
 * Shows one fixed message, then empties the dialog's registrationText so the stored registration
 * text is cleared.
 */
final class RegisterSentAction implements Action {

    private Dialog registerScreen;

    RegisterSentAction(Dialog owner) {
        registerScreen = owner;
    }

    public final void execute() {
        GameState.showMessage("Đã gửi thông tin đăng ký. Xin thoát game, chờ giây lát và kiểm tra tin nhắn đến.");
        registerScreen.registrationText = "";
    }
}
