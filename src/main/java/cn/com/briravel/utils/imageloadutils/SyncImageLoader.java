/*
 * Loads bitmaps on background threads and hands them to a listener on the thread that created the
 * loader, with a pause switch for scrolling lists. Each loadImage call starts a thread that waits
 * while the loader is locked, then loads if it is the first pass or if its position t lies in the
 * range set by setLoadLimit. loadImageFromAll checks a soft-reference memory cache keyed by URL,
 * then falls back to loadImageFromUrl, which reads from a file cache on external storage or from
 * the network.
 */
package cn.com.briravel.utils.imageloadutils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.widget.ImageView;

import cn.com.briravel.utils.constantutils.ConstantUtils;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SyncImageLoader {
	
	/**
	 * Monitor that paused load threads wait on; unlock() wakes them all.
	 */
	private Object lock = new Object();

	private volatile boolean mAllowLoad = true;
	/**
	 * True from construction until lock(), and again after restore(); while true, requests load
	 * whatever the limits are.
	 */
	private volatile boolean firstLoad = true;
	/**
	 * Inclusive range of positions that may load after the first pass; both start at 0, so only
	 * position 0 passes until setLoadLimit is called.
	 */
	private int mStartLoadLimit = 0;
	private int mStopLoadLimit = 0;
	/**
	 * Created with no Looper argument, so it binds to the constructing thread's Looper, and
	 * listener calls run on that thread.
	 */
	final Handler handler = new Handler();
	/**
	 * Soft references let the VM reclaim bitmaps under memory pressure; a cleared entry counts as
	 * a miss.
	 */
	private Map<String, SoftReference<Bitmap>> imageCache = new ConcurrentHashMap<String, SoftReference<Bitmap>>();
	
	public void setLoadLimit(int startLoadLimit, int stopLoadLimit) {
		// An inverted range such as (5, 3) is ignored and the previous limits stay.
		if (startLoadLimit > stopLoadLimit) {
			return;
		}
		mStartLoadLimit = startLoadLimit;
		mStopLoadLimit = stopLoadLimit;
	}

	public void restore() {
		mAllowLoad = true;
		firstLoad = true;
	}

	public void lock() {
		mAllowLoad = false;
		firstLoad = false;
	}

	public void unlock() {
		mAllowLoad = true;
		synchronized (lock) {
			lock.notifyAll();
		}
	}


	public void loadImage(final Integer t, final String imageUrl, final ImageView imageView, final boolean iscircle, final OnImageLoadListener mListener) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				// An interrupt also ends the wait, and the checks below still apply. The flag is
				// read under the lock, so an unlock() in between cannot be missed.
				synchronized (lock) {
					if (!mAllowLoad) {
						try {
							lock.wait();
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}
				// Example: after lock(), setLoadLimit(3, 8) and unlock(), a request for position
				// 10 is dropped while position 5 loads.
				if (mAllowLoad && firstLoad) {
					loadImageFromAll(imageUrl, t, imageView,iscircle,mListener);
				} else if (mAllowLoad && t <= mStopLoadLimit && t >= mStartLoadLimit) {
					loadImageFromAll(imageUrl, t, imageView,iscircle,mListener);
				}
			}

		}).start();
	}
	
	private void loadImageFromAll(String mImageUrl,final Integer mt,final ImageView imageView, final boolean iscircle, final OnImageLoadListener mListener) {
		if (imageCache.containsKey(mImageUrl)) {
			SoftReference<Bitmap> softReference = imageCache.get(mImageUrl);
			// Another thread may have cleared the cache since containsKey.
			final Bitmap bitmap = softReference == null ? null : softReference.get();
			if (bitmap != null) {
				handler.post(new Runnable() {
					@Override
					public void run() {
						// Checked again on the handler thread, so a bitmap that arrives after
						// lock() is not delivered.
						if (mAllowLoad) {
							mListener.onImageLoad(mt, imageView,iscircle, bitmap);
						}
					}
				});
				return;
			}
		}
		try {
			final Bitmap bitmap = loadImageFromUrl(mImageUrl);
			if (bitmap != null) {
				// Drops the whole cache at once instead of single entries: with 51 entries, the
				// next put leaves just 1.
				if (imageCache.size() > 50) {
					imageCache.clear();
				}
				imageCache.put(mImageUrl, new SoftReference<Bitmap>(bitmap));
			}

			// Posted even when bitmap is null, so the listener receives null for an image that
			// could not be decoded.
			handler.post(new Runnable() {
				@Override
				public void run() {
					if (mAllowLoad) {
						mListener.onImageLoad(mt, imageView,iscircle, bitmap);
					}
				}
			});
		} catch (IOException e) {
			handler.post(new Runnable() {

				@Override
				public void run() {
					// Unlike the success path, errors are delivered even while locked.
					mListener.onError(mt, imageView);
				}
			});
			e.printStackTrace();
		}
	}

	/**
	 *
	 * @param url
	 *            图片网址
	 */
	public static Bitmap loadImageFromUrl(String url) throws IOException {
		Bitmap bitmap = null;
		System.out.println("下载图片地址:==" + url);
		// With external storage mounted, the image is saved under the MD5 of its URL and an
		// existing file is reused without a network request.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			// Fallback name used when the URL is null or empty.
			String str_name = "name.jpg";
			if (url != null && url.length() != 0) {
				// 整个网址的MD5作文件名，不同网址同名的图片不会混用
				str_name = MD5Utils.getMd5Value(url);
			}
			String pic_path = Environment.getExternalStorageDirectory()
					+ ConstantUtils.picture_FileName + str_name;
			File picFile = new File(pic_path);
			if (picFile.exists()) {
				bitmap = BitmapFactory.decodeFile(pic_path);
			} else {
				URL Url = new URL(url);
				InputStream is = (InputStream) Url.getContent();
				if (is != null) {
					// 先下载到临时文件，下载完整后才改名，中断时不会留下残缺的缓存
					File tmpFile = File.createTempFile(str_name, ".tmp", picFile.getParentFile());
					DataInputStream dataIn = new DataInputStream(is);
					FileOutputStream fileOut = null;
					try {
						fileOut = new FileOutputStream(tmpFile);
						byte[] buffer = new byte[1024];
						int byteread = 0;
						while ((byteread = dataIn.read(buffer)) != -1) {
							fileOut.write(buffer, 0, byteread);
						}
						// Closed before renaming so the full contents are on disk when the file
						// appears under its final name.
						fileOut.close();
						tmpFile.renameTo(picFile);
					} finally {
						if (fileOut != null) {
							fileOut.close();
						}
						dataIn.close();
						is.close();
						// After a successful rename the temp path no longer exists; after a
						// failure this removes the partial download.
						tmpFile.delete();
					}
				}
				// Calls itself again so the saved file is decoded through the exists() branch
				// above.
				bitmap = loadImageFromUrl(url);
			}
		} else {
			// Without mounted external storage the stream is decoded directly, with no disk cache.
			URL Url = new URL(url);
			InputStream is = (InputStream) Url.getContent();
			bitmap = BitmapFactory.decodeStream(is);
			is.close();
		}
		return bitmap;
	}

	/**
	 * Callbacks run on the handler's thread; t is the position passed to loadImage.
	 */
	public interface OnImageLoadListener {
		public void onImageLoad(Integer t, ImageView imageView,boolean iscircle, Bitmap bitmap);
		public void onError(Integer t, ImageView imageView);
	}

}
