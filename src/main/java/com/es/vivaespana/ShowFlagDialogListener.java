package com.es.vivaespana;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/**
 * Listener para mostrar el diálogo de compra de nueva bandera
 */
class ShowFlagDialogListener implements View.OnClickListener {

    final MainActivity activity;

    ShowFlagDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Builds the purchase dialog for the two flag products.
     */
    @Override
    public void onClick(View v) {
        final AlertDialog.Builder d = new AlertDialog.Builder(v.getContext());
        LayoutInflater inflater = LayoutInflater.from(v.getContext());
        View dialogView = inflater.inflate(R.layout.dialog_banderas, null);
        d.setView(dialogView);

        d.setTitle(R.string.dialog_banderanueva);
        d.setMessage(R.string.dialog_banderanueva_msg);
        // The dialog cannot be dismissed by back or an outside tap, only by its buttons.
        d.setCancelable(false);

        final Button btn1 = (Button) dialogView.findViewById(R.id.btnBanderadialog);
        btn1.setBackgroundResource(R.drawable.seleccion);
        final Button btn2 = (Button) dialogView.findViewById(R.id.btnBanderadialog2);
        btn2.setBackgroundResource(R.drawable.seleccion2);

        final TextView txtBan1 = (TextView) dialogView.findViewById(R.id.txtDescBan1);
        final TextView txtBan2 = (TextView) dialogView.findViewById(R.id.txtDescBan2);
        txtBan1.setText(activity.product1Description);
        // Before the price query returns, only the price string is shown.
        txtBan2.setText(activity.product2Description == null
                ? activity.getString(R.string.txt_precioBan2)
                : activity.product2Description + "\n" + activity.getString(R.string.txt_precioBan2));

        // Each toggle gets the other button, so selecting one disables the other and at most one
        // product is chosen. A new dialog starts with none, as a cancelled one may have left one.
        activity.product1Selected = 0;
        activity.product2Selected = 0;
        btn1.setOnClickListener(new FlagOneToggleListener(this, btn2));
        btn2.setOnClickListener(new FlagTwoToggleListener(this, btn1));

        // Botón Aceptar
        d.setPositiveButton(R.string.btn_continuar, new PurchaseConfirmListener(this));

        // Botón Cancelar
        d.setNegativeButton(R.string.btn_cancelar, new DialogCancelListener(this));

        AlertDialog a = d.create();
        a.show();
    }
}
