/**
 * Shuts down through the static GameMidlet.midlet reference: destroyApp runs first, then
 * notifyDestroyed tells the platform the MIDlet is gone.
 */
final class ExitGameAction2 implements Action {
   ExitGameAction2(Form form) {
   }

   public final void execute() {
      GameMidlet.midlet.destroyApp(true);
      GameMidlet.midlet.notifyDestroyed();
   }
}
