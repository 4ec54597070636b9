/*
 * Stand-in for the terminal emulator's DS5250, which no registry serves: parses 5250 outbound
 * records (the data after the record header, from the escape byte 0x04 on) into its PS5250.
 * Commands: Clear Unit (0x40); Write To Display (0x11, two control bytes, then orders and data);
 * Read Input Fields (0x42) and Read MDT Fields (0x52), which choose the fields that the next AID
 * key sends; Read Immediate (0x72), whose reply (AID 0x00 and every input field) goes at once.
 * Orders: SBA (0x11), IC (0x13), RA (0x02), SF (0x1D: FFW, FCWs, attribute, 2-byte length).
 * Data: 0x20..0x3F attribute bytes, 0x00 null, others characters of the code page, and on a
 * DBCS session SO (0x0E) ... SI (0x0F) double-byte text, two cells a character.
 */
package com.ibm.eNetwork.ECL.tn5250;

public class DS5250 {
    static final int READ_INPUT_FIELDS = 0x42, READ_MDT_FIELDS = 0x52;
    private final PS5250 ps;

    DS5250(PS5250 ps) {
        this.ps = ps;
    }

    public void processCommand(short[] data, int offset, int length) {
        int end = Math.min(offset + length, data.length);
        int i = offset;
        while (i + 1 < end) {
            if (data[i] != 0x04) {          // not a command: skip to the next escape
                i++;
                continue;
            }
            int command = data[i + 1];
            i += 2;
            switch (command) {
            case 0x40: ps.clearUnit(); break;
            case 0x11: i = writeToDisplay(data, i + 2, end); break;
            case READ_INPUT_FIELDS:
            case READ_MDT_FIELDS: ps.setReadCommand(command); i += 2; break;
            case 0x72: ps.sendInput(0x00, READ_INPUT_FIELDS); break;
            default: break;
            }
        }
    }

    private int address(short[] d, int i) {
        return (d[i] - 1) * ps.GetSizeCols() + d[i + 1] - 1;
    }

    /** Applies orders and data from i until the next escape or the end; returns where it stopped. */
    private int writeToDisplay(short[] d, int i, int end) {
        int pos = 0;
        while (i < end && d[i] != 0x04) {
            int b = d[i++];
            if (b == 0x11 && i + 1 < end) {                                 // SBA
                pos = address(d, i);
                i += 2;
            } else if (b == 0x13 && i + 1 < end) {                          // IC
                ps.setCursor(address(d, i));
                i += 2;
            } else if (b == 0x02 && i + 2 < end) {                          // RA
                int to = address(d, i);
                while (pos <= to) ps.putByte(pos++, d[i + 2]);
                i += 3;
            } else if (b == 0x1D) {                                         // SF
                i = startField(d, i, end, pos++);
            } else if (b == PS5250.SO && ps.IsDBCSSession()) {
                ps.putChar(pos++, ' ', PS5250.SHIFT);
                for (; i + 1 < end && d[i] != PS5250.SI; i += 2, pos += 2) {
                    char c = ps.decode(new byte[] {PS5250.SO, (byte)d[i], (byte)d[i + 1], PS5250.SI});
                    ps.putChar(pos, c, PS5250.LEAD);
                    ps.putChar(pos + 1, c, PS5250.TRAIL);
                }
                if (i < end && d[i] == PS5250.SI) {
                    ps.putChar(pos++, ' ', PS5250.SHIFT);
                    i++;
                }
            } else if (b == 0 || b >= 0x20) {
                ps.putByte(pos++, b);
            }
        }
        return i;
    }

    /** Start of Field at pos: the attribute goes there and the field's data follows it. */
    private int startField(short[] d, int i, int end, int pos) {
        int ffw = -1;
        int[] fcws = new int[0];
        if (i + 1 < end && (d[i] & 0xC0) == 0x40) {
            ffw = (d[i] << 8) | d[i + 1];
            i += 2;
            while (i + 1 < end && (d[i] & 0xC0) == 0x80) {
                fcws = java.util.Arrays.copyOf(fcws, fcws.length + 1);
                fcws[fcws.length - 1] = (d[i] << 8) | d[i + 1];
                i += 2;
            }
        }
        if (i + 2 >= end) return end;
        ps.putByte(pos, d[i]);
        int length = (d[i + 1] << 8) | d[i + 2];
        if (ffw >= 0) ps.defineField(new Field5250(pos + 1, length, ffw, fcws));
        return i + 3;
    }
}
