import static org.junit.Assert.*;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.ui.Message;

/** Exit ends the MIDlet, so it runs in a JVM of its own (see the pom's surefire settings). */
public class ExitTest {
    @Test
    public void exitFromTheGameAsksForTheAdAddressAndEnds() {
        StringBuffer shown = new StringBuffer();
        Message.addListener((level, title, text, cause) -> shown.append(text));
        Missile m = MissileTest.m = MissileTest.start();
        MissileTest.play();
        m.commandAction(m.exitCommand, m.cnv);
        MissileTest.waitFor(() -> MIDletBridge.getCurrentMIDlet() != m);
        MissileTest.waitFor(() -> shown.indexOf("http://ads.example/adz.php") >= 0);
    }
}
