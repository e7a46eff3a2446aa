/*
 * Gathers the five lists of the product-list reply, each read by Gson from its own key. Each
 * getter returns the list Gson built, not a copy, so a caller that changes a list changes the
 * response. An empty JSON array comes back as an empty list rather than null, so callers must tell
 * the two cases apart.
 */
package com.evrotia.goscreenlock.theme.screenlockapp2018.adspush.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Body of GET /api/product-list. Every list stays null when its key is absent from the JSON.
 * AdsPushUtils writes it back to JSON with new Gson() and reads it again, so all fields are
 * plain serialized fields.
 */
public class ProductsResponse {

    @SerializedName("notification")
    private List<Notification> notification;

    @SerializedName("settings")
    private List<Setting> settings;

    @SerializedName("cover")
    private List<Cover> cover;

    @SerializedName("list_title")
    private List<ListTitle> listTitle;

    @SerializedName("products")
    private List<Product> products;

    public List<Notification> getNotification() {
        return notification;
    }

    public List<Setting> getSettings() {
        return settings;
    }

    public List<Cover> getCover() {
        return cover;
    }

    public List<ListTitle> getListTitle() {
        return listTitle;
    }

    public List<Product> getProducts() {
        return products;
    }
}
