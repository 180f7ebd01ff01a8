import javax.microedition.midlet.MIDlet;

final class ConfirmExitAction implements Action {
   ConfirmExitAction(ExitPromptAction prompt) {}

   public final void run() {
      ((MIDlet)GameMidlet.midlet).notifyDestroyed();
   }
}
