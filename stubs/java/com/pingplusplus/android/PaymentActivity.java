/*
 * Stand-in for the Ping++ payment SDK's PaymentActivity; not the real SDK.
 * It finishes at once with pay_result "fail": the stand-in never takes money.
 */
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PaymentActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent result = new Intent();
        result.putExtra("pay_result", "fail");
        setResult(Activity.RESULT_OK, result);
        finish();
    }
}
