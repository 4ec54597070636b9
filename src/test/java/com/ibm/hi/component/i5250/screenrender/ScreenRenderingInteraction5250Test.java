/*
 * Drives ScreenRenderingInteraction5250 end to end. An outbound record is rendered to HTML, a
 * mocked post is turned into the inbound record, and the checks cover how the interaction's state
 * carries across calls, key locking and serialization. The helpers build records from mixed bytes
 * and code page 37 text, interactions from property pairs, and posts from an optional key plus
 * name/value pairs. record and interaction are public so that other tests can build screens from
 * them.
 */
package com.ibm.hi.component.i5250.screenrender;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.mock.web.MockHttpServletRequest;

public class ScreenRenderingInteraction5250Test {

    /** Builds a record: Integers are bytes, Strings are EBCDIC (code page 37) text. */
    public static byte[] record(Object... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (Object part : parts) {
            // Strings are encoded with the IBM037 charset, and each Integer is written as its low
            // byte, so record(5, 53, "ABC") gives 5, 53 and then three text bytes.
            if (part instanceof String) out.writeBytes(((String)part).getBytes(Charset.forName("IBM037")));
            else out.write((Integer)part);
        }
        return out.toByteArray();
    }

    /** Sign-on screen: a title, two labelled inputs at 373 (holding "ABC") and 453 (non-display). */
    static final byte[] SIGN_ON = record(0x04, 0x40, 0x04, 0x11, 0x00, 0x18,
            0x11, 1, 34, 0x22, "Sign On <1>", 0x20,
            0x11, 2, 2, 0x27, "HIDDEN", 0x20,
            0x11, 5, 47, 0x20, "User", 0x11, 5, 52, 0x1D, 0x40, 0x00, 0x24, 0x00, 10, "ABC", 0x11, 5, 63, 0x20,
            0x11, 6, 43, 0x20, "Password", 0x11, 6, 52, 0x1D, 0x40, 0x00, 0x27, 0x00, 10, 0x11, 6, 63, 0x20,
            0x13, 5, 53);

    public static ScreenRenderingInteraction5250 interaction(String... props) {
        Properties p = new Properties();
        // Properties are read as alternating key and value, so an odd count fails at props[i + 1].
        for (int i = 0; i < props.length; i += 2) p.setProperty(props[i], props[i + 1]);
        return new ScreenRenderingInteraction5250(p);
    }

    static MockHttpServletRequest post(String key, String... params) {
        MockHttpServletRequest request = new MockHttpServletRequest("POST", "/");
        // A null key leaves the key parameter out, which the interaction treats as a post with no
        // key.
        if (key != null) request.addParameter("aidKey", key);
        for (int i = 0; i < params.length; i += 2) request.addParameter(params[i], params[i + 1]);
        return request;
    }

    @Test
    void rendersLabelsAndInputsAsOneForm() {
        String html = interaction(ScreenRenderingInteraction5250.SCREENRENDER_FORMID, "signon").renderOutboundDataStream(SIGN_ON);
        assertTrue(html.startsWith("<!DOCTYPE html>"));
        assertTrue(html.contains("<form id=\"signon\""));
        // The title's angle brackets come out escaped, and the protected non-display text does not
        // appear at all.
        assertTrue(html.contains("Sign On &lt;1&gt;"));
        assertFalse(html.contains("HIDDEN"));
        // The input name carries the field's 1-based start, and its value is the field's current
        // text without trailing blanks.
        assertTrue(html.contains("User <input type=\"text\" name=\"field373\" maxlength=\"10\" size=\"10\" value=\"ABC\"/>"));
        assertTrue(html.contains("Password <input type=\"password\" name=\"field453\""));
        assertTrue(html.contains("value=\"[pf24]\"") && html.contains("value=\"[pagedn]\""));
        // split with limit -1 keeps the empty piece after the final newline, so 24 rows give 25
        // pieces.
        String[] rows = html.substring(html.indexOf("<pre>\n") + 6, html.indexOf("</pre>")).split("\n", -1);
        assertEquals(25, rows.length);
        // The title starts after 34 blank cells on the first row.
        assertTrue(rows[0].startsWith(" ".repeat(34) + "Sign On"));
    }

    @Test
    void clearUnitAloneRendersAnEmptyScreenAndPortalGivesAFragment() {
        // With portal on there is no page wrapper, so the output starts at the form. A record that
        // only clears the screen gives 24 rows of 80 blanks and no inputs.
        String html = interaction(ScreenRenderingInteraction5250.SCREENRENDER_PORTAL, ScreenRenderingInteraction5250.PORTAL_ON)
                .renderOutboundDataStream(record(0x04, 0x40));
        assertTrue(html.startsWith("<form"));
        assertFalse(html.contains("<input"));
        String screen = html.substring(html.indexOf("<pre>\n") + 6, html.indexOf("</pre>"));
        assertEquals((" ".repeat(80) + "\n").repeat(24), screen);

        // Without portal, a configured JS path adds a script tag to the page head.
        String page = interaction(ScreenRenderingInteraction5250.SCREENRENDER_JS_REL_PATH, "js/screen.js").renderOutboundDataStream(record(0x04, 0x40));
        assertTrue(page.contains("<script type=\"text/javascript\" src=\"js/screen.js\"></script>"));
    }

    @Test
    void rendersThroughTheGivenLogger() {
        List<LogRecord> logged = new ArrayList<>();
        Logger logger = Logger.getAnonymousLogger();
        logger.setUseParentHandlers(false);
        logger.addHandler(new Handler() {
            public void publish(LogRecord r) { logged.add(r); }
            public void flush() { }
            public void close() { }
        });
        ScreenRenderingInteraction5250 sri = interaction();
        // Each render logs once at the level passed in. renderECLPS re-renders the same
        // presentation space, so its HTML matches the first render.
        String html = sri.renderOutboundDataStream(SIGN_ON, logger, Level.WARNING);
        assertEquals(html, sri.renderECLPS(logger, Level.SEVERE));
        assertEquals(2, logged.size());
        assertEquals(Level.WARNING, logged.get(0).getLevel());
        assertEquals(Level.SEVERE, logged.get(1).getLevel());
    }

    @Test
    void withoutALoggerLogsToTheConfiguredFile(@TempDir Path dir) throws Exception {
        Path log = dir.resolve("render.log");
        // Given no logger, the interaction writes to the file named in its properties once logging
        // is switched on there.
        interaction(ScreenRenderingInteraction5250.SCREENRENDER_DO_LOGGING, ScreenRenderingInteraction5250.TRUE,
                ScreenRenderingInteraction5250.SCREENRENDER_LOGGING_LOCATION, log.toString()).renderOutboundDataStream(SIGN_ON);
        assertTrue(Files.readString(log).contains("renderHTML"));
    }

    @Test
    void postedInputsAndKeyBecomeTheInboundRecord() {
        ScreenRenderingInteraction5250 sri = interaction();
        sri.renderOutboundDataStream(SIGN_ON);
        // field373 is posted unchanged as "ABC", so only the password field's data appears after
        // the key.
        byte[] inbound = sri.getInboundDataStream(post("[enter]", "field373", "ABC", "field453", "secret"));
        // cursor 5/53, Enter; only the password field changed
        assertArrayEquals(record(5, 53, 0xF1, 0x11, 6, 53, "secret"), inbound);

        // A second post gets null until doReset. After the reset, the same field data is sent
        // again, and only the key byte differs from the first record.
        assertNull(sri.getInboundDataStream(post("[pf3]")), "keyboard stays locked until the host answers");
        sri.doReset();
        assertArrayEquals(record(5, 53, 0x33, 0x11, 6, 53, "secret"), sri.getInboundDataStream(post("[pf3]")));

        // Rendering a new record accepts posts again; a missing key and an unknown key both give
        // null.
        sri.renderOutboundDataStream(SIGN_ON);
        assertNull(sri.getInboundDataStream(post(null, "field373", "X")), "no key");
        assertNull(sri.getInboundDataStream(post("[pf25]")), "no such key");
        // The 13-character post is cut to the 10-cell field.
        assertArrayEquals(record(5, 53, 0xBC, 0x11, 5, 53, "QSECOFRXYZ"),
                sri.getInboundDataStream(post("[pf24]", "field373", "QSECOFRXYZ123")));
    }

    @Test
    void readImmediateRepliesAtOnceAndWriteToDisplayDoesNot() {
        ScreenRenderingInteraction5250 sri = interaction();
        // The first record gives no reply. The second is answered at once with both input fields,
        // the empty one included.
        assertNull(sri.processOutboundDataStream(SIGN_ON));
        assertArrayEquals(record(5, 53, 0x00, 0x11, 5, 53, "ABC", 0x11, 6, 53),
                sri.processOutboundDataStream(record(0x04, 0x72)));
    }

    @Test
    void readInputFieldsSendsUnchangedFieldsToo() {
        ScreenRenderingInteraction5250 sri = interaction();
        sri.renderOutboundDataStream(SIGN_ON);
        // After this command, Enter sends the unchanged field too.
        sri.processOutboundDataStream(record(0x04, 0x42, 0x00, 0x00));
        assertArrayEquals(record(5, 53, 0xF1, 0x11, 5, 53, "ABC", 0x11, 6, 53),
                sri.getInboundDataStream(post("[enter]")));
    }

    @Test
    void aSerializedInteractionKeepsItsScreenAndSession() throws Exception {
        ScreenRenderingInteraction5250 sri = interaction();
        String html = sri.renderOutboundDataStream(SIGN_ON);
        // Java serialization round trip: the copy renders the same HTML with a null logger and
        // level, and accepts a post as the original would.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(sri);
        }
        ScreenRenderingInteraction5250 copy = (ScreenRenderingInteraction5250)new ObjectInputStream(
                new ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertEquals(html, copy.renderECLPS(null, null));
        assertArrayEquals(record(5, 53, 0xF1, 0x11, 5, 53, "NEW"), copy.getInboundDataStream(post("[enter]", "field373", "NEW")));
    }
}
