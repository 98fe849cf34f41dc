package pixelserver;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import javax.imageio.ImageIO;

/**
 * The pictures and topics the server stand-in (PixelServer) starts with, read from a folder: its
 * PNG files (one pixel per cell, white is background) and catalogue.properties with the lines
 * <pre>
 * pic.&lt;id&gt;=&lt;png file&gt;|&lt;unLockType 0 free, 1 ad, 2 VIP&gt;|&lt;title&gt;
 * topic.&lt;id&gt;=&lt;type 1 in order, 2 vote&gt;|&lt;title&gt;|&lt;banner png&gt;|&lt;share png&gt;|&lt;#RRGGBB&gt;|&lt;pic ids, comma-separated&gt;|&lt;desc&gt;
 * </pre>
 * Also the picture work of uploads: the grid of cells an upload becomes.
 */
class Catalogue {
    static class Pic {
        int id, width, unLockType;
        String file, title;
    }

    static class Topic {
        int id, type;
        String title, banner, share, color, desc;
        final List<Integer> works = new ArrayList<>();
    }

    final TreeMap<Integer, Pic> pics = new TreeMap<>();
    final TreeMap<Integer, Topic> topics = new TreeMap<>();
    final Map<String, byte[]> files = new HashMap<>();

    Catalogue(File dir) throws IOException {
        File[] pngs = dir.listFiles((d, n) -> n.endsWith(".png"));
        if (pngs == null) throw new IOException("no catalogue folder " + dir);
        for (File f : pngs) files.put(f.getName(), Files.readAllBytes(f.toPath()));
        Properties p = new Properties();
        try (Reader r = Files.newBufferedReader(new File(dir, "catalogue.properties").toPath(), StandardCharsets.UTF_8)) {
            p.load(r);
        }
        for (String key : p.stringPropertyNames()) {
            int id = Integer.parseInt(key.substring(key.indexOf('.') + 1));
            if (key.startsWith("pic.")) {
                String[] v = p.getProperty(key).split("\\|", 3);
                Pic pic = new Pic();
                pic.id = id;
                pic.file = v[0];
                pic.width = ImageIO.read(new ByteArrayInputStream(files.get(v[0]))).getWidth();
                pic.unLockType = Integer.parseInt(v[1]);
                pic.title = v[2];
                pics.put(id, pic);
            } else if (key.startsWith("topic.")) {
                String[] v = p.getProperty(key).split("\\|", 7);
                Topic t = new Topic();
                t.id = id;
                t.type = Integer.parseInt(v[0]);
                t.title = v[1];
                t.banner = v[2];
                t.share = v[3];
                t.color = v[4];
                for (String w : v[5].split(",")) t.works.add(Integer.parseInt(w.trim()));
                t.desc = v[6];
                topics.put(id, t);
            }
        }
        for (Topic t : topics.values())
            for (int w : t.works) if (!pics.containsKey(w)) throw new IOException("topic " + t.id + " names no pic " + w);
    }

    /** An uploaded image as a PNG of width x width cells (each the average of its block), in at most colorNum colours (0: any), white background kept white. */
    static byte[] cells(byte[] image, int width, int colorNum) throws IOException {
        BufferedImage src = ImageIO.read(new ByteArrayInputStream(image));
        int[] rgb = new int[width * width];
        for (int y = 0; y < width; y++)
            for (int x = 0; x < width; x++) {
                int x0 = x * src.getWidth() / width, y0 = y * src.getHeight() / width;
                int x1 = Math.max(x0 + 1, (x + 1) * src.getWidth() / width), y1 = Math.max(y0 + 1, (y + 1) * src.getHeight() / width);
                long r = 0, g = 0, b = 0, n = 0;
                for (int sy = y0; sy < y1; sy++)
                    for (int sx = x0; sx < x1; sx++, n++) {
                        int c = src.getRGB(sx, sy);
                        r += c >> 16 & 255;
                        g += c >> 8 & 255;
                        b += c & 255;
                    }
                // Near-white blocks (JPEG noise around a white background) become the white background.
                rgb[y * width + x] = r / n >= 240 && g / n >= 240 && b / n >= 240 ? 0xFFFFFF : (int) (r / n) << 16 | (int) (g / n) << 8 | (int) (b / n);
            }
        if (colorNum > 0) quantize(rgb, colorNum);
        BufferedImage out = new BufferedImage(width, width, BufferedImage.TYPE_INT_RGB);
        out.setRGB(0, 0, width, width, rgb, 0, width);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageIO.write(out, "png", bytes);
        return bytes.toByteArray();
    }

    /** Keeps the colorNum most used colours (by 4-bit-per-channel bucket, each its bucket's mean); every cell takes the nearest. */
    private static void quantize(int[] rgb, int colorNum) {
        Map<Integer, long[]> buckets = new HashMap<>();
        for (int c : rgb) {
            long[] s = buckets.computeIfAbsent((c >> 20 & 15) << 8 | (c >> 12 & 15) << 4 | (c >> 4 & 15), k -> new long[4]);
            s[0]++;
            s[1] += c >> 16 & 255;
            s[2] += c >> 8 & 255;
            s[3] += c & 255;
        }
        List<long[]> top = new ArrayList<>(buckets.values());
        top.sort((a, b) -> Long.compare(b[0], a[0]));
        List<long[]> palette = top.subList(0, Math.min(colorNum, top.size()));
        for (int i = 0; i < rgb.length; i++) {
            int c = rgb[i];
            long best = Long.MAX_VALUE;
            for (long[] s : palette) {
                long r = s[1] / s[0] - (c >> 16 & 255), g = s[2] / s[0] - (c >> 8 & 255), b = s[3] / s[0] - (c & 255);
                long d = r * r + g * g + b * b;
                if (d < best) {
                    best = d;
                    rgb[i] = (int) (s[1] / s[0] << 16 | s[2] / s[0] << 8 | s[3] / s[0]);
                }
            }
        }
    }

    /** The RGB of each cell of a PNG, [row][column]. */
    static int[][] grid(byte[] png) throws IOException {
        BufferedImage img = ImageIO.read(new ByteArrayInputStream(png));
        int[][] g = new int[img.getHeight()][img.getWidth()];
        for (int y = 0; y < g.length; y++) for (int x = 0; x < g[y].length; x++) g[y][x] = img.getRGB(x, y);
        return g;
    }
}
