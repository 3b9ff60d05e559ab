package com.fenlerel.msgsreg;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.fenlerel.msgsreg.home.BucketItem;
import com.fenlerel.msgsreg.home.BucketsFragment;
import com.fenlerel.msgsreg.home.ContextMenuHome;
import com.fenlerel.msgsreg.home.GalleryFragment;
import com.fenlerel.msgsreg.utils.AboutActivity;
import com.fenlerel.msgsreg.utils.UnlockManager;

/**
 * Home screen: a bar with the title and the overflow menu over the albums, or over the images of
 * an opened album.
 */
public class HomeActivity extends FragmentActivity {

	private TextView title;
	private UnlockManager unlockManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home);
		title = (TextView)findViewById(R.id.home_title);
		unlockManager = new UnlockManager(this);
		((ContextMenuHome)findViewById(R.id.home_menu)).setHomeActivity(this);
		// After a restart the fragment manager restores the fragments itself.
		if (savedInstanceState==null){
			getSupportFragmentManager().beginTransaction().add(R.id.home_container, new BucketsFragment()).commit();
		}
	}

	/**
	 * Sets the bar's title; root is false for a pushed screen, which Back pops.
	 */
	public void setActionBarTitle(String title, boolean root) {
		this.title.setText(title);
	}

	/**
	 * Pushes the images of the bucket over the albums.
	 */
	public void showGallery(BucketItem bucket) {
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.home_container, GalleryFragment.create(bucket))
				.addToBackStack(null)
				.commit();
	}

	public void onOptionItemSelected(int id) {
		if (id==R.id.home_bar_help){
			new AlertDialog.Builder(this)
					.setTitle(R.string.action_help)
					.setMessage(R.string.home_help)
					.setPositiveButton(R.string.common_ok, null)
					.show();
		}
		else if (id==R.id.home_bar_about){
			startActivity(new Intent(this, AboutActivity.class));
		}
		else if (id==R.id.home_bar_update){
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
		}
		else if (id==R.id.home_bar_remove_ads){
			unlockManager.purchase();
		}
	}

	public UnlockManager getUnlockManager() {
		return unlockManager;
	}
}
