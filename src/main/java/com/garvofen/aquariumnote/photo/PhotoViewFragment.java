/*
 * Shows one goods item's picture as a page in a sequence. The page holds the item's name, with its
 * quantity in brackets when the quantity is above one, its position, left and right arrows hidden
 * at the ends, the aquarium's name and a zoomable image. The image comes from the item's stored
 * photo path if that file exists. Otherwise it comes from "goods_<id>.jpg" in the app's files
 * directory, and if that is also missing, from a placeholder icon. setPhotos supplies the id
 * before the first onCreateView, and the saved bundle supplies it after the fragment is recreated.
 */
package com.garvofen.aquariumnote.photo;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.garvofen.aquariumnote.AppGlobals;
import com.garvofen.aquariumnote.AquariumDatabase;
import com.garvofen.aquariumnote.AquariumItem;
import com.garvofen.aquariumnote.R;

import java.io.File;

public class PhotoViewFragment extends Fragment
{
	public static PhotoViewFragment newInstance()
	{
		return new PhotoViewFragment();
	}

	private ProgressBar progressBar;
	private long photoId;
	private int photoPos;
	private int photoTotal;

	private void setPhotoImage(SubsamplingScaleImageView photo, AquariumItem item)
	{
		String filePath = getActivity().getFilesDir() + File.separator + "goods_" + item.getId() + ".jpg";
		File imageFile = new File(filePath);
		ImageSource source;
		if (imageFile.exists())
		{
			source = ImageSource.uri("file://" + filePath);
		}
		else
		{
			source = ImageSource.resource(R.drawable.ic_action_picture);
		}

		photo.setImage(source);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View fragmentView = inflater.inflate(R.layout.fragment_photo_page, container, false);

		// Keys must match those written in onSaveInstanceState, or a recreated page falls back to
		// zero id and position.
		if (savedInstanceState != null)
		{
			photoId = savedInstanceState.getLong("photo_id");
			photoPos = savedInstanceState.getInt("photo_pos");
			photoTotal = savedInstanceState.getInt("photo_tot");
		}

		AquariumItem item = AquariumDatabase.getGoods(photoId);

		// An unknown id gives an empty item named "?", so the title still shows something. Its
		// other fields keep their defaults.
		if (item == null)
		{
			item = new AquariumItem();
			item.setName("?");
		}

		String photoDate = item.getName();
		int photoPeriod = item.getQuantity();

		TextView textView = (TextView) fragmentView.findViewById(R.id.photo_date);
		textView.setTypeface(AppGlobals.titleTypeface);
		// The quantity is added only when it is above 1: a name "Filter" with quantity 2 shows
		// "Filter (2)", while quantity 1 or 0 shows just "Filter".
		textView.setText(photoPeriod > 1 ? photoDate + " (" + item.getQuantity() + ")" : photoDate);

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
		textView.setTypeface(AppGlobals.typeface);
		textView.setText(String.format("%d/%d", photoPos + 1, photoTotal));

		imageView = (ImageView) fragmentView.findViewById(R.id.arrow_right);
		if (photoPos == photoTotal - 1)
		{
			imageView.setVisibility(View.GONE);
		}
		else
		{
			imageView.setVisibility(View.VISIBLE);
		}

		textView = (TextView) fragmentView.findViewById(R.id.photo_dday);
		// The second text line shows the aquarium's name, found by the item's aquarium id, and not
		// a day count.
		String aquarium_name = AquariumDatabase.getAquariumName(item.getAquariumId());

		textView.setText(aquarium_name);

		progressBar = (ProgressBar) fragmentView.findViewById(R.id.progress_bar);
		progressBar.setVisibility(View.VISIBLE);

		final SubsamplingScaleImageView photo = (SubsamplingScaleImageView) fragmentView.findViewById(R.id.photo);
		photo.setOrientation(SubsamplingScaleImageView.ORIENTATION_USE_EXIF);
		// Only onReady and onTileLoadError hide the progress bar. The other callbacks leave it as is.
		photo.setOnImageEventListener(new SubsamplingScaleImageView.OnImageEventListener()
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

		String photoPath = item.getPhotoPath();
		// The stored path is used directly and checked as a File. Only when it is null or missing
		// does the fallback in setPhotoImage run.
		if (photoPath != null && new File(photoPath).exists())
		{
			photo.setImage(ImageSource.uri(photoPath));
		}
		else
		{
			setPhotoImage(photo, item);
		}

		return fragmentView;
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
	 * pos must be a valid index into photos. The array length becomes the total that sets where
	 * the right arrow is hidden.
	 */
	public void setPhotos(int pos, long[] photos)
	{
		photoId = photos[pos];
		photoPos = pos;
		photoTotal = photos.length;
	}
}
