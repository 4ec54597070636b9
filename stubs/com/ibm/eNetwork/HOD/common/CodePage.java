/*
 * Stand-in for the terminal emulator's CodePage, which no registry serves: how many screen cells a
 * character takes, and whether a host code page holds it as a double-byte character. Widths come
 * from ICU's East Asian Width property, host encodings from the JDK's EBCDIC charsets.
 */
package com.ibm.eNetwork.HOD.common;

import com.ibm.icu.lang.UCharacter;
import com.ibm.icu.lang.UProperty;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.IllegalCharsetNameException;

public class CodePage {
    private static final byte SO = 0x0E;
    private static final byte SI = 0x0F;

    /** 2 for East Asian wide and fullwidth characters, else 1. */
    public static int wtwidth(char c) {
        int eaw = UCharacter.getIntPropertyValue(c, UProperty.EAST_ASIAN_WIDTH);
        return (eaw == UCharacter.EastAsianWidth.WIDE || eaw == UCharacter.EastAsianWidth.FULLWIDTH)
                ? 2 : 1;
    }

    /** Whether the character takes two screen cells. */
    public static boolean IsDBCSChar(char c) {
        return wtwidth(c) == 2;
    }

    /**
     * Whether host code page codeName (e.g. "930", "937") encodes the character as double-byte,
     * that is between shift-out and shift-in. False for a code page the JDK does not know.
     * isUTF8 and isLeading tell how the caller came by the character; the answer here does not
     * depend on them.
     */
    public static boolean IsDBCSChar(char c, String codeName, boolean isUTF8, boolean isLeading) {
        if (codeName == null)
            return false;
        try {
            String name = "x-IBM" + codeName;
            if (!Charset.isSupported(name))
                return false;
            CharsetEncoder encoder = Charset.forName(name).newEncoder();
            if (!encoder.canEncode(c))
                return false;
            ByteBuffer bytes = encoder.encode(CharBuffer.wrap(new char[] {c}));
            return bytes.remaining() == 4 && bytes.get(0) == SO && bytes.get(3) == SI;
        } catch (IllegalCharsetNameException | CharacterCodingException e) {
            return false;
        }
    }
}
