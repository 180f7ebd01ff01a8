/**
 * Sends a buy request for the current game and room with the stored offset plus two, so an offset
 * of 0 is sent as 2.
 */
final class BuyOffsetAction implements Action {
   private final int offset;

   BuyOffsetAction(BaseGame game, int offset) {
      this.offset = offset;
   }

   public final void execute() {
      GameServer.getInstance().buyOffset(BaseGame.gameId, BaseGame.roomId, this.offset + 2);
   }
}
