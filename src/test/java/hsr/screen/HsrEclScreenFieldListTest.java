/*
 * Renders 5250 host records into the emulator's presentation space and checks what HsrEclScreen
 * and HsrEclScreenFieldList report about the fields. The first test types into one input, then
 * checks lookups by row and column and by position, text reads and searches, filtered forward and
 * backward walks, and attribute bits. The second renders double-byte text on a code-page 930
 * session and reads it back across its paired cells.
 */
package hsr.screen;

import static com.ibm.hi.component.i5250.screenrender.ScreenRenderingInteraction5250Test.interaction;
import static com.ibm.hi.component.i5250.screenrender.ScreenRenderingInteraction5250Test.record;
import static org.junit.jupiter.api.Assertions.*;

import com.ibm.hi.component.i5250.screenrender.ScreenRenderingInteraction5250;

import org.junit.jupiter.api.Test;

class HsrEclScreenFieldListTest {

    /**
     * Row 2: label "Total" at 82, a numeric-only input at 91 holding "12345" (FFW 0x4388, FCW
     * modulus 10, high intensity); row 3: an input at 171 (field exit required); row 4: a bypass
     * input at 251.
     */
    static final byte[] SCREEN = record(0x04, 0x40, 0x04, 0x11, 0x00, 0x18,
            0x11, 2, 1, 0x20, "Total", 0x11, 2, 10, 0x1D, 0x43, 0x88, 0xB1, 0xA0, 0x22, 0x00, 5, "12345", 0x20,
            0x11, 3, 10, 0x1D, 0x40, 0x40, 0x20, 0x00, 8, 0x11, 3, 19, 0x20,
            0x11, 4, 10, 0x1D, 0x60, 0x00, 0x20, 0x00, 4, "BYPS", 0x20);

    @Test
    void findsAndWalksFieldsOfTheSession() throws Exception {
        ScreenRenderingInteraction5250 sri = interaction();
        sri.renderOutboundDataStream(SCREEN);
        // The SBA at row 3 column 10 puts the attribute at offset 169, so data starts at 1-based
        // 171; typing there sets that field's MDT, which is why the MODIFIED_FIELD walk below
        // finds 171.
        sri.getECLPS().SetString("AB", 171);
        HsrEclScreenFieldList list = new HsrEclScreenFieldList(new HsrEclScreen(sri.getECLPS()));

        HsrEclScreenField total = (HsrEclScreenField)list.findField(2, 3);
        assertEquals("Total", total.getText().trim());
        assertTrue(total.isProtected());

        // The amount field's attribute sits at row 2 column 10, so its data runs from 1-based 91
        // for 5 cells to 95 (row 2 column 15); position 93 falls inside it.
        HsrEclScreenField amount = (HsrEclScreenField)list.findField(93);
        assertEquals(91, amount.getStart());
        assertEquals(95, amount.getEnd());
        assertEquals(2, amount.getEndRow());
        assertEquals(15, amount.getEndCol());
        assertEquals("12345", amount.getText());
        // Three characters from the field's second one of "12345" give "234"; starting at the
        // fourth would run past the end, and the field returns "" rather than "45".
        assertEquals("234", amount.getFieldString(2, 3));
        assertEquals("", amount.getFieldString(4, 3));
        assertEquals(93, amount.searchString("34", 91, 1));
        assertEquals(-1, amount.searchString("34", 93, 0), "backward search sees only text up to the position");
        assertEquals(93, amount.searchString("34", 94, 0));
        assertNull(list.findField("99", 91, 1));

        assertEquals(91, ((HsrEclScreenField)list.getFirstField(HsrEclScreenFieldList.UNPROTECTED_FIELD)).getStart());
        assertEquals(171, ((HsrEclScreenField)list.getNextField(amount, HsrEclScreenFieldList.UNPROTECTED_FIELD)).getStart());
        // With both flags set, a field must match both; the row-3 input has FFW 0x4040 (alpha
        // shift), so no later field qualifies.
        assertNull(list.getNextField(amount, HsrEclScreenFieldList.UNPROTECTED_FIELD | HsrEclScreenFieldList.NUMERIC_FIELD));
        assertEquals(171, ((HsrEclScreenField)list.getFirstField(HsrEclScreenFieldList.MODIFIED_FIELD)).getStart());
        assertEquals(251, ((HsrEclScreenField)list.getPreviousField(list.getField(list.getFieldCount() - 1),
                HsrEclScreenFieldList.PROTECTED_FIELD | HsrEclScreenFieldList.DISPLAYABLE_FIELD)).getStart());

        HsrEcl5250Attributes ffw = (HsrEcl5250Attributes)amount.getFieldAttributes();
        // FFW 0x4388 traced: shift/edit (0x0300 >> 8) = 3 is numeric only, 0x80 is auto enter,
        // 0x08 is mandatory enter, and FCW 0xB1A0 is modulus 10. Attribute 0xA0 selects high
        // intensity.
        assertTrue(ffw.isNumericOnly() && ffw.isAutoEnter() && ffw.isRequired() && ffw.isMod10() && ffw.isHighIntensity());
        assertFalse(ffw.isFieldExitRequired() || ffw.isMod11() || ffw.isAlphaNumericShift());
        HsrEcl5250Attributes exit = (HsrEcl5250Attributes)((HsrEclScreenField)list.findField(171)).getFieldAttributes();
        // FFW 0x4040: shift/edit 0 is alpha shift and 0x40 is field exit required; modified comes
        // from the SetString call above.
        assertTrue(exit.isFieldExitRequired() && exit.isAlphaNumericShift() && exit.isModified());
        assertFalse(exit.isNumericOnly() || exit.isHighIntensity());
        assertTrue(((HsrEclScreenField)list.findField(251)).isProtected(), "a bypass input reads as protected");
    }

    @Test
    void readsJapaneseTextOfADbcsSession() throws Exception {
        // The three characters encode as SO, three 2-byte codes and SI, which is the length 8 that
        // the SF order declares below.
        byte[] dbcs = "日本語".getBytes("x-IBM930");   // SO, three double-byte characters, SI: 8 cells
        ScreenRenderingInteraction5250 sri = interaction("SESSION_CODE_PAGE", "930");
        // The SF carries FFW 0x4000 and FCW 0x8200 (DBCS only), then attribute 0x20 and length 8,
        // at row 1 column 10.
        byte[] head = record(0x04, 0x40, 0x04, 0x11, 0x00, 0x18, 0x11, 1, 10, 0x1D, 0x40, 0x00, 0x82, 0x00, 0x20, 0x00, 8);
        byte[] tail = record(0x11, 1, 19, 0x20);
        // The raw code-page bytes go between the head and tail records, so SO/SI reach the parser
        // unchanged.
        byte[] screen = new byte[head.length + dbcs.length + tail.length];
        System.arraycopy(head, 0, screen, 0, head.length);
        System.arraycopy(dbcs, 0, screen, head.length, dbcs.length);
        System.arraycopy(tail, 0, screen, head.length + dbcs.length, tail.length);
        sri.renderOutboundDataStream(screen);

        HsrEclScreen hs = new HsrEclScreen(sri.getECLPS());
        assertTrue(hs.isDbcsScreen());
        HsrEclScreenField field = (HsrEclScreenField)new HsrEclScreenFieldList(hs).findField(1, 11);
        assertEquals("日本語", field.getFieldString(1, field.getLength(), true));
        assertEquals(2, field.GetScreen2(new char[2], 2, HsrEclScreen.TEXT_PLANE), "a DBCS character on the buffer's last cell");
        assertEquals(field.getLength(), field.GetScreen2(new char[20], 20, HsrEclScreen.TEXT_PLANE), "nor past the field's end");
        HsrEcl5250Attributes attributes = (HsrEcl5250Attributes)field.getFieldAttributes();
        assertTrue(attributes.isDbcsPure() && attributes.isDbcsOnly());
        assertFalse(attributes.isDbcsOpen());
    }
}
