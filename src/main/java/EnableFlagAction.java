final class EnableFlagAction implements Action {
   EnableFlagAction(Dialog dialog) {
   }

   public final void run() {
      GameState.enabledFlag = true;
   }
}
