/**
 * Deletes one character from the chat input and hides the input once its text is empty.
 */
final class ClearInputAction implements Action {

    private ChatScreen chatScreen;

    ClearInputAction(ChatScreen owner) {
        chatScreen = owner;
    }

    public final void execute() {
        chatScreen.input.deleteChar();
        if (chatScreen.input.getText().equals("")) {
            chatScreen.inputVisible = false;
        }
    }
}
