/*
 * Keeps the one socket to the game server and frames traffic in both directions. connect opens the
 * socket and starts a reader thread in run, which reads frames and passes each to
 * ServerReader.receive until an IOException ends the loop. connect, send and disconnect are
 * synchronized on the shared instance and all check the connected flag, so a write does not
 * overlap with opening or closing. A failed write closes the socket, and the reader then reports
 * ServerReader.DISCONNECTED only if it is the one that found the drop.
 */
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.io.StreamConnection;

/*
 * The socket to the game server. A frame is a command byte, a length (short) and that many
 * bytes; a thread reads the server's frames and hands them to ServerReader.
 */
public final class ConnectionManager implements Runnable {
    private static ConnectionManager instance;
    public boolean connected;
    private StreamConnection connection;
    private DataInputStream in;
    private DataOutputStream out;

    public static ConnectionManager getInstance() {
        if (instance == null) {
            instance = new ConnectionManager();
        }
        return instance;
    }

    public final synchronized void connect(String host, int port) {
        // While a socket is open, a repeated connect does nothing, so one socket runs one reader
        // thread.
        if (connected) {
            return;
        }
        try {
            connection = (StreamConnection) Connector.open("socket://" + host + ":" + port);
            in = connection.openDataInputStream();
            out = connection.openDataOutputStream();
            connected = true;
            new Thread(this).start();
        } catch (IOException e) {
            e.printStackTrace();
            GameState.closeDialog();
            new Form().show();
        }
    }

    public final synchronized void send(int command, byte[] payload) {
        if (!connected) {
            GameState.showMessage("Chưa kết nối đến máy chủ.");
            return;
        }
        try {
            out.writeByte(command);
            out.writeShort(payload.length);
            out.write(payload);
            out.flush();
        } catch (IOException e) {
            disconnect();
        }
    }

    public final void run() {
        // The thread keeps its own reference, so a later connect that replaces the in field does
        // not switch this loop to the new stream.
        DataInputStream input = in;
        try {
            while (true) {
                int command = input.readUnsignedByte();
                byte[] payload = new byte[input.readUnsignedShort()];
                input.readFully(payload);
                ServerReader.receive(command, payload);
            }
        } catch (IOException e) {
            // After disconnect() has cleared the flag, the closing socket's exception here is
            // silent and no DISCONNECTED frame is sent.
            if (connected) {
                disconnect();
                ServerReader.receive(ServerReader.DISCONNECTED, new byte[0]);
            }
        }
    }

    public final synchronized void disconnect() {
        if (!connected) {
            return;
        }
        connected = false;
        try {
            connection.close();
        } catch (IOException e) {
        }
    }
}
