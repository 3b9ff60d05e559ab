/*
 * Shows the device's image buckets as a scrolling grid inside HomeActivity and opens a bucket's
 * gallery when one is tapped. Each cell gets the bucket name at once from the primary item. Up to
 * four thumbnails and an image count arrive later as secondary data loaded through ContentUtil.
 * Scrolling starts in onResume and stops in onPause, so loading follows the fragment's visibility.
 */
package com.fenlerel.msgsreg.home;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenlerel.msgsreg.HomeActivity;
import com.fenlerel.msgsreg.R;
import com.fenlerel.msgsreg.common.io.load.Scroll;
import com.fenlerel.msgsreg.common.io.load.ScrollGrid;
import com.fenlerel.msgsreg.common.ui.gallery.GalleryGridItem;
import com.fenlerel.msgsreg.common.ui.gallery.GalleryItemThumbnail;

import java.util.List;

public class BucketsFragment extends Fragment implements ScrollGrid.Listener<BucketItem> {
	
	private BucketGrid grid;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		grid = new BucketGrid(getActivity());
		grid.setListener(this);
		// The cast requires a HomeActivity host; any other host throws ClassCastException here and
		// in onItem.
		HomeActivity homeActivity = (HomeActivity) getActivity();
		homeActivity.setActionBarTitle(getString(R.string.home_grid_title_gallery),true);
		return grid;
	}

	@Override
	public void onItem(BucketItem item) {
		HomeActivity homeActivity = (HomeActivity) getActivity();
		homeActivity.showGallery(item);
	}

	@Override
	public void onItemLong(BucketItem item) {}
	
    @Override
    public void onResume() {
        super.onResume();
        // grid is created in onCreateView, which runs before onResume, so it is set by the time
        // scrolling starts.
        grid.startScroll();
    }
    
    @Override
    public void onPause() {
        super.onPause();
        grid.stopScroll();
    }
	
	public class BucketGrid extends ScrollGrid<BucketItem, BucketSecondaryData, GalleryGridItem>{

		public BucketGrid(Context context) {
			this(context,null);
		}

		public BucketGrid(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		@Override
		protected GalleryGridItem inflateItemView() {
			return new GalleryGridItem(getContext());
		}

		@Override
		protected void setPrimaryData(GalleryGridItem convertView, BucketItem item) {
			// title
			convertView.getTitle().setText(item.getName());
		}
		
		@Override
		protected BucketSecondaryData loadSecondaryData(BucketItem primaryData){
			ContentUtil contentUtil = new ContentUtil(getContext());
			List<GalleryItemThumbnail> images = contentUtil.loadBucketThumbnails(primaryData,4);
			int numItems = contentUtil.getItemsInBucket(primaryData);
			return new BucketSecondaryData(images, numItems);
		}
		
		@Override
		protected void setSecondaryData(GalleryGridItem view, BucketSecondaryData delayedData){
			// A null result leaves the cell's thumbnail and subtitle untouched.
			if (delayedData!=null){
				// bitmaps
				view.getThumbnail().setBitmaps(delayedData.getBitmaps());
				
				// numItems
				int numItems = delayedData.getNumItems();
				TextView subtitle = view.getSubtitle();
				// Only exactly one image takes the singular string; zero and larger counts both
				// take the plural, e.g. "0 " plus the plural word.
				if (numItems==1){
					subtitle.setText("1 " + getContext().getString(R.string.image_sngl));
				}
				else{
					subtitle.setText(numItems +" "+ getContext().getString(R.string.images_plr));
				}
			}
		}

		@Override
		protected Scroll<BucketItem> buildScroll() {
			return new ContentUtil(getContext()).getBucketsScroll();
		}
		
	}
	
	public class BucketSecondaryData {
		/**
		 * At most four thumbnails from loadSecondaryData, shown in the cell's thumbnail view.
		 */
		private List<GalleryItemThumbnail> bitmaps;
		private int numItems;
		
		public BucketSecondaryData(List<GalleryItemThumbnail> bitmaps, int numItems){
			this.bitmaps = bitmaps;
			this.numItems = numItems;
		}

		public List<GalleryItemThumbnail> getBitmaps() {
			return bitmaps;
		}



		public int getNumItems() {
			return numItems;
		}

	}

	
}
