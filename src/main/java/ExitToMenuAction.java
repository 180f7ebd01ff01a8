/**
 * Asks the single GameServer instance to leave the current room, then closes the dialog through
 * GameState.
 */
final class ExitToMenuAction implements Action {
   ExitToMenuAction(HomeScreen screen) {
   }

   public final void execute() {
      GameServer.getInstance().leaveRoom();
      GameState.closeDialog();
   }
}
