/*
 * Five-seat table view built on BaseGame, where each seat holds up to five cards that animate into
 * place. Server events drive it. deal gives two cards to each occupied seat, addCard appends one
 * and re-spaces the row, onTurn and showResult swap the draw, stand and check soft keys, onScores
 * settles money, and restoreState rebuilds a snapshot. update advances the clock, stands
 * automatically on timeout and steps the card animation. paint draws the timer and cards only
 * while a round is playing or being restored. The slots and slotCounts arrays are shared state,
 * and the static accessors at the end expose them too.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class Table extends BaseGame {
	/**
	 * Anchor point for each screen position index 0–4. Rows at positions 3 and 4 grow leftwards
	 * from their anchor.
	 */
	private Point[] seatPoints;
	/**
	 * Cards for each seat index, filled from index 0 with no gaps. A value of -1 marks a face-down
	 * card.
	 */
	private Card[][] slots;
	/**
	 * Cards placed at each seat. The count is both the next free slot and the row width used for
	 * centring or right-aligning.
	 */
	private byte[] slotCounts;
	private MenuCommand playButton;
	public static Table instance;
	/**
	 * Set while a restored snapshot is shown, so update and paint still run when playing is false.
	 */
	private boolean inReveal;
	private int turnPlayerId;
	private MenuCommand drawCommand = new MenuCommand("R\u00fat", new DrawCardAction(this));
	private MenuCommand standCommand = new MenuCommand("D\u1eb1ng", new StandAction(this));

	public Table() {
		this.slotCounts = new byte[5];
		this.playButton = new MenuCommand("X\u00e9t b\u00e0i", new ActionFactory(this));
		// Wide screens anchor rows near the corners using the card size, while narrow screens use
		// fixed small offsets.
		if (GameState.screenWidth > 200) {
			this.seatPoints = new Point[]{new Point(BaseGame.cardWidth / 2, BaseGame.cardHeight / 2), new Point(BaseGame.cardWidth / 2, GameState.centerY + 12), new Point(GameState.centerX, GameState.screenHeight - 28), new Point(GameState.screenWidth - BaseGame.cardWidth / 2 + 12, GameState.centerY + 12), new Point(GameState.screenWidth - BaseGame.cardWidth / 2 + 12, BaseGame.cardHeight / 2)};
		} else {
			this.seatPoints = new Point[]{new Point(13, BaseGame.cardHeight + 20), new Point(13, GameState.centerY + 27), new Point(GameState.centerX + 5, GameState.screenHeight - 10), new Point(GameState.screenWidth, GameState.centerY + 27), new Point(GameState.screenWidth, BaseGame.cardHeight + 20)};
		}

		this.slots = new Card[5][5];
		this.reset();
	}

	public final void reset() {
		for(int i = 0; i < 5; ++i) {
			this.slotCounts[i] = 0;
			for(int j = 0; j < 5; ++j) {
				this.slots[i][j] = null;
			}
		}

		BaseGame.clearBoard();
	}

	/**
	 * Restores the labels on the shared draw and stand commands before installing them as soft
	 * keys.
	 */
	private void setButtonLabels() {
		this.leftCommand = this.drawCommand;
		this.leftCommand.label = "R\u00fat";
		this.rightCommand = this.standCommand;
		this.rightCommand.label = "D\u1eb1ng";
	}

	protected final void buildMenu() {
		Vector items = new Vector();

		for(int i = 0; i < BaseGame.seats.size(); ++i) {
			Seat seat;
			// Lists only seated players other than the owner who hold at least two cards with the
			// first still face-down.
			if ((seat = (Seat)BaseGame.seats.elementAt(i)).playerId != -1 && seat.playerId != this.ownerId && this.slotCounts[i] >= 2 && this.slots[i][0].value == -1) {
				int playerId = seat.playerId;
				items.addElement(new MenuCommand(seat.name, new ActionFactory2(this, playerId)));
			}
		}

		items.addElement(new MenuCommand("X\u00e9t h\u1ebft", new CheckEmptySlotsAction(this)));
		GameState.menu.showMenu(items, 1);
	}

	protected final void sendCheck(int playerId) {
		this.clearSelection();
		GameServer.getInstance().checkPlayer(BaseGame.gameId, BaseGame.roomId, playerId);
	}

	public final void sendDraw() {
		this.clearSelection();
		GameServer.getInstance().drawCard(BaseGame.gameId, BaseGame.roomId);
	}

	protected final void sendStand() {
		this.clearSelection();
		GameServer.getInstance().stand(BaseGame.gameId, BaseGame.roomId);
	}

	public final void update() {
		super.update();
		if(this.playing || this.inReveal) {
			// elapsed is whole seconds since startTime. It is compared with countdown for both the
			// auto-stand and the on-screen timer.
			BaseGame.elapsed = (int)(System.currentTimeMillis() / 1000L - BaseGame.startTime);
			// When the turn timer runs out on a local non-owner player's turn, stand is sent for
			// them automatically.
			if (this.playing && !this.finished && !this.inReveal && BaseGame.countdown - BaseGame.elapsed < 0L && this.rightCommand != null && GameMidlet.player.playerId != this.ownerId && GameMidlet.player.playerId == this.turnPlayerId) {
				this.sendStand();
			}

			// Steps cards in deal order, with the first card of every seat before any second card.
			// The first card whose step returns 1 ends the frame, so later cards wait.
			for(int i = 0; i < 5; ++i) {
				for(int j = 0; j < 5; ++j) {
					if (this.slots[j][i] != null && this.slots[j][i].step() == 1) {
						return;
					}
				}
			}
		}
	}

	public final void paint(Graphics g) {
		super.paint(g);
		super.paintSeats(g);
		int remaining;
		if (this.playing || this.inReveal) {
			if ((remaining = (int)(BaseGame.countdown - BaseGame.elapsed)) > 0 && !this.finished) {
				Fonts.timerFont.drawText(g, String.valueOf(remaining), GameState.centerX, 10, 2);
			}
		}

		if (this.playing || this.inReveal) {
			this.paintCards(g);
		}

		super.paintOverlay(g);
	}

	private void paintCards(Graphics g) {
		Seat seat;
		for(int i = 0; i < BaseGame.seats.size(); ++i) {
			if ((seat = (Seat)BaseGame.seats.elementAt(i)).playerId != -1) {
				// A null ends the row because slots fill from index 0.
				for(int j = 0; j < this.slots[i].length; ++j) {
					if (this.slots[i][j] == null) {
						break;
					}

					// Narrow screens draw hidden cards by their back and all other cards in small
					// form.
					if (GameState.screenWidth > 200) {
						this.slots[i][j].paintFull(g);
					} else if (this.slots[i][j].value == -1) {
						this.slots[i][j].paintBack(g);
					} else {
						this.slots[i][j].paintSmall(g);
					}
				}
			}
		}

	}

	public final void deal(byte timeLimit, byte[] ownCards, int firstPlayerId) {
		reset();
		BaseGame.resetClock();
		BaseGame.countdown = timeLimit;
		this.turnPlayerId = firstPlayerId;
		// Only the first player gets draw and stand. Everyone else loses the left key, while the
		// right key keeps its current command.
		if(GameMidlet.player.playerId == firstPlayerId) {
			this.setButtonLabels();
		} else {
			this.leftCommand = null;
		}

		this.playing = true;
		this.finished = false;

		int i;
		Seat seat;
		// Counts are set to 2 before any positioning because positionCard spreads the row by that
		// count.
		for(i = 0; i < BaseGame.seats.size(); ++i) {
			if((seat = (Seat)BaseGame.seats.elementAt(i)).playerId != -1) {
				this.slotCounts[i] = 2;
			}
		}

		// other player cards
		for(i = 0; i < 5; ++i) {
			// Opponents get two face-down cards that start above the screen centre and move to
			// their seat. This loop assumes seats holds five entries.
			if((seat = (Seat)BaseGame.seats.elementAt(i)).playerId != -1 && i != BaseGame.ownSeat) {
				this.slots[i][0] = new Card((byte)-1, true);
				this.slots[i][0].setPosition(GameState.centerX, -50);
				this.positionCard(i, 0, BaseGame.positions[i], 1);

				this.slots[i][1] = new Card((byte)-1, true);
				this.slots[i][1].setPosition(GameState.centerX, -50);
				this.positionCard(i, 1, BaseGame.positions[i], 2);
			}
		}

		// own cards
		this.slots[BaseGame.ownSeat][0] = new Card(ownCards[0], true);
		this.slots[BaseGame.ownSeat][0].setPosition(GameState.centerX, -50);
		this.positionCard(BaseGame.ownSeat, 0, BaseGame.positions[BaseGame.ownSeat], 1);

		this.slots[BaseGame.ownSeat][1] = new Card(ownCards[1], true);
		this.slots[BaseGame.ownSeat][1].setPosition(GameState.centerX, -50);
		this.positionCard(BaseGame.ownSeat, 1, BaseGame.positions[BaseGame.ownSeat], 2);
	}

	private void positionCard(int player, int index, int posIndex, int cardIndex) {
		int x;
		// Card n sits n - 1 spacings right of the anchor. Position 2 is centred by shifting half
		// the row width, and positions 3 and 4 shift a full row width. Example: with spacing 10
		// and three cards at position 2, card 1 lands at anchor - 10 and card 3 at anchor + 10.
		x = this.seatPoints[posIndex].x + this.cardSpacing * cardIndex - this.cardSpacing;
		if (posIndex != 3 && posIndex != 4) {
			if (posIndex == 2) {
				x -= this.cardSpacing * (this.slotCounts[player] - 1) / 2;
			}
		} else {
			x -= this.cardSpacing * (this.slotCounts[player] - 1);
		}

		this.slots[player][index].moveTo(x, this.seatPoints[posIndex].y);
	}

	public final void addCard(byte code, int playerId) {
		if(playerId == GameMidlet.player.playerId) {
			// -1 means no card was given, so the local player keeps only stand.
			if(code == -1) {
				this.rightCommand = this.standCommand;
				this.leftCommand = null;
				return;
			}

			this.setButtonLabels();
			// The owner gets the check button in place of stand.
			if(playerId == this.ownerId) {
				this.rightCommand = this.playButton;
			}
		} else {
			this.leftCommand = null;
		}

		int seat;
		// A player without a seat is ignored after the soft keys have been updated.
		if((seat = BaseGame.seatIndex(playerId)) == -1) {
			return;
		}

		// Appends at slotCounts, so a seat holds at most five cards.
		this.slots[seat][this.slotCounts[seat]] = new Card(code, true);
		this.slots[seat][this.slotCounts[seat]].setPosition(GameState.centerX, -50);
		this.slotCounts[seat]++;

		// Every card is repositioned because a larger count shifts centred and right-aligned rows.
		for(int i = 0; i < 5; ++i) {
			if(this.slots[seat][i] != null) {
				this.positionCard(seat, i, BaseGame.positions[seat], i + 1);
			}
		}

	}

	public final void onTurn(int playerId, int timeLimit) {
		BaseGame.clearBoard();
		BaseGame.countdown = timeLimit;
		this.turnPlayerId = playerId;
		// On the local player's turn, draw and stand are restored, with check replacing stand for
		// the owner. On anyone else's turn, both keys are cleared.
		if(playerId == GameMidlet.player.playerId) {
			Seat seat;
			for(int i = 0; i < this.slots[BaseGame.ownSeat].length; ++i) {
				seat = (Seat)BaseGame.seats.elementAt(BaseGame.ownSeat);
				if (this.slots[BaseGame.ownSeat][i] != null) {
					System.out.println(seat.name + " aaaaaaaa: " + i + " : " + this.slots[BaseGame.ownSeat][i].value);
				}
			}

			this.setButtonLabels();
			if(playerId == this.ownerId) {
				this.rightCommand = this.playButton;
				return;
			}
		} else {
			this.leftCommand = null;
			this.rightCommand = null;
		}

	}

	public final void showResult(byte[] cards, int playerId, int points, String message) {
		// The owner gets draw and check back after each revealed result.
		if(GameMidlet.player.playerId == this.ownerId) {
			this.setButtonLabels();
			this.rightCommand = this.playButton;
		}

		int seatIndex = BaseGame.seatIndex(playerId);
		if (seatIndex != -1) {
			System.out.println("sNum: " + seatIndex + "   " + BaseGame.positions[seatIndex]);

			Seat seat;
			for(int i = 0; i < cards.length; ++i) {
				seat = (Seat)BaseGame.seats.elementAt(seatIndex);
				System.out.println(seat.name + " : " + i + " : " + cards[i]);
			}
		}

		if (seatIndex != -1) {
			if(playerId != this.ownerId) {
				// Negative points animate from the player to the owner, and positive points from
				// the owner to the player.
				if(points < 0) {
					this.animatePoints(playerId, this.ownerId, points);
				} else {
					this.animatePoints(this.ownerId, playerId, points);
				}
			}

			// Reveals faces in place, so cards needs an entry for every filled slot of that seat.
			for(int i = 0; i < this.slots[seatIndex].length; ++i) {
				if (this.slots[seatIndex][i] != null) {
					this.slots[seatIndex][i].setValue(cards[i], true);
				}
			}

			Dialog2 bubble = new Dialog2();
			bubble.setText(message);
			bubble.show(100, BaseGame.positions[seatIndex], BaseGame.labelPositions[BaseGame.positions[seatIndex]].x, BaseGame.labelPositions[BaseGame.positions[seatIndex]].y);
		}
	}

	public final void onScores(byte[] states, int[] points) {
		this.finished = true;
		this.inReveal = false;
		this.leftCommand = this.continueCommand;
		this.rightCommand = null;

		for(int i = 0; i < BaseGame.seats.size(); ++i) {
			Seat seat;
			// Money changes only for occupied seats whose state is not -1. points is indexed by
			// seat.
			if ((seat = (Seat)BaseGame.seats.elementAt(i)).playerId != -1 && states[i] != -1) {
				seat.setMoney(seat.money + points[i]);
			}
		}

	}

	public final void showScoreChange(int playerId, int amount) {
		// Zero changes and players without a seat show nothing. Other amounts appear as text such
		// as "+5" or "-3".
		if(amount == 0 || BaseGame.seatIndex(playerId) == -1) {
			return;
		}

		String text = "";
		if(amount > 0) {
			text = text + "+";
		}

		text = text + amount;
		int seat = BaseGame.seatIndex(playerId);
		int offset = 0;
		// The text shifts 20 right for positions 0 and 1 and 20 left for positions 3 and 4, and
		// stays put at position 2.
		if(BaseGame.positions[seat] < 2) {
			offset = 20;
		} else if(BaseGame.positions[seat] > 2) {
			offset = -20;
		}

		GameState.showText(text, BaseGame.labelPositions[BaseGame.positions[seat]].x + offset, BaseGame.labelPositions[BaseGame.positions[seat]].y, -1);
	}

	public final void restoreState(int turnId, int timeLimit, byte[][] cards, byte[] counts) {
		reset();
		// Marks the table as revealing so it updates and paints, then rebuilds each occupied seat
		// from counts and cards. Soft keys are not changed here.
		this.inReveal = true;

		int i;
		Seat seat;
		for(i = 0; i < 5; ++i) {
			if((seat = (Seat)BaseGame.seats.elementAt(i)).playerId != -1) {
				this.slotCounts[i] = counts[i];
				for(int j = 0; j < counts[i]; ++j) {
					this.slots[i][j] = new Card(cards[i][j], true);
					this.positionCard(i, j, BaseGame.positions[i], j + 1);
					this.slots[i][j].setPosition(this.slots[i][j].x, this.slots[i][j].y);
				}
			}
		}

		BaseGame.countdown = timeLimit;
		this.turnPlayerId = turnId;
	}

	/**
	 * Return the live arrays, not copies, so callers read and change the table's own state.
	 */
	static byte[] getCardCounts(Table table) {
		return table.slotCounts;
	}

	static Card[][] getSlots(Table table) {
		return table.slots;
	}
}
