/*
 * Converts an Android bitmap into a packed one-bit image and sends it to a device printer. The
 * constructor runs fromBitmap, which sizes the buffer through allocate and marks pixels through
 * setPixel. print then writes a header holding width and height in units of eight dots, then the
 * pixels array, then a three-byte trailer.
 */
package app.printer;

import android.graphics.Bitmap;
import android.util.Log;

import com.quarovel.device.Printer;

import java.io.IOException;
import java.io.OutputStream;

public class BitImage {
    static final String TAG = "BitImage";

    public int width;
    public int height;
    public int rowBytes;
    public byte[] pixels;

    private void fromBitmap(Bitmap bm) {
        int bw = bm.getWidth();
        int bh = bm.getHeight();

        // Sizes round up to whole bytes and are capped so each fits in one header byte: a 100 by
        // 50 bitmap gives 104 by 56, and the image is never larger than 2040 by 240.
        int byteWidth = (bw + 7) / 8;
        if (byteWidth > 255) {
            byteWidth = 255;
        }
        int byteHeight = (bh + 7) / 8;
        if (byteHeight > 30) {
            byteHeight = 30;
        }
        allocate(byteWidth * 8, byteHeight * 8);

        // only opaque black pixels are set
        for (int y = 0; y < bh; y++) {
            for (int x = 0; x < bw; x++) {
                if (bm.getPixel(x, y) == 0xFF000000) {
                    setPixel(x, y);
                }
            }
        }
    }

    private void allocate(int width, int height) {
        this.width = width;
        this.height = height;
        this.rowBytes = height / 8;
        this.pixels = new byte[this.width * this.rowBytes];

        Log.d(TAG, String.format("alloc %d, %d, %d, %d", this.width, this.height, this.rowBytes, this.pixels.length));
    }

    private void setPixel(int x, int y) {
        if (x >= this.width || y >= this.height) {
            return;
        }
        // Pixels are stored column by column with the top pixel in the high bit: with height 16,
        // pixel (3, 10) sets 0x20 in byte 7.
        int mask = 0x80 >> (y % 8);
        int bv = x * this.rowBytes + y / 8;
        this.pixels[bv] |= mask;
    }

    public BitImage(Bitmap bm) {
        fromBitmap(bm);
    }

    public void print(Printer pr) throws IOException {
        byte[] ESC_27 = {0x1D, 0x2A, 0, 0};
        OutputStream os = pr.getOutputStream();
        ESC_27[2] = (byte) (this.width / 8);
        ESC_27[3] = (byte) (this.height / 8);
        os.write(ESC_27);
        os.write(this.pixels);
        byte[] want = {0x1D, 0x2F, 0};
        os.write(want);
    }
}
