import javax.microedition.lcdui.Graphics;

public final class CardTableScreen extends BaseGame {
    public static CardTableScreen instance;
    private Card[][] slots;
    private Point[] seatPositions;
    private int cardCount = 0;
    private int turnScore;
    private int lastWinnerId;
    private int[] extraScores;
    private boolean roundOver;
    private MenuCommand betButton;
    private MenuCommand noBetButton;
    private MenuCommand callButton;
    private MenuCommand raiseButton;
    private MenuCommand skipButton;
    private MenuCommand foldButton;
    private int[] bets;
    private int[] totals;
    private boolean[] folded;
    private MenuCommand primaryAction;
    private MenuCommand secondaryAction;

    public CardTableScreen() {
        if (GameState.screenWidth > 200) {
            this.seatPositions = new Point[5];
            this.seatPositions[0] = new Point(cellWidth / 2, cellHeight / 2);
            this.seatPositions[1] = new Point(cellWidth / 2, GameState.centerY + 15);
            this.seatPositions[2] = new Point(GameState.centerX, GameState.screenHeight - 28);
            this.seatPositions[3] = new Point(GameState.screenWidth - cellWidth / 2 + 12, GameState.centerY + 15);
            this.seatPositions[4] = new Point(GameState.screenWidth - cellWidth / 2 + 12, cellHeight / 2);
        } else {
            this.seatPositions = new Point[5];
            this.seatPositions[0] = new Point(13, cellHeight + 20);
            this.seatPositions[1] = new Point(13, GameState.centerY + 27);
            this.seatPositions[2] = new Point(GameState.centerX + 5, GameState.screenHeight - 10);
            this.seatPositions[3] = new Point(GameState.screenWidth - 15, GameState.centerY + 27);
            this.seatPositions[4] = new Point(GameState.screenWidth - 15, cellHeight + 20);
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
        ActionSender.sender.send(playerScore, bankerScore, this.turnScore);
    }

    @Override
    protected final void onBetPressed() {
        this.betButton.action.execute();
    }

    @Override
    protected final void onTurnTimeout() {
        if (this.bets[mySeat] <= this.turnScore - this.totals[mySeat]) {
            setDefaultActions();
            applyBet(this.bets[mySeat] + this.totals[mySeat]);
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
        this.primaryAction = defaultAction;
        this.secondaryAction = null;
    }

    private void applyBet(int amount) {
        setDefaultActions();
        System.out.println(new StringBuffer().append(GameMidlet.session.playerName).append(" doTo: ").append(amount).toString());
        ActionSender.sender.send(playerScore, bankerScore, amount);
    }

    @Override
    protected final void onCancelBet() {
        applyBet(0);
    }

    public final void onPlayerMove(int playerId, int callerId, int callerBet, int maxBet, int[] extra) {
        System.out.println(new StringBuffer().append("onMove: ").append(callerId).append("   ").append(maxBet).toString());
        int i = seatIndexOf(this.currentPlayerId);
        clearPendingActions();
        if (callerBet != this.totals[i]) {
            adjustBet(this.currentPlayerId, -1, callerBet - this.totals[i]);
        }
        this.extraScores = extra;
        this.bets[i] = callerId;
        this.totals[i] = callerBet;
        this.turnScore = maxBet;
        this.currentPlayerId = playerId;
        if (GameMidlet.session.seatIndex == playerId) {
            if (maxBet - this.totals[mySeat] != 0) {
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

    private boolean canRaise() {
        int found = 0;
        for (int j = 0; j < 5; j++) {
            if (this.slots[j][this.cardCount - 1] != null && this.bets[j] > 0 && j != mySeat && !this.folded[j]) {
                found = 1;
            }
        }
        if (this.bets[mySeat] > 0 && found == 1) {
            return true;
        }
        return false;
    }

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
        this.extraScores = null;
        this.lastWinnerId = -1;
    }

    @Override
    public final void updateTable() {
        super.updateTable();
        if (this.playing || this.resuming) {
            for (int i = 0; i < this.slots.length; i++) {
                for (int j = 0; j < this.slots[i].length; j++) {
                    if (this.slots[j][i] != null) {
                        if (this.slots[j][i].getValue() == -1) {
                            this.slots[j][i].settled = false;
                        } else if (!this.slots[j][i].settled) {
                            return;
                        } else {
                            break;
                        }
                    }
                }
                // With two cards dealt, swap them so the hidden card sits in the first slot
                if (this.cardCount == 2 && this.slots[i][1] != null && this.slots[i][0] != null && (this.slots[i][1].value == -1 || (i == mySeat && !this.roundOver))) {
                    if (mySeat == i) {
                        this.roundOver = true;
                    }
                    byte tmp = this.slots[i][1].value;
                    this.slots[i][1].setValue(this.slots[i][0].value, false);
                    this.slots[i][0].setValue(tmp, false);
                }
            }
            if (!this.roundOver && !this.resuming) {
                if (this.playing) {
                    this.activeAction = null;
                    this.activeSecondary = null;
                }
            } else {
                this.activeAction = this.primaryAction;
                this.activeSecondary = this.secondaryAction;
            }
        }
        CardTableScreen table = this;
        nowSeconds = (int) ((System.currentTimeMillis() / 1000L) - timerBase);
        if (table.playing && !table.finished && !table.resuming) {
            // Time ran out: trigger the secondary action automatically
            if (timerEnd - nowSeconds < 0 && table.activeSecondary != null) {
                table.activeSecondary.action.execute();
            }
        }
    }

    @Override
    public final void clearNotices() {
        if (GameState.noticeFlags[2]) {
            GameState.noticeFlags[2] = false;
        } else if (GameState.noticeFlags[4]) {
            GameState.noticeFlags[4] = false;
        } else if (GameState.noticeFlags[6]) {
            GameState.noticeFlags[6] = false;
        } else if (GameState.noticeFlags[8]) {
            GameState.noticeFlags[8] = false;
        }
        super.clearNotices();
    }

    @Override
    public final void drawHeader() {
        GameState.notices.clear();
        Graphics graphics = BaseScreen.canvas.getGraphics();
        if (GameState.screenWidth > 150 && !this.resuming) {
            Fonts.headerFont.draw(graphics, new StringBuffer().append("P ").append(playerScore).append(" - B ").append(bankerScore).toString(), GameState.centerX, (GameState.centerY - 52), 2);
            if (!this.playing && !this.resuming) {
                Fonts.moneyFont.draw(graphics, new StringBuffer().append(GameState.formatMoney(this.balance)).append("$").toString(), GameState.centerX, (GameState.centerY - 39), 2);
            }
        }
    }

    @Override
    public final void paint(Graphics graphics) {
        super.paint(graphics);
        drawPlayers(graphics);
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
                        if (GameState.screenWidth > 200) {
                            table.slots[i][j].drawLarge(cardGraphics);
                        } else if (table.slots[i][j].value == -1) {
                            table.slots[i][j].drawBack(cardGraphics);
                        } else {
                            table.slots[i][j].drawFace(cardGraphics);
                        }
                    }
                }
            }
            if (this.extraScores != null) {
                for (int i = 0; i < this.extraScores.length; i++) {
                    Fonts.moneyFont.draw(graphics, new StringBuffer().append(this.extraScores[i]).append("$").toString(), GameState.centerX, (GameState.centerY - 40 + i * 12), 2);
                }
            }
            int i;
            if ((i = (int) (timerEnd - nowSeconds)) > 0 && !this.finished) {
                Fonts.timerFont.draw(graphics, new StringBuffer().append(i).toString(), GameState.centerX + 2, 10, 2);
            }
        }
        drawStatusIcons(graphics);
        super.drawOverlay(graphics);
    }

    private void drawStatusIcons(Graphics graphics) {
        if (this.finished || this.playing || this.resuming) {
            int i = 0;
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
                        if (slotOf[j] == 0 || slotOf[j] == 1) {
                            dx = 20;
                        } else if (slotOf[j] == 3 || slotOf[j] == 4) {
                            dx = -20;
                        } else {
                            dy = 45;
                        }
                        statusIcons.draw(icon, slotPositions[slotOf[j]].x + dx, slotPositions[slotOf[j]].y + dy, 0, 3, graphics);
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
                if (slotOf[i] == 2 && this.playing) {
                    dy1 = -40;
                } else {
                    seat.drawAvatar(graphics, slotPositions[slotOf[i]].x, slotPositions[slotOf[i]].y - 12);
                }
                drawSeatFrame(graphics, seat, slotPositions[slotOf[i]].x, slotPositions[slotOf[i]].y - 12, 33);
                int dy2 = 0;
                if ((this.playing || this.resuming) && slotOf[i] == 2) {
                    dy2 = -70;
                }
                if (seat.playerId != this.currentPlayerId || GameState.frameCount % 20 > 10 || (!this.playing && !this.resuming)) {
                    seat.drawCardValue(graphics, seat.value, labelPositions[slotOf[i]].x, labelPositions[slotOf[i]].y + dy2 - 10 - dy1, labelPositions[slotOf[i]].align, false);
                }
                int dx = 0;
                if (labelPositions[slotOf[i]].align == 0) {
                    dx = 14;
                }
                String s = new StringBuffer().append(this.bets[i]).append("$").toString();
                if (this.totals[i] > 0) {
                    s = new StringBuffer().append(s).append(" - ").append(this.totals[i]).append("$").toString();
                }
                Fonts.moneyFont.draw(graphics, s, (labelPositions[slotOf[i]].x - dx + 2), labelPositions[slotOf[i]].y + 16 + dy2 - 14 - dy1, labelPositions[slotOf[i]].align);
            }
        }
        Fonts.moneyFont.draw(graphics, new StringBuffer().append(GameMidlet.session.balance).append("$").toString(), 2, (GameState.screenHeight - 38), 0);
    }

    private void createCard(int seat, int index, byte value, int startX, int unusedY, int slot, int order) {
        this.slots[seat][index] = new Card(value, false);
        this.slots[seat][index].moveTo(startX, -50);
        layoutCard(seat, index, slot, order, false);
    }

    @Override
    public final void onStartGame(byte status, byte[] seatCards, byte mySeatCard, int firstPlayer, int[] scores, int scoreOffset, int extraScore) {
        System.out.println("on start");
        resetTable();
        this.cardCount = 2;
        this.extraScores = new int[]{extraScore};
        for (int k = 0; k < 5; k++) {
            if (seatCards[k] != -1) {
                this.bets[k] = scores[k] + scoreOffset;
                createCard(k, 0, seatCards[k], GameState.centerX, -50, slotOf[k], 0);
            }
            createCard(k, 1, (byte) -1, GameState.centerX, -50, slotOf[k], 1);
        }
        createCard(mySeat, 1, mySeatCard, GameState.centerX, -50, slotOf[mySeat], 1);
        clearPendingActions();
        syncBets(scores);
        this.currentPlayerId = firstPlayer;
        if (GameMidlet.session.seatIndex == firstPlayer) {
            this.primaryAction = this.betButton;
            this.secondaryAction = this.noBetButton;
        }
        redraw();
        super.onGameStart(firstPlayer, status);
        drawHeader();
        GameState.refreshDisplay();
    }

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
        this.slots[seat][index].placeAt(x, this.seatPositions[slot].y);
    }

    private void positionCard(int seat, int index, int slot, int order) {
        int x = this.seatPositions[slot].x + cardSpacing * order;
        if (slot == 3 || slot == 4) {
            x -= cardSpacing * (this.cardCount - 1);
        } else if (slot == 2) {
            x -= cardSpacing * (this.cardCount - 2) / 2;
        }
        this.slots[seat][index].moveTo(x, this.seatPositions[slot].y);
    }

    public final void refreshCards() {
        super.refreshCards();
        layoutAllCards(false);
    }

    private void layoutAllCards(boolean lift) {
        for (int i = 0; i < 5; i++) {
            for (int j = 0; j < this.slots[i].length && this.slots[i][j] != null; j++) {
                this.slots[i][j].settled = true;
                layoutCard(i, j, slotOf[i], j, lift);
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
        layoutAllCards(false);
        for (int j = 0; j < 5; j++) {
            if (dealt[j] != -1) {
                createCard(j, this.cardCount, dealt[j], GameState.centerX, -50, slotOf[j], this.cardCount);
            }
        }
        this.cardCount = newCardCount;
        if (GameMidlet.session.seatIndex == currentPlayer) {
            if (canRaise()) {
                this.primaryAction = this.betButton;
            }
            this.secondaryAction = this.noBetButton;
        }
        redraw();
        CardTableScreen table = this;
        table.turnScore = 0;
        for (int j = 0; j < 5; j++) {
            table.totals[j] = 0;
        }
    }

    public final void markFolded(int playerId) {
        int seat = seatIndexOf(playerId);
        this.folded[seat] = true;
    }

    @Override
    public final void onFinishGame(int[] finalScores, int lastWinner, int[] extra, byte[] values, String[] messages) {
        System.out.println(new StringBuffer().append("onFinish: ").append(GameMidlet.session.playerName).toString());
        for (int i = 0; i < 5; i++) {
            Seat seat = (Seat) seats.elementAt(i);
            if (values[i] != -1 && this.slots[i][0] != null) {
                this.slots[i][0].setValue(values[i], false);
            }
            if (!messages[i].equals("") && seat.playerId != -1) {
                showBubble(seat.playerId, messages[i]);
            }
        }
        layoutAllCards(true);
        this.extraScores = extra;
        syncBets(finalScores);
        this.lastWinnerId = lastWinner;
        clearPendingActions();
        finishRound();
        this.primaryAction = exitButton;
        this.finished = true;
    }

    private void syncBets(int[] scores) {
        for (int i = 0; i < 5; i++) {
            Seat seat = (Seat) seats.elementAt(i);
            int delta = scores[i] - this.bets[i];
            if (seat.playerId != -1 && scores[i] >= 0 && delta != 0) {
                if (delta < 0) {
                    adjustBet(seat.playerId, -1, delta);
                } else {
                    adjustBet(-1, seat.playerId, delta);
                }
            }
            if (scores[i] >= 0) {
                this.bets[i] = scores[i];
            }
        }
    }

    public final void removePlayer(int playerId) {
        int seat = seatIndexOf(playerId);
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
        timerEnd = time;
        this.cardCount = cardCount;
        for (int i = 0; i < 5; i++) {
            System.out.println(new StringBuffer().append(i).append(": ").append(bets[i]).toString());
        }
        this.bets = bets;
        this.totals = totals;
        this.extraScores = extra;
        for (int i = 0; i < 5; i++) {
            if (cards[i][0] != -1) {
                this.slots[i][0] = new Card((byte) -1, false);
                positionCard(i, 0, slotOf[i], 0);
                layoutCard(i, 0, slotOf[i], 0, false);
                this.slots[i][1] = new Card(cards[i][0], false);
                positionCard(i, 1, slotOf[i], 1);
                layoutCard(i, 1, slotOf[i], 1, false);
                for (int k = 2; k < this.cardCount; k++) {
                    if (cards[i][k] != -1) {
                        this.slots[i][k] = new Card(cards[i][k], false);
                        positionCard(i, k, slotOf[i], k);
                        layoutCard(i, k, slotOf[i], k, false);
                    }
                }
            }
        }
        drawHeader();
    }

    static int getTurnScore(CardTableScreen table) {
        return table.turnScore;
    }

    static int[] getTotals(CardTableScreen table) {
        return table.totals;
    }

    static int getMySeat() {
        return mySeat;
    }

    static int[] getBets(CardTableScreen table) {
        return table.bets;
    }

    static void applyBetFor(CardTableScreen table, int amount) {
        table.applyBet(amount);
    }
}
