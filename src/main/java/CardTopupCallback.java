/**
 * Checks the top-up form before sending it. An empty serial (input 0) or card code (input 1) shows
 * a message and nothing is sent. With both filled, it sends them with the card type and closes the
 * dialog.
 */
final class CardTopupCallback implements Action {
    private final TextInput[] inputs;
    private final String cardType;

    CardTopupCallback(Platform platform, TextInput[] inputs, String cardType) {
        this.inputs = inputs;
        this.cardType = cardType;
    }

    public final void execute() {
        if (this.inputs[0].getText().equals("")) {
            GameState.showMessage("Bạn phải nhập số seri.");
        } else if (this.inputs[1].getText().equals("")) {
            GameState.showMessage("Bạn phải nhập mã số thẻ.");
        } else {
            GameServer.getInstance().sendCardTopup(this.cardType, this.inputs[0].getText(), this.inputs[1].getText());
            GameState.closeDialog();
        }
    }
}
