/*
 * Part of the game-server stand-in: a table of a room, its seats (the phone's players and the
 * stand-in's own), its owner and stake, and the round being played there.
 */
final class StubTable {
    final StubServer server;
    final int game;
    final int room;
    final int id;
    final String password;
    int stake;
    StubPlayer owner;
    final StubPlayer[] seats;
    StubRound round;

    StubTable(StubServer server, int game, int room, int id, String password) {
        this.server = server;
        this.game = game;
        this.room = room;
        this.id = id;
        this.password = password;
        this.stake = 100 * room;
        this.seats = new StubPlayer[game == 4 || game == 7 ? 5 : 4];
    }

    int count() {
        int n = 0;
        for (int i = 0; i < seats.length; i++) {
            if (seats[i] != null) {
                n++;
            }
        }
        return n;
    }

    int seatOf(StubPlayer p) {
        for (int i = 0; i < seats.length; i++) {
            if (seats[i] == p) {
                return i;
            }
        }
        return -1;
    }

    /** Seats p at the first free seat; the stand-in's own players take the seats still free. */
    int sit(StubPlayer p) {
        int at = seatOf(null);
        seats[at] = p;
        p.table = this;
        if (owner == null || owner.isBot()) {
            owner = p;
        }
        for (int i = 0; i < seats.length; i++) {
            if (seats[i] == null && count() < seats.length) {
                seats[i] = server.newBot();
                seats[i].table = this;
                seats[i].ready = true;
            }
        }
        return at;
    }

    void leave(StubPlayer p) {
        int at = seatOf(p);
        if (at == -1) {
            return;
        }
        if (round != null) {
            round.left(p);
        }
        seats[at] = null;
        p.table = null;
        p.ready = false;
        if (owner == p) {
            owner = null;
            for (int i = 0; i < seats.length; i++) {
                if (seats[i] != null && (owner == null || owner.isBot() && !seats[i].isBot())) {
                    owner = seats[i];
                }
            }
        }
        sendOwner();
        broadcast(new Msg(StubServer.LEFT).i(p.id));
    }

    boolean hasHumans() {
        for (int i = 0; i < seats.length; i++) {
            if (seats[i] != null && !seats[i].isBot()) {
                return true;
            }
        }
        return false;
    }

    void broadcast(Msg msg) {
        for (int i = 0; i < seats.length; i++) {
            if (seats[i] != null) {
                seats[i].send(msg);
            }
        }
    }

    /** The most a stake may be: what the poorest seated player has, over ten. */
    int maxStake() {
        int max = Integer.MAX_VALUE;
        for (int i = 0; i < seats.length; i++) {
            if (seats[i] != null) {
                max = Math.min(max, seats[i].money / 10);
            }
        }
        return max;
    }

    void sendOwner() {
        if (owner != null) {
            broadcast(new Msg(StubServer.OWNER).i(owner.id).i(stake).i(maxStake()));
        }
    }

    /** The JOINED frame: game, room, table, owner, stake and every seat (empty ones with id -1). */
    Msg joined() {
        Msg m = new Msg(StubServer.JOINED).b(game).b(room).b(id).i(owner.id).i(stake).count(seats.length);
        for (int i = 0; i < seats.length; i++) {
            if (seats[i] == null) {
                m.i(-1).text("").i(0).flag(false);
            } else {
                seats[i].writeSeat(m);
            }
        }
        return m;
    }

    /** Money won or lost at this table: kept on the account and told to its phone. */
    void pay(StubPlayer p, int amount) {
        p.money += amount;
        p.send(new Msg(StubServer.MONEY).i(p.money));
    }
}
