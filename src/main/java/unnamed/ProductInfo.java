/*
 * Reads a Play Billing ProductDetails once in the constructor and keeps its price, micros,
 * currency and offer token. It uses the one-time offer when one is present, and the subscription
 * path otherwise.
 */
package unnamed;

import com.android.billingclient.api.ProductDetails;

import java.util.List;

/**
 * A product's store details: its price (for a subscription, the last pricing phase of its first
 * offer, the recurring one) and what launching its purchase needs.
 */
public class ProductInfo {
    private final ProductDetails details;
    private final String offerToken;
    private final String price;
    private final long priceMicros;
    private final String currencyCode;

    public ProductInfo(ProductDetails details) {
        this.details = details;
        ProductDetails.OneTimePurchaseOfferDetails oneTime = details.getOneTimePurchaseOfferDetails();
        if (oneTime != null) {
            // One-time products have no offer token, so getOfferToken returns null.
            offerToken = null;
            price = oneTime.getFormattedPrice();
            // The amount is in micros: 1,990,000 stands for 1.99 of the currency.
            priceMicros = oneTime.getPriceAmountMicros();
            currencyCode = oneTime.getPriceCurrencyCode();
        } else {
            // A subscription needs at least one offer with at least one phase, or these get calls
            // throw. With phases [free trial, monthly] the index is size − 1 = 1, which is the
            // monthly phase.
            ProductDetails.SubscriptionOfferDetails offer = details.getSubscriptionOfferDetails().get(0);
            List<ProductDetails.PricingPhase> phases = offer.getPricingPhases().getPricingPhaseList();
            ProductDetails.PricingPhase phase = phases.get(phases.size() - 1);
            offerToken = offer.getOfferToken();
            price = phase.getFormattedPrice();
            priceMicros = phase.getPriceAmountMicros();
            currencyCode = phase.getPriceCurrencyCode();
        }
    }

    public ProductDetails getDetails() {
        return details;
    }

    public String getOfferToken() {
        return offerToken;
    }

    public String getPrice() {
        return price;
    }

    public long getPriceMicros() {
        return priceMicros;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }
}
