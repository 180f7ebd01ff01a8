import javax.microedition.midlet.MIDlet;

final class ExitGameAction2 implements Action {
   ExitGameAction2(Form form) {
   }

   public final void execute() {
      GameMidlet.midlet.destroyApp(true);
      ((MIDlet)GameMidlet.midlet).notifyDestroyed();
   }
}
