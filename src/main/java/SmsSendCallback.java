/**
 * Shows a message saying sending failed and asking the player to text the keyword plus the
 * player's suffix, in upper case, to the recipient's destination.
 */
final class SmsSendCallback implements Action {
    private final SmsTarget recipient;

    SmsSendCallback(Platform platform, SmsTarget recipient) {
        this.recipient = recipient;
    }

    public final void execute() {
        GameState.showMessage(new StringBuffer().append("Không thể gửi tin nhắn. Xin soạn tin: ").append(new StringBuffer().append(this.recipient.keyword).append(GameMidlet.player.getSmsSuffix()).toString().toUpperCase()).append(" gửi đến ").append(this.recipient.destination).toString());
    }
}
