final class DisableFlagAction implements Action {
   DisableFlagAction(Dialog dialog) {
   }

   public final void run() {
      GameState.enabledFlag = false;
   }
}
