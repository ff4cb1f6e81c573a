/*
 * Shows one reader's name, serial number, model and feature availability, taken from the name and
 * serialno extras of the launching intent. The model and feature labels are derived from the
 * name's prefix and suffix. The home button closes the screen.
 */
package com.zebra.demo.scanner.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zebra.demo.R;

public class ReaderDetailsActivity extends AppCompatActivity{
	Intent readerdetailsIntent;
	TextView tv_name,tv_serialno,tv_model,tv_mac,tv_ipaddress,tv_ipaddress2,tv_rfid,tv_wifi,tv_scan;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState); 
		setContentView(R.layout.activity_reader_details);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		
		readerdetailsIntent = getIntent();
		getSupportActionBar().setTitle(readerdetailsIntent.getStringExtra("name"));
		
		InitializeView();
	}
	
	private void InitializeView() {
		tv_name = (TextView)findViewById(R.id.readername_value);
		tv_name.setText(readerdetailsIntent.getStringExtra("name"));
		tv_serialno = (TextView)findViewById(R.id.serialno_value);
		tv_model = (TextView)findViewById(R.id.model_value);
		
		tv_wifi = (TextView)findViewById(R.id.wifi_available);
		tv_rfid = (TextView)findViewById(R.id.rfid_availabe);
		tv_scan = (TextView)findViewById(R.id.scan_available);
		
		String name = readerdetailsIntent.getStringExtra("name");
		if(name !=null){
			if(name.startsWith("MC33")){
				tv_model.setText("MC330XR");
				tv_wifi.setText("Not Available");
				tv_scan.setText("Not Active");
				// The prefix contains no R, so index 1 is the text after the first R up to any
				// later R; for example, "MC33R123" gives "123".
				String[] snameArray = name.split("R");
				tv_serialno.setText(snameArray[1]);
				
			}else if(name.startsWith("RFD40")){
				// The serial number comes from the serialno extra. The part before the first dash
				// picks the family and the part after it picks the tier, so "RFD4031-G1x" shows
				// Premium Plus with WiFi and scan. Names that match no case leave the model and
				// availability fields unchanged.
				String[] nameArray = name.split("-");
				tv_serialno.setText(readerdetailsIntent.getStringExtra("serialno"));
				if(nameArray[0].equals("RFD4030") && nameArray.length > 1){
					if(nameArray[1].contains("G0")){
						tv_model.setText("Standard");
						tv_wifi.setText("Not Available");
						tv_scan.setText("Not Active");
					}
				}else if(nameArray[0].equals("RFD4031") && nameArray.length > 1){
					if(nameArray[1].contains("G0")){
						tv_model.setText("Premium (WiFi)");
						tv_wifi.setText("Available");
						tv_scan.setText("Not Active");
					}else if(nameArray[1].contains("G1")){
						tv_model.setText("Premium Plus (WiFi & Scan)");
						tv_wifi.setText("Available");
						tv_scan.setText("Active");
					}
				}
			}else if(name.startsWith("RFD8500")){
				// Splitting on the full prefix leaves an empty first element, so index 1 is the
				// rest of the name; for example, "RFD8500123" gives "123".
				String[] snameArray = name.split("RFD8500");
				tv_serialno.setText(snameArray[1]);
				tv_model.setText("RFD8500");
				tv_wifi.setText("Not Available");
				tv_scan.setText("Not Active");
			}
		}
	}
	@Override
	 public boolean onOptionsItemSelected(MenuItem menuitem) {
		switch(menuitem.getItemId()){
		case android.R.id.home:
			finish();
			break;
		
		}
		 // Returns true for every item, including the ones not handled.
		 return true;
	}
	
}
