import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/*
 * Part of the game-server stand-in: one frame to a client, written the way the client's
 * ServerReader reads it (arrays as a short count and their elements).
 */
final class Msg {
    final int command;
    final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    private final DataOutputStream out = new DataOutputStream(bytes);

    Msg(int command) {
        this.command = command;
    }

    /** Writes the frame: command, length, values. */
    void writeTo(DataOutputStream to) throws IOException {
        byte[] payload = bytes.toByteArray();
        synchronized (to) {
            to.writeByte(command);
            to.writeShort(payload.length);
            to.write(payload);
            to.flush();
        }
    }

    Msg b(int v) {
        try { out.writeByte(v); } catch (IOException e) { throw new RuntimeException(e); }
        return this;
    }

    Msg i(int v) {
        try { out.writeInt(v); } catch (IOException e) { throw new RuntimeException(e); }
        return this;
    }

    Msg l(long v) {
        try { out.writeLong(v); } catch (IOException e) { throw new RuntimeException(e); }
        return this;
    }

    Msg flag(boolean v) {
        try { out.writeBoolean(v); } catch (IOException e) { throw new RuntimeException(e); }
        return this;
    }

    Msg text(String v) {
        try { out.writeUTF(v); } catch (IOException e) { throw new RuntimeException(e); }
        return this;
    }

    Msg count(int n) {
        try { out.writeShort(n); } catch (IOException e) { throw new RuntimeException(e); }
        return this;
    }

    Msg bytes(byte[] v) {
        count(v.length);
        for (int k = 0; k < v.length; k++) {
            b(v[k]);
        }
        return this;
    }

    Msg ints(int[] v) {
        count(v.length);
        for (int k = 0; k < v.length; k++) {
            i(v[k]);
        }
        return this;
    }

    Msg byteRows(byte[][] v) {
        count(v.length);
        for (int k = 0; k < v.length; k++) {
            bytes(v[k]);
        }
        return this;
    }

    Msg intRows(int[][] v) {
        count(v.length);
        for (int k = 0; k < v.length; k++) {
            ints(v[k]);
        }
        return this;
    }

    Msg flags(boolean[] v) {
        count(v.length);
        for (int k = 0; k < v.length; k++) {
            flag(v[k]);
        }
        return this;
    }

    Msg texts(String[] v) {
        count(v.length);
        for (int k = 0; k < v.length; k++) {
            text(v[k]);
        }
        return this;
    }
}
