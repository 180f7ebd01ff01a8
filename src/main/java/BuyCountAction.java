/**
 * Asks the game server to buy the stored count for the current game and room, then closes the open
 * dialog.
 */
final class BuyCountAction implements Action {
   private final int count;

   BuyCountAction(BaseGame game, int count) {
      this.count = count;
   }

   public final void execute() {
      GameServer.getInstance().buyCount(BaseGame.gameId, BaseGame.roomId, this.count);
      GameState.closeDialog();
   }
}
