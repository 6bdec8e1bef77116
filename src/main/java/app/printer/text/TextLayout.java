package app.printer.text;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

/**
 * Breaks text into lines of a given width, counted in printer columns (GBK bytes: one for ASCII, two
 * for a Chinese character). Lines break at spaces where a word fits, otherwise inside the word.
 */
public class TextLayout {
    private static final Charset charset = Charset.forName("GBK");

    private final String[] lines;

    private TextLayout(String[] lines) {
        this.lines = lines;
    }

    public String[] getLines() {
        return lines;
    }

    /**
     * The narrowest width any layout of the text can have: its widest character. Mode is the
     * alignment the text is laid out for; it does not change the measure.
     */
    public static int minWidth(String text, int mode) {
        int min = 0;
        for (int i = 0; i < text.length(); i++) {
            min = Math.max(min, width(text.substring(i, i + 1)));
        }
        return min;
    }

    /**
     * Lays the text out in lines of at most width columns; null when the text is empty or no
     * character fits.
     */
    public static TextLayout layout(String text, int mode, int width) {
        if (text == null || text.isEmpty() || width < minWidth(text, mode)) {
            return null;
        }
        List<String> lines = new ArrayList<>();
        for (String paragraph : text.split("\n", -1)) {
            StringBuilder line = new StringBuilder();
            for (String word : paragraph.split("(?<= )")) {
                if (width(line.toString() + word.trim()) <= width) {
                    line.append(word);
                    continue;
                }
                if (line.length() > 0) {
                    lines.add(line.toString().trim());
                    line.setLength(0);
                }
                for (int i = 0; i < word.length(); i++) {
                    String c = word.substring(i, i + 1);
                    if (width(line.toString() + c) > width) {
                        lines.add(line.toString());
                        line.setLength(0);
                    }
                    line.append(c);
                }
            }
            lines.add(line.toString().trim());
        }
        return new TextLayout(lines.toArray(new String[0]));
    }

    private static int width(String s) {
        return s.getBytes(charset).length;
    }
}
