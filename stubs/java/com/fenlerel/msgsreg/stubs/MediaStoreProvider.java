// Stand-in for the phone's media store (authority "media"): an in-memory SQLite table "images"
// filled from a photo folder, each subfolder a bucket and each image file in it a row; it also
// serves the files, for thumbnails.
package com.fenlerel.msgsreg.stubs;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URLConnection;
import java.util.Arrays;

public class MediaStoreProvider extends ContentProvider {

	private static File folder;

	private SQLiteOpenHelper helper;

	/**
	 * The photo folder to serve; set it before the provider is set up.
	 */
	public static void setFolder(File folder) {
		MediaStoreProvider.folder = folder;
	}

	@Override
	public boolean onCreate() {
		helper = new SQLiteOpenHelper(getContext(), null, null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY, _data TEXT, _display_name TEXT,"
						+ " date_modified INTEGER, width INTEGER, height INTEGER, orientation INTEGER,"
						+ " bucket_id INTEGER, bucket_display_name TEXT, datetaken INTEGER)");
				scan(db);
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
		return true;
	}

	private static void scan(SQLiteDatabase db) {
		File[] buckets = folder.listFiles();
		Arrays.sort(buckets);
		for (File bucket : buckets) {
			File[] files = bucket.listFiles();
			if (files==null) {
				continue;
			}
			Arrays.sort(files);
			for (File file : files) {
				BitmapFactory.Options bounds = new BitmapFactory.Options();
				bounds.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(file.getPath(), bounds);
				if (bounds.outWidth<=0) {
					continue;
				}
				ContentValues row = new ContentValues();
				row.put("_data", file.getPath());
				row.put("_display_name", file.getName());
				row.put("date_modified", file.lastModified() / 1000);
				row.put("width", bounds.outWidth);
				row.put("height", bounds.outHeight);
				row.put("orientation", orientation(file));
				row.put("bucket_id", bucket.getPath().hashCode());
				row.put("bucket_display_name", bucket.getName());
				row.put("datetaken", file.lastModified());
				db.insert("images", null, row);
			}
		}
	}

	private static int orientation(File file) {
		try {
			switch (new ExifInterface(file.getPath()).getAttributeInt(ExifInterface.TAG_ORIENTATION, 0)) {
				case ExifInterface.ORIENTATION_ROTATE_90: return 90;
				case ExifInterface.ORIENTATION_ROTATE_180: return 180;
				case ExifInterface.ORIENTATION_ROTATE_270: return 270;
				default: return 0;
			}
		} catch (IOException e) {
			return 0;
		}
	}

	/**
	 * The uri is ignored: every query reads the one images table, whereas the platform media store
	 * answers differently for image, video and audio URIs.
	 */
	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
		qb.setTables("images");
		return qb.query(helper.getReadableDatabase(), projection, selection, selectionArgs, null, null, sortOrder);
	}

	private String path(Uri uri) {
		Cursor c = helper.getReadableDatabase().rawQuery("SELECT _data FROM images WHERE _id = ?",
				new String[] { String.valueOf(ContentUris.parseId(uri)) });
		try {
			return c.moveToFirst() ? c.getString(0) : null;
		} finally {
			c.close();
		}
	}

	@Override
	public String getType(Uri uri) {
		String path = path(uri);
		return path==null ? null : URLConnection.guessContentTypeFromName(path);
	}

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
		String path = path(uri);
		if (path==null) {
			throw new FileNotFoundException(uri.toString());
		}
		// The mode argument is ignored and the file always opens read-only, whereas the platform
		// store also honours write modes for items the app may change.
		return ParcelFileDescriptor.open(new File(path), ParcelFileDescriptor.MODE_READ_ONLY);
	}

	@Override
	public void shutdown() {
		helper.close();
	}

	/**
	 * Insert, update and delete all throw here, whereas the platform media store accepts them.
	 */
	@Override
	public Uri insert(Uri uri, ContentValues values) {
		throw new UnsupportedOperationException();
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		throw new UnsupportedOperationException();
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		throw new UnsupportedOperationException();
	}
}
