/*
 * Loads image files into ImageViews off the UI thread and keeps decoded bitmaps in a static
 * in-memory LRU cache keyed by file path. displayImage serves a cached bitmap at once. Otherwise
 * it puts an AsyncDrawable into the view that shows the placeholder and holds a weak reference to
 * a new LoadImageTask. When that task finishes, it updates the view only if the view's drawable
 * still points at that same task, then fades the bitmap in if it is new, notifies the listener and
 * caches the bitmap. The instance, cache, context and listener are all static, and getInstance
 * must run before displayImage because it creates the cache.
 */
package com.garvofen.aquariumnote.photo;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.LruCache;
import android.widget.ImageView;

import com.garvofen.aquariumnote.AquariumUtils;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public class ImageLoader
{
	private static ImageLoader instance;
	private static LruCache<String, Bitmap> memoryCache;
	private static Context appContext;
	private static ImageLoadListener listener;

	// Weak, so a bitmap that is no longer shown or cached can be collected.
	final Set<Bitmap> loadedBitmaps = Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<Bitmap, Boolean>()));

	private ImageLoader(Context context)
	{
		appContext = context;
		instance = this;
	}

	private void cacheBitmap(String key, Bitmap bitmap)
	{
		// An existing entry under the same key is kept, so a second decode of the same path does
		// not replace the first bitmap.
		if (getBitmapFromCache(key) == null)
		{
			memoryCache.put(key, bitmap);
		}
	}

	/**
	 * Returns true when a new load should start: either no task is attached to the view, or the
	 * attached task is cancelled because it has a different path. The task's url is set only
	 * inside doInBackground, so a task that is still queued has a null url and is always
	 * cancelled.
	 */
	private static boolean cancelPotentialWork(String path, ImageView imageView)
	{
		LoadImageTask task = getLoadTask(imageView);
		if (task != null)
		{
			String loadedUrl = task.url;
			if (loadedUrl == null || loadedUrl != path)
			{
				task.cancel(true);
			}
			else
			{
				return false;
			}
		}

		return true;
	}

	private Bitmap getBitmapFromCache(String key)
	{
		return memoryCache.get(key);
	}

	/**
	 * Returns null when the view is null, when its drawable is not an AsyncDrawable, or when the
	 * weakly held task has already been collected.
	 */
	private static LoadImageTask getLoadTask(ImageView imageView)
	{
		if (imageView != null)
		{
			Drawable d = imageView.getDrawable();
			if (d instanceof AsyncDrawable)
			{
				AsyncDrawable ad = (AsyncDrawable) d;
				return ad.getLoadTask();
			}
		}

		return null;
	}

	/**
	 * Only the first call uses its context and builds the cache. Later calls return the same
	 * instance and ignore the context they are given.
	 */
	public static ImageLoader getInstance(Context context)
	{
		if (instance == null)
		{
			instance = new ImageLoader(context);
			// The budget is in KB, one eighth of the maximum heap. For example, a 256 MB heap
			// gives 262144 KB, so the cache gets 32768 KB. sizeOf also returns KB so the units match.
			final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
			final int cacheSize = maxMemory / 8;
			memoryCache = new LruCache<String, Bitmap>(cacheSize)
			{
				@Override
				protected int sizeOf(String key, Bitmap bitmap)
				{
					return bitmap.getByteCount() / 1024;
				}
			};
		}

		return instance;
	}

	private void notifyListener(ImageView imageView)
	{
		if (listener != null)
		{
			listener.onBitmapReady(imageView);
		}
	}

	public void displayImage(String pathName, ImageView imageView, Bitmap placeholder)
	{
		Bitmap bitmap = getBitmapFromCache(pathName);
		if (bitmap != null)
		{
			imageView.setImageBitmap(bitmap);
			notifyListener(imageView);
			return;
		}

		if (cancelPotentialWork(pathName, imageView))
		{
			LoadImageTask task = new LoadImageTask(imageView);
			AsyncDrawable asyncDrawable = new AsyncDrawable(appContext.getResources(), placeholder, task);
			// The drawable is set before execute, so that getLoadTask on this view returns this
			// task when onPostExecute checks it.
			imageView.setImageDrawable(asyncDrawable);
			task.execute(pathName);
		}
	}

	public void setListener(ImageLoadListener listener)
	{
		ImageLoader.listener = listener;
	}

	public interface ImageLoadListener
	{
		void onBitmapReady(ImageView imageView);
	}

	/**
	 * Draws the placeholder bitmap and ties the view to the load that is currently meant for it.
	 * The reference is weak so that the drawable does not keep a finished task alive.
	 */
	static class AsyncDrawable extends BitmapDrawable
	{
		private final WeakReference<LoadImageTask> taskReference;

		public AsyncDrawable(Resources res, Bitmap bitmap, LoadImageTask task)
		{
			super(res, bitmap);
			taskReference = new WeakReference<>(task);
		}

		public LoadImageTask getLoadTask()
		{
			return taskReference.get();
		}
	}

	class LoadImageTask extends AsyncTask<String, Void, Bitmap>
	{
		private final WeakReference<ImageView> imageViewRef;
		private String url;
		private String loadedUrl = null;

		public LoadImageTask(ImageView imageView)
		{
			imageViewRef = new WeakReference<>(imageView);
		}

		@Override
		protected Bitmap doInBackground(String... params)
		{
			url = params[0];
			return AquariumUtils.decodeSampledBitmap(url, 200, 200);
		}

		@Override
		protected void onPostExecute(Bitmap bitmap)
		{
			// A cancelled task drops its result, so a view that has been reused is not given an
			// old path's bitmap.
			if (isCancelled())
			{
				bitmap = null;
			}

			if (imageViewRef != null && bitmap != null)
			{
				ImageView simage = imageViewRef.get();
				LoadImageTask task = getLoadTask(simage);

				// The identity check skips the result when the view was collected or when a later
				// displayImage call attached a different task to it.
				if (this == task && simage != null)
				{
					// Animate only the first time a bitmap is shown
					if (!loadedBitmaps.contains(bitmap))
					{
						FadeInBitmapDisplayer.animate(simage, 500);
						loadedBitmaps.add(bitmap);
					}

					simage.setImageBitmap(bitmap);
					notifyListener(simage);

					// The bitmap is cached under the path that was stored in doInBackground, which
					// is the same key displayImage looks up.
					cacheBitmap(url, bitmap);
				}
			}
		}
	}
}
