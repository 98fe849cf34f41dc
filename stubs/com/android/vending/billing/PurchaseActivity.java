// Stand-in for Google Play's purchase screen. The user pays nothing here, so the screen closes at
// once as cancelled, with the store's response code in the result.
package com.android.vending.billing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PurchaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED, new Intent()
                .putExtra(InAppBillingService.RESPONSE_CODE, InAppBillingService.RESULT_USER_CANCELED));
        finish();
    }
}
