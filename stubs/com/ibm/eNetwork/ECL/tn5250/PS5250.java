/*
 * Stand-in for the terminal emulator's PS5250, which no registry serves: a 24 x 80 5250
 * presentation space that DS5250 writes the host's records into, and that sends inbound records
 * (cursor, AID, then SBA and data for each field read) to the session's TransportListener.
 * Text is kept in the session's EBCDIC code page through the JDK's charsets; on the DBCS code
 * pages 930, 933, 935, 937 and 939 SO/SI-bracketed double-byte text is decoded too.
 */
package com.ibm.eNetwork.ECL.tn5250;

import com.ibm.eNetwork.ECL.ECLErr;
import com.ibm.eNetwork.ECL.ECLPS;
import com.ibm.eNetwork.beans.HOD.event.TransportEvent;
import com.ibm.eNetwork.beans.HOD.event.TransportListener;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Properties;
import java.util.Vector;

public class PS5250 extends ECLPS {
    static final int SO = 0x0E, SI = 0x0F;
    static final char LEAD = 0x01, TRAIL = 0x02, SHIFT = 0x08;
    private static final int ROWS = 24, COLS = 80, SIZE = ROWS * COLS;
    // ECLPS colour numbers of green, white, red, red, turquoise, yellow, pink and blue, the
    // colours that the bits 0x18 and 0x02 of an attribute byte select
    private static final int[] COLORS = {2, 7, 4, 4, 3, 6, 5, 1};

    private final int codePage;
    private final Charset charset;
    private final boolean dbcs;
    private final String sessionName;
    private final TransportListener transport;
    private final DS5250 ds = new DS5250(this);

    private final char[] text = new char[SIZE];
    private final int[] attr = new int[SIZE];      // the 5250 attribute byte of a cell, -1 for data
    private final char[] shift = new char[SIZE];   // LEAD, TRAIL, SHIFT or 0
    private final Vector fields = new Vector();    // Field5250, by start position
    private int cursor;
    private int readCommand = DS5250.READ_MDT_FIELDS;
    private boolean locked;

    public PS5250(Properties props) {
        codePage = Integer.parseInt(props.getProperty("SESSION_CODE_PAGE", "37"));
        charset = Charset.forName("ibm-" + codePage);
        dbcs = Arrays.asList(930, 933, 935, 937, 939).contains(codePage);
        sessionName = props.getProperty("SESSION_ID", "A");
        transport = (TransportListener)props.get("P_TRANSPORT");
        clearUnit();
    }

    public DS5250 GetDS() { return ds; }

    /** Records are applied as they are parsed, so nothing is left pending at their end. */
    public void endOfRecord() { }

    public void unlockKeyboard() { locked = false; }

    public int GetSize() { return SIZE; }
    public int GetSizeCols() { return COLS; }
    public int GetCodePage() { return codePage; }
    public boolean IsDBCSSession() { return dbcs; }
    public String GetSessionName() { return sessionName; }
    public Vector GetInputFields() { return fields; }

    public int GetScreen(char[] buf, int len, int plane) {
        int a = -1;
        Field5250 field = null;
        int n = Math.min(Math.min(len, buf.length), SIZE);
        for (int p = 0; p < n; p++) {
            if (attr[p] >= 0) {
                a = attr[p];
                field = fieldAt(p + 2);
                if (field != null && field.getStartPos() != p + 1) field = null;
            }
            Field5250 f = (field != null && p <= field.getEndPos()) ? field : null;
            boolean hidden = a >= 0 && (a & 7) == 7;
            int ext = a < 0 || hidden ? 0 : ((a & 0x18) == 0x10 ? 0x10 : 0) | ((a & 0x1A) == 0x0A ? 0x20 : 0)
                    | ((a & 4) != 0 ? 0x40 : 0) | ((a & 1) != 0 ? 0x80 : 0);
            switch (plane) {
            case TEXT_PLANE: buf[p] = text[p]; break;
            case FIELD_PLANE:
                int v = (hidden ? 0 : 0x40) | ((a & 0x12) == 0x02 ? 0x10 : 0) | (attr[p] >= 0 ? 0x80 : 0);
                if (f == null || f.isBypassField()) v |= 0x20;
                if (f != null) v |= (f.getShift() << 1) | (f.isModified() ? 1 : 0);
                buf[p] = (char)v;
                break;
            case COLOR_PLANE:
                int fg = a < 0 ? 2 : COLORS[((a >> 2) & 6) | ((a >> 1) & 1)];
                buf[p] = (char)((ext & 0x80) != 0 ? fg << 4 : fg);
                break;
            case EXFIELD_PLANE: buf[p] = (char)ext; break;
            case DBCS_PLANE:
                buf[p] = (char)(shift[p] | (f != null && f.isDBCSPureField() ? 0x200 : 0) | (f != null && f.isDBCSOpenField() ? 0x04 : 0));
                break;
            case GRID_PLANE: buf[p] = (char)((ext & 0x10) >> 4); break;
            case UNICODE_PLANE: buf[p] = (char)(f != null && f.isUnicodeField() ? 1 : 0); break;
            default: buf[p] = 0;
            }
        }
        return n;
    }

    public void SetString(String s, int pos) throws ECLErr {
        Field5250 f = fieldAt(pos);
        if (f == null || f.isBypassField())
            throw new ECLErr("position " + pos + " is not in an input field");
        for (int i = 0, p = pos - 1; i < s.length() && p <= f.getEndPos(); i++, p++)
            putChar(p, s.charAt(i), (char)0);
        f.setModified(true);
    }

    public void SendKeys(String keys) throws ECLErr {
        String key = keys.toLowerCase();
        if (key.equals("[reset]")) {
            locked = false;
            return;
        }
        int aid = key.equals("[enter]") ? 0xF1 : key.equals("[pageup]") ? 0xF4 : key.equals("[pagedn]") ? 0xF5 : -1;
        if (key.matches("\\[pf([1-9]|1[0-9]|2[0-4])\\]")) {
            int n = Integer.parseInt(key.substring(3, key.length() - 1));
            aid = n <= 12 ? 0x30 + n : 0xB0 + n - 12;
        }
        if (aid < 0) throw new ECLErr("unsupported key " + keys);
        if (locked) throw new ECLErr("keyboard locked");
        locked = true;
        sendInput(aid, readCommand);
    }

    /** Sends cursor, AID and each field that the read command reads, framed as a 5250 record. */
    void sendInput(int aid, int command) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0); out.write(0);                                      // record length, set below
        out.write(0x12); out.write(0xA0); out.write(0); out.write(0);  // record type, reserved
        out.write(4); out.write(0); out.write(0); out.write(3);         // header length, flags, Put/Get
        out.write(cursor / COLS + 1); out.write(cursor % COLS + 1); out.write(aid);
        for (Object o : fields) {
            Field5250 f = (Field5250)o;
            if (f.isBypassField() || (command == DS5250.READ_MDT_FIELDS && !f.isModified())) continue;
            int end = f.getEndPos();
            while (end >= f.getStartPos() && text[end] == 0 && shift[end] == 0) end--;
            out.write(0x11); out.write(f.getStartPos() / COLS + 1); out.write(f.getStartPos() % COLS + 1);
            for (int p = f.getStartPos(); p <= end; p++) {
                if (shift[p] == SHIFT) out.write(p < end && shift[p + 1] == LEAD ? SO : SI);
                else if (shift[p] == LEAD) out.write(String.valueOf(text[p]).getBytes(charset), 1, 2);
                else if (shift[p] == 0) out.writeBytes(text[p] == 0 ? new byte[1] : String.valueOf(text[p]).getBytes(charset));
            }
        }
        byte[] record = Arrays.copyOf(out.toByteArray(), out.size() + 2);
        record[0] = (byte)(out.size() >> 8);
        record[1] = (byte)out.size();
        record[out.size()] = (byte)0xFF;                                   // IAC EOR
        record[out.size() + 1] = (byte)0xEF;
        if (transport != null) transport.transportHandler(new TransportEvent(this, record));
    }

    // ---- called by DS5250 ----

    void clearUnit() {
        Arrays.fill(text, (char)0);
        Arrays.fill(attr, -1);
        Arrays.fill(shift, (char)0);
        fields.clear();
        cursor = 0;
    }

    void setCursor(int p) { if (p >= 0 && p < SIZE) cursor = p; }
    void setReadCommand(int command) { readCommand = command; }

    /** Writes one byte of the data stream: an attribute (0x20..0x3F), a null or a character. */
    void putByte(int p, int b) {
        if (b >= 0x20 && b <= 0x3F) {
            putChar(p, ' ', (char)0);
            if (p < SIZE) attr[p] = b;
        } else {
            putChar(p, b == 0 ? 0 : decode(new byte[] {(byte)b}), (char)0);
        }
    }

    void putChar(int p, char c, char kind) {
        if (p < 0 || p >= SIZE) return;
        text[p] = c;
        attr[p] = -1;
        shift[p] = kind;
    }

    char decode(byte[] bytes) {
        String s = new String(bytes, charset);
        return s.isEmpty() ? ' ' : s.charAt(0);
    }

    /** Adds an input field, replacing one that starts at the same position. */
    void defineField(Field5250 f) {
        int i = 0;
        while (i < fields.size() && ((Field5250)fields.get(i)).getStartPos() < f.getStartPos()) i++;
        if (i < fields.size() && ((Field5250)fields.get(i)).getStartPos() == f.getStartPos()) fields.remove(i);
        fields.add(i, f);
    }

    /** The input field whose cells hold the 1-based position pos, or null. */
    private Field5250 fieldAt(int pos) {
        for (Object o : fields) {
            Field5250 f = (Field5250)o;
            if (pos - 1 >= f.getStartPos() && pos - 1 <= f.getEndPos()) return f;
        }
        return null;
    }
}
