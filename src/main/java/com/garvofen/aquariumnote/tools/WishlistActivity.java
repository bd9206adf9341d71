/*
 * Keeps a wishlist of name and price items in memory, loaded from a JSON array string in the
 * preferences when the activity is created and written back after every add, edit or delete. The
 * single items list is both the adapter's data and what saveItems writes out, so each change to it
 * is followed by saveItems, which stores the list and then refreshes the screen. WishlistDialog
 * reports new items through addItem and edited ones through updateItem, while removal goes through
 * the context menu and a confirmation.
 */
package com.garvofen.aquariumnote.tools;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.garvofen.aquariumnote.AppGlobals;
import com.garvofen.aquariumnote.AquariumUtils;
import com.garvofen.aquariumnote.PriceFormatWatcher;
import com.garvofen.aquariumnote.R;
import com.garvofen.aquariumnote.dialog.ConfirmDialog;
import com.garvofen.aquariumnote.dialog.WishlistDialog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The list of things to buy, each a name and a price. New items come from the options menu, a tap
 * edits an item and the context menu removes one. The list is kept as a JSON string in the
 * preferences.
 */
public class WishlistActivity extends Activity implements AdapterView.OnItemClickListener {
    static final String KEY_WISHLIST = "key_wishlist";

    /**
     * ArrayAdapter keeps this very list rather than a copy, so changes made here show up once
     * notifyDataSetChanged runs.
     */
    private final ArrayList<WishlistItem> items = new ArrayList<>();
    private ArrayAdapter<WishlistItem> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wishlist);
        setTitle(R.string.drawer_wishlist);

        // Loading comes before the adapter exists and only fills items without saving, because
        // saveItems would call notifyDataSetChanged on a null adapter.
        loadItems();
        // The resource id is 0 because getView is overridden and inflates its own row layout.
        adapter = new ArrayAdapter<WishlistItem>(this, 0, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Recycled rows are reused, and only a missing one is inflated.
                if (convertView == null) {
                    convertView = getLayoutInflater().inflate(R.layout.list_item_wishlist, parent, false);
                }
                WishlistItem item = getItem(position);
                TextView nameView = (TextView) convertView.findViewById(R.id.tools_wishlist_name);
                nameView.setText(item.getName());
                // The price is stored as text, so it is parsed back into a number and then
                // formatted as currency for display.
                nameView.setTypeface(AppGlobals.typeface);
                ((TextView) convertView.findViewById(R.id.tools_wishlist_price))
                        .setText(AquariumUtils.formatCurrency(true, PriceFormatWatcher.parse(item.getPrice())));
                return convertView;
            }
        };

        ListView listView = (ListView) findViewById(R.id.tools_wishlist_list);
        // This view replaces the list whenever items is empty, for example on first run.
        listView.setEmptyView(findViewById(R.id.tools_wishlist_empty));
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // A long press now builds the context menu and supplies the AdapterContextMenuInfo that
        // onContextItemSelected reads.
        registerForContextMenu(listView);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.tools_wishlist, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_new) {
            // A new item has a null name, which marks it as not yet in the list.
            WishlistDialog.show(this, new WishlistItem());
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The dialog edits this object in place, so afterwards updateItem only has to save.
        WishlistDialog.show(this, items.get(position));
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        getMenuInflater().inflate(R.menu.tools_context_wishlist, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() != R.id.tools_action_delete_wishlist) {
            return super.onContextItemSelected(menuItem);
        }
        // Rows map one to one onto items, so the menu's position indexes the list directly.
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuItem.getMenuInfo();
        // The object itself is captured, and remove(Object) matches by identity since WishlistItem
        // has no equals, so a later confirmation removes this item even if positions have shifted.
        final WishlistItem item = items.get(info.position);
        ConfirmDialog.show(this, getString(R.string.tools_wishlist_delete_title), -1, item.getName(),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        items.remove(item);
                        saveItems();
                    }
                });
        return true;
    }

    /**
     * Called by WishlistDialog with a new item, its name and price filled in.
     */
    public void addItem(WishlistItem item) {
        items.add(item);
        saveItems();
    }

    /**
     * Called by WishlistDialog after it changed an item of the list in place.
     */
    public void updateItem(WishlistItem item) {
        // The item has already been changed inside items, so saving the whole list is enough.
        saveItems();
    }

    private void loadItems() {
        try {
            // The default "[]" gives an empty list on first run, and any stored entry without a
            // name or price makes getString throw, which crashes here.
            JSONArray array = new JSONArray(AppGlobals.preferences.getString(KEY_WISHLIST, "[]"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                WishlistItem item = new WishlistItem();
                item.setName(object.getString("name"));
                item.setPrice(object.getString("price"));
                items.add(item);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private void saveItems() {
        JSONArray array = new JSONArray();
        try {
            for (WishlistItem item : items) {
                array.put(new JSONObject().put("name", item.getName()).put("price", item.getPrice()));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        // The whole list is rewritten each time, and apply stores it asynchronously.
        AppGlobals.preferences.edit().putString(KEY_WISHLIST, array.toString()).apply();
        adapter.notifyDataSetChanged();
    }
}
