/**
 * Sends the input text to the current chat target, then empties and hides the input. Without a
 * target nothing happens, and the send time only updates when a send passes the 3-second check.
 */
final class SendChatAction implements Action {

    private ChatScreen owner;

    SendChatAction(ChatScreen screen) {
        owner = screen;
    }

    public final void execute() {
        if (owner.chatTarget == null) {
            return;
        }
        long t = System.currentTimeMillis();
        // Ignore sends within 3 seconds of the previous one
        if (t - owner.lastSendTime < 3000L) {
            return;
        } else {
            owner.lastSendTime = t;
        }
        owner.chatTarget.sendText(owner.input.getText());
        owner.input.setText("");
        owner.inputVisible = false;
    }
}
