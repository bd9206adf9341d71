/*
 * Shows the stored goods as a list, read from AquariumDatabase and narrowed by an aquarium id and
 * a type kept in shared preferences. refreshList is the one step that rebuilds the screen: it
 * reads the filter keys, fills or hides the filter banner, reloads the adapter and toggles the
 * empty view. It runs at the end of onCreateView, after a filter is applied or cleared, after a
 * delete, when the sort dialog is dismissed and when the edit activity returns OK. The options
 * menu starts adding, export, filter, sort and expenses. A row's context menu stores
 * selectedGoods, which the delete listener and the edit intent then read. The inner adapter draws
 * each row and passes photo and notes clicks back to listeners held by the fragment.
 */
package com.garvofen.aquariumnote.goods;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garvofen.aquariumnote.AdFragment;
import com.garvofen.aquariumnote.AppGlobals;
import com.garvofen.aquariumnote.AquariumDatabase;
import com.garvofen.aquariumnote.AquariumItem;
import com.garvofen.aquariumnote.AquariumUtils;
import com.garvofen.aquariumnote.MainActivity;
import com.garvofen.aquariumnote.R;
import com.garvofen.aquariumnote.dialog.DeleteConfirmDialog;
import com.garvofen.aquariumnote.dialog.ExpensesDialog;
import com.garvofen.aquariumnote.dialog.ExportItemDialog;
import com.garvofen.aquariumnote.dialog.ItemFilterDialog;
import com.garvofen.aquariumnote.dialog.ItemSortDialog;
import com.garvofen.aquariumnote.dialog.NotesDialog;
import com.garvofen.aquariumnote.photo.GoodsPhotoActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.util.ArrayList;

public class GoodsSectionFragment extends Fragment implements ItemSortDialog.ItemSortListener {
    /**
     * Holds the rows now shown; the photo listener and the context menu both index into it by
     * position.
     */
    private GoodsAdapter adapter;
    private ViewGroup emptyView;
    private ListView goodsListView;
    private ViewGroup filterInfoView;
    private TextView filterAquariumView;
    private TextView filterTypeView;
    /**
     * The last list loaded by refreshList; it is null until the first refresh, which the expenses
     * action checks for.
     */
    private ArrayList<GoodsItem> goodsList;
    /**
     * Carries filter values from the filter menu action to filterApplyListener, which saves them
     * to preferences.
     */
    private GoodsItem filterGoods;
    /**
     * Row picked in the context menu, kept in a field because the delete confirmation runs later
     * in deleteListener.
     */
    private GoodsItem selectedGoods;
    /**
     * Built in onCreateView: images are cached in memory only, EXIF orientation is applied, and
     * RoundedBitmapDisplayer gets a radius of 0.
     */
    DisplayImageOptions imageOptions;
    /**
     * Set in onAttach; used for dialogs, intents, the files directory and the inflater in the
     * adapter.
     */
    Activity activity;

    private DialogInterface.OnClickListener deleteListener =
            new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // Runs only after onContextItemSelected has set selectedGoods for the chosen
                    // row. The row is removed from the database before its files, and refreshList
                    // runs last so the list never shows the deleted item.
                    AquariumDatabase.deleteGoods(selectedGoods);

                    // The thumbnail lives in the app files directory as goods_<id>.jpg, the same
                    // name getView loads from; id 42 gives goods_42.jpg.
                    File imageFile =
                            new File(activity.getFilesDir(),
                                    "goods_" + selectedGoods.getId() + ".jpg");
                    if (imageFile.exists()) {
                        imageFile.delete();
                    }

                    // A separate photo path is optional; when it is set, that file is deleted as
                    // well and the path is passed to scanMediaFile afterwards.
                    if (selectedGoods.getPhotoPath() != null) {
                        imageFile = new File(selectedGoods.getPhotoPath());
                        if (imageFile.exists()) {
                            imageFile.delete();
                        }

                        AquariumUtils.scanMediaFile(selectedGoods.getPhotoPath());
                    }

                    refreshList();
                }
            };

    ExportItemDialog.ExportItemListener exportListener = new ExportItemDialog.ExportItemListener() {
        public void onExport(long aquariumId, Boolean includeImages, Boolean includeCalendar) {
            // The type argument is null here, so the export ignores the saved type filter and uses
            // only the aquarium chosen in the dialog.
            ArrayList<GoodsItem> list = AquariumDatabase.getGoodsList(aquariumId, null);

            if (list.size() > 0) {
                String title;

                // Same mapping as refreshList: 0 and -1 get fixed labels from string resources,
                // and any other id gets that aquarium's name.
                if (aquariumId == 0) {
                    title = getString(R.string.all_aquariums);
                } else if (aquariumId == -1) {
                    title = getString(R.string.not_belonging);
                } else {
                    title = AquariumDatabase.getAquariumName(aquariumId);
                }

                new GoodsExportTask(getActivity(), list, title, includeImages, includeCalendar).execute();
            } else {
                // An empty list only shows the shared toast, and no export task is started.
                AppGlobals.toast.setText(R.string.message_no_goods);
                AppGlobals.toast.show();
            }
        }
    };

    private DialogInterface.OnClickListener filterApplyListener =
            new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                    SharedPreferences.Editor prefsEditor = AppGlobals.preferences.edit();
                    // The flag is saved together with both values, and refreshList then reads all
                    // three back.
                    prefsEditor.putBoolean("goods_filter", true);
                    // filterGoods is created in onOptionsItemSelected and filled by ItemFilterDialog
                    // before this listener runs.
                    prefsEditor.putLong("goods_filter_aquarium_id", filterGoods.getAquariumId());
                    prefsEditor.putString("goods_filter_type", filterGoods.getType());
                    prefsEditor.commit();

                    refreshList();
                }
            };

    private View.OnClickListener clearFilterListener = new View.OnClickListener() {
        public void onClick(View v) {
            SharedPreferences.Editor prefsEditor = AppGlobals.preferences.edit();
            prefsEditor.putBoolean("goods_filter", false);
            // These are the same defaults refreshList and onOptionsItemSelected fall back to, so a
            // cleared filter and a never-set filter behave the same.
            prefsEditor.putLong("goods_filter_aquarium_id", 0);
            prefsEditor.putString("goods_filter_type", null);
            prefsEditor.commit();

            refreshList();
        }
    };

    private View.OnClickListener photoClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            // The tag is the row position that getView stores on the photo view.
            int pos = (Integer) v.getTag();
            int size = adapter.getCount();
            // Counts only adapter items, not the ListView footer, so ids[pos] is the id of the
            // tapped row and the photo screen can page through the whole current list.
            long ids[] = new long[size];

            for (int i = 0; i < size; i++) {
                ids[i] = adapter.getItem(i).getId();
            }

            Intent photoIntent = new Intent(getActivity(), GoodsPhotoActivity.class);
            photoIntent.putExtra("item_position", pos);
            photoIntent.putExtra("item_ids", ids);
            startActivity(photoIntent);
        }
    };

    private View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
        public boolean onLongClick(View v) {
            // Returning false leaves the long press unconsumed.
            return false;
        }
    };

    private NotesDialog.NoteSaveListener notesSaveListener = new NotesDialog.NoteSaveListener() {
        public void onNoteSaved(long id, String text) {
            // Reloads the record by id, replaces only its notes and writes it back, so the other
            // fields keep their stored values.
            GoodsItem goods = AquariumDatabase.getGoods(id);
            goods.setNotes(text);
            AquariumDatabase.updateGoods(goods);
        }
    };

    private View.OnClickListener notesClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            // getView sets this tag to the item id, and only when the row has notes and the icon
            // is visible.
            long goodsId = (Long) v.getTag();
            AquariumItem goods = AquariumDatabase.getGoods(goodsId);
            NotesDialog.show(activity, goodsId, goods.getName(), goods.getNotes(), notesSaveListener);
        }
    };

    /**
     * Needs the views and the adapter assigned in onCreateView; calling it before then would
     * dereference null fields.
     */
    private void refreshList() {
        long aquariumId = 0;
        String type = null;

        // With the flag off, aquariumId stays 0 and type stays null, which is the unfiltered
        // query, and the banner labels are left unchanged.
        boolean isFiltered = AppGlobals.preferences.getBoolean("goods_filter", false);

        if (isFiltered) {
            aquariumId = AppGlobals.preferences.getLong("goods_filter_aquarium_id", 0);
            type = AppGlobals.preferences.getString("goods_filter_type", null);

            if (aquariumId == 0) {
                filterAquariumView.setText(R.string.all_aquariums);
            } else if (aquariumId == -1) {
                filterAquariumView.setText(R.string.not_belonging);
            } else {
                filterAquariumView.setText(AquariumDatabase.getAquariumName(aquariumId));
            }

            if (type == null) {
                filterTypeView.setText(R.string.all_types);
            } else {
                filterTypeView.setText(type);
            }
        }

        // The banner follows the values, not the flag: a filter saved as all aquariums and all
        // types still hides it.
        if (aquariumId == 0 && type == null) {
            filterInfoView.setVisibility(View.GONE);
        } else {
            filterInfoView.setVisibility(View.VISIBLE);
        }

        goodsList = AquariumDatabase.getGoodsList(aquariumId, type);

        // Clearing before addAll replaces the rows instead of appending; without it every refresh
        // would duplicate the list.
        adapter.clear();
        adapter.addAll(goodsList);
        adapter.notifyDataSetChanged();

        // INVISIBLE keeps the description's layout space, whereas the filter banner uses GONE.
        if (adapter.getCount() > 0) {
            emptyView.setVisibility(View.INVISIBLE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,
                         Intent data) {
        // 3001: new goods, 3002: edited goods
        if ((requestCode == 3001 || requestCode == 3002)
                && resultCode == Activity.RESULT_OK) {
            refreshList();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
        // Reports the section_number argument to the hosting activity; other host types are only
        // stored.
        if (this.activity instanceof MainActivity) {
            ((MainActivity) this.activity).onSectionAttached(getArguments().getInt("section_number"));
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        boolean result;
        // The ListView has no header views, so info.position matches the adapter index used below.
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();

        switch (item.getItemId()) {
            case R.id.action_delete_goods:
                selectedGoods = adapter.getItem(info.position);
                DeleteConfirmDialog.show(activity,
                        getResources().getString(R.string.title_delete_goods),
                        selectedGoods.getName(), false,
                        false, deleteListener);
                result = true;
                break;
            case R.id.action_edit_goods:
                selectedGoods = adapter.getItem(info.position);

                Intent editIntent = new Intent(activity, GoodsEditActivity.class);
                editIntent.putExtra("goods_id", selectedGoods.getId());
                // The code 3002, sent both as an extra and to startActivityForResult, must match
                // the code onActivityResult refreshes on. A new item uses 3001.
                editIntent.putExtra("request_code", 3002);
                startActivityForResult(editIntent, 3002);

                result = true;
                break;
            default:
                // Unknown ids are also reported as handled, so super is never called here.
                result = true;
        }

        return result;
    }

    @Override
    public void onDismissed() {
        refreshList();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The goods menu replaces the current items unless a MainActivity host has its drawer
        // open, in which case the menu is left as it is.
        if (!(activity instanceof MainActivity)
                || !((MainActivity) activity).isDrawerOpen()) {
            menu.clear();
            inflater.inflate(R.menu.section_goods, menu);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                    Bundle savedInstanceState) {
        // Without this call the fragment's onCreateOptionsMenu and onOptionsItemSelected would not
        // be invoked.
        setHasOptionsMenu(true);
        View rootView = inflater.inflate(R.layout.fragment_goods_section, container, false);

        final ViewGroup filterRemove = (ViewGroup) rootView.findViewById(R.id.remove_filter);
        filterInfoView = (ViewGroup) rootView.findViewById(R.id.filter_info);

        filterAquariumView = (TextView) rootView.findViewById(R.id.filter_aquarium);
        filterAquariumView.setTypeface(AppGlobals.typeface);

        filterTypeView = (TextView) rootView.findViewById(R.id.filter_type);
        filterTypeView.setTypeface(AppGlobals.typeface);

        filterRemove.setOnClickListener(clearFilterListener);

        goodsListView = (ListView) rootView.findViewById(R.id.goods_list);
        // register the list for the context menu
        registerForContextMenu(goodsListView);

        // The footer is added as not selectable and only for users who are not ad-free.
        if (!AquariumUtils.isAdFree()) {
            View listFooter = inflater.inflate(R.layout.list_item_footer,
                    goodsListView, false);
            goodsListView.addFooterView(listFooter, null, false);
        }

        // The simple_list_item_1 ids satisfy the ArrayAdapter constructor; getView inflates
        // list_item_goods itself and never uses them.
        adapter = new GoodsAdapter(activity, android.R.layout.simple_list_item_1,
                android.R.id.text1);
        goodsListView.setAdapter(adapter);

        emptyView = (ViewGroup) rootView.findViewById(R.id.section_description);

        DisplayImageOptions.Builder optionsBuilder = new DisplayImageOptions.Builder();
        optionsBuilder.cacheInMemory(true);
        optionsBuilder.cacheOnDisk(false);
        optionsBuilder.considerExifParams(true);
        optionsBuilder.displayer(new RoundedBitmapDisplayer(0));
        imageOptions = optionsBuilder.build();

        // Comes after every field refreshList touches has been assigned above.
        refreshList();

        if (!AquariumUtils.isAdFree()) {
            AquariumUtils.replaceAdFragment(activity, new AdFragment());
        }

        return rootView;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;

        switch (item.getItemId()) {
            case R.id.action_new:
                Intent addIntent = new Intent(activity, GoodsEditActivity.class);
                // The aquarium id is read whether or not the filter flag is on; after the filter
                // is cleared it is 0.
                addIntent.putExtra("request_code", 3001);
                addIntent.putExtra("aquarium_id",
                        AppGlobals.preferences.getLong("goods_filter_aquarium_id", 0));
                startActivityForResult(addIntent, 3001);
                result = true;
                break;
            case R.id.action_export:
                ExportItemDialog.show(activity, exportListener);
                result = true;
                break;
            case R.id.action_filter:
                // Pre-filled with the saved values so the dialog opens showing the current filter.
                filterGoods = new GoodsItem();

                long aquariumId = AppGlobals.preferences.getLong("goods_filter_aquarium_id", 0);
                String type = AppGlobals.preferences.getString("goods_filter_type", null);

                filterGoods.setAquariumId(aquariumId);
                filterGoods.setType(type);

                ItemFilterDialog.show(activity, filterGoods, filterApplyListener);

                result = true;
                break;
            case R.id.action_sort:
                ItemSortDialog.show(activity, this);
                result = true;
                break;
            case R.id.action_expenses:
                // Before the first refresh goodsList is null and nothing happens, though the item
                // still counts as handled.
                if (goodsList != null) {
                    if (goodsList.size() > 0) {
                        ExpensesDialog dialog = new ExpensesDialog(activity);
                        // Passes the filtered list now shown, so the expenses match what is on
                        // screen.
                        dialog.populate(null, goodsList);
                        dialog.show();
                    } else {
                        AppGlobals.toast.setText(R.string.message_no_goods);
                        AppGlobals.toast.show();
                    }
                }

                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    @Override
    public void onCreateContextMenu(ContextMenu contextMenu, View v,
                                    ContextMenu.ContextMenuInfo contextMenuInfo) {
        super.onCreateContextMenu(contextMenu, v, contextMenuInfo);

        // Called for a long press on the list registered in onCreateView; context_goods supplies
        // the delete and edit actions handled in onContextItemSelected.
        MenuInflater inflater = getActivity().getMenuInflater();
        inflater.inflate(R.menu.context_goods, contextMenu);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Renders each goods row using a ViewHolder cached in the row's tag, so findViewById runs only
     * when a row is first inflated.
     */
    private class GoodsAdapter extends ArrayAdapter<GoodsItem> {
        private Context context;
        /**
         * Passed to every displayImage call in getView.
         */
        private ImageLoadingListener imageListener = new AquariumUtils.FadeInImageListener();
        /**
         * Decides whether prices appear at all; key_unit_price is read separately for each row.
         */
        private boolean showPrice;

        public GoodsAdapter(Context context, int resource,
                int textViewResourceId) {
            super(context, resource, textViewResourceId);
            this.context = context;

            // Read only once, when the adapter is built in onCreateView, so a change to
            // key_goods_price shows up only when the view is created again.
            showPrice = AppGlobals.preferences.getBoolean("key_goods_price", true);
        }

        public View getView(int position, View convertView,
                ViewGroup parent) {
            ViewHolder holder;
            // First check to see if the view is null. If it is, inflate the
            // desired layout
            if (convertView == null) {
                LayoutInflater inflater =
                        (LayoutInflater) context
                                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView =
                        inflater.inflate(R.layout.list_item_goods, parent, false);

                holder = new ViewHolder();

                // Create the view holder directly from the layout
                holder.photoView =
                        (ImageView) convertView.findViewById(R.id.goods_photo);
                holder.photoView.setOnClickListener(photoClickListener);
                holder.photoView.setOnLongClickListener(longClickListener);

                holder.nameView =
                        (TextView) convertView.findViewById(R.id.goods_name);
                holder.nameView.setTypeface(AppGlobals.boldTypeface);

                holder.dateView =
                        (TextView) convertView.findViewById(R.id.goods_date);
                holder.dateView.setTypeface(AppGlobals.typeface);

                holder.priceView =
                        (TextView) convertView.findViewById(R.id.goods_price);
                holder.priceView.setTypeface(AppGlobals.typeface);

                holder.notesView =
                        convertView.findViewById(R.id.goods_notes);
                holder.notesView.setOnClickListener(notesClickListener);

                convertView.setTag(holder);
            } else {
                // If the view is not null, we can safely extract its layout in
                // the view holder pattern. So the cached views
                // will be recycled quickly.
                holder = (ViewHolder) convertView.getTag();
            }

            // Get the item from the view to modify
            GoodsItem item = getItem(position);

            if (item != null) {
                String fileName =
                        activity.getFilesDir()
                                + File.separator
                                + "goods_" + item.getId() + ".jpg";

                File imageFile = new File(fileName);

                if (imageFile.exists()) {
                    String imagePath = "file://" + fileName;
                    ImageLoader.getInstance()
                            .displayImage(imagePath, holder.photoView, imageOptions, imageListener);
                } else {
                    // A recycled row would otherwise keep the previous item's photo, so the
                    // placeholder must be set explicitly.
                    holder.photoView.setImageResource(R.drawable.ic_action_picture);
                }

                item.getPhotoPath();

                // Set on every bind, because a recycled view now shows a different position.
                holder.photoView.setTag(Integer.valueOf(position));

                String name = item.getName();

                // Quantity is shown only above 1; name Filter with quantity 3 displays as Filter
                // (3), while 0 or 1 shows the bare name.
                if (item.getQuantity() > 1) {
                    name += " (" + item.getQuantity() + ")";
                }

                holder.nameView.setText(name);

                holder.dateView.setText(AquariumUtils.formatDate(item
                        .getDate()));

                if (showPrice) {
                    double price = item.getPrice();

                    // With key_unit_price on, the price is multiplied by the quantity, and a
                    // quantity of 0 counts as 1: 2.50 with quantity 4 shows 10.00, and with
                    // quantity 0 shows 2.50.
                    if (AppGlobals.preferences.getBoolean("key_unit_price", false)) {
                        int quantity = item.getQuantity() == 0 ? 1 : item.getQuantity();
                        price *= quantity;
                    }
                    holder.priceView
                            .setText(AquariumUtils.formatCurrency(true,
                                    price));
                } else {
                    // Cleared so a recycled row does not keep the previous item's price.
                    holder.priceView.setText("");
                }

                // The tag is set only when notes exist, so a hidden icon can keep a stale id but
                // cannot be tapped.
                if (item.getNotes().length() > 0) {
                    holder.notesView.setTag(item.getId());
                    holder.notesView.setVisibility(View.VISIBLE);
                } else {
                    holder.notesView.setVisibility(View.INVISIBLE);
                }
            }

            return convertView;
        }

        /**
         * Child views of one list_item_goods row, created once per inflated row and stored as its
         * tag.
         */
        class ViewHolder {
            public ImageView photoView;
            public TextView nameView;
            public TextView dateView;
            public TextView priceView;
            public View notesView;
        }
    }
}
