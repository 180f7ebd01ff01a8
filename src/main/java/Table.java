import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class Table extends BaseGame {
	private Point[] seatPoints;
	private Card[][] slots;
	private byte[] slotCounts;
	private MenuCommand playButton;
	public static Table instance;

	public Table() {
		this.slotCounts = new byte[5];
		this.playButton = new MenuCommand("X\u00e9t b\u00e0i", new ActionFactory(this));
		if (GameScreen.screenWidth > 200) {
			this.seatPoints = new Point[]{new Point(BaseGame.cardWidth / 2, BaseGame.areaHeight / 2), new Point(BaseGame.cardWidth / 2, GameScreen.topY + 12), new Point(GameScreen.centerX, GameScreen.screenHeight - 28), new Point(GameScreen.screenWidth - BaseGame.cardWidth / 2 + 12, GameScreen.topY + 12), new Point(GameScreen.screenWidth - BaseGame.cardWidth / 2 + 12, BaseGame.areaHeight / 2)};
		} else {
			this.seatPoints = new Point[]{new Point(13, BaseGame.areaHeight + 20), new Point(13, GameScreen.topY + 27), new Point(GameScreen.centerX + 5, GameScreen.screenHeight - 10), new Point(GameScreen.screenWidth, GameScreen.topY + 27), new Point(GameScreen.screenWidth, BaseGame.areaHeight + 20)};
		}

		this.slots = new Card[5][5];
		this.reset();
	}

	public final void reset() {
		for(int i = 0; i < 5; ++i) {
			for(int j = 0; j < 5; ++j) {
				this.slots[i][j] = null;
			}
		}

		BaseGame.clearBoard();
	}

	private void setButtonLabels() {
		this.leftCommand = this.drawCommand;
		this.leftCommand.label = "R\u00fat";
		this.rightCommand = this.defaultCommand;
		this.rightCommand.label = "D\u1eb1ng";
	}

	protected final void buildMenu() {
		Vector items = new Vector();

		for(int i = 0; i < BaseGame.seats.size(); ++i) {
			Seat seat;
			if ((seat = (Seat)BaseGame.seats.elementAt(i)).playerId != -1 && seat.playerId != this.myPlayerId && this.slotCounts[i] >= 2 && this.slots[i][0].code == -1) {
				int playerId = seat.playerId;
				items.addElement(new MenuCommand(seat.name, new ActionFactory2(this, playerId)));
			}
		}

		items.addElement(new MenuCommand("X\u00e9t h\u1ebft", new CheckEmptySlotsAction(this)));
		GameScreen.menu.showMenu(items, 1);
	}

	protected final void sendMove(int move) {
		this.clearSelection();
		Network.instance.send(BaseGame.gameId, BaseGame.roomId, move);
	}

	public final void sendPass() {
		this.clearSelection();
		Network.instance.send((int) BaseGame.gameId, (int) BaseGame.roomId);
	}

	protected final void sendDefault() {
		this.clearSelection();
		Network.instance.send(BaseGame.gameId, BaseGame.roomId);
	}

	public final void update() {
		super.update();
		if(this.inRound || this.inReveal) {
			BaseGame.elapsed = (int)(System.currentTimeMillis() / 1000L - BaseGame.startTime);
			if (this.inRound && !this.roundOver && !this.inReveal && BaseGame.countdown - (long)BaseGame.elapsed < 0L && this.rightCommand != null && GameMidlet.player.id != this.myPlayerId && GameMidlet.player.id == this.turnPlayerId) {
				this.sendDefault();
			}

			for(int i = 0; i < 5; ++i) {
				for(int j = 0; j < 5; ++j) {
					if (this.slots[j][i] != null && this.slots[j][i].getState() == 1) {
						return;
					}
				}
			}
		}
	}

	public final void paint(Graphics g) {
		super.paint(g);
		super.paintBackground(g);
		int remaining;
		if (this.inRound || this.inReveal) {
			if ((remaining = (int)(BaseGame.countdown - (long)BaseGame.elapsed)) > 0 && !this.roundOver) {
				Fonts.timerFont.drawString(g, String.valueOf(remaining), GameScreen.centerX, 10, 2);
			}
		}

		if (this.inRound || this.inReveal) {
			this.paintCards(g);
		}

		super.paintOverlay(g);
	}

	private void paintCards(Graphics g) {
		Seat seat;
		for(int i = 0; i < BaseGame.seats.size(); ++i) {
			if ((seat = (Seat)BaseGame.seats.elementAt(i)).playerId != -1) {
				for(int j = 0; j < this.slots[i].length; ++j) {
					if (this.slots[i][j] == null) {
						break;
					}

					if (GameScreen.screenWidth > 200) {
						this.slots[i][j].paintLarge(g);
					} else if (this.slots[i][j].code == -1) {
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
		BaseGame.countdown = (long)timeLimit;
		this.turnPlayerId = firstPlayerId;
		if(GameMidlet.player.id == firstPlayerId) {
			this.setButtonLabels();
		} else {
			this.leftCommand = null;
		}

		this.inRound = true;

		int i;
		Seat seat;
		for(i = 0; i < BaseGame.seats.size(); ++i) {
			if((seat = (Seat)BaseGame.seats.elementAt(i)).playerId != -1) {
				this.slotCounts[i] = 2;
			}
		}

		// other player cards
		for(i = 0; i < 5; ++i) {
			if((seat = (Seat)BaseGame.seats.elementAt(i)).playerId != -1 && i != BaseGame.ownSeat) {
				this.slots[i][0] = new Card((byte)-1, true);
				this.slots[i][0].setPosition(GameScreen.centerX, -50);
				this.positionCard(i, 0, BaseGame.positions[i], 1);

				this.slots[i][1] = new Card((byte)-1, true);
				this.slots[i][1].setPosition(GameScreen.centerX, -50);
				this.positionCard(i, 1, BaseGame.positions[i], 2);
			}
		}

		// own cards
		this.slots[BaseGame.ownSeat][0] = new Card(ownCards[0], true);
		this.slots[BaseGame.ownSeat][0].setPosition(GameScreen.centerX, -50);
		this.positionCard(BaseGame.ownSeat, 0, BaseGame.positions[BaseGame.ownSeat], 1);

		this.slots[BaseGame.ownSeat][1] = new Card(ownCards[1], true);
		this.slots[BaseGame.ownSeat][1].setPosition(GameScreen.centerX, -50);
		this.positionCard(BaseGame.ownSeat, 1, BaseGame.positions[BaseGame.ownSeat], 2);
	}

	private void positionCard(int player, int index, int posIndex, int cardIndex) {
		int x;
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
		if(playerId == GameMidlet.player.id) {
			if(code == -1) {
				this.rightCommand = this.defaultCommand;
				this.leftCommand = null;
				return;
			}

			this.setButtonLabels();
			if(playerId == this.myPlayerId) {
				this.rightCommand = this.playButton;
			}
		} else {
			this.leftCommand = null;
		}

		int seat;
		if((seat = BaseGame.seatIndex(playerId)) == -1) {
			return;
		}

		this.slots[seat][this.slotCounts[seat]] = new Card(code, true);
		this.slots[seat][this.slotCounts[seat]].setPosition(GameScreen.centerX, -50);
		this.slotCounts[seat]++;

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
		if(playerId == GameMidlet.player.id) {
			Seat seat;
			for(int i = 0; i < this.slots[BaseGame.ownSeat].length; ++i) {
				seat = (Seat)BaseGame.seats.elementAt(i);
				if (this.slots[BaseGame.ownSeat][i] != null) {
					System.out.println(seat.name + " aaaaaaaa: " + i + " : " + this.slots[BaseGame.ownSeat][i].code);
				}
			}

			this.setButtonLabels();
			if(playerId == this.myPlayerId) {
				this.rightCommand = this.playButton;
				return;
			}
		} else {
			this.leftCommand = null;
			this.rightCommand = null;
		}

	}

	public final void showResult(byte[] cards, int playerId, int points, String message) {
		if(GameMidlet.player.id == this.myPlayerId) {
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
			if(playerId != this.myPlayerId) {
				if(points < 0) {
					this.animatePoints(playerId, this.myPlayerId, points);
				} else {
					this.animatePoints(this.myPlayerId, playerId, points);
				}
			}

			for(int i = 0; i < this.slots[seatIndex].length; ++i) {
				if (this.slots[seatIndex][i] != null) {
					this.slots[seatIndex][i].setCard(cards[i], true);
				}
			}

			Dialog2 bubble = new Dialog2();
			bubble.setText(message);
			bubble.show(100, BaseGame.positions[seatIndex], BaseGame.labelPoints[BaseGame.positions[seatIndex]].x, BaseGame.labelPoints[BaseGame.positions[seatIndex]].y);
		}
	}

	public final void onScores(byte[] states, int[] points) {
		this.roundOver = true;
		this.inReveal = false;
		this.leftCommand = this.resultCommand;
		this.rightCommand = null;

		for(int i = 0; i < BaseGame.seats.size(); ++i) {
			Seat seat;
			if ((seat = (Seat)BaseGame.seats.elementAt(i)).playerId != -1 && states[i] != -1) {
				seat.addPoints(points[i]);
			}
		}

	}

	public final void showScoreChange(int playerId, int amount) {
		if(amount == 0) {
			return;
		}

		String text = "";
		if(amount > 0) {
			text = text + "+";
		}

		text = text + amount;
		int seat = BaseGame.seatIndex(playerId);
		int offset = 0;
		if(BaseGame.positions[seat] < 2) {
			offset = 20;
		} else if(BaseGame.positions[seat] > 2) {
			offset = -20;
		}

		GameScreen.showText(text, BaseGame.labelPoints[BaseGame.positions[seat]].x + offset, BaseGame.labelPoints[BaseGame.positions[seat]].y, -1);
	}

	public final void restoreState(int turnId, int timeLimit, byte[][] cards, byte[] counts) {
		reset();
		this.inReveal = true;

		int i;
		Seat seat;
		for(i = 0; i < 5; ++i) {
			if((seat = (Seat)BaseGame.seats.elementAt(i)).playerId != -1) {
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

	static byte[] getCards(Table table) {
		return table.slotCounts;
	}

	static Card[][] getSlots(Table table) {
		return table.slots;
	}
}
