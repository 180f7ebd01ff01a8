/**
 * Sends the shared dialog's input text to the server, then closes the dialog.
 */
final class SendRequestCallback implements Action {
    SendRequestCallback(ParentScreen parentScreen) {
    }

    public final void execute() {
        GameServer.getInstance().sendRequest(GameState.dialog.input.getText());
        GameState.closeDialog();
    }
}
