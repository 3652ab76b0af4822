/*
 * Recognises and decodes weighed-goods EAN-13 barcodes laid out as a prefix starting with "2",
 * then a product code, then a weight whose last digits are fractional. RetailAppSettings supplies
 * that layout, and parsing returns the product code and the quantity as a WeighingBarcode.
 */
package com.melmetec.app.util;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.melmetec.app.RetailAppSettings;

public class Barcodes {

    public static boolean isCustomEAN13(String barcode) {
        return barcode != null &&
               barcode.length() == 13 &&
               barcode.startsWith("2");

    }

    public static boolean validateCustomEAN13(String prefix, int codeDigits, int fractionalDigits) {
        // The three parts must total fewer than 13 digits, so the last digit stays free. For
        // example, prefix "21" with 5 code digits and 3 fractional digits gives 10.
        return !TextUtils.isEmpty(prefix) && TextUtils.isDigitsOnly(prefix) &&
               prefix.startsWith("2") &&
               codeDigits > 0 && fractionalDigits >= 0 &&
               prefix.length() + codeDigits + fractionalDigits < 13;
    }

    @Nullable
    public static WeighingBarcode parseWeighinCode(String barcode, RetailAppSettings settings) {
        String weightPrefix = settings.getWeightGoodsPrefix();
        WeighingBarcode result = null;
        if (barcode != null && barcode.startsWith(weightPrefix) &&
            barcode.length() >= 12 && TextUtils.isDigitsOnly(barcode.substring(0, 12))) {
            int weightCodeDigits = settings.getWeightGoodsCodeDigits();
            String weighingCode = barcode.substring(weightPrefix.length(), weightPrefix.length() + weightCodeDigits);

            int fractionalDigits = settings.getWeightGoodsFractionalDigits();
            // The weight runs from the end of the code up to index 12, so the 13th digit is never
            // read. With prefix "21", 5 code digits and 3 fractional digits, "2112345012340" gives
            // code "12345" and weight "01234", which is 1234 / 1000 = 1.234.
            String weightString = barcode.substring(weightPrefix.length() + weightCodeDigits, 12);
            double quantity = Integer.parseInt(weightString) / Math.pow(10, fractionalDigits);

            result = new WeighingBarcode(weighingCode, quantity);
        }

        return result;
    }

    public static class WeighingBarcode {
        private String weighingCode;
        private double quantity;


        WeighingBarcode(String weighingCode, double quantity) {
            this.weighingCode = weighingCode;
            this.quantity = quantity;
        }

        public String getWeighingCode() {
            return weighingCode;
        }

        public double getQuantity() {
            return quantity;
        }
    }
}
