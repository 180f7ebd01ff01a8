/*
 * Keeps static state for the table this player sits at (room, table, owner, stake, seat list),
 * maps each seat index to a place on the screen and runs a whole-second turn clock. setupRound
 * stores that state, makes this object the instance, lays out the seats, drops old bubbles and
 * shows the screen. The server-event hooks (onGameStart, onDealCards, onFinishGame and others)
 * only set the playing and finished flags and restart the clock. paint draws the table image and
 * the header line, paintSeats draws the occupied seats, and paintOverlay draws the bubbles and the
 * soft keys.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/*
 * The table screen that the five games share: who sits where and at which place on the
 * screen, the room, table, owner and stake, the turn clock in seconds, the texts and money
 * shown over the seats, and the start, menu and leave commands.
 *
 * Places: four-seat games use 0 top, 1 left, 2 bottom (this player), 3 right; five-seat games
 * 0 top left, 1 lower left, 2 bottom, 3 lower right, 4 top right.
 */
public class BaseGame extends BaseScreen {
    /**
     * The table last set up by setupRound; getInstance returns it, and it is null before the first
     * setup.
     */
    public static BaseGame instance;
    public static byte gameId;
    public static byte roomId;
    public static byte tableId;
    public static int ownerId;
    public static int bet;
    public static RoomEntry room;
    public static Vector seats = new Vector();
    /**
     * Screen place for each seat index; its five entries bound how many seats can be laid out.
     */
    public static byte[] positions = new byte[5];
    /**
     * Seat index of this player, or 0 when this player's id is not among the seats.
     */
    public static int ownSeat;
    public static int cardWidth;
    public static int cardHeight;
    public static int cardSpacing;
    public static int panelTop;
    /**
     * Turn length in seconds, set by onGameStart and onPlayingResume and zeroed by stopClock.
     */
    public static long countdown;
    /**
     * Whole seconds since startTime, recomputed by tick on every update.
     */
    public static int elapsed;
    public static long startTime;
    /**
     * These three arrays are indexed by screen place, not by seat index; look them up through
     * positions.
     */
    public static Point[] seatCoords = new Point[5];
    public static Point[] labelPositions = new Point[5];
    public static Point[] dealTargets = new Point[5];
    public static Image cardBack;
    public static Image cursorImage;
    public static SpriteSheet sprites;
    /**
     * With neither playing nor finished set, the table is between rounds, and update offers Start
     * to the owner.
     */
    public boolean playing;
    public boolean finished;
    public int handSpacing = 12;
    public MenuCommand startCommand;
    public MenuCommand menuCommand;
    public MenuCommand exitCommand;
    public MenuCommand defaultAction;
    public MenuCommand continueCommand;
    public Action pendingAction;

    static {
        // Screens wider than 200 px get 36 by 48 cards with 12 px spacing; narrower ones get 24 by
        // 32 with 8.
        cardWidth = GameState.screenWidth > 200 ? 36 : 24;
        cardHeight = GameState.screenWidth > 200 ? 48 : 32;
        cardSpacing = GameState.screenWidth > 200 ? 12 : 8;
        panelTop = cardHeight;
        // All three images are read while the card pack is loaded, and release follows the last of
        // them.
        ResourcePack.load(GameState.ui.getCardPath());
        cardBack = ResourcePack.loadImage("back");
        cursorImage = ResourcePack.loadImage("arrow");
        sprites = new SpriteSheet(ResourcePack.loadImage("mark"), 16, 16);
        ResourcePack.release();
    }

    public BaseGame() {
        startCommand = new MenuCommand("Bắt đầu", new StartRoundAction(this));
        exitCommand = new MenuCommand("Rời bàn", new ExitAction(this));
        menuCommand = new MenuCommand("Menu", new TableMenuAction(this));
        defaultAction = startCommand;
        continueCommand = new MenuCommand("Tiếp tục", new ContinueAction(this));
    }

    public static BaseGame getInstance() {
        return instance;
    }

    /** Sits this player at a table of room and table with owner, stake and the seats. */
    public void setupRound(byte room, byte table, int owner, int stake, Vector players) {
        roomId = room;
        tableId = table;
        ownerId = owner;
        bet = stake;
        seats = players;
        instance = this;
        // seats must be stored before the layout, which reads its size and the player ids.
        layoutSeats();
        playing = false;
        finished = false;
        // Bubbles from the previous table are dropped.
        GameState.notices.removeAllElements();
        show();
    }

    private static void layoutSeats() {
        int n = seats.size();
        // With no matching id, ownSeat stays 0 and seat 0 is drawn at the bottom.
        ownSeat = 0;
        for (int i = 0; i < n; i++) {
            if (((Seat) seats.elementAt(i)).playerId == GameMidlet.player.playerId) {
                ownSeat = i;
            }
        }
        for (int i = 0; i < n; i++) {
            // This rotates the seats so that ownSeat lands on place 2; adding n keeps the sum
            // positive. With n = 4 and ownSeat 1: seat 1 goes to 2, seat 2 to 3, seat 3 to 0 and
            // seat 0 to 1.
            positions[i] = (byte) ((i - ownSeat + 2 + n) % n);
        }
        int w = GameState.screenWidth;
        int h = GameState.screenHeight;
        int cx = GameState.centerX;
        int cy = GameState.centerY;
        // Exactly four seats use the four-place layout; any other count uses the five-place one.
        if (n == 4) {
            seatCoords[0] = new Point(cx, 16);
            seatCoords[1] = new Point(16, cy - 30);
            seatCoords[2] = new Point(24, h - 112);
            seatCoords[3] = new Point(w - 16, cy - 30);
            // The third value is the alignment; places on the right use 1, so their texts end at
            // x, as the right-aligned stake in paint does.
            labelPositions[0] = new Point(cx + 20, 6, 0);
            labelPositions[1] = new Point(2, cy - 10, 0);
            labelPositions[2] = new Point(48, h - 118, 0);
            labelPositions[3] = new Point(w - 2, cy - 10, 1);
            dealTargets[0] = new Point(cx - cardWidth / 2, 36 + cardHeight / 2);
            dealTargets[1] = new Point(cardWidth / 2 + 4, cy + 24);
            dealTargets[2] = new Point(cx - cardWidth / 2, h - 60);
            dealTargets[3] = new Point(w - cardWidth / 2 - 4, cy + 24);
        } else {
            seatCoords[0] = new Point(16, 50);
            seatCoords[1] = new Point(16, cy + 50);
            seatCoords[2] = new Point(24, h - 80);
            seatCoords[3] = new Point(w - 16, cy + 50);
            seatCoords[4] = new Point(w - 16, 50);
            labelPositions[0] = new Point(34, 40, 0);
            labelPositions[1] = new Point(34, cy + 40, 0);
            labelPositions[2] = new Point(48, h - 86, 0);
            labelPositions[3] = new Point(w - 34, cy + 40, 1);
            labelPositions[4] = new Point(w - 34, 40, 1);
            for (int i = 0; i < 5; i++) {
                // Five-place games deal cards to the label points themselves; both arrays hold the
                // same Point objects.
                dealTargets[i] = labelPositions[i];
            }
        }
    }

    /**
     * A linear search that returns the first match or -1; seatIndex(-1) finds the first empty
     * seat.
     */
    public static int seatIndex(int playerId) {
        for (int i = 0; i < seats.size(); i++) {
            if (((Seat) seats.elementAt(i)).playerId == playerId) {
                return i;
            }
        }
        return -1;
    }

    public final Seat findSeat(int playerId) {
        int i = seatIndex(playerId);
        return i == -1 ? null : (Seat) seats.elementAt(i);
    }

    /** A player sat down (playerInfo) or left (an empty seat) at the seat of playerId. */
    public void onPlayerUpdate(int playerId, Seat playerInfo) {
        // A player not yet seated takes the first empty seat; when there is none, the seat list
        // stays unchanged.
        int i = seatIndex(playerId);
        if (i == -1) {
            i = seatIndex(-1);
        }
        if (i != -1) {
            seats.setElementAt(playerInfo, i);
        }
    }

    public void removePlayer(int playerId) {
        onPlayerUpdate(playerId, new Seat());
    }

    public static void resetClock() {
        // Kept in whole seconds so that tick can subtract it directly.
        startTime = System.currentTimeMillis() / 1000L;
        elapsed = 0;
    }

    public static void stopClock() {
        // Only the turn length is zeroed; elapsed keeps counting from startTime.
        countdown = 0;
    }

    public static void clearBoard() {
        resetClock();
    }

    /** Cards have been dealt: the table picture is drawn anew under them. */
    public static void afterDeal() {
        GameTable.reset();
        resetClock();
    }

    public void onEnter() {
        show();
    }

    public void resetState() {
        playing = false;
        finished = false;
        GameTable.reset();
    }

    public void resetTable() {
        GameTable.reset();
    }

    public void resetRound() {
        resetState();
    }

    public void prepareRound() {
        playing = true;
        finished = false;
        GameState.notices.removeAllElements();
    }

    public void finishRound() {
        finished = true;
    }

    /** Asks the server to start a round at this table. */
    protected void tryStart() {
        GameServer.getInstance().startGame(roomId, tableId);
    }

    protected void tick() {
        // For example, startTime 1000 and a current time of 1003.7 s give an elapsed of 3.
        elapsed = (int) (System.currentTimeMillis() / 1000L - startTime);
    }

    public void update() {
        tick();
        if (!playing && !finished) {
            leftCommand = null;
            // Between rounds only the owner gets Start on the centre key; every player gets Menu
            // on the right.
            centerCommand = GameMidlet.player.playerId == ownerId ? startCommand : null;
            rightCommand = menuCommand;
        } else if (centerCommand == startCommand) {
            centerCommand = null;
        }
        super.update();
    }

    public void onGameStart(int firstPlayer, byte seconds) {
        playing = true;
        finished = false;
        countdown = seconds;
        resetClock();
    }

    public void onStartGame(byte seconds, byte[] seatCards, byte mySeatCard, int firstPlayer, int[] scores, int stake, int pot) {
        // Only the clock and the flags are handled here; the cards, scores and pot are ignored.
        onGameStart(firstPlayer, seconds);
    }

    public void onDealCards(int currentPlayer, int[] scores, byte[] dealt, int newCardCount, int[] extra) {
        resetClock();
    }

    public void onFinishGame(int[] finalScores, int lastWinner, int[] extra, byte[] values, String[] messages) {
        finishRound();
    }

    public void onPlayingResume(int currentPlayer, int time, int cardCount, byte[][] cards, int[] extra, int[] bets, int[] totals) {
        playing = true;
        countdown = time;
        resetClock();
    }

    protected void clearPendingActions() {
        leftCommand = null;
        centerCommand = null;
    }

    protected void onRoundEnd() {
        finishRound();
    }

    protected void onBetPressed() {
        if (leftCommand != null) {
            // Runs the left soft key's action as if it had been pressed; nothing happens when
            // there is no left command.
            leftCommand.action.execute();
        }
    }

    protected void onCancelBet() {
        if (rightCommand != null) {
            rightCommand.action.execute();
        }
    }

    protected void onTurnTimeout() {
        // A turn that runs out acts like pressing the right soft key.
        onCancelBet();
    }

    public void clearNotices() {
        GameState.clearKeys();
    }

    public void drawHeader() {
        GameTable.reset();
    }

    public void redraw() {
        AppHolder.canvas.repaint();
    }

    public void refreshCards() {
        redraw();
    }

    public void clearSelection() {
        GameState.clearKeys();
    }

    public void showPlayerText(int playerId, String text) {
        showPlayerText(playerId, text, 14);
    }

    /** A bubble dy below the name of the seat of playerId; amounts go under the other texts. */
    private void showPlayerText(int playerId, String text, int dy) {
        int i = seatIndex(playerId);
        // A player who has left has no seat: the text shows in the middle.
        Point p = i == -1 ? new Point(GameState.centerX, GameState.centerY) : labelPositions[positions[i]];
        Dialog2 bubble = new Dialog2();
        bubble.setText(text);
        // The place is passed along, or -1 when the player has no seat.
        bubble.show(40, i == -1 ? -1 : positions[i], p.x, p.y + dy);
    }

    public void showPlayerScore(int playerId, int amount) {
        // Positive amounts get a leading "+"; the 32 px offset puts the amount below texts shown
        // at the default 14 px.
        showPlayerText(playerId, (amount > 0 ? "+" : "") + GameState.formatMoney(amount), 32);
    }

    /** Money moving from one seat to another; -1 stands for the pot in the middle. */
    public void animatePoints(int fromId, int toId, int amount) {
        Point from = placeOf(fromId);
        Point to = placeOf(toId);
        Dialog2 chip = new Dialog2();
        // The chip shows the size of the amount; the direction comes only from the from and to
        // points.
        chip.setText(GameState.formatMoney(Math.abs(amount)) + "$");
        chip.show(30, -1, from.x, from.y);
        chip.moveTo(to.x, to.y);
    }

    private static Point placeOf(int playerId) {
        int i = seatIndex(playerId);
        // An id of -1, or a player without a seat, maps to the centre of the screen.
        if (playerId == -1 || i == -1) {
            return new Point(GameState.centerX, GameState.centerY);
        }
        return seatCoords[positions[i]];
    }

    public void paint(Graphics g) {
        // Clears any translation left by earlier drawing and clips to the full screen, so
        // coordinates below are absolute.
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
        g.drawImage(GameTable.getImage(), 0, 0, 0);
        // gameId indexes Config.longNames, so it must be in 0 to 7.
        Fonts.smallFont.drawText(g, Config.longNames[gameId] + " - P" + roomId + " B" + tableId, 4, 2, 0);
        Fonts.moneyFont.drawText(g, "Cược " + GameState.formatMoney(bet) + "$", GameState.screenWidth - 4, 2, 1);
    }

    public void paintSeats(Graphics g) {
        for (int i = 0; i < seats.size(); i++) {
            Seat seat = (Seat) seats.elementAt(i);
            if (seat.playerId == -1) {
                continue;
            }
            Point p = seatCoords[positions[i]];
            seat.drawAvatar(g, p.x, p.y);
            drawSeatFrame(g, seat, p.x, p.y, 26);
            Point l = labelPositions[positions[i]];
            // The owner's name is drawn with the last argument true.
            seat.drawName(g, seat.name, l.x, l.y, l.align, seat.playerId == ownerId);
            Fonts.moneyFont.drawText(g, GameState.formatMoney(seat.money) + "$", l.x, l.y + 12, l.align);
        }
    }

    public void drawSeatFrame(Graphics g, Seat seat, int x, int y, int size) {
        // Green when the seat is ready, yellow otherwise: a square of side size centred on x and
        // y.
        g.setColor(seat.ready ? 0x40ff40 : 0xffd040);
        g.drawRect(x - size / 2, y - size / 2, size, size);
    }

    public void paintOverlay(Graphics g) {
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
        // Walking backwards lets a bubble be removed without shifting the ones not yet visited.
        for (int i = GameState.notices.size() - 1; i >= 0; i--) {
            Dialog2 bubble = (Dialog2) GameState.notices.elementAt(i);
            // Bubbles whose paint returns false are dropped from the notices.
            if (!bubble.paint(g)) {
                GameState.notices.removeElementAt(i);
            }
        }
        // The soft keys are drawn last, over the bubbles.
        super.paint(g);
    }

    /** Sends a chat line to the players of this table. */
    public final void sendText(String text) {
        GameServer.getInstance().sendChat(text);
    }

    /** Shows an emoticon that a player sent, beside the player's seat. */
    public final void showEmoticon(int playerId, int index) {
        int i = seatIndex(playerId);
        if (i != -1) {
            Point p = seatCoords[positions[i]];
            Dialog2 bubble = new Dialog2();
            // The index wraps around the emoticon count, so a large index still picks an image.
            Image image = EmoticonScreen.emoticonImages[index % EmoticonScreen.emoticonImages.length];
            bubble.setImage(image);
            // Above the seat, but no higher than the top of the screen.
            bubble.show(40, positions[i], p.x, Math.max(p.y - 20, image.getHeight() / 2));
        }
    }

    /** Leaves the table of the given room. */
    public static void leave(int room) {
        // The room comes from the caller, but the table is the stored tableId.
        GameServer.getInstance().leaveTable(room, tableId);
        GameSettings.getInstance().show();
    }

    /** Before the owner removes the player chosen in the players list: closes the list. */
    public static void clearSeat() {
        GameState.closeMenu();
    }

    public static void kick(String name) {
        // Removes a player by name from the current room and table.
        GameServer.getInstance().kick(roomId, tableId, name);
    }
}
