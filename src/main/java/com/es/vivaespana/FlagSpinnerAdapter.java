/*
 * Shows each FlagItem as an image plus its name, both in the closed spinner and in its dropdown.
 */
package com.es.vivaespana;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class FlagSpinnerAdapter extends ArrayAdapter {
		ArrayList items;
		LayoutInflater inflater;
		int layoutResourceId;
		
		public FlagSpinnerAdapter(Activity context, int layoutResourceId, int textViewResourceId,  ArrayList items) {
			super(context, textViewResourceId, items);
			this.items = items;
			this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			this.layoutResourceId = layoutResourceId;
		}
		
		@Override
		public View getDropDownView(int position, View convertView, ViewGroup parent) {
			// The dropdown reuses getView, so open and closed rows look the same.
			return getView(position, convertView, parent);
		}
		
		
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {					
			// A new row is inflated from layoutResourceId on every call and convertView is not
			// reused, so that layout must contain views with the ids img and txt.
			View view = inflater.inflate(layoutResourceId, parent, false);
			ImageView img = (ImageView) view.findViewById(R.id.img);
			// items is the same list handed to the superclass, and its elements are cast to
			// FlagItem, so it must hold only FlagItems.
			img.setImageResource(((FlagItem) items.get(position)).getImageResId());
			TextView txt = (TextView) view.findViewById(R.id.txt);
			txt.setText(((FlagItem) items.get(position)).getName());
			return view;
		}

		

}
