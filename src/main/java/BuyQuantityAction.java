/**
 * Reads a number typed into the open dialog and, if it passes two checks, asks the server to buy
 * that count in the current game and room.
 */
final class BuyQuantityAction implements Action {
   BuyQuantityAction(BaseGame game) {
   }

   public final void execute() {
      try {
         // Text that is not a number makes parseInt throw; the catch below swallows it, so the
         // dialog stays open and nothing is sent.
         int count = Integer.parseInt(GameState.dialog.input.getText());
         // A negative count is ignored and the dialog stays open.
         if(count < 0) {
            return;
         }

         GameState.closeDialog();
         // The dialog is already closed here, so an over-limit count shows a message instead of a
         // buy request.
         if(count > GameMidlet.rules.maxStake) {
            GameState.showMessage("Bạn chỉ có " + GameMidlet.rules.playerMoney + ". Bạn chỉ có thể đặt tối đa được bao nhiêu đây.", true);
            return;
         }

         GameServer.getInstance().buyCount(BaseGame.gameId, BaseGame.roomId, count);
      } catch (Exception e) {
      }

   }
}
