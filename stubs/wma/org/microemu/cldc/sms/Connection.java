/*
 * The phone's SMS sending, a device stand-in: MicroEmulator opens it for "sms://number". The
 * phone has no credit, so every send fails, unless a test sets paid.
 */
package org.microemu.cldc.sms;

import java.io.IOException;

import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import org.microemu.cldc.ClosedConnection;

public class Connection implements ClosedConnection, MessageConnection {
    public static boolean paid;
    public static TextMessage lastSent;
    private String address;

    public javax.microedition.io.Connection open(String name) {
        Connection c = new Connection();
        c.address = name;
        return c;
    }

    /**
     * Ignores type and always returns a text message, whereas WMA returns a binary message for
     * BINARY_MESSAGE and throws IllegalArgumentException for unknown types.
     */
    public Message newMessage(String type) {
        final String[] fields = {address, ""};
        return new TextMessage() {
            public String getAddress() {
                return fields[0];
            }

            public void setAddress(String a) {
                fields[0] = a;
            }

            public String getPayloadText() {
                return fields[1];
            }

            public void setPayloadText(String text) {
                fields[1] = text;
            }
        };
    }

    public void send(Message message) throws IOException {
        if (!paid) {
            throw new IOException("Tài khoản điện thoại không đủ tiền để gửi tin nhắn.");
        }
        lastSent = (TextMessage) message;
    }

    public void close() {
    }
}
