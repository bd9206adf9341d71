/*
 * Shows one livestock photo as a page in a sequence. The page holds the photo's date, its position
 * such as "3/10", left and right arrows that are hidden at the ends, a day count from the
 * livestock's date, and a notes field that a button opens and closes. The photo is zoomable, and a
 * placeholder icon is shown when there is no file. On first creation setPhotos must be called
 * before onCreateView. After the fragment is recreated, the id, position and total come back from
 * the saved bundle.
 */
package com.garvofen.aquariumnote.photo;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.garvofen.aquariumnote.AppGlobals;
import com.garvofen.aquariumnote.AquariumDatabase;
import com.garvofen.aquariumnote.AquariumItem;
import com.garvofen.aquariumnote.AquariumUtils;
import com.garvofen.aquariumnote.R;

import java.io.File;

public class PhotoNotesFragment extends Fragment implements View.OnClickListener
{
	/**
	 * No arguments are attached, so the caller must follow this with setPhotos.
	 */
	public static PhotoNotesFragment newInstance()
	{
		return new PhotoNotesFragment();
	}

	private ProgressBar progressBar;
	private EditText notesEdit;
	private long photoId;
	private int photoPos;
	private int photoTotal;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View fragmentView = inflater.inflate(R.layout.fragment_photo_page, container, false);

		// Keys must match those written in onSaveInstanceState.
		if (savedInstanceState != null)
		{
			photoId = savedInstanceState.getLong("photo_id");
			photoPos = savedInstanceState.getInt("photo_pos");
			photoTotal = savedInstanceState.getInt("photo_tot");
		}

		// An unknown id gives an empty item. Its zero year, month and day still go through getDate
		// and the formatters.
		LivestockPhotoItem photo = AquariumDatabase.getLivestockPhoto(photoId);
		if (photo == null)
		{
			photo = new LivestockPhotoItem();
		}

		TextView textView = (TextView) fragmentView.findViewById(R.id.photo_date);
		textView.setTypeface(AppGlobals.typeface);
		String dateString = AquariumUtils.formatDateWithWeekday(photo.getDate());
		textView.setText(dateString);

		ImageView imageView = (ImageView) fragmentView.findViewById(R.id.arrow_left);
		if (photoPos == 0)
		{
			imageView.setVisibility(View.GONE);
		}
		else
		{
			imageView.setVisibility(View.VISIBLE);
		}

		textView = (TextView) fragmentView.findViewById(R.id.item_position);
		// photoPos starts at 0 and is shown starting at 1: position 2 of 10 photos reads "3/10".
		textView.setText(String.format("%d/%d", photoPos + 1, photoTotal));

		imageView = (ImageView) fragmentView.findViewById(R.id.arrow_right);
		// With a single photo, position 0 is both the first and the last, so both arrows are
		// hidden.
		if (photoPos == photoTotal - 1)
		{
			imageView.setVisibility(View.GONE);
		}
		else
		{
			imageView.setVisibility(View.VISIBLE);
		}

		textView = (TextView) fragmentView.findViewById(R.id.photo_dday);
		textView.setTypeface(AppGlobals.typeface);
		AquariumItem aquarium = AquariumDatabase.getLivestock(photo.getLivestockId());
		// When the livestock is not found, the day-count text keeps whatever the layout gives it.
		if (aquarium != null)
		{
			textView.setText(AquariumUtils.formatCountingDays(aquarium.getDate(), photo.getDate()));
		}

		imageView = (ImageView) fragmentView.findViewById(R.id.notes_button);
		imageView.setOnClickListener(this);
		// The button is shown only when the notes are not empty. Otherwise it keeps the visibility
		// it has in the layout.
		if (photo.getNotes() != null && photo.getNotes().length() > 0)
		{
			imageView.setVisibility(View.VISIBLE);
		}

		notesEdit = (EditText) fragmentView.findViewById(R.id.notes_edit);
		notesEdit.setText(photo.getNotes());

		progressBar = (ProgressBar) fragmentView.findViewById(R.id.progress_bar);
		progressBar.setVisibility(View.VISIBLE);

		final SubsamplingScaleImageView photoView = (SubsamplingScaleImageView) fragmentView.findViewById(R.id.photo);
		photoView.setOrientation(SubsamplingScaleImageView.ORIENTATION_USE_EXIF);
		// Only onReady and onTileLoadError hide the progress bar. The other callbacks leave it as is.
		photoView.setOnImageEventListener(new SubsamplingScaleImageView.OnImageEventListener()
		{
			@Override
			public void onReady()
			{
				progressBar.setVisibility(View.INVISIBLE);
			}

			@Override
			public void onImageLoadError(Exception e)
			{

			}

			@Override
			public void onImageLoaded()
			{
			}

			@Override
			public void onPreviewLoadError(Exception e)
			{

			}

			@Override
			public void onTileLoadError(Exception e)
			{
				progressBar.setVisibility(View.INVISIBLE);
			}
		});

		String photoPath = photo.getFileName();
		ImageSource source;
		if (photoPath != null)
		{
			// The stored name is relative to the album directory. If that file is missing, the
			// placeholder icon is shown instead of an error.
			File imageFile = new File(AquariumUtils.getAlbumDir(), photoPath);
			if (imageFile.exists())
			{
				source = ImageSource.uri(imageFile.getPath());
			}
			else
			{
				source = ImageSource.resource(R.drawable.ic_action_picture);
			}

			photoView.setImage(source);
		}
		else
		{
			photoView.setImage(ImageSource.resource(R.drawable.ic_action_picture));
		}

		return fragmentView;
	}

	@Override
	public void onClick(View v)
	{
		if (v.getId() == R.id.notes_button)
		{
			// Anything other than GONE, including INVISIBLE, counts as shown, so the next click
			// hides the field.
			if (notesEdit.getVisibility() == View.GONE)
			{
				notesEdit.setVisibility(View.VISIBLE);
			}
			else
			{
				notesEdit.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		outState.putLong("photo_id", photoId);
		outState.putInt("photo_pos", photoPos);
		outState.putInt("photo_tot", photoTotal);
		super.onSaveInstanceState(outState);
	}

	/**
	 * pos must be a valid index into photos, or the array access throws. The total is the array
	 * length, and the end-arrow checks depend on it.
	 */
	public void setPhotos(int pos, long[] photos)
	{
		photoId = photos[pos];
		photoPos = pos;
		photoTotal = photos.length;
	}
}
