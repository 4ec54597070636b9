/*
 * Tests HsrEclBidiServices. Conversion between logical and visual order goes line by line for each
 * combination of screen and locale direction. Lam-alef compression applies only to an Arabic
 * screen. Arabic data exchange depends on the runtime RTL flag, and the tests cover shaping,
 * lam-alef expansion, tail removal and presentation-form reversal. Most tests pass a null screen;
 * the Arabic screen comes from an interaction built through the 5250 test's helper.
 */
package hsr.context.attributes;

import static org.junit.jupiter.api.Assertions.*;

import com.ibm.hi.component.i5250.screenrender.ScreenRenderingInteraction5250Test;
import com.ibm.hsr.screen.HsrScreen;

import hsr.screen.HsrEclScreen;

import org.junit.jupiter.api.Test;

class HsrEclBidiServicesTest {
    /** The screen of a code page 420 (Arabic) session. */
    private static final HsrScreen ARABIC_SCREEN = new HsrEclScreen(
            ScreenRenderingInteraction5250Test.interaction("SESSION_CODE_PAGE", "420").getECLPS());

    @Test
    void logicalToVisualAndBackLineByLine() {
        HsrEclBidiServices bidi = new HsrEclBidiServices(null);
        String logical = "שלום (world)\r\nabc אבג def\nאב";
        // {screen RTL, locale RTL, visual}: an RTL screen's lines run right to left in memory
        Object[][] cases = {
            {true, true, "שלום )dlrow(\r\ncba אבג fed\nאב"},
            {true, false, "שלום )dlrow(\r\ncba אבג fed\nאב"},
            {false, true, "(world) םולש\r\ndef גבא abc\nבא"},
            {false, false, "םולש (world)\r\nabc גבא def\nבא"},
        };
        // Each case checks the visual text and then the round trip back to the logical text. Lines
        // are converted one at a time, and both "\r\n" and "\n" survive.
        for (Object[] c : cases) {
            boolean screenRtl = (Boolean)c[0], localeRtl = (Boolean)c[1];
            String visual = bidi.convertLogicalToVisual(logical, screenRtl, localeRtl);
            assertEquals(c[2], visual, "screen RTL " + screenRtl + ", locale RTL " + localeRtl);
            assertEquals(logical, bidi.convertVisualToLogical(visual, screenRtl, localeRtl));
        }
    }

    @Test
    void arabicScreenCompressesLamAlefAndExpandsItBack() {
        String logical = "سلام abc";

        // On the Arabic screen, the Latin run is reversed and the four Arabic letters become three
        // characters, lam-alef joined into one. The reverse conversion restores the logical text.
        String visual = new HsrEclBidiServices(ARABIC_SCREEN).convertLogicalToVisual(logical, true, false);
        assertEquals("\uFEB3\uFEFC\uFEE1 cba", visual);
        assertEquals(logical, new HsrEclBidiServices(ARABIC_SCREEN).convertVisualToLogical(visual, true, false));

        // With a null screen there is no compression: the Arabic text stays as it is and only
        // "abc" is reversed.
        assertEquals("سلام cba", new HsrEclBidiServices(null).convertLogicalToVisual(logical, true, true));
    }

    @Test
    void arabicDataExchangeSwapsOnRtlRuntimeOnly() {
        HsrEclBidiServices bidi = new HsrEclBidiServices(null);
        // With runtime RTL off, the text comes back unchanged.
        assertEquals("سلام (12)", bidi.arabicDataExchange("سلام (12)", false));

        bidi.setRuntimeRtl(true);
        // With runtime RTL on, the digits are replaced and the parentheses stay. With both swaps
        // off and rtl orientation, shaping instead joins the letters and reverses the parentheses
        // around "12".
        assertEquals("سلام (\u0661\u0662)", bidi.arabicDataExchange("سلام (12)", false));
        bidi.setSymmetricSwap(false);
        bidi.setNumericSwap(false);
        bidi.setArabicOrientation("rtl");
        assertEquals("\uFEB3\uFEFC\uFEE1 )12(", bidi.arabicDataExchange("سلام (12)", true));
        assertTrue(bidi.getRuntimeRtl());
    }

    @Test
    void linuxShapingDependsOnDirection() {
        HsrEclBidiServices bidi = new HsrEclBidiServices(null);

        // The three letters of "مال" are shaped into two characters. Shaping happens when true is
        // passed or when runtime RTL is set.
        assertEquals("\uFEE1\uFEFB", bidi.shapeLinuxArabicData("مال"));
        assertEquals("\uFEB3\uFEFC\uFEE1", bidi.shapeLinuxArabicData("سلام", true));
        bidi.setRuntimeRtl(true);
        assertEquals("\uFEB3\uFEFC\uFEE1", bidi.shapeLinuxArabicData("سلام"));
    }

    @Test
    void lamAlefTailAndPresentationForms() {
        HsrEclBidiServices bidi = new HsrEclBidiServices(null);
        char[] ligatures = "x\uFEF5\uFEFC".toCharArray();

        // Each ligature expands into two characters, so 3 chars become 5. The boolean reverses the
        // order within each pair, and compressLamAlef restores the original array.
        char[] expanded = bidi.expandLamAlef(ligatures, 3, false);
        assertEquals("x\uFEDD\uFE81\uFEDD\uFE8E", new String(expanded));
        assertEquals("x\uFE81\uFEDD\uFE8E\uFEDD", new String(bidi.expandLamAlef(ligatures, 3, true)));
        assertArrayEquals(ligatures, bidi.compressLamAlef(expanded, expanded.length, false));

        assertEquals("a b ", bidi.removeTail("a\u200Bb\u200B"));

        char[] forms = "\uFEB3\uFEE1x".toCharArray();
        // handleFEData converts the presentation forms back to base letters in place and leaves
        // the Latin x as it is.
        bidi.handleFEData(forms);
        assertEquals("سمx", new String(forms));
    }
}
