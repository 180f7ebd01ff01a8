final class BuyCountAction implements Action {
   private final int count;

   BuyCountAction(BaseGame game, int count) {
      this.count = count;
   }

   public final void run() {
      GameServer.getInstance().buyCount(BaseGame.gameId, BaseGame.roomId, this.count);
      GameState.closeDialog();
   }
}
