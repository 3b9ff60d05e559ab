/*
 * Reads images and image buckets from the MediaStore content provider and exposes them as Scroll
 * objects backed by a database cursor. In CursorScroll, init runs the subclass's build query and
 * records the row count, and getItem moves to a row and lets loadItem read its columns. destroy
 * closes the cursor, so calls must go init, then getSize or getItem, then destroy. The helper
 * methods here keep that order themselves when they count items or load MINI_KIND thumbnails for
 * previews and bucket cells.
 */
package com.fenlerel.msgsreg.home;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import com.fenlerel.msgsreg.common.io.load.Scroll;
import com.fenlerel.msgsreg.common.io.load.Scrolls;
import com.fenlerel.msgsreg.common.ui.gallery.GalleryItemThumbnail;
import com.fenlerel.msgsreg.common.utils.MsgsLogger;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ContentUtil {
	public static final MsgsLogger logger = MsgsLogger.get(ContentUtil.class);

	private Context context;
	
	public ContentUtil(Context context){
		this.context = context;
	}

    public Context getContext() {
		return context;
	}
	
	/**
	 * Every image on external storage, in the provider's default order, with the seven columns
	 * that loadGalleryItem reads.
	 */
	public Scroll<GalleryItem> getImages(){
    	return new CursorScroll<GalleryItem>(getContext()) {

			@Override
			protected GalleryItem loadItem() {
				return loadGalleryItem(this);
			}

			@Override
			protected Cursor build() {
					return getContext().getContentResolver()
                            .query(
                            		MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 
                            		new String[] {
                            				MediaStore.Images.ImageColumns._ID,
                            				MediaStore.Images.ImageColumns.DATA,
                            				MediaStore.Images.ImageColumns.DISPLAY_NAME,
                            				MediaStore.Images.ImageColumns.DATE_MODIFIED,
                            				MediaStore.Images.ImageColumns.WIDTH,
                            				MediaStore.Images.ImageColumns.HEIGHT,
                            				MediaStore.Images.ImageColumns.ORIENTATION
                    				},
                            		null, null, null
                            );
			}
		};
    }
    
    /**
     * Same projection as getImages(), limited to rows whose BUCKET_ID equals bucket. The id
     * becomes text for the selection argument, so bucket 42 gives "42".
     */
    public Scroll<GalleryItem> getImages(final int bucket){
    	return new CursorScroll<GalleryItem>(getContext()) {

			@Override
			protected GalleryItem loadItem() {
				return loadGalleryItem(this);
			}

			@Override
			protected Cursor build() {
					return getContext().getContentResolver()
                            .query(
                            		MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            		new String[] {
											MediaStore.Images.ImageColumns._ID,
											MediaStore.Images.ImageColumns.DATA,
											MediaStore.Images.ImageColumns.DISPLAY_NAME,
											MediaStore.Images.ImageColumns.DATE_MODIFIED,
											MediaStore.Images.ImageColumns.WIDTH,
											MediaStore.Images.ImageColumns.HEIGHT,
											MediaStore.Images.ImageColumns.ORIENTATION,
                    				},
                            		MediaStore.Images.ImageColumns.BUCKET_ID + " = ?",
                    				new String[] {bucket+""}, 
                    				null
                            );
			}
		};
    }
    
    /**
     * Builds the same unfiltered query as getImages(); getPreviews reads from it.
     */
    public Scroll<GalleryItem> getGalleryItemScroll(){
    	return new CursorScroll<GalleryItem>(getContext()) {

			@Override
			protected GalleryItem loadItem() {
				return loadGalleryItem(this);
			}

			@Override
			protected Cursor build() {
				final String [] projection = new String [] { 
						MediaStore.Images.ImageColumns._ID, 
						MediaStore.Images.ImageColumns.DATA,
						MediaStore.Images.ImageColumns.DISPLAY_NAME,
						MediaStore.Images.ImageColumns.DATE_MODIFIED,
						MediaStore.Images.ImageColumns.WIDTH,
						MediaStore.Images.ImageColumns.HEIGHT,
						MediaStore.Images.ImageColumns.ORIENTATION,
				};
				return getContext().getContentResolver()
                        .query(
                        		MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 
                        		projection,
                        		null, 
                        		null,
                                null
                        );
			}
		};
    }
    
    /**
     * Opens the grouped bucket query only to read its row count, one row per bucket group, and
     * closes the cursor before returning.
     */
    public int getBucketsCount(){
    	Scroll<BucketItem> bucketsScroll = getBucketsScroll();
    	bucketsScroll.init();
    	int ret = bucketsScroll.getSize();
    	bucketsScroll.destroy();
    	return ret;
    }

	public Scroll<BucketItem> getBucketsScroll() {
		return new CursorScroll<BucketItem>(getContext()) {

			@Override
			protected BucketItem loadItem() {
				BucketItem item = new BucketItem();
				item.setId(getInt(MediaStore.Images.ImageColumns.BUCKET_ID));
				item.setName(getString(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME));
				// DATE_TAKEN is kept in milliseconds, so it is read whole rather than through getDate.
				item.setLastModified(new Date(getLong(MediaStore.Images.ImageColumns.DATE_TAKEN)));
				return item;
			}

			@Override
			protected Cursor build() {
				final String [] projection = new String [] { 
						MediaStore.Images.ImageColumns.BUCKET_ID, 
						MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, 
						MediaStore.Images.ImageColumns.DATE_TAKEN,
				};
				// closes the selection parenthesis so a GROUP BY clause can be injected into the query
				final String groupBy = "1) GROUP BY 1,(2";
				// Buckets holding the most recently taken picture come first; sortOrder is passed
				// on as a raw SQL ORDER BY clause, so the column is named directly.
				final String sortOrder = "MAX(datetaken) DESC"; 
				final Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
				return getContext().getContentResolver().query(uri, projection, groupBy, null, sortOrder);
			}
		};
	}

	/**
	 * Maps the current cursor row to a GalleryItem. DATE_MODIFIED is stored in seconds and goes
	 * through getDate, and a missing WIDTH, HEIGHT or ORIENTATION column reads as 0 because getInt
	 * returns 0 for an unknown column.
	 */
	private GalleryItem loadGalleryItem(CursorScroll<GalleryItem> scroll) {
		GalleryItem item = new GalleryItem();
		item.setId(scroll.getInt(MediaStore.Images.ImageColumns._ID));
		item.setDataUri(scroll.getString(MediaStore.Images.ImageColumns.DATA));
		item.setDateModified(scroll.getDate(MediaStore.Images.ImageColumns.DATE_MODIFIED));
		item.setWidth(scroll.getInt(MediaStore.Images.ImageColumns.WIDTH));
		item.setHeight(scroll.getInt(MediaStore.Images.ImageColumns.HEIGHT));
		item.setDisplayName(scroll.getString(MediaStore.Images.ImageColumns.DISPLAY_NAME));
		item.setOrientation(scroll.getInt(MediaStore.Images.ImageColumns.ORIENTATION));
		return item;
	}
	
	/**
	 * Counts the rows of the bucket's image query without loading any item; each call opens and
	 * closes its own cursor.
	 */
	public int getItemsInBucket(BucketItem bucket) {
		Scroll<GalleryItem> images = getImages(bucket.getId());
		images.init();
		int ret = images.getSize();
		images.destroy();
		return ret;
	}

	/**
	 * Collects thumbnails for the bucket's images in query order through Scrolls.list. onHit
	 * returns false once max thumbnails are held, e.g. with max 4 the fourth hit returns false.
	 */
	public List<GalleryItemThumbnail> loadBucketThumbnails(final BucketItem b, final int max) {
		final Scroll<GalleryItem> images = new ContentUtil(getContext()).getImages(b.getId());
		final List<GalleryItemThumbnail> bucketBitmaps = new ArrayList<GalleryItemThumbnail>();
		Scrolls.list(images, new Scrolls.ListListener<GalleryItem>() {
			@Override
			public boolean onHit(GalleryItem item) {
				bucketBitmaps.add(loadGalleryThumbnail(b,item));
				return bucketBitmaps.size()<max;
			}
		});
		return bucketBitmaps;
	}
	
	public List<GalleryItemThumbnail> getPreviews(int amount){
		return getImages(amount,getGalleryItemScroll());
	}
	
	/**
	 * Loads thumbnails for the leading rows until amount are held, e.g. amount 3 stops after the
	 * third. The check comes after the add, so an amount of 0 or less still yields one thumbnail
	 * when any image exists, and none when the scroll is empty.
	 */
	private List<GalleryItemThumbnail> getImages(int amount, Scroll<GalleryItem> scroll){
		scroll.init();
		List<GalleryItemThumbnail> ret = new ArrayList<GalleryItemThumbnail>();

		for (int i=0; i<scroll.getSize(); i++){
			GalleryItem item = scroll.getItem(i);
			GalleryItemThumbnail galleryItemThumbnail = loadGalleryThumbnail(null,item);
			ret.add(galleryItemThumbnail);
			if (ret.size()>=amount){
				break;
			}
		}
		scroll.destroy();
		return ret;
	}

	public GalleryItemThumbnail loadGalleryThumbnail(BucketItem b, GalleryItem galleryItem) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// An inSampleSize of 2 makes the decoder return half the width and height of the stored
		// mini thumbnail, a quarter of its pixels.
		options.inSampleSize = 2;
		Bitmap thumbnail = MediaStore.Images.Thumbnails.getThumbnail(getContext().getContentResolver(), galleryItem.getId(), MediaStore.Images.Thumbnails.MINI_KIND, options);
		return new GalleryItemThumbnail(thumbnail,getOrientation(galleryItem,b));
	}

	public int getOrientation(GalleryItem galleryItem, BucketItem b) {
		return galleryItem.getOrientation();
    }
	
	/**
	 * Base for the cursor-backed scrolls above; its state is one cursor and its row count, both
	 * set by init and usable only until destroy.
	 */
	public abstract class CursorScroll<T> implements Scroll<T> {
		
		protected final static int FIELD_TYPE_NULL = Cursor.FIELD_TYPE_NULL;
		protected final static int FIELD_TYPE_INTEGER = Cursor.FIELD_TYPE_INTEGER;
		protected final static int FIELD_TYPE_FLOAT = Cursor.FIELD_TYPE_FLOAT;
		protected final static int FIELD_TYPE_STRING = Cursor.FIELD_TYPE_STRING;
		protected final static int FIELD_TYPE_BLOB = Cursor.FIELD_TYPE_BLOB;
		
		private Context context;

		/**
		 * Row count taken in init; it stays 0 until init runs.
		 */
		private int size;

		private Cursor cursor;

		protected CursorScroll(Context context){
			this.context = context;
		}
		
		public Context getContext(){
			return context;
		}

		@Override
		public int getSize() {
			return size;
		}

		@Override
		public void init() {
			cursor = build();
			cursor.moveToFirst();
			size = cursor.getCount();
		}

		@Override
		public final T getItem(int position) {
			// Every column accessor reads the row selected here, so loadItem has to run right
			// after the move, before any other getItem call.
			cursor.moveToPosition(position);
			return loadItem();
		}
		
		public String getString(String clmnName){
			return cursor.getString(getColumnIndex(clmnName));
		}
		
		public int getInt(String clmnName){
			int columnIndex = getColumnIndex(clmnName);
			// A column missing from the projection has index -1 and reads as 0 here; the other
			// accessors pass the index straight to the cursor.
			return columnIndex<0?0:cursor.getInt(columnIndex);
		}
		
		public long getLong(String clmnName){
			return cursor.getLong(getColumnIndex(clmnName));
		}
		
		public float getFloat(String clmnName){
			return cursor.getFloat(getColumnIndex(clmnName));
		}
		
		public Date getDate(String clmnName){
			// Treats the column as seconds since the epoch, so 1500 becomes 1,500,000
			// milliseconds. Widening to long before multiplying keeps values above about 2.1
			// million seconds from overflowing int.
			int dateModifiedSecs = getInt(clmnName);
			long dateModifiedMillis = ((long)dateModifiedSecs)*1000;
			Date d = new Date();
			d.setTime(dateModifiedMillis);
			return d;
		}

		public int getColumnIndex(String name) {
			return cursor.getColumnIndex(name);
		}
		
		public void destroy(){
			cursor.close();
		}
		
		protected abstract T loadItem();
		protected abstract Cursor build();

	}
	
	

}
