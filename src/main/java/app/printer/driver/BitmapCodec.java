package app.printer.driver;

import android.graphics.Bitmap;

/**
 * Turns a bitmap into an ESC/POS raster image (GS v 0): scaled, grey, one bit per dot (threshold or
 * Floyd-Steinberg dithering), eight dots a byte, most significant bit leftmost.
 */
class BitmapCodec {

    static Bitmap scale(Bitmap image, int width, int height) {
        return Bitmap.createScaledBitmap(image, width, height, true);
    }

    /**
     * One luminance byte (0 black - 255 white) per ARGB pixel; transparent counts as white.
     */
    static byte[] toGrayscale(int[] argb) {
        byte[] gray = new byte[argb.length];
        for (int i = 0; i < argb.length; i++) {
            int p = argb[i];
            int a = (p >>> 24) & 0xFF;
            int r = (p >> 16) & 0xFF;
            int g = (p >> 8) & 0xFF;
            int b = p & 0xFF;
            int y = (r * 299 + g * 587 + b * 114) / 1000;
            gray[i] = (byte) (255 - (255 - y) * a / 255);
        }
        return gray;
    }

    /**
     * A dot (true) where the grey is darker than the middle.
     */
    static void threshold(int width, int height, byte[] gray, boolean[] out) {
        for (int i = 0; i < width * height; i++) {
            out[i] = (gray[i] & 0xFF) < 128;
        }
    }

    /**
     * Floyd-Steinberg error diffusion.
     */
    static void dither(int width, int height, byte[] gray, boolean[] out) {
        int[] level = new int[width * height];
        for (int i = 0; i < level.length; i++) {
            level[i] = gray[i] & 0xFF;
        }
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int i = y * width + x;
                int old = level[i];
                int now = old < 128 ? 0 : 255;
                out[i] = now == 0;
                int err = old - now;
                if (x + 1 < width) level[i + 1] += err * 7 / 16;
                if (y + 1 < height) {
                    if (x > 0) level[i + width - 1] += err * 3 / 16;
                    level[i + width] += err * 5 / 16;
                    if (x + 1 < width) level[i + width + 1] += err / 16;
                }
            }
        }
    }

    /**
     * GS v 0 with its header and the dots, each row padded to whole bytes.
     */
    static byte[] toRaster(int width, int height, boolean[] dots) {
        int rowBytes = (width + 7) / 8;
        byte[] out = new byte[8 + rowBytes * height];
        out[0] = 0x1D;
        out[1] = 'v';
        out[2] = '0';
        out[3] = 0;
        out[4] = (byte) rowBytes;
        out[5] = (byte) (rowBytes >> 8);
        out[6] = (byte) height;
        out[7] = (byte) (height >> 8);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (dots[y * width + x]) {
                    out[8 + y * rowBytes + x / 8] |= (byte) (0x80 >> (x % 8));
                }
            }
        }
        return out;
    }
}
