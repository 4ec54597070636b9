package hsr.screen;

import com.ibm.eNetwork.ECL.ECLPS;
import com.ibm.hsr.screen.HsrScreen;

import hsr.context.attributes.HsrDBCSSettings;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

/**
 * A host screen read from an ECL presentation space: its planes, one char a cell, and its
 * fields, each running from the cell after an attribute to the cell before the next one.
 */
public class HsrEclScreen extends HsrScreen {
    public static final int TEXT_PLANE = ECLPS.TEXT_PLANE;
    public static final int FIELD_PLANE = ECLPS.FIELD_PLANE;
    public static final int COLOR_PLANE = ECLPS.COLOR_PLANE;
    public static final int EXFIELD_PLANE = ECLPS.EXFIELD_PLANE;
    public static final int DBCS_PLANE = ECLPS.DBCS_PLANE;
    public static final int GRID_PLANE = ECLPS.GRID_PLANE;
    public static final int UNICODE_PLANE = ECLPS.UNICODE_PLANE;

    /** Plane number as a string ("0" to "6") to that number. */
    public static final Hashtable limitingAttribToPlane = new Hashtable();
    static {
        for (int i = 0; i < ECLPS.PLANE_COUNT; i++)
            limitingAttribToPlane.put(String.valueOf(i), Integer.valueOf(i));
    }

    /** plane[n][cell], cells indexed from 0. */
    public char[][] plane;
    /**
     * One row a field in screen order: [0] 1-based position of its first data cell, [1] its
     * length, [2] the field attribute, [3] 1-based position of its attribute cell (0 for text
     * before the first attribute), [4] the extended attribute.
     */
    public int[][] fieldlist;

    private final ECLPS ps;
    private final HsrDBCSSettings dbcsSettings = new HsrDBCSSettings();

    public HsrEclScreen(ECLPS ps) {
        this.ps = ps;
        int size = ps.GetSize();
        plane = new char[ECLPS.PLANE_COUNT][size];
        for (int i = 0; i < plane.length; i++)
            ps.GetScreen(plane[i], size, i);

        List rows = new ArrayList();
        int attrCell = -1;
        for (int p = 0; p <= size; p++) {
            if (p == size || (plane[FIELD_PLANE][p] & 0x80) != 0) {
                int first = attrCell + 1;
                if (p > first)
                    rows.add(new int[] {first + 1, p - first, plane[FIELD_PLANE][first] & 0x7F,
                            attrCell + 1, plane[EXFIELD_PLANE][first]});
                attrCell = p;
            }
        }
        fieldlist = (int[][])rows.toArray(new int[rows.size()][]);
    }

    public int getSizeCols() {
        return ps.GetSizeCols();
    }

    public boolean is5250Screen() {
        return true;
    }

    public boolean is3270Screen() {
        return false;
    }

    public boolean isDbcsScreen() {
        return ps.IsDBCSSession();
    }

    /** Code page 420 is the Arabic one. */
    public boolean isArabic() {
        return ps.GetCodePage() == 420;
    }

    /** @param pos 0-based cell */
    public boolean isProtected(int pos) {
        return (plane[FIELD_PLANE][pos] & 0x20) != 0;
    }

    /** @param pos 1-based position */
    public boolean isUnicodeField(int pos) {
        return plane[UNICODE_PLANE][pos - 1] != 0;
    }

    public HsrDBCSSettings getDBCSSettings() {
        return dbcsSettings;
    }

    public String getSessionName() {
        return ps.GetSessionName();
    }

    public Vector getInputFieldAttributes() {
        return ps.GetInputFields();
    }

    /**
     * The text of len cells from the 1-based position pos, a double-byte character once and
     * without its SO and SI cells.
     */
    public String getString2(int pos, int len) {
        StringBuffer buf = new StringBuffer();
        for (int p = pos - 1; p < pos - 1 + len && p < plane[TEXT_PLANE].length; p++) {
            if ((plane[DBCS_PLANE][p] & 0x0A) == 0)
                buf.append(plane[TEXT_PLANE][p]);
        }
        return buf.toString();
    }

    /** Copies len cells of a plane from the 0-based cell offset into buf; returns the count. */
    public int getScreenText(char[] buf, int bufLen, int offset, int len, int plane) {
        int n = Math.min(Math.min(len, bufLen), this.plane[plane].length - offset);
        System.arraycopy(this.plane[plane], offset, buf, 0, n);
        return n;
    }
}
