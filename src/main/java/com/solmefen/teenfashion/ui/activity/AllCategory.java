/*
 * Shows a fixed list of fourteen style categories, each a heading, a background image and a tag,
 * all held in three parallel lists. A tap records the position and either shows the interstitial
 * when one is loaded or calls go. go logs an analytics event when a user is signed in, saves the
 * tag in the "MyPref" preferences under "tagString", and starts MainActivityads with the tag as an
 * extra. onDestroy clears drawable callbacks and child views starting from the head view.
 */
package com.solmefen.teenfashion.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.solmefen.teenfashion.R;
import com.solmefen.teenfashion.ui.adapter.CreateBusinessAdapter;

import java.util.ArrayList;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseSequence;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;
import uk.co.deanwild.materialshowcaseview.ShowcaseConfig;

/**
 * Fixed list of style categories; picking one stores its tag and opens MainActivityads filtered by
 * it.
 */
public class AllCategory extends AppCompatActivity{

	/**
	 * Set by the click listener and read by go, which uses it to pick the tag.
	 */
	public int selectedPosition;
	private FirebaseAnalytics mFirebaseAnalytics;
	ListView list;
	private InterstitialAd mInterstitialAd;
	/**
	 * The three lists run in parallel: one index gives a category's heading, tag and background
	 * across all three, so adding a category means adding to each list in the same order.
	 */
	ArrayList<String> itemHead, itemBackground, itemText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.create_business_type_fragment);
		mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);


        itemHead = new ArrayList<String>();
        itemText = new ArrayList<String>();
        itemBackground = new ArrayList<String>();

        itemHead.add("Teens Style");
        itemHead.add("Street Style");
        itemHead.add("Vintage Style");
        itemHead.add("Classy Style");
        itemHead.add("College Style");
        itemHead.add("French Style");
        itemHead.add("Party Style");
        itemHead.add("Black Dress");
        itemHead.add("Beach Style");
        itemHead.add("Hipster Style");
        itemHead.add("Boho Style");
        itemHead.add("Casual Style");
        itemHead.add("Simple Style");
        itemHead.add("Black & White Outfits");

        // These tag strings, not the headings, are what go to analytics, preferences and
        // MainActivityads.
        itemText.add("teensstyle");
        itemText.add("streetstyle");
        itemText.add("vintage");
        itemText.add("classy");
        itemText.add("collegestyle");
        itemText.add("french");
        itemText.add("party");
        itemText.add("blackdress");
        itemText.add("beachstyles");
        itemText.add("hipster");
        itemText.add("bohostyle");
        itemText.add("casualstyle");
        itemText.add("simple");
        itemText.add("blackandWhiteoutfitse");




        // Background images follow the same order as the headings, fourteen entries.
        itemBackground.add("https://s-media-cache-ak0.pinimg.com/564x/6a/77/0a/6a770a9019faef6712b67ccb796a4ecb.jpg");
        itemBackground.add("https://s-media-cache-ak0.pinimg.com/564x/18/d0/79/18d07966e6dd920dab0229abc4bff71b.jpg");
        itemBackground.add("https://s-media-cache-ak0.pinimg.com/564x/56/8a/27/568a27a50dced7f65767e72f33d6dd09.jpg");
        itemBackground.add("https://s-media-cache-ak0.pinimg.com/474x/48/b2/29/48b229969bde1c3414b47af9468722d9.jpg");
        itemBackground.add("https://s-media-cache-ak0.pinimg.com/564x/00/4d/26/004d2600e8855a90d3842b67d4a69509.jpg");
        itemBackground.add("https://s-media-cache-ak0.pinimg.com/564x/fb/94/66/fb94665007cfd39869297481efd75de9.jpg");
        itemBackground.add("https://s-media-cache-ak0.pinimg.com/564x/9c/98/d6/9c98d6226be8b25265632940cb51b28e.jpg");
        itemBackground.add("https://s-media-cache-ak0.pinimg.com/564x/43/09/8e/43098e9b47a6c1b9a21ec0df4906a2ae.jpg");
        itemBackground.add("https://s-media-cache-ak0.pinimg.com/564x/ba/88/88/ba8888930469e5fb86d780f065429ae9.jpg");
        itemBackground.add("https://s-media-cache-ak0.pinimg.com/564x/b3/2d/bd/b32dbd18c32610a2ba82d2f361df362d.jpg");
        itemBackground.add("https://s-media-cache-ak0.pinimg.com/474x/f1/6f/54/f16f54876744bb68c69102c1c82d19fe.jpg");
        itemBackground.add("https://s-media-cache-ak0.pinimg.com/564x/20/e5/c7/20e5c75881039bf1505a0daa7d9b6113.jpg");
        itemBackground.add("https://s-media-cache-ak0.pinimg.com/474x/d0/f7/be/d0f7be7b2903d98b048f380af336d0a5.jpg");
        itemBackground.add("https://s-media-cache-ak0.pinimg.com/564x/6d/a5/c9/6da5c98f6e3e918a35d677b2eaa6eefa.jpg");


        // The adapter gets all three lists, so each row's heading, image and tag come from the
        // same index.
        CreateBusinessAdapter createBusinessAdapter = new CreateBusinessAdapter(this, itemHead,itemBackground, itemText);
		list = (ListView) findViewById(R.id.cb_listview);

		list.setAdapter(createBusinessAdapter);
        list.setDivider(null);
        list.setVerticalScrollBarEnabled(false);
		list.setHorizontalScrollBarEnabled(false);



        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// Valid positions run from 0 to 13, matching the fourteen entries in each
					// list.
					selectedPosition = position;


                    if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    } else{
                        go();

                    }

            }
        });
	}

	private void go() {
		Bundle bundle = new Bundle();

		// The event carries the user's uid, so it is logged only when getCurrentUser returns a
		// user; the tag is still saved and the activity still starts without one.
		if (FirebaseAuth.getInstance().getCurrentUser()!=null){
			bundle.putString("userId", FirebaseAuth.getInstance().getCurrentUser().getUid() );
			bundle.putString("tag_select", itemText.get(selectedPosition));
			mFirebaseAnalytics.logEvent("all_category", bundle);}
		// commit writes synchronously, so the tag is stored before MainActivityads starts.
		SharedPreferences pref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString("tagString", itemText.get(selectedPosition));
		editor.commit();
		// The tag goes out both as this extra and as the saved preference.
		Intent i = new Intent(getApplicationContext(), MainActivityads.class);
		i.putExtra("tag", itemText.get(selectedPosition));
		startActivity(i);
	}


	/**
	 * Builds a one-time tutorial overlay on the list after a 500 ms delay, then starts a sequence
	 * under the same showcase ID with the same delay.
	 */
	private void getShowcase() {

		new MaterialShowcaseView.Builder(this)
				.setTarget(list)
				.setDismissText("GOT IT")
				.setContentText("This is some amazing feature you should know about")
				.setDelay(500)
				.singleUse("123123") // provide a unique ID used to ensure it is only shown once
				.show();
		ShowcaseConfig config = new ShowcaseConfig();
		config.setDelay(500); // half second between each showcase view

		MaterialShowcaseSequence sequence = new MaterialShowcaseSequence(this, "123123");

		sequence.setConfig(config);

		sequence.start();


	}

	@Override

	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning true without inflating anything enables the options menu but gives it no
		// items.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// This runs after super.onDestroy, and System.gc afterwards only asks the runtime for a
		// collection; it does not force one.
		unbindDrawables(findViewById(R.id.head));
		System.gc();
	}

	private void unbindDrawables(View view) {
		// Clearing the callback stops the background drawable from holding a reference back to its
		// view.
		if (view.getBackground() != null) {
			view.getBackground().setCallback(null);
		}
		// AdapterView is skipped because its removeAllViews throws UnsupportedOperationException;
		// for other groups, children are handled depth-first before being removed.
		if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				unbindDrawables(((ViewGroup) view).getChildAt(i));
			}
			((ViewGroup) view).removeAllViews();
		}
	}

}
