import javax.microedition.midlet.MIDlet;

final class ConfirmExitAction implements Action {
   ConfirmExitAction(ExitPromptAction prompt) {}

   public final void execute() {
      GameMidlet.midlet.destroyApp(true);
      ((MIDlet)GameMidlet.midlet).notifyDestroyed();
   }
}
