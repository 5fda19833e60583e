/*
 * Wraps a list of CatalogItems and hands the Amazon store their SKUs as one set.
 */
package amazon;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

import common.CatalogItem;

/** The items that the app sells on the Amazon Appstore. */
public class AmazonCatalog {
    private final ArrayList<CatalogItem> items;

    public AmazonCatalog(ArrayList<CatalogItem> items) {
        this.items = items;
    }

    /**
     * Insertion order is kept and a repeated SKU appears once; for example, items with SKUs a, b,
     * a give [a, b].
     */
    public Set<String> getSkus() {
        Set<String> skus = new LinkedHashSet<>();
        for (CatalogItem item : items)
            skus.add(item.sku);
        return skus;
    }
}
