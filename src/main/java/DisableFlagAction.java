/**
 * Turns the remember-password flag in GameState off when run.
 */
final class DisableFlagAction implements Action {
   DisableFlagAction(Dialog dialog) {
   }

   public final void execute() {
      GameState.rememberPassword = false;
   }
}
