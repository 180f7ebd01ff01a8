import javax.microedition.midlet.MIDlet;

final class ExitGameAction2 implements Action {
   ExitGameAction2(Form form) {
   }

   public final void execute() {
      ((MIDlet)GameMidlet.midlet).notifyDestroyed();
   }
}
