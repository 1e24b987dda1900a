/*
 * Shows one tide record's location, date and four tide times on a detail screen, lets the user
 * switch those four rows between times and heights, and shares the record as plain text.
 * newInstance stores the tide id in the arguments bundle, onCreate reads it back and fetches the
 * matching Tide from the shared TideList, and onCreateView then fills the views from that Tide.
 * Both click listeners read mTide and the view fields, so they rely on onCreate running before
 * onCreateView, as the fragment lifecycle ensures. Each pause asks TideList to save its data.
 */
package com.zenvotia.tidesireland;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.NavUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

public class TidesFragment extends Fragment {

      /**
       * Looked up once in onCreate; every view and both listeners read it, so it must be non-null
       * by the time onCreateView runs.
       */
      private  Tide mTide;
       private TextView mTideLocation;
		private TextView mDate;
		private TextView mSecondHighTide;
		private TextView mSecondLowTide;
		private TextView mFirstHighTide;
		private TextView mFirstLowTide;
		private Button mButton;
		private ImageView mEmail;
     
      
      
      
		/**
		 * Key under which newInstance stores the tide id and onCreate reads it back, so both sides
		 * must use this same constant.
		 */
		public static final String EXTRA_TIDE_ID =
			     "com.example.tidesireland.tide_id";
		

	    public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	  
	        // Without this the fragment would not receive onOptionsItemSelected calls, including
	        // the up arrow.
	        setHasOptionsMenu(true);

	      
	        
     	    // Arguments exist only when the fragment was built through newInstance; the id was
     	    // stored as a Serializable and is cast back to String here.
     	    String tideId = (String)getArguments().getSerializable(EXTRA_TIDE_ID);
	      	mTide = TideList.get(getActivity()).getTide(tideId);


	    }
	    
	    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
		@Override
	    public View onCreateView(LayoutInflater inflater, 
	            ViewGroup parent, Bundle savedInstanceState) {
		    
	    
	    	View v = inflater.inflate(R.layout.fragment_tides, parent, false);
	    	
	    	    mTideLocation = (TextView)v.findViewById(R.id.location_name);
	    	    mTideLocation.setText(mTide.getLocation());
	    	    mTideLocation.setTypeface(null, Typeface.BOLD);
	    	    
	    	    mFirstLowTide = (TextView)v.findViewById(R.id.firstLowTide);
	    	    mFirstLowTide.setText(mTide.getFirstLowTime());//default
	    	    
	    	    mFirstHighTide = (TextView)v.findViewById(R.id.firstHighTide);
	    	    mFirstHighTide.setText(mTide.getFirstHighTime());//default
	    	    
	    	    mSecondLowTide = (TextView)v.findViewById(R.id.secondLowTide);
	    	    mSecondLowTide.setText(mTide.getSecondLowTime());//default
	    	    
	    	    mSecondHighTide = (TextView)v.findViewById(R.id.secondHighTide);
	    	    mSecondHighTide.setText(mTide.getSecondHighTime());//default
	    	    
	    	    mDate = (TextView)v.findViewById(R.id.tideDate);
	    	    // The date row is filled from getBlank, the same value the share text labels as
	    	    // the date.
	    	    mDate.setText(mTide.getBlank());//default
	    	    mDate.setTypeface(null, Typeface.BOLD);
	    	    
	    	   
	    	    
	    	    //share the tide details as a text message
	    	    mEmail = (ImageView)v.findViewById(R.id.imageView1);
	    	    mEmail.setOnClickListener(new View.OnClickListener() {
	            	
					
					@Override
					public void onClick(View view) { 
				// Any exception while building or launching the share intent is caught and
				// reported with a long Toast instead of ending the app.
				try {
				// construct your message
				String sms = "Tides for location " + mTide.getLocation() + "\nDate " + mTide.getBlank() + "\nFirst low tide at: " + mTide.getFirstLowTime() + "\nFirst high tide at: " + mTide.getFirstHighTime() + "\nSecond low tide at: " + mTide.getSecondLowTime() + "\nSecond high tide at: " + mTide.getSecondHighTime();
				
					// Let the user pick an app to send our message with
				 Intent email = new Intent(Intent.ACTION_SEND);
				 email.setType("text/plain");
				 email.putExtra(Intent.EXTRA_SUBJECT, "Tides");
				 email.putExtra(Intent.EXTRA_TEXT,sms);
				// The chooser offers every app that accepts plain text with a subject, not only
				// messaging apps.
				startActivity(Intent.createChooser(email,
				 "Please choose an SMS app"));
				           }  catch (Exception e) {
				// Catch those pesky exceptions and inform the user
				                     Toast.makeText(getApplicationContext(),
				 "SMS faild, IS DEVICE A PHONE!", 
				 Toast.LENGTH_LONG).show();
				                     e.printStackTrace();
				                }
				
				}
	        });
	              
	    	    
	    	    
	    	    // toggle times and heights button
	    	    mButton = (Button)v.findViewById(R.id.button1);
		       mButton.setOnClickListener(new View.OnClickListener() {
		        
		      
		           
		        @Override  
		        public void onClick(View v) {  
		        	
		        	CharSequence text = mButton.getText();
	                String stringText = text.toString();
	                   
		                // The button label records what is on screen: label HEIGHTS means times
		                // are showing, so a click switches all four rows to heights and relabels
		                // to TIMES; label TIMES does the reverse. Any other label leaves the rows
		                // unchanged.
		                if (stringText.equals("HEIGHTS"))//times are currently being shown 
		                   {
		                	mFirstLowTide.setText(mTide.getFirstLowHeight());//change text to heights when toggle button clicked 
		              	    mFirstHighTide.setText(mTide.getFirstHighHeight());
		              	    mSecondLowTide.setText(mTide.getSecondLowHeight());
		              	    mSecondHighTide.setText(mTide.getSecondHighHeight());
		              	    mButton.setText("TIMES");
		                   } 
		                
		                else if (stringText.equals("TIMES"))//heights are currently being shown
		                      {
		                	   mFirstLowTide.setText(mTide.getFirstLowTime());//change text to times when toggle button clicked 
			              	    mFirstHighTide.setText(mTide.getFirstHighTime());
			              	    mSecondLowTide.setText(mTide.getSecondLowTime());
			              	    mSecondHighTide.setText(mTide.getSecondHighTime());
			              	    mButton.setText("HEIGHTS");
		                 
		                       }
		                
		        
		        }  
		    });  
	    	    
	    	    
	    	   return v;
	    }
	  
	    
	    
	    
	    

	    public boolean onOptionsItemSelected(MenuItem item) {
			   
			    switch (item.getItemId()) {
			    
	 
	           //up arrow code
			    case android.R.id.home:
			        // Navigates up only when the activity declares a parent; the event is reported
			        // as handled either way.
			        if (NavUtils.getParentActivityName(getActivity()) != null) {
			      	  NavUtils.navigateUpFromSameTask(getActivity());
			        }
			      return true;
			    
					default:
						// Other menu items fall through to the default handling.
						return super.onOptionsItemSelected(item);
		
		}
		 }
	    
	    /**
	     * Factory that packs the tide id into the arguments bundle; a fragment made this way is
	     * what lets onCreate find its Tide.
	     */
	    public static Fragment newInstance(String tideId) {
	        
		      
	    	Bundle args = new Bundle();
	  	    args.putSerializable(EXTRA_TIDE_ID, tideId);

	  		TidesFragment fragment = new TidesFragment();
	        fragment.setArguments(args);
	  
	    
	    return fragment;
	  }
	    /**
	     * Runs on every pause, so the save happens each time the user leaves the screen, not only
	     * when the fragment is destroyed.
	     */
	    @Override
	    public void onPause() {
	        super.onPause();
	        TideList.get(getActivity()).saveTides();//saves the data at the point of activity leaving but remains in the list
	    }


		protected Context getApplicationContext() {
			return getActivity();
		}
	}
