/*
 * An immutable store item passed between screens as a Serializable intent extra. Only the SKU is
 * sent to the stores; the resource id and type are used within the app.
 */
package common;

import java.io.Serializable;

/** A store item: its SKU, the string resource that describes it and its kind. Sent as an intent extra. */
public class CatalogItem implements Serializable {

    public enum ItemType { MANAGED, SUBSCRIPTION }

    public final String sku;
    public final int descriptionResId;
    public final ItemType type;

    public CatalogItem(String sku, int descriptionResId, ItemType type) {
        this.sku = sku;
        this.descriptionResId = descriptionResId;
        this.type = type;
    }
}
