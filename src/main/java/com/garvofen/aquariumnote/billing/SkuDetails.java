/*
 * Parses one product-details JSON string once, in the constructor. It keeps the raw text for
 * toString and keeps the product id, title and description for the getters. optString turns a
 * missing key into an empty string, while malformed JSON throws JSONException.
 */
package com.garvofen.aquariumnote.billing;

import org.json.JSONException;
import org.json.JSONObject;

public class SkuDetails {
    String json;
    String productId;
    String title;
    String description;

    public SkuDetails(String itemType, String jsonSkuDetails) throws JSONException {
        json = jsonSkuDetails;
        JSONObject object = new JSONObject(json);
        productId = object.optString("productId");
        object.optString("type");
        object.optString("price");
        title = object.optString("title");
        description = object.optString("description");
    }

    public String getDescription() {
        return description;
    }

    public String getProductId() {
        return productId;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public String toString() {
        return "SkuDetails:" + json;
    }
}
