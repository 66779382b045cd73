/*
 * Starts the customer service screen for a result under request code 3001 and fills its container
 * with the fragment from FCSBindUnBind.newInstance.
 */
package com.cyrato.ammeter.bizz;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.cyrato.ammeter.R;

import app.ui.TopBarActivity;

public class ACustomerService
extends TopBarActivity {

    public static void start(Activity ctxt) {
        Intent it = new Intent(ctxt, ACustomerService.class);
        ctxt.startActivityForResult(it, 3001);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_customer_service);

        // replace puts this fragment into the container in place of whatever it already holds.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id._fra_deviceBindUnbind, FCSBindUnBind.newInstance())
                .commit();
    }

}
