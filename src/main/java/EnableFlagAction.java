/**
 * When run, sets the shared GameState rememberPassword flag to true; the dialog argument goes
 * unused.
 */
final class EnableFlagAction implements Action {
   EnableFlagAction(Dialog dialog) {
   }

   public final void execute() {
      GameState.rememberPassword = true;
   }
}
