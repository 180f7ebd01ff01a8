/**
 * Ends the MIDlet by calling destroyApp(true) and then notifyDestroyed.
 */
final class ConfirmExitAction implements Action {
   ConfirmExitAction(ExitPromptAction prompt) {}

   public final void execute() {
      GameMidlet.midlet.destroyApp(true);
      GameMidlet.midlet.notifyDestroyed();
   }
}
