/*
 * Lists livestock and goods items with their prices in a dialog and shows a subtotal for each
 * category plus a grand total. The constructor inflates the layout and looks up the views, and
 * populate then fills a fresh adapter with both lists, sums each category and writes the formatted
 * amounts. Both the row prices and the totals follow the "key_unit_price" preference: when it is
 * on, each stored price is multiplied by the quantity, and a quantity of zero counts as one.
 * populate must be called after construction, and each call replaces the previous adapter.
 */
package com.garvofen.aquariumnote.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.garvofen.aquariumnote.AppGlobals;
import com.garvofen.aquariumnote.AquariumItem;
import com.garvofen.aquariumnote.AquariumUtils;
import com.garvofen.aquariumnote.R;
import com.garvofen.aquariumnote.goods.GoodsItem;
import com.garvofen.aquariumnote.livestock.LivestockItem;

import java.util.ArrayList;

/**
 * Keeps the view references found in the constructor so that populate can fill them later.
 */
public class ExpensesDialog extends Dialog {

    private Context context;
    private TextView totalExpenses;
    private TextView livestockExpenses;
    private TextView goodsExpenses;
    private ViewGroup livestockExpensesGroup;
    private ViewGroup goodsExpensesGroup;
    private ListView list;
    private ExpensesAdapter adapter;

    /**
     * Binds each AquariumItem to a list_item_expenses row; the layout and text-view ids passed to
     * super are not used for rows, because getView inflates its own layout.
     */
    private class ExpensesAdapter extends ArrayAdapter<AquariumItem> {
        private Context context;

        public ExpensesAdapter(
                Context context,
                int layoutId,
                int menuId) {
            super(context, layoutId, menuId);
            this.context = context;
        }

        class ExpensesViewHolder {
            public TextView nameView;
            public TextView priceView;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row already carries its holder in the tag, so the two TextViews are
            // looked up only when a new row is inflated.
            View row = convertView;
            ExpensesViewHolder expenses = null;

            if (row == null) {
                LayoutInflater inflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                row = inflater.inflate(R.layout.list_item_expenses, parent, false);

                expenses = new ExpensesViewHolder();
                expenses.nameView = (TextView) row.findViewById(R.id.item_name2);
                expenses.priceView = (TextView) row.findViewById(R.id.item_price);

                row.setTag(expenses);
            }
            else {
                expenses = (ExpensesViewHolder) row.getTag();
            }

            AquariumItem item = getItem(position);

            if (item != null) {
                String name = item.getName();
                int quantity = item.getQuantity();
                // Quantity is appended only when above one, so "Guppy" with quantity 3 shows as
                // "Guppy (3)", while quantity 0 or 1 shows the bare name.
                if (quantity > 1) {
                    name += " (" + item.getQuantity() + ")";
                }

                // display item name
                expenses.nameView.setText(name);
                // display price
                double price = item.getPrice();
                // unit price
                if (AppGlobals.preferences.getBoolean("key_unit_price", false)) {
                    // With unit prices on, the stored price is per piece: price 2.50 and quantity
                    // 3 shows 7.50, and quantity 0 counts as 1, so the row shows 2.50 rather than
                    // zero.
                    quantity = item.getQuantity() == 0 ? 1 : item.getQuantity();
                    price *= quantity;
                }
                expenses.priceView.setText(AquariumUtils.formatCurrency(false, price));
            }

            return row;
        }
    }

    public ExpensesDialog(Context context) {
        super(context);
        this.context = context;
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.dialog_expenses);

        TextView titleView = (TextView) findViewById(R.id.title_expenses);
        titleView.setTypeface(AppGlobals.titleTypeface);

        list = (ListView) findViewById(R.id.expenses_item_list);
        livestockExpensesGroup = (ViewGroup) findViewById(R.id.livestock_expenses_group);
        TextView livestockLabel = (TextView) findViewById(R.id.title_livestock);
        livestockExpenses = (TextView) findViewById(R.id.livestock_expenses);
        goodsExpensesGroup = (ViewGroup) findViewById(R.id.goods_expenses_group);
        TextView goodsLabel = (TextView) findViewById(R.id.title_goods);
        goodsExpenses = (TextView) findViewById(R.id.goods_expenses);
        totalExpenses = (TextView) findViewById(R.id.total_expenses);
    }

    public void populate(ArrayList<LivestockItem> livestock,
                         ArrayList<GoodsItem> goods) {
        double totalLivestockExpenses = 0;
        double totalGoodsExpenses = 0;

        int quantity;
        // A new adapter on every call keeps repeated populate calls from piling up rows left over
        // from earlier calls.
        adapter = new ExpensesAdapter(
                context, android.R.layout.simple_list_item_1,
                android.R.id.text1);

        // A null list adds no rows and leaves its subtotal at zero.
        if (livestock != null) {
            /* LIVESTOCK */
            adapter.addAll(livestock);

            // unit price
            if (AppGlobals.preferences.getBoolean("key_unit_price", false)) {
                // Same rule as the rows: items at 1.00 with quantity 4 and 3.00 with quantity 0
                // sum to 4.00 + 3.00 = 7.00.
                for (AquariumItem item : livestock) {
                    quantity = item.getQuantity() == 0 ? 1 : item.getQuantity();
                    totalLivestockExpenses += item.getPrice() * quantity;
                }
            }
            else {
                for (AquariumItem item : livestock) {
                    totalLivestockExpenses += item.getPrice();
                }
            }
        }

        if (goods != null) {
            /* GOODS  */
            adapter.addAll(goods);

            // unit price
            if (AppGlobals.preferences.getBoolean("key_unit_price", false)) {
                for (AquariumItem item : goods) {
                    quantity = item.getQuantity() == 0 ? 1 : item.getQuantity();
                    totalGoodsExpenses += item.getPrice() * quantity;
                }
            }
            else {
                for (AquariumItem item : goods) {
                    totalGoodsExpenses += item.getPrice();
                }
            }
        }

        list.setAdapter(adapter);

        // The subtotal rows appear only when both lists are given; if either list is null, both
        // groups are hidden and only the total is shown.
        if (livestock == null || goods == null) {
            livestockExpensesGroup.setVisibility(View.GONE);
            goodsExpensesGroup.setVisibility(View.GONE);
        }
        else {
            livestockExpenses.setText(AquariumUtils.formatCurrency(false, totalLivestockExpenses));
            goodsExpenses.setText(AquariumUtils.formatCurrency(false, totalGoodsExpenses));
        }
        // The total is the sum of both subtotals, so when one list is null it equals the other
        // list's subtotal; here formatCurrency gets true, while the subtotals get false.
        totalExpenses.setText(AquariumUtils.formatCurrency(true, totalLivestockExpenses + totalGoodsExpenses));
    }
}
