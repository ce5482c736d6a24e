/*
 * Shows the images in the assets folder "background" as a grid, and requests a full-screen
 * AdMarvel ad when it opens, displaying it once received. Tapping a tile records that image's
 * asset path in the static path field, clears FirstActivity.mainimageuri, opens MainActivity and
 * finishes this screen.
 */
package com.lansalin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.admarvel.android.ads.AdMarvelActivity;
import com.admarvel.android.ads.AdMarvelAd;
import com.admarvel.android.ads.AdMarvelInterstitialAds;
import com.admarvel.android.ads.AdMarvelUtils;
import com.admarvel.android.ads.AdMarvelVideoActivity;
import com.admarvel.android.ads.AdMarvelView;
import com.common.ImageAdapter;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class GridActivity extends Activity implements AdMarvelInterstitialAds.AdMarvelInterstitialAdListener{
	private AdMarvelInterstitialAds adMarvelInterstitialAds; 
	private AdMarvelVideoActivity adMarvelVideoActivity=null;
	AdMarvelView adMarvelView;
	  public static String path;
	  GridView gridView;
	  String[] images;
	  Map<String, Object> targetParams; 
	  /** DEFINE THE GLOBAL VARIABLE TAG **/
		private String TAG = "MainActivity";
		/** DEFINE THE GLOBAL for Interstitial Auds Variable siteID partID **/
		private String _siteId = "YOUR_ADMARVEL_GRID_SITE_ID";
		private String _partnerId = "YOUR_ADMARVEL_PARTNER_ID";
		/** DEFINE THE GLOBAL for Banner Auds Variable siteID partID  ***/
		private String _siteIdbaner = "YOUR_ADMARVEL_BANNER_SITE_ID";
	private Activity context;
	  
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gridlayout);
		
			/********  Ad Marvel Code ****************/
			adMarvelInterstitialAds=new AdMarvelInterstitialAds(GridActivity.this, 0, 0x726d6d,0xff00, 0);
			
			/******* For ADCOLANY *************/
			Map<String,Object> targetParams = new HashMap<String,Object>();
			String latLong ="42.253387,-83.6874026";
			targetParams.put("ADCOLONY", latLong);
			targetParams.put("test","bt_inapp"); //Custom App Parameters
			adMarvelInterstitialAds.setListener(this);
			/** FOR FULL SCREEN **/
			adMarvelInterstitialAds.requestNewInterstitialAd(GridActivity.this, targetParams, _partnerId, _siteId, this);
			gridView = (GridView) findViewById(R.id.gridView1);
         
			try {
				// Names are relative to the folder, for example "a.jpg"; on IOException the error
				// is only printed and images stays null.
				images = getAssets().list("background");
					} catch (IOException e) {
						e.printStackTrace();
					}
					// The column count comes from the integer resource R.integer.column.
					ImageAdapter adp = new ImageAdapter(GridActivity.this,images,getResources().getInteger(R.integer.column));
					gridView.setAdapter(adp);
					gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {        
						public void onItemClick(AdapterView<?> parent, View view,int position,  long id) 
						{
							// Clearing mainimageuri leaves path as the only image selection, so a
							// camera or gallery choice made earlier is dropped.
							FirstActivity.mainimageuri=null;
						path = "assets://background/"+images[position];
						Intent i=new Intent(GridActivity.this,MainActivity.class);
					    startActivity(i);
					    // Finishing removes the grid from the back stack, so going back from
					    // MainActivity does not return here.
					    GridActivity.this.finish();
						}
						});
					
					
	}
	/******** AUDS CODE USED HERE ****************/
	@Override
	public void onAdMarvelVideoActivityLaunched(final AdMarvelVideoActivity arg0,
			final AdMarvelInterstitialAds arg1) {
		
	}

	@Override
	public void onAdmarvelActivityLaunched(final AdMarvelActivity arg0,
			final AdMarvelInterstitialAds arg1) {
		
	}

	@Override
	public void onClickInterstitialAd(final String arg0,
			final AdMarvelInterstitialAds arg1) {
		
		
	}

	@Override
	public void onCloseInterstitialAd(final AdMarvelInterstitialAds arg0) {
		Log.e(TAG, "onCloseInterstitialAd");
		
	}

	/**
	 * Failures are ignored here; unlike FirstActivity, no StartApp ad is shown as a fallback.
	 */
	@Override
	public void onFailedToReceiveInterstitialAd(final AdMarvelUtils.SDKAdNetwork arg0,
			final AdMarvelInterstitialAds arg1, final int arg2, final AdMarvelUtils.ErrorReason arg3) {
		
		
		
	}

	@Override
	public void onInterstitialDisplayed(final AdMarvelInterstitialAds arg0) {
		
		
	}

	@Override
	public void onReceiveInterstitialAd(final AdMarvelUtils.SDKAdNetwork network,
			final AdMarvelInterstitialAds ads, final AdMarvelAd ad) {
		// Displays the received ad only when the SDK reports one available.
		if (adMarvelInterstitialAds.isInterstitialAdAvailable()) {
			adMarvelInterstitialAds.displayInterstitial(this, network, ad);
        }
	}

	@Override
	public void onRequestInterstitialAd(final AdMarvelInterstitialAds arg0) {
		
	}
	/******** AUDS CODE USED HERE ****************/
}
