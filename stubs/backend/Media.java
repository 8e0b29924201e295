// Stand-in for the app's backend (not the real service): the media it serves. HLS streams are made
// here from silent AAC (ADTS) segments, each led by the ID3 timestamp HLS packed audio carries; images
// are drawn from the item's title. Nothing is fetched or shipped.
package backend;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

final class Media {
    /** Seconds per segment: 375 AAC frames of 1024 samples at 48 kHz. */
    static final int SEGMENT = 8;
    private static final int FRAMES = 375;
    /** ADTS header (MPEG-4 AAC LC, 48 kHz, mono, 11-byte frame) and one silent single-channel raw block. */
    private static final byte[] FRAME = {(byte) 0xFF, (byte) 0xF1, 0x4C, 0x40, 0x01, 0x7F, (byte) 0xFC, 0x01, 0x40, 0x20, 0x07};
    private static final byte[] OWNER = "com.apple.streaming.transportStreamTimestamp".getBytes(StandardCharsets.ISO_8859_1);

    static String master() {
        return "#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-STREAM-INF:BANDWIDTH=12000,CODECS=\"mp4a.40.2\"\nmedia.m3u8\n";
    }

    /** The whole programme, rounded up to whole segments. */
    static String vod(int seconds) {
        StringBuilder b = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:" + SEGMENT
                + "\n#EXT-X-MEDIA-SEQUENCE:0\n#EXT-X-PLAYLIST-TYPE:VOD\n");
        for (int i = 0, n = Math.max(1, (seconds + SEGMENT - 1) / SEGMENT); i < n; i++)
            b.append("#EXTINF:").append(SEGMENT).append(".0,\nseg-").append(i).append(".aac\n");
        return b.append("#EXT-X-ENDLIST\n").toString();
    }

    /** A sliding window of six segments ending at the current one (segments count from the epoch). */
    static String live(long nowMillis) {
        long last = nowMillis / 1000 / SEGMENT, first = last - 5;
        StringBuilder b = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:" + SEGMENT
                + "\n#EXT-X-MEDIA-SEQUENCE:" + first + "\n");
        for (long i = first; i <= last; i++)
            b.append("#EXT-X-PROGRAM-DATE-TIME:").append(java.time.Instant.ofEpochSecond(i * SEGMENT))
                    .append("\n#EXTINF:").append(SEGMENT).append(".0,\nseg-").append(i).append(".aac\n");
        return b.toString();
    }

    /** Segment i: an ID3 PRIV frame with its 90 kHz start time, then silent AAC frames. */
    static byte[] segment(long i) {
        long pts = (i * SEGMENT * 90_000L) & 0x1FFFFFFFFL;
        int frameSize = OWNER.length + 1 + 8;
        ByteArrayOutputStream out = new ByteArrayOutputStream(10 + 10 + frameSize + FRAMES * FRAME.length);
        out.writeBytes(new byte[]{'I', 'D', '3', 4, 0, 0, 0, 0, 0, (byte) (10 + frameSize)});
        out.writeBytes(new byte[]{'P', 'R', 'I', 'V', 0, 0, 0, (byte) frameSize, 0, 0});
        out.writeBytes(OWNER);
        out.write(0);
        for (int s = 56; s >= 0; s -= 8) out.write((int) (pts >>> s));
        for (int f = 0; f < FRAMES; f++) out.writeBytes(FRAME);
        return out.toByteArray();
    }

    /** A PNG of the category's aspect ("16:9|1920|1080|KEY_ART") with the title on a colour drawn from it. */
    static byte[] image(String title, String category, int width, int height) throws IOException {
        int aw = 16, ah = 9;
        if (category != null && category.matches("\\d+:\\d+\\|.*")) {
            String[] a = category.substring(0, category.indexOf('|')).split(":");
            aw = Integer.parseInt(a[0]);
            ah = Integer.parseInt(a[1]);
        }
        int w = Math.max(16, Math.min(1280, width > 0 ? width : height > 0 ? height * aw / ah : 640));
        int h = Math.max(16, Math.min(1280, height > 0 ? height : w * ah / aw));
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.getHSBColor((title.hashCode() & 0xFFFF) / 65535f, 0.45f, 0.55f));
        g.fillRect(0, 0, w, h);
        try {
            g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
            g.setColor(Color.WHITE);
            g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, Math.max(10, Math.min(w / 12, h / 4))));
            FontMetrics m = g.getFontMetrics();
            String text = title;
            while (text.length() > 3 && m.stringWidth(text) > w * 9 / 10) text = text.substring(0, text.length() - 2);
            if (!text.equals(title)) text = text.substring(0, text.length() - 1) + "…";
            g.drawString(text, (w - m.stringWidth(text)) / 2, (h + m.getAscent() - m.getDescent()) / 2);
        } catch (RuntimeException | Error noFonts) {
            // A machine without fonts still gets the coloured card.
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
