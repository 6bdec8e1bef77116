/*
 * Builds raw ESC/POS byte sequences for a page-mode printer and sends each one through a shared
 * PrinterLink, for text lines, barcodes, two-dimensional codes and raster bitmaps. setPrintArea
 * records the print area and an alignment code in fields. The text, matrix-code and bitmap methods
 * read those fields when their x argument is MARGIN_DEFAULT or MARGIN_AUTO. Every public sender
 * follows the same pattern: it checks the connection, takes the printer lock, joins its byte
 * chunks with concatBytes and writes them, then unlocks in a finally block. It reports success
 * only when the write call returns the full sequence length.
 */
package app.printer.driver;

import android.graphics.Bitmap;
import android.util.Log;
import app.printer.text.TextLayout;

public class EscPosPage
{
    /**
     * Alignment codes are stored by setPrintArea and sent as the ESC T byte. They also choose
     * which stored span MARGIN_DEFAULT and MARGIN_AUTO measure against.
     */
    public static final int ALIGN_LEFT = 0x00;
    public static final int ALIGN_CENTER = 0x01;
    public static final int ALIGN_RIGHT = 0x02;
    public static final int ALIGN_JUSTIFY = 0x03;

    /**
     * These negative sentinels stand in for x in the positioning methods; any other x is sent as
     * an absolute dot position. MARGIN_NONE resolves to 0.
     */
    public static final int MARGIN_NONE = -0x01;
    public static final int MARGIN_DEFAULT = -0x02;
    public static final int MARGIN_AUTO = -0x03;

    /**
     * Bit flags for printTextLine's textStyle; combine them with OR. For example, STYLE_BOLD |
     * STYLE_ITALIC = 0x208 turns on both ESC E and ESC { while leaving underline and inverse off.
     */
    public static final int STYLE_BOLD = 0x08;
    public static final int STYLE_UNDERLINE = 0x100;
    public static final int STYLE_ITALIC = 0x200;
    public static final int STYLE_INVERSE = 0x400;

    public static final int ROTATE_NONE = 0x00;
    public static final int ROTATE_QUARTER = 0x01;

    public static final int DIRECTION_LTR = 0x00;
    public static final int DIRECTION_RTL = 0x01;

    public static final int MODE_TEXT = 0x00;
    public static final int MODE_BITMAP = 0x01;
    public static final int MODE_BARCODE = 0x02;
    public static final int MODE_RESERVED = 0x03;

    private static final String LOG_TAG = "Page";

    /**
     * Starts with its own link, and setPrinter refuses null, so every method can call printer
     * without a null check.
     */
    private PrinterLink printer = new PrinterLink();

    public static final int CODE_A = 0x41;
    public static final int CODE_B = 0x42;
    public static final int CODE_C = 0x43;
    public static final int CODE_D = 0x44;
    public static final int CODE_E = 0x45;
    public static final int CODE_F = 0x46;
    public static final int CODE_G = 0x47;

    public EscPosPage()
    {
    }

    /**
     * A null argument is ignored and the current link stays in place.
     */
    public void setPrinter(PrinterLink printer)
    {
        if(printer != null)
            this.printer = printer;
    }

    public PrinterLink getPrinter()
    {
        return printer;
    }

    public static final int FONT_SIZE_LARGE = 0x48;

    public static final int FONT_SIZE_XLARGE = 0x49;

    /**
     * Package-private. printTextLine, printTextAt and printBitmap subtract it from a non-negative
     * y before sending.
     */
    int lineOffset;

    /**
     * Package-private. sendInitSequence sends it as the ESC 3 argument, and printMatrixCode adds
     * it to a non-negative y.
     */
    int leftMargin;

    /**
     * Holds the last values passed to setPrintArea, as do the area fields below. They stay 0 until
     * that method runs, so margin sentinels used before then measure against a zero-width area.
     */
    private int alignment;

    private int areaX0;

    private int areaY0;

    private int areaX1;

    private int areaY1;

    /**
     * Sends the GS P, ESC L and ESC 3 commands in one write. Returns false without writing when
     * disconnected, on an exception, or on a short write.
     */
    public boolean sendInitSequence()
    {
        if(!printer.isConnected())
            return false;
        // The lock is taken only after the connection check, and the finally block releases it
        // even when building or writing the sequence throws.
        printer.lock();
        try
        {
            int textDensityIncrease = 0xc8;
            // GS P, ESC L (page mode), ESC 3 with the stored spacing value
            byte[] sequence = new byte[] { 29, 80, (byte)textDensityIncrease, (byte)textDensityIncrease, 27, 76, 27, 51, (byte)leftMargin };
            return printer.write(sequence, 0, sequence.length) == sequence.length;
        }
        catch(Exception ex)
        {
            // The exception is logged at info level only, so control falls through to the final
            // return false.
            Log.i(LOG_TAG, ex.toString());
        }
        finally
        {
            printer.unlock();
        }
        return false;
    }

    /**
     * Sends the two bytes ESC 12 under the printer lock. It is true only when both bytes are
     * reported written.
     */
    public boolean formFeed()
    {
        if(!printer.isConnected())
            return false;
        printer.lock();
        try
        {
            byte[] sequence = new byte[] { 27, 12 };
            return printer.write(sequence, 0, sequence.length) == sequence.length;
        }
        catch(Exception ex)
        {
            Log.i(LOG_TAG, ex.toString());
        }
        finally
        {
            printer.unlock();
        }
        return false;
    }

    /**
     * Sends ESC S under the lock, with the same connection check and failure handling as formFeed.
     */
    public boolean setStandardMode()
    {
        if(!printer.isConnected())
            return false;
        printer.lock();
        try
        {
            byte[] sequence = new byte[] { 27, 83 };
            return printer.write(sequence, 0, sequence.length) == sequence.length;
        }
        catch(Exception ex)
        {
            Log.i(LOG_TAG, ex.toString());
        }
        finally
        {
            printer.unlock();
        }
        return false;
    }

    /**
     * Sends ESC W with the area's origin and size, then ESC T with align, as one sequence. It also
     * stores all five values for later MARGIN_DEFAULT and MARGIN_AUTO placement.
     */
    public boolean setPrintArea(int x0, int y0, int x1, int y1, int align)
    {
        if(!printer.isConnected())
            return false;
        printer.lock();
        try
        {
            // ESC W with origin and extent (little endian), followed by ESC T
            byte[] sequence = new byte[] { 27, 87, 0, 0, 0, 0, 0, 0, 0, 0, 27, 84, 0 };
            // Each coordinate is split low byte first. For example, x0 = 300 gives bytes 44 and 1.
            sequence[2] = (byte)x0;
            sequence[3] = (byte)(x0 >> 8);
            sequence[4] = (byte)y0;
            sequence[5] = (byte)(y0 >> 8);
            // The area is sent as a width and height, not as end points. For example, x0 = 10 and
            // x1 = 522 give 512, sent as bytes 0 and 2.
            sequence[6] = (byte)(x1 - x0);
            sequence[7] = (byte)((x1 - x0) >> 8);
            sequence[8] = (byte)(y1 - y0);
            sequence[9] = (byte)((y1 - y0) >> 8);
            sequence[12] = (byte)align;
            // The fields are assigned before the write. They therefore hold the new area even when
            // the write comes up short.
            areaX0 = x0;
            areaY0 = y0;
            areaX1 = x1;
            areaY1 = y1;
            alignment = align;
            return printer.write(sequence, 0, sequence.length) == sequence.length;
        }
        catch(Exception ex)
        {
            Log.i(LOG_TAG, ex.toString());
        }
        finally
        {
            printer.unlock();
        }
        return false;
    }

    /**
     * Sums a per-character width, using dx0 for chars below 256 and dx1 for the rest. It stops at
     * the first control character, such as a newline. Example: "AB\nC" with dx0 = 12 measures 24.
     */
    private int measureTextWidth(String text, int dx0, int dx1)
    {
        int textWidth = 0;
        for(int j = 0; j < text.length(); j++)
        {
            if(text.charAt(j) < ' ')
                break;
            textWidth += text.charAt(j) < 256 ? dx0 : dx1;
        }
        return textWidth;
    }

    /**
     * Positions the cursor with ESC $ and GS $, then sets font mode, size, rotation and four style
     * flags. It sends the text bytes after those commands in one write.
     */
    public boolean printTextLine(String text, int x, int y, int textSize, int rotation, int fontMode, int textStyle)
    {
        if(!printer.isConnected())
            return false;
        printer.lock();
        try
        {
            if(x == MARGIN_NONE)
                x = 0;
            else if(x == MARGIN_DEFAULT)
            {
                // Per-character widths scale with textSize. For example, textSize 1 gives 24 for
                // chars below 256 and 48 for wider ones.
                int dx0 = (textSize + 1) * 0xc;
                int dx1 = (textSize + 1) * 0x18;
                int textWidth = measureTextWidth(text, dx0, dx1);

                // Halving the leftover span gives the starting x. For example, a span of 400 with
                // a text width of 120 gives x = 140; an alignment code outside 0 to 3 leaves x at
                // -2.
                switch(alignment)
                {
                case ALIGN_CENTER:
                case ALIGN_JUSTIFY:
                    {
                        int areaWidth = areaY1 - areaY0;
                        x = (areaWidth - textWidth) / 2;
                        break;
                    }
                case ALIGN_LEFT:
                case ALIGN_RIGHT:
                    {
                        int areaWidth = areaX1 - areaX0;
                        x = (areaWidth - textWidth) / 2;
                        break;
                    }
                }
            }
            else if(x == MARGIN_AUTO)
            {
                // MARGIN_AUTO places the text flush against the far end of the span: 400 - 120 =
                // 280. The result is negative when the text is wider than the span.
                int dx0 = (textSize + 1) * 0xc;
                int dx1 = (textSize + 1) * 0x18;
                int textWidth = measureTextWidth(text, dx0, dx1);

                switch(alignment)
                {
                case ALIGN_LEFT:
                case ALIGN_RIGHT:
                    {
                        int areaWidth = areaX1 - areaX0;
                        x = areaWidth - textWidth;
                        break;
                    }
                case ALIGN_CENTER:
                case ALIGN_JUSTIFY:
                    {
                        int areaWidth = areaY1 - areaY0;
                        x = areaWidth - textWidth;
                        break;
                    }
                }
            }
            // Only non-negative y is shifted. With rotation 0, lineOffset 0 and y = 10, y becomes
            // 34; negative values go out unchanged, so -1 is sent as 0xFF 0xFF.
            if(y >= 0)
                y += (rotation + 1) * 24 - lineOffset;
            // ESC $ carries x and GS $ carries y, each as two low-byte-first bytes, so only the
            // low 16 bits of each value reach the printer.
            byte[] byteSeq9 = new byte[] { 27, 36, 0, 0 };

            byteSeq9[2] = (byte)x;
            byteSeq9[3] = (byte)(x >> 8);

            byte[] byteSeq10 = new byte[] { 29, 36, 0, 0 };

            byteSeq10[2] = (byte)y;
            byteSeq10[3] = (byte)(y >> 8);

            byte[] byteSeq11 = new byte[] { 27, 33, (byte)fontMode };

            // Packs textSize into the high nibble and rotation into the low nibble. For example,
            // textSize 1 and rotation 1 give 0x11.
            byte[] byteSeq12 = new byte[] { 29, 33, (byte)((textSize << 4) | rotation) };

            // Each style flag becomes its own on/off command byte. Underline sends 2 when set
            // rather than 1.
            boolean isBold = (textStyle & STYLE_BOLD) == STYLE_BOLD;

            byte[] byteSeq13 = new byte[] { 27, 69, (byte)(isBold? 1 : 0) };

            boolean isUnderline = (textStyle & STYLE_UNDERLINE) == STYLE_UNDERLINE ? true : false;

            byte[] byteSeq14 = new byte[] { 27, 45, (byte)(isUnderline? 2 : 0) };

            boolean isItalic = (textStyle & STYLE_ITALIC) == STYLE_ITALIC ? true : false;

            byte[] byteSeq15 = new byte[] { 27, 123, (byte)(isItalic? 1 : 0) };

            boolean invertedColors = (textStyle & STYLE_INVERSE) == STYLE_INVERSE ? true : false;

            byte[] byteSeq16 = new byte[] { 29, 66, (byte)(invertedColors? 1 : 0) };

            byte[] byteSeq17 = new byte[] { 28, 38, 27, 57, 0x01 };

            // getBytes() encodes with the platform default charset, so the byte count can differ
            // from the character count measured above.
            byte[] byteSeq18 = text.getBytes();

            // The order matters: all positioning and mode commands precede the text bytes, so they
            // take effect before the text is printed.
            byte[] sequence = concatBytes(new byte[][]{
                     byteSeq9,  byteSeq10,  byteSeq11,
                     byteSeq12,  byteSeq13,  byteSeq14,
                     byteSeq15,  byteSeq16,  byteSeq17,
                     byteSeq18,
                                                            });
            return printer.write(sequence, 0, sequence.length) == sequence.length;
        }
        catch(Exception ex)
        {
            Log.i(LOG_TAG, ex.toString());
        }
        finally
        {
            printer.unlock();
        }
        return false;
    }

    private int lineHeight(String text, int textSize)
    {
        return textSize * 113;
    }

    private int lineSpacing(String text, int textSize)
    {
        return textSize * 51;
    }

    private int estimateSize(String text, int n)
    {
        int[] byteSeq0 = new int[1];

        int[] byteSeq1 = new int[] { 1, 0, 1 };

        int[] byteSeq2 = new int[] { 0, 1, 0, 1, 0 };
        return (byteSeq0.length * 2 + byteSeq1.length * 2 + byteSeq2.length + 84) * n;
    }

    private int charSpacing(String text, int n)
    {
        return n * 67;
    }

    /**
     * Sends position commands followed by a GS w / GS h / GS f / GS H / GS k barcode block whose
     * data is the text bytes. The result stays false unless the full write succeeds.
     */
    public boolean printTextAt(String text, int x, int y, int tag, int printMode, int font, int hriPosition, int hriFont)
    {
        if(!printer.isConnected())
            return false;
        printer.lock();
        boolean result = false;
        try
        {
            if(y >= 0)
            {
                int hriHeight = font == 0 ? 24 : 17;
                // hriPosition & 3 maps 0, 1, 2, 3 through ceil(n / 2.0) to 0, 1, 1, 2 text rows.
                // For example, font 0, hriPosition 3, printMode 80, lineOffset 0 and y 0 give y =
                // 24 * 2 + 80 = 128.
                y += hriHeight * (int)Math.ceil((hriPosition & 3) / 2.0d) + printMode - lineOffset;
            }
            byte[] byteSeq9 = new byte[] { 27, 36, 0, 0 };

            byteSeq9[2] = (byte)x;
            byteSeq9[3] = (byte)(x >> 8);

            byte[] byteSeq10 = new byte[] { 29, 36, 0, 0 };

            byteSeq10[2] = (byte)y;
            byteSeq10[3] = (byte)(y >> 8);

            // GS w, GS h, GS f, GS H, then GS k with type and data length
            byte[] byteSeq11 = new byte[] { 29, 119, 0x02, 29, 104, (byte)0xa2, 29, 102, 0x00, 29, 72, 2, 29, 107, 0, 0 };

            byte[] byteSeq12 = text.getBytes();
            // Fills the template slots: the module width from tag, the height from printMode, the
            // low bit of font, the masked HRI position, and hriFont as the GS k type byte. The
            // data length goes in a single byte, so "12345" gives 5.
            byteSeq11[2] = (byte) tag;
            byteSeq11[5] = (byte) printMode;
            byteSeq11[8] = (byte)((font & 1) & 0xff);
            byteSeq11[11] = (byte)((hriPosition & 3) & 0xff);
            byteSeq11[14] = (byte) hriFont;
            byteSeq11[15] = (byte) byteSeq12.length;

            byte[] sequence = concatBytes(new byte[][]{
                     byteSeq9,  byteSeq10,  byteSeq11,  byteSeq12,
                                                                        });
            result = printer.write(sequence, 0, sequence.length) == sequence.length;
        }
        catch(Exception ex)
        {
            Log.i(LOG_TAG, ex.toString());
        }
        finally
        {
            printer.unlock();
        }
        return result;
    }

    /**
     * Returns the layout's line count times textSize, treating the rotation argument as a wrap
     * width. A null layout yields 0.
     */
    private int measureLines(String text, int textSize, int rotation, int alignment)
    {
        int minWidth = TextLayout.minWidth(text, alignment-1);
        // Raises the width to at least the layout's minimum. For example, minWidth 5 with rotation
        // 3 lays out at width 5.
        if(rotation < minWidth)
            rotation = minWidth;
        TextLayout layout = TextLayout.layout(text, alignment-1, rotation);
        // Four lines at textSize 3 measure 12.
        int lineCount = layout != null? layout.getLines().length : 0;
        return lineCount*textSize;
    }

    /**
     * Sends position commands, then GS w and a GS k type 97 block carrying codeSize, level, a
     * two-byte data length and the text bytes.
     */
    public boolean printMatrixCode(String text, int x, int y, int moduleSize, int codeSize, int level)
    {
        if(!printer.isConnected())
            return false;
        printer.lock();
        try
        {
            if(x == MARGIN_NONE)
                x = 0;
            else if(x == MARGIN_DEFAULT)
            {
                // Here codeSize is passed as the layout width and level as the alignment argument,
                // and moduleSize scales the line count. The result is then placed exactly as text
                // width is placed in printTextLine.
                int codeWidth = measureLines(text, moduleSize, codeSize, level);

                switch(alignment)
                {
                case ALIGN_CENTER:
                case ALIGN_JUSTIFY:
                    {
                        int areaWidth = areaY1 - areaY0;
                        x = (areaWidth - codeWidth) / 2;
                        break;
                    }
                case ALIGN_LEFT:
                case ALIGN_RIGHT:
                    {
                        int areaWidth = areaX1 - areaX0;
                        x = (areaWidth - codeWidth) / 2;
                        break;
                    }
                }
            }
            else if(x == MARGIN_AUTO)
            {
                int codeWidth = measureLines(text, moduleSize, codeSize, level);

                switch(alignment)
                {
                case ALIGN_LEFT:
                case ALIGN_RIGHT:
                    {
                        int areaWidth = areaX1 - areaX0;
                        x = areaWidth - codeWidth;
                        break;
                    }
                case ALIGN_CENTER:
                case ALIGN_JUSTIFY:
                    {
                        int areaWidth = areaY1 - areaY0;
                        x = areaWidth - codeWidth;
                        break;
                    }
                }
            }
            // Adds leftMargin instead of the lineOffset adjustment used by the other senders.
            if(y >= 0)
                y += leftMargin;
            byte[] byteSeq0 = new byte[] { 27, 36, 0, 0 };

            byteSeq0[2] = (byte)x;
            byteSeq0[3] = (byte)(x >> 8);

            byte[] byteSeq1 = new byte[] { 29, 36, 0, 0 };

            byteSeq1[2] = (byte)y;
            byteSeq1[3] = (byte)(y >> 8);

            // GS w, then GS k type 97 with size, level and a two-byte data length
            byte[] byteSeq2 = new byte[] { 29, 119, 0x02, 29, 107, 97, 10, 1, 0, 0 };

            byte[] byteSeq3 = text.getBytes();
            // The data length is split low byte first. For example, 300 bytes give 44 and 1, so
            // lengths up to 65535 fit.
            byteSeq2[2] = (byte) moduleSize;
            byteSeq2[6] = (byte) codeSize;
            byteSeq2[7] = (byte) level;
            byteSeq2[8] = (byte) byteSeq3.length;
            byteSeq2[9] = (byte)(byteSeq3.length >> 8);
            byte[] sequence = concatBytes(new byte[][]{
                 byteSeq0,  byteSeq1,  byteSeq2,  byteSeq3,
                                                                });
            return printer.write(sequence, 0, sequence.length) == sequence.length;
        }
        catch(Exception ex)
        {
            Log.i(LOG_TAG, ex.toString());
        }
        finally
        {
            printer.unlock();
        }
        return false;
    }

    /**
     * Scales the image to width by height and reads its pixels. It reduces them to one bit per
     * pixel and sends the raster after the two position commands.
     */
    public boolean printBitmap(Bitmap image, int x, int y, int width, int height, int mode)
    {
        if(!printer.isConnected())
            return false;
        printer.lock();
        try
        {
            if(x == MARGIN_NONE)
                x = 0;
            else if(x == MARGIN_DEFAULT)
            {
                // Placement uses the width argument directly as the item width, with the same span
                // choice as the text methods.
                switch(alignment)
                {
                case ALIGN_CENTER:
                case ALIGN_JUSTIFY:
                    {
                        int areaWidth = areaY1 - areaY0;
                        x = (areaWidth - width) / 2;
                        break;
                    }
                case ALIGN_LEFT:
                case ALIGN_RIGHT:
                    {
                        int areaWidth = areaX1 - areaX0;
                        x = (areaWidth - width) / 2;
                        break;
                    }
                }
            }
            else if(x == MARGIN_AUTO)
            {
                switch(alignment)
                {
                case ALIGN_LEFT:
                case ALIGN_RIGHT:
                    {
                        int areaWidth = areaX1 - areaX0;
                        x = areaWidth - width;
                        break;
                    }
                case ALIGN_CENTER:
                case ALIGN_JUSTIFY:
                    {
                        int areaWidth = areaY1 - areaY0;
                        x = areaWidth - width;
                        break;
                    }
                }
            }
            // A non-negative y is moved down by the image height. For example, y 0, height 100 and
            // lineOffset 0 give 100.
            if(y >= 0)
                y += height - lineOffset;
            byte[] byteSeq0 = new byte[] { 27, 36, 0, 0 };

            byteSeq0[2] = (byte)x;
            byteSeq0[3] = (byte)(x >> 8);

            byte[] byteSeq1 = new byte[] { 29, 36, 0, 0 };

            byteSeq1[2] = (byte)y;
            byteSeq1[3] = (byte)(y >> 8);

            // The pixel buffer is sized width * height and read with stride width, which needs the
            // scaled bitmap to be exactly width by height.
            int[] pixels = new int[width * height];
            image = BitmapCodec.scale(image, width, height);
            image.getPixels(pixels, 0, width, 0, 0, width, height);
            byte[] data = BitmapCodec.toGrayscale(pixels);
            boolean[] bool = new boolean[pixels.length];

            // mode 0 selects BitmapCodec.threshold and any other value selects BitmapCodec.dither.
            // Both fill the boolean array that toRaster then reads.
            if(mode == 0)
                BitmapCodec.threshold(width, height, data, bool);
            else
                BitmapCodec.dither(width, height, data, bool);

            byte[] byteSeq5 = BitmapCodec.toRaster(width, height, bool);

            byte[] sequence = concatBytes(new byte[][]{
                     byteSeq0,  byteSeq1,  byteSeq5,
                                                            });
            return printer.write(sequence, 0, sequence.length) == sequence.length;
        }
        catch(Exception ex)
        {
            Log.i(LOG_TAG, ex.toString());
        }
        finally
        {
            printer.unlock();
        }
        return false;
    }

    public static final int MODE_DOUBLE_DENSITY = 0x00000000;

    public static final int MODE_DOUBLE_DENSITY_1 = 0x00000001;

    /**
     * Makes two passes: the first sums the lengths to size the result, and the second copies each
     * array in order. For example, lengths 4, 4 and 3 give 11 bytes; an empty outer array gives a
     * zero-length result.
     */
    private byte[] concatBytes(byte[][] byteArrays)
    {
        int size = 0;
        for(int j = 0; j < byteArrays.length; j++)
            size += byteArrays[j].length;
        byte[] bytes = new byte[size];
        size = 0;
        for(int j = 0; j < byteArrays.length; j++)
        {
            for(int i = 0; i < byteArrays[j].length; i++)
                bytes[size++] = byteArrays[j][i];
        }
        return bytes;
    }

}
