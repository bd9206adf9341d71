package com.garvofen.aquariumnote.tools;

/**
 * A thing to buy. The price is kept as the text WishlistDialog's price field holds ("0" when left
 * empty). A null name marks an item not yet in the list.
 */
public class WishlistItem {
    private String name;
    private String price;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
