/*
 * Fills the about screen. Two link lines become tappable HTML anchors. Three plain texts are
 * underlined and given click listeners: one sends email to the contact address, one handles
 * rating, and one opens the privacy detail screen.
 */
package com.es.vivaespana;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

@TargetApi(Build.VERSION_CODES.N)
@SuppressWarnings("deprecation")
public class AcercaDeActivity extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acerca);
		TextView tv = (TextView) findViewById(R.id.acercaVinculo);
		TextView tv2 = (TextView) findViewById(R.id.acercaVinculo2);
		TextView tv3 = (TextView) findViewById(R.id.acercaRateVinculo);
		TextView tv4 = (TextView) findViewById(R.id.acercaVinculoContacto);
		TextView tv5 = (TextView) findViewById(R.id.acercaPrivacidad);

    	// fromHtml with a mode flag exists only from API 24, so older devices use the deprecated
    	// single-argument form, which the class annotations allow.
    	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
    		tv.setText(Html.fromHtml("<a href=\"https://twitter.com/ejemploApp\">twitter.com/ejemploApp</a> ",Html.FROM_HTML_MODE_LEGACY));
    		tv2.setText(Html.fromHtml("<a href=\"https://www.facebook.com/ejemploapp\">facebook.com/ejemploapp</a> ",Html.FROM_HTML_MODE_LEGACY));
    		
    	}else{
    		tv.setText(Html.fromHtml("<a href=\"https://twitter.com/ejemploApp\">twitter.com/ejemploApp</a> "));
    		tv2.setText(Html.fromHtml("<a href=\"https://www.facebook.com/ejemploapp\">facebook.com/ejemploapp</a> "));
    	}
		
		
		
		// Without LinkMovementMethod the anchors are drawn as links, but tapping them does not
		// open anything.
		tv.setMovementMethod(LinkMovementMethod.getInstance());	  
		tv2.setMovementMethod(LinkMovementMethod.getInstance());
		// OR-ing in the underline flag keeps the TextView's existing paint flags.
		tv4.setPaintFlags(tv4.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		
		tv4.setOnClickListener(new EmailShareListener(this));
			
		// The rate text is set here in code rather than in the layout, and a tap on it goes to
		// AquiClickListener.
		tv3.setText("Aquí");
		tv3.setPaintFlags(tv3.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		tv3.setOnClickListener(new AquiClickListener(this));
		
		tv5.setPaintFlags(tv3.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		tv5.setOnClickListener(new AcercaDetalleListener(this));
		
	}
	
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	
	
}
