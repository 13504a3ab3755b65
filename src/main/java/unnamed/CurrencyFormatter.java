/*
 * Formats a product price from its micro-unit amount, optionally divided over months and scaled
 * back up by a discount. The currency symbol is then attached on the side where the store's own
 * price string places it.
 */
package unnamed;

import java.text.DecimalFormat;
import java.util.Currency;

public abstract class CurrencyFormatter {
    /**
     * The symbol counts as a prefix if the price text starts with it or starts with any non-digit
     * character; a null or empty price or symbol means suffix.
     */
    private static boolean isSymbolPrefix(String price, String symbol) {
        if (safeLength(price) <= 0 || safeLength(symbol) <= 0) {
            return false;
        }
        try {
            if (price.startsWith(symbol)) {
                return true;
            }
            char cFirstNumber = price.charAt(0);
            return cFirstNumber < '0' || cFirstNumber > '9';
        } catch (Throwable th) {
            return false;
        }
    }

    public static String formatPriceDefault(ProductInfo pricesInfo) {
        return formatPriceDivided(pricesInfo, 1);
    }

    public static String formatPrice(ProductInfo pricesInfo, float discount) {
        return formatPriceScaled(pricesInfo, 1, discount);
    }

    public static String formatPriceDivided(ProductInfo pricesInfo, int numMonths) {
        return formatPriceScaled(pricesInfo, numMonths, 0.0f);
    }

    public static String formatPriceScaled(ProductInfo pricesInfo, int numMonths, float discount) {
        // A discount strictly between 0 and 1 becomes the factor 1 - discount and divides the
        // price, giving the undiscounted price: 4,990,000 micros with discount 0.5 gives 4.99 /
        // 0.5 = 9.98. Any other discount leaves the price unchanged.
        float discountPercent = (discount <= 0.0f || discount >= 1.0f) ? 1.0f : 1.0f - discount;
        double price = (pricesInfo.getPriceMicros() / 1000000.0d) / discountPercent;
        // numMonths must be nonzero. For example, 119,880,000 micros over 12 months gives 9.99,
        // and 1234.5 prints as 1,234.5 with grouping and at most two decimals.
        String priceText = new DecimalFormat("###,###.##").format(price / numMonths);
        String currencySymbol = getCurrencySymbol(pricesInfo.getCurrencyCode());
        if (isSymbolPrefix(pricesInfo.getPrice(), currencySymbol)) {
            return currencySymbol + priceText;
        }
        return priceText + currencySymbol;
    }

    /**
     * Falls back to the code itself when Currency rejects it; a null or empty code is returned
     * unchanged.
     */
    public static String getCurrencySymbol(String code) {
        if (code != null && code.length() > 0) {
            try {
                return Currency.getInstance(code).getSymbol();
            } catch (Throwable th) {
                return code;
            }
        }
        return code;
    }

    private static int safeLength(String string) {
        if (string != null) {
            return string.length();
        }
        return 0;
    }
}
