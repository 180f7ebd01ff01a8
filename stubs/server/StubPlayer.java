import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

/*
 * Part of the game-server stand-in: an account, logged in from a phone (out is its socket) or
 * one of the stand-in's own players at a table (out is null, and it is sent nothing).
 */
final class StubPlayer {
    final int id;
    final String name;
    String password;
    int money;
    boolean giftTaken;
    boolean ready;
    final Vector friends = new Vector();
    DataOutputStream out;
    int game = -1;
    int room = -1;
    StubTable table;

    StubPlayer(int id, String name, String password, int money) {
        this.id = id;
        this.name = name;
        this.password = password;
        this.money = money;
    }

    boolean isBot() {
        return out == null;
    }

    void send(Msg msg) {
        if (out == null) {
            return;
        }
        try {
            msg.writeTo(out);
        } catch (IOException e) {
            out = null;
        }
    }

    void message(String text) {
        send(new Msg(StubServer.MESSAGE).text(text));
    }

    /** The seat as the client reads it: id, name, money, ready. */
    void writeSeat(Msg msg) {
        msg.i(id).text(name).i(money).flag(ready);
    }
}
