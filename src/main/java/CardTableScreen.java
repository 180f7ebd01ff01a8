/*
 * Runs the client side of a five-seat card table with betting rounds. Server events for start,
 * move, deal, finish and resume update each seat's cards, money and round bet, and update and
 * paint act on that state every frame. Seat index i in slots, bets, totals and folded follows the
 * base class's seats, while positions maps each seat to one of five screen layout slots. Event
 * handlers only store the pending primary and secondary commands. Update copies them to the soft
 * keys once face-up cards have settled, and fires the right one when the countdown runs out.
 */
import javax.microedition.lcdui.Graphics;

public final class CardTableScreen extends BaseGame {
    public static CardTableScreen instance;
    /**
     * Cards per seat index, dealt left to right. A null ends a seat's hand, and a value of -1
     * means the card is face down.
     */
    private Card[][] slots;
    /**
     * Screen anchor for each layout slot, with a wider arrangement above 200 pixels of screen
     * width. Every card target is computed from these points.
     */
    private Point[] seatPositions;
    /**
     * Cards dealt per seat in the current street. canRaise reads index cardCount - 1, so this must
     * be at least 1 whenever that runs.
     */
    private int cardCount = 0;
    /**
     * Highest bet in the current betting round as sent by the server. Each deal resets it to 0.
     */
    private int turnScore;
    /**
     * Player id that gets the winner icon; -1 means none.
     */
    private int lastWinnerId;
    /**
     * Amounts drawn in the table centre, one line per entry; null draws nothing.
     */
    private int[] extraScores;
    /**
     * Set once the own seat's two starting cards have been swapped in update. Until then, and
     * unless resuming, update keeps the soft keys empty during play.
     */
    private boolean roundOver;
    private MenuCommand betButton;
    private MenuCommand noBetButton;
    private MenuCommand callButton;
    private MenuCommand raiseButton;
    private MenuCommand skipButton;
    private MenuCommand foldButton;
    /**
     * Per seat, the money drawn first beside each player. canRaise needs it to be above 0.
     */
    private int[] bets;
    /**
     * Per seat, the amount put in during the current betting round, drawn after the money when
     * positive.
     */
    private int[] totals;
    private boolean[] folded;
    /**
     * Commands waiting for update to place them on the left and right soft keys.
     */
    private MenuCommand primaryAction;
    private MenuCommand secondaryAction;
    /**
     * Player whose turn it is. onPlayerMove reads it before replacing it, to find the seat that
     * just moved.
     */
    private int currentPlayerId;
    /**
     * Set by onPlayingResume so that update, paint and drawHeader treat the table as in play.
     */
    private boolean resuming;

    public CardTableScreen() {
        // Wide screens place seats relative to the card size, and narrow ones use fixed pixel
        // offsets. The slots run 0 top-left, 1 lower-left, 2 bottom centre, 3 lower-right and 4
        // top-right.
        if (GameState.screenWidth > 200) {
            this.seatPositions = new Point[5];
            this.seatPositions[0] = new Point(cardWidth / 2, cardHeight / 2);
            this.seatPositions[1] = new Point(cardWidth / 2, GameState.centerY + 15);
            this.seatPositions[2] = new Point(GameState.centerX, GameState.screenHeight - 28);
            this.seatPositions[3] = new Point(GameState.screenWidth - cardWidth / 2 + 12, GameState.centerY + 15);
            this.seatPositions[4] = new Point(GameState.screenWidth - cardWidth / 2 + 12, cardHeight / 2);
        } else {
            this.seatPositions = new Point[5];
            this.seatPositions[0] = new Point(13, cardHeight + 20);
            this.seatPositions[1] = new Point(13, GameState.centerY + 27);
            this.seatPositions[2] = new Point(GameState.centerX + 5, GameState.screenHeight - 10);
            this.seatPositions[3] = new Point(GameState.screenWidth - 15, GameState.centerY + 27);
            this.seatPositions[4] = new Point(GameState.screenWidth - 15, cardHeight + 20);
        }
        this.betButton = new MenuCommand("Tố", new GameTableScreen(this));
        this.noBetButton = new MenuCommand("Không tố", new NoBetAction(this));
        this.callButton = new MenuCommand("Theo", new CallAction(this));
        this.foldButton = new MenuCommand("Bỏ", new FoldAction(this));
        this.raiseButton = new MenuCommand("Tố thêm", new RaiseAction(this));
        this.skipButton = new MenuCommand("Không", new SkipAction(this));
        this.slots = new Card[5][5];
        this.bets = new int[5];
        this.totals = new int[5];
        this.folded = new boolean[5];
        // The inherited menuCommand becomes the default, which setDefaultActions later puts back
        // as the primary command.
        defaultAction = menuCommand;
    }

    @Override
    protected final void clearPendingActions() {
        super.clearPendingActions();
        this.primaryAction = null;
        this.secondaryAction = null;
    }

    @Override
    public final void resetRound() {
        super.resetRound();
        clearPendingActions();
        for (int i = 0; i < 5; i++) {
            this.totals[i] = 0;
            for (int j = 0; j < 5; j++) {
                this.slots[i][j] = null;
            }
        }
        this.turnScore = 0;
        drawHeader();
    }

    @Override
    protected final void onRoundEnd() {
        setDefaultActions();
        GameServer.getInstance().bet(roomId, tableId, this.turnScore);
    }

    @Override
    protected final void onBetPressed() {
        this.betButton.action.execute();
    }

    @Override
    protected final void onTurnTimeout() {
        if (this.bets[ownSeat] <= this.turnScore - this.totals[ownSeat]) {
            setDefaultActions();
            applyBet(this.bets[ownSeat] + this.totals[ownSeat]);
        } else {
            if (canRaise()) {
                this.primaryAction = this.raiseButton;
                this.secondaryAction = this.skipButton;
                return;
            }
            applyBet(this.turnScore);
        }
    }

    public final void setDefaultActions() {
        // Leaves only the default command, on the left key.
        this.primaryAction = defaultAction;
        this.secondaryAction = null;
    }

    private void applyBet(int amount) {
        // Amounts passed here are round totals, such as turnScore to match the highest bet or 0
        // from onCancelBet, not increments.
        setDefaultActions();
        System.out.println(new StringBuffer().append(GameMidlet.player.name).append(" doTo: ").append(amount).toString());
        GameServer.getInstance().bet(roomId, tableId, amount);
    }

    @Override
    protected final void onCancelBet() {
        applyBet(0);
    }

    public final void onPlayerMove(int playerId, int callerMoney, int callerBet, int maxBet, int[] extra) {
        System.out.println(new StringBuffer().append("onMove: ").append(callerMoney).append("   ").append(maxBet).toString());
        // Finds the seat of the player who just moved from the old currentPlayerId, so this must
        // run before currentPlayerId is overwritten below.
        int i = seatIndex(this.currentPlayerId);
        clearPendingActions();
        resetClock();
        // A changed round total is animated as the difference, with the mover as the first id and
        // -1 as the second. For example, a total going from 20 to 50 animates 30.
        if (callerBet != this.totals[i]) {
            animatePoints(this.currentPlayerId, -1, callerBet - this.totals[i]);
        }
        this.extraScores = extra;
        this.bets[i] = callerMoney;
        this.totals[i] = callerBet;
        this.turnScore = maxBet;
        this.currentPlayerId = playerId;
        // On the own turn, facing a higher bet offers call and fold. With nothing to match, bet is
        // offered only if canRaise allows, and no-bet is always offered.
        if (GameMidlet.player.playerId == playerId) {
            if (maxBet - this.totals[ownSeat] != 0) {
                this.primaryAction = this.callButton;
                this.secondaryAction = this.foldButton;
            } else {
                if (canRaise()) {
                    this.primaryAction = this.betButton;
                }
                this.secondaryAction = this.noBetButton;
            }
        }
        redraw();
    }

    /**
     * True only when the own seat has money and at least one other unfolded seat with money holds
     * a card at the latest dealt index. Every seat gets a slot-1 card at start, so on the first
     * street the money and fold checks decide.
     */
    private boolean canRaise() {
        int found = 0;
        for (int j = 0; j < 5; j++) {
            if (this.slots[j][this.cardCount - 1] != null && this.bets[j] > 0 && j != ownSeat && !this.folded[j]) {
                found = 1;
            }
        }
        if (this.bets[ownSeat] > 0 && found == 1) {
            return true;
        }
        return false;
    }

    /**
     * Full reset for a new game: empties hands, clears folds, round totals and money, and removes
     * the winner icon.
     */
    public final void resetTable() {
        for (int i = 0; i < 5; i++) {
            for (int j = 0; j < 5; j++) {
                this.slots[i][j] = null;
            }
            this.folded[i] = false;
            this.totals[i] = 0;
            this.bets[i] = 0;
        }
        this.cardCount = 0;
        this.roundOver = false;
        this.resuming = false;
        this.extraScores = null;
        this.lastWinnerId = -1;
    }

    @Override
    public final void update() {
        super.update();
        // Each seat's hand is scanned first. Face-down cards are marked unsettled, and a face-up
        // card still moving ends the whole update early, which skips the commands and countdown
        // below. The first settled face-up card stops the scan of that seat.
        if (this.playing || this.resuming) {
            for (int i = 0; i < this.slots.length; i++) {
                for (int j = 0; j < this.slots[i].length; j++) {
                    if (this.slots[i][j] != null) {
                        if (this.slots[i][j].getValue() == -1) {
                            this.slots[i][j].settled = false;
                        } else if (!this.slots[i][j].settled) {
                            return;
                        } else {
                            break;
                        }
                    }
                }
                // With two cards dealt, swap them so the hidden card sits in the first slot
                if (this.cardCount == 2 && this.slots[i][1] != null && this.slots[i][0] != null && (this.slots[i][1].value == -1 || (i == ownSeat && !this.roundOver))) {
                    // The own seat swaps only once, because roundOver then blocks it. Other seats
                    // swap while slot 1 is still face down.
                    if (ownSeat == i) {
                        this.roundOver = true;
                    }
                    byte tmp = this.slots[i][1].value;
                    this.slots[i][1].setValue(this.slots[i][0].value, false);
                    this.slots[i][0].setValue(tmp, false);
                }
            }
            // Commands appear only after the own swap or while resuming; otherwise, during play,
            // both keys stay empty.
            if (!this.roundOver && !this.resuming) {
                if (this.playing) {
                    this.leftCommand = null;
                    this.rightCommand = null;
                }
            } else {
                this.leftCommand = this.primaryAction;
                this.rightCommand = this.secondaryAction;
            }
        }
        CardTableScreen table = this;
        // Seconds since the turn clock started. countdown minus elapsed is the time left that
        // paint draws.
        elapsed = (int) ((System.currentTimeMillis() / 1000L) - startTime);
        if (table.playing && !table.finished && !table.resuming) {
            // Time ran out: trigger the secondary action automatically
            if (countdown - elapsed < 0 && table.rightCommand != null) {
                table.rightCommand.action.execute();
            }
        }
    }

    @Override
    public final void clearNotices() {
        // Releases only the first held key of 2, 4, 6 and 8, checked in that order, before the
        // base class clears notices.
        if (GameState.keys[2]) {
            GameState.keys[2] = false;
        } else if (GameState.keys[4]) {
            GameState.keys[4] = false;
        } else if (GameState.keys[6]) {
            GameState.keys[6] = false;
        } else if (GameState.keys[8]) {
            GameState.keys[8] = false;
        }
        super.clearNotices();
    }

    @Override
    public final void drawHeader() {
        GameState.notices.clear();
        Graphics graphics = GameTable.getImage().getGraphics();
        if (GameState.screenWidth > 150 && !this.resuming) {
            Fonts.headerFont.drawText(graphics, new StringBuffer().append("P ").append(roomId).append(" - B ").append(tableId).toString(), GameState.centerX, (GameState.centerY - 52), 2);
            if (!this.playing && !this.resuming) {
                Fonts.moneyFont.drawText(graphics, new StringBuffer().append(GameState.formatMoney(bet)).append("$").toString(), GameState.centerX, (GameState.centerY - 39), 2);
            }
        }
    }

    @Override
    public final void paint(Graphics graphics) {
        super.paint(graphics);
        drawPlayers(graphics);
        // Card animation advances here through step, once per painted card, and only for occupied
        // seats. A null card ends a seat's hand.
        if (this.playing || this.resuming) {
            Graphics cardGraphics = graphics;
            CardTableScreen table = this;
            for (int i = 0; i < seats.size(); i++) {
                Seat seat;
                if ((seat = (Seat) seats.elementAt(i)).playerId != -1) {
                    for (int j = 0; j < table.slots[i].length; j++) {
                        if (table.slots[i][j] == null) {
                            break;
                        }
                        table.slots[i][j].step();
                        // Wide screens draw every card in full. Narrow ones draw a back for
                        // face-down cards and a small face otherwise.
                        if (GameState.screenWidth > 200) {
                            table.slots[i][j].paintFull(cardGraphics);
                        } else if (table.slots[i][j].value == -1) {
                            table.slots[i][j].paintBack(cardGraphics);
                        } else {
                            table.slots[i][j].paintSmall(cardGraphics);
                        }
                    }
                }
            }
            if (this.extraScores != null) {
                for (int i = 0; i < this.extraScores.length; i++) {
                    // Each entry sits 12 pixels below the previous one, starting 40 pixels above
                    // the centre.
                    Fonts.moneyFont.drawText(graphics, new StringBuffer().append(this.extraScores[i]).append("$").toString(), GameState.centerX, (GameState.centerY - 40 + i * 12), 2);
                }
            }
            int i;
            // Time left is countdown minus elapsed seconds. Zero or less, or a finished game,
            // shows no timer.
            if ((i = (int) (countdown - elapsed)) > 0 && !this.finished) {
                Fonts.timerFont.drawText(graphics, new StringBuffer().append(i).toString(), GameState.centerX + 2, 10, 2);
            }
        }
        drawStatusIcons(graphics);
        super.paintOverlay(graphics);
    }

    /**
     * Draws sprite 0 beside folded players and sprite 1 beside the last winner, and fold wins if
     * both apply. The icon sits 20 pixels inward from the side slots and 45 pixels below the
     * bottom slot.
     */
    private void drawStatusIcons(Graphics graphics) {
        if (this.finished || this.playing || this.resuming) {
            for (int j = 0; j < 5; j++) {
                Seat seat;
                if ((seat = (Seat) seats.elementAt(j)) != null && seat.playerId != -1) {
                    int icon = -1;
                    if (this.folded[j]) {
                        icon = 0;
                    } else if (this.lastWinnerId != -1 && this.lastWinnerId == seat.playerId) {
                        icon = 1;
                    }
                    if (icon != -1) {
                        int dx = 0;
                        int dy = 0;
                        if (positions[j] == 0 || positions[j] == 1) {
                            dx = 20;
                        } else if (positions[j] == 3 || positions[j] == 4) {
                            dx = -20;
                        } else {
                            dy = 45;
                        }
                        sprites.drawSpriteAligned(icon, seatCoords[positions[j]].x + dx, seatCoords[positions[j]].y + dy, 0, 3, graphics);
                    }
                }
            }
        }
    }

    public final void drawPlayers(Graphics graphics) {
        for (int i = 0; i < seats.size(); i++) {
            Seat seat;
            if ((seat = (Seat) seats.elementAt(i)).playerId != -1) {
                int dy1 = 0;
                // At the bottom slot during play the avatar is skipped and dy1 is subtracted
                // below. With dy2 at -70, the name ends 40 pixels above its label point (-70 - 10
                // + 40).
                if (positions[i] == 2 && this.playing) {
                    dy1 = -40;
                } else {
                    seat.drawAvatar(graphics, seatCoords[positions[i]].x, seatCoords[positions[i]].y - 12);
                }
                drawSeatFrame(graphics, seat, seatCoords[positions[i]].x, seatCoords[positions[i]].y - 12, 33);
                int dy2 = 0;
                if ((this.playing || this.resuming) && positions[i] == 2) {
                    dy2 = -70;
                }
                // The current player's name blinks during play: it is hidden while frameCount % 20
                // is 10 or less.
                if (seat.playerId != this.currentPlayerId || GameState.frameCount % 20 > 10 || (!this.playing && !this.resuming)) {
                    seat.drawName(graphics, seat.name, labelPositions[positions[i]].x, labelPositions[positions[i]].y + dy2 - 10 - dy1, labelPositions[positions[i]].align, false);
                }
                int dx = 0;
                if (labelPositions[positions[i]].align == 0) {
                    dx = 14;
                }
                // Shows money, then the round total when positive, for example "500$ - 50$".
                // Left-aligned labels shift 14 pixels left.
                String s = new StringBuffer().append(this.bets[i]).append("$").toString();
                if (this.totals[i] > 0) {
                    s = new StringBuffer().append(s).append(" - ").append(this.totals[i]).append("$").toString();
                }
                Fonts.moneyFont.drawText(graphics, s, (labelPositions[positions[i]].x - dx + 2), labelPositions[positions[i]].y + 16 + dy2 - 14 - dy1, labelPositions[positions[i]].align);
            }
        }
        // Own money is drawn again at the bottom left, taken from the player object rather than
        // from bets.
        Fonts.moneyFont.drawText(graphics, new StringBuffer().append(GameMidlet.player.money).append("$").toString(), 2, (GameState.screenHeight - 38), 0);
    }

    /**
     * Starts the card 50 pixels above the screen at startX and lets layoutCard animate it into
     * place. unusedY is ignored.
     */
    private void createCard(int seat, int index, byte value, int startX, int unusedY, int slot, int order) {
        this.slots[seat][index] = new Card(value, false);
        this.slots[seat][index].setPosition(startX, -50);
        layoutCard(seat, index, slot, order, false);
    }

    @Override
    public final void onStartGame(byte status, byte[] seatCards, byte mySeatCard, int firstPlayer, int[] scores, int scoreOffset, int extraScore) {
        System.out.println("on start");
        // Starts from a full reset, with two cards per seat.
        resetTable();
        this.cardCount = 2;
        this.extraScores = new int[]{extraScore};
        for (int k = 0; k < 5; k++) {
            // Seats with a face card get money of score plus scoreOffset, so syncBets below
            // animates the offset back out. For example, score 900 and offset 100 give 1000, then
            // a change of -100.
            if (seatCards[k] != -1) {
                this.bets[k] = scores[k] + scoreOffset;
                createCard(k, 0, seatCards[k], GameState.centerX, -50, positions[k], 0);
            }
            // Slot 1 gets a face-down card for every seat, occupied or not. The call after the
            // loop then replaces the own seat's card with its real value.
            createCard(k, 1, (byte) -1, GameState.centerX, -50, positions[k], 1);
        }
        createCard(ownSeat, 1, mySeatCard, GameState.centerX, -50, positions[ownSeat], 1);
        clearPendingActions();
        syncBets(scores);
        // The first player becomes current, and only the player's own first turn offers bet and
        // no-bet.
        this.currentPlayerId = firstPlayer;
        if (GameMidlet.player.playerId == firstPlayer) {
            this.primaryAction = this.betButton;
            this.secondaryAction = this.noBetButton;
        }
        redraw();
        super.onGameStart(firstPlayer, status);
        drawHeader();
        GameState.refreshDisplay();
    }

    /**
     * Targets the slot anchor plus cardSpacing per order. Slots 3 and 4 shift left by cardSpacing
     * × (cardCount - 1), so the last card sits on the anchor. Slot 2 shifts by half of (cardCount
     * - 2) to stay centred; with spacing 10 and four cards it moves 10 left. With lift, slot-0
     * hands of four or more cards whose first card is face up move 10 right.
     */
    private void layoutCard(int seat, int index, int slot, int order, boolean lift) {
        int x = this.seatPositions[slot].x + cardSpacing * order;
        if (slot == 3 || slot == 4) {
            x -= cardSpacing * (this.cardCount - 1);
        } else if (slot == 2) {
            x -= cardSpacing * (this.cardCount - 2) / 2;
        }
        if (lift && slot == 0 && this.cardCount >= 4 && this.slots[seat][0] != null && this.slots[seat][0].value != -1) {
            x += 10;
        }
        this.slots[seat][index].moveTo(x, this.seatPositions[slot].y);
    }

    /**
     * Uses the same x rule as layoutCard without lift, but places the card at once instead of
     * animating it.
     */
    private void positionCard(int seat, int index, int slot, int order) {
        int x = this.seatPositions[slot].x + cardSpacing * order;
        if (slot == 3 || slot == 4) {
            x -= cardSpacing * (this.cardCount - 1);
        } else if (slot == 2) {
            x -= cardSpacing * (this.cardCount - 2) / 2;
        }
        this.slots[seat][index].setPosition(x, this.seatPositions[slot].y);
    }

    public final void refreshCards() {
        super.refreshCards();
        layoutAllCards(false);
    }

    /**
     * Marks each dealt card settled and retargets it for the current cardCount, stopping each seat
     * at its first null.
     */
    private void layoutAllCards(boolean lift) {
        for (int i = 0; i < 5; i++) {
            for (int j = 0; j < this.slots[i].length && this.slots[i][j] != null; j++) {
                this.slots[i][j].settled = true;
                layoutCard(i, j, positions[i], j, lift);
            }
        }
    }

    @Override
    public final void onDealCards(int currentPlayer, int[] scores, byte[] dealt, int newCardCount, int[] extra) {
        System.out.println("onChiaBai");
        this.extraScores = extra;
        syncBets(scores);
        this.currentPlayerId = currentPlayer;
        clearPendingActions();
        resetClock();
        // Existing cards are laid out again with the old cardCount before new ones are added.
        layoutAllCards(false);
        for (int j = 0; j < 5; j++) {
            if (dealt[j] != -1) {
                // New cards go into index cardCount, the first free slot, before cardCount becomes
                // newCardCount, so their targets use the old count.
                createCard(j, this.cardCount, dealt[j], GameState.centerX, -50, positions[j], this.cardCount);
            }
        }
        this.cardCount = newCardCount;
        if (GameMidlet.player.playerId == currentPlayer) {
            if (canRaise()) {
                this.primaryAction = this.betButton;
            }
            this.secondaryAction = this.noBetButton;
        }
        redraw();
        CardTableScreen table = this;
        // A deal opens a new betting round: turnScore and all round totals return to 0 after the
        // commands are chosen.
        table.turnScore = 0;
        for (int j = 0; j < 5; j++) {
            table.totals[j] = 0;
        }
    }

    /**
     * The flag removes the seat from canRaise and shows the fold icon.
     */
    public final void markFolded(int playerId) {
        int seat = seatIndex(playerId);
        this.folded[seat] = true;
    }

    @Override
    public final void onFinishGame(int[] finalScores, int lastWinner, int[] extra, byte[] values, String[] messages) {
        System.out.println(new StringBuffer().append("onFinish: ").append(GameMidlet.player.name).toString());
        for (int i = 0; i < 5; i++) {
            Seat seat = (Seat) seats.elementAt(i);
            // Reveals each seat's face-down first card where a value was sent; -1 leaves the card
            // as it is.
            if (values[i] != -1 && this.slots[i][0] != null) {
                this.slots[i][0].setValue(values[i], false);
            }
            if (!messages[i].equals("") && seat.playerId != -1) {
                showPlayerText(seat.playerId, messages[i]);
            }
        }
        // Lays out all hands again with lift, so revealed slot-0 hands of four or more cards shift
        // right.
        layoutAllCards(true);
        this.extraScores = extra;
        syncBets(finalScores);
        this.lastWinnerId = lastWinner;
        clearPendingActions();
        finishRound();
        // After finishing, only the continue command remains pending.
        this.primaryAction = continueCommand;
        this.finished = true;
    }

    /**
     * Updates each seat's money from scores, and negative entries leave the money unchanged. For
     * occupied seats a change is animated: a drop with the player as the first id and -1 as the
     * second, a rise the other way round. For example, 500 to 650 animates 150.
     */
    private void syncBets(int[] scores) {
        for (int i = 0; i < 5; i++) {
            Seat seat = (Seat) seats.elementAt(i);
            int delta = scores[i] - this.bets[i];
            if (seat.playerId != -1 && scores[i] >= 0 && delta != 0) {
                if (delta < 0) {
                    animatePoints(seat.playerId, -1, delta);
                } else {
                    animatePoints(-1, seat.playerId, delta);
                }
            }
            if (scores[i] >= 0) {
                this.bets[i] = scores[i];
            }
        }
    }

    /**
     * Clears the seat's cards, money, round total and fold flag, resolving the seat before the
     * base class removes the player.
     */
    public final void removePlayer(int playerId) {
        int seat = seatIndex(playerId);
        for (int j = 0; j < 5; j++) {
            this.slots[seat][j] = null;
        }
        this.bets[seat] = 0;
        this.totals[seat] = 0;
        this.folded[seat] = false;
        super.removePlayer(playerId);
    }

    @Override
    public final void onPlayingResume(int currentPlayer, int time, int cardCount, byte[][] cards, int[] extra, int[] bets, int[] totals) {
        System.out.println("on playing");
        this.resuming = true;
        redraw();
        this.currentPlayerId = currentPlayer;
        countdown = time;
        this.cardCount = cardCount;
        for (int i = 0; i < 5; i++) {
            System.out.println(new StringBuffer().append(i).append(": ").append(bets[i]).toString());
        }
        // These arrays are kept as they are, not copied, so later writes to bets and totals go
        // into the caller's arrays.
        this.bets = bets;
        this.totals = totals;
        this.extraScores = extra;
        for (int i = 0; i < 5; i++) {
            // A seat holds cards when its first entry is not -1. Its slot 0 becomes face down and
            // the first received card shows in slot 1, with later cards at their own indexes below
            // cardCount.
            if (cards[i][0] != -1) {
                this.slots[i][0] = new Card((byte) -1, false);
                // Each card is placed at its target at once and then given the same target, so it
                // does not fly in.
                positionCard(i, 0, positions[i], 0);
                layoutCard(i, 0, positions[i], 0, false);
                this.slots[i][1] = new Card(cards[i][0], false);
                positionCard(i, 1, positions[i], 1);
                layoutCard(i, 1, positions[i], 1, false);
                for (int k = 2; k < this.cardCount; k++) {
                    if (cards[i][k] != -1) {
                        this.slots[i][k] = new Card(cards[i][k], false);
                        positionCard(i, k, positions[i], k);
                        layoutCard(i, k, positions[i], k, false);
                    }
                }
            }
        }
        drawHeader();
    }

    /**
     * These static accessors expose private table state, the own seat and applyBet to other
     * classes in the package.
     */
    static int getTurnScore(CardTableScreen table) {
        return table.turnScore;
    }

    static int[] getTotals(CardTableScreen table) {
        return table.totals;
    }

    static int getMySeat() {
        return ownSeat;
    }

    static int[] getBets(CardTableScreen table) {
        return table.bets;
    }

    static void applyBetFor(CardTableScreen table, int amount) {
        table.applyBet(amount);
    }
}
