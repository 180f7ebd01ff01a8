import javax.microedition.midlet.MIDlet;

final class ConfirmExitAction implements Action {
   ConfirmExitAction(ExitPromptAction prompt) {}

   public final void execute() {
      ((MIDlet)GameMidlet.midlet).notifyDestroyed();
   }
}
