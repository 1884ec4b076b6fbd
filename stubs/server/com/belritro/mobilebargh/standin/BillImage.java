package com.belritro.mobilebargh.standin;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;

/**
 * Server stand-in (test scope, see StandInServer): draws the pictures it returns: a bill (JPEG or PDF for GetLastBillDocument, grey TIFF of a given period for
 * IssueCopyBill) from the bill's data, and a video poster. Needs -Djava.awt.headless=true.
 */
final class BillImage {
    private static final int W = 600, H = 600;

    static byte[] jpeg(Store store, Store.Bill b) throws IOException {
        return encode(draw(store, b, store.last(b)), "jpg");
    }

    /** A one-page PDF showing the bill's JPEG (an image XObject with DCTDecode). */
    static byte[] pdf(Store store, Store.Bill b) throws IOException {
        byte[] jpeg = jpeg(store, b);
        String content = "q " + W + " 0 0 " + H + " 0 0 cm /Im1 Do Q";
        Object[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 " + W + " " + H + "] /Resources << /XObject << /Im1 4 0 R >> >> /Contents 5 0 R >>",
                jpeg,
                "<< /Length " + content.length() + " >>\nstream\n" + content + "\nendstream"};
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        List<Integer> offsets = new ArrayList<>();
        out.write("%PDF-1.4\n".getBytes(StandardCharsets.ISO_8859_1));
        for (int i = 0; i < objects.length; i++) {
            offsets.add(out.size());
            out.write(((i + 1) + " 0 obj\n").getBytes(StandardCharsets.ISO_8859_1));
            if (objects[i] instanceof byte[]) {
                out.write(("<< /Type /XObject /Subtype /Image /Width " + W + " /Height " + H + " /ColorSpace /DeviceRGB /BitsPerComponent 8"
                        + " /Filter /DCTDecode /Length " + jpeg.length + " >>\nstream\n").getBytes(StandardCharsets.ISO_8859_1));
                out.write(jpeg);
                out.write("\nendstream".getBytes(StandardCharsets.ISO_8859_1));
            } else {
                out.write(((String) objects[i]).getBytes(StandardCharsets.ISO_8859_1));
            }
            out.write("\nendobj\n".getBytes(StandardCharsets.ISO_8859_1));
        }
        int xref = out.size();
        StringBuilder tail = new StringBuilder("xref\n0 " + (objects.length + 1) + "\n0000000000 65535 f \n");
        for (int offset : offsets) tail.append(String.format("%010d 00000 n \n", offset));
        tail.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        out.write(tail.toString().getBytes(StandardCharsets.ISO_8859_1));
        return out.toByteArray();
    }

    static byte[] tiff(Store store, Store.Bill b, Store.Usage u) throws IOException {
        BufferedImage color = draw(store, b, u);
        BufferedImage grey = new BufferedImage(W, H, BufferedImage.TYPE_BYTE_GRAY);
        grey.getGraphics().drawImage(color, 0, 0, null);
        ImageWriter writer = ImageIO.getImageWritersByFormatName("tiff").next();
        ImageWriteParam param = writer.getDefaultWriteParam();
        param.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
        param.setCompressionType("Deflate");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ImageOutputStream stream = ImageIO.createImageOutputStream(out)) {
            writer.setOutput(stream);
            writer.write(null, new IIOImage(grey, null, null), param);
        } finally {
            writer.dispose();
        }
        return out.toByteArray();
    }

    static byte[] poster(Store.Video v) throws IOException {
        BufferedImage img = new BufferedImage(320, 180, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = start(img, new Color(0xD81B60));
        g.setColor(Color.WHITE);
        g.fillPolygon(new int[]{140, 140, 190}, new int[]{60, 120, 90}, 3);
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 15));
        right(g, v.title, 310, 160);
        g.dispose();
        return encode(img, "jpg");
    }

    private static BufferedImage draw(Store store, Store.Bill b, Store.Usage u) {
        BufferedImage img = new BufferedImage(W, H, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = start(img, Color.WHITE);
        NumberFormat amount = NumberFormat.getIntegerInstance(Locale.US);

        g.setColor(new Color(0x1565C0));
        g.fillRect(0, 0, W, 70);
        g.setColor(Color.WHITE);
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 24));
        right(g, "صورتحساب برق", W - 24, 45);
        g.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, 16));
        g.drawString(b.companyName, 24, 45);

        String[][] rows = {
                {"شناسه قبض", b.billId},
                {"شناسه پرداخت", store.paymentId(b)},
                {"نام مشترک", b.ownerName()},
                {"نشانی", b.address},
                {"شماره بدنه کنتور", b.fabrikNumber},
                {"تعرفه", Api.tariffName(b.tariff)},
                {"دوره", u.year + "/" + u.period},
                {"از تاریخ", Store.persian(Store.date(u.from))},
                {"تا تاریخ", Store.persian(Store.date(u.to))},
                {"مصرف (کیلووات ساعت)", String.valueOf(Math.round(u.normal + u.peak + u.low))},
                {"مبلغ این دوره (ریال)", amount.format(store.amounts(b, u).get("bill_amt"))},
                {"مبلغ قابل پرداخت (ریال)", amount.format(store.debt(b))},
                {"مهلت پرداخت", Store.persian(Store.deadline(u))},
        };
        g.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, 18));
        int y = 115;
        for (String[] row : rows) {
            g.setColor(new Color(0x455A64));
            right(g, row[0], W - 24, y);
            g.setColor(Color.BLACK);
            g.drawString(row[1], 24, y);
            g.setColor(new Color(0xCFD8DC));
            g.drawLine(24, y + 10, W - 24, y + 10);
            y += 36;
        }

        g.dispose();
        return img;
    }

    private static Graphics2D start(BufferedImage img, Color background) {
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g.setColor(background);
        g.fillRect(0, 0, img.getWidth(), img.getHeight());
        return g;
    }

    /** Right-to-left text ends at x. */
    private static void right(Graphics2D g, String text, int x, int y) {
        g.drawString(text, x - g.getFontMetrics().stringWidth(text), y);
    }

    private static byte[] encode(BufferedImage img, String format) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (!ImageIO.write(img, format, out)) throw new IOException("no ImageIO writer for " + format);
        return out.toByteArray();
    }
}
