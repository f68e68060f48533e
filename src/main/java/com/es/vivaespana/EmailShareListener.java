/*
 * Offers to send a prefilled email from the about screen's contact text.
 */
package com.es.vivaespana;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

class EmailShareListener implements View.OnClickListener {
	final AcercaDeActivity activity;
	
	EmailShareListener(AcercaDeActivity activity) {
		this.activity = activity;	
	}
	
   @Override
   public void onClick(View v) {
		
				  
				  Intent itSend = new Intent(android.content.Intent.ACTION_SEND);
				  // The message/rfc822 type narrows the chooser to mail apps, and the extras
				  // prefill the recipient, subject and body.
				  itSend.setType("message/rfc822");
				  //Añadir un destinatario
				  itSend.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] {"contacto@app.example"});
				  //Añadir asunto al correo
				  itSend.putExtra(android.content.Intent.EXTRA_SUBJECT, "asunto del correo");
				  //Añadir cuerpo del mensaje
				  itSend.putExtra(android.content.Intent.EXTRA_TEXT, "cuerpo del correo");
				 
				  // createChooser makes the system ask which app to use. If no activity can handle
				  // the intent, startActivity throws ActivityNotFoundException and a short toast
				  // is shown instead of a crash.
				  try {
				    activity.startActivity(Intent.createChooser(itSend, activity.getString(R.string.acerca_enviar_email)));
				  } catch (ActivityNotFoundException ex) {
				    Toast.makeText(activity, R.string.acerca_nocliente_email, Toast.LENGTH_SHORT).show();
				  }
					
			}

}
