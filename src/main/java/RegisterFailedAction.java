/**
 * Shows one fixed message through GameState.showMessage and changes no state.
 */
final class RegisterFailedAction implements Action {

    RegisterFailedAction(Dialog owner) {
    }

    public final void execute() {
        GameState.showMessage("Không thể gửi tin nhắn đăng ký. Xin kiểm tra tiền và thử khởi động lại game.");
    }
}
