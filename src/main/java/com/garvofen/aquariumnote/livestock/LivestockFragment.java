/*
 * Shows the app's livestock section as a list that is filtered by four shared-preference keys: an
 * on/off flag, an aquarium id, a type and a status bitmask. It also offers add, edit, copy,
 * delete, sort, export and expenses actions. Every change path ends in refreshList, which reads
 * the stored filter, redraws the filter bar, queries AquariumDatabase and refills the adapter. The
 * selectedLivestock and filterLivestock fields are set just before a dialog opens, and that
 * dialog's listener reads them later. LivestockAdapter draws each row from its item, with a
 * thumbnail from the app's files directory, text based on status, a gender icon, a price and a
 * notes button.
 */
package com.garvofen.aquariumnote.livestock;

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
import com.garvofen.aquariumnote.dialog.CopyItemDialog;
import com.garvofen.aquariumnote.dialog.DeleteConfirmDialog;
import com.garvofen.aquariumnote.dialog.ExpensesDialog;
import com.garvofen.aquariumnote.dialog.ExportItemDialog;
import com.garvofen.aquariumnote.dialog.ItemFilterDialog;
import com.garvofen.aquariumnote.dialog.ItemSortDialog;
import com.garvofen.aquariumnote.dialog.NotesDialog;
import com.garvofen.aquariumnote.photo.LivestockGalleryActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.util.ArrayList;

/**
 * Implements the sort dialog's listener so that onDismissed can re-query the list once the sort
 * dialog closes.
 */
public class LivestockFragment extends Fragment implements ItemSortDialog.ItemSortListener {
    private Activity activity;
    private ListView listView;
    private LivestockAdapter adapter;
    private ViewGroup descriptionView;
    private ViewGroup filterInfo;
    private TextView aquariumFilterText;
    private TextView typeFilterText;
    private View aliveFilter;
    private View missingFilter;
    private View deadFilter;
    private View soldFilter;
    /**
     * Set from the long-pressed row before the delete dialog opens, because deleteClickListener
     * has no other way to know which item to remove.
     */
    private LivestockItem selectedLivestock;
    /**
     * Seeded from the stored filter when the filter dialog opens. filterClickListener saves the
     * values it holds at the moment of the click.
     */
    private LivestockItem filterLivestock;
    /**
     * Holds the result of the last refreshList query and stays null until the first one runs. The
     * expenses action therefore checks for null and reports on this filtered list, not the whole
     * database.
     */
    private ArrayList<LivestockItem> livestockList;
    private DialogInterface.OnClickListener deleteClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialogInterface, int which) {
            // Button index 1 of the confirm dialog passes true as the second argument, and any
            // other index passes false. The database row goes first, and the files tied to the
            // item are removed afterwards.
            AquariumDatabase.deleteLivestock(selectedLivestock, which == 1 ? true : false);
            // Uses the same livestock_<id>.jpg name in the files directory that getView uses to
            // find the thumbnail, so deleting it keeps no orphan image behind.
            File imageFile = new File(activity.getFilesDir(), "livestock_" + selectedLivestock.getId() + ".jpg");
            if (imageFile.exists()) {
                imageFile.delete();
            }
            // A photo path is optional. Without it only the thumbnail is removed, and the file and
            // the media scan are skipped.
            if (selectedLivestock.getPhotoPath() != null) {
                File photoFile = new File(selectedLivestock.getPhotoPath());
                if (photoFile.exists()) {
                    photoFile.delete();
                }
                AquariumUtils.scanMediaFile(selectedLivestock.getPhotoPath());
            }
            // Refreshes last so the deleted row disappears and the empty-list description can show
            // up.
            refreshList();
        }
    };
    ExportItemDialog.ExportItemListener exportListener = new ExportItemDialog.ExportItemListener() {
        @Override
        public void onExport(long aquariumId, Boolean includeExpenses, Boolean includeMemo) {
            // Exports everything in the chosen aquarium with no type filter and status 0, whatever
            // the on-screen filter is.
            ArrayList<LivestockItem> exportItems = AquariumDatabase.getLivestockList(aquariumId, null, 0);
            if (exportItems.size() > 0) {
                String aquariumName;
                // Aquarium id 0 means all aquariums and -1 means livestock that belongs to no
                // aquarium, the same convention refreshList uses for the filter label.
                if (aquariumId == 0) {
                    aquariumName = getString(R.string.all_aquariums);
                } else if (aquariumId == -1) {
                    aquariumName = getString(R.string.not_belonging);
                } else {
                    aquariumName = AquariumDatabase.getAquariumName(aquariumId);
                }
                new LivestockExportTask(getActivity(), exportItems, aquariumName, includeExpenses, includeMemo).execute();
            } else {
                AppGlobals.toast.setText(R.string.message_no_livestock);
                AppGlobals.toast.show();
            }
        }
    };
    private DialogInterface.OnClickListener filterClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            SharedPreferences.Editor editor = AppGlobals.preferences.edit();
            // Turning the flag on is what makes refreshList read the other three keys. Without it
            // the saved values would be ignored.
            editor.putBoolean("livestock_filter", true);
            editor.putLong("livestock_filter_aquarium_id", filterLivestock.getAquariumId());
            editor.putString("livestock_filter_type", filterLivestock.getType());
            editor.putInt("livestock_filter_status", filterLivestock.getStatus());
            // Uses commit rather than apply so the values are on disk before refreshList reads
            // them back on the next line.
            editor.commit();
            refreshList();
        }
    };
    private View.OnClickListener clearFilterClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            SharedPreferences.Editor editor = AppGlobals.preferences.edit();
            // Resets every key to the values refreshList treats as unfiltered (0, null, 0), so the
            // filter bar hides and a later filter dialog starts from defaults.
            editor.putBoolean("livestock_filter", false);
            editor.putLong("livestock_filter_aquarium_id", 0);
            editor.putString("livestock_filter_type", null);
            editor.putInt("livestock_filter_status", 0);
            editor.commit();
            refreshList();
        }
    };

    private View.OnClickListener photoClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The tag holds the adapter position that getView writes on every bind, so a recycled
            // row still opens the item it currently shows.
            int position = (Integer) view.getTag();
            LivestockItem livestock = adapter.getItem(position);

            Intent i = new Intent(getActivity(), LivestockGalleryActivity.class);
            i.putExtra("livestock_id", livestock.getId());
            // 8001 must match the request code checked in onActivityResult.
            startActivityForResult(i, 8001);
        }
    };

    private View.OnLongClickListener photoLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View view) {
            // Returns false so the long press is not consumed.
            return false;
        }
    };

    /**
     * Built in onCreateView before the first refreshList, so every row binding has the options
     * ready. Images are cached in memory only, not on disk.
     */
    DisplayImageOptions imageOptions;
    private NotesDialog.NoteSaveListener noteSaveListener = new NotesDialog.NoteSaveListener() {
        @Override
        public void onNoteSaved(long livestockId, String memo) {
            // Reloads the item by id and saves only its notes. The shown list is not re-queried
            // here.
            LivestockItem item = AquariumDatabase.getLivestock(livestockId);
            item.setNotes(memo);
            AquariumDatabase.updateLivestock(item);
        }
    };
    private View.OnClickListener notesClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The tag is the item id as a Long, which getView sets only on rows whose notes are
            // non-empty, the only rows where the button is visible.
            long id = (Long) view.getTag();
            AquariumItem livestock = AquariumDatabase.getLivestock(id);
            NotesDialog.show(activity, id, livestock.getName(), livestock.getNotes(), noteSaveListener);
        }
    };

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;

        if (this.activity instanceof MainActivity) {
            MainActivity main = (MainActivity) this.activity;
            // Reads section_number from the fragment arguments, so when hosted by MainActivity the
            // fragment must be created with arguments.
            main.onSectionAttached(getArguments().getInt("section_number"));
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        if (activity instanceof MainActivity) {
            MainActivity main = (MainActivity) activity;
            // While the navigation drawer is open, returns before clearing, so this section's menu
            // is not inflated over the drawer's.
            if (main.isDrawerOpen()) {
                return;
            }
        }

        // Clears first so items left by an earlier section do not pile up with this section's
        // menu.
        menu.clear();
        inflater.inflate(R.menu.section_livestock, menu);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, view, menuInfo);

        MenuInflater inflater = getActivity().getMenuInflater();
        inflater.inflate(R.menu.context_livestock, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The context menu is registered on the list view, so its menu info is the adapter-view
        // kind, and its position indexes the adapter directly.
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        switch (item.getItemId()) {
            case R.id.action_delete_livestock :
                selectedLivestock = adapter.getItem(info.position);
                DeleteConfirmDialog.show(activity, getResources().getString(R.string.title_delete_livestock),
                        selectedLivestock.getName(), false, true, deleteClickListener);
                break;

            case R.id.action_edit_livestock :
                selectedLivestock = adapter.getItem(info.position);
                Intent i = new Intent(activity, LivestockEditActivity.class);
                i.putExtra("livestock_id", selectedLivestock.getId());
                // Request code 2002 marks an edit and 2001 a new item. Both are passed in the
                // intent and to startActivityForResult, and onActivityResult refreshes on either.
                i.putExtra("request_code", 2002);
                startActivityForResult(i, 2002);
                break;

            case R.id.action_copy_livestock :
                // The copy is made by CopyItemDialog. This listener only confirms with a toast and
                // re-queries so the new row appears.
                CopyItemDialog.show(activity, "Copy this livestock?", adapter.getItem(info.position), new CopyItemDialog.OnDoneListener() {
                    @Override
                    public void onDone() {
                        AppGlobals.toast.setText(R.string.done);
                        AppGlobals.toast.show();
                        refreshList();
                    }
                });
                break;
        }

        // Returns true for every id, including ones not handled above.
        return true;
    }

    @Override
    public void onDismissed() {
        // Re-queries so any change made through the sort dialog shows up in the list.
        refreshList();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without this call onCreateOptionsMenu would not be called for this fragment.
        setHasOptionsMenu(true);

        View rootView = inflater.inflate(R.layout.fragment_livestock_section, container, false);

        // All filter-bar views must be found before the refreshList call below, because it writes
        // into them.
        filterInfo = (ViewGroup) rootView.findViewById(R.id.filter_info);
        aquariumFilterText = (TextView) rootView.findViewById(R.id.filter_aquarium);
        aquariumFilterText.setTypeface(AppGlobals.typeface);
        typeFilterText = (TextView) rootView.findViewById(R.id.filter_type);
        typeFilterText.setTypeface(AppGlobals.typeface);
        aliveFilter = rootView.findViewById(R.id.filter_alive);
        missingFilter = rootView.findViewById(R.id.filter_missing);
        deadFilter = rootView.findViewById(R.id.filter_dead);
        soldFilter = rootView.findViewById(R.id.filter_sold);
        ViewGroup removeButton = (ViewGroup) rootView.findViewById(R.id.remove_filter);
        removeButton.setOnClickListener(clearFilterClickListener);

        listView = (ListView) rootView.findViewById(R.id.livestock_list);
        registerForContextMenu(listView);
        // The footer is added before setAdapter, which older ListView versions require. It is not
        // selectable, so it takes no clicks.
        if (! AquariumUtils.isAdFree()) {
            View footerView = inflater.inflate(R.layout.list_item_footer, listView, false);
            listView.addFooterView(footerView, null, false);
        }
        // The layout resource given here goes unused, because getView always inflates
        // list_item_livestock itself.
        adapter = new LivestockAdapter(activity, android.R.layout.simple_list_item_1, android.R.id.text1);
        listView.setAdapter(adapter);
        descriptionView = (ViewGroup) rootView.findViewById(R.id.section_description);

        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.cacheInMemory(true);
        builder.cacheOnDisk(false);
        builder.considerExifParams(true);
        // A corner radius of 0 gives square corners.
        builder.displayer(new RoundedBitmapDisplayer(0));
        imageOptions = builder.build();

        refreshList();

        if (! AquariumUtils.isAdFree()) {
            // Puts an AdFragment in place only when the app is not ad-free, the same condition as
            // the list footer.
            AquariumUtils.replaceAdFragment(activity, new AdFragment());
        }

        return rootView;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_new :
                Intent i = new Intent(activity, LivestockEditActivity.class);
                i.putExtra("request_code", 2001);
                // Pre-fills the new item's aquarium with the stored filter aquarium id. That value
                // is read even when the filter flag is off, and clearing the filter resets it to
                // 0.
                i.putExtra("aquarium_id", AppGlobals.preferences.getLong("livestock_filter_aquarium_id", 0));
                startActivityForResult(i, 2001);
                return true;

            case R.id.action_sort :
                ItemSortDialog.show(activity, this);
                return true;

            case R.id.action_expenses :
                // If no refresh has run yet, nothing happens. An empty list gives a toast instead
                // of an empty dialog.
                if (livestockList != null) {
                    if (livestockList.size() > 0) {
                        ExpensesDialog dialog = new ExpensesDialog(activity);
                        dialog.populate(livestockList, null);
                        dialog.show();
                    } else {
                        AppGlobals.toast.setText(R.string.message_no_livestock);
                        AppGlobals.toast.show();
                    }
                }
                return true;

            case R.id.action_export :
                ExportItemDialog.show(activity, exportListener);
                return true;

            case R.id.action_filter :
                // A new item is made each time, so cancelling the dialog leaves the stored filter
                // as it was.
                filterLivestock = new LivestockItem();

                long aquariumId = AppGlobals.preferences.getLong("livestock_filter_aquarium_id", 0);
                String type = AppGlobals.preferences.getString("livestock_filter_type", null);
                int status = AppGlobals.preferences.getInt("livestock_filter_status", 0);

                filterLivestock.setAquariumId(aquariumId);
                filterLivestock.setType(type);
                filterLivestock.setStatus(status);

                ItemFilterDialog.show(activity, filterLivestock, filterClickListener);
                return true;

            default :
                return super.onOptionsItemSelected(item);
        }
    }

    private void refreshList() {
        // These defaults mean no filter, and they are what gets queried whenever the filter flag
        // is off, whatever values are stored.
        long aquariumId = 0;
        String type = null;
        int status = 0;

        if (AppGlobals.preferences.getBoolean("livestock_filter", false)) {
            aquariumId = AppGlobals.preferences.getLong("livestock_filter_aquarium_id", 0);
            type = AppGlobals.preferences.getString("livestock_filter_type", null);
            status = AppGlobals.preferences.getInt("livestock_filter_status", 0);

            // Only updated while a filter is on. When it is off the bar is hidden, so old label
            // text does not show.
            if (aquariumId == 0) {
                aquariumFilterText.setText(R.string.all_aquariums);
            } else if (aquariumId == -1) {
                aquariumFilterText.setText(R.string.not_belonging);
            } else {
                aquariumFilterText.setText(AquariumDatabase.getAquariumName(aquariumId));
            }

            if (type == null) {
                typeFilterText.setText(R.string.all_types);
            } else {
                typeFilterText.setText(type);
            }

            // Status bits: 1 alive, 2 missing, 4 dead, 8 sold
            if (status == 0) {
                aliveFilter.setBackgroundResource(R.color.gray_text);
                missingFilter.setBackgroundResource(R.color.gray_text);
                deadFilter.setBackgroundResource(R.color.gray_text);
                soldFilter.setBackgroundResource(R.color.gray_text);
            } else {
                if ((status & 1) > 0) {
                    aliveFilter.setBackgroundResource(R.color.gray_text);
                } else {
                    aliveFilter.setBackgroundResource(R.color.white_background);
                }

                if ((status & 2) > 0) {
                    missingFilter.setBackgroundResource(R.color.gray_text);
                } else {
                    missingFilter.setBackgroundResource(R.color.white_background);
                }

                if ((status & 4) > 0) {
                    deadFilter.setBackgroundResource(R.color.gray_text);
                } else {
                    deadFilter.setBackgroundResource(R.color.white_background);
                }

                if ((status & 8) > 0) {
                    soldFilter.setBackgroundResource(R.color.gray_text);
                } else {
                    soldFilter.setBackgroundResource(R.color.white_background);
                }
            }
        }

        // Status 15 is every status together, which is treated like no status filter. For
        // example, status 7 (only sold left out) or 5 still shows the bar.
        if (aquariumId == 0 && type == null && (status == 0 || status == 15)) {
            filterInfo.setVisibility(View.GONE);
        } else {
            filterInfo.setVisibility(View.VISIBLE);
        }

        // The same aquariumId, type and status drive both the bar and the query, so what the bar
        // shows matches what the list holds.
        livestockList = AquariumDatabase.getLivestockList(aquariumId, type, status);
        // Clears and refills the existing adapter in place, so the list view keeps its adapter and
        // footer.
        adapter.clear();
        adapter.addAll(livestockList);
        adapter.notifyDataSetChanged();

        if (adapter.getCount() > 0) {
            // Uses INVISIBLE rather than GONE, so the description keeps its layout space while
            // hidden.
            descriptionView.setVisibility(View.INVISIBLE);
        } else {
            descriptionView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent i) {
        // Cancelled or failed results change nothing and are ignored.
        if (resultCode == Activity.RESULT_OK) {
            if ((requestCode == 2001) || (requestCode == 2002)) {
                refreshList();
            } else if (requestCode == 8001) {
                // Thumbnails are cached in memory by file URL, and that URL does not change when
                // the gallery replaces a photo. Clearing the cache keeps a stale bitmap from being
                // shown again.
                ImageLoader.getInstance().clearMemoryCache();
                refreshList();
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private class LivestockAdapter extends ArrayAdapter<LivestockItem> {
        /**
         * Read once when the adapter is built. A changed setting takes effect only when
         * onCreateView builds a new adapter.
         */
        private boolean showPrice;
        private Context context;
        /**
         * One listener instance is shared by every image load of this adapter.
         */
        private ImageLoadingListener imageListener = new AquariumUtils.FadeInImageListener();

        public LivestockAdapter(Context context, int resource, int textViewResourceId) {
            super(context, resource, textViewResourceId);

            this.context = context;

            SharedPreferences pref = AppGlobals.preferences;
            showPrice = pref.getBoolean("key_livestock_price", true);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;

            // A new row view gets its children looked up and its click listeners set once.
            // Recycled views reuse the holder saved in their tag.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.list_item_livestock, parent, false);

                holder = new ViewHolder();
                holder.photo = (ImageView) convertView.findViewById(R.id.livestock_photo);
                holder.photo.setOnClickListener(photoClickListener);
                holder.photo.setOnLongClickListener(photoLongClickListener);
                holder.nameText = (TextView) convertView.findViewById(R.id.livestock_name);
                holder.nameText.setTypeface(AppGlobals.titleTypeface);
                holder.dateText = (TextView) convertView.findViewById(R.id.livestock_date);
                holder.dateText.setTypeface(AppGlobals.typeface);
                holder.daysText = (TextView) convertView.findViewById(R.id.livestock_days);
                holder.daysText.setTypeface(AppGlobals.typeface);
                holder.genderIcon = (ImageView) convertView.findViewById(R.id.livestock_gender);
                holder.priceText = (TextView) convertView.findViewById(R.id.livestock_price);
                holder.priceText.setTypeface(AppGlobals.typeface);
                holder.notesButton = convertView.findViewById(R.id.livestock_notes);
                holder.notesButton.setOnClickListener(notesClickListener);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            LivestockItem item = getItem(position);
            if (item != null) {
                File imageFile = new File(activity.getFilesDir(), "livestock_" + item.getId() + ".jpg");
                // Checks for the thumbnail on every bind. A missing file gets the placeholder,
                // which also replaces an image left over from a recycled row.
                if (imageFile.exists()) {
                    String imageUrl = "file://" + activity.getFilesDir() + File.separator + "livestock_" + item.getId() + ".jpg";
                    ImageLoader.getInstance().displayImage(imageUrl, holder.photo, imageOptions, imageListener);
                } else {
                    holder.photo.setImageResource(R.drawable.ic_action_picture);
                }

                item.getPhotoPath();
                // Refreshed on every bind, because recycled photo views would otherwise keep an
                // old position.
                holder.photo.setTag(position);

                String counts = "";
                // For quantity 5 with 3 current, this adds " (3/5)". A single item, or one with no
                // current count, shows the name alone.
                if (item.getQuantity() > 1 && item.getCurrentQuantity() > 0) {
                    counts = " (" + item.getCurrentQuantity() + "/" + item.getQuantity() + ")";
                }
                holder.nameText.setText(item.getName() + counts);
                // The trailing " ~ " leads into the days text on the right, which ends the range.
                holder.dateText.setText(AquariumUtils.formatDate(item.getDate()) + " ~ ");

                // The bits are checked in order, so alive wins over missing. Any other status, for
                // example 4 or 8, shows the end date and the span from the start date to the end
                // date, and the photo in grayscale.
                if ((item.getStatus() & 1) == 1) {
                    // Still alive
                    holder.daysText.setTextColor(getResources().getColor(R.color.red_text));
                    holder.daysText.setText(AquariumUtils.formatCountingDaysFromNow(item.getDate()));
                    holder.photo.setColorFilter(null);
                } else if ((item.getStatus() & 2) == 2) {
                    holder.daysText.setTextColor(getResources().getColor(R.color.gray_text));
                    holder.daysText.setText("?");
                    holder.photo.setColorFilter(AquariumUtils.getGrayscaleFilter());
                } else {
                    holder.daysText.setTextColor(getResources().getColor(R.color.gray_text));
                    holder.daysText.setText(AquariumUtils.formatDate(item.getEndDate()) + ", "
                            + AquariumUtils.formatCountingDays(item.getDate(), item.getEndDate()));
                    holder.photo.setColorFilter(AquariumUtils.getGrayscaleFilter());
                }

                // Gender 0 hides the icon, 1 shows male, and any other value shows female.
                if (item.getGender() == 0) {
                    holder.genderIcon.setVisibility(View.GONE);
                } else {
                    if (item.getGender() == 1) {
                        holder.genderIcon.setImageResource(R.drawable.ic_gender_male);
                    } else {
                        holder.genderIcon.setImageResource(R.drawable.ic_gender_female);
                    }

                    holder.genderIcon.setVisibility(View.VISIBLE);
                }

                if (showPrice) {
                    double price = item.getPrice();
                    // With unit pricing on, the stored price is multiplied by the quantity, and a
                    // quantity of 0 counts as 1. For example, 2.5 with quantity 4 shows 10.
                    if (AppGlobals.preferences.getBoolean("key_unit_price", false)) {
                        int count = 1;
                        if (item.getQuantity() != 0) {
                            count = item.getQuantity();
                        }

                        price = price * count;
                    }
                    holder.priceText.setText(AquariumUtils.formatCurrency(true, price));
                } else {
                    holder.priceText.setText("");
                }

                // getNotes must not return null here. The id tag is written only on rows whose
                // button is shown, since only those can be clicked.
                if (item.getNotes().length() > 0) {
                    holder.notesButton.setTag(item.getId());
                    holder.notesButton.setVisibility(View.VISIBLE);
                } else {
                    holder.notesButton.setVisibility(View.INVISIBLE);
                }
            }

            return convertView;
        }

        /**
         * Caches a row's child views so getView does not look them up again on every scroll.
         */
        class ViewHolder {
            public ImageView photo;
            public TextView nameText;
            public TextView dateText;
            public TextView daysText;
            public ImageView genderIcon;
            public TextView priceText;
            public View notesButton;
        }
    }
}
