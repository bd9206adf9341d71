/*
 * Builds one aquarium's page: a header with name, dates, day count and photo, a panel of the
 * latest logs, a panel of the latest water tests, and buttons to the related lists, editors, notes
 * and an overflow menu. Clicks and menu picks start other activities, some for a result;
 * onActivityResult uses the request code and shared cache-dirty flags to decide which parts to
 * reload. Each panel reads a per-aquarium serialized cache file from the app's files directory
 * when one exists, and queries AquariumDatabase otherwise. Deleting and sharing go through the
 * overflow menu, and a delete is reported through the callback given to setData.
 */
package com.garvofen.aquariumnote.aquarium;

import android.app.Activity;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.garvofen.aquariumnote.AppGlobals;
import com.garvofen.aquariumnote.AquariumDatabase;
import com.garvofen.aquariumnote.AquariumUtils;
import com.garvofen.aquariumnote.R;
import com.garvofen.aquariumnote.dialog.DeleteConfirmDialog;
import com.garvofen.aquariumnote.dialog.ExpensesDialog;
import com.garvofen.aquariumnote.dialog.NotesDialog;
import com.garvofen.aquariumnote.goods.GoodsItem;
import com.garvofen.aquariumnote.goods.GoodsListActivity;
import com.garvofen.aquariumnote.livestock.LivestockItem;
import com.garvofen.aquariumnote.livestock.LivestockListActivity;
import com.garvofen.aquariumnote.log.LastestLogView;
import com.garvofen.aquariumnote.log.LogEditActivity;
import com.garvofen.aquariumnote.log.LogEntry;
import com.garvofen.aquariumnote.log.LogListActivity;
import com.garvofen.aquariumnote.parameters.LatestParametersView;
import com.garvofen.aquariumnote.parameters.ParametersEditActivity;
import com.garvofen.aquariumnote.parameters.ParametersListActivity;
import com.garvofen.aquariumnote.parameters.WaterTest;
import com.garvofen.aquariumnote.photo.GalleryActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * One page per aquarium: a header with the photo and day count, the latest logs, the latest
 * parameters, and buttons to the related lists. The aquarium must be set through setData before
 * onCreateView runs, because onCreateView reads it through refreshHeader.
 */
public class AquariumPageFragment extends Fragment
        implements View.OnClickListener, PopupMenu.OnMenuItemClickListener {

    private TextView nameView;
    private TextView dateView;
    private TextView daysView;
    private ImageView photoView;
    private AquariumInformationView infoView;
    private View galleryButton;
    private View livestockButton;
    private View goodsButton;
    private View notesButton;
    private View overflowButton;
    private LastestLogView latestLogView;
    private View addLogButton;
    private View listLogButton;
    private LatestParametersView latestParamsView;
    private View addParamsButton;
    private View listParamsButton;

    /**
     * Set by setData and replaced when an edit returns. Most handlers and every loader read it, so
     * it must be non-null before the view is built.
     */
    private Aquarium aquarium;
    /**
     * Told through onAquariumDeleted once a delete has been confirmed and its files removed.
     */
    private AquariumPageCallback controller;

    /**
     * Returns a fragment with no aquarium, so setData must follow before the view is created.
     */
    public static AquariumPageFragment newInstance() {
        AquariumPageFragment fragment = new AquariumPageFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup)inflater.inflate(R.layout.fragment_aquarium_page, container, false);

        nameView = (TextView)rootView.findViewById(R.id.aquarium_name);
        nameView.setTypeface(AppGlobals.titleTypeface);

        dateView = (TextView)rootView.findViewById(R.id.aquarium_date);
        dateView.setTypeface(AppGlobals.dateTypeface);

        daysView = (TextView)rootView.findViewById(R.id.aquarium_days);
        daysView.setTypeface(AppGlobals.dateTypeface);

        photoView = (ImageView)rootView.findViewById(R.id.aquarium_photo);
        photoView.setOnClickListener(this);

        infoView = (AquariumInformationView)rootView.findViewById(R.id.aquarium_information);

        galleryButton = rootView.findViewById(R.id.gallery_button);
        galleryButton.setOnClickListener(this);
        livestockButton = rootView.findViewById(R.id.livestock_button);
        livestockButton.setOnClickListener(this);
        goodsButton = rootView.findViewById(R.id.goods_button);
        goodsButton.setOnClickListener(this);
        notesButton = rootView.findViewById(R.id.notes_button);
        notesButton.setOnClickListener(this);
        overflowButton = rootView.findViewById(R.id.aquarium_overflow);
        overflowButton.setOnClickListener(this);

        latestLogView = (LastestLogView) rootView.findViewById(R.id.aquarium_latest_activity);
        latestLogView.setOnClickListener(this);
        // The add and list buttons are looked up inside each panel. They share this fragment as
        // listener with the panel itself, so onClick tells a button from a panel click by view id.
        addLogButton = latestLogView.findViewById(R.id.add_log_button);
        addLogButton.setOnClickListener(this);
        listLogButton = latestLogView.findViewById(R.id.list_log_button);
        listLogButton.setOnClickListener(this);

        latestParamsView = (LatestParametersView) rootView.findViewById(R.id.aquarium_latest_parameters);
        latestParamsView.setOnClickListener(this);
        addParamsButton = latestParamsView.findViewById(R.id.add_params_button);
        addParamsButton.setOnClickListener(this);
        listParamsButton = latestParamsView.findViewById(R.id.list_params_button);
        listParamsButton.setOnClickListener(this);

        // These run only after every view above has been found, since each one writes into those
        // views.
        refreshHeader();
        loadLatestLogs();
        loadLatestParameters();

        if (AquariumUtils.isAdFree()) {
            rootView.findViewById(R.id.ad_space).setVisibility(View.GONE);
        }
        return rootView;
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        int requestCode;
        // Every view in the page uses this one listener, so the case is chosen by view id; an id
        // not listed here does nothing.
        switch (v.getId()) {
            case R.id.aquarium_photo:
            case R.id.gallery_button:
                openGallery();
                break;
            case R.id.aquarium_latest_activity:
            case R.id.list_log_button:
                openLogList();
                break;
            case R.id.add_log_button:
                // onActivityResult has specific handling only for 1002 and 8001. Results for 5001
                // and 6001 reach only its cache-dirty checks.
                requestCode = 5001;
                intent = new Intent(getActivity(), LogEditActivity.class);
                intent.putExtra("aquarium_id", aquarium.getId());
                intent.putExtra("request_code", requestCode);
                startActivityForResult(intent, requestCode);
                break;

            case R.id.aquarium_latest_parameters:
            case R.id.list_params_button:
                openParametersList();
                break;
            case R.id.add_params_button:
                requestCode = 6001;
                intent = new Intent(getActivity(), ParametersEditActivity.class);
                intent.putExtra("aquarium_id", aquarium.getId());
                // The current date and time go field by field. Calendar.MONTH is zero-based, so
                // January is sent as 0.
                Calendar c = Calendar.getInstance();
                intent.putExtra("date_year", c.get(Calendar.YEAR));
                intent.putExtra("date_month", c.get(Calendar.MONTH));
                intent.putExtra("date_day", c.get(Calendar.DATE));
                intent.putExtra("date_hour", c.get(Calendar.HOUR_OF_DAY));
                intent.putExtra("date_minute", c.get(Calendar.MINUTE));
                intent.putExtra("focus_type", -1);
                intent.putExtra("request_code", requestCode);
                startActivityForResult(intent, requestCode);
                break;

            case R.id.livestock_button:
                intent = new Intent(getActivity(), LivestockListActivity.class);
                intent.putExtra("aquarium_id", aquarium.getId());
                startActivity(intent);
                break;
            case R.id.goods_button:
                intent = new Intent(getActivity(), GoodsListActivity.class);
                intent.putExtra("aquarium_id", aquarium.getId());
                startActivity(intent);
                break;
            case R.id.notes_button:
                // The dialog reports a save through noteListener, which writes the note into this
                // page's aquarium.
                NotesDialog.show(getActivity(), aquarium.getId(), aquarium.getName(), aquarium.getNotes(), noteListener);
                break;
            case R.id.aquarium_overflow:
                // The menu reports picks to this fragment, so onMenuItemClick handles them.
                PopupMenu menu = AquariumUtils.createPopupMenu(
                        getActivity(), overflowButton, R.menu.popup_edit_aquarium, this);
                menu.show();
                break;

        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.action_edit:
                Intent intent = new Intent(getActivity(), AquariumEditActivity.class);
                intent.putExtra("aquarium_id", aquarium.getId());
                intent.putExtra("request_code", 1002);
                startActivityForResult(intent, 1002);
                break;
            case R.id.action_delete:
                DeleteConfirmDialog.show(getActivity(),
                        getResources().getString(R.string.title_delete_aquarium),
                        aquarium.getName(),
                        true, true,
                        deleteListener);
                break;
            case R.id.action_expenses:
                // Both lists are loaded first. The dialog opens only when at least one of them has
                // an item; otherwise a toast is shown instead.
                ArrayList<LivestockItem> livestockList = AquariumDatabase.getLivestockList(aquarium.getId(), null, 0);
                ArrayList<GoodsItem> goodsList = AquariumDatabase.getGoodsList(aquarium.getId(), null);
                if ((livestockList.size() > 0) || (goodsList.size() > 0)) {
                    ExpensesDialog dialog = new ExpensesDialog(getActivity());
                    dialog.populate(livestockList, goodsList);
                    dialog.show();
                } else {
                    AppGlobals.toast.setText(R.string.message_no_item);
                    AppGlobals.toast.show();
                }
                break;
            case R.id.action_share:
                // createShareUri renders the share card to a PNG and returns a FileProvider
                // content URI. The URI is sent as EXTRA_STREAM with type image/png through a
                // chooser.
                Uri shareUri = createShareUri(aquarium);
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_STREAM, shareUri);
                sendIntent.setType("image/png");
                startActivity(Intent.createChooser(
                        sendIntent,
                        getResources().getString(R.string.share_using)));
                break;
        }
        // Returns true for every item, including ids not handled above, so each menu click counts
        // as consumed.
        return true;
    }

    private DialogInterface.OnClickListener deleteListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialogInterface, int button) {
            // The second argument is true only when the dialog's button value is 1. After the
            // database delete, the photo and both panel cache files named after this aquarium's id
            // are removed.
            AquariumDatabase.deleteAquarium(aquarium, button == 1);
            File photoFile = new File(getActivity().getFilesDir(), "aquarium_" + aquarium.getId() + ".jpg");
            if (photoFile.exists()) {
                photoFile.delete();
            }

            File logFile = new File(getActivity().getFilesDir(), "latestlog." + aquarium.getId());
            if (logFile.exists()) {
                logFile.delete();
            }

            File paramFile = new File(getActivity().getFilesDir(), "parameters." + aquarium.getId());
            if (paramFile.exists()) {
                paramFile.delete();
            }

            // Comes last, so the host hears of the delete only after the files are gone.
            controller.onAquariumDeleted();
        }
    };

    private NotesDialog.NoteSaveListener noteListener = new NotesDialog.NoteSaveListener() {
        @Override
        public void onNoteSaved(long aquariumId, String note) {
            // The aquarium this page holds is changed and then written back, so the header and the
            // next notes dialog see the new text.
            aquarium.setNotes(note);
            AquariumDatabase.updateAquarium(aquarium);
        }
    };

    private void openGallery() {
        Intent intent = new Intent(getActivity(), GalleryActivity.class);
        intent.putExtra("aquarium_id", aquarium.getId());
        // onActivityResult refreshes the header on an OK result for 8001, which covers a photo
        // changed in the gallery.
        startActivityForResult(intent, 8001);
    }

    private void openLogList() {
        Intent intent = new Intent(getActivity(), LogListActivity.class);
        intent.putExtra("aquarium_id", aquarium.getId());
        // 1003 and 1004 get no case of their own in onActivityResult; their results reach only its
        // cache-dirty checks.
        startActivityForResult(intent, 1003);
    }

    private void openParametersList() {
        Intent intent = new Intent(getActivity(), ParametersListActivity.class);
        intent.putExtra("aquarium_id", aquarium.getId());
        startActivityForResult(intent, 1004);
    }

    /**
     * Status 1 shows the photo in full color with a red day count. Any other status greys the
     * photo through a color filter and greys the count.
     */
    private void refreshHeader() {
        nameView.setText(aquarium.getName());
        dateView.setText(AquariumUtils.formatDate(aquarium.getStartDate()) + " ~ ");
        loadPhoto(photoView, aquarium);
        daysView.setText(formatDays(aquarium));
        if (aquarium.getStatus() == 1) {
            daysView.setTextColor(getResources().getColor(R.color.red_text));
            photoView.setColorFilter(null);
        } else {
            daysView.setTextColor(getResources().getColor(R.color.gray_text));
            photoView.setColorFilter(AquariumUtils.getGrayscaleFilter());
        }
        infoView.set(aquarium);
    }

    /**
     * Status 1 gives the days counted up to now. Any other status gives the end date and the
     * start-to-end count. The header and the share card both show this.
     */
    private static String formatDays(Aquarium aquarium) {
        if (aquarium.getStatus() == 1) {
            return AquariumUtils.formatCountingDaysFromNow(aquarium.getStartDate());
        }
        return AquariumUtils.formatDate(aquarium.getEndDate())
                + ", "
                + AquariumUtils.formatCountingDays(aquarium.getStartDate(), aquarium.getEndDate());
    }

    private void loadLatestLogs() {
        // A count of zero or less hides the panel; when the preference is unset, 5 is used.
        int maxCount = AppGlobals.preferences.getInt("key_latest_activities_count", 5);
        if (maxCount > 0) {
            long aquariumId = aquarium.getId();
            File logCache = new File (getActivity().getFilesDir(), "latestlog." + aquariumId);
            ArrayList<LogEntry> latestLogs = null;
            // An existing cache file is used in place of the database, even when it holds no
            // entries.
            if (logCache.exists()) {
                Object readObject;
                // Both streams are closed however the reading ends.
                try (FileInputStream fis = getActivity().openFileInput("latestlog." + aquariumId);
                     ObjectInputStream ois = new ObjectInputStream(fis)) {
                    // The list is created only after both streams open. If opening fails,
                    // latestLogs stays null and setLogs receives null.
                    latestLogs = new ArrayList<>();
                    // The cache ends with a null entry
                    do {
                        readObject = ois.readObject();
                        if (readObject != null) {
                            latestLogs.add((LogEntry) readObject);
                        }
                    } while (readObject != null);
                } catch(Exception e) {
                    // Whatever was read before the failure is shown
                }
            } else {
                // When there is no cache file the database is queried with a null second argument.
                latestLogs = AquariumDatabase.searchLogs(aquariumId, null);
            }
            latestLogView.setVisibility(View.VISIBLE);
            latestLogView.setLogs(latestLogs);
        } else {
            latestLogView.setVisibility(View.GONE);
        }
    }

    private void loadLatestParameters() {
        boolean showLatest = AppGlobals.preferences.getBoolean(
                "key_latest_parameters", true);
        if (showLatest) {
            long aquariumId = aquarium.getId();
            File paramCache = new File (getActivity().getFilesDir(), "parameters." + aquariumId);
            ArrayList<WaterTest> latestParams = null;
            // Same cache-or-database rule as the log panel, using the parameters file for this id.
            if (paramCache.exists()) {
                Object readObject;
                // Both streams are closed however the reading ends.
                try (FileInputStream fis = getActivity().openFileInput("parameters." + aquariumId);
                     ObjectInputStream ois = new ObjectInputStream(fis)) {
                    // If either stream fails to open, latestParams stays null and is passed on as
                    // null.
                    latestParams = new ArrayList<>();
                    // The cache ends with a null entry
                    do {
                        readObject = ois.readObject();
                        if (readObject != null) {
                            latestParams.add((WaterTest) readObject);
                        }
                    } while (readObject != null);
                } catch(Exception e) {
                    // Whatever was read before the failure is shown
                }
            } else {
                latestParams = AquariumDatabase.getParameters(aquariumId, true);
            }
            latestParamsView.setVisibility(View.VISIBLE);
            // The aquarium's parameter mask goes along with the tests to the panel.
            latestParamsView.setParameters(aquarium.getParameterMask(), latestParams);
        } else {
            latestParamsView.setVisibility(View.GONE);
        }
    }

    private Uri createShareUri(Aquarium aquarium) {
        // BitmapFactory.decodeFile returns null when the file is missing or cannot be decoded; the
        // card then hides its photo view.
        Bitmap photo = BitmapFactory.decodeFile(getActivity().getFilesDir()
                + File.separator
                + "aquarium_"
                + aquarium.getId()
                + ".jpg");

        LayoutInflater inflater = getActivity().getLayoutInflater();
        // Inflated with no parent, so the root has no layout params; the null check below supplies
        // them.
        View shareView = inflater.inflate(R.layout.share_content_page, null);

        TextView nameView = (TextView)shareView.findViewById(R.id.aquarium_name);
        nameView.setTypeface(AppGlobals.titleTypeface);
        nameView.setText(aquarium.getName());

        TextView dateView = (TextView)shareView.findViewById(R.id.aquarium_date);
        dateView.setTypeface(AppGlobals.dateTypeface);
        dateView.setText(AquariumUtils.formatDate(aquarium.getStartDate()) + " ~ ");
        TextView daysView = (TextView)shareView.findViewById(R.id.aquarium_days);
        daysView.setTypeface(AppGlobals.dateTypeface);
        daysView.setText(formatDays(aquarium));
        ImageView photoView = (ImageView)shareView.findViewById(R.id.aquarium_photo);

        if (photo != null) {
            photoView.setImageBitmap(photo);
        } else {
            photoView.setVisibility(View.GONE);
        }

        AquariumInformationView infoView = (AquariumInformationView) shareView.findViewById(R.id.aquarium_information);
        infoView.set(aquarium);

        TextView appNameView = (TextView)shareView.findViewById(R.id.created_by);
        appNameView.setTypeface(AppGlobals.dateTypeface);
        appNameView.setText(getResources().getString(R.string.app_name));
        TextView dateCreatedView = (TextView)shareView.findViewById(R.id.created_date);
        dateCreatedView.setTypeface(AppGlobals.dateTypeface);
        // The card's created date is taken from the moment of sharing, not from the aquarium.
        dateCreatedView.setText(AquariumUtils.formatDate(Calendar.getInstance()));


        shareView.setDrawingCacheEnabled(true);
        ViewGroup.LayoutParams lp = shareView.getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        shareView.setLayoutParams(lp);
        // Both specs are UNSPECIFIED, so the card measures to its natural width and height. It is
        // then laid out at the origin so the drawing cache has a size to capture.
        shareView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        shareView.layout(0, 0, shareView.getMeasuredWidth(), shareView.getMeasuredHeight());
        shareView.buildDrawingCache();
        Bitmap bm = shareView.getDrawingCache();

        // The same file name is written on every share, so each share overwrites the last card.
        File file = new File(getActivity().getExternalCacheDir(), "share.png");
        FileOutputStream fOut = null;
        try {
            fOut = new FileOutputStream(file);
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bm.compress(Bitmap.CompressFormat.PNG, 100, fOut);
            fOut.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                // The stream is closed whether or not the write succeeded; a failure to close is
                // ignored.
                if (fOut != null) {
                    fOut.close();
                }
            } catch (IOException e) {
            }
        }

        // FileProvider.getUriForFile needs this authority to match a provider declared for the
        // app, and the file must lie in a path that provider serves, or it throws.
        return FileProvider.getUriForFile(getContext(),
                "com.example.aquariumnote.fileprovider",
                file);
    }

    /**
     * Uses the same id-based photo path that deleteListener removes and createShareUri reads.
     * Without the file, the bundled default photo is shown.
     */
    private void loadPhoto(ImageView view, Aquarium aquarium) {
        String photoPath = getActivity().getFilesDir()
                + File.separator
                + "aquarium_"
                + aquarium.getId()
                + ".jpg";
        File photoFile = new File(photoPath);
        if (photoFile.exists()) {
            view.setImageBitmap(BitmapFactory.decodeFile(photoPath));
        } else {
            view.setImageResource(R.drawable.default_aquarium_photo);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result for 1002 or 8001 re-reads the aquarium or the header.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1002) {
                // The edit screen returns the aquarium id, and the aquarium is re-read from the
                // database before the header is rebuilt.
                long aquariumId = data.getLongExtra("aquarium_id", -1);
                aquarium = AquariumDatabase.getAquarium(aquariumId);
                refreshHeader();
                // The name and the water-test set may have changed: the title and the panel follow.
                getActivity().setTitle(aquarium.getName());
                loadLatestParameters();
            } else if (requestCode == 8001) {
                refreshHeader();
            }
        }

        // These checks run for every request and result code, cancelled ones included, so changes
        // made in any screen started from here are picked up.
        if (AquariumUtils.isParametersCacheDirty(aquarium.getId())) {
            loadLatestParameters();
            // The flag is cleared only after the panel has reloaded.
            AquariumUtils.clearParametersCacheDirty(aquarium.getId());
        }

        if (AquariumUtils.isActivitiesCacheDirty(aquarium.getId())) {
            loadLatestLogs();
            AquariumUtils.clearActivitiesCacheDirty(aquarium.getId());
        }
    }

    /**
     * Must be called before the view is created, because onCreateView reads the aquarium right
     * away.
     */
    public void setData(AquariumPageCallback controller, Aquarium aquarium) {
        this.controller = controller;
        this.aquarium = aquarium;
    }
}
