/*
 * Sends a top-up text through the Wireless Messaging API to target.destination, made of the
 * target's keyword followed by the player's suffix, and then tells the player to wait for the
 * reply SMS. Any IOException, whether from opening the connection or from sending, hands the
 * target to SmsSendCallback instead.
 */
import java.io.IOException;

import javax.microedition.io.Connector;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

/** Top-up by SMS: sends the target's keyword and the player's suffix to its number. */
final class SmsTopupAction implements Action {
    private final SmsTarget target;

    SmsTopupAction(SmsTarget target) {
        this.target = target;
    }

    public final void execute() {
        try {
            MessageConnection connection = (MessageConnection) Connector.open("sms://" + target.destination);
            try {
                TextMessage message = (TextMessage) connection.newMessage(MessageConnection.TEXT_MESSAGE);
                message.setPayloadText(target.keyword + GameMidlet.player.getSmsSuffix());
                connection.send(message);
            } finally {
                // Closed in finally, so the connection is released even when send throws.
                connection.close();
            }
            GameState.showMessage("Đã gửi tin nhắn nạp tiền. Xin chờ tin nhắn trả lời.");
        } catch (IOException e) {
            new SmsSendCallback(Platform.getInstance(), target).execute();
        }
    }
}
