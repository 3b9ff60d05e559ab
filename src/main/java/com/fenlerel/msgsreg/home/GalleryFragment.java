/*
 * Shows the images of one album in a scrolling grid. create stores the album's id and name as
 * fragment arguments, so a recreated fragment can read them back, and onCreateView uses them to
 * build an ImageGrid and set the action bar title. The grid's scroll runs only while the fragment
 * is resumed: onResume starts it and onPause stops it. ImageGrid fills each tile in two parts: the
 * display name from the item itself, and a thumbnail returned by loadSecondaryData and passed to
 * setSecondaryData.
 */
package com.fenlerel.msgsreg.home;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenlerel.msgsreg.HomeActivity;
import com.fenlerel.msgsreg.common.io.load.Scroll;
import com.fenlerel.msgsreg.common.io.load.ScrollGrid;
import com.fenlerel.msgsreg.common.ui.gallery.GalleryGridItem;
import com.fenlerel.msgsreg.common.ui.gallery.GalleryItemThumbnail;

import java.util.Collections;

/**
 * Lists the images of one bucket in a grid, each with its name and its thumbnail.
 */
public class GalleryFragment extends Fragment {

	private static final String ARG_ID = "bucketId";
	private static final String ARG_NAME = "bucketName";

	private ImageGrid grid;

	public static GalleryFragment create(BucketItem bucket) {
		Bundle args = new Bundle();
		args.putInt(ARG_ID, bucket.getId());
		args.putString(ARG_NAME, bucket.getName());
		GalleryFragment fragment = new GalleryFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// A new grid is built on each view creation and replaces the field, so onResume and
		// onPause always act on the grid of the current view.
		grid = new ImageGrid(getActivity(), getArguments().getInt(ARG_ID));
		((HomeActivity)getActivity()).setActionBarTitle(getArguments().getString(ARG_NAME), false);
		return grid;
	}

	@Override
	public void onResume() {
		super.onResume();
		grid.startScroll();
	}

	@Override
	public void onPause() {
		super.onPause();
		grid.stopScroll();
	}

	public static class ImageGrid extends ScrollGrid<GalleryItem, GalleryItemThumbnail, GalleryGridItem> {

		private int bucketId;

		public ImageGrid(Context context, int bucketId) {
			super(context, null);
			this.bucketId = bucketId;
		}

		@Override
		protected GalleryGridItem inflateItemView() {
			return new GalleryGridItem(getContext());
		}

		@Override
		protected void setPrimaryData(GalleryGridItem view, GalleryItem item) {
			view.getTitle().setText(item.getDisplayName());
		}

		@Override
		protected GalleryItemThumbnail loadSecondaryData(GalleryItem item) {
			// A new ContentUtil is made per thumbnail, and null is passed as the first argument.
			return new ContentUtil(getContext()).loadGalleryThumbnail(null, item);
		}

		@Override
		protected void setSecondaryData(GalleryGridItem view, GalleryItemThumbnail thumbnail) {
			// The thumbnail view takes a list, and a gallery tile shows one image, so the list is
			// a singleton.
			view.getThumbnail().setBitmaps(Collections.singletonList(thumbnail));
		}

		@Override
		protected Scroll<GalleryItem> buildScroll() {
			// Only images of this grid's bucketId are queried, so the grid lists one album.
			return new ContentUtil(getContext()).getImages(bucketId);
		}
	}
}
