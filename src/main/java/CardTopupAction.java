/** Top-up by phone card: asks the card's serial, then its code (inputs holds them), and sends them. */
final class CardTopupAction implements Action {
    private final String cardType;
    private final TextInput[] inputs;

    CardTopupAction(String cardType, TextInput[] inputs) {
        this.cardType = cardType;
        this.inputs = inputs;
    }

    public final void execute() {
        if (inputs == null) {
            GameState.dialog.showInput("Số seri thẻ " + cardType + ":", new CardTopupAction(cardType, new TextInput[2]), 3);
        } else {
            inputs[0] = GameState.dialog.input;
            GameState.dialog.showInput("Mã số thẻ:", new CardTopupCallback(Platform.getInstance(), inputs, cardType), 3);
            inputs[1] = GameState.dialog.input;
        }
    }
}
