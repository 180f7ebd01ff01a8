/*
 * Part of the phone's SMS stand-in (the Wireless Messaging API, which MicroEmulator 2.0.4 does
 * not serve): a message and where it goes.
 */
package javax.wireless.messaging;

public interface Message {
    String getAddress();

    void setAddress(String address);
}
