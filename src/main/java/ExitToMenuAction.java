final class ExitToMenuAction implements Action {
   ExitToMenuAction(HomeScreen screen) {
   }

   public final void run() {
      GameServer.getInstance().leaveRoom();
      GameState.closeDialog();
   }
}
