/*
 * Runs the local side of a Tien Len table: server callbacks (onRoundStart, onCardsPlayed,
 * onLeaveOrSkip, onHandUpdated, onRankReached) update the hand, the last play on the table and
 * whose turn it is. Each frame, update works out the hand layout and which soft commands are
 * offered. handleInput turns pointer and key events into a cursor (selectedIndex), toggled
 * selections, and a lifted card (hoverIndex) that can be shifted to reorder the hand. submitPlay
 * checks the selection against CardRules and the last play before sending it through GameServer.
 * paint draws the seats, the animated table cards, the turn countdown, the hand and the
 * centre pile, using positions that update and paintHand compute.
 */
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class TienLenMode extends BaseGame
{
   /**
    * Index in myHand of the card lifted for reordering, or -1 when no card is lifted; while it is
    * set, left/right input swaps this card with a neighbour instead of moving the cursor.
    */
   int hoverIndex                 = -1;
   /**
    * Set when a release deselects the card under the cursor; the next release on that same card
    * then lifts it (hoverIndex) instead of toggling it again.
    */
   private boolean dragging       = false;
   public static TienLenMode instance;
   /**
    * Card objects of the most recent play, animated from the player's seat to the centre; when
    * empty, the next play is not checked against anything.
    */
   private Vector tableCards;
   /**
    * Values and CardRules type of the play that a new selection must beat; they are reset to an
    * empty array and -1 whenever the table is cleared.
    */
   private byte lastPlayed[];
   private byte lastPlayType;
   /**
    * Centre pile built by onHandUpdated; it is set to null at round start, and paintPile then
    * draws nothing.
    */
   private Vector cards;
   /**
    * Sorted values of the currently raised cards, and their CardRules type (-1 when the
    * combination is not a valid hand).
    */
   private byte selectedCards[];
   private byte selectedType;
   /**
    * True while tableCards are still moving; it is cleared once every card's move() reports -1.
    */
   private boolean animating      = false;
   private static Image cardSprites;
   static {
      // The image has to be taken from the pack between load and release, so these three calls
      // must stay in this order.
      ResourcePack.load(GameState.ui.getCardPath());
      cardSprites = ResourcePack.loadImage("toi");
      ResourcePack.release();
      random = new Random();
      TienLenMode.random.setSeed(System.currentTimeMillis());
   }
   private MenuCommand skipMenu;
   private int handX, handY;
   private int turnPlayer;
   private long deadline;
   private long now;
   private int turnSeconds;
   int selectedIndex;
   int readyDelay;
   boolean firstGame = true;
   Vector myHand;
   private MenuCommand passCommand = new MenuCommand("Bỏ lượt", new PassAction(this));
   private MenuCommand playCommand = new MenuCommand("Đánh", new PlayAction(this));
   private MenuCommand readyCommand = new MenuCommand("Sẵn sàng", new ReadyAction(this));
   /**
    * Clears all per-round state back to "no round": empty table, no selection, no turn owner, not
    * playing.
    */
   public final void resetState()
   {
      tableCards      = new Vector();
      lastPlayType    = -1;
      lastPlayed      = new byte[0];
      selectedIndex           = -1;
      selectedCards   = new byte[0];
      selectedType    = -1;
      turnPlayer   = -1;
      cards         = new Vector();
      GameTable.reset();
      playing = false;
      finished = false;
   }
   /**
    * Orders the Card objects in place by ascending value with pairwise exchanges, which is
    * quadratic but cheap for one hand.
    */
   private static void sortCardsByRank(Vector cards)
   {
      int i, j;
      for (i = 0; i < cards.size() - 1; i++) {
         for (j = i + 1; j < cards.size(); j++) {
            if (((Card)cards.elementAt(i)).value > ((Card)cards.elementAt(j)).value) {
               Object temp = cards.elementAt(i);
               cards.setElementAt(cards.elementAt(j), i);
               cards.setElementAt(temp, j);
            }
         }
      }
   }
public TienLenMode()
{
   // Puts the hand's vertical anchor 50 pixels above the bottom, or 40 on screens narrower than
   // 180; skipMenu is the centre command offered while a card is lifted.
   handY = GameState.screenHeight - 50;
   if(GameState.screenWidth < 180)
      handY = GameState.screenHeight - 40;
   skipMenu = new MenuCommand("Sắp bài xong", new SortDoneListener(this));
}
public final void restartRound()
{
   resetState();
   resetTable();
}
protected final void askPassTurn()
{
   GameState.showConfirm("Bạn có chắc muốn bỏ lượt?", new ConfirmListener(this));
}
/**
 * Flips the card under the cursor, then recomputes the selection and its type; when the type is
 * valid, its name pops up briefly as feedback.
 */
private void toggleSelectedCard()
{
   ((Card)myHand.elementAt(selectedIndex)).selected =
   !((Card)myHand.elementAt(selectedIndex)).selected;
   selectedCards = getSelectedCards();
   selectedType = CardRules.classifyHand(selectedCards);
   if(selectedType!=-1) {
      Dialog2 dlg;
      (dlg = new Dialog2()).setText(CardRules.handTypeNames[selectedType]);
      dlg.show(10, -1, GameState.centerX, GameState.centerY);
   }
}
/**
 * Checks run in order: the opening-card rule, then the beat check against the last play, and only
 * then the send. Any failed check shows a message and sends nothing.
 */
protected final void submitPlay()
{
   // On the first play of the first game, the selection must contain the card with value 0; the
   // flag is cleared as soon as one such selection passes.
   if(mustStartWithThree) {
      boolean valid = false;
      for (int h = 0; h < selectedCards.length; h++)
         if (selectedCards[h] == 0)
            valid = true;
      if(!valid) {
         Dialog2 dlg;
         (dlg = new Dialog2()).setText("Bạn bắt buộc phải đánh bài chứa con 3 bích.");
         dlg.show(30, -1, GameState.centerX, GameState.centerY);
         return;
      } else
         mustStartWithThree = false;
   }
   // An empty table means the player leads freely, so any valid type may be played.
   if(tableCards!=null) {
      if(tableCards.size()!=0) {
         if(!CardRules.beats(selectedCards, selectedType, lastPlayed, lastPlayType)) {
            Dialog2 dlg;
            (dlg = new Dialog2()).setText("Không cùng loại hoặc nhỏ hơn bài đang trên bàn.");
            dlg.show(30, -1, GameState.centerX, GameState.centerY);
            return;
         }
      }
   }
   GameServer.getInstance().playCards(BaseGame.roomId, BaseGame.tableId, selectedCards);
   // Clearing the turn owner and the left command hides play and pass until the server's
   // onCardsPlayed assigns the next turn.
   turnPlayer = -1;
   leftCommand = null;
}
public final void handleInput()
{
   // Pointer handling only reacts inside the hand strip: it begins half a card left of handX,
   // extends 30 pixels above the cards, and is handSpacing wide per card.
   if(playing && AppHolder.canvas.hasPointerEvents()) {
      if(!(myHand == null || myHand.size() <= 0)) {
         if(GameState.isPointerIn(handX-cardWidth/2, handY-cardHeight/2-30, handSpacing*myHand.size(), cardHeight+15)) {
            if(GameState.pointerReleased) {
               // The card index is the offset from the strip's left edge divided by the spacing;
               // for example, handX 40 and cardWidth 30 give an edge of 25, so pointerX 61 with
               // spacing 12 gives (61-25)/12 = 3.
               int ca = (GameState.pointerX - (handX-cardWidth/2)) / handSpacing;
               if (selectedIndex == ca) {
                  if (!dragging) {
                     // A release on the lifted card drops it; otherwise the release toggles the
                     // card, and if that card was selected beforehand, dragging is armed for the
                     // next release.
                     if (hoverIndex == selectedIndex)
                        hoverIndex = -1;
                     else {
                        if (((Card)myHand.elementAt(selectedIndex)).selected)
                           dragging = true;
                        ((Card)myHand.elementAt(selectedIndex)).selected = !((Card)myHand.elementAt(selectedIndex)).selected;
                        selectedCards = getSelectedCards();
                        selectedType = CardRules.classifyHand(selectedCards);
                     }
                  } else {
                     dragging = false;
                     hoverIndex = selectedIndex;
                  }
               }
            }
            if(GameState.pointerDragged) {
               int ca = (GameState.pointerX - (handX-cardWidth/2)) / handSpacing;
               if (selectedIndex != ca) {
                  // While a card is lifted, each drag event moves it only one place toward the
                  // pointer by swapping it with its neighbour, and the cursor follows it.
                  if (hoverIndex != -1) {
                     if (ca < hoverIndex) {
                        Card c = (Card)myHand.elementAt(hoverIndex - 1);
                        myHand.setElementAt(myHand.elementAt(hoverIndex), hoverIndex - 1);
                        myHand.setElementAt(c, hoverIndex);
                        hoverIndex--;
                     } else if (ca > hoverIndex) {
                        Card c = (Card)myHand.elementAt(hoverIndex + 1);
                        myHand.setElementAt(myHand.elementAt(hoverIndex), hoverIndex + 1);
                        myHand.setElementAt(c, hoverIndex);
                        hoverIndex++;
                     }
                     selectedIndex = hoverIndex;
                     dragging = true;
                     return;
                  } else
                     dragging = false;
               }
               // Without a lifted card, dragging just moves the cursor; the index is clamped to
               // 0..size-1 because the pointer can lie past the last card.
               selectedIndex = ca;
               if (selectedIndex < 0)
                  selectedIndex = 0;
               if (selectedIndex >= myHand.size())
                  selectedIndex = myHand.size() - 1;
            }
         }
      }
   }
   if(playing && myHand.size() > 0) {
      // Key slots 6 and 4 either move the cursor one card with wraparound, or, when a card is
      // lifted, swap it one place without wrapping at the ends.
      if (GameState.keys[6]) {
         if (hoverIndex == -1) {
            selectedIndex++;
            if (selectedIndex >= myHand.size())
               selectedIndex = 0;
            if (selectedIndex < 0)
               selectedIndex = myHand.size() - 1;
         } else {
            if (hoverIndex < myHand.size() - 1) {
               Card c = (Card)myHand.elementAt(hoverIndex + 1);
               myHand.setElementAt(myHand.elementAt(hoverIndex), hoverIndex + 1);
               myHand.setElementAt(c, hoverIndex);
               hoverIndex++;
               selectedIndex = hoverIndex;
            }
         }
         GameState.clearKeys();
      } else if (GameState.keys[4]) {
         if (hoverIndex == -1) {
            selectedIndex--;
            if (selectedIndex >= myHand.size())
               selectedIndex = 0;
            if (selectedIndex < 0)
               selectedIndex = myHand.size() - 1;
         } else {
            if (hoverIndex > 0) {
               Card c = (Card)myHand.elementAt(hoverIndex - 1);
               myHand.setElementAt(myHand.elementAt(hoverIndex), hoverIndex - 1);
               myHand.setElementAt(c, hoverIndex);
               hoverIndex--;
               selectedIndex = hoverIndex;
            }
         }
         GameState.clearKeys();
      }
      // Key slot 2 drops a lifted card if there is one; otherwise it toggles the card under the
      // cursor.
      if(GameState.keys[2]) {
         GameState.clearKeys();
         if(hoverIndex!=-1) {
            hoverIndex = -1;
            return;
         } else
            toggleSelectedCard();
      }
      // Key slot 8 lifts an unselected card for reordering, but deselects a card that is already
      // raised.
      if(GameState.keys[8]) {
         GameState.clearKeys();
         Card c;
         if(!(c = (Card)myHand.elementAt(selectedIndex)).selected)
            hoverIndex = selectedIndex;
         else {
            toggleSelectedCard();
            return;
         }
      }
   }
   super.handleInput();
}
public final void update()
{
   if(tableCards!=null) {
      if(animating) {
         int i = 0;
         // The animation ends only when every table card has reached its target in the same frame.
         for(int m = 0 ; m < tableCards.size() ; m++ ) {
            Card c;
            if  ( (c  = (Card)tableCards.elementAt(m) ).move() == -1)
               ++i ;
         }
         if(i == tableCards.size())
            animating = false;
      }
   }
   if(playing && myHand != null && myHand.size() > 0) {
      int cardSpacing = 12;
      if(AppHolder.canvas.hasPointerEvents()) {
         // On touch screens, cards are spaced to fill the width, but never wider than half a card
         // so that each remains tappable.
         cardSpacing = GameState.screenWidth / myHand.size();
         if(cardSpacing > cardWidth/2)
            cardSpacing = cardWidth/2;
      }
      // Division happens before the +1; for example, width 240 with 13 cards gives 180/13 + 1 =
      // 14, which is then capped at 12 on key devices and floored at 9. On touch screens, the
      // touch spacing replaces it.
      handSpacing = (GameState.screenWidth-60) / myHand.size()+1;
      if(handSpacing > cardSpacing)
         handSpacing = cardSpacing;
      if(handSpacing < 9)
         handSpacing = 9;
      if(AppHolder.canvas.hasPointerEvents())
         handSpacing = cardSpacing;
      // This centres the hand; for example, (240 - 12*13) >> 1 = 42. It is clamped so that the
      // first card is never cut off at the left edge.
      handX = (GameState.screenWidth - handSpacing * myHand.size())>>1;
      if(handX < cardWidth/2)
         handX = cardWidth/2;
   }
   if(readyDelay > 0)
      readyDelay--;

   rightCommand = menuCommand;
   // When the turn timer runs out on the local player's turn, the pass is sent automatically; the
   // deadline is cleared either way, so this fires once.
   if(deadline != 0L) {
      if((now = System.currentTimeMillis()) > deadline) {
         if(turnPlayer==GameMidlet.player.playerId) {
            GameServer.getInstance().passTurn(BaseGame.roomId, BaseGame.tableId);
            turnPlayer = -1;
         }
         deadline = 0L;
      }
   }
   if(!playing) {
      // The table owner gets the start command. Its label blanks on 2 of every 10 ticks to flash,
      // but only once every seat is filled and every other player is ready; an empty seat
      // (playerId -1) blocks the flash.
      if (ownerId == GameMidlet.player.playerId) {
         centerCommand = startCommand;
         startCommand.label = "Bắt đầu";
         boolean allReady = true;
         for(int i = 0 ; i < seats.size(); i++) {
            Seat seat = (Seat)seats.elementAt(i);
            if(seat.playerId == -1)
               allReady = false;
            else
               if(seat.playerId != GameMidlet.player.playerId)
                  if(!seat.ready)
                     allReady = false;
         }
         if(allReady) {
            if (GameState.frameCount % 10 > 7)
               startCommand.label = "";
         }
      } else {
         centerCommand = readyCommand;
         readyCommand.label = "Sẵn sàng";
         for(int i = 0 ; i < seats.size(); i++)
            if(((Seat)seats.elementAt(i)).playerId == GameMidlet.player.playerId) {
               if (!((Seat)seats.elementAt(i)).ready) {
                  if (GameState.frameCount % 10 > 7)
                     readyCommand.label = "";
               } else {
                  // Once this player is ready, the command changes to the un-ready label and stays
                  // hidden until readyDelay has counted down to zero.
                  readyCommand.label = "Không s.sàng";
                  if (readyDelay == 0)
                     centerCommand = readyCommand;
                  else
                     centerCommand = null;
               }
            }
      }
   } else {
      // While a card is lifted, only skipMenu is offered, so that play and pass cannot fire
      // mid-reorder.
      if(hoverIndex!=-1) {
         rightCommand = null;
         leftCommand = null;
         centerCommand = skipMenu;
         return;
      }
      if (!finished) {
         if(turnPlayer==GameMidlet.player.playerId){
            leftCommand = passCommand;
            // Play is offered only when something is selected and the selection forms a valid
            // type.
            if(getSelectedCards().length>0){
                if(selectedType == -1)
                  centerCommand = null;
                else
                  centerCommand = playCommand;
            } else
               centerCommand = null;
            return;
         } else {
            leftCommand = null;
            centerCommand = null;
         }
      } else {
         rightCommand = null;
         centerCommand = continueCommand;
      }
   }
   // Every path that does not return above leaves no left command, so pass is shown only on the
   // local player's unfinished turn.
   leftCommand = null;
}
public final void paint(Graphics g)
{
   super.paint(g);
   paintSeats(g);
   if(tableCards!=null)
      if(tableCards.size()!=0) {
         paintTableCards(g);
         // Once the animation has finished, the final layout is also drawn into the shared table
         // buffer image.
         if(!animating) {
             paintTableCards(GameTable.getImage().getGraphics());
         }
      }
   if(playing) {
      int turnSeat = 0;
      if(turnPlayer!=-1)
         if((turnSeat = seatIndex(turnPlayer))!=-1) {
            // The countdown box is drawn just above the current player's seat, and further up for
            // seat position 2.
            int sx = seatCoords[positions[turnSeat]].x, sy = seatCoords[positions[turnSeat]].y;
            switch(positions[turnSeat]) {
               case 0: sy -= 16; break;
               case 1: sy -= 16; break;
               case 3: sy -= 16; break;
               case 2: sy -= 25; break;
               default:
            }

            g.setColor(0xfffcad);
            g.fillRect(sx-10, sy-1, 20, 15);
            g.setColor(0x051300);
            g.drawRect(sx-10, sy-1, 20, 15);
            String t = "";
            if(deadline != 0L)
               t += -((now - deadline) / 1000L);
            Fonts.number.drawText(g, t, sx, sy,2);
         }
      paintHand(g);
      paintPile(g);
      for(int i = 0; i < seats.size(); i++) {
         Seat seat = (Seat)seats.elementAt(i);
         if(seat.rank!=-1) {
            int transform = 0;
            switch(positions[i]) {
               case 1: transform = Sprite.TRANS_ROT90; break;
               case 3: transform = Sprite.TRANS_ROT270; break;
            }
            // Each seat that has finished shows a 100x17 strip taken from row rank of the sprite
            // sheet, rotated for the side seats at positions 1 and 3.
            g.drawRegion(cardSprites, 0, 17*seat.rank, 100, 17, transform, seatCoords[positions[i]].x, seatCoords[positions[i]].y, Graphics.VCENTER | Graphics.HCENTER);
         }
      }
   }
   // The translation and clip are reset so that the overlay draws in full-screen coordinates,
   // whatever the painting above changed.
   g.translate(-g.getTranslateX(),-g.getTranslateY());
   g.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
   super.paintOverlay(g);
}
private void paintPile(Graphics g)
{
   if(cards==null)
      return;
   if(cards.size()==0)
      return;
   // The same spacing formula as the hand, capped at 12; the +6 offset centres the fan around
   // centerX.
   int cardSpacing = (GameState.screenWidth-60) / cards.size()+1;
   if(cardSpacing > 12)
      cardSpacing = 12;
   int curx = GameState.centerX - (cardSpacing*cards.size()>>1) + 6, cury = GameState.centerY;
   for (int i = 0; i < cards.size(); i++) {
      Card ca = (Card)cards.elementAt(i);
      ca.x = curx;
      ca.y = cury;
      curx += cardSpacing;
      if(GameState.screenWidth < 200)
         ca.paintSmall(g);
      else
      if(i==cards.size()-1)
         ca.paintFull(g);
      else
         ca.paintNarrow(g);
   }
}
private void paintTableCards(Graphics g)
{
   int m = tableCards.size();
   for(int j = 0 ; j < m ; j++) {
      Card c = (Card)tableCards.elementAt(j);
      if(GameState.screenWidth < 150)
         c.paintSmall(g);
      else
      if(j == m-1)
         c.paintFull(g);
      else
          c.paintNarrow(g);
   }
}
private void paintHand(Graphics g)
{
   // The hand baseline sits 35 pixels above the bottom but never higher than y 180, except on
   // screens shorter than 180, where it sits 10 pixels above the bottom.
   int handBottom = GameState.screenHeight - 35;
   if(handBottom < 180)
      handBottom = 180;
   if(GameState.screenHeight < 180)
      handBottom = GameState.screenHeight - 10;
   if(playing) {
      if(!(myHand == null || myHand.size() <= 0)) {
         int k = myHand.size();
         int curx = handX;
         if (GameState.screenWidth <= 128)
            curx += 16;
         Card c1c = null;
         for(int i = 0 ; i < k ; i++) {
            Card c = (Card)myHand.elementAt(i);
            c.x = curx;
            int dy = 0;
            // Selected cards rise 8 pixels and a lifted card drops 8, so a card that is both
            // selected and lifted rests on the baseline.
            if(c.selected)
               dy = -8;
            c.y = handBottom+dy;
            if(i == hoverIndex) {
               c.y += 8;
               c1c = c;
            }
            curx += handSpacing;
            if(GameState.screenWidth < 150)
               c.paintSmall(g);
            else if(i == myHand.size()-1 || c.selected || i == hoverIndex-1)
               c.paintFull(g);
            else if(handSpacing > 13)
               c.paintWide(g);
            else
               c.paintNarrow(g);
            if(i==selectedIndex) {
               // The arrow over the cursor card bobs by 2 pixels, using the frame tick as its
               // clock.
               int arrowY = c.y-52;
               if(GameState.frameCount%10>4)
                  arrowY = c.y-50;
               g.drawImage(cursorImage, c.x - 29, arrowY, 0);
            }
         }
         // The two key hints next to a lifted card are shown on 3 of every 10 ticks.
         if(c1c!=null)
            if(GameState.frameCount%10>6) {
               Fonts.normal.drawText(g, "~", c1c.x-40, c1c.y-30, 0);
               Fonts.normal.drawText(g, "#", c1c.x-10, c1c.y-30, 0);
            }
      }
   }
}
/**
 * firstPlayerId is the first player, seconds is the turn length, and handCards is the local hand, which
 * is sorted and becomes myHand.
 */
public final void onRoundStart(int firstPlayerId, byte seconds, Vector handCards)
{
   playing = true;
   mustStartWithThree = false;
   // The opening-card rule applies only in the first game, when the local player starts and holds
   // the card with value 0.
   if(firstGame && firstPlayerId==GameMidlet.player.playerId)
      for (int i = 0; i < handCards.size(); i++)
         if (((Card) handCards.elementAt(i)).value == 0) {
            mustStartWithThree = true;
            break;
         }
   cards = null;
   tableCards = new Vector();
   lastPlayType = -1;
   lastPlayed = new byte[0];
   finished = false;
   sortCardsByRank(handCards);
   String pname = "";
   myHand = handCards;
   for (int i = 0; i < seats.size(); i++) {
      Seat seat;
      (seat = (Seat)seats.elementAt(i)).rank = -1;
      if(seat.playerId == firstPlayerId)
         pname = seat.name;
   }
   turnSeconds = seconds == 0 ? 30 : seconds;
   deadline = System.currentTimeMillis() + turnSeconds * 1000;
   if(firstPlayerId == GameMidlet.player.playerId)
      leftCommand = passCommand;
   Dialog2 dlg;
   (dlg = new Dialog2()).setText(pname + " đi trước.");
   dlg.show(20, -1, GameState.centerX, GameState.centerY);
   lastPlayType = -1;
   lastPlayed = new byte[0];
   selectedIndex = 2;
   turnPlayer = firstPlayerId;
}
/**
 * A playerId of -1 carries only a turn change; otherwise the cards fly from the edge nearest that
 * player's seat to a slightly randomised spot near the centre.
 */
public final void onCardsPlayed(int playerId, byte[] playedCards, int nextPlayerId)
{
   mustStartWithThree = false;
   if(playerId!=-1) {
      int seat = seatIndex(playerId);
      int place = positions[seat];
      byte cards[] = playedCards;
      int startx=0, starty = 0;
      switch(place) {
         case 0:
            startx = GameState.centerX; starty = -17; break;
         case 1:
            startx = -10; starty = GameState.centerY-20; break;
         case 3:
            startx = GameState.screenWidth+10; starty = GameState.centerY-20; break;
         case 2:
            startx = GameState.centerX; starty = GameState.screenHeight-20; break;
      }
      int eCardX = GameState.centerX + random.nextInt(10);
      int eCardY = GameState.centerY-20 + random.nextInt(20);
      if(GameState.screenWidth < 150)
         eCardY += 20;

      int k = cards.length;
      int cardSpacing = (GameState.screenWidth-60) / k+1;
      if(cardSpacing > 12)
         cardSpacing = 12;
      // Targets fan out to the left of eCardX; for example, 3 cards on a 240-wide screen give
      // spacing min(180/3 + 1, 12) = 12 and curx 24, so the x targets are eCardX-24, eCardX-12 and
      // eCardX.
      int curx = (cardSpacing*k>>1) + 6;
      animating = true;
      tableCards = new Vector();
      lastPlayed = playedCards;
      for(int i = 0 ; i < k ; i++){
         Card c = new Card(cards[i]);
         c.x = startx;
         c.y = starty;
         c.targetX = eCardX - curx;
         c.targetY = eCardY;
         curx -= cardSpacing;
         tableCards.addElement(c);
      }
      // The last play is classified locally, so that submitPlay can compare the next selection
      // against it.
      lastPlayType = CardRules.classifyHand(lastPlayed);
      if(playerId==GameMidlet.player.playerId) {
         removeCardsFromHand(playedCards);
         selectedIndex = 0;
      }
   }
   turnPlayer = nextPlayerId;
   if(turnPlayer==GameMidlet.player.playerId){
      if(getSelectedCards().length==0)
         leftCommand = passCommand;
      else
         leftCommand = playCommand;
   } else
      leftCommand = null;
   // A turn length of 0 falls back to 30 seconds before the next deadline is set.
   if(turnSeconds==0)
      turnSeconds=30;
   deadline = System.currentTimeMillis() + turnSeconds*1000;
}
public final void setupRound(byte room, byte table, int owner, int stake, Vector players)
{
   super.setupRound(room, table, owner, stake, players);
}
public final void onPlayerUpdate(int playerId, Seat playerInfo)
{
   super.onPlayerUpdate(playerId, playerInfo);
}
/**
 * pos -1 means the player is no longer seated, so this is shown as a leave; otherwise it is shown
 * as a pass. A skip also clears the table, so the next player leads freely.
 */
public final void onLeaveOrSkip(int playerId, int nextPlayerId, boolean isSkip)
{
   if(isSkip)
      resetTable();
   int pos = seatIndex(playerId);
   String name = "";
   if(pos == -1)
      name = "Rời bàn";
   else
      name = "Bỏ lượt";
   if(GameState.current == instance) showPlayerText(playerId, name);
   turnPlayer = nextPlayerId;
   if(isSkip) {
      tableCards = new Vector();
      lastPlayType = -1;
      lastPlayed = new byte[0];
   }
   if(turnPlayer==GameMidlet.player.playerId){
      if(getSelectedCards().length==0)
         leftCommand = passCommand;
      else
         leftCommand = playCommand;
   } else
      leftCommand = null;
   deadline = System.currentTimeMillis() + turnSeconds*1000;
}
/**
 * This sorts the given values into the centre pile; if player i is seated, the local hand is
 * emptied.
 */
public final void onHandUpdated(int i, byte[] s)
{
   CardRules.sortCards(s);
   cards = new Vector();
   for(int j = 0 ; j < s.length ; j++)
      cards.addElement(new Card(s[j]));
   for(int z = 0 ; z < seats.size() ; z++)
      if(((Seat)seats.elementAt(z)).playerId==i)
         if(myHand!=null) myHand.removeAllElements();
}
public final void onRankReached(int playerId, byte newlevel, int coin, int livestotal)
{
   Seat seat = findSeat(playerId);
   if(seat!=null) {
      seat.rank = newlevel;
      seat.ready = false;
      seat.refresh();
      seat.setMoney(seat.money + coin);
      if(seat.playerId == GameMidlet.player.playerId)
         GameMidlet.player.setMoney(seat.money);
   }
   // Ranks are zero-based, so a newlevel of 0 is shown as 1.
   showPlayerText(playerId, "Tới " + (newlevel + 1));
}
public final void markFinished()
{
   finished = true;
   firstGame = false;
}
public final void showMessage(String msg)
{
   Dialog2 dlg;
   (dlg = new Dialog2()).setText(msg);
   // The message is placed at seat position 2, and the turn is handed to the local player.
   dlg.show(100, 2, BaseGame.seatCoords[2].x, BaseGame.seatCoords[2].y);
   turnPlayer = GameMidlet.player.playerId;
}
public final void deactivate(boolean cutline)
{
   playing = false;
}
boolean mustStartWithThree = false;
/**
 * Walks the hand from the end, so that removing an element does not shift cards still to be
 * checked.
 */
private void removeCardsFromHand(byte cards[])
{
   for(int i = myHand.size()-1 ; i>=0 ; i--) {
      Card c = (Card)myHand.elementAt(i);
      for(int j = 0 ; j < cards.length ; j++)
         if(c.value==cards[j]) {
            myHand.removeElementAt(i);
         }
   }
}
/**
 * Returns the raised cards' values sorted by CardRules, which is the order classifyHand and
 * playCards receive.
 */
private byte[] getSelectedCards()
{
   Vector idv = new Vector();
   for(int i = 0 ; i < myHand.size() ; i++) {
      Card c;
      if((c = (Card)myHand.elementAt(i)).selected)
         idv.addElement(c);
   }
   byte ids[] = new byte[idv.size()];
   for(int i = 0 ; i < idv.size() ; i++)
      ids[i] = ((Card)idv.elementAt(i)).value;
   CardRules.sortCards(ids);
   return ids;
}
/**
 * Clears g's turn owner; _id is not used.
 */
static void resetTurnOwner(TienLenMode g, int _id)
{
   g.turnPlayer = -1;
}
private static Random random;
}
