package com.melmetec.printerlib.barcodes;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.EnumMap;
import java.util.Map;

/**
 * Renders a barcode with ZXing into a one-bit picture for the printer protocols: height rows of
 * width / 8 bytes each, the leftmost dot in the high bit, a set bit for a black dot.
 */
public class BarCodeGenerator {

    public byte[] generateBarCode(String text, BarcodeFormat format, int height, int width) {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.MARGIN, 0);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        BitMatrix matrix;
        try {
            matrix = new MultiFormatWriter().encode(text, format, width, height, hints);
        } catch (WriterException e) {
            throw new IllegalArgumentException("Barcode not encoded: " + text, e);
        }
        int rowBytes = width / 8;
        byte[] picture = new byte[rowBytes * height];
        for (int y = 0; y < height && y < matrix.getHeight(); y++) {
            for (int x = 0; x < rowBytes * 8 && x < matrix.getWidth(); x++) {
                if (matrix.get(x, y)) {
                    picture[y * rowBytes + x / 8] |= (byte) (0x80 >> (x % 8));
                }
            }
        }
        return picture;
    }
}
