/*
 * Deals, reveals and settles a round of three cards per seat. dealCards stores each seat's placing
 * and points, creates face-down cards that fly from the top centre to positions beside the seats,
 * and shows the first card of each seat. revealTopCards turns over one more card per seat. Once
 * revealCount reaches 3 and every revealed card has stopped moving, update shows each seat's
 * placing and points and applies the points to the displayed money.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class ThreeCardMode extends BaseGame
{
	public static ThreeCardMode   instance;
	private byte placings[];
	private int  points[];
	private Vector[] seatCards = {new Vector(), new Vector(), new Vector(), new Vector()};
	private int revealCount;
	private MenuCommand revealCommand = new MenuCommand("Lật bài", new RevealAction(this));
	public final void resetState()
	{
		placings = null;
		points   = null;
		super.resetState();
	}
	public final void setupRound(byte room, byte table, int owner, int stake, Vector players)
	{
		resetState();
		super.setupRound(room, table, owner, stake, players);
	}
	public final void revealTopCards()
	{
		// revealCount is the index of the next card to turn over in each non-empty seat pile.
		for(byte i = 0; i < 4; i++)
			if(this.seatCards[i].size() > 0)
				(((Card)this.seatCards[i].elementAt(revealCount))).state = 1;

		revealCount++;
		if(revealCount == 3)
			centerCommand = null;
	}
	public final void paint(Graphics g)
	{
		super.paint(g);
		paintSeats(g);
		if(playing)
			for(byte i = 0, j; i < 4; i++)
			{
				Seat seat = (Seat)seats.elementAt(i);
				if(seat.playerId == -1)continue;
				for(j = 0; j < this.seatCards[i].size(); j++){
					Card currentCard = (Card)this.seatCards[i].elementAt(j);
					if(currentCard.state == 1)
						if (GameState.screenWidth > 200)
							currentCard.paintFull(g);
						else
							currentCard.paintSmall(g);
				}
			}
		super.paintOverlay(g);
	}
	public final void update()
	{
		super.update();
		// The results wait until no revealed card is still moving; any card whose move() is not
		// yet -1 defers settlement to a later frame.
		if(finished) {
			for (int i = 0; i < seatCards.length; i++) {
				if ( seatCards[i] == null)
					continue;
				for (int j = 0; j < seatCards[i].size(); j++)
					if (((Card) seatCards[i].elementAt(j)).state == 1 &&
					((Card)seatCards[i].elementAt(j)).move() != -1)
						return;
			}
		} else
			return;
		if(revealCount==3) {
			// revealCount is set back to 1, so that the settlement runs only once per round.
			revealCount = 1;
			centerCommand = continueCommand;
			byte m = 0;
			for (; m < 4; m++)
			{
				Seat seat = (Seat)seats.elementAt(m);
				if(seat.playerId == -1)continue;
				showPlayerText(seat.playerId, (placings[m]+1)+"");
				showPlayerScore(seat.playerId, points[m]);
				seat.setMoney(seat.money + points[m]);
				if(GameMidlet.player.playerId == seat.playerId)
					GameMidlet.player.setMoney(GameMidlet.player.money+points[m]);
			}
		}
	}
	public final void dealCards(Vector[] dealt, byte[] placings, int[] points)
	{
		this.placings = placings;
		this.points   = points;
		for(byte i = 0; i < 4; i++)
		{
			this.seatCards[i].removeAllElements();
			Seat seat = (Seat)seats.elementAt(i);
			if(seat.playerId == -1)continue;
			revealCount   = 1;
			int shouldShiftLeft = 0;
			// Piles for seat position 3 are shifted left by three spacings, so that they extend
			// toward the centre.
			if(positions[i]==3)
				shouldShiftLeft = handSpacing*3;
			for(byte j = 0; j < dealt[i].size(); j++) {
				Card card = new Card(((Card)dealt[i].elementAt(j)).value, true);
				card.targetX = dealTargets[positions[i]].x + j * handSpacing - shouldShiftLeft;
		        card.targetY = dealTargets[positions[i]].y;
		        if(GameState.screenWidth < 200 && positions[i]!= 0)
		        	card.targetY = dealTargets[positions[i]].y + 20;
		        card.y = -cardHeight/2;
		        card.x = GameState.centerX;
		        if(j==0)
		        	card.state = 1;
		        this.seatCards[i].addElement(card);
			}
		}
		playing = true;
		finished = true;
		leftCommand = null;
		centerCommand = revealCommand;
		BaseGame.afterDeal();
	}
}
