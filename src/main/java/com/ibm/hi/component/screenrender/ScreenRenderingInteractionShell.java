/*
 * Turns an ECL presentation space into one HTML form and applies that form's post back to the same
 * presentation space. renderHTML reads the screen planes and the field list. It builds one string
 * for each screen cell, puts one input in the first cell of each unprotected field, and then wraps
 * the cells in rows, key buttons and, outside a portal, a page. updateHost reads the field list
 * again from the presentation space as it is now. It writes only the inputs whose text changed,
 * and then sends the posted key. Both methods log through the logger given to setLogger, or
 * through the shell's own logger when none was given.
 */
package com.ibm.hi.component.screenrender;

import com.ibm.eNetwork.ECL.ECLErr;
import com.ibm.eNetwork.ECL.ECLPS;
import com.ibm.hi.component.i5250.screenrender.ScreenRenderingInteraction5250;
import com.ibm.hsr.screen.HsrScreenField;

import hsr.screen.HsrEclScreen;
import hsr.screen.HsrEclScreenField;
import hsr.screen.HsrEclScreenFieldList;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Properties;
import java.util.logging.FileHandler;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;

/**
 * Renders an ECL presentation space as one HTML form, and writes the form's post back into it.
 * Each unprotected field is an input named FIELD_PREFIX plus its 1-based start position; the
 * submit buttons are named KEY_PARAMETER, with the key to send as their value.
 */
public class ScreenRenderingInteractionShell {
    public static final String PORTAL_ON = "on";
    public static final String PORTAL_OFF = "off";
    public static final String TRUE = "true";
    public static final String FALSE = "false";
    public static final String FIELD_PREFIX = "field";
    public static final String KEY_PARAMETER = "aidKey";

    private final Properties prop;
    /**
     * Used whenever setLogger has not supplied a logger; ownLevel is the level for its records and
     * the fallback level for a supplied logger.
     */
    private final Logger ownLogger = Logger.getAnonymousLogger();
    private final Level ownLevel;
    private Logger logger;
    private Level level;

    public ScreenRenderingInteractionShell(Properties prop, Handler handler, Level level) {
        this.prop = prop;
        this.ownLevel = (level != null) ? level : Level.INFO;
        // Records stay off the parent handlers and pass the logger at any level, so only the given
        // handler and the optional file decide what is written.
        ownLogger.setUseParentHandlers(false);
        ownLogger.setLevel(Level.ALL);
        if (handler != null)
            ownLogger.addHandler(handler);
        // The file handler appends to the configured file; if it cannot be opened, the stack trace
        // is printed and the shell works without file logging.
        if (TRUE.equals(prop.getProperty(ScreenRenderingInteraction5250.SCREENRENDER_DO_LOGGING))) {
            try {
                ownLogger.addHandler(new FileHandler(prop.getProperty(ScreenRenderingInteraction5250.SCREENRENDER_LOGGING_LOCATION), true));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /** Logs through logger at level from now on; a null logger falls back to the shell's own. */
    public void setLogger(Logger logger, Level level) {
        this.logger = logger;
        this.level = level;
    }

    private void log(String message) {
        // A supplied logger with a null level still logs, at ownLevel.
        if (logger != null)
            logger.log((level != null) ? level : ownLevel, message);
        else
            ownLogger.log(ownLevel, message);
    }

    public String renderHTML(ECLPS ps) {
        HsrEclScreen screen = new HsrEclScreen(ps);
        HsrEclScreenFieldList list = new HsrEclScreenFieldList(screen);
        char[] text = screen.plane[HsrEclScreen.TEXT_PLANE];
        String[] cells = new String[text.length];
        for (int p = 0; p < text.length; p++) {
            // Cells whose DBCS-plane value has bit 0x02 set become empty strings. Other cells show
            // their character, with any char below a space shown as a space, HTML-escaped.
            boolean secondHalf = (screen.plane[HsrEclScreen.DBCS_PLANE][p] & 0x02) != 0;
            cells[p] = secondHalf ? "" : escape(String.valueOf(text[p] < ' ' ? ' ' : text[p]));
        }
        int inputs = 0;
        for (HsrScreenField f = list.getFirstField(); f != null; f = list.getNextField(f)) {
            HsrEclScreenField field = (HsrEclScreenField)f;
            // Field positions are 1-based and cells is 0-based, so a field starting at 373 begins
            // at cells[372].
            int start = field.getStart() - 1;
            if (field.isProtected()) {
                // Protected non-display fields are blanked cell by cell, so their text, such as
                // the test screen's HIDDEN, never reaches the page.
                if (!field.isDisplay())
                    for (int p = start; p <= field.getEnd() - 1; p++) cells[p] = " ";
                continue;
            }
            // Every cell of an input field is emptied and the input goes into the first one. For a
            // 10-cell field at 373, cells[372] to cells[381] become "", and cells[372] holds the
            // input named field373.
            for (int p = start; p <= field.getEnd() - 1; p++) cells[p] = "";
            cells[start] = "<input type=\"" + (field.isDisplay() ? "text" : "password") + "\" name=\""
                    + FIELD_PREFIX + field.getStart() + "\" maxlength=\"" + field.getLength() + "\" size=\""
                    + field.getLength() + "\" value=\"" + escape(currentValue(field)) + "\"/>";
            inputs++;
        }

        StringBuffer html = new StringBuffer();
        html.append("<form id=\"").append(escape(prop.getProperty(ScreenRenderingInteraction5250.SCREENRENDER_FORMID, "screenRenderForm")))
            .append("\" method=\"post\">\n<pre>\n");
        int cols = screen.getSizeCols();
        for (int p = 0; p < cells.length; p++) {
            html.append(cells[p]);
            // A newline follows every cols cells. With 80 columns, cell 79 ends row one, so a
            // 1920-cell screen gives 24 rows, each ending in a newline.
            if (p % cols == cols - 1) html.append('\n');
        }
        html.append("</pre>\n");
        button(html, "[enter]", "Enter");
        // The bracketed key names are the button values that updateHost later hands to SendKeys
        // unchanged.
        for (int n = 1; n <= 24; n++) button(html, "[pf" + n + "]", "PF" + n);
        button(html, "[pageup]", "PageUp");
        button(html, "[pagedn]", "PageDown");
        html.append("</form>\n");

        // The page wrapper is added unless the portal property is exactly PORTAL_ON. insert(0)
        // puts the head before the form, and a script tag appears only when a JS path is
        // configured.
        if (!ScreenRenderingInteraction5250.PORTAL_ON.equals(prop.getProperty(ScreenRenderingInteraction5250.SCREENRENDER_PORTAL))) {
            String js = prop.getProperty(ScreenRenderingInteraction5250.SCREENRENDER_JS_REL_PATH);
            html.insert(0, "<!DOCTYPE html>\n<html>\n<head>\n<title>5250</title>\n"
                    + (js != null ? "<script type=\"text/javascript\" src=\"" + escape(js) + "\"></script>\n" : "")
                    + "</head>\n<body>\n");
            html.append("</body>\n</html>\n");
        }
        log("renderHTML: " + list.getFieldCount() + " fields, " + inputs + " inputs");
        return html.toString();
    }

    /**
     * Writes each posted input whose value differs from its field's text into the PS, then sends
     * the posted key. Returns 0 when the key went to the host, 1 when the request names no key,
     * 2 when the PS refused a field or the key.
     */
    public int updateHost(ECLPS ps, HttpServletRequest request) {
        String key = request.getParameter(KEY_PARAMETER);
        // The missing-key check comes before the screen is read, so a post without a key touches
        // nothing.
        if (key == null) {
            log("updateHost: no key in the request");
            return 1;
        }
        // Positions are looked up in the screen as it is now, so posted names must match the form
        // rendered from that same screen.
        HsrEclScreenFieldList list = new HsrEclScreenFieldList(new HsrEclScreen(ps));
        try {
            for (Enumeration names = request.getParameterNames(); names.hasMoreElements();) {
                String name = (String)names.nextElement();
                // Only names of the form FIELD_PREFIX plus digits are fields, so the key parameter
                // and any other parameter are skipped.
                if (!name.matches(FIELD_PREFIX + "[0-9]+")) continue;
                HsrEclScreenField field = (HsrEclScreenField)list.findField(Integer.parseInt(name.substring(FIELD_PREFIX.length())));
                String value = request.getParameter(name);
                // Unknown positions, protected fields and unchanged values are skipped, so a field
                // posted back as it was rendered is not written.
                if (field == null || field.isProtected() || value.equals(currentValue(field))) continue;
                // Values longer than the field are cut to its length and shorter ones are padded
                // with '\0'. For a 10-cell field, "QSECOFRXYZ123" becomes "QSECOFRXYZ", and "NEW"
                // becomes "NEW" plus seven '\0' cells that overwrite the old text.
                StringBuffer cells = new StringBuffer(value.length() > field.getLength() ? value.substring(0, field.getLength()) : value);
                while (cells.length() < field.getLength()) cells.append('\0');
                ps.SetString(cells.toString(), field.getStart());
            }
            // The key is sent only after every field is written. An ECLErr stops the loop and
            // returns 2, and any fields already written stay in the presentation space.
            ps.SendKeys(key);
        } catch (ECLErr e) {
            log("updateHost: " + e.getMessage());
            return 2;
        }
        log("updateHost: sent " + key);
        return 0;
    }

    /** The field's text as the form shows it: nulls as blanks, trailing blanks dropped. */
    private static String currentValue(HsrEclScreenField field) {
        // Nulls become blanks here so that an empty field compares equal to an empty posted value.
        String value = field.getFieldString(1, field.getLength(), true).replace('\0', ' ');
        int end = value.length();
        while (end > 0 && value.charAt(end - 1) == ' ') end--;
        return value.substring(0, end);
    }

    private static void button(StringBuffer html, String key, String label) {
        html.append("<button type=\"submit\" name=\"").append(KEY_PARAMETER).append("\" value=\"")
            .append(key).append("\">").append(label).append("</button>\n");
    }

    private static String escape(String s) {
        // '&' is replaced first, so the entities added by the later replacements are not escaped a
        // second time.
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
