/*
 * Shows one livestock's photos one page at a time and lets the user page through, add, delete and
 * reorder them. Any change to the rows goes through showPhoto, which reloads the list from
 * AquariumDatabase, picks the position and calls showPage. The position is the given photo's index
 * if it is found, and otherwise the old position clamped to the list. Paging only moves position
 * and calls showPage on the list already loaded. Adding runs in three steps: the picker result,
 * then a date and notes dialog, then addPhoto. newPhotoUri and newPhotoDate carry the user's
 * choice between those steps.
 */
package com.garvofen.aquariumnote.photo;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.garvofen.aquariumnote.AquariumDatabase;
import com.garvofen.aquariumnote.AquariumUtils;
import com.garvofen.aquariumnote.R;
import com.garvofen.aquariumnote.dialog.ConfirmDialog;
import com.garvofen.aquariumnote.dialog.GallerySortDialog;
import com.garvofen.aquariumnote.livestock.LivestockItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * The photos of one livestock (extra "livestock_id", from a row's photo, request 8001): its
 * livestock_gallery rows, in the order GallerySortDialog sets, one PhotoNotesFragment page at a
 * time with previous and next. Photos are added with their date and notes, and their files are
 * kept in the album dir.
 */
public class LivestockGalleryActivity extends Activity implements View.OnClickListener {
    /**
     * Request code of the image picker; onActivityResult acts only on results that carry it.
     */
    private static final int PICK_PHOTO = 1;

    private long livestockId;
    /**
     * Set only by showPhoto. position indexes this list and is held in 0..size-1, or at 0 when the
     * list is empty, by the clamp in showPhoto and the button states in showPage.
     */
    private ArrayList<LivestockPhotoItem> photos;
    private int position;
    private View emptyView;
    private View previousButton;
    private View nextButton;
    private View deleteButton;

    // The photo being added, and its date, while the date and notes dialog is open.
    private Uri newPhotoUri;
    private Calendar newPhotoDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Pages are not restored: each needs setPhotos before its view is built.
        super.onCreate(null);
        setContentView(R.layout.activity_livestock_gallery);

        emptyView = findViewById(R.id.livestock_gallery_empty);
        previousButton = findViewById(R.id.livestock_gallery_previous);
        previousButton.setOnClickListener(this);
        nextButton = findViewById(R.id.livestock_gallery_next);
        nextButton.setOnClickListener(this);
        deleteButton = findViewById(R.id.livestock_gallery_delete);
        deleteButton.setOnClickListener(this);
        findViewById(R.id.livestock_gallery_add).setOnClickListener(this);
        findViewById(R.id.livestock_gallery_sort).setOnClickListener(this);

        // -1 when the extra is missing. The title is set only when a livestock row is found for
        // the id.
        livestockId = getIntent().getLongExtra("livestock_id", -1);
        LivestockItem livestock = AquariumDatabase.getLivestock(livestockId);
        if (livestock != null) {
            setTitle(livestock.getName());
        }

        // Only the index survives a restart, and the reloaded list clamps it. For example, a saved
        // index of 4 with three photos left shows the last one, index 2.
        if (savedInstanceState != null) {
            position = savedInstanceState.getInt("position");
        }
        // The list reloads its photos (8001) whenever the gallery was opened.
        setResult(RESULT_OK);
        // Passing -1 keeps the current position unless a loaded photo has id -1.
        showPhoto(-1);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("position", position);
    }

    /**
     * Reads the photos again and shows the one with this id, or the page at the current position
     * when the id is not among them.
     */
    private void showPhoto(long photoId) {
        photos = AquariumDatabase.getLivestockPhotos(livestockId);
        for (int i = 0; i < photos.size(); i++) {
            if (photos.get(i).getId() == photoId) {
                position = i;
            }
        }
        // Clamp example with an empty list: min(position, -1) is -1 and max(0, -1) is 0, so
        // position is 0 and showPage takes its empty branch.
        position = Math.max(0, Math.min(position, photos.size() - 1));
        showPage();
    }

    private void showPage() {
        if (photos.isEmpty()) {
            // An empty list has no page to replace, so any page already in the container is
            // removed and the empty view is shown instead.
            Fragment page = getFragmentManager().findFragmentById(R.id.container);
            if (page != null) {
                getFragmentManager().beginTransaction().remove(page).commit();
            }
            emptyView.setVisibility(View.VISIBLE);
        } else {
            // The page gets every id together with the index, as in GoodsPhotoActivity, not just a
            // single photo.
            long[] ids = new long[photos.size()];
            for (int i = 0; i < ids.length; i++) {
                ids[i] = photos.get(i).getId();
            }
            PhotoNotesFragment page = PhotoNotesFragment.newInstance();
            page.setPhotos(position, ids);
            // A new fragment is built on each call, even when only the position changed.
            getFragmentManager().beginTransaction().replace(R.id.container, page).commit();
            emptyView.setVisibility(View.GONE);
        }
        // These states keep position in range. Previous is disabled at 0 and next at the last
        // index, so the ++ and -- in onClick stay inside the list. With no photos, all three
        // buttons are disabled.
        previousButton.setEnabled(position > 0);
        nextButton.setEnabled(position < photos.size() - 1);
        deleteButton.setEnabled(!photos.isEmpty());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.livestock_gallery_previous:
                // Paging does not reread the database; it moves within the photos already loaded.
                position--;
                showPage();
                break;
            case R.id.livestock_gallery_next:
                position++;
                showPage();
                break;
            case R.id.livestock_gallery_add:
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, PICK_PHOTO);
                break;
            case R.id.livestock_gallery_sort:
                // After the dialog closes, the list is reread in its new order. The photo that was
                // shown stays in view by its id, at whatever index it now has; with no photos, -1
                // is passed.
                GallerySortDialog.show(this, new GallerySortDialog.GallerySortListener() {
                    @Override
                    public void onDismissed() {
                        showPhoto(photos.isEmpty() ? -1 : photos.get(position).getId());
                    }
                });
                break;
            case R.id.livestock_gallery_delete:
                ConfirmDialog.show(this, getString(R.string.livestock_gallery_delete_photo), -1,
                        AquariumUtils.formatDate(photos.get(position).getDate()),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // position is read when OK is pressed, not when the dialog opened.
                                deletePhoto(photos.get(position));
                            }
                        });
                break;
        }
    }

    /**
     * Removes the row and its file; a photo with flag 1 is linked, not owned, and keeps its file,
     * as in AquariumDatabase.deleteLivestockPhotosForLivestock.
     */
    private void deletePhoto(LivestockPhotoItem photo) {
        // A null file name means there is no file, so only the row is removed. The media scan runs
        // whether or not the file still existed.
        if (photo.getLink() != 1 && photo.getFileName() != null) {
            File file = new File(AquariumUtils.getAlbumDir(), photo.getFileName());
            if (file.exists()) {
                file.delete();
            }
            AquariumUtils.scanMediaFile(file.getPath());
        }
        AquariumDatabase.deleteLivestockPhoto(photo);
        // The list is reloaded and the position clamped. Deleting the last of three photos at
        // index 2 leaves two, so position becomes 1.
        showPhoto(-1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker, or one that returns no uri, changes nothing.
        if (requestCode == PICK_PHOTO && resultCode == RESULT_OK && data != null && data.getData() != null) {
            newPhotoUri = data.getData();
            // The new photo's date starts as now; the dialog can change it.
            newPhotoDate = Calendar.getInstance();
            showNewPhotoDialog();
        }
    }

    /**
     * Asks for the new photo's date and notes; OK stores it.
     */
    private void showNewPhotoDialog() {
        View view = getLayoutInflater().inflate(R.layout.dialog_livestock_gallery_photo, null);
        final TextView dateView = (TextView) view.findViewById(R.id.livestock_gallery_photo_date);
        dateView.setText(AquariumUtils.formatDate(newPhotoDate));
        dateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AquariumUtils.createDatePicker(LivestockGalleryActivity.this,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker picker, int year, int month, int day) {
                                // DatePicker's month is zero-based like Calendar's, so it passes
                                // straight through.
                                newPhotoDate.set(year, month, day);
                                dateView.setText(AquariumUtils.formatDate(newPhotoDate));
                            }
                        },
                        newPhotoDate.get(Calendar.YEAR),
                        newPhotoDate.get(Calendar.MONTH),
                        newPhotoDate.get(Calendar.DATE)).show();
            }
        });
        final EditText notesEdit = (EditText) view.findViewById(R.id.livestock_gallery_photo_notes);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(view);
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                addPhoto(notesEdit.getText().toString());
            }
        });
        // Cancel only closes the dialog: no file is copied and no row is stored.
        builder.setNeutralButton(R.string.cancel, null);
        builder.create().show();
    }

    /**
     * Copies the picked image into the album dir and stores its row with the notes, which
     * PhotoNotesFragment shows as the page's notes.
     */
    private void addPhoto(String notes) {
        // The name is built from the livestock id and the current milliseconds, for example
        // livestock_12_<millis>.jpg for livestock 12. Two adds get different names unless they
        // fall in the same millisecond.
        String fileName = "livestock_" + livestockId + "_" + System.currentTimeMillis() + ".jpg";
        File file = new File(AquariumUtils.getAlbumDir(), fileName);
        // If the copy fails, nothing is stored and the dialog's date and notes are dropped.
        if (!AquariumUtils.copyUri(this, newPhotoUri, file)) {
            return;
        }
        AquariumUtils.scanMediaFile(file.getPath());

        LivestockPhotoItem photo = new LivestockPhotoItem();
        photo.setLivestockId(livestockId);
        // The month is stored zero-based, as Calendar gives it.
        photo.setYear(newPhotoDate.get(Calendar.YEAR));
        photo.setMonth(newPhotoDate.get(Calendar.MONTH));
        photo.setDay(newPhotoDate.get(Calendar.DATE));
        photo.setFileName(fileName);
        photo.setNotes(notes);
        AquariumDatabase.insertLivestockPhoto(photo);
        // If insertLivestockPhoto gives the item its id, showPhoto moves to the new photo's page.
        // Otherwise the page at the current position is shown.
        showPhoto(photo.getId());
    }
}
