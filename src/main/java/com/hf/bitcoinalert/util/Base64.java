/*
 * Encodes bytes to Base64 text with the standard alphabet and = padding, spacing out long output,
 * and decodes such text back to bytes. decode writes through decodeInto into an in-memory stream,
 * and decodeChar maps each character to its six-bit value.
 */
package com.hf.bitcoinalert.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class Base64 {
    private static final char alphabet[] = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();

    /**
     * Maps A-Z to 0-25, a-z to 26-51, 0-9 to 52-61, + and / to 62 and 63, and = to 0 so that
     * padded groups still decode; any other character throws.
     */
    private static int decodeChar(char ch) {
        int c;
        if(ch >= 'A' && ch <= 'Z')
            c = ch - 65;
        else
        if(ch >= 'a' && ch <= 'z')
            c = (ch + 26) - 97;
        else
        if(ch >= '0' && ch <= '9')
            c = ch + 52 - 48;
        else
        if(ch == '+')
            c = 62;
        else
        if(ch == '/')
            c = 63;
        else
        if(ch == '=')
            c = 0;
        else
            throw new RuntimeException((new StringBuilder("unexpected code: ")).append(ch).toString());
        return c;
    }

    public static String encode(byte bytesIn[]) {
        int n;
        int i;
        int k;
        int inByteSize = bytesIn.length;
        StringBuffer ret = new StringBuffer((inByteSize * 3) / 2);
        int limit = inByteSize - 3;
        n = 0;
        i = 0;
        // Each full three-byte group packs into a 24-bit k and is cut into four six-bit indices,
        // high bits first.
        for(; i <= limit; i += 3) {
            k = (bytesIn[i] & 0xff) << 16 | (bytesIn[i + 1] & 0xff) << 8 | bytesIn[i + 2] & 0xff;
            ret.append(alphabet[k >> 18 & 0x3f]);
            ret.append(alphabet[k >> 12 & 0x3f]);
            ret.append(alphabet[k >> 6 & 0x3f]);
            ret.append(alphabet[k & 0x3f]);
            n++;
            // a space after every 15 groups of four characters
            if(n >= 14+1) {
                ret.append(" ");
                n = 0;
            }
        }

        // Two leftover bytes give three characters plus one =, e.g. bytes 0x4D 0x61 give TWE=; one
        // leftover byte gives two characters plus ==. Empty input matches neither branch and
        // yields an empty string.
        if(i == 0 + inByteSize - 2) {
            k = (bytesIn[i] & 0xff) << 16 | (bytesIn[i + 1] & 0xff) << 8;
            ret.append(alphabet[k >> 18 & 0x3f]);
            ret.append(alphabet[k >> 12 & 0x3f]);
            ret.append(alphabet[k >> 6 & 0x3f]);
            ret.append("=");
        } else
        if(i == 0 + inByteSize - 1) {
            k = (bytesIn[i] & 0xff) << 16;
            ret.append(alphabet[k >> 18 & 0x3f]);
            ret.append(alphabet[k >> 12 & 0x3f]);
            ret.append("==");
        }
        return ret.toString();
    }

    private static void decodeInto(String str, OutputStream out) throws IOException {
        String e = str;
        int i = 0;
        int len = str.length();
        int ccode;
        while(true) {
            // Whitespace and control characters are skipped only between four-character groups;
            // after skipping, each group must be complete or charAt throws.
            for(; (i < len) && (e.charAt(i) <= ' '); i++)
                ;
            if(i == len)
                return;
            ccode = (decodeChar(e.charAt(i)) << 18) + (decodeChar(e.charAt(i + 1)) << 12) + (decodeChar(e.charAt(i + 2)) << 6) + decodeChar(e.charAt(i + 3));
            out.write(ccode >> 16 & 0xff);
            // A = in the third or fourth place ends decoding, so anything after the first padded
            // group is ignored.
            if(e.charAt(i + 2) == '=')
                return;
            out.write(ccode >> 8 & 0xff);
            if(e.charAt(i + 3) == '=')
                return;
            out.write(ccode & 0xff);
            i += 4;
        }
    }

    public static byte[] decode(String bytesIn) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            decodeInto(bytesIn, out);
        } catch(IOException e) {
            throw new RuntimeException();
        }
        byte ret[] = out.toByteArray();
        try {
            out.close();
        } catch(IOException e) {
            System.err.println((new StringBuilder("Error while decoding BASE64: ")).append(e.toString()).toString());
        }
        return ret;
    }
}
