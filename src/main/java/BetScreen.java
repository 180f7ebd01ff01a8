/*
 * Drives one round in which the local player reorders a hand of cards by swapping pairs, then
 * watches every seat's rows of 3, 5 and 5 cards settle. startRound, or the waiting form of
 * setupRound, loads the hand and the timer. handleInput moves a cursor and selects up to two
 * cards, swapSelected exchanges their values, and sendArranged submits the order through the done
 * command, which update also triggers when the countdown runs out. applyResult stores the server's
 * per-seat values, row states, labels and scores, then tick reveals the back, middle and front
 * rows in turn while update slides cards into place and paint draws them. showResult passes the
 * cards to ResultScreen and clears the table for the next round.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class BetScreen extends BaseGame {

    public static BetScreen instance;
    /**
     * Left margin and vertical offset for the hand and cursor: 27/37 on screens wider than 200
     * pixels, else 13/16; baseX also caps cellWidth on touch devices and is the lowest left edge
     * of the hand.
     */
    private int baseX, baseY;
    /**
     * Per seat, the 13 card values from the server, -1 meaning unknown; populateSlots reads
     * indices 0–2 as the front row, 3–7 as the middle and 8–12 as the back.
     */
    private byte[][] slotValues;
    /**
     * Index into cards of the highlighted card, moved by keys (wrapping at both ends) or by taps.
     */
    private int cursor = 0;
    /**
     * True for a special-hand result: all 13 cards show at once and row 0's label and score are
     * used for every seat.
     */
    private boolean settled = false;
    /**
     * Per seat, set by markRevealed; while arranging, paint draws a card back over each flagged
     * seat other than the player's own.
     */
    private boolean[] slotRevealed;
    /**
     * Per-seat flags from applyResult; a flagged seat shows a fixed text in place of its row
     * label.
     */
    private boolean[] slotHidden;
    /**
     * Per seat and row, the scores passed to showPlayerScore as each row is revealed.
     */
    private int[][] slotAmounts;
    /**
     * Per seat and row (0 front, 1 middle, 2 back), the hand names shown at seats; resetState
     * makes a fresh array each round, so an array already passed to ResultScreen.setRound is not
     * overwritten.
     */
    private String[][] slotLabels;
    /**
     * Per seat and row, the result sign: negative draws sprite frame 2, positive frame 1, zero
     * draws nothing.
     */
    private byte[][] slotStates;
    /**
     * Horizontal step between the player's cards; it is also the width of the gap after cards 2
     * and 7 and the lift of a selected card.
     */
    private int cellWidth;
    /**
     * Counts 0 to 10 while the hand is painted; its value modulo 5 bobs the cursor by up to 4
     * pixels.
     */
    private int animFrame;
    private MenuCommand changeCommand;
    static final int MODE_DEAL = 0;
    static final int MODE_PLAY = 1;
    static final int MODE_SHOW_RESULT = 2;
    private int mode;
    /**
     * Row being revealed, counting down 2, 1, 0 (back, middle, front); drawResultMarks indexes
     * slotStates with it.
     */
    private int phase;
    /**
     * True while the hand is in play and painted.
     */
    boolean active;
    /**
     * Waiting for a round already under way: input and auto-submit are off, but the countdown
     * still shows.
     */
    boolean pending;
    /**
     * True while results animate; blocks input and hides the countdown text.
     */
    private boolean resolving;
    /**
     * The local hand; startRound replaces it with the server's Vector, whose Card objects keep
     * their screen slots while only their values move.
     */
    Vector cards = new Vector();
    /**
     * Per seat, the cards of the row now flying to that seat; each populateSlots call rebuilds
     * them.
     */
    private Vector[] slotCards = {new Vector(), new Vector(), new Vector(), new Vector()};
    /**
     * Scratch card replaced by every drawCard call; afterwards it holds the last drawn card's
     * position, which paint uses to place the cursor.
     */
    private Card tempCard = new Card((byte) 0, true);
    MenuCommand doneCommand = new MenuCommand("Xong", new ArrangeDoneAction(this));
    // Each row of the result (back, middle, front) stays this many frames, as long as its bubbles.
    private static final int ROW_FRAMES = 40;
    /**
     * Frames since the last row change; tick moves to the next row when this reaches ROW_FRAMES.
     */
    private int rowFrames;

    public final void onEnter() {
        super.onEnter();
    }

    public BetScreen() {
        // Wide screens get the larger margins and step; touch devices get 14, which layoutSeats
        // later recomputes from the hand size.
        if (GameState.screenWidth > 200) {
            baseX = 27;
            baseY = 37;
        } else {
            baseX = 13;
            baseY = 16;
        }
        changeCommand = new MenuCommand("Đổi", new SwapCardsAction(this));
        if (GameState.screenWidth > 200) {
            cellWidth = 12;
        } else {
            cellWidth = 10;
        }
        if (AppHolder.canvas.hasPointerEvents()) {
            cellWidth = 14;
        }
    }

    /**
     * Returns the table to an empty state between rounds; the first call allocates the per-seat
     * arrays and later calls clear them in place.
     */
    public final void resetState() {
        super.resetState();
        pending = false;
        active = false;
        resolving = false;
        leftCommand = null;
        centerCommand = null;
        cards.removeAllElements();
        settled = false;
        slotHidden = null;
        slotAmounts = null;
        slotLabels = new String[4][3];
        if (slotRevealed == null) {
            slotStates = new byte[4][3];
            slotRevealed = new boolean[4];
            for (int i = 0; i < 4; i++) {
                slotRevealed[i] = false;
            }
        } else {
            for (int i = 0; i < 4; i++) {
                slotRevealed[i] = false;
                for (int j = 0; j < 3; j++) {
                    slotStates[i][j] = 0;
                }
            }

        }
        if (slotValues == null) {
            slotValues = new byte[4][13];
        }
        // Every slot becomes -1, meaning no card is known; applyResult and populateSlots test
        // index 0 for this.
        for (int i = 0; i < 4; i++) {
            for (int j = 0; j < 13; j++) {
                slotValues[i][j] = -1;
            }
        }
    }

    /**
     * Runs each frame; every ROW_FRAMES frames it lowers phase and reveals the next row: the
     * middle cards 3–7 at phase 1, then the front cards 0–2 at phase 0, which ends the reveal.
     * populateSlots reads arrays set by applyResult, so phase must stay 0 until applyResult sets
     * it to 2.
     */
    protected final void tick() {
        if (++rowFrames < ROW_FRAMES) {
            return;
        }
        rowFrames = 0;
        if (phase > 0) {
            phase--;
            if (phase == 1) {
                populateSlots(3, 8);
            } else if (phase == 0) {
                populateSlots(0, 3);
                mode = MODE_PLAY;
            }
        }
    }

    public final void setupRound(byte room, byte table, int owner, int stake, Vector players) {
        resetState();
        super.setupRound(room, table, owner, stake, players);
    }

    /**
     * Starts the arranging phase: clears the table, places and sorts the hand, and arms the done
     * command and the clock; seconds is the time allowed before update submits on its own.
     */
    public final void startRound(byte seconds, Vector hand, int serverSeat) {
        GameState.closeDialog();
        resetState();

        prepareRound();
        active = true;
        BaseGame.countdown = seconds;
        cards = hand;
        layoutSeats();

        // Sort the card values in ascending order
        Vector h = cards;
        int n = h.size();
        for (int i = 0; i < n - 1; i++) {
            for (int j = i + 1; j < n; j++) {
                Card v1 = (Card) h.elementAt(i);
                Card v2 = (Card) h.elementAt(j);
                if (v1.value > v2.value) {
                    int tmp = v1.value;
                    v1.value = v2.value;
                    v2.value = (byte) tmp;
                }
            }
        }
        centerCommand = doneCommand;
        centerCommand.label = "Xong";
        BaseGame.resetClock();
    }

    /**
     * Places the hand in one line with a one-cell gap after cards 2 and 7; d counts the gaps the
     * current size needs (2 above 8 cards, 1 for 4 to 8, 0 for 3 or fewer), so the layout tightens
     * as cards leave during the reveal.
     */
    private void layoutSeats() {
        int obst = 0;
        int d = 2;
        if (cards.size() <= 8) {
            d = 1;
        }
        if (cards.size() <= 3) {
            d = 0;
        }
        // On touch screens the step shrinks so the cards and gaps fit the width, capped at baseX;
        // width 240 with 13 cards gives 240 / 15 = 16.
        if (AppHolder.canvas.hasPointerEvents() && cards.size() > 0) {
            cellWidth = GameState.screenWidth / (cards.size() + d);
            if (cellWidth > baseX) {
                cellWidth = baseX;
            }
        }

        // Left edge that centres the line, shifted by baseX and never left of it: centerX 120, 15
        // cells of 16 and baseX 27 give 120 − 120 + 27 = 27.
        int s = GameState.centerX - ((cards.size() + d) * cellWidth) / 2 + baseX;
        if (s < baseX) {
            s = baseX;
        }

        for (int i = 0; i < cards.size(); i++) {
            Card c = (Card) cards.elementAt(i);
            c.x = s + obst;
            // The target row sits two steps below seat position 2, or 12 pixels above the bottom
            // on narrow screens; the card starts 50 pixels lower so step() slides it up.
            c.y = seatCoords[2].y + 2 * cellWidth;
            if (GameState.screenWidth < 200) {
                c.y = GameState.screenHeight - 12;
            }
            c.targetX = c.x;
            c.targetY = c.y;
            c.y += 50;
            obst += cellWidth;
            if (i == 2 || i == 7) {
                obst += cellWidth;
            }
        }
    }

    protected final void tryStart() {
        // Refuses to start while the player's money is below the table bet, showing a message
        // instead.
        if (GameMidlet.player.money < bet) {
            GameState.showMessage("Bạn không đủ tiền cược.");
            return;
        }
        super.tryStart();
    }

    /**
     * Joins a round already under way: the countdown runs from seconds, but pending blocks input
     * and auto-submit until startRound's reset clears it.
     */
    public final void setupRound(int seconds, int stake) {
        resetState();
        BaseGame.resetClock();
        BaseGame.elapsed = seconds;
        pending = true;
        active = true;
        BaseGame.countdown = seconds;
    }

    /**
     * Takes the server's round result and starts the reveal; states, amounts and deltas are
     * [seat][row], cardValues is [seat][card], amounts holds 1-based name indices, and lung and
     * changes are per seat.
     */
    public final void applyResult(boolean isThirteen, byte[][] states, byte[][] cardValues,
            boolean[] lung, byte[][] amounts, int[][] deltas, int[] changes) {
        centerCommand = null;
        mode = MODE_DEAL;
        resolving = true;
        BaseGame.stopClock();
        slotStates = states;
        phase = 2;
        rowFrames = 0;
        slotValues = cardValues;
        ResultScreen.instance.setRound(cardValues, slotLabels, lung, changes);

        // When the player's own cards came back, the hand takes the server's order and drops any
        // selection, so the screen matches what was settled.
        if (cardValues[BaseGame.ownSeat][0] != -1) {
            for (int i = 0; i < cardValues[BaseGame.ownSeat].length; i++) {
                if (i < cards.size()) {
                    Card c = (Card) cards.elementAt(i);
                    c.value = cardValues[BaseGame.ownSeat][i];
                    c.selected = false;
                }
            }
        }

        settled = isThirteen;
        slotHidden = lung;
        slotAmounts = deltas;

        // Update money
        for (int i = 0; i < BaseGame.seats.size(); i++) {
            Seat s = (Seat) BaseGame.seats.elementAt(i);
            if (s.playerId != -1 && changes[i] != 0) {
                s.setMoney(s.money + changes[i]);
                if (s.playerId == GameMidlet.player.playerId) {
                    GameMidlet.player.setMoney(s.money);
                }
            }
        }

        if (isThirteen) {
            // A special hand: its name, and all 13 cards at once
            for (int i = 0; i < 4; i++) {
                // Special names are 1-based in amounts[i][0]; 0 gives no name.
                if (amounts[i][0] > 0) {
                    slotLabels[i][0] = Config.specialNames[amounts[i][0] - 1];
                }
            }
            // All 13 cards go out at once and phase 0 leaves tick nothing more to reveal.
            populateSlots(0, 13);
            mode = MODE_PLAY;
            phase = 0;
        } else {
            for (int i = 0; i < 4; i++) {
                if (cardValues[i][0] != -1) {
                    for (int j = 0; j < 3; j++) {
                        // Row names are 1-based, and a value of 1 also gets no label because
                        // amounts − 1 must exceed 0; 3 selects handNames[2].
                        if (amounts[i][j] - 1 > 0) {
                            slotLabels[i][j] = Config.handNames[amounts[i][j] - 1];
                        }
                    }
                }
            }
            // The back row, cards 8–12, shows first at phase 2; tick then brings the middle and
            // front rows.
            populateSlots(8, 13);
        }
    }

    /** "Đổi": the two selected cards change places. */
    final void swapSelected() {
        // Only values are exchanged, so both cards stay in place; with fewer than two selected,
        // nothing changes.
        Card first = null;
        for (int i = 0; i < cards.size(); i++) {
            Card c = (Card) cards.elementAt(i);
            if (c.selected) {
                if (first == null) {
                    first = c;
                } else {
                    byte v = first.value;
                    first.value = c.value;
                    c.value = v;
                    first.selected = false;
                    c.selected = false;
                    leftCommand = null;
                    return;
                }
            }
        }
    }

    /** "Xong": the 13 cards in their rows go to the server. */
    final void sendArranged() {
        // Values go in hand order, so indices 0–2, 3–7 and 8–12 are the rows as grouped on screen;
        // clearing centerCommand also stops update from running the done command again.
        byte[] order = new byte[cards.size()];
        for (int i = 0; i < order.length; i++) {
            order[i] = ((Card) cards.elementAt(i)).value;
        }
        centerCommand = null;
        GameServer.getInstance().sendArranged(order);
    }

    /**
     * handleInput uses this count to cap selections at two.
     */
    public final int countSelected() {
        int c = 0;
        for (int i = 0; i < cards.size(); i++) {
            Card card = (Card) cards.elementAt(i);
            if (card.selected) {
                c++;
            }
        }
        return c;
    }

    public final void showResult() {
        mode = MODE_SHOW_RESULT;
        centerCommand = null;
        ResultScreen.instance.show(cards, BaseGame.roomId, BaseGame.tableId);
        // The result screen keeps this round's cards; the table is made ready for the next.
        slotValues = null;
        resetState();
    }

    /**
     * Flags the seat whose playerId matches; an unknown id leaves every flag unchanged.
     */
    public final void markRevealed(int playerId) {
        for (int i = 0; i < BaseGame.seats.size(); i++) {
            Seat s = (Seat) BaseGame.seats.elementAt(i);
            if (s.playerId == playerId) {
                slotRevealed[i] = true;
                break;
            }
        }
    }

    public final void update() {
        super.update();
        // elapsed is whole seconds since startTime.
        BaseGame.elapsed = (int) (System.currentTimeMillis() / 1000L - BaseGame.startTime);

        // When time runs out during arranging, runs the done command's action; the check on
        // centerCommand stops it from repeating once that command is cleared or replaced.
        if (active && !resolving && !pending && countdown - elapsed < 0L && centerCommand == doneCommand) {
            centerCommand.action.execute();
        }
        if (resolving) {
            // Animate slot settlement
            for (int i = 0; i < slotCards.length; i++) {
                for (int j = 0; j < slotCards[i].size(); j++) {
                    Card c = (Card) slotCards[i].elementAt(j);
                    // Card j moves only once its moveTick passes j, so cards in a row leave one
                    // frame apart.
                    if (c.moveTick > j) {
                        int state = c.step();

                        // When step() returns 0 for a card of the player's own seat, a card is
                        // removed from the end of the hand; after the row's last card, the rest of
                        // the hand is laid out again with fewer gaps.
                        if (state == 0) {
                            if (i == BaseGame.ownSeat) {
                                if (cards.size() > 0) {
                                    cards.removeElementAt(cards.size() - 1);
                                    c.moveTick = 0;
                                    if (j == slotCards[i].size() - 1) {
                                        layoutSeats();
                                    }
                                }
                            }
                        }
                    }
                    // Ticks stop at 100, which covers every stagger index.
                    if (c.moveTick < 100) {
                        c.moveTick++;
                    }
                }
            }

        }
        // Animate player's cards
        for (int i = 0; i < cards.size(); i++) {
            Card c = (Card) cards.elementAt(i);
            // The same stagger applies to the hand: card i steps once selectTick passes i, and a
            // return of 0 clears its selection and restarts its tick.
            if (c.selectTick > i) {
                if (c.step() == 0) {
                    c.selected = false;
                    c.selectTick = 0;
                }
            }
            if (c.selectTick < 100) {
                c.selectTick++;
            }
        }
    }

    public final void handleInput() {
        super.handleInput();
        // No input while waiting for a round or while results animate.
        if (pending || resolving) {
            return;
        }

        if (active) {
            // Tap band around the hand row, from panelTop above it to 8 pixels below.
            if (GameState.isPointerIn(0, BaseGame.seatCoords[2].y + (2 * cellWidth) - BaseGame.panelTop,
                    GameState.screenWidth, BaseGame.panelTop + 8)) {
                if (GameState.pointerReleased) {
                    Card c = (Card) cards.elementAt(0);
                    // Turns the tap into a column from the first card's left edge, then removes
                    // the gap columns: column 3 maps to card 2, column 9 to card 7 (via 8), and
                    // later columns lose one index per gap passed, so 10 → 9 → 8.
                    int ix = (GameState.pointerX - (c.x - baseX)) / cellWidth;
                    if (ix == 3) {
                        ix = 2;
                    }
                    if (ix == 9) {
                        ix = 8;
                    }
                    if (ix > 2) {
                        ix--;
                    }
                    if (ix > 7) {
                        ix--;
                    }

                    if (ix >= 0) {

                        // A first tap only moves the cursor; tapping the card already under it
                        // toggles its selection, and the second selection offers the swap command.
                        if (ix == cursor) {
                            if (((Card) cards.elementAt(cursor)).selected) {
                                ((Card) cards.elementAt(cursor)).selected = false;
                                leftCommand = null;
                            } else {
                                int sel = countSelected();
                                if (sel < 2) {
                                    ((Card) cards.elementAt(cursor)).selected = true;
                                    if (sel + 1 == 2) {
                                        leftCommand = changeCommand;

                                    } else {
                                        leftCommand = null;
                                    }
                                } else {
                                    GameState.showMessage("chỉ có thể chọn được 2 lá.");
                                }

                            }
                        }
                        // Columns past the end of the hand do not move the cursor.
                        if (ix < cards.size()) {
                            cursor = ix;
                        }

                    }
                }
            }
            if (!active) {
                return;
            }
            // keys[2] selects the cursor card (two at most), keys[4] and keys[6] move the cursor
            // with wraparound, keys[8] unselects; each flag is cleared so one press acts once.
            if (GameState.keys[2]) {
                GameState.keys[2] = false;
                if (((Card) cards.elementAt(cursor)).selected) {
                } else {
                    int sel = countSelected();
                    if (sel >= 2) {
                        GameState.showMessage("chỉ có thể chọn được 2 lá.");
                        return;
                    }
                    ((Card) cards.elementAt(cursor)).selected = true;
                    if (sel + 1 == 2) {
                        leftCommand = changeCommand;
                    }
                }
            } else if (GameState.keys[4]) {
                GameState.keys[4] = false;
                cursor--;
                if (cursor < 0) {
                    cursor = cards.size() - 1;
                }
            } else if (GameState.keys[6]) {
                GameState.keys[6] = false;
                cursor++;
                if (cursor >= cards.size()) {
                    cursor = 0;
                }
            } else if (GameState.keys[8]) {
                GameState.keys[8] = false;
                if (((Card) cards.elementAt(cursor)).selected) {
                    ((Card) cards.elementAt(cursor)).selected = false;
                    leftCommand = null;
                }
            }
        }
    }

    public final void paint(Graphics g) {
        super.paint(g);
        paintSeats(g);

        // Empty seats (playerId -1) are skipped; while arranging, a card back marks each revealed
        // opponent 24 pixels above its seat.
        for (int i = 0; i < seats.size(); i++) {
            Seat st = (Seat) seats.elementAt(i);
            if (st.playerId == -1) {
                continue;
            }

            if (active && !resolving) {
                if (slotRevealed[i] && i != BaseGame.ownSeat) {
                    g.drawImage(BaseGame.cardBack, BaseGame.seatCoords[BaseGame.positions[i]].x, BaseGame.seatCoords[BaseGame.positions[i]].y - 24, BaseGame.seatCoords[BaseGame.positions[i]].align);
                }
            }
        }
        if (resolving) {
            for (int i = 0; i < seats.size(); i++) {
                Seat st = (Seat) seats.elementAt(i);
                if (st == null) {
                    continue;
                }
                if (st.playerId == -1) {
                    continue;
                }
                if (slotCards[i] == null) {
                    continue;
                }
                for (int j = 0; j < slotCards[i].size(); j++) {
                    Card c = (Card) slotCards[i].elementAt(j);
                    if (c.value == -1) {
                        continue;
                    }
                    // Overlapped cards are drawn in part; the row's last card and any card still
                    // moving are drawn whole.
                    if ((j == slotCards[i].size() - 1) || (c.y != c.targetY) || (c.x != c.targetX)) {
                        drawCard(g, c.value, c.x, c.y, true);
                    } else {
                        drawCard(g, c.value, c.x, c.y, false);
                    }

                }
            }
        }
        // Draw local player's cards
        if (active) {
            for (int i = 0; i < cards.size(); i++) {
                Card c = (Card) cards.elementAt(i);
                // back is the card to the right; while it moves it no longer covers this one, so
                // this card is drawn whole.
                Card back = new Card((byte) 0, true);
                if (i + 1 < cards.size()) {
                    back = (Card) cards.elementAt(i + 1);
                }
                int extra = 0;
                // A selected card is lifted by one step plus 2 pixels.
                if (c.selected) {
                    extra = -cellWidth - 2;
                }
                // Cards that end a row (2, 7 and the last) have nothing over them, so they are
                // drawn whole.
                if (c.selected || i == 2 || i == 7 || i == cards.size() - 1 || (back.x != back.targetX) || (back.y != back.targetY)) {
                    drawCard(g, c.value, c.x, c.y + extra, true);
                } else {
                    drawCard(g, c.value, c.x, c.y + extra, false);
                }
                // tempCard still holds the card just drawn, so the cursor follows it, including
                // the lift when it is selected.
                if (i == cursor) {
                    if (GameState.screenWidth < 200) {
                        g.drawImage(BaseGame.cursorImage, tempCard.x - baseX, tempCard.y - (baseY << 1) - 15 - animFrame % 5, 0);
                    } else {
                        g.drawImage(BaseGame.cursorImage, tempCard.x - baseX, tempCard.y - baseY - 12 - animFrame % 5, 0);
                    }
                }
            }
            animFrame++;
            if (animFrame > 10) {
                animFrame = 0;
            }
        }

        if (active || pending) {
            // Remaining seconds show only while positive and not during the reveal.
            int secs = (int) (countdown - elapsed);
            if (secs > 0 && !resolving) {
                Fonts.big.drawText(g, secs + "", GameState.centerX, GameState.centerY + 10, 2);
            }
        }

        if (resolving) {
            drawResultMarks(g);
        }

        super.paintOverlay(g);
    }

    /**
     * For each occupied seat, draws the mark for the current row; side positions 1 and 3 shift it
     * by cellWidth × (i + 1) and by −cellWidth × i, and position 2 draws it 30 pixels lower.
     */
    private void drawResultMarks(Graphics g) {
        for (int i = 0; i < seats.size(); i++) {
            Seat s = (Seat) seats.elementAt(i);
            if (s != null) {
                if (s.playerId != -1) {
                    int f = 0;
                    int l;
                    if (slotStates[i][phase] < 0) {
                        l = 2;
                    } else {
                        l = 1;
                    }
                    if (slotStates[i][phase] != 0) {
                        if (BaseGame.positions[i] == 1) {
                            f = cellWidth * i + cellWidth;
                        } else if (BaseGame.positions[i] == 3) {
                            f = -cellWidth * i;
                        }
                        BaseGame.sprites.drawSpriteAligned(l, dealTargets[BaseGame.positions[i]].x + f, dealTargets[BaseGame.positions[i]].y + (BaseGame.positions[i] == 2 ? 30 : 0), 0, 3, g);
                    }
                }
            }
        }
    }

    /**
     * Rotates the value by 4 within 0–51 before building the card: 48–51 become 0–3 and 0–47
     * become 4–51, so 50 → 2 and 10 → 14.
     */
    private void drawCard(Graphics g, byte val, int cX, int cY, boolean faceUp) {
        if (val >= 48) {
            tempCard = new Card((byte) (val - 48), true);
        } else {
            tempCard = new Card((byte) (val + 4), true);
        }
        tempCard.x = cX;
        tempCard.y = cY;
        // Wide screens draw whole cards with paintFull and partial ones with paintWide on touch
        // devices or paintNarrow otherwise; narrow screens use paintSmall for both.
        if (GameState.screenWidth > 200) {
            if (!faceUp) {
                if (AppHolder.canvas.hasPointerEvents()) {
                    tempCard.paintWide(g);
                } else {
                    tempCard.paintNarrow(g);
                }
            } else {
                tempCard.paintFull(g);
            }
        } else {
            tempCard.paintSmall(g);
        }

    }

    /**
     * Builds flying cards for indices i to l − 1 of every seat and refreshes the seat texts and
     * scores for the matching row, always row 0 for a settled hand; it needs slotHidden,
     * slotValues and slotAmounts from applyResult and four entries in seats.
     */
    private void populateSlots(int i, int l) {
        int phaseUsed = phase;
        if (settled) {
            phaseUsed = 0;
        }
        GameTable.reset();
        for (int j = 0; j < 4; j++) {
            Seat s = (Seat) seats.elementAt(j);
            if (slotHidden[j] == false) {
                if (slotLabels[j][phaseUsed] != null) {
                    showPlayerText(s.playerId, slotLabels[j][phaseUsed]);
                }
            } else {
                showPlayerText(s.playerId, "Lủng");
            }
        }

        // Cards in the row, used for spacing: 3 for the front row, 5 otherwise, 13 for a settled
        // hand.
        int amount = 5;
        if (i == 0) {
            amount = 3;
        }
        if (settled) {
            amount = 13;
        }

        for (int j = 0; j < 4; j++) {
            // Empty seats get no cards and no score.
            slotCards[j].removeAllElements();
            Seat s = (Seat) BaseGame.seats.elementAt(j);
            if (s.playerId == -1) {
                continue;
            }
            // Start offset for the player's own cards: 10 pixels per card plus 10 more for each
            // gap passed, so i = 3 gives 40 and i = 8 gives 100.
            int gg = i * 10;
            int b = 0;
            if (i > 2) {
                gg = gg + (i > 7 ? 20 : 10);
            }
            // Seats whose values are unknown get no cards but still get their score.
            if (slotValues[j][0] != -1) {
                for (int k = i; k < l; k++) {
                    Card c;
                    int offset = 0;
                    c = new Card(slotValues[j][k], true);
                    c.moveTick = 0;
                    if (j == BaseGame.ownSeat) {
                        int tempx = BaseGame.seatCoords[2].x - (cards.size() * 10) / 2 + gg;
                        int tempy = BaseGame.seatCoords[2].y + 2;
                        if (GameState.screenWidth < 200) {
                            tempy = tempy + 30;
                        }
                        c.x = tempx;
                        c.y = tempy;
                        gg = gg + 10;
                        // Centred spread: with amount 5 and cardSpacing 10 the offsets are 20, 10,
                        // 0, −10, −20, so targetX runs from the target x − 20 to + 20.
                        offset = ((cardSpacing * amount) / 2) - b * cardSpacing - cardSpacing / 2;

                    } else if (BaseGame.positions[j] == 0) {

                        offset = ((cardSpacing * amount) / 2) - b * cardSpacing - cardSpacing / 2;
                        c.y = dealTargets[0].y - 30;
                        c.x = dealTargets[0].x;

                    } else if (BaseGame.positions[j] == 1) {
                        // Position 1 lays its cards rightward from the target x, starting 30
                        // pixels to its left.
                        offset = -b * cardSpacing;
                        c.y = dealTargets[1].y;
                        c.x = dealTargets[1].x - 30;
                    } else if (BaseGame.positions[j] == 3) {
                        // Position 3 ends one step left of its target: 5 cards at spacing 10 land
                        // at x − 50 through x − 10.
                        offset = (cardSpacing * amount) - b * cardSpacing;
                        c.x = dealTargets[3].x + 30;
                        c.y = dealTargets[3].y;
                    }

                    c.targetY = dealTargets[BaseGame.positions[j]].y + 5;
                    c.targetX = dealTargets[BaseGame.positions[j]].x - offset;
                    b++;

                    slotCards[j].addElement(c);
                }
            }

            if (settled) {
                showPlayerScore(s.playerId, slotAmounts[j][0]);
            } else {
                showPlayerScore(s.playerId, slotAmounts[j][phaseUsed]);
            }
        }
    }
}
