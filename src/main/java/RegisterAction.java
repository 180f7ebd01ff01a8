/*
 * Sends the typed name and password as one text message to the operator's number, then runs the
 * sent follow-up. If opening or sending throws an IOException, it runs the failed follow-up
 * instead.
 */
import java.io.IOException;

import javax.microedition.io.Connector;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

/** Registers the typed name and password by an SMS "DK name password" to the operator's number. */
final class RegisterAction implements Action {
    private final Dialog owner;

    RegisterAction(Dialog owner) {
        this.owner = owner;
    }

    public final void execute() {
        // Kept on the owner as well as sent.
        owner.registrationText = "DK " + owner.userInput.getText() + " " + owner.passwordInput.getText();
        try {
            MessageConnection sms = (MessageConnection) Connector.open("sms://8577");
            try {
                TextMessage m = (TextMessage) sms.newMessage(MessageConnection.TEXT_MESSAGE);
                m.setPayloadText(owner.registrationText);
                sms.send(m);
            } finally {
                // The connection is closed even when send fails. The IOException then reaches the
                // failure branch.
                sms.close();
            }
            new RegisterSentAction(owner).execute();
        } catch (IOException e) {
            new RegisterFailedAction(owner).execute();
        }
    }
}
