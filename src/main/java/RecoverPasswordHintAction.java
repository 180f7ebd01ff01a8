/**
 * Shows one fixed message through GameState.showMessage and changes no state.
 */
final class RecoverPasswordHintAction implements Action {

    RecoverPasswordHintAction(Dialog owner) {
    }

    public final void execute() {
        GameState.showMessage("Bạn phải dùng số điện thoại đăng ký tài khoản để lấy lại mật khẩu.");
    }
}
